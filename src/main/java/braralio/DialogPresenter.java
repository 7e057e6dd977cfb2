package braralio;

import android.app.Dialog;
import android.graphics.Color;

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.FragmentActivity;

import theme.ThemeHelper;

public final class DialogPresenter {
    public androidx.appcompat.app.g_2 dialog;

    /**
     * Does nothing for a null activity. A new dialog is built only when none is showing and the
     * activity is not finishing, so a dialog already on screen is kept.
     */
    public final void showCalculatorDialog(String message, FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        Dialog current = this.dialog;
        if ((current == null || !current.isShowing()) && !activity.isFinishing()) {
            androidx.appcompat.app.g_2.a_2 builder = new androidx.appcompat.app.g_2.a_2(activity);
            AlertController.b_2 params = builder.a;
            params.d = "SIP Calculator";
            params.f = message;
            params.k = false;
            OkButtonListener listener = new OkButtonListener();
            params.g = "ok";
            params.h = listener;
            androidx.appcompat.app.g_2 dialog = builder.a();
            this.dialog = dialog;
            dialog.show();
            // The button text color is set after show(): white on a dark theme, otherwise the
            // fixed color value below.
            if (ThemeHelper.isDarkTheme(activity)) {
                this.dialog.h.k.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                this.dialog.h.k.setTextColor(-16777216);
            }
        }
    }
}
