package com.vungle.publisher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the Vungle SDK (not served). An ad is playable once initialised, unless the system
 * property "standin.vungle.ad" is "none"; playing it views standin://vungle/video?user=&lt;the
 * incentivized user id&gt;.
 */
public class VunglePub {

    private static final VunglePub instance = new VunglePub();

    private final AdConfig globalAdConfig = new AdConfig();
    private Context context;

    public static VunglePub getInstance() {
        return instance;
    }

    public boolean init(Context context, String appId) {
        this.context = context;
        return true;
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public boolean isAdPlayable() {
        return context != null && !"none".equals(System.getProperty("standin.vungle.ad"));
    }

    public void playAd() {
        Uri.Builder video = Uri.parse("standin://vungle/video").buildUpon();
        if (globalAdConfig.isIncentivized()) {
            video.appendQueryParameter("user", globalAdConfig.getIncentivizedUserId());
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, video.build()));
    }
}
