/*
 * Static helpers for Robolectric view tests. row measures and lays out a RecyclerView at a fixed
 * 1080×1920 so its rows exist as children. tap sends a down/up pair to a row's centre, and
 * clickInPopup searches the latest dialog's view tree for a TextView with exactly the given text
 * and clicks it.
 */
package com.cyretor.security_guard_android.event;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

/** Laying out lists, tapping their rows and the buttons of the latest popup. */
final class Rows {

    private Rows() {
    }

    static View row(RecyclerView rows, int position) {
        // Robolectric does no layout pass here, so the list is measured and laid out by hand.
        // getChildAt counts attached children, so position matches the adapter position only while
        // the list sits at its top.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.getChildAt(position);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A tap (down, up) in the middle of the row, as a finger gives it. */
    static void tap(RecyclerView rows, int position) {
        View row = row(rows, position);
        // The centre of the row in the list's coordinates; a row spanning 0..1080 gives x = 540.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Same point, 50 ms later, with the same down time, so the list treats the two events as
        // one gesture and clicks the row.
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Clicks the view showing this text in the latest popup. */
    static void clickInPopup(String text) {
        View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // Fails with the missing text named instead of a NullPointerException.
        if (found == null) throw new AssertionError("no " + text);
        found.performClick();
    }

    private static View find(View view, String text) {
        // Depth-first, parent before children; the first exact match wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
