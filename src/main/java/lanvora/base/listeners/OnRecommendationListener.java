package lanvora.base.listeners;

import com.fentario.OBSDK.Entities.OBRecommendation;

import lanvora.sdk.model.ContentMeta;

/**
 * Callbacks of the recommendation views: a recommendation was opened, shown or dismissed for the
 * item they stand in for.
 */
public interface OnRecommendationListener {
    void onOutbrainRecommendationSelected(OBRecommendation recommendation, ContentMeta meta);
    /**
     * Shown and dismissed carry a slot; selection carries the recommendation instead.
     */
    void onRecommendationShown(int slot, ContentMeta meta);
    void onRecommendationDismissed(int slot, ContentMeta meta);
}
