/*
 * Declares an empty abstract AppCompatActivity subclass that adds no behavior.
 */
package lanvora.sdk;

import android.support.v7.app.AppCompatActivity;

public abstract class SdkBaseActivity extends AppCompatActivity {
}
