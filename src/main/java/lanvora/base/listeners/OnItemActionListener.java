package lanvora.base.listeners;

import lanvora.sdk.model.ContentMeta;

/**
 * Callbacks of the ad content views for the item they show.
 */
public interface OnItemActionListener {
    void onItemSelected(ContentMeta meta);
    void onItemDismissed(ContentMeta meta);
    void onItemSelectedWithLabel(ContentMeta meta, String placementId);
    void onItemAction(int action, String placementId);
}
