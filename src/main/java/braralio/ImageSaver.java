/*
 * Moves bitmaps out of the app. saveBitmap stores a PNG in the shared Pictures folder under a
 * branded subfolder, through MediaStore on Android 10 and later or as a plain file before that,
 * and shows a toast when compression succeeds. shareBitmap writes a JPEG into the app's own
 * Downloads folder and opens a share chooser for it through a FileProvider URI. getAppFolder
 * resolves paths under a hidden folder on external storage.
 */
package braralio;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import calculator.all.in.one.calculator.free.simplecalculator.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import strings.StringHelper;

public final class ImageSaver {
    /**
     * Returns the external storage root plus "/.appfolder/" plus path, with path appended exactly
     * as given. Returns null when the root does not exist or reading it throws. The target file is
     * neither checked nor created.
     */
    public static File getAppFolder(String path) {
        try {
            File file = new File(Environment.getExternalStorageDirectory().toString());
            if (file.exists()) {
                return new File(file.getPath() + "/.appfolder/" + path);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * IOException from opening or writing the stream goes to the caller, and SaveImageListener
     * turns it into a "not saved" toast. This method only reports success.
     */
    public static void saveBitmap(Bitmap bitmap, String imageName, FragmentActivity activity) throws IOException {
        String folder = activity.getString(R.string.brand_picture_folder);
        OutputStream stream;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver contentResolver = activity.getContentResolver();
            ContentValues values = new ContentValues();
            // The display name is used without an extension here, while the file branch below adds
            // ".png".
            values.put("_display_name", imageName);
            values.put("mime_type", "image/png");
            values.put("relative_path", StringHelper.appendAll(new StringBuilder(), Environment.DIRECTORY_PICTURES, "/", folder));
            stream = contentResolver.openOutputStream(contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
        } else {
            String path = StringHelper.appendAll(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()), File.separator, folder);
            File file = new File(path);
            if (!file.exists()) {
                // mkdir creates only the branded subfolder, so the public Pictures directory must
                // already exist for the file to be written.
                file.mkdir();
            }
            stream = new FileOutputStream(new File(path, StringHelper.concat(imageName, ".png")));
        }
        boolean compress;
        // try-with-resources closes the stream however compress ends. Its result is kept for the
        // toast after closing; PNG ignores the quality value of 100.
        try (stream) {
            compress = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
        }
        if (compress) {
            Toast.makeText(activity, activity.getString(R.string.brand_image_saved), Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareBitmap(Bitmap bitmap, FragmentActivity activity) throws Exception {
        // Every share uses the same file name, so each call overwrites the image from the previous
        // one.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ".njelss.jpg");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
        }
        Intent intent = new Intent("android.intent.action.SEND");
        // The authority is the package name plus ".provider". It must match a FileProvider
        // declared in the manifest whose paths cover this folder, or getUriForFile throws.
        Uri uriForFile = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);
        intent.setDataAndType(uriForFile, "image/jpeg");
        intent.putExtra("android.intent.extra.STREAM", uriForFile);
        // Lets the chosen app read the content URI without needing storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.brand_share_image)));
    }
}
