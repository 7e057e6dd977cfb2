/*
 * Runs a monthly-investment calculator screen. Its four inputs are amount, years, yearly rate in
 * percent, and months left out, and they are typed on on-screen keypad buttons instead of the
 * system keyboard. onClick sends each key to the focused field's appendTo method, which builds the
 * new text and regroups it with formatNumber. The TextWatchers from setupInputField turn empty
 * text into "0", drop leading zeros, and clear the results when a field's text differs from its
 * stored text. recalculate parses the fields, shows two annuity values, a combined total and a
 * discounted total, then calls restoreInputs to reformat the inputs and refresh the stored texts.
 */
package investment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import calculator.all.in.one.calculator.free.simplecalculator.R;

import calc.MathHelper;
import helpers.CharHelper;
import helpers.InputChecks;
import helpers.ViewHelper;
import braralio.CurrencyFormats;
import strings.StringHelper;
import textutil.TextHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * The fragment is also the click listener for every keypad button, so onClick tells keys apart by
 * comparing the clicked view with the stored Button fields.
 */
public class InvestmentFragment extends Fragment
implements View.OnClickListener
{
    /**
     * Keypad text in this field carries grouping commas, and parseAmount strips them again before
     * parsing.
     */
    public EditText amountField;
    public TextView balanceText;
    public TextView interestText;
    /**
     * amountText, yearsText, rateText and monthsText hold each field's trimmed text from the last
     * saveInputs. The watchers compare new text against them and clear the results when it
     * differs. They start out null, so saveInputs has to run before any watched change.
     */
    public String amountText;
    public EditText yearsField;
    public TextView discountedText;
    public String yearsText;
    public EditText rateField;
    /**
     * Besides saveInputs, the rate watcher's afterTextChanged writes rateText on every rate
     * change. When onTextChanged compares, rateText therefore holds the rate text before the
     * current edit. restoreInputs reads it as the rate to format.
     */
    public String rateText;
    public Button actionButton;
    public EditText monthsField;
    public String monthsText;
    public LinearLayout outerLayout;
    /**
     * Scroll target after recalculate, and the view that captureResultBitmap draws.
     */
    public LinearLayout resultLayout;
    public TextView totalText;
    public ScrollView scrollView;
    public TextView summaryText;
    /**
     * Keypad keys write only into the focused field, and only when that field's cursor is at the
     * end of its text.
     */
    public Button key0Button;
    public Button key00Button;
    public Button key1Button;
    public Button key2Button;
    public Button key3Button;
    public Button key4Button;
    public Button key5Button;
    public Button key6Button;
    public Button key7Button;
    public Button key8Button;
    public Button key9Button;
    public Button clearButton;
    public Button backspaceButton;
    public Button decimalButton;

    /**
     * Regroups a plain or already grouped number with a comma every three integer digits. A
     * leading sign is kept in front, and every other '+' and '-' is removed. A fraction after a
     * single '.' is kept untouched. Examples: "1234567.25" becomes "1,234,567.25", and "-12,345"
     * stays "-12,345". input must not be empty, because charAt(0) throws
     * StringIndexOutOfBoundsException.
     */
    public static String formatNumber(String input)
    {
        String fraction = "";
        // Commas are removed first, so text that was grouped earlier is regrouped from plain
        // digits. For example, "1,23" left by an amount backspace, plus "4", gives digits "1234"
        // and then "1,234".
        String digits = input.replaceAll(",", "");
        int i = 0;
        char sign = digits.charAt(0);
        String result;
        if(sign != '+' && sign != '-')
        {
            result = "";
        } else
        {
            result = CharHelper.concat("", sign);
            digits = digits.replaceAll("[-\\+]", "");
        }
        // split takes a regex, hence the escaped dot. The fraction is only separated when the
        // split gives exactly two parts; the -1 keeps the empty part after a trailing point, so
        // "1234." gives "1,234.".
        String[] parts = digits.split("\\.", -1);
        // With no point, split gives a single part, the fraction stays empty, and all of digits
        // goes through the grouping loop.
        if(parts.length == 2)
        {
            digits = parts[0];
            fraction = "." + parts[1];
        }
        int length = digits.length();
        // Trace for "1234567": length 7, so a comma goes before i = 1 (six digits left) and before
        // i = 4 (three left), giving "1,234,567". The i != 0 test keeps a leading group of exactly
        // three digits, as in "123", from getting a comma in front.
        for(; i < length; i++)
        {
            // Thousands separator before every group of three digits
            if((length - i) % 3 == 0 && i != 0)
                result = StringHelper.concat(result, ",");
            result = StringHelper.newBuilder(result).append(digits.charAt(i)).toString();
        }

        return StringHelper.concat(result, fraction);
    }

    /**
     * Reads the amount with the grouping commas removed, keeping any fraction. Empty or
     * unparseable text comes back as 0.
     */
    public final double parseAmount()
    {
        double i;
        try
        {
            // A failed parse is only logged. The caller always gets a number back, so recalculate
            // goes on with an amount of 0 when the field is empty.
            i = Double.parseDouble(amountField.getText().toString().replace(",", "").trim());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            i = 0;
        }
        return i;
    }

    /**
     * Grouping commas are stripped first. Any text that Integer.parseInt then rejects, including
     * empty text, yields 0.
     */
    public final int parseMonths()
    {
        int i;
        try
        {
            i = Integer.parseInt(monthsField.getText().toString().replace(",", "").trim());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            i = 0;
        }
        return i;
    }

    /**
     * Parses years the same way as parseMonths: commas stripped, then Integer.parseInt. Only whole
     * numbers parse, so "2.5" yields 0 just as empty text does.
     */
    public final int parseYears()
    {
        int i;
        try
        {
            i = Integer.parseInt(yearsField.getText().toString().replace(",", "").trim());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            i = 0;
        }
        return i;
    }

    /**
     * The watchers call this whenever a focused field's new text differs from its stored text, so
     * old results are not left beside an edited input. The next recalculate fills the four views
     * again.
     */
    public final void clearResults()
    {
        totalText.setText("");
        discountedText.setText("");
        balanceText.setText("");
        interestText.setText("");
    }

    /**
     * Stores each field's trimmed text. onCreateView calls it before any watcher is attached,
     * because the watchers call equals on these strings. restoreInputs calls it last, so later
     * comparisons start from the reformatted text.
     */
    public final void saveInputs()
    {
        amountText = amountField.getText().toString().trim();
        yearsText = yearsField.getText().toString().trim();
        rateText = rateField.getText().toString().trim();
        monthsText = monthsField.getText().toString().trim();
    }

    /**
     * Returns the amount text as it would read after key s ("0"–"9", "00" or ".") is pressed.
     * Callers write the result back. Lengths are of the displayed text, commas included. An empty
     * field takes s as it is. Without a point, text of up to 14 characters accepts s, but "00"
     * needs 13 or fewer. Text of 15 or 17 characters without a point refuses any key. With a
     * point, a second "." is refused, an s3 of length 0 accepts "00" or a single digit, length 1
     * accepts a single digit but not "00", and length 2 refuses every key.
     */
    public final String appendToAmount(String s)
    {
        String s1 = amountField.getText().toString();
        boolean flag = s1.contains(".");
        String s2 = "";
        String s3;
        if(flag)
            s3 = TextHelper.substringAfter('.', 1, s1);
        else
            s3 = "";
        // An empty field takes the key as formatted by formatNumber, so "." gives "." and "00"
        // gives "00". The watcher of the focused field may then rewrite that.
        if(s1.equals(""))
            return formatNumber(s);
        // Trace of the longest entry: "99,999,999,999" has 14 characters, so a "9" still fits and
        // gives "999,999,999,999" (15), after which keys are refused. A "." at 14 instead gives
        // "99,999,999,999." and room for two decimals, up to "99,999,999,999.99" (17).
        if(!s1.contains(".") && s1.length() <= 14)
        {
            if(s1.length() <= 13 && s.equals("00"))
                return formatNumber(s1.concat(s));
            if(s.equals("00") && s1.length() >= 14)
                return formatNumber(s1);
            return formatNumber(s1.concat(s));
        }
        if(!s1.contains(".") && s1.length() == 15 || !s1.contains(".") && s1.length() == 17)
            return formatNumber(s1);
        if(s1.contains(".") && s3.length() <= 1)
        {
            if(s.equals("00") && s3.length() == 0)
                return formatNumber(s1.concat(s));
            if(s.equals(".") || s.equals("00") && s3.length() >= 1)
                return formatNumber(s1);
            return formatNumber(s1.concat(s));
        }
        return s1.contains(".") && s3.length() == 2 ? formatNumber(s1) : s2;
    }

    /**
     * Same key rules as appendToAmount, applied to rateField's text, so the rate also gets
     * grouping commas: "1234" then "5" gives "12,345". recalculate strips those commas before
     * Double.valueOf.
     */
    public final String appendToRate(String s)
    {
        String s1 = rateField.getText().toString();
        boolean flag = s1.contains(".");
        String s2 = "";
        String s3;
        if(flag)
            s3 = TextHelper.substringAfter('.', 1, s1);
        else
            s3 = "";
        // On an empty rate, "." gives ".", and the rate watcher then turns any text starting with
        // "." into "0".
        if(s1.equals(""))
            return formatNumber(s);
        if(!s1.contains(".") && s1.length() <= 14)
        {
            if(s1.length() <= 13 && s.equals("00"))
                return formatNumber(s1.concat(s));
            if(s.equals("00") && s1.length() >= 14)
                return formatNumber(s1);
            return formatNumber(s1.concat(s));
        }
        if(!s1.contains(".") && s1.length() == 15 || !s1.contains(".") && s1.length() == 17)
            return formatNumber(s1);
        if(s1.contains(".") && s3.length() <= 1)
        {
            if(s.equals("00") && s3.length() == 0)
                return formatNumber(s1.concat(s));
            if(s.equals(".") || s.equals("00") && s3.length() >= 1)
                return formatNumber(s1);
            return formatNumber(s1.concat(s));
        }
        return s1.contains(".") && s3.length() == 2 ? formatNumber(s1) : s2;
    }

    /**
     * Same key rules as appendToAmount, applied to yearsField. parseYears strips the grouping
     * commas again before it reads the result.
     */
    public final String appendToYears(String s)
    {
        String s1 = yearsField.getText().toString();
        boolean flag = s1.contains(".");
        String s2 = "";
        String s3;
        if(flag)
            s3 = TextHelper.substringAfter('.', 1, s1);
        else
            s3 = "";
        if(s1.equals(""))
            return formatNumber(s);
        if(!s1.contains(".") && s1.length() <= 14)
        {
            if(s1.length() <= 13 && s.equals("00"))
                return formatNumber(s1.concat(s));
            if(s.equals("00") && s1.length() >= 14)
                return formatNumber(s1);
            return formatNumber(s1.concat(s));
        }
        if(!s1.contains(".") && s1.length() == 15 || !s1.contains(".") && s1.length() == 17)
            return formatNumber(s1);
        if(s1.contains(".") && s3.length() <= 1)
        {
            if(s.equals("00") && s3.length() == 0)
                return formatNumber(s1.concat(s));
            if(s.equals(".") || s.equals("00") && s3.length() >= 1)
                return formatNumber(s1);
            return formatNumber(s1.concat(s));
        }
        return s1.contains(".") && s3.length() == 2 ? formatNumber(s1) : s2;
    }

    /**
     * Same key rules as appendToAmount, applied to monthsField. s3.isEmpty() here has the same
     * meaning as the length-0 test in the other three methods.
     */
    public final String appendToMonths(String s)
    {
        String s1 = monthsField.getText().toString();
        boolean flag = s1.contains(".");
        String s2 = "";
        String s3;
        if(flag)
            s3 = TextHelper.substringAfter('.', 1, s1);
        else
            s3 = "";
        if(s1.equals(""))
            return formatNumber(s);
        if(!s1.contains(".") && s1.length() <= 14)
        {
            if(s1.length() <= 13 && s.equals("00"))
                return formatNumber(s1.concat(s));
            if(s.equals("00") && s1.length() >= 14)
                return formatNumber(s1);
            return formatNumber(s1.concat(s));
        }
        if(!s1.contains(".") && s1.length() == 15 || !s1.contains(".") && s1.length() == 17)
            return formatNumber(s1);
        if(s1.contains(".") && s3.length() <= 1)
        {
            if(s.equals("00") && s3.isEmpty())
                return formatNumber(s1.concat(s));
            if(s.equals(".") || s.equals("00") && s3.length() >= 1)
                return formatNumber(s1);
            return formatNumber(s1.concat(s));
        }
        return s1.contains(".") && s3.length() == 2 ? formatNumber(s1) : s2;
    }

    /**
     * Draws resultLayout into a new ARGB_8888 bitmap of its current size. Returns null only when
     * neither dimension is positive. The background is painted first so the image is opaque even
     * where the layout is transparent. Without a background, the canvas is filled with opaque
     * white.
     */
    public final Bitmap captureResultBitmap()
    {
        // Width and height are both 0 until the layout has been measured. The recalculate run from
        // onCreateView therefore gets null here.
        int width = resultLayout.getWidth();
        int height = resultLayout.getHeight();
        if(height <= 0 && width <= 0)
            return null;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable = resultLayout.getBackground();
        if(drawable != null)
            drawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        resultLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Rewrites the amount with grouping and the rate with two decimals, then refreshes the
     * snapshots. The limit is set to 17 before setText so the digits, commas and decimals fit, up
     * to the keypad's longest text "99,999,999,999.99". Any exception skips the remaining steps,
     * including saveInputs. One case is a rate snapshot that Double.valueOf rejects.
     */
    public final void restoreInputs()
    {
        try
        {
            double amount = parseAmount();
            // toPlainString is used because stripTrailingZeros can give an exponent form. Trace:
            // "1,000" parses to 1000.0, stripping gives 1E+3, toPlainString gives "1000", and
            // formatNumber gives "1,000". "2,500.50" ends as "2,500.5".
            String grouped = formatNumber(BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString());
            amountField.setFilters(new InputFilter[] {
                new android.text.InputFilter.LengthFilter(17)
            });
            amountField.setText(grouped);
            // Always with a point, as the keypad types it, so recalculate can parse it again.
            rateField.setText(String.format(Locale.US, "%.2f", new Object[] {
                Double.valueOf(rateText.replace(",", ""))
            }));
            saveInputs();
        }
        catch(Exception exception) { }
    }
    
    /**
     * Amount, years and months fall back to 0 on bad text, but the rate is read with no fallback.
     * The inputs are reformatted only after all four have been read, so the calculation uses the
     * text as typed.
     */
    public final void recalculate()
    {
    	double amount = parseAmount();
    	int years = parseYears();
        // Precondition: rateField must hold text that Double.valueOf accepts once the keypad's
        // grouping commas are stripped. An empty or non-numeric rate throws NumberFormatException
        // here, and this method does not catch it.
        double rate = Double.valueOf(rateField.getText().toString().replace(",", "").trim()).doubleValue();
        int monthsLeftOut = parseMonths();
        // Term in whole months: 10 years gives 120.
        int months = years * 12;
        // yearlyFactor is the yearly growth factor. For example, 12% gives 1.12, and the matching
        // monthly rate 1.12^(1/12) − 1 ≈ 0.0094888 is a little below 12/12 = 1%.
        double yearlyFactor = rate / 100D + 1.0D;
        // Monthly rate equivalent to the yearly percentage
        double monthlyRate = Math.pow(yearlyFactor, 0.08333333333333333D) - 1.0D;
        double monthlyFactor = monthlyRate + 1.0D;
        // Future value of a payment of amount a made at the start of each month for n months:
        // a·((1+r)^n−1)/r·(1+r) at monthly rate r. Example: 1000 a month at 12% for 1 year gives
        // r ≈ 0.0094888, so 1000 × 12.6465 × 1.0094888 ≈ 12,766. At a zero rate it is just a·n,
        // the amount paid.
        double fullTermValue = monthlyRate == 0.0D ? amount * months : (Math.pow(monthlyFactor, months) - 1.0D) / monthlyRate * amount * monthlyFactor;
        // This is the same annuity over months − monthsLeftOut months, so the last monthsLeftOut
        // months of the term are left out. No months left out makes shortTermValue equal
        // fullTermValue.
        double shortTermValue = monthlyRate == 0.0D ? amount * (months - monthsLeftOut) : (Math.pow(monthlyFactor, months - monthsLeftOut) - 1.0D) / monthlyRate * amount * monthlyFactor;
        // The combined value shown as totalText comes from MathHelper.total, and the discount
        // below is applied to it.
        double total = MathHelper.total(fullTermValue, shortTermValue);
        // Discounted at 6% a year over the whole term
        double discountedTotal = total / Math.pow(1.06D, years);
        // The months left out are the only format argument for the summary string.
        summaryText.setText(getResources().getString(R.string.sip_summary, String.valueOf(monthsLeftOut)));
        NumberFormat numberFormat = CurrencyFormats.wholeNumberFormat;
        // Each result is formatted by the shared wholeNumberFormat and then passed to
        // braralio.ViewHelper.formatRupees. The fully qualified name is needed because the simple
        // name ViewHelper already refers to the imported helpers.ViewHelper.
        totalText.setText(braralio.ViewHelper.formatRupees(numberFormat.format(total)));
        balanceText.setText(braralio.ViewHelper.formatRupees(numberFormat.format(fullTermValue)));
        // balanceText gets the full-term value and interestText the value with the last months
        // left out.
        interestText.setText(braralio.ViewHelper.formatRupees(numberFormat.format(shortTermValue)));
        discountedText.setText(braralio.ViewHelper.formatRupees(numberFormat.format(discountedTotal)));
        restoreInputs();
        try
        {
            // Brings the result layout's top to 3 px below the top of the visible area. View.getY
            // is missing on runtimes older than API 11, and there the catch scrolls to a fixed 264
            // px instead.
            scrollView.smoothScrollTo(0, (int)resultLayout.getY() - 3);
        }
        catch(NoSuchMethodError nosuchmethoderror)
        {
            nosuchmethoderror.printStackTrace();
            scrollView.smoothScrollTo(0, 264);
        }
        captureResultBitmap();
    }
    
    /**
     * Attaches a touch listener and a TextWatcher to one input. Both branch on the view's id, so
     * the same code serves all four fields, and each branch acts only for the field with that id.
     */
    public final void setupInputField(final EditText field)
    {
        field.setOnTouchListener(new android.view.View.OnTouchListener() {

            @Override
            public final boolean onTouch(final View view, MotionEvent motionevent)
            {
            	// Only the field looked up with this id reacts, which is amountField. Its grouped
            	// text is rewritten as the plain number, and then the length limit is set to 17,
            	// as in restoreInputs, so the commas the keypad adds back fit. setText runs before
            	// setFilters so the rewrite is not cut by the new limit.
            	// Returning false lets the touch go on to the normal focus and cursor handling.
            	if (view.getId() == R.id.sip_amount)
            	{
                    String s = BigDecimal.valueOf(parseAmount()).stripTrailingZeros().toPlainString();
                    field.setText(s);
                    field.setFilters(new InputFilter[] {
                        new android.text.InputFilter.LengthFilter(17)
                    });
            	}
                return false;
            }

        }
);
        // onTextChanged normalizes the focused field and may clear the results. afterTextChanged
        // acts on the rate alone, to cut it to two decimals.
        field.addTextChangedListener(new TextWatcher() {

            @Override
            public final void afterTextChanged(Editable editable)
            {
            	switch (field.getId())
            	{
            	case R.id.sip_rate:
                    int i;
                    // Reads rateField rather than editable. Both hold the same text here because
                    // this branch runs only for the field whose id is sip_rate, which onCreateView
                    // binds to rateField.
                    rateText = rateField.getText().toString();
                    String s = rateText;
                    // The separator is the point the keypad types, whatever the locale. The check
                    // measures from the separator to the second-to-last character. "1.234" gives
                    // ".23", which has length 3, so the last digit is dropped and the text becomes
                    // "1.23". "1.23" gives ".2" and is left alone. The replace re-enters
                    // afterTextChanged, and the second pass fits, so the recursion stops.
                    i = s.indexOf(((DecimalFormat)NumberFormat.getInstance(Locale.US)).getDecimalFormatSymbols().getDecimalSeparator());
                    // Keep at most two decimals
                    if(i >= 0 && s.substring(i, s.length() - 1).length() > 2)
                        editable.replace(0, editable.length(), TextHelper.dropLast(1, 0, s));
                    break;
            	}
            }

            @Override
            public final void beforeTextChanged(final CharSequence s, int i, int j, int k) {
            }

            // Each setText below re-enters this method with the new text before the outer call
            // goes on. Example: typing 5 after "0" gives "05", which is rewritten to "5". The
            // nested call leaves "5" alone because it no longer starts with "0".
            @Override
            public final void onTextChanged(final CharSequence s, int i, int j, int k)
            {
                String s1;
                switch(field.getId())
                {
                case R.id.sip_amount:
                    // Only a focused field is normalized. Text set from code on an unfocused field
                    // stays as written, for example yearsField emptied by the clear key while
                    // amountField has focus.
                    if(field.hasFocus())
                    {
                        s1 = field.getText().toString();
                        if(TextUtils.isEmpty(s1))
                        {
                            // Empty text becomes "0", so backspacing the last character leaves "0"
                            // rather than nothing. setSelection puts the cursor after it, so
                            // keypad keys, which need the cursor at the end, keep working.
                            field.setText("0");
                            field.setSelection(String.valueOf(0).length());
                        }
                        else if(s1.startsWith("0") && s1.length() > 1)
                        {
                            // Leading zeros go through parseAmount: "05" becomes "5", while "0.5"
                            // parses back to the same "0.5" and is kept. This lets a zero before a
                            // point stay.
                            String s2 = BigDecimal.valueOf(parseAmount()).stripTrailingZeros().toPlainString();
                            if(!s1.equals(s2))
                            {
                                field.setText(s2);
                                field.setSelection(s2.length());
                            }
                        }
                        // String.valueOf(s) is the new text. Results are cleared as soon as it
                        // differs from the stored amount text, and typing back to that text does
                        // not bring them back.
                        if(!amountText.equals(String.valueOf(s)))
                            clearResults();
                    }
                    break;

                case R.id.sip_years:
                    if(field.hasFocus())
                    {
                        s1 = field.getText().toString();
                        if(TextUtils.isEmpty(s1))
                        {
                            field.setText("0");
                            field.setSelection(String.valueOf(0).length());
                        }
                        else if(s1.startsWith("0") && s1.length() > 1)
                        {
                            // parseYears drops leading zeros, so "007" becomes "7". Text it cannot
                            // parse, such as "0.5", becomes "0".
                            if(!s1.equals(String.valueOf(parseYears())))
                            {
                                field.setText(String.valueOf(parseYears()));
                                field.setSelection(String.valueOf(parseYears()).length());
                            }
                        }
                        if(!yearsText.equals(String.valueOf(s)))
                            clearResults();
                    }
                    break;

                case R.id.sip_rate:
                    if(field.hasFocus())
                    {
                        s1 = field.getText().toString();
                        if(TextUtils.isEmpty(s1) || s1.startsWith("."))
                        {
                            field.setText("0");
                            field.setSelection(String.valueOf(0).length());
                        }
                        // A leading zero before a point stays, so "0.5" can be typed.
                        else
                        if(s1.startsWith("0") && !s1.contains("."))
                        {
                            int l = 0;
                            try
                            {
                                // The text here has no point, so "05" parses to 5 and the field is
                                // rewritten to "5". If parsing fails, l stays 0 and the field
                                // becomes "0".
                                l = Integer.parseInt(rateField.getText().toString().trim());
                            }
                            catch(Exception exception)
                            {
                                exception.printStackTrace();
                            }
                            if(!s1.equals(String.valueOf(l)))
                            {
                                field.setText(String.valueOf(l));
                                field.setSelection(String.valueOf(l).length());
                            }
                        }
                        // afterTextChanged copies the rate into rateText after each change, so
                        // this compares against the text before this edit. Any actual change of
                        // the rate therefore clears the results.
                        if(!rateText.equals(String.valueOf(s)))
                            clearResults();
                    }
                    break;

                case R.id.sip_months:
                    if(field.hasFocus())
                    {
                        s1 = field.getText().toString();
                        if(TextUtils.isEmpty(s1))
                        {
                            field.setText("0");
                            field.setSelection(String.valueOf(0).length());
                        }
                        else if(s1.startsWith("0") && s1.length() > 1)
                        {
                            // Months starting with "0" and longer than one character are always
                            // rewritten, with no equality check. "07" becomes "7", and text
                            // Integer.parseInt rejects becomes "0".
                            field.setText(String.valueOf(parseMonths()));
                            field.setSelection(String.valueOf(parseMonths()).length());
                        }
                        if(!monthsText.equals(String.valueOf(s)))
                            clearResults();
                    }
                    break;
                }

            }

        }
);
    }

    /**
     * Each key picks the focused field in the order amount, years, rate, months, and does nothing
     * when none of them is focused. The append methods build the new text only at its end, so a
     * key pressed with the cursor anywhere else is ignored.
     */
    @Override
    public final void onClick(final View view)
    {
        if(view == key0Button)
        {
            if(amountField.isFocused())
            {
                if(amountField.getSelectionStart() == amountField.getText().length())
                {
                    // setText replaces the whole text and fires the field's watcher.
                    // moveCursorToEnd then puts the cursor back at the end, so the next key passes
                    // the check above.
                    amountField.setText(appendToAmount("0"));
                    ViewHelper.moveCursorToEnd(amountField);
                }
            } else
            if(yearsField.isFocused())
            {
                if(yearsField.getSelectionStart() == yearsField.getText().length())
                {
                    yearsField.setText(appendToYears("0"));
                    ViewHelper.moveCursorToEnd(yearsField);
                }
            } else
            if(rateField.isFocused())
            {
                if(rateField.getSelectionStart() == rateField.getText().length())
                {
                    rateField.setText(appendToRate("0"));
                    ViewHelper.moveCursorToEnd(rateField);
                }
            } else
            if(monthsField.isFocused())
            {
                if(monthsField.getSelectionStart() == monthsField.getText().length())
                {
                    monthsField.setText(appendToMonths("0"));
                    ViewHelper.moveCursorToEnd(monthsField);
                }
            }
        } else
        if(view == key00Button)
        {
            if(amountField.isFocused())
            {
                if(amountField.getSelectionStart() == amountField.getText().length())
                {
                    amountField.setText(appendToAmount("00"));
                    ViewHelper.moveCursorToEnd(amountField);
                }
            } else
            if(yearsField.isFocused())
            {
                if(yearsField.getSelectionStart() == yearsField.getText().length())
                {
                    // Two zeros are appended at once. On a years text of "0" the result "000" is
                    // cut back to "0" by the years watcher.
                    yearsField.setText(appendToYears("00"));
                    ViewHelper.moveCursorToEnd(yearsField);
                }
            } else
            if(rateField.isFocused())
            {
                if(rateField.getSelectionStart() == rateField.getText().length())
                {
                    rateField.setText(appendToRate("00"));
                    ViewHelper.moveCursorToEnd(rateField);
                }
            } else
            if(monthsField.isFocused())
            {
                if(monthsField.getSelectionStart() == monthsField.getText().length())
                {
                    monthsField.setText(appendToMonths("00"));
                    ViewHelper.moveCursorToEnd(monthsField);
                }
            }
        } else
        if(view == key1Button)
        {
            if(amountField.isFocused())
            {
                if(amountField.getSelectionStart() == amountField.getText().length())
                {
                    amountField.setText(appendToAmount("1"));
                    ViewHelper.moveCursorToEnd(amountField);
                }
            } else
            if(yearsField.isFocused())
            {
                if(yearsField.getSelectionStart() == yearsField.getText().length())
                {
                    yearsField.setText(appendToYears("1"));
                    ViewHelper.moveCursorToEnd(yearsField);
                }
            } else
            if(rateField.isFocused())
            {
                if(rateField.getSelectionStart() == rateField.getText().length())
                {
                    rateField.setText(appendToRate("1"));
                    ViewHelper.moveCursorToEnd(rateField);
                }
            } else
            if(monthsField.isFocused())
            {
                if(monthsField.getSelectionStart() == monthsField.getText().length())
                {
                    monthsField.setText(appendToMonths("1"));
                    ViewHelper.moveCursorToEnd(monthsField);
                }
            }
        } else
        if(view == key2Button)
        {
            if(amountField.isFocused())
            {
                if(amountField.getSelectionStart() == amountField.getText().length())
                {
                    amountField.setText(appendToAmount("2"));
                    ViewHelper.moveCursorToEnd(amountField);
                }
            } else
            if(yearsField.isFocused())
            {
                if(yearsField.getSelectionStart() == yearsField.getText().length())
                {
                    yearsField.setText(appendToYears("2"));
                    ViewHelper.moveCursorToEnd(yearsField);
                }
            } else
            if(rateField.isFocused())
            {
                if(rateField.getSelectionStart() == rateField.getText().length())
                {
                    rateField.setText(appendToRate("2"));
                    ViewHelper.moveCursorToEnd(rateField);
                }
            } else
            if(monthsField.isFocused())
            {
                if(monthsField.getSelectionStart() == monthsField.getText().length())
                {
                    monthsField.setText(appendToMonths("2"));
                    ViewHelper.moveCursorToEnd(monthsField);
                }
            }
        } else
        if(view == key3Button)
        {
            if(amountField.isFocused())
            {
                if(amountField.getSelectionStart() == amountField.getText().length())
                {
                    amountField.setText(appendToAmount("3"));
                    ViewHelper.moveCursorToEnd(amountField);
                }
            } else
            if(yearsField.isFocused())
            {
                if(yearsField.getSelectionStart() == yearsField.getText().length())
                {
                    yearsField.setText(appendToYears("3"));
                    ViewHelper.moveCursorToEnd(yearsField);
                }
            } else
            if(rateField.isFocused())
            {
                if(rateField.getSelectionStart() == rateField.getText().length())
                {
                    rateField.setText(appendToRate("3"));
                    ViewHelper.moveCursorToEnd(rateField);
                }
            } else
            if(monthsField.isFocused())
            {
                if(monthsField.getSelectionStart() == monthsField.getText().length())
                {
                    monthsField.setText(appendToMonths("3"));
                    ViewHelper.moveCursorToEnd(monthsField);
                }
            }
        } else
        if(view == key4Button)
        {
            if(amountField.isFocused())
            {
                if(amountField.getSelectionStart() == amountField.getText().length())
                {
                    amountField.setText(appendToAmount("4"));
                    ViewHelper.moveCursorToEnd(amountField);
                }
            } else
            if(yearsField.isFocused())
            {
                if(yearsField.getSelectionStart() == yearsField.getText().length())
                {
                    yearsField.setText(appendToYears("4"));
                    ViewHelper.moveCursorToEnd(yearsField);
                }
            } else
            if(rateField.isFocused())
            {
                if(rateField.getSelectionStart() == rateField.getText().length())
                {
                    rateField.setText(appendToRate("4"));
                    ViewHelper.moveCursorToEnd(rateField);
                }
            } else
            if(monthsField.isFocused())
            {
                if(monthsField.getSelectionStart() == monthsField.getText().length())
                {
                    monthsField.setText(appendToMonths("4"));
                    ViewHelper.moveCursorToEnd(monthsField);
                }
            }
        } else
        if(view == key5Button)
        {
            if(amountField.isFocused())
            {
                if(amountField.getSelectionStart() == amountField.getText().length())
                {
                    amountField.setText(appendToAmount("5"));
                    ViewHelper.moveCursorToEnd(amountField);
                }
            } else
            if(yearsField.isFocused())
            {
                if(yearsField.getSelectionStart() == yearsField.getText().length())
                {
                    yearsField.setText(appendToYears("5"));
                    ViewHelper.moveCursorToEnd(yearsField);
                }
            } else
            if(rateField.isFocused())
            {
                if(rateField.getSelectionStart() == rateField.getText().length())
                {
                    rateField.setText(appendToRate("5"));
                    ViewHelper.moveCursorToEnd(rateField);
                }
            } else
            if(monthsField.isFocused())
            {
                if(monthsField.getSelectionStart() == monthsField.getText().length())
                {
                    monthsField.setText(appendToMonths("5"));
                    ViewHelper.moveCursorToEnd(monthsField);
                }
            }
        } else
        if(view == key6Button)
        {
            if(amountField.isFocused())
            {
                if(amountField.getSelectionStart() == amountField.getText().length())
                {
                    amountField.setText(appendToAmount("6"));
                    ViewHelper.moveCursorToEnd(amountField);
                }
            } else
            if(yearsField.isFocused())
            {
                if(yearsField.getSelectionStart() == yearsField.getText().length())
                {
                    yearsField.setText(appendToYears("6"));
                    ViewHelper.moveCursorToEnd(yearsField);
                }
            } else
            if(rateField.isFocused())
            {
                if(rateField.getSelectionStart() == rateField.getText().length())
                {
                    rateField.setText(appendToRate("6"));
                    ViewHelper.moveCursorToEnd(rateField);
                }
            } else
            if(monthsField.isFocused())
            {
                if(monthsField.getSelectionStart() == monthsField.getText().length())
                {
                    monthsField.setText(appendToMonths("6"));
                    ViewHelper.moveCursorToEnd(monthsField);
                }
            }
        } else
        if(view == key7Button)
        {
            if(amountField.isFocused())
            {
                if(amountField.getSelectionStart() == amountField.getText().length())
                {
                    amountField.setText(appendToAmount("7"));
                    ViewHelper.moveCursorToEnd(amountField);
                }
            } else
            if(yearsField.isFocused())
            {
                if(yearsField.getSelectionStart() == yearsField.getText().length())
                {
                    yearsField.setText(appendToYears("7"));
                    ViewHelper.moveCursorToEnd(yearsField);
                }
            } else
            if(rateField.isFocused())
            {
                if(rateField.getSelectionStart() == rateField.getText().length())
                {
                    rateField.setText(appendToRate("7"));
                    ViewHelper.moveCursorToEnd(rateField);
                }
            } else
            if(monthsField.isFocused())
            {
                if(monthsField.getSelectionStart() == monthsField.getText().length())
                {
                    monthsField.setText(appendToMonths("7"));
                    ViewHelper.moveCursorToEnd(monthsField);
                }
            }
        } else
        if(view == key8Button)
        {
            if(amountField.isFocused())
            {
                if(amountField.getSelectionStart() == amountField.getText().length())
                {
                    amountField.setText(appendToAmount("8"));
                    ViewHelper.moveCursorToEnd(amountField);
                }
            } else
            if(yearsField.isFocused())
            {
                if(yearsField.getSelectionStart() == yearsField.getText().length())
                {
                    yearsField.setText(appendToYears("8"));
                    ViewHelper.moveCursorToEnd(yearsField);
                }
            } else
            if(rateField.isFocused())
            {
                if(rateField.getSelectionStart() == rateField.getText().length())
                {
                    rateField.setText(appendToRate("8"));
                    ViewHelper.moveCursorToEnd(rateField);
                }
            } else
            if(monthsField.isFocused())
            {
                if(monthsField.getSelectionStart() == monthsField.getText().length())
                {
                    monthsField.setText(appendToMonths("8"));
                    ViewHelper.moveCursorToEnd(monthsField);
                }
            }
        } else
        if(view == key9Button)
        {
            if(amountField.isFocused())
            {
                if(amountField.getSelectionStart() == amountField.getText().length())
                {
                    amountField.setText(appendToAmount("9"));
                    ViewHelper.moveCursorToEnd(amountField);
                }
            } else
            if(yearsField.isFocused())
            {
                if(yearsField.getSelectionStart() == yearsField.getText().length())
                {
                    yearsField.setText(appendToYears("9"));
                    ViewHelper.moveCursorToEnd(yearsField);
                }
            } else
            if(rateField.isFocused())
            {
                if(rateField.getSelectionStart() == rateField.getText().length())
                {
                    rateField.setText(appendToRate("9"));
                    ViewHelper.moveCursorToEnd(rateField);
                }
            } else
            if(monthsField.isFocused())
            {
                if(monthsField.getSelectionStart() == monthsField.getText().length())
                {
                    monthsField.setText(appendToMonths("9"));
                    ViewHelper.moveCursorToEnd(monthsField);
                }
            }
        } else
        if(view == decimalButton)
        {
            if(amountField.isFocused())
            {
                if(amountField.getSelectionStart() == amountField.getText().length())
                {
                    amountField.setText(appendToAmount("."));
                    ViewHelper.moveCursorToEnd(amountField);
                }
            } else
            if(yearsField.isFocused())
            {
                if(yearsField.getSelectionStart() == yearsField.getText().length())
                {
                    yearsField.setText(appendToYears("."));
                    ViewHelper.moveCursorToEnd(yearsField);
                }
            } else
            if(rateField.isFocused())
            {
                if(rateField.getSelectionStart() == rateField.getText().length())
                {
                    rateField.setText(appendToRate("."));
                    ViewHelper.moveCursorToEnd(rateField);
                }
            } else
            if(monthsField.isFocused())
            {
                if(monthsField.getSelectionStart() == monthsField.getText().length())
                {
                    monthsField.setText(appendToMonths("."));
                    ViewHelper.moveCursorToEnd(monthsField);
                }
            }
        } else
        if(view == backspaceButton)
        {
            // The amount loses its last character without regrouping, so "1,234" becomes "1,23".
            // Its commas are set right when the next key runs formatNumber.
            if(amountField.isFocused())
            {
                if(!InputChecks.textEquals(amountField, ""))
                {
                    String text = amountField.getText().toString();
                    amountField.setText(text.substring(0, text.length() - 1));
                    ViewHelper.moveCursorToEnd(amountField);
                }
            } else
            if(yearsField.isFocused())
            {
                if(!InputChecks.textEquals(yearsField, ""))
                {
                    // The other three fields are regrouped after shortening: "12,345" loses its
                    // "5", and formatNumber turns "12,34" into "1,234".
                    String shortened = TextHelper.dropLast(1, 0, yearsField.getText().toString());
                    if(shortened.length() > 0)
                    {
                        yearsField.setText(formatNumber(shortened));
                    } else
                    {
                        // Empty text is written directly because formatNumber would throw on it.
                        // The focused field's watcher then turns it into "0".
                        if(shortened.length() == 0)
                            yearsField.setText("");
                    }
                    ViewHelper.moveCursorToEnd(yearsField);
                }
            } else
            if(rateField.isFocused())
            {
                if(!InputChecks.textEquals(rateField, ""))
                {
                    String shortened = TextHelper.dropLast(1, 0, rateField.getText().toString());
                    if(shortened.length() > 0)
                    {
                        rateField.setText(formatNumber(shortened));
                    } else
                    {
                        if(shortened.length() == 0)
                            rateField.setText("");
                    }
                    ViewHelper.moveCursorToEnd(rateField);
                }
            } else
            if(monthsField.isFocused())
            {
                if(!InputChecks.textEquals(monthsField, ""))
                {
                    String shortened = TextHelper.dropLast(1, 0, monthsField.getText().toString());
                    if(shortened.length() > 0)
                    {
                        monthsField.setText(formatNumber(shortened));
                    } else
                    {
                        if(shortened.length() == 0)
                            monthsField.setText("");
                    }
                    ViewHelper.moveCursorToEnd(monthsField);
                }
            }
        } else
        if(view == clearButton)
            if(amountField.isFocused())
            {
                amountField.setText("");
                yearsField.setText("");
            } else
            {
                if(yearsField.isFocused())
                {
                    amountField.setText("");
                    yearsField.setText("");
                }
            }
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, for
     * example after a configuration change.
     */
    public InvestmentFragment()
    {
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // Binds all views, routes keypad clicks to onClick, and ends with one recalculate on the
        // layout's initial field text.
        View view = layoutinflater.inflate(R.layout.fragment_sip, viewgroup, false);
         scrollView = view.findViewById(R.id.sip_scroll);
         outerLayout = view.findViewById(R.id.sip_outer);
         resultLayout = view.findViewById(R.id.sip_result);
         amountField = view.findViewById(R.id.sip_amount);
         yearsField = view.findViewById(R.id.sip_years);
         rateField = view.findViewById(R.id.sip_rate);
         monthsField = view.findViewById(R.id.sip_months);
         totalText = view.findViewById(R.id.sip_total);
         discountedText = view.findViewById(R.id.sip_discounted);
         actionButton = view.findViewById(R.id.sip_action);
         summaryText = view.findViewById(R.id.sip_summary);
         balanceText = view.findViewById(R.id.sip_balance);
         interestText = view.findViewById(R.id.sip_interest);
         // Keeps the system keyboard from opening when a field gets focus, so text comes in
         // through the keypad buttons.
         amountField.setShowSoftInputOnFocus(false);
         yearsField.setShowSoftInputOnFocus(false);
         rateField.setShowSoftInputOnFocus(false);
         monthsField.setShowSoftInputOnFocus(false);
         key0Button = view.findViewById(R.id.sip_key_0);
         key00Button = view.findViewById(R.id.sip_key_00);
         key1Button = view.findViewById(R.id.sip_key_1);
         key2Button = view.findViewById(R.id.sip_key_2);
         key3Button = view.findViewById(R.id.sip_key_3);
         key4Button = view.findViewById(R.id.sip_key_4);
         key5Button = view.findViewById(R.id.sip_key_5);
         key6Button = view.findViewById(R.id.sip_key_6);
         key7Button = view.findViewById(R.id.sip_key_7);
         key8Button = view.findViewById(R.id.sip_key_8);
         key9Button = view.findViewById(R.id.sip_key_9);
         decimalButton = view.findViewById(R.id.sip_key_dot);
         clearButton = view.findViewById(R.id.sip_key_clear);
         backspaceButton = view.findViewById(R.id.sip_key_back);
         key0Button.setOnClickListener(this);
         key00Button.setOnClickListener(this);
         key1Button.setOnClickListener(this);
         key2Button.setOnClickListener(this);
         key3Button.setOnClickListener(this);
         key4Button.setOnClickListener(this);
         key5Button.setOnClickListener(this);
         key6Button.setOnClickListener(this);
         key7Button.setOnClickListener(this);
         key8Button.setOnClickListener(this);
         key9Button.setOnClickListener(this);
         decimalButton.setOnClickListener(this);
         backspaceButton.setOnClickListener(this);
         clearButton.setOnClickListener(this);
         // Must run before setupInputField attaches the watchers, which call equals on the stored
         // texts and would throw on null.
         saveInputs();
         actionButton.setOnClickListener(new ActionClickListener(this));
         outerLayout.setOnTouchListener(new OuterTouchListener(this));
         setupInputField( amountField);
         setupInputField( yearsField);
         setupInputField( rateField);
         setupInputField( monthsField);
         // The first calculation reads the layout's initial text, so the rate field must already
         // hold a number, as recalculate requires. Nothing is measured yet, so the bitmap capture
         // inside returns null.
         recalculate();
        return view;
    }

 
 
}
