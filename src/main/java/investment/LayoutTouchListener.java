package investment;

import android.view.MotionEvent;
import android.view.View;

import braralio.ViewHelper;

/** CalculatorFragment's root layout: a touch hides the keyboard and goes on. */
public final class LayoutTouchListener implements View.OnTouchListener {
    private final CalculatorFragment fragment;

    public LayoutTouchListener(CalculatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ViewHelper.hideKeyboard(fragment.requireActivity(), view);
        return false;
    }
}
