package com.tapjoy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for a Tapjoy placement (not served). Requesting content succeeds and the content is
 * ready at once, unless the system property "standin.tapjoy.offers" is "error", which fails the
 * request; showing the content views standin://tapjoy/&lt;placement&gt;?user=&lt;user id&gt;.
 */
public class TJPlacement {

    private final Context context;
    private final String name;
    private final TJPlacementListener listener;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.context = context;
        this.name = name;
        this.listener = listener;
    }

    /**
     * Calls back before returning, unlike Tapjoy, whose request completes later.
     */
    public void requestContent() {
        if ("error".equals(System.getProperty("standin.tapjoy.offers"))) {
            listener.onRequestFailure(this, new TJError("stand-in request error"));
        } else {
            listener.onRequestSuccess(this);
            listener.onContentReady(this);
        }
    }

    public void showContent() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("standin://tapjoy/" + name)
                .buildUpon().appendQueryParameter("user", Tapjoy.getUserID()).build()));
        listener.onContentShow(this);
    }
}
