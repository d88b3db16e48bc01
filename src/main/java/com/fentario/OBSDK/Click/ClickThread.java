/*
 * Background task that sends a click notification through ClickNotifier, using the HTTP client
 * held by the base request thread, so the blocking request stays off the caller's thread.
 */
package com.fentario.OBSDK.Click;

import android.content.Context;

import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.OBBaseRequestThread;

public class ClickThread extends OBBaseRequestThread {
    private final OBRecommendation document;

    public ClickThread(Context context, OBRecommendation document) {
        super(context);
        this.document = document;
    }

    @Override
    protected void handleRequest() {
        ClickNotifier clickNotifier = new ClickNotifier(this.httpClient);
        try {
            clickNotifier.executeClickRequest(this.document);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
