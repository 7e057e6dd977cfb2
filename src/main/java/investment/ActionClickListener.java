/*
 * Finds whichever view in the fragment has focus and clears it, and only then calls recalculate.
 */
package investment;

import android.view.View;

/**
 * InvestmentFragment's action button: ends the editing, then recalculates. recalculate rewrites
 * the amount and the rate after writing the results, and a focused field that changes blanks
 * them, so no field may keep the focus.
 */
public final class ActionClickListener implements View.OnClickListener {
    private final InvestmentFragment fragment;

    public ActionClickListener(InvestmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // findFocus searches the fragment's view tree and returns null when nothing in it is
        // focused.
        View focused = fragment.requireView().findFocus();
        if (focused != null)
            focused.clearFocus();
        fragment.recalculate();
    }
}
