/*
 * Click handler that saves the bitmap under the given name through ImageSaver.saveBitmap and shows
 * a "not saved" toast if that throws. It cancels the dialog afterward in either case.
 */
package braralio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import calculator.all.in.one.calculator.free.simplecalculator.R;

public final class SaveImageListener implements View.OnClickListener {
    public final Context context;
    public final Bitmap bitmap;
    public final String text;
    public final Dialog dialog;

    public SaveImageListener(FragmentActivity activity, Bitmap bitmap, String text, Dialog dialog) {
        this.context = activity;
        this.bitmap = bitmap;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            // context is always the FragmentActivity passed to the constructor, so this cast
            // holds.
            ImageSaver.saveBitmap(bitmap, text, (FragmentActivity) context);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.brand_image_not_saved), Toast.LENGTH_SHORT).show();
        }
        dialog.cancel();
    }
}
