/*
 * Holds the CalculatorFragment and calls its updateResult on every click, whichever view was
 * clicked.
 */
package investment;

import android.view.View;

/** CalculatorFragment's action button: recomputes the results. */
public final class CalculatorActionClickListener implements View.OnClickListener {
    private final CalculatorFragment fragment;

    public CalculatorActionClickListener(CalculatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.updateResult();
    }
}
