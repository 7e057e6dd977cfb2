/*
 * Handles the confirm button of the slab edit dialog. When the typed value is not blank, it
 * appends "%", shows the result on the screen's selected slab and saves it under that slab's
 * set_gst_percentage_slab key, so onResume loads it again. It then makes that label the percentage
 * in use, colors it, shows it in a toast, recalculates and dismisses the dialog. Blank input,
 * including spaces only, leaves the dialog open and changes nothing.
 */
package calculator.all.in.one.calculator.free.simplecalculator.UIScreen;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import calculator.all.in.one.calculator.free.simplecalculator.R;

public final class SlabEditorConfirmListener implements View.OnClickListener {
    /**
     * Gives access to the screen through launcher.screen; valueInput and dialog are the ones
     * SlabEditorLauncher built for this one opening of the dialog.
     */
    public final SlabEditorLauncher launcher;
    public final EditText valueInput;
    public final AlertDialog dialog;

    public SlabEditorConfirmListener(SlabEditorLauncher launcher, EditText valueInput, AlertDialog dialog) {
        this.launcher = launcher;
        this.valueInput = valueInput;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The blank test trims, but the value saved is the text as typed, so " 7" is stored as "
        // 7%"; onResume trims the label when it reloads the selected percentage.
        if (!valueInput.getText().toString().trim().equalsIgnoreCase("")) {
            if (launcher.screen.selectedSlab == 1) {
                launcher.screen.slab1View.setText(valueInput.getText().toString() + "%");
                // apply() updates the preferences in memory at once and writes them to disk in the
                // background.
                launcher.screen.prefsEditor.putString("set_gst_percentage_slab_1", valueInput.getText().toString() + "%").apply();
            } else if (launcher.screen.selectedSlab == 2) {
                launcher.screen.slab2View.setText(valueInput.getText().toString() + "%");
                launcher.screen.prefsEditor.putString("set_gst_percentage_slab_2", valueInput.getText().toString() + "%").apply();
            } else if (launcher.screen.selectedSlab == 3) {
                launcher.screen.slab3View.setText(valueInput.getText().toString() + "%");
                launcher.screen.prefsEditor.putString("set_gst_percentage_slab_3", valueInput.getText().toString() + "%").apply();
            } else if (launcher.screen.selectedSlab == 4) {
                launcher.screen.slab4View.setText(valueInput.getText().toString() + "%");
                launcher.screen.prefsEditor.putString("set_gst_percentage_slab_4", valueInput.getText().toString() + "%").apply();
            } else if (launcher.screen.selectedSlab == 5) {
                launcher.screen.slab5View.setText(valueInput.getText().toString() + "%");
                launcher.screen.prefsEditor.putString("set_gst_percentage_slab_5", valueInput.getText().toString() + "%").apply();
            }
            // Checks the same slab number as the save above, so the percentage in use becomes the
            // label just written: "7" confirmed on slab 2 sets selectedPercentText to "7%" before
            // recalculate cuts the %.
            if (launcher.screen.selectedSlab == 1) {
                launcher.screen.selectedPercentText = launcher.screen.slab1View.getText().toString();
                // Only the text color is set here; the background and the other slabs' styles are
                // left as they were.
                launcher.screen.slab1View.setTextColor(launcher.screen.getResources().getColor(R.color.btn_action));
                Toast.makeText(launcher.screen.activity, launcher.screen.selectedPercentText, Toast.LENGTH_SHORT).show();
                launcher.screen.recalculate();
            } else if (launcher.screen.selectedSlab == 2) {
                launcher.screen.selectedPercentText = launcher.screen.slab2View.getText().toString();
                launcher.screen.slab2View.setTextColor(launcher.screen.getResources().getColor(R.color.btn_action));
                Toast.makeText(launcher.screen.activity, launcher.screen.selectedPercentText, Toast.LENGTH_SHORT).show();
                launcher.screen.recalculate();
            } else if (launcher.screen.selectedSlab == 3) {
                launcher.screen.selectedPercentText = launcher.screen.slab3View.getText().toString();
                launcher.screen.slab3View.setTextColor(launcher.screen.getResources().getColor(R.color.btn_action));
                Toast.makeText(launcher.screen.activity, launcher.screen.selectedPercentText, Toast.LENGTH_SHORT).show();
                launcher.screen.recalculate();
            } else if (launcher.screen.selectedSlab == 4) {
                launcher.screen.selectedPercentText = launcher.screen.slab4View.getText().toString();
                launcher.screen.slab4View.setTextColor(launcher.screen.getResources().getColor(R.color.btn_action));
                Toast.makeText(launcher.screen.activity, launcher.screen.selectedPercentText, Toast.LENGTH_SHORT).show();
                launcher.screen.recalculate();
            } else if (launcher.screen.selectedSlab == 5) {
                launcher.screen.selectedPercentText = launcher.screen.slab5View.getText().toString();
                launcher.screen.slab5View.setTextColor(launcher.screen.getResources().getColor(R.color.btn_action));
                Toast.makeText(launcher.screen.activity, launcher.screen.selectedPercentText, Toast.LENGTH_SHORT).show();
                launcher.screen.recalculate();
            }
            // The dialog closes only after a non-blank value was applied.
            dialog.dismiss();
        }
    }
}
