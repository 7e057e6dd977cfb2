/*
 * An Android screen that computes a percentage of a value, with an on-screen keypad instead of the
 * system keyboard. Key presses reach onClick, which edits whichever of the two fields has focus.
 * appendToValue and appendToPercent build the new text and enforce the digit and decimal limits,
 * and the percent text is regrouped with commas by formatWithSeparators. Every change to either
 * field fires a TextWatcher that recomputes value * percent / 100 into the result view. onResume
 * loads the sound, vibration and separator preferences that onClick and formatWithSeparators read,
 * and the click sound created in onCreate is released in onDestroy.
 */
package calculator.all.in.one.calculator.free.simplecalculator.UIScreen;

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
import android.widget.TextView;
import android.widget.Toast;

import numberformat.CurrencyFormat;
import calculator.all.in.one.calculator.free.simplecalculator.R;
import helpers.InputChecks;
import helpers.ViewHelper;
import base.BaseActivity;
import textutil.TextHelper;
import navigation.NavigationHelper;

import java.text.DecimalFormat;

/**
 * The activity is its own click listener for every keypad button. Its state sits in public fields
 * that the two text watchers and onClick all read and write.
 */
@SuppressWarnings("all")
public class PercentageCalcScreen extends BaseActivity implements View.OnClickListener {

    // vars
    public PercentageCalcScreen activity;
    /**
     * Last parsed value, written by whichever watcher ran most recently.
     */
    public double baseValue;
    /**
     * Last parsed percent; it is the divisor-free factor in value * percent / 100.
     */
    public double percentRate;
    /**
     * Raw text of the value field, captured at the start of each value watcher call.
     */
    public String valueText;
    /**
     * Raw text of the percent field, captured at the start of each percent watcher call.
     */
    public String percentText;
    // text views
    public TextView resultText;
    // edit texts & buttons
    public EditText valueField;
    /**
     * The percent field can hold grouping commas added by formatWithSeparators, so its text must
     * be normalized before parsing.
     */
    public EditText percentField;
    /**
     * Each button is matched by reference in onClick to choose the key's action.
     */
    public Button
            zeroButton, doubleZeroButton, oneButton, twoButton,
            threeButton, fourButton, fiveButton, sixButton,
            sevenButton, eightButton, nineButton, decimalButton,
            deleteButton, clearButton;
    // impl-classes
    public SharedPreferences preferences;

    // mediaplayer
    public MediaPlayer clickSound;
    /**
     * Used only for the short pulse in onClick when vibration is enabled.
     */
    public Vibrator vibrator;

        // vars
    public boolean soundEnabled;
    /**
     * Both flags are reloaded from preferences in onResume; sound defaults to off and vibration to
     * on.
     */
    public boolean vibrateEnabled;
    public ImageView backButton;

    public FrameLayout bannerContainer;
    /**
     * Loaded in onResume with a default of 0. A value of 0 groups digits in threes by hand, and 1
     * formats through DecimalFormat.
     */
    public int commaSeparatorMode;
    /**
     * Regroups number text: it drops existing commas, keeps a leading sign, splits off the
     * fraction, regroups the integer digits by commaSeparatorMode, then appends the fraction
     * unchanged.
     */
    public final String formatWithSeparators(String input) {
        StringBuilder formatted = new StringBuilder();
        // Removing every comma first lets already grouped text, such as after a delete, be
        // regrouped from scratch.
        String removeCommas = input.replaceAll(",","");
        // The first character is read unconditionally, so the input must be non-empty; every
        // caller in this class passes at least one character.
        char signChar = removeCommas.charAt(0);
        if(signChar == '-' || signChar =='+'){
            formatted.append(signChar);
            // After the first sign is kept, every other + and - in the text is removed.
            removeCommas = removeCommas.replaceAll("[-\\+]","");
        }

        // Stays empty when there is no dot, so only the integer part is returned.
        String decimalPart = "";
        // The fraction is split off only when the text splits into exactly two parts. The limit -1
        // keeps trailing empty strings, so "12." splits into "12" and "" and keeps its dot.
        String[] parts = removeCommas.split("\\.", -1);
        if (parts.length == 2) {
            removeCommas = parts[0];
            decimalPart = "." + parts[1];
        }

        if (commaSeparatorMode == 0) {
            // Add commas after every three digits from right to left
            int length = removeCommas.length();
            // A comma goes before each digit whose distance from the right end is a multiple of
            // three. For "1234567" (length 7) commas fall before index 1 and index 4, giving
            // "1,234,567".
            for (int i = 0; i < length; i++) {
                if ((length - i) % 3 == 0 && i != 0) {
                    formatted.append(",");
                }
                formatted.append(removeCommas.charAt(i));
            }
        } else if (commaSeparatorMode == 1 && !removeCommas.isEmpty()) {
            // Group as "#,##,###". Text with no digit before the dot, such as ".5", stays as typed.
            formatted = new StringBuilder(new DecimalFormat("#,##,###").format(Double.parseDouble(removeCommas)));
        }

        // The fraction, with its dot, is added back after the grouped integer part, so "1234.5"
        // becomes "1,234.5".
        return formatted.append(decimalPart).toString();
    }
    /**
     * Returns the value field's text with the pressed key appended, or unchanged when a limit is
     * hit; it never writes the field itself. Without a dot at most two digits are kept ("5" + "3"
     * gives "53", and then further digits are refused). After a dot at most two fraction digits
     * are kept ("5.1" + "2" gives "5.12").
     */
    public final String appendToValue(String value) {
        String viewText = valueField.getText().toString();
        // Digits after the first dot, or empty when there is no dot. For "5." this is "" and for
        // "5.1" it is "1".
        String fractionPart = viewText.contains(".") ? viewText.substring(viewText.indexOf('.') + 1) : "";

        // On empty text the key is returned as is, so a first press of "00" yields "00".
        if(viewText.equals(""))
            return value;
        else if (!viewText.contains(".") && viewText.length() <=1) {
            if(viewText.length() <= 0 && value.equals("00"))
                return viewText.concat(value);
            else if (value.equals("00") && viewText.length() >=1) {
                return viewText;    // only one successive 00 allowed
            }
            return viewText.concat(value);
        } else if (viewText.contains(".") && fractionPart.length() <=1) {
            if(value.equals("00") && fractionPart.length() == 0)
                return viewText.concat(value);
            else if (value.equals("00") && fractionPart.length() >=1) {
                return viewText;    // only one successive 00 allowed
            }
            return viewText.concat(value);
        }
        // Reached with two integer digits and no dot, or with a two-digit fraction.
        return viewText;    // digit limit reached
    }
    /**
     * Returns the percent text with the key appended and regrouped through formatWithSeparators,
     * or the current text regrouped when a limit applies. Lengths here count commas, because the
     * field holds grouped text.
     */
    public final String appendToPercent(String value) {
        String viewText = percentField.getText().toString();
        String fractionPart = viewText.contains(".") ? viewText.substring(viewText.indexOf('.') + 1) : "";

        if(viewText.equals(""))
            return formatWithSeparators(value);
        else if (!viewText.contains(".") && viewText.length() <=14) {
            if(viewText.length() <= 13 && value.equals("00"))
                return formatWithSeparators(viewText.concat(value));
            else if (value.equals("00") && viewText.length() >= 14) {
                return formatWithSeparators(viewText);  // 00 only allowed at right place
            }
            return formatWithSeparators(viewText.concat(value));
        } else if (!viewText.contains(".") && viewText.length() ==15) {
            return formatWithSeparators(viewText); // 00 only allowed at right place
        } else if (!viewText.contains(".") && viewText.length() ==17) {
            return formatWithSeparators(viewText); // 00 only allowed at right place
        } else if (viewText.contains(".") && fractionPart.length() <=1) {
            if(value.equals("00") && fractionPart.length() == 0)
                return formatWithSeparators(viewText.concat(value));
            else if (value.equals("00") && fractionPart.length() >=1) {
                return formatWithSeparators(viewText);  // only one successive 00 allowed
            }
            return formatWithSeparators(viewText.concat(value)); // only allowed with 2 decimal places
        } else if (viewText.contains(".") && fractionPart.length() ==2) {
            return formatWithSeparators(viewText);  // max two decimal places
        }
        return "";
    }
    /**
     * Empties the result view. onClick calls this before changing a field, and the field's watcher
     * then writes a new result if both fields parse.
     */
    public final void clearResult() {
        if (!resultText.getText().toString().equals(""))
            resultText.setText("");
    }




    /**
     * NavigationHelper.onBack runs before the default back handling.
     */
    @Override
    public final void onBackPressed() {
        NavigationHelper.onBack(this);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must provide every view id looked up below, or the calls that use those views
        // will fail.
        setContentView(R.layout.a_percent_calculator);

        activity=PercentageCalcScreen.this;
        // Same preferences file that onResume reads the sound, vibration and separator settings
        // from.
        preferences = activity.getSharedPreferences("pref_main", MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = preferences.edit();

        // declaring all views
        backButton = findViewById(R.id.iv_app_back);

            // numbers
            zeroButton = findViewById(R.id.btn_zero);
            doubleZeroButton = findViewById(R.id.btn_00);
            oneButton = findViewById(R.id.btn_one);
            twoButton = findViewById(R.id.btn_two);
            threeButton = findViewById(R.id.btn_three);
            fourButton = findViewById(R.id.btn_four);
            fiveButton = findViewById(R.id.btn_five);
            sixButton = findViewById(R.id.btn_six);
            sevenButton = findViewById(R.id.btn_seven);
            eightButton = findViewById(R.id.btn_eight);
            nineButton = findViewById(R.id.btn_nine);
            decimalButton = findViewById(R.id.btn_decimal);
            // functional
            clearButton = findViewById(R.id.btn_clear);
            deleteButton = findViewById(R.id.btn_delete);

        resultText = findViewById(R.id.tv_result);
        valueField = findViewById(R.id.et_value);
        percentField = findViewById(R.id.et_percent);
        bannerContainer = findViewById(R.id.banner_container);
        // mediaplayer
        clickSound= MediaPlayer.create(activity, R.raw.click_sound);
        // MediaPlayer volumes are per channel in the range 0 to 1: left is silent and right is
        // 0.4.
        clickSound.setVolume(0, .4f);
        // The vibrator service used by onClick for key feedback.
        vibrator=(Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        // setting click listeners
            zeroButton.setOnClickListener(this);
            doubleZeroButton.setOnClickListener(this);
            oneButton.setOnClickListener(this);
            twoButton.setOnClickListener(this);
            threeButton.setOnClickListener(this);
            fourButton.setOnClickListener(this);
            fiveButton.setOnClickListener(this);
            sixButton.setOnClickListener(this);
            sevenButton.setOnClickListener(this);
            eightButton.setOnClickListener(this);
            nineButton.setOnClickListener(this);
            decimalButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            clearButton.setOnClickListener(this);

        // With the soft keyboard suppressed for both fields, text changes come from the keypad
        // buttons handled in onClick.
        valueField.setShowSoftInputOnFocus(false);
        percentField.setShowSoftInputOnFocus(false);

        // Runs on every change to the value field, including each setText made from onClick and
        // the clear key.
        valueField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //empty
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                valueText = String.valueOf(s);
                // The checks run in order: an empty value or an empty percent shows a toast, a
                // lone "." in either field blanks the result, and only otherwise are both fields
                // parsed.
                if(InputChecks.textEquals(valueField, ""))
                    Toast.makeText(activity, getResources().getString(R.string.empty_value_field_msg), Toast.LENGTH_SHORT).show();
                else if(InputChecks.textEquals(percentField, ""))
                    Toast.makeText(activity, getResources().getString(R.string.empty_percent_field_msg), Toast.LENGTH_SHORT).show();
                else if (InputChecks.textEquals(valueField, "") && InputChecks.textEquals(percentField, ""))
                    ; // empty
                else if (InputChecks.textEquals(percentField, "."))
                    resultText.setText(""); // empty
                else if (InputChecks.textEquals(valueField, "."))
                    resultText.setText(""); // empty
                else
                    try {
                        // Read value and percent values from the user
                        baseValue = Double.parseDouble(valueText);
                        // The value text comes from appendToValue, which never adds commas, so it
                        // is parsed directly. The percent text may carry commas from
                        // formatWithSeparators and goes through CurrencyFormat.normalize first. For
                        // value 80 and percent 25 the result is 80 * 25 / 100 = 20.
                        percentRate = Double.parseDouble(
                                CurrencyFormat.normalize(activity,percentField.getText().toString()));
                        // Calculate percentage of that value
                        double result = (baseValue * percentRate) / 100.0;
                        // Display the result
                        resultText.setText(CurrencyFormat.format(activity,result));
                    } catch (NumberFormatException e) {
                        // A parse failure in either field shows a toast and leaves the result view
                        // as it was.
                        Toast.makeText(activity, getString(R.string.number_format_error_msg), Toast.LENGTH_SHORT).show();
                    }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //empty
            }
        });

        // Mirror of the value watcher for changes to the percent field. It checks the dot in the
        // value field before the one in the percent field.
        percentField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //empty
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Captured before the checks; the parse below reads this text after normalization.
                percentText = String.valueOf(s);
                if (InputChecks.textEquals(valueField, ""))
                    Toast.makeText(activity, getResources().getString(R.string.empty_value_field_msg), Toast.LENGTH_SHORT).show();
                else if (InputChecks.textEquals(percentField, ""))
                    Toast.makeText(activity,getResources().getString(R.string.empty_percent_field_msg),Toast.LENGTH_SHORT).show();
                else if (InputChecks.textEquals(valueField, "") && InputChecks.textEquals(percentField, ""))
                    ; // empty
                else if (InputChecks.textEquals(valueField, "."))
                    resultText.setText(""); // empty
                else if (InputChecks.textEquals(percentField, "."))
                    resultText.setText(""); // empty
                else
                    try {
                        // Read value and percent values from the user
                        percentRate = Double.parseDouble(CurrencyFormat.normalize(activity,percentText));
                        // Same computation as the value watcher, except that here the value text
                        // is also passed through CurrencyFormat.normalize.
                        baseValue = Double.parseDouble(
                                CurrencyFormat.normalize(activity,valueField.getText().toString()));
                        // Calculate percentage of that value
                        double result = (baseValue * percentRate) / 100.0;
                        // Display the result
                        resultText.setText(CurrencyFormat.format(activity,result));
                    } catch (NumberFormatException e) {
                        // A parse failure shows the same toast as in the value watcher.
                        Toast.makeText(activity, getString(R.string.number_format_error_msg), Toast.LENGTH_SHORT).show();
                    }

            }

            @Override
            public void afterTextChanged(Editable s) {
                //empty
            }
        });

        // The toolbar back icon goes through onBackPressed, so it gets the same NavigationHelper
        // handling as the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public final void onResume() {

            // impl-classes
        preferences = activity.getSharedPreferences("pref_main", MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = preferences.edit();

        soundEnabled=preferences.getBoolean("sound_value", false);
        vibrateEnabled=preferences.getBoolean("vibrate_value", true);
        // Read here rather than in onCreate, so formatWithSeparators uses the current setting
        // after each resume.
        commaSeparatorMode = preferences.getInt("set_comma_separator", 0);

        super.onResume();
    }

    @Override
    public final void onDestroy() {
        // Frees the player created in onCreate; clickSound must not be used after this.
        clickSound.release();
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {

        // The click sound plays only when the sound setting, loaded in onResume, is on.
        if (soundEnabled) {

            // A press while the previous click is still playing stops it rather than starting
            // another, and rewinds it so that the next press plays it from the start.
            if (clickSound.isPlaying()) {

                clickSound.pause();
                clickSound.seekTo(0);

            } else {

                clickSound.start();
            }
        }

        if (vibrateEnabled) {

            // Pulses for 30 milliseconds on every keypad press when vibration is on.
            vibrator.vibrate(30);

        }


        // Each key is identified by comparing the view with the button fields by reference. Digit
        // keys act on the focused field only, and nothing changes when neither field has focus.
        if (view==zeroButton) {
            if (valueField.isFocused()) {
                // The result is blanked first; the setText below fires the field's watcher, which
                // writes a new result when both fields parse.
                clearResult();
                // A key is appended only when the cursor is at the end of the text, and is
                // otherwise ignored after the result is cleared.
                if (valueField.getSelectionStart() == valueField.getText().length()) { // add string at the end in valueField
                    valueField.setText(appendToValue("0"));
                    ViewHelper.moveCursorToEnd(valueField);
                }
            } else if (percentField.isFocused()) {
                clearResult();
                if(percentField.getSelectionStart()==percentField.getText().length()) { // add string at the end in percentField
                    percentField.setText(appendToPercent("0"));
                    ViewHelper.moveCursorToEnd(percentField);
                }
            }
        } else if (view==doubleZeroButton) {
            // The "00" key goes through the same appenders, which decide where a double zero is
            // allowed.
            if (valueField.isFocused()) {
                clearResult();
                if (valueField.getSelectionStart() == valueField.getText().length()) { // add string at the end in valueField
                    valueField.setText(appendToValue("00"));
                    ViewHelper.moveCursorToEnd(valueField);
                }
            } else if (percentField.isFocused()) {
                clearResult();
                if(percentField.getSelectionStart()==percentField.getText().length()) { // add string at the end in percentField
                    percentField.setText(appendToPercent("00"));
                    ViewHelper.moveCursorToEnd(percentField);
                }
            }
        } else if (view==oneButton) {
            if (valueField.isFocused()) {
                clearResult();
                if (valueField.getSelectionStart() == valueField.getText().length()) { // add string at the end in valueField
                    valueField.setText(appendToValue("1"));
                    ViewHelper.moveCursorToEnd(valueField);
                }
            } else if (percentField.isFocused()) {
                clearResult();
                if(percentField.getSelectionStart()==percentField.getText().length()) { // add string at the end in percentField
                    percentField.setText(appendToPercent("1"));
                    ViewHelper.moveCursorToEnd(percentField);
                }
            }
        } else if (view==twoButton) {
            if (valueField.isFocused()) {
                clearResult();
                if (valueField.getSelectionStart() == valueField.getText().length()) { // add string at the end in valueField
                    valueField.setText(appendToValue("2"));
                    ViewHelper.moveCursorToEnd(valueField);
                }
            } else if (percentField.isFocused()) {
                clearResult();
                if(percentField.getSelectionStart()==percentField.getText().length()) { // add string at the end in percentField
                    percentField.setText(appendToPercent("2"));
                    ViewHelper.moveCursorToEnd(percentField);
                }
            }
        } else if (view==threeButton) {
            if (valueField.isFocused()) {
                clearResult();
                if (valueField.getSelectionStart() == valueField.getText().length()) { // add string at the end in valueField
                    valueField.setText(appendToValue("3"));
                    ViewHelper.moveCursorToEnd(valueField);
                }
            } else if (percentField.isFocused()) {
                clearResult();
                if(percentField.getSelectionStart()==percentField.getText().length()) { // add string at the end in percentField
                    percentField.setText(appendToPercent("3"));
                    ViewHelper.moveCursorToEnd(percentField);
                }
            }
        } else if (view==fourButton) {
            if (valueField.isFocused()) {
                clearResult();
                if (valueField.getSelectionStart() == valueField.getText().length()) { // add string at the end in valueField
                    valueField.setText(appendToValue("4"));
                    ViewHelper.moveCursorToEnd(valueField);
                }
            } else if (percentField.isFocused()) {
                clearResult();
                if(percentField.getSelectionStart()==percentField.getText().length()) { // add string at the end in percentField
                    percentField.setText(appendToPercent("4"));
                    ViewHelper.moveCursorToEnd(percentField);
                }
            }
        } else if (view==fiveButton) {
            if (valueField.isFocused()) {
                clearResult();
                if (valueField.getSelectionStart() == valueField.getText().length()) { // add string at the end in valueField
                    valueField.setText(appendToValue("5"));
                    ViewHelper.moveCursorToEnd(valueField);
                }
            } else if (percentField.isFocused()) {
                clearResult();
                if(percentField.getSelectionStart()==percentField.getText().length()) { // add string at the end in percentField
                    percentField.setText(appendToPercent("5"));
                    ViewHelper.moveCursorToEnd(percentField);
                }
            }
        } else if (view==sixButton) {
            if (valueField.isFocused()) {
                clearResult();
                if (valueField.getSelectionStart() == valueField.getText().length()) { // add string at the end in valueField
                    valueField.setText(appendToValue("6"));
                    ViewHelper.moveCursorToEnd(valueField);
                }
            } else if (percentField.isFocused()) {
                clearResult();
                if(percentField.getSelectionStart()==percentField.getText().length()) { // add string at the end in percentField
                    percentField.setText(appendToPercent("6"));
                    ViewHelper.moveCursorToEnd(percentField);
                }
            }
        } else if (view==sevenButton) {
            if (valueField.isFocused()) {
                clearResult();
                if (valueField.getSelectionStart() == valueField.getText().length()) { // add string at the end in valueField
                    valueField.setText(appendToValue("7"));
                    ViewHelper.moveCursorToEnd(valueField);
                }
            } else if (percentField.isFocused()) {
                clearResult();
                if(percentField.getSelectionStart()==percentField.getText().length()) { // add string at the end in percentField
                    percentField.setText(appendToPercent("7"));
                    ViewHelper.moveCursorToEnd(percentField);
                }
            }
        } else if (view==eightButton) {
            if (valueField.isFocused()) {
                clearResult();
                if (valueField.getSelectionStart() == valueField.getText().length()) { // add string at the end in valueField
                    valueField.setText(appendToValue("8"));
                    ViewHelper.moveCursorToEnd(valueField);
                }
            } else if (percentField.isFocused()) {
                clearResult();
                if(percentField.getSelectionStart()==percentField.getText().length()) { // add string at the end in percentField
                    percentField.setText(appendToPercent("8"));
                    ViewHelper.moveCursorToEnd(percentField);
                }
            }
        } else if (view==nineButton) {
            if (valueField.isFocused()) {
                clearResult();
                if (valueField.getSelectionStart() == valueField.getText().length()) { // add string at the end in valueField
                    valueField.setText(appendToValue("9"));
                    ViewHelper.moveCursorToEnd(valueField);
                }
            } else if (percentField.isFocused()) {
                clearResult();
                if(percentField.getSelectionStart()==percentField.getText().length()) { // add string at the end in percentField
                    percentField.setText(appendToPercent("9"));
                    ViewHelper.moveCursorToEnd(percentField);
                }
            }
        } else if (view==clearButton) {
            // Clear empties both fields and the result, but only when one of the fields has focus.
            // Each emptied field fires its watcher, which shows the empty-field toast.
            if (valueField.isFocused()) {
                valueField.setText("");
                resultText.setText("");
                percentField.setText("");
            } else if (percentField.isFocused()) {
                valueField.setText("");
                percentField.setText("");
                resultText.setText("");
            }
        } else if (view==deleteButton) {
            // The value field holds no commas, so dropping the last character needs no regrouping.
            if (valueField.isFocused()) {
                clearResult();
                if (!InputChecks.textEquals(valueField, "")) {
                    String viewText = valueField.getText().toString();
                    valueField.setText(viewText.substring(0, viewText.length() - 1));
                    ViewHelper.moveCursorToEnd(valueField);
                }
            } else if (percentField.isFocused()) {
                clearResult();
                if(!InputChecks.textEquals(percentField, "")) {
                    // The shortened percent text is regrouped below, because removing a digit
                    // shifts where the commas belong.
                    String viewText = TextHelper.dropLast(1,0, percentField.getText().toString());
                    // Non-empty text is regrouped, so a shortened "1,23" becomes "123". Empty text
                    // is set directly, because formatWithSeparators needs at least one character.
                    if(viewText.length() > 0)
                        percentField.setText(formatWithSeparators(viewText)); // set string, removing last char effectively
                    else if (viewText.length() ==0) {
                        percentField.setText(""); // set empty string
                    }
                    ViewHelper.moveCursorToEnd(percentField);
                }
            }
        } else if (view==decimalButton) {

            // The decimal key adds a dot only at the end of the text and only once per field.
            if (valueField.isFocused()) {
                clearResult();
                if(valueField.getSelectionStart() == valueField.getText().length()) {
                    String viewText = valueField.getText().toString();
                    if (!viewText.equalsIgnoreCase("")) {
                        // A dot is added only when there is none yet and the text has at most two
                        // characters, which matches the two-digit limit in appendToValue. On empty
                        // text the field becomes ".", which the watcher treats as a blank result.
                        if (!viewText.contains(".") && viewText.length() <= 2)
                            viewText = viewText.concat(".");
                    } else {
                        viewText = ".";
                    }
                    valueField.setText(viewText);
                    ViewHelper.moveCursorToEnd(valueField);
                }
            } else if (percentField.isFocused()) {
                clearResult();
                if(percentField.getSelectionStart() == percentField.getText().length()) {
                    String viewText = percentField.getText().toString();
                    if (!viewText.equalsIgnoreCase("")) {
                        // Up to thirteen characters, commas included, can take a dot. The dot is
                        // appended without regrouping, and later digits regroup the text through
                        // appendToPercent.
                        if (!viewText.contains(".") && viewText.length() <= 13)
                            viewText = viewText.concat(".");
                    } else {
                        viewText = ".";
                    }
                    percentField.setText(viewText);
                    ViewHelper.moveCursorToEnd(percentField);
                }
            }
        }


    }// onClick()

}
