package investment;

import android.view.MotionEvent;
import android.view.View;

import braralio.ViewHelper;

/** InvestmentFragment's outer layout: a touch hides the keyboard and goes on. */
public final class OuterTouchListener implements View.OnTouchListener {
    private final InvestmentFragment fragment;

    public OuterTouchListener(InvestmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ViewHelper.hideKeyboard(fragment.requireActivity(), view);
        return false;
    }
}
