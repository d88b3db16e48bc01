package lanvora.sdk;

import android.support.v7.app.e_2;

/**
 * Shared empty base for the SDK's own activities.
 */
public abstract class SdkBaseActivity extends e_2 {
}
