// Stand-in for the pubnative native-ad server (the "native" endpoint that lanvora.base.pubnative
// calls, plus its impression beacons and ad icons), which can't be reached here. The stand-in
// server (standin.server) mounts answer(...) on loopback; the app finds it through the setting
// AppConfig.pubnativeUrl. Each answer is computed from the request: adcount ads for the zone and
// app token, each with title, icon, call to action, rating, store link and impression beacon.
package standin.pubnative;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class PubNativeStandIn {
    public static final String NATIVE_PATH = "/pubnative/api/v3/native";
    public static final String IMPRESSION_PATH = "/pubnative/impression";
    public static final String ICON_PATH = "/pubnative/icon";

    /** Ids of the ads whose impression beacon was fired, in order. */
    public static final List<String> impressions = Collections.synchronizedList(new ArrayList<String>());

    private static final String[] NAMES = {"Budget Planner", "Word Quest", "Daily Recipes", "Run Tracker", "Photo Studio"};
    private static final int[] COLOURS = {0xFF1E88E5, 0xFF43A047, 0xFFF4511E, 0xFF8E24AA, 0xFFFDD835};

    private PubNativeStandIn() {
    }

    /**
     * The answer for a request path and query, or null when the path is not one of the ad
     * network's; root is the server's own address, e.g. "http://127.0.0.1:8765/".
     */
    public static Answer answer(String path, Map<String, String> query, String root) throws IOException {
        switch (path) {
            case NATIVE_PATH:
                return nativeAds(query, root);
            case IMPRESSION_PATH:
                impressions.add(query.get("ad"));
                return Answer.json(200, "{\"status\":\"ok\"}");
            case ICON_PATH:
                return new Answer(200, "image/png", icon(parse(query.get("n"), 0)));
        }
        return null;
    }

    private static Answer nativeAds(Map<String, String> query, String root) {
        String appToken = query.get("apptoken");
        String zone = query.get("zoneid");
        if (appToken == null || appToken.isEmpty() || zone == null || zone.isEmpty()) {
            return Answer.json(400, "{\"status\":\"error\",\"error_message\":\"apptoken and zoneid are required\"}");
        }
        int count = Math.max(0, Math.min(parse(query.get("adcount"), 1), 20));
        JsonArray ads = new JsonArray();
        for (int i = 0; i < count; i++) {
            int n = (Math.abs((appToken + zone).hashCode()) + i) % NAMES.length;
            String id = zone + "-" + i;
            JsonArray assets = new JsonArray();
            assets.add(asset("title", "text", NAMES[n]));
            assets.add(asset("icon", "url", root + ICON_PATH.substring(1) + "?n=" + n));
            assets.add(asset("cta", "text", "Install"));
            JsonObject rating = new JsonObject();
            rating.addProperty("number", 3 + n % 3);
            assets.add(typed("rating", rating));
            JsonArray beacons = new JsonArray();
            beacons.add(asset("impression", "url", root + IMPRESSION_PATH.substring(1) + "?ad=" + id));
            JsonObject ad = new JsonObject();
            ad.addProperty("link", "https://play.google.com/store/apps/details?id=standin.app."
                    + NAMES[n].toLowerCase().replace(' ', '.') + (query.containsKey("gid") ? "&referrer=" + query.get("gid") : ""));
            ad.add("assets", assets);
            ad.add("beacons", beacons);
            ads.add(ad);
        }
        JsonObject response = new JsonObject();
        response.addProperty("status", "ok");
        response.add("ads", ads);
        return Answer.json(200, response.toString());
    }

    private static JsonObject asset(String type, String key, String value) {
        JsonObject data = new JsonObject();
        data.addProperty(key, value);
        return typed(type, data);
    }

    private static JsonObject typed(String type, JsonObject data) {
        JsonObject asset = new JsonObject();
        asset.addProperty("type", type);
        asset.add("data", data);
        return asset;
    }

    /** A 48x48 PNG of one colour, chosen by n. */
    static byte[] icon(int n) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, COLOURS[Math.abs(n) % COLOURS.length]);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static int parse(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
