/*
 * Click handler that shares the bitmap through ImageSaver.shareBitmap and then dismisses the
 * dialog, even when sharing fails. A failure is only printed to the log, so the user sees no
 * message.
 */
package braralio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class ShareImageListener implements View.OnClickListener {
    public final Context context;
    public final Bitmap bitmap;
    public final Dialog dialog;

    public ShareImageListener(FragmentActivity activity, Bitmap bitmap, Dialog dialog) {
        this.context = activity;
        this.bitmap = bitmap;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            ImageSaver.shareBitmap(bitmap, (FragmentActivity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dialog.dismiss();
    }
}
