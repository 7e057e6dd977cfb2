/*
 * Shows a non-cancelable alert titled "SIP Calculator" with one ok button. The dialog is kept in a
 * field, so a call made while the previous dialog is still showing does nothing. The button's text
 * color is set to match the theme.
 */
package braralio;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import theme.ThemeHelper;

public final class DialogPresenter {
    public AlertDialog dialog;

    public final void showCalculatorDialog(String message, FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        Dialog current = this.dialog;
        // Skips when a dialog from an earlier call is still on screen, or when the activity is
        // already finishing.
        if ((current == null || !current.isShowing()) && !activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("SIP Calculator");
            builder.setMessage(message);
            // Back presses and outside touches do not close the dialog, so the ok button is the
            // way to leave it.
            builder.setCancelable(false);
            OkButtonListener listener = new OkButtonListener();
            builder.setPositiveButton("ok", listener);
            AlertDialog dialog = builder.create();
            this.dialog = dialog;
            dialog.show();
            // The button text color is set after show(): white on a dark theme, otherwise black.
            if (ThemeHelper.isDarkTheme(activity)) {
                this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            }
        }
    }
}
