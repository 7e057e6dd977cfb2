/*
 * Stateless dialog button listener that dismisses its dialog whichever button was pressed.
 */
package braralio;

import android.content.DialogInterface;

/** The "ok" button of the SIP Calculator dialog: closes it. */
public final class OkButtonListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
