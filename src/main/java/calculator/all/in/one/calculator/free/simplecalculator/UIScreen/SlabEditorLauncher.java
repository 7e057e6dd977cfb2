/*
 * Opens the dialog that changes the percentage of the screen's selected slab: it inflates
 * layout_set_gst_slab, fills its field with the slab's current label less its last character, and
 * hands the field and the dialog to a SlabEditorConfirmListener on the confirm button. Each tap
 * builds a new dialog.
 */
package calculator.all.in.one.calculator.free.simplecalculator.UIScreen;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import calculator.all.in.one.calculator.free.simplecalculator.R;

public final class SlabEditorLauncher implements View.OnClickListener {
    public final GstCalcScreen screen;

    public SlabEditorLauncher(GstCalcScreen gstCalcScreen) {
        this.screen = gstCalcScreen;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(screen);
        View dialogView = LayoutInflater.from(screen).inflate(R.layout.layout_set_gst_slab, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        EditText valueInput = dialogView.findViewById(R.id.edt_gst_value);
        // The phone input type brings up a numeric keypad for the value.
        valueInput.setInputType(InputType.TYPE_CLASS_PHONE);
        dialog.setTitle(screen.getResources().getString(R.string.change_gst));
        if (screen.selectedSlab == 1) {
            screen.pendingSlabText = screen.slab1View.getText().toString();
        } else if (screen.selectedSlab == 2) {
            screen.pendingSlabText = screen.slab2View.getText().toString();
        } else if (screen.selectedSlab == 3) {
            screen.pendingSlabText = screen.slab3View.getText().toString();
        } else if (screen.selectedSlab == 4) {
            screen.pendingSlabText = screen.slab4View.getText().toString();
        } else if (screen.selectedSlab == 5) {
            screen.pendingSlabText = screen.slab5View.getText().toString();
        }
        // Drops the label's last character, the %, so "18%" is prefilled as "18"; an empty label
        // would make the end index -1 and throw.
        valueInput.setText(screen.pendingSlabText.substring(0, screen.pendingSlabText.length() - 1));
        // Puts the cursor after the prefilled value.
        valueInput.setSelection(valueInput.getText().length());
        dialogView.findViewById(R.id.btn_set_gst_value_slab).setOnClickListener(new SlabEditorConfirmListener(this, valueInput, dialog));
        dialog.show();
    }
}
