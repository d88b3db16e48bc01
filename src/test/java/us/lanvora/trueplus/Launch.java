package us.lanvora.trueplus;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * README's start command: starts the stand-in server and the app from its manifest, then leaves a
 * screenshot of the first screen in target/ and prints its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        AppRun.server();
        System.out.println("Stand-in server: " + lanvora.base.util.AppConfig.baseUrl);
        Activity activity = AppRun.launch();
        // The window's root view, so the screenshot and the text list cover all of this activity's
        // window; a dialog has its own window and is left out.
        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println("Screenshot: " + AppRun.screenshot(decor, "start-screen"));
        for (String text : AppRun.texts(decor)) {
            System.out.println("  " + text);
        }
    }
}
