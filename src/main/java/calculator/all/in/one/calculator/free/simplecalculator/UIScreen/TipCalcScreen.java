/*
 * A tip calculator screen where on-screen keypad buttons type into three fields, for bill, tip
 * percent and number of people, with the system keyboard kept hidden. Every press goes to onClick,
 * which picks the focused field and asks appendToBill, appendToTipPercent or appendToPeople for
 * its new text. Those methods cap the digits and decimals, and the bill is regrouped with commas
 * through formatNumber. Calculate checks the fields, works out the tip and totals and shows them
 * through CurrencyFormat. onResume reads the sound, vibration and separator settings that onClick
 * and formatNumber depend on, and onDestroy releases the click sound.
 */
package calculator.all.in.one.calculator.free.simplecalculator.UIScreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import numberformat.CurrencyFormat;
import base.BaseActivity;
import calculator.all.in.one.calculator.free.simplecalculator.R;
import navigation.NavigationHelper;
import strings.StringHelper;
import textutil.TextHelper;
import helpers.CharHelper;
import helpers.InputChecks;
import helpers.ViewHelper;

import java.text.DecimalFormat;

/**
 * Registers itself as the one click listener for all keypad buttons, so onClick tells them apart
 * by comparing the clicked view against each field reference.
 */
public class TipCalcScreen extends BaseActivity implements View.OnClickListener {
    /**
     * Keypad buttons bound in onCreate; onClick identifies a press by checking the clicked view
     * against each of these references in turn.
     */
    public Button button0;
    public Button button1;
    public Button button2;
    public Button button3;
    public Button button4;
    public Button button5;
    public Button button6;
    public Button button7;
    public Button button8;
    public Button button9;
    public Button button00;
    public Button buttonCalculate;
    public Button buttonClear;
    public Button buttonBackspace;
    public Button buttonDot;
    /**
     * The three inputs. Only the focused one receives keypad input, and digit and dot presses act
     * only when its caret is at the end of the text.
     */
    public EditText billInput;
    public EditText peopleInput;
    public EditText tipPercentInput;
    public ImageView backImage;
    /**
     * Result views, emptied at the start of every onClick and filled only by a successful
     * Calculate, so editing any field hides results computed from older inputs.
     */
    public TextView tipPerPersonView;
    public TextView tipAmountView;
    public TextView totalView;
    public TextView perPersonView;
    public FrameLayout adContainer;
    /**
     * Created in onCreate and released in onDestroy; onClick plays or rewinds it only while
     * soundEnabled is set.
     */
    public MediaPlayer clickSound;
    public Vibrator vibrator;
    /**
     * Read from the "set_comma_separator" preference in onResume, default 0; formatNumber groups
     * by hand for 0 and with DecimalFormat for 1.
     */
    public int separatorStyle;
    /**
     * Both flags are read in onResume, defaulting to sound off and vibration on.
     */
    public boolean soundEnabled;
    public boolean vibrateEnabled;
    /**
     * Self-reference used as the Context for preferences, Toasts, the click sound and
     * CurrencyFormat.
     */
    public TipCalcScreen activity;
    public SharedPreferences prefs;
    /**
     * Results of the last successful Calculate; the tip amount itself is kept only as a local in
     * onClick.
     */
    public double billAmount, tipPercent, tipPerPerson, totalAmount, perPersonTotal;

    /**
     * Regroups a number string: commas already in it are dropped, a leading sign is put back in
     * front, and the part after a single dot is reattached unchanged. The value must be non-empty
     * because its first character is read. Text with more than one dot is treated as all integer
     * part.
     */
    public final String formatNumber(String value) {
        String result = "";
        String decimalPart = "";
        String cleanValue = value.replaceAll(",", "");
        char firstChar = cleanValue.charAt(0);

        if (firstChar == '+' || firstChar == '-') {
            result = CharHelper.concat("", firstChar);
            cleanValue = cleanValue.replaceAll("[-\\+]", "");
        }

        // The limit -1 keeps a trailing empty piece, so "12." splits into "12" and "" and comes
        // back as "12." with its dot, letting a just-typed dot survive regrouping.
        String[] parts = cleanValue.split("\\.", -1);
        String integerPart;

        if (parts.length == 2) {
            integerPart = parts[0];
            decimalPart = "." + parts[1];
        } else {
            integerPart = cleanValue;
        }

        // Style 0 groups in threes by hand, e.g. "1234567" becomes "1,234,567" and "-1234.5"
        // becomes "-1,234.5". Style 1 parses the integer part as a double and lets DecimalFormat
        // place the separators; an empty integer part, as in ".5", is left empty.
        if (separatorStyle == 0) {
            int integerLength = integerPart.length();

            // Insert a comma before every group of three digits, counted from the right
            for (int i = 0; i < integerLength; i++) {
                // (integerLength - i) % 3 == 0 means the digits still to come form whole groups of
                // three, so a comma belongs here, and i != 0 keeps a comma off the front. For
                // "1234", i=1 leaves 3 digits, giving "1,234".
                if ((integerLength - i) % 3 == 0 && i != 0) {
                    result = StringHelper.concat(result, ",");
                }
                result = StringHelper.newBuilder(result).append(integerPart.charAt(i)).toString();
            }
        } else if (separatorStyle == 1 && !integerPart.isEmpty()) {
            // java.text.DecimalFormat uses one grouping size, the interval after the last
            // separator in the pattern, so "#,##,###" groups in threes; the separator character
            // comes from the default locale.
            DecimalFormat formatter = new DecimalFormat("#,##,###");
            result = formatter.format(Double.parseDouble(integerPart));
        }

        return StringHelper.concat(result, decimalPart);
    }

    /**
     * Returns the new people text for a press of value and caps it at three digits. "00" is
     * accepted only while the field holds at most one character, and a single digit only while it
     * holds at most two. For example "1" plus "00" gives "100", "12" plus "00" stays "12", and
     * "125" ignores any further digit.
     */
    public final String appendToPeople(String value) {
        String inputText = peopleInput.getText().toString();

        if (inputText.equals("")) {
            // An empty field takes value as is, so a first "00" gives "00", which Calculate later
            // rejects through its "0+" check.
            return value;
        }

        if (inputText.length() <= 2) {
            if (inputText.length() <= 1 && value.equals("00")) {
                return inputText.concat(value);
            } else if (!value.equals("00") || inputText.length() < 2) {
                return inputText.concat(value);
            }
        }
        // Reached when the field is full or "00" would overflow it; the text is returned
        // unchanged.
        return inputText;
    }

    /**
     * Builds the new bill text for a press of value and passes it through formatNumber, so the
     * bill comes back regrouped after every keystroke.
     */
    public final String appendToBill(String value) {
        String inputText = billInput.getText().toString();
        // decimalPart is used only through its length, as the number of digits typed after the
        // dot.
        String decimalPart = inputText.contains(".") ? TextHelper.substringAfter('.', 1, inputText) : "";
        String tempInput;

        if (inputText.equals("")) {
            // An empty bill takes the pressed value, regrouped; "00" stays "00".
            return formatNumber(value);
        }

        // Whole-number bill, where lengths include the grouping commas. Eleven digits
        // "12,345,678,901" are 14 characters; a digit still appends and regroups to
        // "123,456,789,012" (15 characters), but "00" does not, since it would pass twelve digits.
        if (!inputText.contains(".") && inputText.length() <= 14) {
            if (inputText.length() <= 13 && value.equals("00")) {
                tempInput = inputText.concat(value);
                return formatNumber(tempInput);
            } else if (value.equals("00") && inputText.length() >= 14) {
                return formatNumber(inputText);
            } else {
                tempInput = inputText.concat(value);
                return formatNumber(tempInput);
            }
        }

        // At 15 characters, twelve grouped digits, the whole part is full and is only regrouped;
        // 17 characters is held the same way.
        if ((!inputText.contains(".") && inputText.length() == 15) ||
                (!inputText.contains(".") && inputText.length() == 17)) {
            return formatNumber(inputText);
        }

        // With a dot, up to two decimals are allowed: "12." takes "00" to give "12.00", while
        // "12.5" refuses "00" but takes one digit, giving for example "12.55".
        if (inputText.contains(".") && decimalPart.length() <= 1) {
            if (value.equals("00") && decimalPart.length() == 0) {
                tempInput = inputText.concat(value);
                return formatNumber(tempInput);
            } else if (value.equals("00") && decimalPart.length() >= 1) {
                return formatNumber(inputText);
            } else {
                tempInput = inputText.concat(value);
                return formatNumber(tempInput);
            }
        }

        // Two decimals already typed: the text is kept and only regrouped.
        if (inputText.contains(".") && decimalPart.length() == 2) {
            return formatNumber(inputText);
        }

        // Any text matching none of the cases above yields an empty string, which onClick writes
        // into the field as is.
        return "";
    }

    /**
     * Returns the new tip text, allowing at most two whole digits and two decimals with no
     * grouping, so the tip stays below 100. "5" then "2" gives "52", but "5" then "00" stays "5";
     * after a dot, "12." takes "00" to give "12.00", while "12.5" takes only a single digit.
     */
    public final String appendToTipPercent(String value) {
        String inputText = tipPercentInput.getText().toString();
        String decimalPart = inputText.contains(".") ? TextHelper.substringAfter('.', 1, inputText) : "";

        // An empty field takes value as is, so a first "00" leaves "00".
        if (inputText.equals("")) {
            return value;
        }

        if (!inputText.contains(".") && inputText.length() <= 1) {
            if (inputText.length() <= 0 && value.equals("00")) {
                return inputText.concat(value);
            } else if (!value.equals("00") || inputText.length() < 1) {
                return inputText.concat(value);
            }
        } else if (inputText.contains(".") && decimalPart.length() <= 1) {
            if (value.equals("00") && decimalPart.length() == 0) {
                return inputText.concat(value);
            } else if (!value.equals("00") || decimalPart.length() < 1) {
                return inputText.concat(value);
            }
        }

        // Reached when the whole part has two digits, the decimals are full, or "00" would
        // overflow; the text is returned unchanged.
        return inputText;
    }

    @Override
    public final void onBackPressed() {
        // NavigationHelper.onBack runs before the default back handling.
        NavigationHelper.onBack(this);
        super.onBackPressed();
    }

    /**
     * Handles every keypad press. Each digit branch has the same shape: it acts only when the
     * caret sits at the end of the focused field, writes back what the matching appendTo method
     * returns, and moves the caret to the end again so the next press also appends. Focus is
     * tested in the order bill, tip, people, so one press changes at most one field.
     */
    @Override
    public void onClick(View view) {
        // Any press clears the results, so they stay visible only until the next key after a
        // Calculate.
        perPersonView.setText("");
        totalView.setText("");
        tipAmountView.setText("");
        tipPerPersonView.setText("");
        String str = ".";
        String temp;

        // A press while the click sound is still playing stops it instead of starting it again,
        // and rewinds it so that the next press plays it from the start.
        if (soundEnabled) {
            if (clickSound.isPlaying()) {
                clickSound.pause();
                clickSound.seekTo(0);
            } else {
                clickSound.start();
            }
        }

        if (vibrateEnabled) {
            // vibrate(long) takes milliseconds, here a 30 ms pulse per press.
            vibrator.vibrate(30);
        }

        if (view == button0) {
            // Checking the caret position means a press with the caret inside the text does
            // nothing, since the appendTo methods only ever add at the end.
            if (billInput.isFocused()) {
                if (billInput.getSelectionStart() == billInput.getText().length()) {
                    billInput.setText(appendToBill("0"));
                    ViewHelper.moveCursorToEnd(billInput);
                }
            } else if (tipPercentInput.isFocused()) {
                if (tipPercentInput.getSelectionStart() == tipPercentInput.getText().length()) {
                    tipPercentInput.setText(appendToTipPercent("0"));
                    ViewHelper.moveCursorToEnd(tipPercentInput);
                }
            } else if (peopleInput.isFocused() &&
                    peopleInput.getSelectionStart() == peopleInput.getText().length()) {
                peopleInput.setText(appendToPeople("0"));
                ViewHelper.moveCursorToEnd(peopleInput);
            }
        } else if (view == button00) {
            if (billInput.isFocused()) {
                if (billInput.getSelectionStart() == billInput.getText().length()) {
                    billInput.setText(appendToBill("00"));
                    ViewHelper.moveCursorToEnd(billInput);
                }
            } else if (tipPercentInput.isFocused()) {
                if (tipPercentInput.getSelectionStart() == tipPercentInput.getText().length()) {
                    tipPercentInput.setText(appendToTipPercent("00"));
                    ViewHelper.moveCursorToEnd(tipPercentInput);
                }
            } else if (peopleInput.isFocused() &&
                    peopleInput.getSelectionStart() == peopleInput.getText().length()) {
                peopleInput.setText(appendToPeople("00"));
                ViewHelper.moveCursorToEnd(peopleInput);
            }
        } else if (view == button1) {
            if (billInput.isFocused()) {
                if (billInput.getSelectionStart() == billInput.getText().length()) {
                    billInput.setText(appendToBill("1"));
                    ViewHelper.moveCursorToEnd(billInput);
                }
            } else if (tipPercentInput.isFocused()) {
                if (tipPercentInput.getSelectionStart() == tipPercentInput.getText().length()) {
                    tipPercentInput.setText(appendToTipPercent("1"));
                    ViewHelper.moveCursorToEnd(tipPercentInput);
                }
            } else if (peopleInput.isFocused() &&
                    peopleInput.getSelectionStart() == peopleInput.getText().length()) {
                peopleInput.setText(appendToPeople("1"));
                ViewHelper.moveCursorToEnd(peopleInput);
            }
        } else if (view == button2) {
            if (billInput.isFocused()) {
                if (billInput.getSelectionStart() == billInput.getText().length()) {
                    billInput.setText(appendToBill("2"));
                    ViewHelper.moveCursorToEnd(billInput);
                }
            } else if (tipPercentInput.isFocused()) {
                if (tipPercentInput.getSelectionStart() == tipPercentInput.getText().length()) {
                    tipPercentInput.setText(appendToTipPercent("2"));
                    ViewHelper.moveCursorToEnd(tipPercentInput);
                }
            } else if (peopleInput.isFocused() &&
                    peopleInput.getSelectionStart() == peopleInput.getText().length()) {
                peopleInput.setText(appendToPeople("2"));
                ViewHelper.moveCursorToEnd(peopleInput);
            }
        } else if (view == button3) {
            if (billInput.isFocused()) {
                if (billInput.getSelectionStart() == billInput.getText().length()) {
                    billInput.setText(appendToBill("3"));
                    ViewHelper.moveCursorToEnd(billInput);
                }
            } else if (tipPercentInput.isFocused()) {
                if (tipPercentInput.getSelectionStart() == tipPercentInput.getText().length()) {
                    tipPercentInput.setText(appendToTipPercent("3"));
                    ViewHelper.moveCursorToEnd(tipPercentInput);
                }
            } else if (peopleInput.isFocused() &&
                    peopleInput.getSelectionStart() == peopleInput.getText().length()) {
                peopleInput.setText(appendToPeople("3"));
                ViewHelper.moveCursorToEnd(peopleInput);
            }
        } else if (view == button4) {
            if (billInput.isFocused()) {
                if (billInput.getSelectionStart() == billInput.getText().length()) {
                    billInput.setText(appendToBill("4"));
                    ViewHelper.moveCursorToEnd(billInput);
                }
            } else if (tipPercentInput.isFocused()) {
                if (tipPercentInput.getSelectionStart() == tipPercentInput.getText().length()) {
                    tipPercentInput.setText(appendToTipPercent("4"));
                    ViewHelper.moveCursorToEnd(tipPercentInput);
                }
            } else if (peopleInput.isFocused() &&
                    peopleInput.getSelectionStart() == peopleInput.getText().length()) {
                peopleInput.setText(appendToPeople("4"));
                ViewHelper.moveCursorToEnd(peopleInput);
            }
        } else if (view == button5) {
            if (billInput.isFocused()) {
                if (billInput.getSelectionStart() == billInput.getText().length()) {
                    billInput.setText(appendToBill("5"));
                    ViewHelper.moveCursorToEnd(billInput);
                }
            } else if (tipPercentInput.isFocused()) {
                if (tipPercentInput.getSelectionStart() == tipPercentInput.getText().length()) {
                    tipPercentInput.setText(appendToTipPercent("5"));
                    ViewHelper.moveCursorToEnd(tipPercentInput);
                }
            } else if (peopleInput.isFocused() &&
                    peopleInput.getSelectionStart() == peopleInput.getText().length()) {
                peopleInput.setText(appendToPeople("5"));
                ViewHelper.moveCursorToEnd(peopleInput);
            }
        } else if (view == button6) {
            if (billInput.isFocused()) {
                if (billInput.getSelectionStart() == billInput.getText().length()) {
                    billInput.setText(appendToBill("6"));
                    ViewHelper.moveCursorToEnd(billInput);
                }
            } else if (tipPercentInput.isFocused()) {
                if (tipPercentInput.getSelectionStart() == tipPercentInput.getText().length()) {
                    tipPercentInput.setText(appendToTipPercent("6"));
                    ViewHelper.moveCursorToEnd(tipPercentInput);
                }
            } else if (peopleInput.isFocused() &&
                    peopleInput.getSelectionStart() == peopleInput.getText().length()) {
                peopleInput.setText(appendToPeople("6"));
                ViewHelper.moveCursorToEnd(peopleInput);
            }
        } else if (view == button7) {
            if (billInput.isFocused()) {
                if (billInput.getSelectionStart() == billInput.getText().length()) {
                    billInput.setText(appendToBill("7"));
                    ViewHelper.moveCursorToEnd(billInput);
                }
            } else if (tipPercentInput.isFocused()) {
                if (tipPercentInput.getSelectionStart() == tipPercentInput.getText().length()) {
                    tipPercentInput.setText(appendToTipPercent("7"));
                    ViewHelper.moveCursorToEnd(tipPercentInput);
                }
            } else if (peopleInput.isFocused() &&
                    peopleInput.getSelectionStart() == peopleInput.getText().length()) {
                peopleInput.setText(appendToPeople("7"));
                ViewHelper.moveCursorToEnd(peopleInput);
            }
        } else if (view == button8) {
            if (billInput.isFocused()) {
                if (billInput.getSelectionStart() == billInput.getText().length()) {
                    billInput.setText(appendToBill("8"));
                    ViewHelper.moveCursorToEnd(billInput);
                }
            } else if (tipPercentInput.isFocused()) {
                if (tipPercentInput.getSelectionStart() == tipPercentInput.getText().length()) {
                    tipPercentInput.setText(appendToTipPercent("8"));
                    ViewHelper.moveCursorToEnd(tipPercentInput);
                }
            } else if (peopleInput.isFocused() &&
                    peopleInput.getSelectionStart() == peopleInput.getText().length()) {
                peopleInput.setText(appendToPeople("8"));
                ViewHelper.moveCursorToEnd(peopleInput);
            }
        } else if (view == button9) {
            if (billInput.isFocused()) {
                if (billInput.getSelectionStart() == billInput.getText().length()) {
                    billInput.setText(appendToBill("9"));
                    ViewHelper.moveCursorToEnd(billInput);
                }
            } else if (tipPercentInput.isFocused()) {
                if (tipPercentInput.getSelectionStart() == tipPercentInput.getText().length()) {
                    tipPercentInput.setText(appendToTipPercent("9"));
                    ViewHelper.moveCursorToEnd(tipPercentInput);
                }
            } else if (peopleInput.isFocused() &&
                    peopleInput.getSelectionStart() == peopleInput.getText().length()) {
                peopleInput.setText(appendToPeople("9"));
                ViewHelper.moveCursorToEnd(peopleInput);
            }
        } else if (view == buttonDot) {
            if (billInput.isFocused()) {
                if (billInput.getSelectionStart() == billInput.getText().length()) {
                    temp = billInput.getText().toString();

                    if (!temp.equals("")) {
                        // Bill length here counts commas, so 13 characters is ten grouped digits
                        // such as "1,234,567,890"; a longer bill takes no dot.
                        if (!temp.contains(".") && temp.length() <= 13) {
                            temp = temp.concat(str);
                        }
                    } else {
                        temp = str;
                    }

                    billInput.setText(temp);
                    ViewHelper.moveCursorToEnd(billInput);
                }
            } else if (tipPercentInput.isFocused()) {
                if (tipPercentInput.getSelectionStart() == tipPercentInput.getText().length()) {
                    temp = tipPercentInput.getText().toString();

                    if (!temp.equals("")) {
                        // Up to two whole digits, matching appendToTipPercent, so "15" becomes
                        // "15." but a third whole digit never appears.
                        if (!temp.contains(".") && temp.length() <= 2) {
                            temp = temp.concat(str);
                        }
                    } else {
                        temp = str;
                    }

                    tipPercentInput.setText(temp);
                    ViewHelper.moveCursorToEnd(tipPercentInput);
                }
            } else if (peopleInput.isFocused() &&
                    peopleInput.getSelectionStart() == peopleInput.getText().length()) {
                // The number of people is a whole number, so no dot is added
                temp = peopleInput.getText().toString();

                peopleInput.setText(temp);
                ViewHelper.moveCursorToEnd(peopleInput);
            }
        } else if (view == buttonBackspace) {
            if (billInput.isFocused()) {
                perPersonView.setText("");
                totalView.setText("");
                tipAmountView.setText("");
                tipPerPersonView.setText("");

                if (InputChecks.textEquals(billInput, "")) {
                    return;
                }

                // The shortened text is regrouped through formatNumber, so a shortened bill "1,23"
                // comes back as "123"; when nothing is left the field is emptied instead, since
                // formatNumber needs a first character.
                temp = TextHelper.dropLast(1, 0, billInput.getText().toString());
                if (temp.length() > 0) {
                    billInput.setText(formatNumber(temp));
                } else if (temp.length() == 0) {
                    billInput.setText("");
                }

                ViewHelper.moveCursorToEnd(billInput);
            } else if (tipPercentInput.isFocused()) {
                perPersonView.setText("");
                totalView.setText("");
                tipAmountView.setText("");
                tipPerPersonView.setText("");

                if (InputChecks.textEquals(tipPercentInput, "")) {
                    return;
                }

                // Tip and people reuse formatNumber; their whole parts stay below four digits, so
                // no comma appears with separator style 0.
                temp = TextHelper.dropLast(1, 0, tipPercentInput.getText().toString());
                if (temp.length() > 0) {
                    tipPercentInput.setText(formatNumber(temp));
                } else if (temp.length() == 0) {
                    tipPercentInput.setText("");
                }

                ViewHelper.moveCursorToEnd(tipPercentInput);
            } else if (peopleInput.isFocused()) {
                perPersonView.setText("");
                totalView.setText("");
                tipAmountView.setText("");
                tipPerPersonView.setText("");

                if (InputChecks.textEquals(peopleInput, "")) {
                    return;
                }

                temp = TextHelper.dropLast(1, 0, peopleInput.getText().toString());
                if (temp.length() > 0) {
                    peopleInput.setText(formatNumber(temp));
                } else if (temp.length() == 0) {
                    peopleInput.setText("");
                }

                ViewHelper.moveCursorToEnd(peopleInput);
            }
        } else if (view == buttonClear) {
            // Clear empties all three inputs, including the tip and people defaults that onCreate
            // writes.
            billInput.setText("");
            tipPercentInput.setText("");
            peopleInput.setText("");
            perPersonView.setText("");
            totalView.setText("");
            tipAmountView.setText("");
            tipPerPersonView.setText("");
        } else if (view == buttonCalculate) {
            // Checks run in the order bill, tip, people, and only the first failure shows a
            // message. A lone "." is rejected separately because it would not parse, and no people
            // ("0", "00" or "000") because the amounts are shared among them.
            if (InputChecks.textEquals(billInput, "")) {
                Toast.makeText(activity, getString(R.string.key_tip_calc_bill_amount_required), Toast.LENGTH_SHORT).show();
            } else if (InputChecks.textEquals(tipPercentInput, "")) {
                Toast.makeText(activity, getString(R.string.key_tip_calc_tip_percent_required), Toast.LENGTH_SHORT).show();
            } else if (InputChecks.textEquals(peopleInput, "")) {
                Toast.makeText(activity, getString(R.string.key_tip_calc_people_required), Toast.LENGTH_SHORT).show();
            } else if (InputChecks.textEquals(billInput, ".")) {
                Toast.makeText(activity, getString(R.string.key_tip_calc_valid_bill_amount), Toast.LENGTH_SHORT).show();
            } else if (InputChecks.textEquals(tipPercentInput, ".")) {
                Toast.makeText(activity, getString(R.string.key_tip_calc_valid_tip_percent), Toast.LENGTH_SHORT).show();
            } else if (InputChecks.textEquals(peopleInput, ".") || peopleInput.getText().toString().matches("0+")) {
                Toast.makeText(activity, getString(R.string.key_tip_calc_valid_people), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // The bill is the only field formatNumber groups while typing, so only it goes
                    // through CurrencyFormat.normalize before parsing. Tip and people are parsed as
                    // typed.
                    billAmount = Double.parseDouble(CurrencyFormat.normalize(activity, billInput.getText().toString()));
                    tipPercent = Double.parseDouble(tipPercentInput.getText().toString());
                    // Integer.parseInt accepts leading zeros, so "007" counts seven people; zero
                    // is excluded by the "0+" check above, which keeps the divisions below finite.
                    int numberOfPeople = Integer.parseInt(peopleInput.getText().toString());

                    // Example: bill 200, tip 15 and 4 people give a tip of 30, 7.5 tip per person,
                    // a total of 230 and 57.5 per person.
                    double tipAmount = (tipPercent * billAmount) / 100;
                    tipPerPerson = tipAmount / (double) numberOfPeople;
                    totalAmount = billAmount + tipAmount;
                    perPersonTotal = totalAmount / (double) numberOfPeople;

                    // The four views are filled only here, after every parse has succeeded.
                    tipAmountView.setText(CurrencyFormat.format(activity, tipAmount));
                    totalView.setText(CurrencyFormat.format(activity, totalAmount));
                    perPersonView.setText(CurrencyFormat.format(activity, perPersonTotal));
                    tipPerPersonView.setText(CurrencyFormat.format(activity, tipPerPerson));
                } catch (NumberFormatException nfe) {
                    // A parse failure shows one generic message; the result views stay empty
                    // because they were cleared at the start of onClick.
                    Toast.makeText(activity, getString(R.string.key_tip_calc_invalid_values), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_calc_screen);

        activity = this;
        prefs = activity.getSharedPreferences("pref_main", Context.MODE_PRIVATE);
        prefs.edit();

        backImage = findViewById(R.id.imgBackTipCalc);
        button0 = findViewById(R.id.button0);
        button00 = findViewById(R.id.button00);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);
        button5 = findViewById(R.id.button5);
        button6 = findViewById(R.id.button6);
        button7 = findViewById(R.id.button7);
        button8 = findViewById(R.id.button8);
        button9 = findViewById(R.id.button9);
        buttonDot = findViewById(R.id.buttonDot);
        buttonClear = findViewById(R.id.buttonClear);
        buttonBackspace = findViewById(R.id.buttonBackspace);
        buttonCalculate = findViewById(R.id.buttonCalculate);
        billInput = findViewById(R.id.billInput);
        tipPerPersonView = findViewById(R.id.tipPerPerson);
        tipPercentInput = findViewById(R.id.tipPercentInput);
        peopleInput = findViewById(R.id.peopleInput);
        tipAmountView = findViewById(R.id.tipAmount);
        totalView = findViewById(R.id.total);
        perPersonView = findViewById(R.id.perPersonTotal);
        // The system keyboard stays hidden on focus, so typing goes through the on-screen keypad
        // and the appendTo limits.
        billInput.setShowSoftInputOnFocus(false);
        tipPercentInput.setShowSoftInputOnFocus(false);
        peopleInput.setShowSoftInputOnFocus(false);
        clickSound = MediaPlayer.create(activity, R.raw.sound_main);
        // MediaPlayer.setVolume takes the left volume then the right, so the click plays on the
        // right channel only, at 0.4.
        clickSound.setVolume(0f, 0.4f);
        adContainer = findViewById(R.id.ad_container);
        vibrator = (Vibrator) activity.getSystemService(VIBRATOR_SERVICE);
        button0.setOnClickListener(this);
        button00.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        buttonDot.setOnClickListener(this);
        buttonBackspace.setOnClickListener(this);
        buttonCalculate.setOnClickListener(this);
        buttonClear.setOnClickListener(this);
        // People starts at "1" and tip at "10", so a Calculate needs only the bill; moving the
        // caret to the end lets keypad presses append to these defaults.
        peopleInput.setText("1");
        ViewHelper.moveCursorToEnd(peopleInput);
        tipPercentInput.setText("10");
        ViewHelper.moveCursorToEnd(tipPercentInput);
        billInput.setFocusable(true);
        // The back arrow image runs the same onBackPressed path as the system back button.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public final void onResume() {
        prefs = activity.getSharedPreferences("pref_main", Context.MODE_PRIVATE);
        prefs.edit();
        soundEnabled = prefs.getBoolean("sound_value", false);
        vibrateEnabled = prefs.getBoolean("vibrate_value", true);
        separatorStyle = prefs.getInt("set_comma_separator", 0);
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        clickSound.release();
        super.onDestroy();
    }
}
