/*
 * Computes GST for an amount typed on an on-screen keypad, in two modes: tax added on top of the
 * amount, or tax taken out of an amount that already includes it. Keypad taps in onClick rebuild
 * the text of amountInput through appendDigit and formatWithCommas. The text watcher on
 * amountInput then calls recalculate, which reads that text, selectedMode and selectedPercentText
 * and fills the total, GST and two half-GST views. Tapping a slab sets selectedSlab and
 * selectedPercentText; onResume reloads all five slab labels from SharedPreferences and resets
 * selectedPercentText from selectedSlab. SlabEditorLauncher and SlabEditorConfirmListener work
 * directly on this screen's public fields, its preferences editor and recalculate.
 */
package calculator.all.in.one.calculator.free.simplecalculator.UIScreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import navigation.NavigationHelper;
import base.BaseActivity;
import calculator.all.in.one.calculator.free.simplecalculator.R;
import numberformat.CurrencyFormat;
import textutil.TextHelper;
import helpers.InputChecks;
import helpers.ViewHelper;

import java.text.DecimalFormat;

public class GstCalcScreen extends BaseActivity implements View.OnClickListener {

    /**
     * Points at this activity itself; SlabEditorConfirmListener uses it as the Context for its
     * toasts.
     */
    public GstCalcScreen activity;

    /**
     * The "pref_main" preferences, opened again in onResume; the editor is shared with
     * SlabEditorConfirmListener, which saves edited slab labels through it.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public FrameLayout adContainer;
    public ImageView helpIcon;

    public Button digit0Button, digit1Button, digit2Button, digit3Button, digit4Button, digit5Button, digit6Button, digit7Button, digit8Button, digit9Button, doubleZeroButton;

    public Button dotButton, clearButton, backspaceButton;

    public TextView modeLabelView, halfTotalView, halfGstView, totalView, gstValueView;

    public EditText amountInput;

    public RadioGroup modeGroup;

    public TextView slab1View, slab2View, slab3View, slab4View, slab5View;

    public LinearLayout slabEditRow;

    /**
     * Label of the selected slab, copied here by SlabEditorLauncher when its edit dialog opens;
     * the dialog field is prefilled from it.
     */
    public String pendingSlabText = "";

    public static final int DEFAULT_MODE = 0;
    /**
     * Text of the checked mode radio button; recalculate compares it with the excluded and
     * included string resources to pick a formula, and writes nothing for any other text.
     */
    public String selectedMode;

    /**
     * Slab whose label the edit dialog changes and onResume loads the percentage from. It starts at
     * 3, the slab the layout shows selected.
     */
    public int selectedSlab = 3;
    /**
     * Percentage of the selected slab as text, first set in onResume; recalculate cuts a trailing
     * % and stores the result back here, so "18%" becomes "18" after the first calculation.
     */
    public String selectedPercentText;

    public MediaPlayer clickSound;
    public Vibrator vibrator;
    public boolean soundEnabled;
    public boolean vibrateEnabled;
    /**
     * Grouping style for formatWithCommas, from the set_comma_separator preference: 0 groups the
     * whole digits in threes by hand, 1 goes through DecimalFormat.
     */
    public int commaStyle;
    /**
     * Amount and results of the most recent calculation, overwritten by each run of recalculate or
     * of the mode listener.
     */
    public double baseAmount, halfGstAmount;
    public double gstAmount;

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_gst_calc_view);

        activity = GstCalcScreen.this;
        prefs = activity.getSharedPreferences("pref_main", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        adContainer = findViewById(R.id.adContainer);
        helpIcon = findViewById(R.id.helpIcon);

        digit0Button = findViewById(R.id.digit0Button);
        doubleZeroButton = findViewById(R.id.doubleZeroButton);
        digit1Button = findViewById(R.id.digit1Button);
        digit2Button = findViewById(R.id.digit2Button);
        digit3Button = findViewById(R.id.digit3Button);
        digit4Button = findViewById(R.id.digit4Button);
        digit5Button = findViewById(R.id.digit5Button);
        digit6Button = findViewById(R.id.digit6Button);
        digit7Button = findViewById(R.id.digit7Button);
        digit8Button = findViewById(R.id.digit8Button);
        digit9Button = findViewById(R.id.digit9Button);
        dotButton = findViewById(R.id.dotButton);
        clearButton = findViewById(R.id.clearButton);
        backspaceButton = findViewById(R.id.backspaceButton);
        TextView gstLabelView = findViewById(R.id.gstLabelView);
        modeLabelView = findViewById(R.id.modeLabelView);
        halfTotalView = findViewById(R.id.halfTotalView);
        totalView = findViewById(R.id.totalView);
        gstValueView = findViewById(R.id.gstValueView);
        amountInput = findViewById(R.id.amountInput);
        modeGroup = findViewById(R.id.modeGroup);
        RadioButton defaultModeRadioButton = findViewById(R.id.modeDefaultRadio);
        RadioButton averageModeRadioButton = findViewById(R.id.modeAverageRadio);
        slab1View = findViewById(R.id.slab1View);
        slab2View = findViewById(R.id.slab2View);
        slab3View = findViewById(R.id.slab3View);
        slab4View = findViewById(R.id.slab4View);
        slab5View = findViewById(R.id.slab5View);
        slabEditRow = findViewById(R.id.slabEditRow);
        halfGstView = findViewById(R.id.halfGstView);
        // The click sound is loaded once here and released in onDestroy; setVolume(0, 0.4f) mutes
        // the left channel and plays the right one at 0.4.
        clickSound = MediaPlayer.create(activity, R.raw.btn_click);
        clickSound.setVolume(0, 0.4f);
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        digit0Button.setOnClickListener(this);
        doubleZeroButton.setOnClickListener(this);
        digit1Button.setOnClickListener(this);
        digit2Button.setOnClickListener(this);
        digit3Button.setOnClickListener(this);
        digit4Button.setOnClickListener(this);
        digit5Button.setOnClickListener(this);
        digit6Button.setOnClickListener(this);
        digit7Button.setOnClickListener(this);
        digit8Button.setOnClickListener(this);
        digit9Button.setOnClickListener(this);
        dotButton.setOnClickListener(this);
        backspaceButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // Keeps the system keyboard closed when the field gets focus, so text is entered through
        // the keypad buttons, which keep it in the format appendDigit builds.
        amountInput.setShowSoftInputOnFocus(false);

        // The starting mode comes from the radio button the layout marks checked; with none
        // checked, getCheckedRadioButtonId returns -1, findViewById returns null and this line
        // throws.
        RadioButton selected = findViewById(modeGroup.getCheckedRadioButtonId());
        selectedMode = selected.getText().toString();

        // On a mode change the mode label follows the new mode, and for the included mode
        // recalculate runs at once. The block below then recalculates in place, but only while a
        // result is already on screen.
        modeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton checked = group.findViewById(checkedId);
            selectedMode = checked.getText().toString();
            if (selectedMode.equals(getResources().getString(R.string.excluded))) {
                modeLabelView.setText(getResources().getString(R.string.with_gst));
            } else if (selectedMode.equals(getResources().getString(R.string.included))) {
                modeLabelView.setText(getResources().getString(R.string.without_gst));
                recalculate();
            }
            if (!InputChecks.textEquals(gstValueView, "") || !InputChecks.textEquals(totalView, "")) {
                if (selectedMode.equals(getResources().getString(R.string.excluded))) {
                    // Grouping commas are removed before parsing, since text such as "1,000" would
                    // make Double.parseDouble throw.
                    baseAmount = Double.parseDouble(amountInput.getText().toString().replaceAll(",", ""));
                    if (selectedPercentText.endsWith("%")) {
                        selectedPercentText = TextHelper.dropLast(1, 0, selectedPercentText);
                    }
                    // Tax is added on top: 1,000 at 18% gives GST 180, a total of 1,180 and 90 in
                    // each of the two half views.
                    gstAmount = baseAmount * Double.parseDouble(selectedPercentText) / 100d;
                    double finalAmount = baseAmount + gstAmount;
                    totalView.setText(CurrencyFormat.format(activity, finalAmount));
                    gstValueView.setText(CurrencyFormat.format(activity, gstAmount));
                    modeLabelView.setText(getResources().getString(R.string.with_gst));

                    halfGstAmount = gstAmount / 2d;
                    halfTotalView.setText(CurrencyFormat.format(activity, halfGstAmount));
                    halfGstView.setText(CurrencyFormat.format(activity, halfGstAmount));

                } else if (selectedMode.equals(getResources().getString(R.string.with_gst))) {
                    // Runs when the checked button's text equals the with_gst string; it takes the
                    // tax out of an amount that already includes it.
                    baseAmount = Double.parseDouble(amountInput.getText().toString().replaceAll(",", ""));
                    if (selectedPercentText.endsWith("%")) {
                        selectedPercentText = TextHelper.dropLast(1, 0, selectedPercentText);
                    }
                    // The tax inside an amount is the amount less amount × 100 / (100 + rate):
                    // 1,050 at 5% gives 1,050 − 1,000 = 50 GST and a total of 1,000.
                    gstAmount = baseAmount - (100 / (100 + Double.parseDouble(selectedPercentText)) * baseAmount);
                    double finalAmount = baseAmount - gstAmount;
                    totalView.setText(CurrencyFormat.format(activity, finalAmount));
                    gstValueView.setText(CurrencyFormat.format(activity, gstAmount));
                    modeLabelView.setText(getResources().getString(R.string.without_gst));

                    halfGstAmount = gstAmount / 2d;
                    halfTotalView.setText(CurrencyFormat.format(activity, halfGstAmount));
                    halfGstView.setText(CurrencyFormat.format(activity, halfGstAmount));
                }
            }
        });

        // Each slab listener records its slab number, puts all five slabs back to the plain style,
        // highlights the tapped one, takes its label as the percentage in use and recalculates
        // with it; the toast shows the label as taken.
        slab1View.setOnClickListener(v -> {
            selectedSlab = 1;
            resetSlabStyles();
            slab1View.setBackground(getResources().getDrawable(R.drawable.ic_cuntryback2));
            selectedPercentText = slab1View.getText().toString();
            slab1View.setTextColor(getResources().getColor(R.color.btn_action));
            Toast.makeText(activity, selectedPercentText, Toast.LENGTH_SHORT).show();
            recalculate();
        });
        slab2View.setOnClickListener(v -> {
            selectedSlab = 2;
            resetSlabStyles();
            slab2View.setBackground(getResources().getDrawable(R.drawable.ic_cuntryback2));
            selectedPercentText = slab2View.getText().toString();
            slab2View.setTextColor(getResources().getColor(R.color.btn_action));
            Toast.makeText(activity, selectedPercentText, Toast.LENGTH_SHORT).show();
            recalculate();
        });
        slab3View.setOnClickListener(v -> {
            selectedSlab = 3;
            resetSlabStyles();
            slab3View.setBackground(getResources().getDrawable(R.drawable.ic_cuntryback2));
            selectedPercentText = slab3View.getText().toString();
            slab3View.setTextColor(getResources().getColor(R.color.btn_action));
            Toast.makeText(activity, selectedPercentText, Toast.LENGTH_SHORT).show();
            recalculate();
        });
        slab4View.setOnClickListener(v -> {
            selectedSlab = 4;
            resetSlabStyles();
            slab4View.setBackground(getResources().getDrawable(R.drawable.ic_cuntryback2));
            selectedPercentText = slab4View.getText().toString();
            slab4View.setTextColor(getResources().getColor(R.color.btn_action));
            Toast.makeText(activity, selectedPercentText, Toast.LENGTH_SHORT).show();
            recalculate();
        });
        slab5View.setOnClickListener(v -> {
            selectedSlab = 5;
            resetSlabStyles();
            slab5View.setBackground(getResources().getDrawable(R.drawable.ic_cuntryback2));
            selectedPercentText = slab5View.getText().toString();
            slab5View.setTextColor(getResources().getColor(R.color.btn_action));
            Toast.makeText(activity, selectedPercentText, Toast.LENGTH_SHORT).show();
            recalculate();
        });

        // Opens the dialog that edits the label of the slab held in selectedSlab.
        slabEditRow.setOnClickListener(new SlabEditorLauncher(this));

        // Every change to the field's text, including the setText calls in onClick, triggers
        // recalculate, so the digit keys need no call of their own.
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                recalculate();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        helpIcon.setOnClickListener(new GstHelpClickListener(this, 4));
    }

    @Override
    public final void onResume() {
        prefs = activity.getSharedPreferences("pref_main", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Defaults used when nothing is saved: sound off, vibration on, comma style 0.
        soundEnabled = prefs.getBoolean("sound_value", false);
        vibrateEnabled = prefs.getBoolean("vibrate_value", true);
        commaStyle = prefs.getInt("set_comma_separator", 0);
        // Each slab label is read from its own key, set_gst_percentage_slab_1 to _5, which
        // SlabEditorConfirmListener writes; the defaults shown apply to a slab that was never
        // edited.
        String gstPercentage1 = prefs.getString("set_gst_percentage_slab_1", "5%");
        slab1View.setText(gstPercentage1);
        String gstPercentage2 = prefs.getString("set_gst_percentage_slab_2", "12%");
        slab2View.setText(gstPercentage2);
        String gstPercentage3 = prefs.getString("set_gst_percentage_slab_3", "18%");
        slab3View.setText(gstPercentage3);
        String gstPercentage4 = prefs.getString("set_gst_percentage_slab_4", "28%");
        slab4View.setText(gstPercentage4);
        String gstPercentage5 = prefs.getString("set_gst_percentage_slab_5", "32%");
        slab5View.setText(gstPercentage5);
        // The percentage in use is reloaded on every resume from the label of the slab last tapped.
        TextView[] slabViews = {slab1View, slab2View, slab3View, slab4View, slab5View};
        selectedPercentText = slabViews[selectedSlab - 1].getText().toString().trim();
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        // Frees the MediaPlayer created in onCreate.
        clickSound.release();
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        NavigationHelper.onBack(this);
        super.onBackPressed();
    }

    /**
     * Regroups a plain or already grouped number: existing commas are removed, a leading sign is
     * set aside, the text splits at its dot, and the whole part is grouped by commaStyle before
     * the decimal part is appended again. With style 0, "1234567.5" becomes "1,234,567.5".
     */
    public final String formatWithCommas(String input) {
        String amount = input.replaceAll(",", "");
        String sign = "";
        // The input must hold at least one character, because charAt(0) throws on an empty string;
        // every caller in this class passes non-empty text.
        char signChar = amount.charAt(0);
        if (signChar == '+' || signChar == '-') {
            sign = sign + signChar;
            // Removes every + and - in the text, not just the leading one.
            amount = amount.replaceAll("[-\\+]", "");
        }

        String dec = "";
        // The limit -1 keeps a trailing empty element, so text with a trailing dot, such as "12.",
        // splits into "12" and "" and keeps its dot.
        String[] arr = amount.split("\\.", -1);
        // Only text with exactly one dot is split; with no dot the array holds one element and the
        // whole text stays the integer part.
        if (arr.length == 2) {
            amount = arr[0];
            dec = "." + arr[1];
        }
        // The variable sign collects the whole grouped result. A comma goes before each digit
        // where the count of digits from it to the end is a multiple of 3: for "1234567", length
        // 7, commas go before index 1 and index 4, giving "1,234,567".
        if (commaStyle == 0) {
            int amountLength = amount.length();
            for (int i = 0; i < amountLength; i++) {
                if (i != 0 && ((amountLength - i) % 3 == 0)) {
                    sign += ",";
                }
                sign += amount.charAt(i);
            }
        } else if (commaStyle == 1 && !amount.isEmpty()) {
            DecimalFormat formatter = new DecimalFormat("#,##,###");
            // This branch replaces the sign with the formatted number, so the sign is not carried
            // into its result. Text with no digit before the dot, such as ".5", skips it and stays
            // as typed.
            sign = formatter.format(Double.parseDouble(amount));
        }
        return sign + dec;
    }

    /**
     * Returns the new field text for a tapped "0" to "9" or "00"; a digit is only ever added at
     * the end, and a refused tap returns the current text regrouped. Lengths count the commas too,
     * so with comma style 0 the limit works out to 12 whole digits: "12,345,678,901" has 14
     * characters and takes one more digit to become "123,456,789,012", which has 15 and takes
     * none.
     */
    public final String appendDigit(String digit) {
        String originalInput = amountInput.getText().toString();
        String decimalPart = "";
        if (originalInput.contains(".")) {
            // decimalPart is measured below to cap the decimals at two.
            decimalPart = TextHelper.substringAfter('.', 1, originalInput);
        }
        String result = "";
        // An empty field takes the digit, or "00", as its whole text.
        if (originalInput.equals("")) {
            result = formatWithCommas(digit);
        } else if (!originalInput.contains(".") && originalInput.length() <= 14) {
            if (originalInput.length() <= 13 && digit.equals("00")) {
                result = formatWithCommas(originalInput + digit);
            } else if (digit.equals("00") && originalInput.length() >= 14) {
                result = formatWithCommas(originalInput);
            } else {
                // For example "12,345" plus "7" gives "12,3457", which formatWithCommas regroups
                // to "123,457".
                result = formatWithCommas(originalInput + digit);
            }
        } else if (!originalInput.contains(".") && originalInput.length() == 15 || !originalInput.contains(".") && originalInput.length() == 17) {
            result = formatWithCommas(originalInput);
        } else if (originalInput.contains(".") && decimalPart.length() <= 1) {
            if (digit.equals("00") && decimalPart.length() == 0) {
                result = formatWithCommas(originalInput + digit);
            } else if (digit.equals("00") && decimalPart.length() >= 1) {
                result = formatWithCommas(originalInput);
            } else {
                result = formatWithCommas(originalInput + digit);
            }
        } else if (originalInput.contains(".") && decimalPart.length() == 2) {
            // Two decimals count as full: the text comes back regrouped without the digit.
            result = formatWithCommas(originalInput);
        }
        return result;
    }

    /**
     * Reads the field, picks the formula by selectedMode and writes the total, the GST and the
     * same half of the GST to both half views. An empty field only shows a toast and leaves the
     * results as they were; any exception, such as text that does not parse, is caught and the
     * views keep what they last showed.
     */
    public final void recalculate() {
        try {
            if (amountInput.getText().toString().equals("")) {
                Toast.makeText(activity, getResources().getString(R.string.please_enter_amount), Toast.LENGTH_SHORT).show();
            } else {
                if (selectedMode.equals(getResources().getString(R.string.excluded))) {
                    // A lone dot, as after the dot key on an empty field, cannot be parsed, so the
                    // results are blanked instead.
                    if (amountInput.getText().toString().equals(".")) {
                        totalView.setText("");
                        gstValueView.setText("");
                        halfTotalView.setText("");
                        halfGstView.setText("");
                        return;
                    }
                    baseAmount = Double.parseDouble(amountInput.getText().toString().replaceAll(",", ""));
                    // The % is cut off and stored back in selectedPercentText, so later calls find
                    // none to cut and parse the text as it stands.
                    if (selectedPercentText.endsWith("%")) {
                        selectedPercentText = selectedPercentText.substring(0, selectedPercentText.length() - 1);
                        try {
                            gstAmount = baseAmount * Double.parseDouble(selectedPercentText) / 100d;
                        } catch (Exception ignored) {
                            gstAmount = 0d;
                        }
                    }
                    // Excluded mode adds tax on top: 2,500 at 12% gives GST 300, a total of 2,800
                    // and 150 in each half view.
                    gstAmount = baseAmount * Double.parseDouble(selectedPercentText) / 100d;
                    double finalAmount = baseAmount + gstAmount;
                    totalView.setText(CurrencyFormat.format(activity, finalAmount));
                    gstValueView.setText(CurrencyFormat.format(activity, gstAmount));
                    modeLabelView.setText(getResources().getString(R.string.with_gst));
                    halfGstAmount = gstAmount / 2d;
                    halfTotalView.setText(CurrencyFormat.format(activity, halfGstAmount));
                    halfGstView.setText(CurrencyFormat.format(activity, halfGstAmount));

                } else if (selectedMode.equals(getResources().getString(R.string.included))) {
                    // Included mode treats the typed amount as already containing the tax.
                    if (amountInput.getText().toString().equals(".")) {
                        totalView.setText("");
                        gstValueView.setText("");
                        halfTotalView.setText("");
                        halfGstView.setText("");
                        return;
                    }
                    baseAmount = Double.parseDouble(amountInput.getText().toString().replaceAll(",", ""));
                    if (selectedPercentText.endsWith("%")) {
                        selectedPercentText = selectedPercentText.substring(0, selectedPercentText.length() - 1);
                    }
                    // Tax is backed out of a tax-inclusive amount: 1,180 at 18% gives 100 / 118 ×
                    // 1,180 = 1,000, so GST is 180, the total view shows 1,000 and each half view
                    // 90.
                    gstAmount = baseAmount - (100 / (100 + Double.parseDouble(selectedPercentText)) * baseAmount);
                    double finalAmount = baseAmount - gstAmount;
                    totalView.setText(CurrencyFormat.format(activity, finalAmount));
                    gstValueView.setText(CurrencyFormat.format(activity, gstAmount));
                    modeLabelView.setText(getResources().getString(R.string.without_gst));
                    halfGstAmount = gstAmount / 2d;
                    halfTotalView.setText(CurrencyFormat.format(activity, halfGstAmount));
                    halfGstView.setText(CurrencyFormat.format(activity, halfGstAmount));
                }
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Gives all five slabs the unselected background and text color; the slab listeners call it
     * before they highlight the tapped slab, so only that one looks selected.
     */
    public final void resetSlabStyles() {
        slab1View.setBackground(getResources().getDrawable(R.drawable.ic_cuntryback));
        slab2View.setBackground(getResources().getDrawable(R.drawable.ic_cuntryback));
        slab3View.setBackground(getResources().getDrawable(R.drawable.ic_cuntryback));
        slab4View.setBackground(getResources().getDrawable(R.drawable.ic_cuntryback));
        slab5View.setBackground(getResources().getDrawable(R.drawable.ic_cuntryback));

        slab1View.setTextColor(getResources().getColor(R.color.btn_numverColor));
        slab2View.setTextColor(getResources().getColor(R.color.btn_numverColor));
        slab3View.setTextColor(getResources().getColor(R.color.btn_numverColor));
        slab4View.setTextColor(getResources().getColor(R.color.btn_numverColor));
        slab5View.setTextColor(getResources().getColor(R.color.btn_numverColor));
    }

    @Override
    public void onClick(View view) {
        // Sound and vibration follow the preferences read in onResume and run for every button
        // before the tap itself is handled.
        if (soundEnabled) {
            // A tap while the click sound is still playing stops it instead of playing it again,
            // and rewinds it so that the next tap plays it from the start.
            if (clickSound.isPlaying()) {
                clickSound.pause();
                clickSound.seekTo(0);
            } else {
                clickSound.start();
            }
        }
        if (vibrateEnabled) {
            // Vibrates for 30 ms.
            vibrator.vibrate(30);
        }
        // Only the 0 button blanks the result views first; setting the new text then fires the
        // text watcher, which fills them again.
        if (view == digit0Button) {
            if (!InputChecks.textEquals(totalView, "")) {
                totalView.setText("");
            }
            if (!InputChecks.textEquals(gstValueView, "")) {
                gstValueView.setText("");
            }
            if (!InputChecks.textEquals(halfTotalView, "")) {
                halfTotalView.setText("");
            }
            if (!InputChecks.textEquals(halfGstView, "")) {
                halfGstView.setText("");
            }
            // A digit is taken only when the cursor is at the end, because appendDigit always adds
            // at the end; taps with the cursor elsewhere leave the text alone. The cursor is moved
            // back to the end after setText.
            if (amountInput.getSelectionStart() == amountInput.getText().length()) {
                amountInput.setText(appendDigit("0"));
                ViewHelper.moveCursorToEnd(amountInput);
            }
        } else if (view == doubleZeroButton) {
            if (amountInput.getSelectionStart() == amountInput.getText().length()) {
                amountInput.setText(appendDigit("00"));
                ViewHelper.moveCursorToEnd(amountInput);
            }
        } else if (view == digit1Button) {
            if (amountInput.getSelectionStart() == amountInput.getText().length()) {
                amountInput.setText(appendDigit("1"));
                ViewHelper.moveCursorToEnd(amountInput);
            }
        } else if (view == digit2Button) {
            if (amountInput.getSelectionStart() == amountInput.getText().length()) {
                amountInput.setText(appendDigit("2"));
                ViewHelper.moveCursorToEnd(amountInput);
            }
        } else if (view == digit3Button) {
            if (amountInput.getSelectionStart() == amountInput.getText().length()) {
                amountInput.setText(appendDigit("3"));
                ViewHelper.moveCursorToEnd(amountInput);
            }
        } else if (view == digit4Button) {
            if (amountInput.getSelectionStart() == amountInput.getText().length()) {
                amountInput.setText(appendDigit("4"));
                ViewHelper.moveCursorToEnd(amountInput);
            }
        } else if (view == digit5Button) {
            if (amountInput.getSelectionStart() == amountInput.getText().length()) {
                amountInput.setText(appendDigit("5"));
                ViewHelper.moveCursorToEnd(amountInput);
            }
        } else if (view == digit6Button) {
            if (amountInput.getSelectionStart() == amountInput.getText().length()) {
                amountInput.setText(appendDigit("6"));
                ViewHelper.moveCursorToEnd(amountInput);
            }
        } else if (view == digit7Button) {
            if (amountInput.getSelectionStart() == amountInput.getText().length()) {
                amountInput.setText(appendDigit("7"));
                ViewHelper.moveCursorToEnd(amountInput);
            }
        } else if (view == digit8Button) {
            if (amountInput.getSelectionStart() == amountInput.getText().length()) {
                amountInput.setText(appendDigit("8"));
                ViewHelper.moveCursorToEnd(amountInput);
            }
        } else if (view == digit9Button) {
            if (amountInput.getSelectionStart() == amountInput.getText().length()) {
                amountInput.setText(appendDigit("9"));
                ViewHelper.moveCursorToEnd(amountInput);
            }
        } else if (view == dotButton) {
            if (amountInput.getSelectionStart() == amountInput.getText().length()) {
                String value = amountInput.getText().toString();
                // An empty field becomes "."; otherwise a dot is added only when there is none and
                // the text has at most 13 characters, and in every other case the text is set back
                // unchanged.
                if (value.equalsIgnoreCase("")) {
                    value = ".";
                } else if (!value.contains(".") && value.length() <= 13) {
                    value += ".";
                }
                amountInput.setText(value);
                ViewHelper.moveCursorToEnd(amountInput);
            }
        } else if (view == backspaceButton) {
            // Backspace on an empty field skips the edit but still reaches recalculate below,
            // which then shows the please-enter-amount toast.
            if (!InputChecks.textEquals(amountInput, "")) {
                String currentText = amountInput.getText().toString();
                currentText = TextHelper.dropLast(1, 0, currentText);
                // A shortened text is regrouped so its commas match the digits left; an empty one
                // also blanks all four result views.
                if (currentText.length() > 0) {
                    amountInput.setText(formatWithCommas(currentText));
                } else if (currentText.length() == 0) {
                    amountInput.setText("");
                    halfGstView.setText("");
                    halfTotalView.setText("");
                    gstValueView.setText("");
                    totalView.setText("");
                }
                ViewHelper.moveCursorToEnd(amountInput);
            }
            // Called directly as well as through the text watcher, so with a non-empty field it
            // runs twice.
            recalculate();
        } else if (view == clearButton) {
            // Clears the four results and the amount; setting the empty text also fires the text
            // watcher.
            totalView.setText("");
            gstValueView.setText("");
            amountInput.setText("");
            halfTotalView.setText("");
            halfGstView.setText("");
        }
    }
}
