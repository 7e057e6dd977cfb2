/*
 * Click listener that holds the GST screen and an action number. Only action 4 does anything: it
 * builds an AlertDialog on the screen with the gst_help text and an OK button.
 */
package calculator.all.in.one.calculator.free.simplecalculator.UIScreen;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import calculator.all.in.one.calculator.free.simplecalculator.R;

/**
 * Click listener of the GST screen; the number picks the action.
 * 4: the help icon, which shows how the two modes and the slabs work.
 */
public final class GstHelpClickListener implements View.OnClickListener {
    public final GstCalcScreen screen;
    public final int action;

    public GstHelpClickListener(GstCalcScreen screen, int action) {
        this.screen = screen;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 4) {
            // A null listener on the positive button still lets that button close the dialog.
            new AlertDialog.Builder(screen)
                    .setMessage(R.string.gst_help)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
