/*
 * Helpers for rendering and formatting results. captureView fills a branding header from saved
 * preferences and renders a view into a bitmap, and hideKeyboard closes the soft keyboard.
 * formatNumber and formatRupees turn a plain numeric string into Indian-style grouped text. Both
 * formatters strip commas, parse, set the sign aside, reformat with buildDecimalPattern using as
 * many decimals as the input had, drop trailing fraction zeros, group the integer digits, then
 * restore the sign. Neither throws: input they cannot handle comes back as given, or with commas
 * removed if parsing got that far.
 */
package braralio;

import actions.ViewAction;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import calculator.all.in.one.calculator.free.simplecalculator.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import tasks.ViewTask;

public final class ViewHelper {
    /**
     * Parameters arrive as height then width, the reverse of Bitmap.createBitmap below. When
     * activity is null the branding step is skipped and the view is drawn as it stands.
     */
    public static Bitmap captureView(FragmentActivity activity, View view, int height, int width) {
        String logoFileName;
        String displayName;
        String contactDetail;
        if (activity != null) {
            ImageView imageView = view.findViewById(R.id.brand_logo);
            // All three reads use the same default preferences, and each returns an empty string
            // for a missing key.
            SharedPreferences logoPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
            if (logoPrefs != null) {
                logoFileName = logoPrefs.getString("fileName", "");
            } else {
                logoFileName = null;
            }
            SharedPreferences namePrefs = PreferenceManager.getDefaultSharedPreferences(activity);
            if (namePrefs != null) {
                displayName = namePrefs.getString("name", "");
            } else {
                displayName = null;
            }
            SharedPreferences contactPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
            if (contactPrefs != null) {
                contactDetail = contactPrefs.getString("contactDetail", "");
            } else {
                contactDetail = null;
            }
            // A missing, empty or "NA" logo file name falls back to the launcher icon.
            if (logoFileName == null || logoFileName.isEmpty() || "NA".equals(logoFileName)) {
                imageView.setImageResource(R.mipmap.ic_launcher);
            } else {
                // Leave the image view unchanged when the stored logo cannot be read
                logo: {
                    try {
                        // If getAppFolder returns null, getAbsolutePath throws and the catch
                        // leaves the logo as it was. A file that does not decode gives null and
                        // leaves the logo the same way.
                        String absolutePath = ImageSaver.getAppFolder("/CompanyLogo.jpg").getAbsolutePath();
                        Bitmap logoBitmap = null;
                        if (absolutePath != null) {
                            logoBitmap = BitmapFactory.decodeFile(absolutePath);
                        }
                        if (logoBitmap == null || logoBitmap.equals("")) {
                            break logo;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break logo;
                    }
                    // Decodes the logo file a second time, now that it is known to decode, and
                    // shows it.
                    imageView.setImageBitmap(BitmapFactory.decodeFile(ImageSaver.getAppFolder("CompanyLogo.jpg").getAbsolutePath()));
                }
            }
            TextView titleView = view.findViewById(R.id.brand_title);
            TextView contactView = view.findViewById(R.id.brand_contact);
            // With no stored name, or "NA", the default title is shown alone, aligned to the
            // start, and the contact line is hidden. Otherwise both the name and the contact
            // detail are shown.
            if (displayName == null || TextUtils.isEmpty(displayName) || "NA".equals(displayName)) {
                titleView.setText("SIP Calculator");
                titleView.post(new ViewAction(titleView, 1));
                contactView.setVisibility(View.GONE);
                titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            } else {
                titleView.setText(displayName);
                contactView.setVisibility(View.VISIBLE);
                contactView.setText(contactDetail);
                contactView.post(new ViewTask(contactView, 3));
            }
        }
        // The bitmap is exactly width by height pixels, and anything the view draws outside that
        // area is clipped.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        // The background is painted first, or plain white when the view has none, so areas the
        // view leaves empty are not transparent.
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Asks the input method service to hide the soft keyboard attached to the window that holds
     * view; flags 0 sets no conditions.
     */
    public static void hideKeyboard(FragmentActivity activity, View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Builds the DecimalFormat pattern for both formatters: "0." plus one zero per place, so 3
     * gives "0.000" with exactly three fraction digits. Zero or fewer places gives "######", which
     * prints whole numbers with no fraction.
     */
    public static String buildDecimalPattern(int decimalPlaces) {
        StringBuilder sb;
        if (decimalPlaces > 0) {
            sb = new StringBuilder("0.");
            for (int i = 0; i < decimalPlaces; i++) {
                sb.append("0");
            }
        } else {
            sb = new StringBuilder("######");
        }
        return sb.toString();
    }

    /**
     * Returns "" for "", "0" for "0", "N/A" unchanged, and null for null, because the
     * NullPointerException is caught. Input it cannot parse, such as "1,2x", comes back with
     * commas removed as "12x".
     */
    public static String formatNumber(String number) {
        String cleaned = number;
        try {
        if (!number.equals("")) {
            // The decimal count comes from the input text, so "5.00" keeps two places through
            // formatting. A trailing point, as in "12.", leaves no second element, so this line
            // throws and the input is returned.
            int decimalPlaces = number.contains(".") ? number.split("\\.")[1].length() : 0;
            if (number.equalsIgnoreCase("0")) {
                return "0";
            } else if (number.equalsIgnoreCase("N/A")) {
                return "N/A";
            } else {
                if (number.indexOf(',') != -1) {
                    cleaned = number.replace(",", "");
                }

                double value = Double.parseDouble(cleaned);
                // The sign is set aside and added back at the end. Otherwise "\D\d++" below would
                // match all of "-1234" and erase the integer part.
                boolean negative = value < 0.0;
                if (negative) {
                    value *= -1.0;
                }

                String pattern = buildDecimalPattern(decimalPlaces);
                // Locale.ROOT fixes '.' as the decimal point whatever the device locale, which the
                // string splitting below relies on.
                String rounded = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value);
                // The point is always '.', whatever the locale. Drops it and everything after it,
                // so "1234.50" becomes "1234".
                String integerPart = rounded.replaceAll("\\D\\d++", "");

                String fractionPart;
                // Keeps the point and the fraction digits, for example ".50" from "1234567.50".
                // With no decimals in the input it starts as a bare point.
                if (decimalPlaces > 0) {
                    String full = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value);
                    if (full.indexOf('.') != -1) {
                        fractionPart = "." + full.substring(full.indexOf('.') + 1);
                    } else {
                        StringBuilder sb = new StringBuilder(".");
                        StringBuilder zeros = new StringBuilder();
                        for (int i = 0; i < decimalPlaces; i++) {
                            zeros.append("0");
                        }
                        fractionPart = sb.append(zeros.toString()).toString();
                    }
                } else {
                    fractionPart = ".";
                }

                // Trims trailing zeros and then the point: ".50" becomes ".5", while ".00" and "."
                // become empty.
                while (fractionPart.endsWith("0") || fractionPart.endsWith(".")) {
                    fractionPart = fractionPart.substring(0, fractionPart.length() - 1);
                }

                if (integerPart.length() > 3) {
                    // Indian grouping: the last three digits, then groups of two
                    char lastDigit = integerPart.charAt(integerPart.length() - 1);
                    // Takes off the last digit so the regex below can group the rest in twos from
                    // the right. Adding the digit back afterward makes the final group three
                    // digits long.
                    String remaining = integerPart.replaceAll("\\d$", "");
                    // Inserts a comma wherever an even, nonzero count of digits follows, but never
                    // at the start. For "1234567.50", remaining "123456" becomes "12,34,56";
                    // adding '7' gives "12,34,567", and adding ".5" gives "12,34,567.5".
                    String grouped = remaining.replaceAll("(?<=.)(?=(?:\\d{2})+$)", ",");
                    String result = grouped + lastDigit;
                    // The fraction is appended only when the input had decimals; for "1234.00" it
                    // is empty anyway, giving "1,234".
                    if (decimalPlaces > 0) result = result + fractionPart;
                    if (negative) result = "-" + result;
                    return result;
                } else {
                    // For at most three integer digits, the integer part of the rounded text comes
                    // before the stripped fraction ("12.50" becomes "12.5"), so a small amount such
                    // as "0.0005" keeps its leading zero. With no decimals the value is rounded to a
                    // whole number.
                    String num = rounded;
                    if (negative) num = "-" + num;
                    if (decimalPlaces <= 0) {
                        return Long.toString(Math.round(Double.parseDouble(num)));
                    }
                    // Keeps everything before the point, sign included, then adds the trimmed
                    // fraction: "-5.00" gives "-5".
                    return num.substring(0, num.indexOf('.')) + fractionPart;
                }
            }
        }
        // Only reached for an empty input, which comes back unchanged.
        return number;
        } catch (Exception e) {
            // cleaned still equals the input unless commas were stripped before the failure.
            return cleaned;
        }
    }

    /**
     * Follows the same steps as formatNumber and wraps the result as "₹ " + text + " /-", so
     * "150000" gives "₹ 1,50,000 /-". The exceptions are "0", which becomes "₹ 0" with no suffix,
     * "N/A", which is returned unchanged, and failures, which return the comma-stripped input with
     * no symbol.
     */
    public static String formatRupees(String number) {
        String cleaned = number;
        try {
        if (!number.equals("")) {
            int decimalPlaces = number.contains(".") ? number.split("\\.")[1].length() : 0;
            if (number.equalsIgnoreCase("0")) {
                return "₹ 0";
            } else if (number.equalsIgnoreCase("N/A")) {
                return "N/A";
            } else {
                if (number.indexOf(',') != -1) {
                    cleaned = number.replace(",", "");
                }

                double value = Double.parseDouble(cleaned);
                boolean negative = value < 0.0;
                if (negative) {
                    value *= -1.0;
                }

                String pattern = buildDecimalPattern(decimalPlaces);
                String rounded = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value);
                String integerPart = rounded.replaceAll("\\D\\d++", "");

                String fractionPart;
                if (decimalPlaces > 0) {
                    String full = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value);
                    if (full.indexOf('.') != -1) {
                        fractionPart = "." + full.substring(full.indexOf('.') + 1);
                    } else {
                        StringBuilder sb = new StringBuilder(".");
                        StringBuilder zeros = new StringBuilder();
                        for (int i = 0; i < decimalPlaces; i++) {
                            zeros.append("0");
                        }
                        fractionPart = sb.append(zeros.toString()).toString();
                    }
                } else {
                    fractionPart = ".";
                }

                while (fractionPart.endsWith("0") || fractionPart.endsWith(".")) {
                    fractionPart = fractionPart.substring(0, fractionPart.length() - 1);
                }

                if (integerPart.length() > 3) {
                    // Indian grouping: the last three digits, then groups of two
                    char lastDigit = integerPart.charAt(integerPart.length() - 1);
                    String remaining = integerPart.replaceAll("\\d$", "");
                    String grouped = remaining.replaceAll("(?<=.)(?=(?:\\d{2})+$)", ",");
                    String result = grouped + lastDigit;
                    if (decimalPlaces > 0) result = result + fractionPart;
                    if (negative) result = "-" + result;
                    return "₹ " + result + " /-";
                } else {
                    String num = rounded;
                    if (negative) num = "-" + num;
                    String result;
                    if (decimalPlaces > 0) {
                        try {
                            result = num.substring(0, num.indexOf('.')) + fractionPart;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return num;
                        }
                    } else {
                        result = Long.toString(Math.round(Double.parseDouble(num)));
                    }
                    return "₹ " + result + " /-";
                }
            }
        }
        // An empty input yields the symbol and suffix around nothing: "₹  /-" with two spaces.
        return "₹ " + number + " /-";
        } catch (Exception e) {
            return cleaned;
        }
    }
}
