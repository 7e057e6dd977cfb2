/*
 * Robolectric tests for a calculator activity's result dialog, the branded capture of a header
 * view, saving and sharing a captured bitmap, and number formatting. Each test builds a fresh
 * MainActivity through its full lifecycle and idles the main looper wherever posted work must run
 * before checking. The save and share listeners are checked through the content resolver's
 * recorded inserts and the started chooser intent, and each must dismiss the dialog it was given.
 */
package braralio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import calculator.all.in.one.calculator.free.simplecalculator.MainActivity;
import calculator.all.in.one.calculator.free.simplecalculator.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BraralioTest {

    /**
     * setup() drives the activity through create, start and resume, so its views and theme are
     * ready.
     */
    private static MainActivity activity() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * A plain shown dialog lets the listener tests check that they dismiss it.
     */
    private static Dialog shownDialog(MainActivity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.show();
        return dialog;
    }

    @Test
    public void sipDialogShowsOnceWithAnOkButtonColouredByTheme() {
        MainActivity activity = activity();
        DialogPresenter presenter = new DialogPresenter();
        presenter.showCalculatorDialog("Invested 1000", activity);
        // getLatestDialog returns the last dialog Robolectric saw shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Invested 1000", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The dialog can't be closed by back or outside taps, only by its button.
        assertFalse(shadowOf(dialog).isCancelable());
        // In the default light configuration the OK text is black.
        assertEquals(Color.BLACK, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());

        // A second call while the dialog is open reuses that dialog instead of showing another.
        presenter.showCalculatorDialog("again", activity);
        assertSame(dialog, presenter.dialog);
        assertSame(dialog, ShadowDialog.getLatestDialog());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any posted work from the click finish before the dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // The +night qualifier applies to activities built afterwards, and a new activity's dialog
        // then shows white OK text.
        RuntimeEnvironment.setQualifiers("+night");
        presenter.showCalculatorDialog("dark", activity());
        assertEquals(Color.WHITE, presenter.dialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
    }

    @Test
    public void captureShowsDefaultOrSavedBranding() {
        MainActivity activity = activity();
        View header = activity.getLayoutInflater().inflate(R.layout.brand_capture, null);
        // Fixed 300 by 60 layout params give the header a size to capture.
        activity.setContentView(header, new ViewGroup.LayoutParams(300, 60));
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = header.findViewById(R.id.brand_title);
        TextView contact = header.findViewById(R.id.brand_contact);

        // The arguments are height 60 and then width 300, as the bitmap size checks below confirm.
        Bitmap bitmap = ViewHelper.captureView(activity, header, 60, 300);
        assertEquals(300, bitmap.getWidth());
        assertEquals(60, bitmap.getHeight());
        // Without saved preferences, the capture shows the default title, hides the contact line
        // and uses the launcher icon.
        assertEquals("SIP Calculator", title.getText().toString());
        assertEquals(View.GONE, contact.getVisibility());
        ImageView logo = header.findViewById(R.id.brand_logo);
        assertEquals(R.mipmap.ic_launcher, shadowOf(logo.getDrawable()).getCreatedFromResId());

        // commit writes synchronously, so the next capture reads the saved name and contact.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("name", "Acme Advisors").putString("contactDetail", "98765 43210").commit();
        ViewHelper.captureView(activity, header, 60, 300);
        // Idling runs the posted work that selects the contact line, so isSelected is true
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Acme Advisors", title.getText().toString());
        assertEquals(View.VISIBLE, contact.getVisibility());
        assertEquals("98765 43210", contact.getText().toString());
        assertTrue(contact.isSelected());
    }

    @Test
    public void saveWritesPngIntoThePictureFolder() {
        MainActivity activity = activity();
        Dialog dialog = shownDialog(activity);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Registering a stream for the image URI with id 1 captures what the listener writes into
        // the row its insert creates.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), written);

        new SaveImageListener(activity, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "sip", dialog).onClick(null);

        // The first recorded insert holds the MediaStore columns the listener set.
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("sip", values.getAsString("_display_name"));
        assertEquals("image/png", values.getAsString("mime_type"));
        assertEquals("Pictures/Calculator", values.getAsString("relative_path"));
        // The first four written bytes must start the PNG signature, showing that the bitmap was
        // encoded as PNG.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(written.toByteArray(), 4));
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareSendsAJpegThroughTheFileProvider() {
        MainActivity activity = activity();
        Dialog dialog = shownDialog(activity);

        new ShareImageListener(activity, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), dialog).onClick(null);

        // The chooser intent wraps the actual send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the package name plus ".provider".
        assertEquals(activity.getPackageName() + ".provider", uri.getAuthority());
        // Before sending, the JPEG is written to a fixed file name in the app's external Downloads
        // folder.
        assertTrue(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), ".njelss.jpg").length() > 0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void formatBranches() {
        // Zero gets the rupee sign without the trailing "/-". "N/A", text ending in a dot and text
        // with non-digits all come back without either mark. Commas are regrouped two by two above
        // the last three digits, zero decimals are dropped, and the empty string still gets both
        // marks.
        String[][] cases = {
                // input, formatNumber, formatRupees
                {"0", "0", "₹ 0"},
                {"N/A", "N/A", "N/A"},
                {"", "", "₹  /-"},
                {"-1,234,567.25", "-12,34,567.25", "₹ -12,34,567.25 /-"},
                {"1234.00", "1,234", "₹ 1,234 /-"},
                {"1234567.50", "12,34,567.5", "₹ 12,34,567.5 /-"},
                {"-7.5", "-7.5", "₹ -7.5 /-"},
                {"999", "999", "₹ 999 /-"},
                {"5.", "5.", "5."},
                {"1,2x", "12x", "12x"},
        };
        for (String[] c : cases) {
            // The input is the assertion message, so a failure names its row.
            assertEquals(c[0], c[1], ViewHelper.formatNumber(c[0]));
            assertEquals(c[0], c[2], ViewHelper.formatRupees(c[0]));
        }
    }
}
