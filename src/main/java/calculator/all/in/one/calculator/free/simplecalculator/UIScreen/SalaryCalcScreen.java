/*
 * Runs a salary screen where an on-screen keypad builds a salary amount and a percentage rate, and
 * the calculate key shows that percentage of the salary and the salary minus it. Every key press
 * goes through onClick, which clears old results, may play a click and vibrate, and then sends
 * digits to appendToSalary or appendToRate for whichever field has focus. appendToSalary limits
 * the length and the decimal digits and regroups the text through formatAmount, whose grouping
 * style comes from commaMode. Sound, vibration and comma mode are read from shared preferences in
 * onResume, before any press is handled, and the click player created in onCreate is released in
 * onDestroy.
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

import base.BaseActivity;
import calculator.all.in.one.calculator.free.simplecalculator.R;
import helpers.CharHelper;
import helpers.InputChecks;
import helpers.ViewHelper;
import navigation.NavigationHelper;
import numberformat.CurrencyFormat;
import strings.StringHelper;
import textutil.TextHelper;

import java.text.DecimalFormat;

public class SalaryCalcScreen  extends BaseActivity implements View.OnClickListener {

    /**
     * Points at this activity itself; it is set in onCreate and used as the Context for toasts,
     * preferences and currency formatting.
     */
    public SalaryCalcScreen context;
    public SharedPreferences prefs;
    public FrameLayout adContainer;
    public ImageView backImage;
    public EditText salaryInput, rateInput;
    public TextView interestView, netSalaryView;
    public Button zeroButton, doubleZeroButton, oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton, decimalButton;
    public Button clearButton, backspaceButton, calculateButton;
    /**
     * Written only by the calculate key: the last parsed salary and the salary left after the
     * interest is taken off.
     */
    public double netSalary, salary;
    public boolean soundEnabled, vibrateEnabled;
    /**
     * Selects the grouping in formatAmount: 0 inserts commas in a loop, 1 uses DecimalFormat. It
     * is loaded in onResume and defaults to 0.
     */
    public int commaMode;
    public Vibrator vibrator;
    /**
     * Created in onCreate and released in onDestroy, so it is only valid between those two calls.
     */
    public MediaPlayer clickSound;

    // Re-inserts the group separators according to the comma mode setting.
    public final String formatAmount(String value) {
        String fraction, grouped = "";
        // Old separators are removed first, so text that already holds commas, as it does when an
        // entry is extended, is regrouped from scratch.
        value = value.replaceAll(",","");
        // The text must not be empty, because charAt(0) reads its first character. A leading sign
        // goes into the result first, and every sign character is then removed from the digits.
        switch (value.charAt(0)) {
            case '-':
            case '+': {
                grouped = CharHelper.concat(grouped, value.charAt(0));
                value = value.replaceAll("[-\\+]","");
            }
        }
        // The limit -1 keeps trailing empty strings, so "12." yields "12" and "" and keeps its dot,
        // while "12.5" keeps ".5" as the fraction.
        String[] parts = value.split("\\.", -1);
        // Only text with exactly one dot is split; otherwise the whole text is grouped as the
        // integer part, with no fraction.
        if(parts.length == 2){
            value = parts[0];
            fraction = "."+parts[1];
        }
        else {
            fraction = "";
        }
        switch (commaMode) {
            case 0:
                for(int i=0; i<value.length(); i++) {
                    // A comma goes before each digit whose remaining count, itself included, is a
                    // multiple of three, but never before the first digit. For "1234567", i=1
                    // leaves 6 and i=4 leaves 3, which gives "1,234,567".
                    if((value.length()-i) % 3 == 0 && i!=0) {
                        grouped = StringHelper.concat(grouped, ",");
                    }
                    grouped = StringHelper.newBuilder(grouped).append(value.charAt(i)).toString();
                }
                break;
            case 1:
                // DecimalFormat uses only the interval after the last grouping separator, so this
                // pattern also groups by three. The fraction part is added back separately below.
                // Text with no digit before the dot, such as ".5", has nothing to group.
                DecimalFormat formatter = new DecimalFormat("#,##,###");
                // Going through Double drops leading zeros, so "007" becomes "7" here, while mode
                // 0 keeps it as "007".
                grouped = value.isEmpty() ? grouped : formatter.format(Double.parseDouble(value));
                break;
            default:break;
        }
        // The fraction, even a bare dot, is added after grouping, so its digits never get
        // separators.
        grouped = StringHelper.concat(grouped, fraction);
        return grouped;
    }

    public final String appendToSalary(String value) {
        // The field text still holds its commas, so every length limit below counts separators as
        // well as digits.
        String str = salaryInput.getText().toString();
        String decValue = "";
        if(str.contains(".")) {
            decValue = TextHelper.substringAfter('.', 1, str);
        }
        // An empty field takes the key's value as its first characters.
        if (str.equals("")){
            return formatAmount(value);
        }
        else if(!str.contains(".") && str.length() <=14){
            if(str.length() <=13 && value.equals("00")){
                return formatAmount(str.concat(value));
            }
            else if (value.equals("00") && str.length()>=14) {
                return formatAmount(str);
            }
            else {
                return formatAmount(str.concat(value));
            }
        }
        else if((!str.contains(".") && str.length() == 15) || (!str.contains(".") && str.length() == 17)) {
            return formatAmount(str);
        }
        else if(str.contains(".") && decValue.length() <= 1){
            if (value.equals("00") && decValue.length() == 0){
                return formatAmount(str.concat(value));
            }
            else if(value.equals("00") && decValue.length() >= 1){
                return formatAmount(str);
            }
            else{
                return formatAmount(str.concat(value));
            }
        }
        else if (str.contains(".") && decValue.length() == 2){
            return formatAmount(str);
        }
        return "";
    }

    /**
     * Limits the rate to three characters with no grouping. For example "1" plus "00" gives "100",
     * "12" plus "00" stays "12", and "12" plus "5" gives "125".
     */
    public final String appendToRate(String value) {
        String strRt = rateInput.getText().toString();
        if(strRt.equals("")) {
            return value;
        }
        else if(strRt.length()<=2) {
            if(strRt.length()<=1 && value.equals("00")){
                return strRt.concat(value);
            }
            else if(value.equals("00") && strRt.length()>=2){
                return strRt;
            }
            return strRt.concat(value);
        }
        return strRt;
    }

    @Override
    public final void onBackPressed() {
        // The navigation helper runs before the default back handling.
        NavigationHelper.onBack(this);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Results are cleared first, so any key press hides a result that no longer matches the
        // inputs.
        interestView.setText("");
        netSalaryView.setText("");
        if (soundEnabled) {
            // A press while the click is still playing stops it instead of playing it again, and
            // rewinds it so that the next press plays it from the start.
            if (clickSound.isPlaying()) {
                clickSound.pause();
                clickSound.seekTo(0);
            } else {
                clickSound.start();
            }
        }

        if(vibrateEnabled) {
            // Gives a short 30 ms pulse per press when vibration is enabled.
            vibrator.vibrate(30);
        }

        // Every digit key follows the same pattern: it acts only when the cursor sits at the end
        // of the focused field, replaces the whole text with the built value, and then moves the
        // cursor back to the end for the next press.
        if (view == zeroButton) {
            if(salaryInput.isFocused()) {
                if(salaryInput.getSelectionStart() == salaryInput.getText().length()) {
                    salaryInput.setText(appendToSalary("0"));
                    ViewHelper.moveCursorToEnd(salaryInput);
                }
            } else if(rateInput.isFocused()) {
                if(rateInput.getSelectionStart() == rateInput.getText().length()) {
                    rateInput.setText(appendToRate("0"));
                    ViewHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == doubleZeroButton) {
            // "00" is passed as a single value, so the length and decimal rules can refuse both
            // zeros together.
            if(salaryInput.isFocused()) {
                if(salaryInput.getSelectionStart() == salaryInput.getText().length()) {
                    salaryInput.setText(appendToSalary("00"));
                    ViewHelper.moveCursorToEnd(salaryInput);
                }
            } else if(rateInput.isFocused()) {
                if(rateInput.getSelectionStart() == rateInput.getText().length()) {
                    rateInput.setText(appendToRate("00"));
                    ViewHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == oneButton) {
            if(salaryInput.isFocused()) {
                if(salaryInput.getSelectionStart() == salaryInput.getText().length()) {
                    salaryInput.setText(appendToSalary("1"));
                    ViewHelper.moveCursorToEnd(salaryInput);
                }
            } else if(rateInput.isFocused()) {
                if(rateInput.getSelectionStart() == rateInput.getText().length()) {
                    rateInput.setText(appendToRate("1"));
                    ViewHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == twoButton) {
            if(salaryInput.isFocused()) {
                if(salaryInput.getSelectionStart() == salaryInput.getText().length()) {
                    salaryInput.setText(appendToSalary("2"));
                    ViewHelper.moveCursorToEnd(salaryInput);
                }
            } else if(rateInput.isFocused()) {
                if(rateInput.getSelectionStart() == rateInput.getText().length()) {
                    rateInput.setText(appendToRate("2"));
                    ViewHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == threeButton) {
            if(salaryInput.isFocused()) {
                if(salaryInput.getSelectionStart() == salaryInput.getText().length()) {
                    salaryInput.setText(appendToSalary("3"));
                    ViewHelper.moveCursorToEnd(salaryInput);
                }
            } else if(rateInput.isFocused()) {
                if(rateInput.getSelectionStart() == rateInput.getText().length()) {
                    rateInput.setText(appendToRate("3"));
                    ViewHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == fourButton) {
            if(salaryInput.isFocused()) {
                if(salaryInput.getSelectionStart() == salaryInput.getText().length()) {
                    salaryInput.setText(appendToSalary("4"));
                    ViewHelper.moveCursorToEnd(salaryInput);
                }
            } else if(rateInput.isFocused()) {
                if(rateInput.getSelectionStart() == rateInput.getText().length()) {
                    rateInput.setText(appendToRate("4"));
                    ViewHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == fiveButton) {
            if(salaryInput.isFocused()) {
                if(salaryInput.getSelectionStart() == salaryInput.getText().length()) {
                    salaryInput.setText(appendToSalary("5"));
                    ViewHelper.moveCursorToEnd(salaryInput);
                }
            } else if(rateInput.isFocused()) {
                if(rateInput.getSelectionStart() == rateInput.getText().length()) {
                    rateInput.setText(appendToRate("5"));
                    ViewHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == sixButton) {
            if(salaryInput.isFocused()) {
                if(salaryInput.getSelectionStart() == salaryInput.getText().length()) {
                    salaryInput.setText(appendToSalary("6"));
                    ViewHelper.moveCursorToEnd(salaryInput);
                }
            } else if(rateInput.isFocused()) {
                if(rateInput.getSelectionStart() == rateInput.getText().length()) {
                    rateInput.setText(appendToRate("6"));
                    ViewHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == sevenButton) {
            if(salaryInput.isFocused()) {
                if(salaryInput.getSelectionStart() == salaryInput.getText().length()) {
                    salaryInput.setText(appendToSalary("7"));
                    ViewHelper.moveCursorToEnd(salaryInput);
                }
            } else if(rateInput.isFocused()) {
                if(rateInput.getSelectionStart() == rateInput.getText().length()) {
                    rateInput.setText(appendToRate("7"));
                    ViewHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == eightButton) {
            if(salaryInput.isFocused()) {
                if(salaryInput.getSelectionStart() == salaryInput.getText().length()) {
                    salaryInput.setText(appendToSalary("8"));
                    ViewHelper.moveCursorToEnd(salaryInput);
                }
            } else if(rateInput.isFocused()) {
                if(rateInput.getSelectionStart() == rateInput.getText().length()) {
                    rateInput.setText(appendToRate("8"));
                    ViewHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == nineButton) {
            if(salaryInput.isFocused()) {
                if(salaryInput.getSelectionStart() == salaryInput.getText().length()) {
                    salaryInput.setText(appendToSalary("9"));
                    ViewHelper.moveCursorToEnd(salaryInput);
                }
            } else if(rateInput.isFocused()) {
                if(rateInput.getSelectionStart() == rateInput.getText().length()) {
                    rateInput.setText(appendToRate("9"));
                    ViewHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == decimalButton) {
            if(salaryInput.isFocused()) {
                if(salaryInput.getSelectionStart() == salaryInput.getText().length()) {
                    String str = salaryInput.getText().toString();
                    // The salary dot is written directly rather than through formatAmount. A lone
                    // "." is accepted here and rejected on calculate.
                    if (str.equals("")){
                        salaryInput.setText(".");
                    }
                    else if(!str.contains(".") && str.length() <= 13) {
                        salaryInput.setText(str.concat("."));
                    }
                    else{
                        salaryInput.setText(str);
                    }
                    ViewHelper.moveCursorToEnd(salaryInput);
                }
            } else if(rateInput.isFocused()) {
                // The rate field gets no dot; its text is written back as it was.
                if(rateInput.getSelectionStart() == rateInput.getText().length()) {
                    String newStr = rateInput.getText().toString();
                    rateInput.setText(newStr);
                    ViewHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == backspaceButton) {
            if(salaryInput.isFocused()) {
                interestView.setText("");
                netSalaryView.setText("");
                if(!InputChecks.textEquals(salaryInput, "")){
                    String str = salaryInput.getText().toString();
                    String newStr = TextHelper.dropLast(1,0,str);
                    // The shortened text is regrouped through formatAmount so separators move to
                    // their new places, and an empty result clears the field instead, since
                    // formatAmount needs a first character.
                    if (newStr.length()>0){
                        salaryInput.setText(formatAmount(newStr));
                    }
                    else if(newStr.length()==0){
                        salaryInput.setText("");
                    }
                    ViewHelper.moveCursorToEnd(salaryInput);
                }
            } else if(rateInput.isFocused()) {
                interestView.setText("");
                netSalaryView.setText("");
                if(!InputChecks.textEquals(rateInput, "")){
                    String strRt = rateInput.getText().toString();
                    String newStr = TextHelper.dropLast(1,0,strRt);
                    if (newStr.length()>0){
                        // The rate also passes through formatAmount; at three characters or fewer,
                        // mode 0 adds no comma to it.
                        rateInput.setText(formatAmount(newStr));
                    }
                    else if(newStr.length()==0){
                        rateInput.setText("");
                    }
                    ViewHelper.moveCursorToEnd(rateInput);
                }
            }
        } else if (view == clearButton) {
            salaryInput.setText("");
            rateInput.setText("");
            interestView.setText("");
            netSalaryView.setText("");
        } else if (view == calculateButton) {
            // The checks run in order: empty salary, empty rate, then a lone dot in either field,
            // which the decimal key can leave behind. Only after all of them does parsing start.
            if (InputChecks.textEquals(salaryInput, ""))
                Toast.makeText(context, "Please Enter the Salary Amount", Toast.LENGTH_SHORT).show();
            else if (InputChecks.textEquals(rateInput, ""))
                Toast.makeText(context, "Please Enter the Interest Rate", Toast.LENGTH_SHORT).show();
            else if (InputChecks.textEquals(salaryInput, "."))
                Toast.makeText(context, "Invalid Salary Amount", Toast.LENGTH_SHORT).show();
            else if (InputChecks.textEquals(rateInput, "."))
                Toast.makeText(context, "Invalid Interest Rate", Toast.LENGTH_SHORT).show();
            else {
                try {
                    // The salary text is passed through CurrencyFormat.normalize before parsing,
                    // while the rate is parsed exactly as typed.
                    salary = Double.parseDouble(CurrencyFormat.normalize(context, salaryInput.getText().toString()));
                    double rate = Double.parseDouble(rateInput.getText().toString());
                    // The rate is a percentage: a salary of 50000 at rate 10 gives 5000 interest
                    // and a net salary of 45000.
                    double interest = (salary * rate) / 100;
                    netSalary = salary - interest;
                    interestView.setText(CurrencyFormat.format(context, interest));
                    netSalaryView.setText(CurrencyFormat.format(context, netSalary));
                } catch (NumberFormatException e) {
                    // Unparseable text shows a generic error, and both result views stay empty
                    // because they were cleared at the start of onClick.
                    Toast.makeText(context, getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salary_calc_indicator);
        context = this;
        prefs = context.getSharedPreferences("pref_main", MODE_PRIVATE);
        prefs.edit();
        backImage = findViewById(R.id.inrCalc_backBtn);
        zeroButton = findViewById(R.id.zero_button);
        doubleZeroButton = findViewById(R.id.double_zero_button);
        oneButton = findViewById(R.id.one_button);
        twoButton = findViewById(R.id.two_button);
        threeButton = findViewById(R.id.three_button);
        fourButton = findViewById(R.id.four_button);
        fiveButton = findViewById(R.id.five_button);
        sixButton = findViewById(R.id.six_button);
        sevenButton = findViewById(R.id.seven_button);
        eightButton = findViewById(R.id.eight_button);
        nineButton = findViewById(R.id.nine_button);
        decimalButton = findViewById(R.id.decimal_button);
        clearButton = findViewById(R.id.all_clear_button);
        backspaceButton = findViewById(R.id.backspace);
        calculateButton = findViewById(R.id.calculate_button);
        salaryInput = findViewById(R.id.salary_input);
        rateInput = findViewById(R.id.rate_input);
        interestView = findViewById(R.id.interest_view);
        netSalaryView = findViewById(R.id.net_salary);
        // The system keyboard is kept from opening, so the on-screen keys are the only way to type
        // into either field.
        salaryInput.setShowSoftInputOnFocus(false);
        rateInput.setShowSoftInputOnFocus(false);
        clickSound = MediaPlayer.create(context, R.raw.click_sound);
        // Sets the left channel to silent and the right channel to 0.4 for the click.
        clickSound.setVolume(0f, 0.4f);
        adContainer = findViewById(R.id.adContainer);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // All keys share this listener, and onClick tells them apart by comparing the view with
        // each button field.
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
        backspaceButton.setOnClickListener(this);
        calculateButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // The rate starts at "1" with the cursor at its end, so a later digit press on that field
        // appends rather than being ignored.
        rateInput.setText("1");
        ViewHelper.moveCursorToEnd(rateInput);
        salaryInput.setFocusable(true);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back image takes the same path as the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public final void onResume() {
        prefs = context.getSharedPreferences("pref_main", MODE_PRIVATE);
        prefs.edit();
        // These are read on every resume, so a change made on another screen takes effect on
        // return. Sound defaults to off, vibration to on and grouping to mode 0.
        soundEnabled = prefs.getBoolean("sound_value", false);
        vibrateEnabled = prefs.getBoolean("vibrate_value", true);
        commaMode = prefs.getInt("set_comma_separator", 0);
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        // Frees the click player before the activity is torn down; it is not used after this.
        clickSound.release();
        super.onDestroy();
    }
}
