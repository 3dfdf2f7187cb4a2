/*
 * Runs the app in Robolectric and drives it by visible text. launch() opens the launcher activity.
 * step() types into or taps the first TextView whose text or hint matches, and returns whatever
 * activity that starts. screen() prints what is visible. start() takes ';'-separated steps from
 * the "steps" system property and keeps a stack of screens so "Back" finishes the top one. After
 * every action idle() advances the main looper a second, so posted database deliveries and toasts
 * run before anything is read.
 */
package com.melsatix.groups;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/** The README's start: the app under Robolectric on stubs/data.json, printed after each step. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        // The path is relative to the working directory the test runs in.
        FirebaseDatabase.load(Files.readString(Path.of("stubs/data.json")));
        ArrayDeque<Activity> screens = new ArrayDeque<>();
        screens.push(launch());
        System.out.println(screen(screens.peek()));
        // With no property the split gives one empty string, which the next line skips, so only
        // the first screen prints.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isEmpty()) continue;
            System.out.println("> " + step);
            if (step.equals("Back")) {
                // After finish() the next print shows whatever is now on top of this stack.
                screens.pop().finish();
            } else {
                Activity next = step(screens.peek(), step);
                // Typing returns the same activity, so only a newly started one is pushed.
                if (next != screens.peek()) screens.push(next);
            }
            System.out.println(screen(screens.peek()));
        }
    }

    /** The host's part: Picasso's provider, as Android makes it from the manifest, and the launcher activity. */
    static Activity launch() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Context context = RuntimeEnvironment.getApplication();
        return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    static Activity open(Intent intent) throws Exception {
        // setup() takes the activity through create, start, resume and visible before the looper
        // is idled.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs every task due within the next second, including ones posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Types (hint=text) or taps (text); gives the screen shown after. */
    static Activity step(Activity screen, String step) throws Exception {
        // The limit of 2 lets the typed text contain '='; "Message= " gives the hint "Message" and
        // a single space.
        String[] typed = step.split("=", 2);
        View view = null;
        for (TextView shown : shown(screen.getWindow().getDecorView(), new ArrayList<>())) {
            // Views are searched depth-first in tree order, so the first match wins when a text
            // appears twice.
            if (typed[0].equals(shown.getText().toString()) || typed[0].equals(shown.getHint())) {
                view = shown;
                break;
            }
        }
        if (view == null) throw new IllegalArgumentException("Not on the screen: " + typed[0]);
        // Typing sets the text of whatever matched, whether by its text or by its hint.
        if (typed.length == 2) {
            ((TextView) view).setText(typed[1]);
            return screen;
        }
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        if (view.isClickable()) view.performClick();
        else ((AdapterView<?>) view.getParent()).performItemClick(view, ((AdapterView<?>) view.getParent()).getPositionForView(view), 0);
        idle();
        // getNextStartedActivity consumes the intent, so each started activity is opened once;
        // only the first started is returned.
        Intent started = shadowOf(screen).getNextStartedActivity();
        return started == null ? screen : open(started);
    }

    static List<TextView> shown(View view, List<TextView> shown) {
        // A view that is not VISIBLE hides its whole subtree, so hidden texts are neither matched
        // nor printed.
        if (view.getVisibility() != View.VISIBLE) return shown;
        if (view instanceof TextView) shown.add((TextView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) shown(((ViewGroup) view).getChildAt(i), shown);
        return shown;
    }

    /** The title, each text shown and the latest toast, a line each. */
    static String screen(Activity activity) {
        // Pending deliveries run first so the printed lists are current.
        idle();
        String screen = "== " + activity.getTitle() + "\n";
        for (TextView view : shown(activity.getWindow().getDecorView(), new ArrayList<>())) {
            // Fields print as "[hint: text]" even when empty; other empty texts are left out.
            if (view instanceof EditText) screen += "[" + view.getHint() + ": " + view.getText() + "]\n";
            else if (view.length() > 0) screen += view.getText() + "\n";
        }
        if (ShadowToast.getLatestToast() != null) screen += "Toast: " + ShadowToast.getTextOfLatestToast() + "\n";
        // Reset so each toast is reported by only one screen() call.
        ShadowToast.reset();
        return screen;
    }
}
