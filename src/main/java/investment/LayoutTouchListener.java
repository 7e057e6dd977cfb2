/*
 * Touch listener that hides the keyboard through braralio.ViewHelper for every touch event it
 * receives, on the fragment's activity.
 */
package investment;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import braralio.ViewHelper;

/** CalculatorFragment's root layout: a touch hides the keyboard and goes on. */
public class LayoutTouchListener implements View.OnTouchListener {
    private final Fragment fragment;

    public LayoutTouchListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ViewHelper.hideKeyboard(fragment.requireActivity(), view);
        // Returning false leaves the event unconsumed, so the view's own handling still runs.
        return false;
    }
}
