package com.prilatia.mgchake;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.prilatia.mgchake.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the backend stand-in, letting the main looper run until a condition holds, and
 * reading what a screen shows.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the backend stand-in once per JVM, from the system class loader (outside the sandbox). */
    public static void startBackend() {
        try {
            Class.forName("standin.backend.Backend", true, ClassLoader.getSystemClassLoader())
                    .getMethod("start").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the stand-in keeps under one of its lists (e.g. "orders", "feedbacks"). */
    public static JsonArray kept(String field) {
        try {
            return JsonParser.parseString((String) Class.forName("standin.backend.Backend", true, ClassLoader.getSystemClassLoader())
                    .getMethod("kept", String.class).invoke(null, field)).getAsJsonArray();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * First run as the launcher starts the app: the privacy dialog's 同意, the launch flow (tourist login,
     * configuration, splash) and the main screen.
     */
    @SuppressWarnings("unchecked")
    public static ActivityController<MainActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> current = build(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        while (!(current.get() instanceof MainActivity)) {
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            current = build(shadowOf(app).getNextStartedActivity());
        }
        shadowOf(Looper.getMainLooper()).idle();
        return (ActivityController<MainActivity>) current;
    }

    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> build(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the next start of an activity whose class name begins so (others started meanwhile are passed over). */
    public static Intent started(String className) {
        Intent[] hit = new Intent[1];
        waitFor(() -> (hit[0] = next(className)) != null);
        return hit[0];
    }

    /** The next start, made already, of an activity whose class name begins so, or null. */
    public static Intent next(String className) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().startsWith(className)) {
                return i;
            }
        }
        return null;
    }

    /** Lets the paused main looper (and its clock) move on in 5 ms steps until the condition holds. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.nanoTime() + 30_000_000_000L;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
    }

    /**
     * FileProvider keeps the roots it read in a static cache, while each Robolectric test has its own
     * storage folders: a test that shares a file forgets the roots of the tests before it.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
