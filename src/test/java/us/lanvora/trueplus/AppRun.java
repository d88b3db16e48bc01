package us.lanvora.trueplus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import lanvora.base.util.AppConfig;
import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.util.Prefs;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app as Android would under Robolectric, against the stand-in server on loopback. */
public final class AppRun {

    /**
     * Shared by every test in the JVM. application remembers which app instance the host was last
     * prepared for.
     */
    private static StandInServer server;
    private static android.app.Application application;

    private AppRun() {
    }

    /** The stand-in server at the app's base URL setting, started once per test JVM. */
    public static synchronized StandInServer server() throws IOException {
        // Each test is a new app process: the process-wide broadcast manager starts without the last test's receivers.
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            try {
                // Clears the support library's singleton field, so the next getInstance builds a
                // fresh manager.
                java.lang.reflect.Field instance = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                // Wrapped to fit the method's IOException signature.
                throw new IOException(e);
            }
        }
        if (server == null) {
            // The port comes from the app's base URL setting. The server is started once and never
            // stopped here.
            server = StandInServer.start(java.net.URI.create(lanvora.base.util.AppConfig.baseUrl).getPort());
        }
        // An installed app is always signed; the api client sends the signing key's hash.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .signatures = new Signature[]{new Signature("00")};
        // The host plays the app's raw sounds as half-second media.
        for (int sound : new int[]{R.raw.login, R.raw.cashout, R.raw.notification}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + sound), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        // The app's start ping ran before the host had a signature to hash: run it again.
        if (!Prefs.getInstance().isOnline()) {
            ApiRequests.sendPing();
            try {
                // Waits up to 10 s for the repeated ping to mark the app online.
                await(() -> Prefs.getInstance().isOnline());
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return server;
    }

    /** Starts the launcher activity from the manifest and follows the activities it hands on to. */
    public static Activity launch() {
        // The launch intent comes from the manifest. Without one, start() fails on the null
        // intent.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return follow(start(launcher));
    }

    /** Builds and resumes the activity that an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
            // As on a device, an activity that finishes in onCreate is not started or resumed.
            if (!controller.get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            // Idling runs the work the activity posted before it is returned.
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** While the activity finishes and hands on to another, starts that one. */
    public static Activity follow(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Stops at the first activity that stays open, or that finishes without starting another.
        // In that second case the finishing activity is returned.
        while (activity.isFinishing() && next != null) {
            activity = start(next);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /**
     * Logs a user in as a person would: the launcher, "log in" on the start screen, the log-in
     * dialog's fields and button. Returns the home screen that opens.
     */
    public static Activity logIn(String email, String password) throws Exception {
        // The host is prepared before launch, so the start screen's calls reach the server.
        server();
        final Activity start = launch();
        start.findViewById(R.id.log_in).performClick();
        // The dialog fragment is committed asynchronously, so the test waits for it to appear
        // under its tag.
        await(() -> ((android.support.v4.app.FragmentActivity) start).getSupportFragmentManager()
                .findFragmentByTag(lanvora.base.dialogs.LogInDialog.TAG) != null);
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) start).getSupportFragmentManager()
                        .findFragmentByTag(lanvora.base.dialogs.LogInDialog.TAG);
        // A dialog fragment shown as a dialog holds its fields in the window. One shown embedded
        // holds them in its own view.
        View content = dialog.getDialog() != null ? dialog.getDialog().getWindow().getDecorView() : dialog.getView();
        ((TextView) content.findViewById(lanvora.base.R.id.log_in_email)).setText(email);
        ((TextView) content.findViewById(lanvora.base.R.id.log_in_password)).setText(password);
        content.findViewById(lanvora.base.R.id.dialog_log_in_email).performClick();
        // The start screen finishes only after a successful log-in. Wrong details end in the 10 s
        // timeout.
        await(start::isFinishing);
        return follow(start);
    }

    /** Runs the services the app has started since the last call, as Android would, each with its intent. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws ClassNotFoundException {
        // Polls until the queue is empty, so services started while others run are run too. The
        // arguments are flags 0 and start id 1.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName()),
                    intent).create().startCommand(0, 1);
        }
        idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 s. The condition is still checked once after the deadline passes and
        // before the error.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // The short sleep lets network threads post their answers to the looper.
            Thread.sleep(20);
        }
    }

    /**
     * A rule that ends each test only once every request the app has made is answered and the answer handled, so that
     * no answer reaches the next test.
     */
    public static TestRule answered() {
        // Settling in finally also runs after a failed test. An exception from settle then
        // replaces the test's own failure.
        return (base, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                try {
                    base.evaluate();
                } finally {
                    settle();
                }
            }
        };
    }

    /** Runs the main looper until no call of the app's clients is running and no answer waits on the looper. */
    public static void settle() throws Exception {
        // Both conditions are needed, because an answer is posted to the looper before its call
        // counts as ended.
        await(() -> callsInFlight() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Calls queued or running on the api client and the ad network's client (an answer is posted before its call ends). */
    private static int callsInFlight() throws ReflectiveOperationException {
        int calls = 0;
        // A field that is still null means that client was never built, and it adds no calls.
        for (String[] field : new String[][]{{"lanvora.sdk.api.ApiClient", "anonRetrofit"},
                {"lanvora.sdk.api.ApiClient", "authRetrofit"}, {"lanvora.base.pubnative.network.NetworkUtil", "retrofit"}}) {
            java.lang.reflect.Field retrofit = Class.forName(field[0]).getDeclaredField(field[1]);
            retrofit.setAccessible(true);
            if (retrofit.get(null) != null) {
                Dispatcher dispatcher = ((OkHttpClient) ((Retrofit) retrofit.get(null)).callFactory()).dispatcher();
                calls += dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
            }
        }
        return calls;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown text views under a view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The texts of the dialog shown last (title, message, buttons). */
    public static List<String> dialogTexts() {
        // Throws if no dialog has been shown.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Waits until a shown dialog holds this text (its title, message or a button) and returns that dialog. */
    public static Dialog dialog(String text) throws Exception {
        await(() -> dialogWith(text) != null);
        return dialogWith(text);
    }

    /**
     * Only dialogs still showing count. The first match in shown order wins.
     */
    private static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /** Draws a view to a PNG file (needs native graphics). */
    public static File screenshot(View view, String name) throws IOException {
        // Before layout both sizes are 0, and createBitmap rejects a zero size.
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target must already exist or opening
        // the file fails.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
