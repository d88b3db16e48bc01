// Stand-in for the offer wall's offers server (the "offers.json" endpoint that
// lanvora.base.fyber.network calls), which can't be reached here. The stand-in server
// (standin.server) mounts answer(...) on loopback; the app finds it through the setting
// AppConfig.fyberOffersUrl. The offers are computed from the app id and user id of the request.
package standin.pubnative;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public final class OfferWallStandIn {
    public static final String OFFERS_PATH = "/fyber/feed/v1/offers.json";

    private static final String[] TITLES = {"Install Word Quest", "Reach level 5 in Run Tracker", "Sign up to Daily Recipes"};
    private static final String[] TYPES = {"Download", "Games", "Free"};

    private OfferWallStandIn() {
    }

    /** The answer for a request path and query, or null when the path is not the offers path. */
    public static Answer answer(String path, Map<String, String> query, String root) {
        if (!OFFERS_PATH.equals(path)) {
            return null;
        }
        String appId = query.get("appid");
        String userId = query.get("uid");
        if (appId == null || appId.isEmpty() || userId == null || userId.isEmpty()) {
            return Answer.json(400, "{\"code\":\"ERROR_INVALID_REQUEST\",\"message\":\"appid and uid are required\"}");
        }
        int seed = Math.abs((appId + userId).hashCode());
        JsonArray offers = new JsonArray();
        for (int i = 0; i < TITLES.length; i++) {
            JsonObject offer = new JsonObject();
            offer.addProperty("title", TITLES[i]);
            offer.addProperty("teaser", "Earn points for user " + userId);
            offer.addProperty("link", "https://play.google.com/store/apps/details?id=standin.offer" + i + "&uid=" + userId);
            offer.addProperty("payout", 50 * (i + 1) + seed % 10);
            JsonObject type = new JsonObject();
            type.addProperty("readable", TYPES[i]);
            JsonArray types = new JsonArray();
            types.add(type);
            offer.add("offer_types", types);
            JsonObject thumbnail = new JsonObject();
            thumbnail.addProperty("url", root + PubNativeStandIn.ICON_PATH.substring(1) + "?n=" + i);
            offer.add("thumbnail", thumbnail);
            offers.add(offer);
        }
        JsonObject response = new JsonObject();
        response.addProperty("code", "OK");
        response.add("offers", offers);
        return Answer.json(200, response.toString());
    }
}
