/*
 * A keypad-driven screen that computes the future value of a fixed monthly payment from three text
 * fields. onCreateView binds the views and routes every keypad button to onClick. It calls
 * saveInputs, attaches the touch and text watchers through setupInput, and then runs updateResult
 * once. Each key press goes to the focused field's append method, which builds the new text and
 * regroups it with commas through formatNumber; delete and clear edit the fields directly. The
 * watchers then rewrite leading zeros and empty text, cap the rate at two decimals and blank the
 * result views when the rate or years change. updateResult reads the fields back with the commas
 * stripped and fills the summary, future value, total paid and interest views.
 */
package investment;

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
import strings.StringHelper;
import braralio.CurrencyFormats;
import braralio.ViewHelper;
import helpers.CharHelper;
import helpers.CursorHelper;
import helpers.InputChecks;
import textutil.TextHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Computes the future value of a fixed monthly payment. paymentInput holds the payment, yearsInput
 * the whole years, and rateInput the yearly rate in percent. Digits come from the keypad
 * buttons in this layout.
 */
public class CalculatorFragment extends Fragment implements View.OnClickListener {
    public LinearLayout rootLayout;
    public ScrollView scrollView;
    public TextView resultText;
    public TextView futureValueText;
    public TextView totalPaymentsText;
    public TextView interestText;
    public LinearLayout resultLayout;
    /**
     * The three entry fields. The shared listeners in setupInput pick their branch by comparing a
     * field's id with these fields' ids.
     */
    public EditText paymentInput;
    public EditText yearsInput;
    public EditText rateInput;
    public Button actionButton;
    /**
     * onClick tells the keypad buttons apart by identity, so each must be the instance found in
     * onCreateView.
     */
    public Button button0;
    public Button button00;
    public Button button1;
    public Button button2;
    public Button button3;
    public Button button4;
    public Button button5;
    public Button button6;
    public Button button7;
    public Button button8;
    public Button button9;
    public Button decimalButton;
    public Button deleteButton;
    public Button clearButton;
    /**
     * The years text captured by saveInputs, trimmed. Within this class it is assigned only there,
     * so the years watcher compares each change against the text saved at creation.
     */
    public String yearsText;
    /**
     * saveInputs sets it first; after that the rate watcher's afterTextChanged overwrites it with
     * the raw field text on every change.
     */
    public String rateText;

    /**
     * Rebuilds a number with a comma before every group of three integer digits and keeps any sign
     * and fraction. For example, "1234567.8" gives "1,234,567.8", and already grouped text such as
     * "1,2345" gives "12,345".
     */
    public static String formatNumber(String input) {
        input = input.replaceAll(",", "");
        String fraction = "";

        // The first character is read unconditionally, so the input must be non-empty. Every
        // caller here passes either a key string or text checked to be non-empty.
        char firstLetter = input.charAt(0);
        String formatedInput = "";

        // A leading '+' or '-' is kept in front, and every '+' or '-' is then removed from the
        // rest, so "-1234" becomes "-1,234".
        if (firstLetter == '+' || firstLetter == '-') {
            formatedInput = CharHelper.concat(formatedInput, firstLetter);
            input = input.replaceAll("[-\\+]", "");
        }
        //if input has a fraction, strip fraction from input and save it for later
        String[] parts = input.split("\\.", -1);

        // Only text that splits into exactly two parts is separated. With no dot the whole text
        // stays in input and goes through grouping; the -1 keeps the empty tail of a trailing dot,
        // so "1234." gives "1,234.".
        if (parts.length == 2) {
            input = parts[0];
            fraction = "." + parts[1];
        }
        int inputLength = input.length();
        // A comma goes before position i when the count of digits from i to the end is a multiple
        // of three. For "1234567" (length 7), that happens at i = 1 and i = 4, giving "1,234,567".
        for (int i = 0; i < inputLength; i++) {
            //check if we've reached the 3rd (multiple variable) character ,
            //AND make sure we don't add a comma BEFORE the input (at index 0)
            if ((inputLength - i) % 3 == 0 && i != 0) {
                formatedInput = StringHelper.concat(formatedInput, ",");
            }
            formatedInput = StringHelper.newBuilder(formatedInput).append(input.charAt(i)).toString();
        }
        // The fraction is appended as it was split off, point included, or as nothing when there
        // was no single point.
        return StringHelper.concat(formatedInput, fraction);
    }

    /**
     * Reads the three fields, converts the yearly percentage to a compound monthly rate and writes
     * four result views. It then scrolls so the results come into sight.
     */
    public final void updateResult() {
        // Empty or unparseable payment and years text both count as 0, which makes every figure 0
        // without an exception.
        double payment = parsePayment();
        int years = parseYears();
        // The rate is parsed with no guard once the keypad's grouping commas are stripped. Its text
        // must be a plain decimal number, or a NumberFormatException reaches the caller, including
        // onCreateView.
        double rate = Double.parseDouble(this.rateInput.getText().toString().replace(",", "").trim());
        // Traced with a payment of 1000, 1 year and 12 percent: months is 12 and the monthly rate
        // is 1.12^(1/12) - 1, about 0.0094888. The future value is (1.12 - 1) / 0.0094888 * 1000 *
        // 1.0094888, about 12,766. The total paid is 12,000, leaving about 766 of interest.
        int months = years * 12;
        // monthly rate equivalent to the yearly percentage
        double monthlyRate = Math.pow((1.0d + (rate / 100.0d)), 1.0d / 12) - 1.0d;

        // future value of the monthly payments, each made at the start of the month; at a zero
        // rate it is just what was paid
        double futureValue = monthlyRate == 0.0d ? (double) months * payment : (Math.pow(1.0d + monthlyRate, months) - 1.0d) / monthlyRate * payment * (1.0d + monthlyRate);
        // Double arithmetic, so a total past Integer.MAX_VALUE does not wrap. For example,
        // 9,999,999 a month for 18 years (216 months) is 2,159,999,784.
        double totalPayments = months * payment;
        // The payment is passed as String.valueOf of a double, so 1000 arrives as "1000.0". The
        // rate is printed with two decimals in the default locale, so 12 shows as "12.00", or as
        // "12,00" where the locale uses a decimal comma.
        this.resultText.setText(((getResources().getString(R.string.monthly_sip_summary_1) + " ") + ViewHelper.formatRupees(String.valueOf(payment)) + " ") + getResources().getString(R.string.monthly_sip_summary_2) + " " + years + " " + getResources().getString(R.string.monthly_sip_summary_3) + " " + String.format(Locale.getDefault(), "%.2f", new Object[]{Double.valueOf(rate)}) + getResources().getString(R.string.monthly_sip_summary_4));
        // The future value and total paid both go through the same
        // CurrencyFormats.wholeNumberFormat and ViewHelper.formatRupees chain, so the two figures
        // match in style.
        this.futureValueText.setText(ViewHelper.formatRupees(CurrencyFormats.wholeNumberFormat.format(futureValue)));
        this.totalPaymentsText.setText(ViewHelper.formatRupees(CurrencyFormats.wholeNumberFormat.format(totalPayments)));
        // The interest earned is the future value less the total paid, in the future value's format.
        this.interestText.setText(getString(R.string.monthly_sip_interest, new Object[]{ViewHelper.formatRupees(CurrencyFormats.wholeNumberFormat.format(futureValue - totalPayments))}));


        try {
            // Scrolls to just above the result block's y position. If the runtime lacks the
            // method, the fallback scrolls to a fixed offset instead.
            this.scrollView.smoothScrollTo(0, ((int) this.resultLayout.getY()) - 3);
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
            this.scrollView.smoothScrollTo(0, 264);
        }

    }


    /**
     * Returns the field text with one key appended and regrouped, or the current text unchanged
     * when the key is a second point or would pass the limits below. Lengths count the commas
     * already in the field.
     */
    public final String appendRate(String input) {
        // The current text includes its grouping commas, so every length limit below counts commas
        // as well as digits.
        String string = this.rateInput.getText().toString();

        String fallback = "";
        String decimals = string.contains(".") ? TextHelper.substringAfter('.', 1, string) : "";
        // On an empty field any key is taken as it is. A point gives ".", since formatNumber
        // splits it into two empty parts; the rate watcher then replaces that with "0" while the
        // field is focused.
        if (string.equals("")) {
            return formatNumber(input);
        } else if (!string.contains(".") && string.length() <= 14) {
            // Without a point, "00" is accepted up to 13 characters and any other key up to 14.
            // For example, "1,234" plus "5" regroups to "12,345".
            if (string.length() <= 13 && input.equals("00")) {
                return formatNumber(string.concat(input));
            }

            if (input.equals("00") && string.length() >= 14) return formatNumber(string);

            return formatNumber(string.concat(input));


        } else if (!string.contains(".") && string.length() == 15 || !string.contains(".") && string.length() == 17) {
            // Without a point, text of 15 or 17 characters is returned regrouped but unchanged.
            return formatNumber(string);
        } else if (string.contains(".") && decimals.length() <= 1) {
            // After a point, "00" is taken only when no decimal follows yet, so "12." becomes
            // "12.00". A second point, or "00" after one decimal, is ignored. A single digit is
            // appended, so "12.5" plus "3" gives "12.53".
            if (input.equals("00") && decimals.length() == 0) {
                return formatNumber(string.concat(input));
            }
            if (input.equals(".") || input.equals("00") && decimals.length() >= 1) return formatNumber(string);

            return formatNumber(string.concat(input));
        } else if (string.contains(".") && decimals.length() == 2) {
            // Two decimals is the ceiling, and every further key is ignored.
            return formatNumber(string);
        } else return fallback;
    }


    /**
     * Same rules as appendRate, applied to yearsInput.
     */
    public final String appendYears(String input) {
        // A point is accepted here as well, but parseYears reads any fraction as 0, and the years
        // watcher turns "0." back into "0".
        String string = this.yearsInput.getText().toString();

        String fallback = "";
        String decimals = string.contains(".") ? TextHelper.substringAfter('.', 1, string) : "";
        if (string.equals("")) {
            return formatNumber(input);
        } else if (!string.contains(".") && string.length() <= 14) {
            if (string.length() <= 13 && input.equals("00")) {
                return formatNumber(string.concat(input));
            }

            if (input.equals("00") && string.length() >= 14) return formatNumber(string);

            return formatNumber(string.concat(input));


        } else if (!string.contains(".") && string.length() == 15 || !string.contains(".") && string.length() == 17) {
            return formatNumber(string);
        } else if (string.contains(".") && decimals.length() <= 1) {
            if (input.equals("00") && decimals.length() == 0) {
                return formatNumber(string.concat(input));
            }
            if (input.equals(".") || input.equals("00") && decimals.length() >= 1) return formatNumber(string);

            return formatNumber(string.concat(input));
        } else if (string.contains(".") && decimals.length() == 2) {
            return formatNumber(string);
        } else return fallback;
    }

    /**
     * Same rules as appendRate, applied to paymentInput.
     */
    public final String appendPayment(String input) {
        // parsePayment keeps the fraction, so text built here such as "12.53" is used as 12.53 in
        // updateResult.
        String string = this.paymentInput.getText().toString();

        String fallback = "";
        String decimals = string.contains(".") ? TextHelper.substringAfter('.', 1, string) : "";
        if (string.equals("")) {
            return formatNumber(input);
        } else if (!string.contains(".") && string.length() <= 14) {
            if (string.length() <= 13 && input.equals("00")) {
                return formatNumber(string.concat(input));
            }

            if (input.equals("00") && string.length() >= 14) return formatNumber(string);

            return formatNumber(string.concat(input));


        } else if (!string.contains(".") && string.length() == 15 || !string.contains(".") && string.length() == 17) {
            return formatNumber(string);
        } else if (string.contains(".") && decimals.length() <= 1) {
            if (input.equals("00") && decimals.length() == 0) {
                return formatNumber(string.concat(input));
            }
            if (input.equals(".") || input.equals("00") && decimals.length() >= 1) return formatNumber(string);

            return formatNumber(string.concat(input));
        } else if (string.contains(".") && decimals.length() == 2) {
            return formatNumber(string);
        } else return fallback;
    }

    /**
     * Returns 0 for empty or unparseable text. Grouping commas are stripped first, so "1,200" gives
     * 1200, but a decimal such as "2.5" yields 0.
     */
    public final int parseYears() {

        // Text beyond the int range also lands in the catch, so "99,999,999,999" reads as 0 years.
        int value = 0;
        try {
            value = Integer.parseInt(this.yearsInput.getText().toString().replace(",", "").trim());
        } catch (Exception e) {

        }
        return value;
    }


    /**
     * Grouping commas are stripped before parsing, and a fraction is kept. Empty or unparseable
     * text yields 0.
     */
    public final double parsePayment() {

        double value = 0;
        String text = this.paymentInput.getText().toString();
        text = text.replace(",", "");
        try {

            // A lone "." fails here and yields 0, while a trailing point such as "12." parses as
            // 12.0.
            value = Double.parseDouble(text.trim());
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * Attaches one touch listener and one text watcher to the given field. Both are shared by all
     * three fields and branch on the field's id. It must run after saveInputs, because the
     * watchers read rateText and yearsText.
     */
    public final void setupInput(EditText input) {

        input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the payment field rewrites it as a plain number without commas, so
                // "12,500.5" becomes "12500.5". Unparseable text becomes "0".
                if (view.getId() == paymentInput.getId()) {
                    String text = BigDecimal.valueOf(parsePayment()).stripTrailingZeros().toPlainString();
                    input.setText(text);
                    // The filter is installed after setText, so it caps later edits at 17
                    // characters, not the text just written. That is the keypad's longest grouped
                    // text, "99,999,999,999.99", so nothing it writes is cut.
                    input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
                }


                // Returning false leaves the touch unconsumed, so the field still takes focus and
                // places its cursor as usual.
                return false;
            }
        });


        // The setText and replace calls made inside this watcher re-enter it with the new text.
        input.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                if (input.getId() == rateInput.getId()) {
                    // Refreshed here, after onTextChanged has already compared against the old
                    // value.
                    rateText = CalculatorFragment.this.rateInput.getText().toString();
                    String current = rateText;
                    // The separator is the '.' the keypad always inserts, whatever the locale.
                    char decimalSep =
                            ((DecimalFormat) NumberFormat.getInstance(Locale.US)).getDecimalFormatSymbols().getDecimalSeparator();
                    int sepIndex = current.indexOf(decimalSep);
                    if (sepIndex >= 0) {
                        // The substring starts at the point and stops before the last character,
                        // so its length passes 2 only once three or more characters follow the
                        // point. For "1.234" it is ".23", which gets the text trimmed to "1.23";
                        // for "1.23" it is ".2", which is kept.
                        String fraction = current.substring(sepIndex, current.length() - 1);
                        if (fraction.length() > 2) {
                            String trimmed = TextHelper.dropLast(1, 0, current);
                            // The replacement re-runs the watchers on the trimmed text, which now
                            // passes the check and is left alone.
                            editable.replace(0, editable.length(), trimmed);
                        }
                    }

                }
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Rate rewrites happen only while the field is focused, so text set on an
                // unfocused field keeps its leading zeros.
                if (input.getId() == rateInput.getId()) {
                    if (input.hasFocus()) {
                        String text = input.getText().toString();
                        if (!TextUtils.isEmpty(text) && !text.startsWith(".")) {
                            // A leading zero before a point stays, so "0.5" can be typed.
                            if (text.startsWith("0") && !text.contains(".")) {
                                int value = 0;
                                try {
                                    // "05" parses to 5 and is rewritten as "5". "0" equals its own
                                    // parse and is left untouched, which ends the re-entry.
                                    value = Integer.parseInt(rateInput.getText().toString().trim());
                                } catch (Exception e) {
                                }
                                if (!text.equals(String.valueOf(value))) {
                                    input.setText(String.valueOf(value));
                                    input.setSelection(String.valueOf(value).length());
                                }
                            }
                        } else {
                            // Empty text or a leading point becomes "0". After deleting the last
                            // digit while focused, the rate field is therefore left as "0" rather
                            // than empty.
                            input.setText(String.valueOf(0));
                            input.setSelection(String.valueOf(0).length());
                        }
                        // onTextChanged runs before afterTextChanged, so rateText still holds
                        // the previous text here. Results are cleared only when the text really
                        // changed.
                        if (!rateText.equals(String.valueOf(charSequence))) {
                            // Blanking the results signals that they no longer match the inputs
                            // until updateResult runs again.
                            futureValueText.setText("");
                            resultText.setText("");
                            totalPaymentsText.setText("");
                            interestText.setText("");
                        }

                    }
                } else if (input.getId() == paymentInput.getId()) {
                    if (input.hasFocus()) {
                        String text = input.getText().toString();
                        if (!TextUtils.isEmpty(text)) {
                            // Leading zeros go through parsePayment, so "05" becomes "5", and "0."
                            // becomes "0" because it parses as 0. This branch does not blank the
                            // results.
                            if (text.startsWith("0") && text.length() > 1) {
                                input.setText(BigDecimal.valueOf(parsePayment()).stripTrailingZeros().toPlainString());
                                input.setSelection(input.length());
                            }
                        } else {
                            input.setText(String.valueOf(0));
                            input.setSelection(String.valueOf(0).length());
                        }

                    }
                } else if (input.getId() == yearsInput.getId()) {
                    if (input.hasFocus()) {
                        String text = input.getText().toString();
                        if (!TextUtils.isEmpty(text)) {
                            // "05" becomes "5". "0." becomes "0" because parseYears reads any text
                            // with a point as 0.
                            if (text.startsWith("0") && text.length() > 1) {
                                input.setText(String.valueOf(parseYears()));
                                input.setSelection(String.valueOf(parseYears()).length());
                            }
                        } else {
                            input.setText(String.valueOf(0));
                            input.setSelection(String.valueOf(0).length());
                        }
                        // yearsText comes from saveInputs only, so the results are blanked
                        // whenever the new text differs from the text saved at creation.
                        if (!yearsText.equals(String.valueOf(charSequence))) {
                            futureValueText.setText("");
                            resultText.setText("");
                            totalPaymentsText.setText("");
                            interestText.setText("");

                        }

                    }
                }
            }
        });
    }

    /**
     * Captures the starting years and rate text, so the watchers have non-null values to compare
     * against.
     */
    public final void saveInputs() {
        this.yearsText = this.yearsInput.getText().toString().trim();

        this.rateText = this.rateInput.getText().toString().trim();
    }

    @Override
    public final void onClick(View view) {
        // Every key branch checks the fields in the same order: payment, then years, then rate. A
        // key acts only when the selection starts at the end of the text; otherwise, or with no
        // field focused, the press does nothing.
        if (view == button0) {
            if (paymentInput.isFocused()) {
                if (paymentInput.getSelectionStart() == paymentInput.getText().length()) {
                    paymentInput.setText(appendPayment("0"));
                    CursorHelper.moveCursorToEnd(paymentInput);
                }
            } else if (yearsInput.isFocused()) {
                if (yearsInput.getSelectionStart() == yearsInput.getText().length()) {
                    yearsInput.setText(appendYears("0"));
                    CursorHelper.moveCursorToEnd(yearsInput);
                }
            } else if (rateInput.isFocused()) {
                if (rateInput.getSelectionStart() == rateInput.getText().length()) {
                    rateInput.setText(appendRate("0"));
                    CursorHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == button00) {
            if (paymentInput.isFocused()) {
                if (paymentInput.getSelectionStart() == paymentInput.getText().length()) {
                    paymentInput.setText(appendPayment("00"));
                    CursorHelper.moveCursorToEnd(paymentInput);
                }
            } else if (yearsInput.isFocused()) {
                if (yearsInput.getSelectionStart() == yearsInput.getText().length()) {
                    yearsInput.setText(appendYears("00"));
                    CursorHelper.moveCursorToEnd(yearsInput);
                }
            } else if (rateInput.isFocused()) {
                if (rateInput.getSelectionStart() == rateInput.getText().length()) {
                    rateInput.setText(appendRate("00"));
                    CursorHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == button1) {
            if (paymentInput.isFocused()) {
                if (paymentInput.getSelectionStart() == paymentInput.getText().length()) {
                    paymentInput.setText(appendPayment("1"));
                    CursorHelper.moveCursorToEnd(paymentInput);
                }
            } else if (yearsInput.isFocused()) {
                if (yearsInput.getSelectionStart() == yearsInput.getText().length()) {
                    yearsInput.setText(appendYears("1"));
                    CursorHelper.moveCursorToEnd(yearsInput);
                }
            } else if (rateInput.isFocused()) {
                if (rateInput.getSelectionStart() == rateInput.getText().length()) {
                    rateInput.setText(appendRate("1"));
                    CursorHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == button2) {
            if (paymentInput.isFocused()) {
                if (paymentInput.getSelectionStart() == paymentInput.getText().length()) {
                    paymentInput.setText(appendPayment("2"));
                    CursorHelper.moveCursorToEnd(paymentInput);
                }
            } else if (yearsInput.isFocused()) {
                if (yearsInput.getSelectionStart() == yearsInput.getText().length()) {
                    yearsInput.setText(appendYears("2"));
                    CursorHelper.moveCursorToEnd(yearsInput);
                }
            } else if (rateInput.isFocused()) {
                if (rateInput.getSelectionStart() == rateInput.getText().length()) {
                    rateInput.setText(appendRate("2"));
                    CursorHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == button3) {
            if (paymentInput.isFocused()) {
                if (paymentInput.getSelectionStart() == paymentInput.getText().length()) {
                    paymentInput.setText(appendPayment("3"));
                    CursorHelper.moveCursorToEnd(paymentInput);
                }
            } else if (yearsInput.isFocused()) {
                if (yearsInput.getSelectionStart() == yearsInput.getText().length()) {
                    yearsInput.setText(appendYears("3"));
                    CursorHelper.moveCursorToEnd(yearsInput);
                }
            } else if (rateInput.isFocused()) {
                if (rateInput.getSelectionStart() == rateInput.getText().length()) {
                    rateInput.setText(appendRate("3"));
                    CursorHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == button4) {
            if (paymentInput.isFocused()) {
                if (paymentInput.getSelectionStart() == paymentInput.getText().length()) {
                    paymentInput.setText(appendPayment("4"));
                    CursorHelper.moveCursorToEnd(paymentInput);
                }
            } else if (yearsInput.isFocused()) {
                if (yearsInput.getSelectionStart() == yearsInput.getText().length()) {
                    yearsInput.setText(appendYears("4"));
                    CursorHelper.moveCursorToEnd(yearsInput);
                }
            } else if (rateInput.isFocused()) {
                if (rateInput.getSelectionStart() == rateInput.getText().length()) {
                    rateInput.setText(appendRate("4"));
                    CursorHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == button5) {
            if (paymentInput.isFocused()) {
                if (paymentInput.getSelectionStart() == paymentInput.getText().length()) {
                    paymentInput.setText(appendPayment("5"));
                    CursorHelper.moveCursorToEnd(paymentInput);
                }
            } else if (yearsInput.isFocused()) {
                if (yearsInput.getSelectionStart() == yearsInput.getText().length()) {
                    yearsInput.setText(appendYears("5"));
                    CursorHelper.moveCursorToEnd(yearsInput);
                }
            } else if (rateInput.isFocused()) {
                if (rateInput.getSelectionStart() == rateInput.getText().length()) {
                    rateInput.setText(appendRate("5"));
                    CursorHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == button6) {
            if (paymentInput.isFocused()) {
                if (paymentInput.getSelectionStart() == paymentInput.getText().length()) {
                    paymentInput.setText(appendPayment("6"));
                    CursorHelper.moveCursorToEnd(paymentInput);
                }
            } else if (yearsInput.isFocused()) {
                if (yearsInput.getSelectionStart() == yearsInput.getText().length()) {
                    yearsInput.setText(appendYears("6"));
                    CursorHelper.moveCursorToEnd(yearsInput);
                }
            } else if (rateInput.isFocused()) {
                if (rateInput.getSelectionStart() == rateInput.getText().length()) {
                    rateInput.setText(appendRate("6"));
                    CursorHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == button7) {
            if (paymentInput.isFocused()) {
                if (paymentInput.getSelectionStart() == paymentInput.getText().length()) {
                    paymentInput.setText(appendPayment("7"));
                    CursorHelper.moveCursorToEnd(paymentInput);
                }
            } else if (yearsInput.isFocused()) {
                if (yearsInput.getSelectionStart() == yearsInput.getText().length()) {
                    yearsInput.setText(appendYears("7"));
                    CursorHelper.moveCursorToEnd(yearsInput);
                }
            } else if (rateInput.isFocused()) {
                if (rateInput.getSelectionStart() == rateInput.getText().length()) {
                    rateInput.setText(appendRate("7"));
                    CursorHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == button8) {
            if (paymentInput.isFocused()) {
                if (paymentInput.getSelectionStart() == paymentInput.getText().length()) {
                    paymentInput.setText(appendPayment("8"));
                    CursorHelper.moveCursorToEnd(paymentInput);
                }
            } else if (yearsInput.isFocused()) {
                if (yearsInput.getSelectionStart() == yearsInput.getText().length()) {
                    yearsInput.setText(appendYears("8"));
                    CursorHelper.moveCursorToEnd(yearsInput);
                }
            } else if (rateInput.isFocused()) {
                if (rateInput.getSelectionStart() == rateInput.getText().length()) {
                    rateInput.setText(appendRate("8"));
                    CursorHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == button9) {
            if (paymentInput.isFocused()) {
                if (paymentInput.getSelectionStart() == paymentInput.getText().length()) {
                    paymentInput.setText(appendPayment("9"));
                    CursorHelper.moveCursorToEnd(paymentInput);
                }
            } else if (yearsInput.isFocused()) {
                if (yearsInput.getSelectionStart() == yearsInput.getText().length()) {
                    yearsInput.setText(appendYears("9"));
                    CursorHelper.moveCursorToEnd(yearsInput);
                }
            } else if (rateInput.isFocused()) {
                if (rateInput.getSelectionStart() == rateInput.getText().length()) {
                    rateInput.setText(appendRate("9"));
                    CursorHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == decimalButton) {
            if (paymentInput.isFocused()) {
                if (paymentInput.getSelectionStart() == paymentInput.getText().length()) {
                    paymentInput.setText(appendPayment("."));
                    CursorHelper.moveCursorToEnd(paymentInput);
                }
            } else if (yearsInput.isFocused()) {
                if (yearsInput.getSelectionStart() == yearsInput.getText().length()) {
                    yearsInput.setText(appendYears("."));
                    CursorHelper.moveCursorToEnd(yearsInput);
                }
            } else if (rateInput.isFocused()) {
                if (rateInput.getSelectionStart() == rateInput.getText().length()) {
                    rateInput.setText(appendRate("."));
                    CursorHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == deleteButton) {
            if (paymentInput.isFocused()) {
                // Does nothing on empty text. Deleting the only character leaves "", which the
                // focused payment watcher turns into "0".
                if (!InputChecks.textEquals(paymentInput, "")) {
                    String text = paymentInput.getText().toString();
                    // Payment loses its last character without regrouping, unlike years and
                    // rate below.
                    paymentInput.setText(text.substring(0, text.length() - 1));
                    CursorHelper.moveCursorToEnd(paymentInput);
                }
            } else if (yearsInput.isFocused()) {
                if (!InputChecks.textEquals(yearsInput, "")) {
                    // Drops the last character and regroups, so "12,345" becomes "12,34" and then
                    // "1,234". An empty result is set as "", which the focused watcher replaces
                    // with "0".
                    String shortened = TextHelper.dropLast(1, 0, this.yearsInput.getText().toString());
                    if (shortened.length() > 0) {
                        this.yearsInput.setText(formatNumber(shortened));
                    } else if (shortened.length() == 0) {
                        this.yearsInput.setText("");
                    }
                    CursorHelper.moveCursorToEnd(yearsInput);
                }
            } else if (rateInput.isFocused()) {
                if (!InputChecks.textEquals(rateInput, "")) {
                    String shortened = TextHelper.dropLast(1, 0, this.rateInput.getText().toString());
                    if (shortened.length() > 0) {
                        this.rateInput.setText(formatNumber(shortened));
                    } else if (shortened.length() == 0) {
                        this.rateInput.setText("");
                    }
                    CursorHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == clearButton) {
            // Clear empties payment and years together. With the rate focused, nothing is
            // cleared.
            if (paymentInput.isFocused()) {
                // The focused field's watcher turns its new empty text into "0". The other field
                // is not focused, so it stays empty.
                this.paymentInput.setText("");
                this.yearsInput.setText("");
            } else if (yearsInput.isFocused()) {
                this.paymentInput.setText("");
                this.yearsInput.setText("");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle bundle) {

        // Inflates the layout and binds every view this class uses.
        View inflate = layoutInflater.inflate(R.layout.fragment_monthly_sip, viewGroup, false);
        scrollView = inflate.findViewById(R.id.scrollView);
        rootLayout = inflate.findViewById(R.id.root);

        resultLayout = inflate.findViewById(R.id.resultLayout);
        paymentInput = inflate.findViewById(R.id.txt_amount);
        yearsInput = inflate.findViewById(R.id.txt_years);
        rateInput = inflate.findViewById(R.id.txt_return);
        resultText = inflate.findViewById(R.id.txt_result);
        futureValueText = inflate.findViewById(R.id.txt_future_value);
        totalPaymentsText = inflate.findViewById(R.id.txt_total_payments);
        interestText = inflate.findViewById(R.id.txt_total_interest);
        actionButton = inflate.findViewById(R.id.btn_guidance);

        // The system keyboard is kept from opening, so the keypad buttons are the source of typed
        // text.
        paymentInput.setShowSoftInputOnFocus(false);
        yearsInput.setShowSoftInputOnFocus(false);
        rateInput.setShowSoftInputOnFocus(false);
        this.button0 = inflate.findViewById(R.id.btn_0);
        this.button00 = inflate.findViewById(R.id.btn_00);
        this.button1 = inflate.findViewById(R.id.btn_1);
        this.button2 = inflate.findViewById(R.id.btn_2);
        this.button3 = inflate.findViewById(R.id.btn_3);
        this.button4 = inflate.findViewById(R.id.btn_4);
        this.button5 = inflate.findViewById(R.id.btn_5);
        this.button6 = inflate.findViewById(R.id.btn_6);
        this.button7 = inflate.findViewById(R.id.btn_7);
        this.button8 = inflate.findViewById(R.id.btn_8);
        this.button9 = inflate.findViewById(R.id.btn_9);
        this.decimalButton = inflate.findViewById(R.id.btn_decimal);
        this.clearButton = inflate.findViewById(R.id.btn_clear);
        this.deleteButton = inflate.findViewById(R.id.btn_delete);

        // All fourteen keypad buttons share onClick. actionButton gets its own listener below.
        this.button0.setOnClickListener(this);
        this.button00.setOnClickListener(this);
        this.button1.setOnClickListener(this);
        this.button2.setOnClickListener(this);
        this.button3.setOnClickListener(this);
        this.button4.setOnClickListener(this);
        this.button5.setOnClickListener(this);
        this.button6.setOnClickListener(this);
        this.button7.setOnClickListener(this);
        this.button8.setOnClickListener(this);
        this.button9.setOnClickListener(this);
        this.decimalButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);


        // This must run before setupInput. The watchers call equals on rateText and
        // yearsText, which stay null until this sets them.
        saveInputs();


        // Each listener object is given this fragment.
        this.actionButton.setOnClickListener(new CalculatorActionClickListener(this));
        rootLayout.setOnTouchListener(new LayoutTouchListener(this));

        // All three fields get the same listeners. saveInputs has already run, so the watchers
        // find their snapshots set.
        setupInput(paymentInput);
        setupInput(yearsInput);
        setupInput(rateInput);
        // Computes once from whatever text the fields hold after inflation. Setting text on the
        // result views does not trigger the input watchers.
        updateResult();

        // Return the View for the fragment's UI
        return inflate;
    }
}
