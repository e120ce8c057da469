/*
 * Polling and reading helpers shared by the screen tests. waitFor repeatedly drains the main
 * looper and sleeps on wall-clock time until a condition holds or 15 s pass, so backend replies
 * handled on other threads can post their callbacks. nextScreen takes the next activity an
 * activity started, and toastText reads the latest toast even when its text lives only in a custom
 * view.
 */
package com.cyretor.security_guard_android.login;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Waiting on the main looper for answers from the backend, and reading what a screen started or toasted. */
public final class Screens {

    private Screens() {
    }

    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time. idle() runs only tasks already due on Robolectric's
        // clock and does not advance it, so callers move the clock themselves for delayed work.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives background threads, such as HTTP replies, time to post their callbacks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another one and returns the class name it started. */
    public static String nextScreen(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Consumes the intent, so a later call sees only what was started after it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    /** The text of the latest toast, or null. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        // Falls back to the first non-empty TextView in the toast's view, searched depth-first.
        return text != null && !text.isEmpty() ? text : firstText(toast.getView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
