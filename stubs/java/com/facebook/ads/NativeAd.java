// Stand-in for Facebook Audience Network (com.facebook.ads), which is not served: a native ad with
// the members the app calls (load, title, body, call to action, icon, cover). Loading answers on the main thread: a placement id gives an ad made from it, a
// missing one gives the "no fill" error. Showing the registered view logs the impression and a
// tap on it reports the click.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (placementId == null || placementId.isEmpty()) {
                    listener.onError(NativeAd.this, new AdError(1001, "No fill"));
                } else {
                    loaded = true;
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdTitle() {
        return loaded ? "Sponsored: " + placementId : null;
    }

    public String getAdBody() {
        return loaded ? "An advert for placement " + placementId + "." : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Learn more" : null;
    }

    public Image getAdIcon() {
        return loaded ? new Image(Color.rgb(66, 103, 178)) : null;
    }

    public Image getAdCoverImage() {
        return loaded ? new Image(Color.rgb(160, 180, 220)) : null;
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        });
        // The impression is logged at registration, whether or not the view is ever shown.
        // Audience Network waits until the view is on screen.
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
    }

    public static void downloadAndDisplayImage(Image image, ImageView view) {
        if (image != null) {
            view.setImageDrawable(new ColorDrawable(image.color));
        }
    }

    public static class Image {
        private final int color;

        Image(int color) {
            this.color = color;
        }
    }
}
