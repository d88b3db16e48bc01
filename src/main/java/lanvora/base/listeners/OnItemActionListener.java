package lanvora.base.listeners;

import lanvora.sdk.model.ContentMeta;

/**
 * Callbacks of the ad content views for the item they show.
 */
public interface OnItemActionListener {
    void onItemFailed(ContentMeta meta);
    void onItemLoaded(ContentMeta meta);
    void onItemClicked(ContentMeta meta, String placementId);
    /**
     * Impressions are reported by slot and placement, not by item.
     */
    void onItemImpression(int slot, String placementId);
}
