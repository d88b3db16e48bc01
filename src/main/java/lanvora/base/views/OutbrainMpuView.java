/*
 * Shows the first Outbrain recommendation as an MPU with a thumbnail, title and source name,
 * reporting to an OnRecommendationListener with slot number 1. The constructor picks the widget id
 * for the network in Prefs, starts the fetch, inflates the layout and registers the title for
 * viewability. On success the views are filled and clicks wired, while an empty result or a
 * failure reports a dismissal. The normal paths call the listener directly, so setListener is
 * needed before results arrive.
 */
package lanvora.base.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import lanvora.sdk.util.SdkUtils;

/**
 * View for rendering {@link OutbrainMpuView} advert
 * Loads with the placementId configured for the current network
 * use {@link OutbrainMpuView#getPlacementID()} to get this Id
 */
public class OutbrainMpuView extends RelativeLayout implements RecommendationsListener {
    private ImageView image, logo;
    private OBTextView title;
    private TextView sourceName;
    private OnRecommendationListener listener;
    private View.OnClickListener obListener;
    private String placementId;
    private ContentMeta meta;

    public OutbrainMpuView(Context context, ContentMeta meta) {
        super(context);
        this.meta = meta;
        initViews(context);
    }

    public void setListener(OnRecommendationListener listener) {
        this.listener = listener;
    }

    public void setObListener(OnClickListener obListener) {
        this.obListener = obListener;
    }

    private void initViews(Context context) {
        //init outbrain
        placementId = AppConfig.OUTBRAIN_MPU_WIDGETS.get(Prefs.getInstance().getNetwork());
        String publisherId = AppConfig.OUTBRAIN_URL;
        Outbrain.fetchRecommendations(new OBRequest(publisherId, placementId), this);
        //init views
        inflate(context, AppResources.LayoutRes.mpu_outbrain, this);
        title = (OBTextView) findViewById(AppResources.IdRes.title);
        sourceName = (TextView) findViewById(AppResources.IdRes.source_name);
        image = (ImageView) findViewById(AppResources.IdRes.mpu_image);
        logo = (ImageView) findViewById(AppResources.IdRes.logo_image);
        Outbrain.registerOBTextView(title, placementId, publisherId);
    }

    public ContentMeta getMeta() {
        return meta;
    }

    @Override
    public void onOutbrainRecommendationsSuccess(final OBRecommendationsResponse response) {
        try {
            if (response.getAll().size() != 0) {
                // If the thumbnail or its URL is missing, the resulting NullPointerException is
                // caught below and turned into a dismissal.
                String imageUrl = response.get(0).getThumbnail().getUrl();
                // Only the image load is skipped for a finishing activity; the texts and click
                // handlers are still set. The cast needs an Activity context.
                if (getContext() != null && !((Activity) getContext()).isFinishing()) {
                    Glide.with(getContext()).load(imageUrl).into(image);
                }
                this.title.setText(response.get(0).getContent());
                sourceName.setText(response.get(0).getSourceName());
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handler calls response.get(0) again at tap time on the captured
                        // final response, so it reports the same recommendation that was shown.
                        listener.onOutbrainRecommendationSelected(response.get(0), meta);
                    }
                });
                // The logo gets the obListener stored at this moment; a later setObListener call
                // does not update it.
                logo.setOnClickListener(obListener);
                // Slot 1 marks the MPU position, matching what the Facebook MPU view sends for
                // impressions.
                listener.onRecommendationShown(1, meta);
            } else {
                listener.onRecommendationDismissed(1, meta);
            }
        } catch (NullPointerException e) {
            // Any NullPointerException from the steps above is logged with its message. If a
            // listener is present, slot 1 is reported as dismissed, so the caller can replace the
            // view.
            SdkUtils.logMessage("Failed to build outbrain article: " + e.getMessage());
            if (listener != null) {
                listener.onRecommendationDismissed(1, meta);
            }
        }
    }

    @Override
    public void onOutbrainRecommendationsFailure(Exception e) {
        e.printStackTrace();
        // Fetch failures are printed and reported as a dismissal of slot 1.
        listener.onRecommendationDismissed(1, meta);
    }

    public String getPlacementID() {
        return placementId;
    }
}
