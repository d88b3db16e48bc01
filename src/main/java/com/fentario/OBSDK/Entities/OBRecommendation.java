package com.fentario.OBSDK.Entities;

/**
 * One recommendation as the app sees it; the URL to open is had through Outbrain.getUrl, which
 * reports the click.
 */
public interface OBRecommendation {
    boolean isPaid();

    /**
     * Never null for a fetched recommendation: a document without content fails the response.
     */
    String getContent();

    String getSourceName();

    OBThumbnail getThumbnail();
}
