/*
 * Robolectric run that walks the app from its launcher intent. It starts the backend via
 * TestSupport, builds the launcher activity, and submits the privacy dialog if one is showing. It
 * then keeps building whichever activity was started next until one is a MainActivity, printing
 * each screen's texts along the way.
 */
package com.prilatia.mgchake;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.prilatia.mgchake.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): runs the app under Robolectric against the backend stand-in, from the
 * manifest's launcher intent to MainActivity, printing each screen it passes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's launcher activity, so the walk begins
        // where a tap on the app icon would.
        Activity current = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog privacy = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is printed and submitted through its btn_submit
        // button.
        if (privacy != null && privacy.isShowing()) {
            System.out.println("== dialog: " + TestSupport.texts(privacy.getWindow().getDecorView()));
            privacy.findViewById(com.calbevik.common.R.id.btn_submit).performClick();
        }
        // Each pass waits until some activity has been started, then builds and prints it.
        while (!(current instanceof MainActivity)) {
            TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            current = show(shadowOf(app).getNextStartedActivity());
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the intent's component name because Robolectric needs a
        // concrete type to build.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the main-looper tasks posted during setup before the screen's texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + type.getSimpleName() + ": " + TestSupport.texts(activity.getWindow().getDecorView()));
        return activity;
    }
}
