/*
 * Shows the first Outbrain recommendation as a banner and reports the outcome to an
 * OnRecommendationListener with slot number 2. Construction picks the widget id for the current
 * network, starts the recommendation fetch, inflates the layout and registers the title for
 * viewability. On success the title and source name are filled and clicks are wired; an empty
 * result or a failure reports a dismissal. The listener must be set before the fetch completes,
 * because both callbacks call it without a null check.
 */
package lanvora.base.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.Entities.OBRecommendationsResponse;
import com.fentario.OBSDK.FetchRecommendations.OBRequest;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.fentario.OBSDK.Outbrain;
import com.fentario.OBSDK.Viewability.OBTextView;

import lanvora.base.AppResources;
import lanvora.base.listeners.OnRecommendationListener;
import lanvora.base.util.AppConfig;
import lanvora.sdk.model.ContentMeta;
import lanvora.sdk.util.Prefs;

/**
 * View for rendering {@link OutbrainBannerView} advert
 * Loads with the placementId configured for the current network
 * use {@link OutbrainBannerView#getPlacementID()} to get this Id
 */
public class OutbrainBannerView extends RelativeLayout implements RecommendationsListener {
    private OBTextView title;
    private ImageView logo;
    private TextView sourceName;
    private OnRecommendationListener listener;
    private View.OnClickListener obListener;
    private String placementId;
    private ContentMeta meta;
    public OutbrainBannerView(Context context, ContentMeta meta) {
        super(context);
        this.meta = meta;
        initViews();
    }

    private void initViews() {
        //init outbrain
        placementId = AppConfig.OUTBRAIN_BANNER_WIDGETS.get(Prefs.getInstance().getNetwork());
        String publisherId = AppConfig.OUTBRAIN_URL;
        Outbrain.fetchRecommendations(new OBRequest(publisherId, placementId), this);
        //init views
        inflate(getContext(), AppResources.LayoutRes.banner_outbrain, this);
        title = (OBTextView) findViewById(AppResources.IdRes.title);
        sourceName = (TextView) findViewById(AppResources.IdRes.source_name);
        logo = (ImageView) findViewById(AppResources.IdRes.logo);
        // The title is registered with the same widget and publisher ids as the fetch, so
        // viewability is tracked for that widget.
        Outbrain.registerOBTextView(title, placementId, publisherId);
    }

    public ContentMeta getMeta() {
        return meta;
    }

    public void setListener(OnRecommendationListener listener) {
        this.listener = listener;
    }

    public void setObListener(OnClickListener obListener) {
        this.obListener = obListener;
    }

    @Override
    public void onOutbrainRecommendationsSuccess(OBRecommendationsResponse response) {
        // Only the first recommendation is shown. A zero-size list leads straight to
        // onRecommendationDismissed with slot 2.
        if (response.getAll().size() != 0) {
            final OBRecommendation recommendation = response.get(0);
            title.setText(recommendation.getContent());
            sourceName.setText(recommendation.getSourceName());
            // The whole banner becomes the click target and reports the chosen recommendation
            // together with this view's meta.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onOutbrainRecommendationSelected(recommendation, meta);
                }
            });
            // The logo receives whatever obListener was set by this time; null leaves it without a
            // handler, and a later setObListener does not reach it.
            logo.setOnClickListener(obListener);
            // Slot 2 matches the number this banner's Facebook counterpart uses for impressions;
            // the MPU views use 1.
            listener.onRecommendationShown(2, meta);
        } else {
            listener.onRecommendationDismissed(2, meta);
        }
    }

    @Override
    public void onOutbrainRecommendationsFailure(Exception e) {
        e.printStackTrace();
        // A failed fetch is printed and reported in the same way as an empty result.
        listener.onRecommendationDismissed(2, meta);
    }

    public String getPlacementID() {
        return placementId;
    }
}
