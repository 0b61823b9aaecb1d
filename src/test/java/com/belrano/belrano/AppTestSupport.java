package com.belrano.belrano;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrano.belrano.api.API;
import com.belrano.belrano.search.AuctionSearchesActivity;
import com.belrano.belrano.utils.BaseActivity;
import com.belrano.stub.StubBackend;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the stub backend once (the app reaches it through the JVM's proxy setting), puts it back
 * to its seed data before each test, and drives the app's screens as a user would.
 */
public abstract class AppTestSupport {
    protected static StubBackend stub;

    @Before
    public void startFresh() throws IOException {
        if (stub == null) {
            stub = new StubBackend().start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(stub.port()));
        }
        stub.reset();
        // The shared API outlives an activity; each test starts as a fresh app does.
        BaseActivity.api = null;
        Crouton.cancelAllCroutons();
    }

    @After
    public void dropCroutons() {
        Crouton.cancelAllCroutons();
    }

    /** Runs the main looper until the condition holds; replies come from the stub's own thread. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("Timed out waiting for " + what);
    }

    protected static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static LoginActivity launchLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The next screen the activity asked for, started as the system would start it. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        waitUntil(type.getSimpleName() + " to be started", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("Started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in through the sign-in screen and opens the main screen it leads to. */
    protected static AuctionSearchesActivity signIn(String login, String password) {
        LoginActivity activity = launchLogin();
        ((TextView) activity.findViewById(R.id.username)).setText(login);
        ((TextView) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        return follow(activity, AuctionSearchesActivity.class);
    }

    protected static AuctionSearchesActivity signIn() {
        AuctionSearchesActivity main = signIn("dealer", "secret123");
        AlertDialog prompt = dialog();
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitUntil("the prompt to close", () -> !prompt.isShowing());
        return main;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        waitUntil(type.getSimpleName() + " to show", () -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)));
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Turns the device: the activity is made anew, and the retained fragment moves to the new one. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T turn(Fragment fragment) {
        Activity before = fragment.getActivity();
        before.recreate();
        waitUntil("the new activity", () -> fragment.getActivity() != null && fragment.getActivity() != before);
        return (T) fragment.getActivity();
    }

    /** The newest alert dialog on screen. */
    protected static AlertDialog dialog() {
        waitUntil("a dialog", () -> openDialog() != null);
        return openDialog();
    }

    protected static AlertDialog openDialog() {
        AlertDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) found = (AlertDialog) d;
        }
        return found;
    }

    /** Whether a visible view of the activity's window (croutons included) shows this text. */
    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    protected static boolean shows(Dialog dialog, String text) {
        return shows(dialog.getWindow().getDecorView(), text);
    }

    protected static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's stored state: credentials, token, Manheim account, chosen server. */
    protected static SharedPreferences prefs() {
        return app().getSharedPreferences("com.belrano.belrano", Context.MODE_PRIVATE);
    }

    protected static API api() {
        return BaseActivity.api;
    }
}
