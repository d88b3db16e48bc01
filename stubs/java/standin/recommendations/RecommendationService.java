// Stand-in for the remote recommendation service behind com.fentario.OBSDK.Outbrain (not
// available): answers each widget request with two recommendations for the page, an organic one
// first and a paid one, whose click URLs point at a small click listener on loopback; it keeps the
// clicks, widget views and page views it is told of.
package standin.recommendations;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecommendationService {
    /** Paths of the click reports received, e.g. "/click?doc=1&noRedirect=true". */
    public static final List<String> clicks = Collections.synchronizedList(new ArrayList<String>());
    public static final List<String> viewedWidgets = Collections.synchronizedList(new ArrayList<String>());
    public static final List<String> viewedPages = Collections.synchronizedList(new ArrayList<String>());

    private static ServerSocket clickListener;
    private static int documents;

    private RecommendationService() {
    }

    /**
     * partnerKey is ignored here, and no network call is made. Document numbers come from one
     * counter shared by every fetch, so a first fetch gives 1 and 2 and the next gives 3 and 4.
     */
    public static synchronized JSONObject fetch(String partnerKey, String url, String widgetId)
            throws JSONException, IOException {
        String clickBase = clickListenerUrl() + "/click?widget=" + widgetId + "&doc=";
        String host = url.replaceFirst("^[a-z]+://", "").replaceFirst("/.*$", "");
        int organic = ++documents;
        int paid = ++documents;
        JSONArray list = new JSONArray();
        list.put(new JSONObject()
                .put("content", "Recommended story " + organic)
                .put("source_name", host)
                .put("thumbnail", new JSONObject().put("url", url + "/images/story-" + organic + ".jpg"))
                .put("url", clickBase + organic)
                .put("orig_url", url + "/story-" + organic)
                .put("paid", false));
        list.put(new JSONObject()
                .put("content", "Sponsored offer " + paid)
                .put("source_name", "Sponsor")
                .put("thumbnail", new JSONObject().put("url", url + "/images/offer-" + paid + ".jpg"))
                .put("url", clickBase + paid)
                .put("orig_url", url + "/offer-" + paid)
                .put("paid", true));
        return new JSONObject().put("documents", list);
    }

    /**
     * partnerKey and url are ignored; only the widget id is kept.
     */
    public static void widgetViewed(String partnerKey, String widgetId, String url) {
        viewedWidgets.add(widgetId);
    }

    /**
     * loadMillis is ignored; only the url is kept.
     */
    public static void pageViewed(String url, long loadMillis) {
        viewedPages.add(url);
    }

    private static String clickListenerUrl() throws IOException {
        if (clickListener == null) {
            final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try (Socket socket = server.accept()) {
                            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                            String requestLine = in.readLine();
                            for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                                // headers are not needed
                            }
                            if (requestLine != null && requestLine.split(" ").length > 1) {
                                clicks.add(requestLine.split(" ")[1]);
                            }
                            OutputStream out = socket.getOutputStream();
                            out.write("HTTP/1.1 204 No Content\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
                            out.flush();
                        } catch (IOException e) {
                            return;
                        }
                    }
                }
            }, "recommendation-clicks");
            thread.setDaemon(true);
            thread.start();
            clickListener = server;
        }
        return "http://" + clickListener.getInetAddress().getHostAddress() + ":" + clickListener.getLocalPort();
    }
}
