/*
 * Maps each Interest to a drawable resource id, once as a plain icon and once as a selector
 * drawable, and publishes the entries for the interests the flavour config lists into AppConfig.
 * loadIconMaps fills the two static tables and then walks the configured interests twice, looking
 * each one up through getDefaultIcon and getSelectorIcon. An interest absent from the tables is
 * logged and left out of the published map. The getters read the static tables directly, so
 * loadIconMaps must run before either is called.
 */
package us.lanvora.trueplus.interesticons;

import java.util.HashMap;
import java.util.Map;

import lanvora.base.util.AppConfig;
import lanvora.sdk.protobuf.HP.Interest;
import lanvora.sdk.util.SdkApplication;
import lanvora.sdk.util.SdkUtils;

import us.lanvora.trueplus.R;

public class InterestIconMapper {

    /**
     * Filled only by loadIconMaps and null until then, so calling getDefaultIcon earlier throws
     * NullPointerException.
     */
    private static Map<Interest, Integer> defaultIcons;
    /**
     * Same lifecycle as defaultIcons, read by getSelectorIcon.
     */
    private static Map<Interest, Integer> selectorIcons;

    /**
     * Builds both tables anew on each call, replacing any earlier ones, and then replaces both
     * AppConfig maps.
     */
    public static void loadIconMaps() {
        defaultIcons = new HashMap<>();
        selectorIcons = new HashMap<>();

        // Several interests share one drawable: ENTERTAINMENT and CELEBRITY both use
        // ic_celebrity_default, and NEWS, JOBS and FACTS all use ic_account.
        defaultIcons.put(Interest.NEWS, R.drawable.ic_account);
        defaultIcons.put(Interest.BUSINESS, R.drawable.ic_business_default);
        defaultIcons.put(Interest.ENTERTAINMENT, R.drawable.ic_celebrity_default);
        defaultIcons.put(Interest.CELEBRITY, R.drawable.ic_celebrity_default);
        defaultIcons.put(Interest.COMEDY, R.drawable.ic_comedy_default);
        defaultIcons.put(Interest.LOLS, R.drawable.ic_comedy_default);
        defaultIcons.put(Interest.FOOD, R.drawable.ic_food_default);
        defaultIcons.put(Interest.FOOTBALL, R.drawable.ic_football_default);
        defaultIcons.put(Interest.GAMING, R.drawable.ic_gaming_default);
        defaultIcons.put(Interest.HEALTH, R.drawable.ic_health_default);
        defaultIcons.put(Interest.MUSIC, R.drawable.ic_music_default);
        defaultIcons.put(Interest.NG_NEWS, R.drawable.ic_ng_news_default);
        defaultIcons.put(Interest.POLITICS, R.drawable.ic_politics_default);
        defaultIcons.put(Interest.SPORTS, R.drawable.ic_sport_default);
        defaultIcons.put(Interest.STYLE, R.drawable.ic_style_default);
        defaultIcons.put(Interest.TECH, R.drawable.ic_tech_default);
        defaultIcons.put(Interest.TECHNOLOGY, R.drawable.ic_tech_default);
        defaultIcons.put(Interest.TRAVEL, R.drawable.ic_travel_default);
        defaultIcons.put(Interest.US_NEWS, R.drawable.ic_ng_news_default);
        defaultIcons.put(Interest.WORLD_NEWS, R.drawable.ic_world_news_default);
        defaultIcons.put(Interest.JOBS, R.drawable.ic_account);
        defaultIcons.put(Interest.FACTS, R.drawable.ic_account);

        // The keys here match the default table one for one, so an interest is either in both
        // tables or in neither.
        selectorIcons.put(Interest.NEWS, R.drawable.ic_account);
        selectorIcons.put(Interest.BUSINESS, R.drawable.selector_business);
        selectorIcons.put(Interest.ENTERTAINMENT, R.drawable.selector_celebrity);
        selectorIcons.put(Interest.CELEBRITY, R.drawable.selector_celebrity);
        selectorIcons.put(Interest.COMEDY, R.drawable.selector_comedy);
        selectorIcons.put(Interest.LOLS, R.drawable.selector_comedy);
        selectorIcons.put(Interest.FOOD, R.drawable.selector_food);
        selectorIcons.put(Interest.FOOTBALL, R.drawable.selector_football);
        selectorIcons.put(Interest.GAMING, R.drawable.selector_gaming);
        selectorIcons.put(Interest.HEALTH, R.drawable.selector_health);
        selectorIcons.put(Interest.MUSIC, R.drawable.selector_music);
        selectorIcons.put(Interest.NG_NEWS, R.drawable.selector_ng_news);
        selectorIcons.put(Interest.POLITICS, R.drawable.selector_politics);
        selectorIcons.put(Interest.SPORTS, R.drawable.selector_sport);
        selectorIcons.put(Interest.STYLE, R.drawable.selector_style);
        selectorIcons.put(Interest.TECH, R.drawable.selector_tech);
        selectorIcons.put(Interest.TECHNOLOGY, R.drawable.selector_tech);
        selectorIcons.put(Interest.TRAVEL, R.drawable.selector_travel);
        selectorIcons.put(Interest.US_NEWS, R.drawable.selector_ng_news);
        selectorIcons.put(Interest.WORLD_NEWS, R.drawable.selector_world_news);
        selectorIcons.put(Interest.JOBS, R.drawable.ic_account);
        selectorIcons.put(Interest.FACTS, R.drawable.ic_account);

        // Only interests named by the flavour config go into the published map, and table entries
        // that are not configured are dropped.
        Map<Interest, Integer> defaultMap = new HashMap<>();
        for (Interest interest : SdkUtils.readFlavourConfig(SdkApplication.getInstance()).getInterestsList()) {
            try {
                // unboxing a missing entry throws NullPointerException
                defaultMap.put(interest, getDefaultIcon(interest));
            } catch (NullPointerException e) {
                // The loop continues after logging, so an unknown interest only leaves out its own
                // key and the rest still load.
                SdkUtils.logMessage("interest " + interest + " is missing from local list");
            }
        }
        // Assigned only after the loop ends, so AppConfig receives the finished map.
        AppConfig.interestDefaultIcons = defaultMap;

        Map<Interest, Integer> selectorMap = new HashMap<>();
        // The config is read again here instead of reusing the first list, and because the tables
        // share keys, the same interests succeed or fail in both loops.
        for (Interest interest : SdkUtils.readFlavourConfig(SdkApplication.getInstance()).getInterestsList()) {
            try {
                selectorMap.put(interest, getSelectorIcon(interest));
            } catch (NullPointerException e) {
                SdkUtils.logMessage("interest " + interest + " is missing from local list");
            }
        }
        AppConfig.interestSelectorIcons = selectorMap;
    }

    /**
     * Unboxes the Integer from the table, so an interest with no entry throws NullPointerException
     * rather than returning a fallback, and loadIconMaps relies on this to detect missing
     * interests.
     */
    public static int getDefaultIcon(Interest interest) {
        return defaultIcons.get(interest);
    }

    /**
     * Same lookup against the selector table, with the same NullPointerException on a missing key.
     */
    public static int getSelectorIcon(Interest interest) {
        return selectorIcons.get(interest);
    }

}
