/*
 * Implements a unit converter screen over eleven categories, numbered 1 to 11 in selectedCategory,
 * from mass to voltage. An on-screen keypad edits inputField through appendDigit and
 * formatWithGrouping, and each text change runs updateResults. updateResults scales the parsed
 * number into one base unit for the category, then divides it back out into every unit of that
 * category for resultList. selectedUnits keeps the chosen unit per category; tab clicks and
 * list-row clicks both end in selectUnit, which updates the labels, recomputes and dismisses
 * unitDialog. The name resources, symbol arrays and conversion factors of a category are matched
 * by index, so all three must keep the same order.
 */
package calculator.all.in.one.calculator.free.simplecalculator.UIScreen;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import adapter.UnitListAdapter;
import base.BaseActivity;
import base.ClickAction;
import calculator.all.in.one.calculator.free.simplecalculator.R;
import helpers.BackgroundHelper;
import helpers.CharHelper;
import helpers.InputChecks;
import helpers.TextColorHelper;
import helpers.ViewHelper;
import navigation.NavigationHelper;
import numberformat.CurrencyFormat;
import strings.StringHelper;
import textutil.TextHelper;

import java.util.Arrays;

/**
 * Acts as the single click listener for the eleven tab layouts and the fourteen keypad buttons,
 * and onClick tells them apart by view identity.
 */
public class UnitCalcScreen extends BaseActivity implements View.OnClickListener {
    /**
     * Unit picker dialog, built once in onCreate from the unit_picker layout; selectUnit calls
     * dismiss on it after every selection, tab switches included.
     */
    public Dialog unitDialog;
    public FrameLayout bannerContainer;
    public ImageView backButton;
    /**
     * Shows the chosen unit's symbol; it starts from the unit_default_symbol resource and
     * selectUnit sets it afterwards.
     */
    public TextView selectedUnitText;
    /**
     * Sentence naming the chosen unit, built from the prefix resource, the unit name and the
     * suffix resource.
     */
    public TextView unitInfoText;
    /**
     * Tab captions; resetTabStyles gives all of them the unselected color and onClick then
     * recolors the chosen one.
     */
    public TextView massLabel, lengthLabel, areaLabel, timeLabel, volumeLabel, temperatureLabel, speedLabel;
    public TextView dataLabel, powerLabel, currentLabel, voltageLabel;
    /**
     * Tab icons, swapped between the plain and the "_selected" drawable of each category.
     */
    public ImageView massIcon, lengthIcon, areaIcon, timeIcon, volumeIcon, temperatureIcon, speedIcon;
    public ImageView dataIcon, powerIcon, currentIcon, voltageIcon;
    /**
     * Tab containers; onClick compares the clicked view against each of these to pick the
     * category.
     */
    public LinearLayout massTab, lengthTab, areaTab, timeTab, volumeTab, temperatureTab, speedTab;
    public LinearLayout dataTab, powerTab, currentTab, voltageTab;
    /**
     * Keypad keys; the digit and decimal keys only act when the cursor sits at the end of
     * inputField.
     */
    public Button zeroButton, doubleZeroButton, oneButton, twoButton, sevenButton;
    public Button threeButton, fourButton, fiveButton, sixButton, eightButton, nineButton;
    public Button clearButton, decimalButton, backspaceButton;
    /**
     * Display names loaded from string-array resources in onCreate; updateResults copies them into
     * fixed-size arrays whose sizes equal the matching symbol array lengths.
     */
    public String[] massNames;
    public String[] lengthNames;
    public String[] areaNames;
    public String[] timeNames;
    public String[] volumeNames;
    public String[] temperatureNames;
    public String[] speedNames;
    public String[] dataNames;
    public String[] powerNames;
    public String[] currentNames;
    public String[] voltageNames;
    /**
     * Symbols appended to each computed mass value and shown in selectedUnitText; index i matches
     * values[i] in updateResults and massNames[i]. Index 3, the microgram, is the base unit the
     * conversion passes through.
     */
    public final String[] massSymbols = {
            "kg", "g", "mg", "μg", "q", "lb", "oz", "ct", "t", "gr", "t", "t", "st"
    };
    /**
     * Index 7, the picometre, is the length base unit; selectUnit indexes this array directly with
     * the chosen position.
     */
    public final String[] lengthSymbols = {
            "km", "m", "dm", "cm", "mm", "μm", "nm", "pm", "nmi", "mi", "fum", "yd", "ft", "in"
    };
    /**
     * Entries carry <sup> markup that selectUnit renders through Html.fromHtml; index 6, the
     * square micrometre, is the area base unit.
     */
    public final String[] areaSymbols = {
            "km<sup>2</sup>", "ha", "m<sup>2</sup>", "dm<sup>2</sup>", "cm<sup>2</sup>",
            "mm<sup>2</sup>", "μm<sup>2</sup>", "ac", "a", "mi<sup>2</sup>", "yd<sup>2</sup>",
            "ft<sup>2</sup>", "in<sup>2</sup>", "rd<sup>2</sup>"
    };
    /**
     * Index 8, the nanosecond, is the time base; second comes first, then year down to nanosecond,
     * and the conversion cases follow this order.
     */
    public final String[] timeSymbols = {
            "s", "y", "wk", "d", "h", "min", "ms", "μs", "ns"
    };
    /**
     * Twenty-five entries: US units, then metric, then imperial. Index 11, the cubic millimetre,
     * is the base unit, and the <sup> entries are rendered through Html.fromHtml in selectUnit.
     */
    public final String[] volumeSymbols = {
            "ℓ", "gal", "qt", "pt", "c", "fl oz", "tbsp", "tsp", "m<sup>3</sup>", "dm<sup>3</sup>",
            "cm<sup>3</sup>", "mm<sup>3</sup>", "ft<sup>3</sup>", "in<sup>3</sup>", "mℓ", "cℓ",
            "dℓ", "hℓ", "gal (imp)", "qt (imp)", "pt (imp)", "c (imp)", "fl oz (imp)",
            "tbsp (imp)", "tsp (imp)"
    };
    /**
     * Celsius at index 0 is the hub; Fahrenheit and kelvin are reached with offset formulas rather
     * than a single factor.
     */
    public final String[] temperatureSymbols = {
            "°C", "°F", "k"
    };
    /**
     * Miles per hour at index 0 is the base unit that every speed conversion passes through.
     */
    public final String[] speedSymbols = {
            "mph", "km/h", "km/s", "km/min", "km/d", "c", "sps", "m/s", "m/min", "m/h", "m/d",
            "kn", "in/s", "in/min", "in/h", "in/ms", "in/d", "ft/s", "ft/min", "ft/h"
    };
    /**
     * Byte at index 1 is the base; the larger multiples step by powers of 1024, not 1000.
     */
    public final String[] dataSymbols = {
            "bit", "B", "KB", "MB", "GB", "TB", "PB"
    };
    /**
     * Watt at index 0 is the base; dBm at index 6 is logarithmic and is converted with Math.pow
     * and Math.log10 instead of a factor.
     */
    public final String[] powerSymbols = {
            "W", "kW", "MW", "GW", "hp", "kWh", "dBm", "Btu"
    };
    /**
     * Ampere at index 0 is the base; the electromagnetic entries share the factor 10 and the
     * electrostatic ones share 3.335641e-10.
     */
    public final String[] currentSymbols = {
            "A", "kA", "mA", "abA", "emuC", "statA", "esuC", "cgsem", "cgses"
    };
    /**
     * Picovolt at index 4 is the base unit for voltage.
     */
    public final String[] voltageSymbols = {
            "V", "mV", "μV", "nV", "pV", "kV", "mgV"
    };
    public EditText inputField;    // Soft keyboard is disabled; digits come from the on-screen keypad
    /**
     * Receives a freshly built UnitListAdapter on every updateResults call.
     */
    public ListView resultList;
    public ListView selectorList;
    /**
     * Holds this screen as the Context for the anonymous TextWatcher, the Toast, the Dialog and
     * the adapters created here.
     */
    public UnitCalcScreen activity;
    /**
     * Category number from 1 (mass) to 11 (voltage) that updateResults and selectUnit switch on.
     * It starts at 1 to agree with the mass tab highlighted in onCreate.
     */
    public int selectedCategory = 1;
    /**
     * Chosen unit index per category, indexed by selectedCategory, so slot 0 is never read. It
     * survives tab switches, so returning to a tab restores that tab's unit.
     */
    public final int[] selectedUnits = new int[12];

    /**
     * Rebuilds a number string with a comma before every third integer digit from the right, after
     * removing old commas; one leading sign and any fraction are kept. Example: "1234567.89"
     * splits into "1234567" and ".89"; with 7 digits, commas go before indices 1 and 4, where (7 -
     * i) % 3 == 0, giving "1,234,567.89". The first character is read directly, so an empty string
     * throws StringIndexOutOfBoundsException; every caller here passes non-empty text.
     */
    public static String formatWithGrouping(String number) {
        // Old commas are removed first so that regrouping after each keypad edit does not stack
        // them.
        number = number.replaceAll(",", "");
        String prefix = "";
        // Only a sign in the first position becomes the prefix, and then every + or - is removed
        // from the digits.
        if (number.charAt(0) == '+' || number.charAt(0) == '-') {
            prefix = "" + number.charAt(0);
            number = number.replaceAll("[-\\+]", "");
        }
        String decimal = "";
        // Split number
        String[] splittedNo = number.split("\\.", -1);
        if (splittedNo.length == 2) {
            number = splittedNo[0];
            decimal = "." + splittedNo[1];
        }
        // The result starts with the sign so that it stays ahead of the first digit group.
        String format = prefix;
        int integerLength = number.length();
        for (int i = 0; i < integerLength; i++) {
            // The i != 0 test keeps a comma off the front: for "123456", (6 - 0) % 3 == 0 holds at
            // i = 0 but only i = 3 gets a comma, giving "123,456".
            if ((integerLength - i) % 3 == 0 && i != 0) {
                format = StringHelper.concat(format, ",");
            }
            format = StringHelper.newBuilder(format).append(number.charAt(i)).toString();
        }
        format = StringHelper.concat(format, decimal);
        return format;
    }

    /**
     * Calls NavigationHelper.onBack with this screen before the inherited back handling runs.
     */
    @Override
    public final void onBackPressed() {
        NavigationHelper.onBack(this);
        super.onBackPressed();
    }

    /**
     * Raw field text including grouping commas. updateResults passes it through
     * CurrencyFormat.normalize before parsing.
     */
    public final String getInputText() {
        return String.valueOf(inputField.getText());
    }

    /**
     * Sets up the screen in a fixed order: views are looked up, the dialog and name arrays are
     * prepared, listeners are attached, mass is styled as selected, and only then is the input
     * seeded and watched. setContentView must come before the findViewById calls, which would
     * otherwise return null.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_converter);
        // Assigned before the Dialog below, which uses it as its context.
        activity = this;
        // Every category starts on unit index 0.
        Arrays.fill(selectedUnits, 0);

        bannerContainer = findViewById(R.id.banner_container);
        backButton = findViewById(R.id.unit_back_button);
        resultList = findViewById(R.id.unit_conversion_listview);
        // Input field
        inputField = findViewById(R.id.unit_conversion_editbox);
        inputField.setShowSoftInputOnFocus(false);
        inputField.requestFocus();
        // Labels
        selectedUnitText = findViewById(R.id.unit_choice_label);
        unitInfoText = findViewById(R.id.unit_conversion_info);
        massLabel = findViewById(R.id.mass_textview);
        lengthLabel = findViewById(R.id.length_textview);
        areaLabel = findViewById(R.id.area_textview);
        timeLabel = findViewById(R.id.time_textview);
        volumeLabel = findViewById(R.id.volume_textview);
        temperatureLabel = findViewById(R.id.temperature_textview);
        speedLabel = findViewById(R.id.speed_textview);
        dataLabel = findViewById(R.id.data_textview);
        powerLabel = findViewById(R.id.power_textview);
        currentLabel = findViewById(R.id.current_textview);
        voltageLabel = findViewById(R.id.voltage_textview);
        // Tab icons
        massIcon = findViewById(R.id.mass_imageview);
        lengthIcon = findViewById(R.id.length_imageview);
        areaIcon = findViewById(R.id.area_imageview);
        timeIcon = findViewById(R.id.time_imageview);
        volumeIcon = findViewById(R.id.volume_imageview);
        temperatureIcon = findViewById(R.id.temperature_imageview);
        speedIcon = findViewById(R.id.speed_imageview);
        dataIcon = findViewById(R.id.data_imageview);
        powerIcon = findViewById(R.id.power_imageview);
        currentIcon = findViewById(R.id.current_imageview);
        voltageIcon = findViewById(R.id.voltage_imageview);
        // Tab layouts
        massTab = findViewById(R.id.mass_layout);
        lengthTab = findViewById(R.id.length_layout);
        areaTab = findViewById(R.id.area_layout);
        timeTab = findViewById(R.id.time_layout);
        volumeTab = findViewById(R.id.volume_layout);
        temperatureTab = findViewById(R.id.temperature_layout);
        speedTab = findViewById(R.id.speed_layout);
        dataTab = findViewById(R.id.data_layout);
        powerTab = findViewById(R.id.power_layout);
        currentTab = findViewById(R.id.current_layout);
        voltageTab = findViewById(R.id.voltage_layout);
        // Keypad buttons
        zeroButton = findViewById(R.id.num0_button);
        doubleZeroButton = findViewById(R.id.num00_button);
        oneButton = findViewById(R.id.num1_button);
        twoButton = findViewById(R.id.num2_button);
        threeButton = findViewById(R.id.num3_button);
        fourButton = findViewById(R.id.num4_button);
        fiveButton = findViewById(R.id.num5_button);
        sixButton = findViewById(R.id.num6_button);
        sevenButton = findViewById(R.id.num7_button);
        eightButton = findViewById(R.id.num8_button);
        nineButton = findViewById(R.id.num9_button);
        decimalButton = findViewById(R.id.unit_conversion_decimal_button);
        clearButton = findViewById(R.id.unit_conversion_c_button);
        backspaceButton = findViewById(R.id.unit_conversion_backspace_button);

        // The picker is built once and reused; it closes on the back key or on a touch outside its
        // window.
        unitDialog = new Dialog(activity);
        // A window feature must be requested before setContentView on the dialog, so this call
        // stays ahead of the layout call.
        unitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        unitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        unitDialog.setCancelable(true);
        unitDialog.setCanceledOnTouchOutside(true);
        unitDialog.setContentView(R.layout.unit_picker);

        // The labels start from resources rather than from selectUnit, because no unit has been
        // picked yet at this point.
        selectedUnitText.setText(getResources().getString(R.string.unit_default_symbol));
        unitInfoText.setText(getResources().getString(R.string.unit_info_prefix) + " "
                + getResources().getString(R.string.unit_default_name) + " "
                + getResources().getString(R.string.unit_info_suffix));

        // Loaded once here; updateResults and selectUnit index these arrays with the same
        // positions as the symbol arrays.
        massNames = getResources().getStringArray(R.array.unit_weight_names);
        lengthNames = getResources().getStringArray(R.array.unit_length_names);
        areaNames = getResources().getStringArray(R.array.unit_area_names);
        timeNames = getResources().getStringArray(R.array.unit_time_names);
        volumeNames = getResources().getStringArray(R.array.unit_volume_names);
        temperatureNames = getResources().getStringArray(R.array.unit_temperature_names);
        speedNames = getResources().getStringArray(R.array.unit_speed_names);
        dataNames = getResources().getStringArray(R.array.unit_data_names);
        powerNames = getResources().getStringArray(R.array.unit_power_names);
        currentNames = getResources().getStringArray(R.array.unit_current_names);
        voltageNames = getResources().getStringArray(R.array.unit_voltage_names);

        // All keypad keys share this activity as listener; onClick dispatches on which view was
        // clicked.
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
        clearButton.setOnClickListener(this);

        // The tabs go through the same onClick, in its first if-chain.
        massTab.setOnClickListener(this);
        lengthTab.setOnClickListener(this);
        areaTab.setOnClickListener(this);
        timeTab.setOnClickListener(this);
        volumeTab.setOnClickListener(this);
        temperatureTab.setOnClickListener(this);
        speedTab.setOnClickListener(this);
        dataTab.setOnClickListener(this);
        powerTab.setOnClickListener(this);
        currentTab.setOnClickListener(this);
        voltageTab.setOnClickListener(this);

        // Mass is highlighted here to agree with the initial selectedCategory of 1.
        BackgroundHelper.setBackground(this, R.drawable.unit_tab_bg_selected, massTab);
        CharHelper.setImage(this, R.drawable.ic_unit_weight_selected, massIcon);
        TextColorHelper.setTextColor(this, R.color.unit_tab_text_selected, massLabel);

        selectedUnitText.setOnClickListener(new ClickAction(this, 2));

        // The initial "1" is set before the watcher is attached, so it does not trigger
        // updateResults; the explicit call after the watcher covers it instead.
        inputField.setText("1");
        // The cursor is placed at the end because keypad input only proceeds when
        // getSelectionStart equals the text length.
        ViewHelper.moveCursorToEnd(inputField);
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including the setText calls from the keypad. A field that
                // is empty or holds only "." gets a toast instead of updateResults, so the
                // previous results stay listed.
                String inputValue = String.valueOf(s);
                if (inputValue.isEmpty() || inputValue.equals(".")) {
                    Toast.makeText(activity, getString(R.string.unit_empty_input), Toast.LENGTH_SHORT).show();
                } else {
                    updateResults();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Computes the first results for the seeded "1" with mass unit 0.
        updateResults();
        // The back icon takes the same path as the system back key, NavigationHelper included.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Rebuilds resultList for selectedCategory from the field value and selectedUnits. Each
     * category case scales input into its base unit with the chosen unit's factor, fills values[i]
     * from that base for unit i, appends symbols, and installs a new UnitListAdapter. A category
     * outside 1 to 11 leaves the list empty after the reset below.
     */
    public final void updateResults() {
        // Clearing first means that an exception later in this method, or an unmatched category,
        // leaves no stale rows shown.
        resultList.setAdapter(null);
        double input = 0.0;
        // Text that normalize or parseDouble rejects is ignored, and input stays 0.0, so each row
        // then shows "0.0" with its symbol.
        try {
            input = Double.parseDouble(CurrencyFormat.normalize(activity, getInputText()));
        } catch (Exception ignored) {
        }
        switch (selectedCategory) {
            case 1: {
                // Mass
                String[] names = new String[13];
                String[] values = new String[13];
                // Put in micrograms first as the smallest possible unit of mass
                switch (selectedUnits[selectedCategory]) {
                    case 0:
                        // Kilogram
                        input *= 1e9;
                        break;
                    case 1:
                        // Gram
                        input *= 1e6;
                        break;
                    case 2:
                        // Milligram
                        input *= 1e3;
                        break;
                    case 4:
                        // Quintal
                        input *= 1e11;
                        break;
                    case 5:
                        // Pound
                        input *= 453.6e6;
                        break;
                    case 6:
                        // Ounce
                        input *= 28.35e6;
                        break;
                    case 7:
                        // Carat
                        input *= 200e3;
                        break;
                    case 8:
                        // Ton
                        input *= 1e12;
                        break;
                    case 9:
                        // Grain
                        input *= 64.79891e3;
                        break;
                    case 10:
                        // Long ton
                        input *= 1.016e12;
                        break;
                    case 11:
                        // Short ton
                        input *= 907.2e9;
                        break;
                    case 12:
                        // Stone
                        input *= 6.35e9;
                        break;
                }
                // Each value divides the microgram total by that unit's factor, in symbol order.
                // Continuing 2 lb: values[0] = 9.072e8 / 1e9 ≈ 0.9072 kg and values[5] comes back
                // as 2.0 lb. String.valueOf switches to E notation from 1e7 upward, so 1 kg shows
                // its microgram row as "1.0E9".
                values[0] = String.valueOf(input / 1e9);
                values[1] = String.valueOf(input / 1e6);
                values[2] = String.valueOf(input / 1e3);
                values[3] = String.valueOf(input);
                values[4] = String.valueOf(input / 1e11);
                values[5] = String.valueOf(input / 453.6e6);
                values[6] = String.valueOf(input / 28.35e6);
                values[7] = String.valueOf(input / 200e3);
                values[8] = String.valueOf(input / 1e12);
                values[9] = String.valueOf(input / 64.79891e3);
                values[10] = String.valueOf(input / 1.016e12);
                values[11] = String.valueOf(input / 907.2e9);
                values[12] = String.valueOf(input / 6.35e9);
                // The copy runs over the resource length, so a resource with more than 13 entries
                // would throw ArrayIndexOutOfBoundsException, and a shorter one leaves null names.
                for (int h = 0; h < massNames.length; h++) {
                    names[h] = massNames[h];
                }
                // An empty field shows a bare "0" with no symbol in every row. This branch is
                // reached through selectUnit, for example on a tab switch, since the text watcher
                // skips updateResults for empty text.
                if (getInputText().equals("")) {
                    for (int p = 0; p < values.length; p++) {
                        values[p] = "0";
                    }
                } else {
                    // Two spaces separate number and symbol, and the symbol at the same index
                    // names the unit that the value was computed for.
                    for (int o = 0; o < values.length; o++) {
                        values[o] += "  " + massSymbols[o];
                    }
                }
                // A new adapter is built on every call rather than updating the previous one.
                UnitListAdapter massAdapter = new UnitListAdapter(activity, names, values);
                resultList.setAdapter(massAdapter);
                break;
            }
            case 2: {
                // Length
                String[] names = new String[14];
                String[] values = new String[14];
                // Put in picometre first as the smallest possible unit of length
                switch (selectedUnits[selectedCategory]) {
                    case 0:
                        // Kilometre
                        input *= 1e15;
                        break;
                    case 1:
                        // Metre
                        input *= 1e12;
                        break;
                    case 2:
                        // Decimetre
                        input *= 100e9;
                        break;
                    case 3:
                        // Centimetre
                        input *= 10e9;
                        break;
                    case 4:
                        // Millimetre
                        input *= 1e9;
                        break;
                    case 5:
                        // Micrometre
                        input *= 1e6;
                        break;
                    case 6:
                        // Nanometre
                        input *= 1e3;
                        break;
                    case 8:
                        // Nautical mile
                        input *= 1.852e15;
                        break;
                    case 9:
                        // Mile
                        input *= 1.609e15;
                        break;
                    case 10:
                        // Fathom
                        input *= 1.829e12;
                        break;
                    case 11:
                        // Yard
                        input *= 914.4e9;
                        break;
                    case 12:
                        // Foot
                        input *= 304.8e9;
                        break;
                    case 13:
                        // Inch
                        input *= 25.4e9;
                        break;
                }
                // Continuing 3 ft: values[1] = 9.144e11 / 1e12 ≈ 0.9144 m and values[11] =
                // 9.144e11 / 914.4e9 ≈ 1 yd.
                values[0] = String.valueOf(input / 1e15);
                values[1] = String.valueOf(input / 1e12);
                values[2] = String.valueOf(input / 100e9);
                values[3] = String.valueOf(input / 10e9);
                values[4] = String.valueOf(input / 1e9);
                values[5] = String.valueOf(input / 1e6);
                values[6] = String.valueOf(input / 1e3);
                values[7] = String.valueOf(input);
                values[8] = String.valueOf(input / 1.852e15);
                values[9] = String.valueOf(input / 1.609e15);
                values[10] = String.valueOf(input / 1.829e12);
                values[11] = String.valueOf(input / 914.4e9);
                values[12] = String.valueOf(input / 304.8e9);
                values[13] = String.valueOf(input / 25.4e9);
                // Same copy rule as for mass, bounded here by 14 slots.
                for (int h = 0; h < lengthNames.length; h++) {
                    names[h] = lengthNames[h];
                }
                if (getInputText().equals("")) {
                    for (int p = 0; p < values.length; p++) {
                        values[p] = "0";
                    }
                } else {
                    for (int o = 0; o < values.length; o++) {
                        values[o] += "  " + lengthSymbols[o];
                    }
                }
                UnitListAdapter lengthAdapter = new UnitListAdapter(activity, names, values);
                resultList.setAdapter(lengthAdapter);
                break;
            }
            case 3: {
                // Area
                String[] names = new String[14];
                String[] values = new String[14];
                // Put in square micrometre first as the smallest possible unit of area
                switch (selectedUnits[selectedCategory]) {
                    case 0:
                        // Square kilometre
                        input *= 1e18;
                        break;
                    case 1:
                        // Hectare
                        input *= 1e16;
                        break;
                    case 2:
                        // Square metre
                        input *= 1e12;
                        break;
                    case 3:
                        // Square decimetre
                        input *= 1e10;
                        break;
                    case 4:
                        // Square centimetre
                        input *= 1e8;
                        break;
                    case 5:
                        // Square millimetre
                        input *= 1e6;
                        break;
                    case 7:
                        // Acre
                        input *= 4.047e15;
                        break;
                    case 8:
                        // Are
                        input *= 100e12;
                        break;
                    case 9:
                        // Square mile
                        input *= 2.59e18;
                        break;
                    case 10:
                        // Square yard
                        input *= 836.1e9;
                        break;
                    case 11:
                        // Square foot
                        input *= 92.9e9;
                        break;
                    case 12:
                        // Square inch
                        input *= 645.2e6;
                        break;
                    case 13:
                        // Rood
                        input *= 25.29e12;
                        break;
                }
                // Continuing 1 ha: values[2] = 1e16 / 1e12 = 10000.0 m² and values[7] = 1e16 /
                // 4.047e15 ≈ 2.471 ac.
                values[0] = String.valueOf(input / 1e18);
                values[1] = String.valueOf(input / 1e16);
                values[2] = String.valueOf(input / 1e12);
                values[3] = String.valueOf(input / 1e10);
                values[4] = String.valueOf(input / 1e8);
                values[5] = String.valueOf(input / 1e6);
                values[6] = String.valueOf(input);
                values[7] = String.valueOf(input / 4.047e15);
                values[8] = String.valueOf(input / 100e12);
                values[9] = String.valueOf(input / 2.59e18);
                values[10] = String.valueOf(input / 836.1e9);
                values[11] = String.valueOf(input / 92.9e9);
                values[12] = String.valueOf(input / 645.2e6);
                values[13] = String.valueOf(input / 25.29e12);
                for (int h = 0; h < areaNames.length; h++) {
                    names[h] = areaNames[h];
                }
                if (getInputText().equals("")) {
                    for (int p = 0; p < values.length; p++) {
                        values[p] = "0";
                    }
                } else {
                    for (int o = 0; o < values.length; o++) {
                        values[o] += "  " + areaSymbols[o];
                    }
                }
                UnitListAdapter areaAdapter = new UnitListAdapter(activity, names, values);
                resultList.setAdapter(areaAdapter);
                break;
            }
            case 4: {
                // Time
                String[] names = new String[9];
                String[] values = new String[9];
                // Put in nanoseconds first as the smallest possible unit of time
                switch (selectedUnits[selectedCategory]) {
                    case 0:
                        // Second
                        input *= 1e9;
                        break;
                    case 1:
                        // Year
                        input *= 3.154e16;
                        break;
                    case 2:
                        // Week
                        input *= 6.048e14;
                        break;
                    case 3:
                        // Day
                        input *= 86.4e12;
                        break;
                    case 4:
                        // Hour
                        input *= 3.6e12;
                        break;
                    case 5:
                        // Minute
                        input *= 60e9;
                        break;
                    case 6:
                        // Millisecond
                        input *= 1e6;
                        break;
                    case 7:
                        // Microsecond
                        input *= 1e3;
                        break;
                }
                // Continuing 2 h: values[0] = 7.2e12 / 1e9 = 7200.0 s and values[5] = 7.2e12 /
                // 60e9 = 120.0 min.
                values[0] = String.valueOf(input / 1e9);
                values[1] = String.valueOf(input / 3.154e16);
                values[2] = String.valueOf(input / 6.048e14);
                values[3] = String.valueOf(input / 86.4e12);
                values[4] = String.valueOf(input / 3.6e12);
                values[5] = String.valueOf(input / 60e9);
                values[6] = String.valueOf(input / 1e6);
                values[7] = String.valueOf(input / 1e3);
                values[8] = String.valueOf(input);
                for (int h = 0; h < timeNames.length; h++) {
                    names[h] = timeNames[h];
                }
                if (getInputText().equals("")) {
                    for (int p = 0; p < values.length; p++) {
                        values[p] = "0";
                    }
                } else {
                    for (int o = 0; o < values.length; o++) {
                        values[o] += "  " + timeSymbols[o];
                    }
                }
                UnitListAdapter timeAdapter = new UnitListAdapter(activity, names, values);
                resultList.setAdapter(timeAdapter);
                break;
            }
            case 5: {
                // Volume
                String[] names = new String[25];
                String[] values = new String[25];
                // Put in cubic millimetre first as the smallest possible unit of volume
                switch (selectedUnits[selectedCategory]) {
                    case 0:
                        // Litre
                        input *= 1e6;
                        break;
                    case 1:
                        // Gallon
                        input *= 3.785e6;
                        break;
                    case 2:
                        // Quart
                        input *= 946352.946;
                        break;
                    case 3:
                        // Pint
                        input *= 473176.473;
                        break;
                    case 4:
                        // Cup
                        input *= 240e3;
                        break;
                    case 5:
                        // Fluid ounce
                        input *= 29573.53;
                        break;
                    case 6:
                        // Tablespoon
                        input *= 14786.765;
                        break;
                    case 7:
                        // Teaspoon
                        input *= 4928.92;
                        break;
                    case 8:
                        // Cubic metre
                        input *= 1e9;
                        break;
                    case 9:
                        // Cubic decimetre
                        input *= 1e6;
                        break;
                    case 10:
                        // Cubic centimetre
                        input *= 1e3;
                        break;
                    case 11:
                        // Cubic millimetre
                        break;
                    case 12:
                        // Cubic foot
                        input *= 28.32e6;
                        break;
                    case 13:
                        // Cubic inch
                        input *= 16387.064;
                        break;
                    case 14:
                        // Millilitre
                        input *= 1e3;
                        break;
                    case 15:
                        // Centilitre
                        input *= 10e3;
                        break;
                    case 16:
                        // Decilitre
                        input *= 100e3;
                        break;
                    case 17:
                        // Hectolitre
                        input *= 1e8;
                        break;
                    case 18:
                        // Imperial gallon
                        input *= 4.546e6;
                        break;
                    case 19:
                        // Imperial quart
                        input *= 1.137e6;
                        break;
                    case 20:
                        // Imperial pint
                        input *= 568261.25;
                        break;
                    case 21:
                        // Imperial cup
                        input *= 284130.6;
                        break;
                    case 22:
                        // Imperial fluid ounce
                        input *= 28413.062;
                        break;
                    case 23:
                        // Imperial tablespoon
                        input *= 17758.171;
                        break;
                    case 24:
                        // Imperial teaspoon
                        input *= 5919.39;
                        break;
                }
                // Rows follow volumeSymbols order, so US, metric and imperial units appear in that
                // array's grouping. Continuing 2 ℓ: values[14] = 2e6 / 1e3 = 2000.0 mℓ and
                // values[8] = 2e6 / 1e9 ≈ 0.002 m³.
                values[0] = String.valueOf(input / 1e6);
                values[1] = String.valueOf(input / 3.785e6);
                values[2] = String.valueOf(input / 946352.946);
                values[3] = String.valueOf(input / 473176.473);
                values[4] = String.valueOf(input / 240e3);
                values[5] = String.valueOf(input / 29573.53);
                values[6] = String.valueOf(input / 14786.765);
                values[7] = String.valueOf(input / 4928.92);
                values[8] = String.valueOf(input / 1e9);
                values[9] = String.valueOf(input / 1e6);
                values[10] = String.valueOf(input / 1e3);
                values[11] = String.valueOf(input);
                values[12] = String.valueOf(input / 28.32e6);
                values[13] = String.valueOf(input / 16387.064);
                values[14] = String.valueOf(input / 1e3);
                values[15] = String.valueOf(input / 10e3);
                values[16] = String.valueOf(input / 100e3);
                values[17] = String.valueOf(input / 1e8);
                values[18] = String.valueOf(input / 4.546e6);
                values[19] = String.valueOf(input / 1.137e6);
                values[20] = String.valueOf(input / 568261.25);
                values[21] = String.valueOf(input / 284130.6);
                values[22] = String.valueOf(input / 28413.062);
                values[23] = String.valueOf(input / 17758.171);
                values[24] = String.valueOf(input / 5919.39);
                for (int h = 0; h < volumeNames.length; h++) {
                    names[h] = volumeNames[h];
                }
                if (getInputText().equals("")) {
                    for (int p = 0; p < values.length; p++) {
                        values[p] = "0";
                    }
                } else {
                    for (int o = 0; o < values.length; o++) {
                        values[o] += "  " + volumeSymbols[o];
                    }
                }
                UnitListAdapter volumeAdapter = new UnitListAdapter(activity, names, values);
                resultList.setAdapter(volumeAdapter);
                break;
            }
            case 6: {
                // Temperature
                String[] names = new String[3];
                String[] values = new String[3];
                // Put in degrees Celsius first
                switch (selectedUnits[selectedCategory]) {
                    case 0:
                        // Degrees Celsius
                        break;
                    case 1:
                        // Degrees Fahrenheit
                        input = (input - 32) * 5 / 9;
                        break;
                    case 2:
                        // Kelvin
                        input -= 273.15;
                        break;
                }
                // Converts back out from Celsius: 100 °C gives 9 × 100 / 5 + 32 = 212 °F and 100 +
                // 273.15 = 373.15 k.
                values[0] = String.valueOf(input);
                values[1] = String.valueOf(9 * input / 5 + 32);
                values[2] = String.valueOf(input + 273.15);
                for (int h = 0; h < temperatureNames.length; h++) {
                    names[h] = temperatureNames[h];
                }
                if (getInputText().equals("")) {
                    for (int p = 0; p < values.length; p++) {
                        values[p] = "0";
                    }
                } else {
                    for (int o = 0; o < values.length; o++) {
                        values[o] += "  " + temperatureSymbols[o];
                    }
                }
                UnitListAdapter temperatureAdapter = new UnitListAdapter(activity, names, values);
                resultList.setAdapter(temperatureAdapter);
                break;
            }
            case 7: {
                // Speed
                String[] names = new String[20];
                String[] values = new String[20];
                // Put in miles per hour first
                switch (selectedUnits[selectedCategory]) {
                    case 0:
                        // Miles per hour
                        break;
                    case 1:
                        // Kilometres per hour
                        input *= 0.6215040397762586;
                        break;
                    case 2:
                        // Kilometres per second
                        input *= 2236.936;
                        break;
                    case 3:
                        // Kilometres per minute
                        input *= 37.282;
                        break;
                    case 4:
                        // Kilometres per day
                        input *= 0.02589063794531897;
                        break;
                    case 5:
                        // Speed of light
                        input *= 0.6706e9;
                        break;
                    case 6:
                        // Speed of sound
                        input *= 767.269;
                        break;
                    case 7:
                        // Metres per second
                        input *= 2.237;
                        break;
                    case 8:
                        // Metres per minute
                        input *= 0.03728282752963985;
                        break;
                    case 9:
                        // Metres per hour
                        input *= 0.0006213711922373339;
                        break;
                    case 10:
                        // Metres per day
                        input *= 2.589046634322225e-5;
                        break;
                    case 11:
                        // Knots
                        input *= 1.151;
                        break;
                    case 12:
                        // Inches per second
                        input *= 0.056818181818181816;
                        break;
                    case 13:
                        // Inches per minute
                        input *= 0.000946969696969697;
                        break;
                    case 14:
                        // Inches per hour
                        input *= 1.5782828282828283e-5;
                        break;
                    case 15:
                        // Inches per millisecond
                        input *= 56.818;
                        break;
                    case 16:
                        // Inches per day
                        input *= 6.574621959237344e-7;
                        break;
                    case 17:
                        // Feet per second
                        input *= 0.6816632583503749;
                        break;
                    case 18:
                        // Feet per minute
                        input *= 0.011363636363636364;
                        break;
                    case 19:
                        // Feet per hour
                        input *= 0.0001893939393939394;
                        break;
                }
                // Outputs either divide by the input factor or multiply by a separately written
                // reciprocal. Continuing 100 km/h: values[1] = 62.15 × 1.609 ≈ 100 km/h, and
                // values[18] = 62.15 × 88 ≈ 5469 ft/min.
                values[0] = String.valueOf(input);
                values[1] = String.valueOf(input * 1.609);
                values[2] = String.valueOf(input / 2236.936);
                values[3] = String.valueOf(input / 37.282);
                values[4] = String.valueOf(input * 38.624);
                values[5] = String.valueOf(input / 0.6706e9);
                values[6] = String.valueOf(input / 767.269);
                values[7] = String.valueOf(input / 2.237);
                values[8] = String.valueOf(input * 26.822);
                values[9] = String.valueOf(input * 1609.344);
                values[10] = String.valueOf(input * 38624.256);
                values[11] = String.valueOf(input / 1.151);
                values[12] = String.valueOf(input * 17.6);
                values[13] = String.valueOf(input * 1056);
                values[14] = String.valueOf(input * 63360);
                values[15] = String.valueOf(input / 56.818);
                values[16] = String.valueOf(input * 1.521e6);
                values[17] = String.valueOf(input * 1.467);
                values[18] = String.valueOf(input * 88);
                values[19] = String.valueOf(input * 5280);
                for (int h = 0; h < speedNames.length; h++) {
                    names[h] = speedNames[h];
                }
                if (getInputText().equals("")) {
                    for (int p = 0; p < values.length; p++) {
                        values[p] = "0";
                    }
                } else {
                    for (int o = 0; o < values.length; o++) {
                        values[o] += "  " + speedSymbols[o];
                    }
                }
                UnitListAdapter speedAdapter = new UnitListAdapter(activity, names, values);
                resultList.setAdapter(speedAdapter);
                break;
            }
            case 8: {
                // Data
                String[] names = new String[7];
                String[] values = new String[7];
                // Put in bytes first
                switch (selectedUnits[selectedCategory]) {
                    case 0:
                        // Bit
                        input *= 0.125;
                        break;
                    case 1:
                        // Byte
                        break;
                    case 2:
                        // Kilobyte
                        input *= 1024;
                        break;
                    case 3:
                        // Megabyte
                        input *= 1.048576e6;
                        break;
                    case 4:
                        // Gigabyte
                        input *= 1.073741824e9;
                        break;
                    case 5:
                        // Terabyte
                        input *= 1.099511627776e12;
                        break;
                    case 6:
                        // Petabyte
                        input *= 1.125899906842624e15;
                        break;
                }
                // Continuing 1 KB: values[0] = 1024 × 8 = 8192.0 bit, and values[3] = 1024 /
                // 1.048576e6 shows as "9.765625E-4" MB, since String.valueOf uses E notation below
                // 1e-3.
                values[0] = String.valueOf(input * 8);
                values[1] = String.valueOf(input);
                values[2] = String.valueOf(input / 1024);
                values[3] = String.valueOf(input / 1.048576e6);
                values[4] = String.valueOf(input / 1.073741824e9);
                values[5] = String.valueOf(input / 1.099511627776e12);
                values[6] = String.valueOf(input / 1.125899906842624e15);
                for (int h = 0; h < dataNames.length; h++) {
                    names[h] = dataNames[h];
                }
                if (getInputText().equals("")) {
                    for (int p = 0; p < values.length; p++) {
                        values[p] = "0";
                    }
                } else {
                    for (int o = 0; o < values.length; o++) {
                        values[o] += "  " + dataSymbols[o];
                    }
                }
                UnitListAdapter dataAdapter = new UnitListAdapter(activity, names, values);
                resultList.setAdapter(dataAdapter);
                break;
            }
            case 9: {
                // Power
                String[] names = new String[8];
                String[] values = new String[8];
                // Put in watt first
                switch (selectedUnits[selectedCategory]) {
                    case 0:
                        // Watt
                        break;
                    case 1:
                        // Kilowatt
                        input *= 1e3;
                        break;
                    case 2:
                        // Megawatt
                        input *= 1e6;
                        break;
                    case 3:
                        // Gigawatt
                        input *= 1e9;
                        break;
                    case 4:
                        // Horsepower
                        input *= 746;
                        break;
                    case 5:
                        // Kilowatt hour
                        input *= 1e3;
                        break;
                    case 6:
                        // Decibel-milliwatt
                        input = Math.pow(10, input / 10) / 1e3;
                        break;
                    case 7:
                        // British thermal unit (BTU) per hour
                        input *= 0.29308323563892147;
                        break;
                }
                values[0] = String.valueOf(input);
                values[1] = String.valueOf(input / 1e3);
                values[2] = String.valueOf(input / 1e6);
                values[3] = String.valueOf(input / 1e9);
                values[4] = String.valueOf(input / 746);
                values[5] = String.valueOf(input / 1e3);
                // Back to dBm: 10 × log10(1.0) + 30 = 30. An input of 0 W makes Math.log10 return
                // -Infinity, so this row shows "-Infinity", and a negative wattage gives NaN.
                values[6] = String.valueOf(Math.log10(input) * 10 + 30);
                // Btu per hour multiplies by 3.412, which is close to the reciprocal of the
                // 0.29308323563892147 input factor.
                values[7] = String.valueOf(input * 3.412);
                for (int h = 0; h < powerNames.length; h++) {
                    names[h] = powerNames[h];
                }
                if (getInputText().equals("")) {
                    for (int p = 0; p < values.length; p++) {
                        values[p] = "0";
                    }
                } else {
                    for (int o = 0; o < values.length; o++) {
                        values[o] += "  " + powerSymbols[o];
                    }
                }
                UnitListAdapter powerAdapter = new UnitListAdapter(activity, names, values);
                resultList.setAdapter(powerAdapter);
                break;
            }
            case 10: {
                // Current
                String[] names = new String[9];
                String[] values = new String[9];
                // Put in ampere first
                switch (selectedUnits[selectedCategory]) {
                    case 0:
                        // Ampere
                        break;
                    case 1:
                        // Kiloampere
                        input *= 1e3;
                        break;
                    case 2:
                        // Milliampere
                        input *= 1 / 1e3;
                        break;
                    case 3:
                        // Abampere
                        input *= 10;
                        break;
                    case 4:
                        // Electromagnetic unit (emu)
                        input *= 10;
                        break;
                    case 5:
                        // Statampere
                        input *= 3.335641e-10;
                        break;
                    case 6:
                        // Electrostatic unit (esu)
                        input *= 3.335641e-10;
                        break;
                    case 7:
                        // Centimetre-gram-second electromagnetic unit (cgsem)
                        input *= 10;
                        break;
                    case 8:
                        // Centimetre-gram-second electrostatic unit (cgses)
                        input *= 3.335641e-10;
                        break;
                }
                // Continuing 5 mA: values[2] = 0.005 × 1e3 = 5.0 mA and values[3] = 0.005 / 10
                // shows as "5.0E-4" abA; the rows that share a factor show identical values.
                values[0] = String.valueOf(input);
                values[1] = String.valueOf(input / 1e3);
                values[2] = String.valueOf(input * 1e3);
                values[3] = String.valueOf(input / 10);
                values[4] = String.valueOf(input / 10);
                values[5] = String.valueOf(input / 3.335641e-10);
                values[6] = String.valueOf(input / 3.335641e-10);
                values[7] = String.valueOf(input / 10);
                values[8] = String.valueOf(input / 3.335641e-10);
                for (int h = 0; h < currentNames.length; h++) {
                    names[h] = currentNames[h];
                }
                if (getInputText().equals("")) {
                    for (int p = 0; p < values.length; p++) {
                        values[p] = "0";
                    }
                } else {
                    for (int o = 0; o < values.length; o++) {
                        values[o] += "  " + currentSymbols[o];
                    }
                }
                UnitListAdapter currentAdapter = new UnitListAdapter(activity, names, values);
                resultList.setAdapter(currentAdapter);
                break;
            }
            case 11: {
                // Voltage
                String[] names = new String[7];
                String[] values = new String[7];
                // Put in picovolt first
                switch (selectedUnits[selectedCategory]) {
                    case 0:
                        // Volt
                        input *= 1e12;
                        break;
                    case 1:
                        // Millivolt
                        input *= 1e9;
                        break;
                    case 2:
                        // Microvolt
                        input *= 1e6;
                        break;
                    case 3:
                        // Nanovolt
                        input *= 1e3;
                        break;
                    case 4:
                        // Picovolt
                        break;
                    case 5:
                        // Kilovolt
                        input *= 1e15;
                        break;
                    case 6:
                        // Megavolt
                        input *= 1e18;
                        break;
                }
                // Continuing 1.5 kV: values[0] = 1.5e15 / 1e12 = 1500.0 V and values[6] = 1.5e15 /
                // 1e18 = 0.0015 megavolt.
                values[0] = String.valueOf(input / 1e12);
                values[1] = String.valueOf(input / 1e9);
                values[2] = String.valueOf(input / 1e6);
                values[3] = String.valueOf(input / 1e3);
                values[4] = String.valueOf(input);
                values[5] = String.valueOf(input / 1e15);
                values[6] = String.valueOf(input / 1e18);
                for (int h = 0; h < voltageNames.length; h++) {
                    names[h] = voltageNames[h];
                }
                if (getInputText().equals("")) {
                    for (int p = 0; p < values.length; p++) {
                        values[p] = "0";
                    }
                } else {
                    for (int o = 0; o < values.length; o++) {
                        values[o] += "  " + voltageSymbols[o];
                    }
                }
                UnitListAdapter voltageAdapter = new UnitListAdapter(activity, names, values);
                resultList.setAdapter(voltageAdapter);
                break;
            }
        }
    }

    /**
     * Applies a unit index to the current category: shows its symbol and name, recomputes the
     * list, and closes the picker. unit must be a valid index for that category's arrays, or the
     * lookup throws ArrayIndexOutOfBoundsException. updateResults reads the unit from
     * selectedUnits, not from this argument, so callers store the choice there before calling.
     */
    public final void selectUnit(int unit) {
        switch (selectedCategory) {
            case 1:
                selectedUnitText.setText(massSymbols[unit]);
                // The info line joins the prefix resource, the unit name and the suffix resource
                // with single spaces.
                unitInfoText.setText(getResources().getString(R.string.unit_info_prefix)
                        + " " + massNames[unit]
                        + " " + getResources().getString(R.string.unit_info_suffix));
                // This call is also what refreshes the list on a tab switch, because onClick
                // reaches updateResults for tabs only through selectUnit.
                updateResults();
                unitDialog.dismiss();
                break;
            case 2:
                selectedUnitText.setText(lengthSymbols[unit]);
                unitInfoText.setText(getResources().getString(R.string.unit_info_prefix)
                        + " " + lengthNames[unit]
                        + " " + getResources().getString(R.string.unit_info_suffix));
                updateResults();
                unitDialog.dismiss();
                break;
            case 3:
                // Area symbols carry <sup> markup, so they are rendered as HTML here; volume does
                // the same below, and the other categories set their plain symbol.
                selectedUnitText.setText(Html.fromHtml(areaSymbols[unit], Html.FROM_HTML_MODE_COMPACT));
                unitInfoText.setText(getResources().getString(R.string.unit_info_prefix)
                        + " " + areaNames[unit]
                        + " " + getResources().getString(R.string.unit_info_suffix));
                updateResults();
                unitDialog.dismiss();
                break;
            case 4:
                selectedUnitText.setText(timeSymbols[unit]);
                unitInfoText.setText(getResources().getString(R.string.unit_info_prefix)
                        + " " + timeNames[unit]
                        + " " + getResources().getString(R.string.unit_info_suffix));
                updateResults();
                unitDialog.dismiss();
                break;
            case 5:
                selectedUnitText.setText(Html.fromHtml(volumeSymbols[unit], Html.FROM_HTML_MODE_COMPACT));
                unitInfoText.setText(getResources().getString(R.string.unit_info_prefix)
                        + " " + volumeNames[unit]
                        + " " + getResources().getString(R.string.unit_info_suffix));
                updateResults();
                unitDialog.dismiss();
                break;
            case 6:
                selectedUnitText.setText(temperatureSymbols[unit]);
                unitInfoText.setText(getResources().getString(R.string.unit_info_prefix)
                        + " " + temperatureNames[unit]
                        + " " + getResources().getString(R.string.unit_info_suffix));
                updateResults();
                unitDialog.dismiss();
                break;
            case 7:
                selectedUnitText.setText(speedSymbols[unit]);
                unitInfoText.setText(getResources().getString(R.string.unit_info_prefix)
                        + " " + speedNames[unit]
                        + " " + getResources().getString(R.string.unit_info_suffix));
                updateResults();
                unitDialog.dismiss();
                break;
            case 8:
                selectedUnitText.setText(dataSymbols[unit]);
                unitInfoText.setText(getResources().getString(R.string.unit_info_prefix)
                        + " " + dataNames[unit]
                        + " " + getResources().getString(R.string.unit_info_suffix));
                updateResults();
                unitDialog.dismiss();
                break;
            case 9:
                selectedUnitText.setText(powerSymbols[unit]);
                unitInfoText.setText(getResources().getString(R.string.unit_info_prefix)
                        + " " + powerNames[unit]
                        + " " + getResources().getString(R.string.unit_info_suffix));
                updateResults();
                unitDialog.dismiss();
                break;
            case 10:
                selectedUnitText.setText(currentSymbols[unit]);
                unitInfoText.setText(getResources().getString(R.string.unit_info_prefix)
                        + " " + currentNames[unit]
                        + " " + getResources().getString(R.string.unit_info_suffix));
                updateResults();
                unitDialog.dismiss();
                break;
            case 11:
                selectedUnitText.setText(voltageSymbols[unit]);
                unitInfoText.setText(getResources().getString(R.string.unit_info_prefix)
                        + " " + voltageNames[unit]
                        + " " + getResources().getString(R.string.unit_info_suffix));
                updateResults();
                unitDialog.dismiss();
                break;
        }
    }

    /**
     * Returns the new field text for a digit key without setting it; onClick calls setText with
     * the result. Lengths are measured on the grouped text, commas included. Without a point,
     * digits are accepted up to 14 characters and "00" only up to 13; with a point, the fraction
     * part may reach 2 characters. Text matching none of the branches yields an empty string.
     */
    public final String appendDigit(String digit) {
        String editString = inputField.getText().toString();
        // The fraction text comes from TextHelper.substringAfter and is computed only when a point
        // exists; its length decides the branches below.
        String decimal = editString.contains(".") ? TextHelper.substringAfter('.', 1, editString) : "";
        // On an empty field the key starts the number, so "00" yields "00".
        if (editString.equals("")) {
            return formatWithGrouping(digit);
        } else if (!editString.contains(".") && editString.length() <= 14) {
            // A 13-character text accepts "00" and can reach 15 characters after regrouping. At 14
            // characters "00" is refused, so one key press never goes past that limit.
            if (editString.length() <= 13 && digit.equals("00")) {
                return formatWithGrouping(editString.concat(digit));
            } else if (digit.equals("00") && editString.length() >= 14) {
                return formatWithGrouping(editString);
            }
            return formatWithGrouping(editString.concat(digit));
        } else if (!editString.contains(".") && editString.length() == 15
                || !editString.contains(".") && editString.length() == 17) {
            return formatWithGrouping(editString);
        } else if ((editString.contains(".") && decimal.length() <= 1)) {
            if (digit.equals("00") && decimal.length() == 0) {
                return formatWithGrouping(editString.concat(digit));
            } else if (digit.equals("00") && decimal.length() >= 1) {
                return formatWithGrouping(editString);
            }
            return formatWithGrouping(editString.concat(digit));
        } else if (editString.contains(".") && decimal.length() == 2) {
            return formatWithGrouping(editString);
        }
        return "";
    }

    /**
     * Handles tabs and keypad keys in two separate if-chains; each view belongs to only one of
     * these sets, so at most one branch runs in total. Setting the field text fires the
     * TextWatcher from onCreate, which is what recomputes results after keypad input.
     */
    @Override
    public void onClick(View v) {
        // Each tab branch clears all tab styles, highlights its own tab, then sets
        // selectedCategory before selectUnit, because selectUnit switches on that field and
        // restores the unit stored for the category.
        if (v == massTab) {
            resetTabStyles();
            TextColorHelper.setTextColor(this, R.color.unit_tab_text_selected, massLabel);
            CharHelper.setImage(this, R.drawable.ic_unit_weight_selected, massIcon);
            BackgroundHelper.setBackground(this, R.drawable.unit_tab_bg_selected, massTab);
            selectedCategory = 1;
            selectUnit(selectedUnits[1]);
        } else if (v == lengthTab) {
            resetTabStyles();
            TextColorHelper.setTextColor(this, R.color.unit_tab_text_selected, lengthLabel);
            CharHelper.setImage(this, R.drawable.ic_unit_length_selected, lengthIcon);
            BackgroundHelper.setBackground(this, R.drawable.unit_tab_bg_selected, lengthTab);
            selectedCategory = 2;
            selectUnit(selectedUnits[2]);
        } else if (v == areaTab) {
            resetTabStyles();
            TextColorHelper.setTextColor(this, R.color.unit_tab_text_selected, areaLabel);
            CharHelper.setImage(this, R.drawable.ic_unit_area_selected, areaIcon);
            BackgroundHelper.setBackground(this, R.drawable.unit_tab_bg_selected, areaTab);
            selectedCategory = 3;
            selectUnit(selectedUnits[3]);
        } else if (v == timeTab) {
            resetTabStyles();
            TextColorHelper.setTextColor(this, R.color.unit_tab_text_selected, timeLabel);
            CharHelper.setImage(this, R.drawable.ic_unit_time_selected, timeIcon);
            BackgroundHelper.setBackground(this, R.drawable.unit_tab_bg_selected, timeTab);
            selectedCategory = 4;
            selectUnit(selectedUnits[4]);
        } else if (v == volumeTab) {
            resetTabStyles();
            TextColorHelper.setTextColor(this, R.color.unit_tab_text_selected, volumeLabel);
            CharHelper.setImage(this, R.drawable.ic_unit_volume_selected, volumeIcon);
            BackgroundHelper.setBackground(this, R.drawable.unit_tab_bg_selected, volumeTab);
            selectedCategory = 5;
            selectUnit(selectedUnits[5]);
        } else if (v == temperatureTab) {
            resetTabStyles();
            TextColorHelper.setTextColor(this, R.color.unit_tab_text_selected, temperatureLabel);
            CharHelper.setImage(this, R.drawable.ic_unit_temperature_selected, temperatureIcon);
            BackgroundHelper.setBackground(this, R.drawable.unit_tab_bg_selected, temperatureTab);
            selectedCategory = 6;
            selectUnit(selectedUnits[6]);
        } else if (v == speedTab) {
            resetTabStyles();
            TextColorHelper.setTextColor(this, R.color.unit_tab_text_selected, speedLabel);
            CharHelper.setImage(this, R.drawable.ic_unit_speed_selected, speedIcon);
            BackgroundHelper.setBackground(this, R.drawable.unit_tab_bg_selected, speedTab);
            selectedCategory = 7;
            selectUnit(selectedUnits[7]);
        } else if (v == dataTab) {
            resetTabStyles();
            TextColorHelper.setTextColor(this, R.color.unit_tab_text_selected, dataLabel);
            CharHelper.setImage(this, R.drawable.ic_unit_data_selected, dataIcon);
            BackgroundHelper.setBackground(this, R.drawable.unit_tab_bg_selected, dataTab);
            selectedCategory = 8;
            selectUnit(selectedUnits[8]);
        } else if (v == powerTab) {
            resetTabStyles();
            TextColorHelper.setTextColor(this, R.color.unit_tab_text_selected, powerLabel);
            CharHelper.setImage(this, R.drawable.ic_unit_power_selected, powerIcon);
            BackgroundHelper.setBackground(this, R.drawable.unit_tab_bg_selected, powerTab);
            selectedCategory = 9;
            selectUnit(selectedUnits[9]);
        } else if (v == currentTab) {
            resetTabStyles();
            TextColorHelper.setTextColor(this, R.color.unit_tab_text_selected, currentLabel);
            CharHelper.setImage(this, R.drawable.ic_unit_current_selected, currentIcon);
            BackgroundHelper.setBackground(this, R.drawable.unit_tab_bg_selected, currentTab);
            selectedCategory = 10;
            selectUnit(selectedUnits[10]);
        } else if (v == voltageTab) {
            resetTabStyles();
            TextColorHelper.setTextColor(this, R.color.unit_tab_text_selected, voltageLabel);
            CharHelper.setImage(this, R.drawable.ic_unit_voltage_selected, voltageIcon);
            BackgroundHelper.setBackground(this, R.drawable.unit_tab_bg_selected, voltageTab);
            selectedCategory = 11;
            selectUnit(selectedUnits[11]);
        }
        // Digit keys act only when the cursor is at the end of the text, so presses are ignored
        // while the cursor sits inside the number. Afterwards the cursor is moved back to the end
        // so that the next press passes this check.
        if (v == zeroButton) {
            if (inputField.getSelectionStart() == inputField.getText().length()) {
                inputField.setText(appendDigit("0"));
                ViewHelper.moveCursorToEnd(inputField);
            }
        } else if (v == doubleZeroButton) {
            // The "00" key passes the same cursor check, and appendDigit decides whether both
            // zeros fit.
            if (inputField.getSelectionStart() == inputField.getText().length()) {
                inputField.setText(appendDigit("00"));
                ViewHelper.moveCursorToEnd(inputField);
            }
        } else if (v == oneButton) {
            if (inputField.getSelectionStart() == inputField.getText().length()) {
                inputField.setText(appendDigit("1"));
                ViewHelper.moveCursorToEnd(inputField);
            }
        } else if (v == twoButton) {
            if (inputField.getSelectionStart() == inputField.getText().length()) {
                inputField.setText(appendDigit("2"));
                ViewHelper.moveCursorToEnd(inputField);
            }
        } else if (v == threeButton) {
            if (inputField.getSelectionStart() == inputField.getText().length()) {
                inputField.setText(appendDigit("3"));
                ViewHelper.moveCursorToEnd(inputField);
            }
        } else if (v == fourButton) {
            if (inputField.getSelectionStart() == inputField.getText().length()) {
                inputField.setText(appendDigit("4"));
                ViewHelper.moveCursorToEnd(inputField);
            }
        } else if (v == fiveButton) {
            if (inputField.getSelectionStart() == inputField.getText().length()) {
                inputField.setText(appendDigit("5"));
                ViewHelper.moveCursorToEnd(inputField);
            }
        } else if (v == sixButton) {
            if (inputField.getSelectionStart() == inputField.getText().length()) {
                inputField.setText(appendDigit("6"));
                ViewHelper.moveCursorToEnd(inputField);
            }
        } else if (v == sevenButton) {
            if (inputField.getSelectionStart() == inputField.getText().length()) {
                inputField.setText(appendDigit("7"));
                ViewHelper.moveCursorToEnd(inputField);
            }
        } else if (v == eightButton) {
            if (inputField.getSelectionStart() == inputField.getText().length()) {
                inputField.setText(appendDigit("8"));
                ViewHelper.moveCursorToEnd(inputField);
            }
        } else if (v == nineButton) {
            if (inputField.getSelectionStart() == inputField.getText().length()) {
                inputField.setText(appendDigit("9"));
                ViewHelper.moveCursorToEnd(inputField);
            }
        } else if (v == decimalButton) {
            if (inputField.getSelectionStart() == inputField.getText().length()) {
                // The cursor is at the end of the text, allow insertion of . at the end of EditText
                String result;
                // A point is added only when none exists and the text has at most 13 characters.
                // On an empty field the lone "." makes the watcher show the empty-input toast
                // instead of computing.
                String number = inputField.getText().toString();
                if (number.equals("")) {
                    result = ".";
                } else if (!number.contains(".") && number.length() <= 13) {
                    result = number.concat(".");
                } else {
                    result = number;
                }
                // Unlike digit keys, this text is set without formatWithGrouping, so the grouping
                // is left as it was.
                inputField.setText(result);
                ViewHelper.moveCursorToEnd(inputField);
            }
        } else if (v == backspaceButton) {
            // Backspace works at any cursor position. The text from TextHelper.dropLast is
            // regrouped, so a result such as "1,23" becomes "123". When nothing is left, the field
            // is emptied and the watcher shows the toast.
            if (!InputChecks.textEquals(inputField, "")) {
                String editString = TextHelper.dropLast(1, 0, inputField.getText().toString());
                if (editString.length() > 0) {
                    inputField.setText(formatWithGrouping(editString));
                } else if (editString.length() == 0) {
                    inputField.setText("");
                }
                ViewHelper.moveCursorToEnd(inputField);
            }
        } else if (v == clearButton) {
            // Clear resets the field to "1" rather than to empty, so results stay populated; the
            // watcher recomputes them.
            inputField.setText("1");
            ViewHelper.moveCursorToEnd(inputField);
        }
    }

    /**
     * Gives all eleven tabs the unselected text color, icon and background. Callers then restyle
     * the chosen tab, so this call must come first or it would undo that highlight.
     */
    public final void resetTabStyles() {
        TextColorHelper.setTextColor(this, R.color.unit_tab_text, massLabel);
        TextColorHelper.setTextColor(this, R.color.unit_tab_text, lengthLabel);
        TextColorHelper.setTextColor(this, R.color.unit_tab_text, areaLabel);
        TextColorHelper.setTextColor(this, R.color.unit_tab_text, timeLabel);
        TextColorHelper.setTextColor(this, R.color.unit_tab_text, volumeLabel);
        TextColorHelper.setTextColor(this, R.color.unit_tab_text, temperatureLabel);
        TextColorHelper.setTextColor(this, R.color.unit_tab_text, speedLabel);
        TextColorHelper.setTextColor(this, R.color.unit_tab_text, dataLabel);
        TextColorHelper.setTextColor(this, R.color.unit_tab_text, powerLabel);
        TextColorHelper.setTextColor(this, R.color.unit_tab_text, currentLabel);
        TextColorHelper.setTextColor(this, R.color.unit_tab_text, voltageLabel);

        CharHelper.setImage(this, R.drawable.ic_unit_weight, massIcon);
        CharHelper.setImage(this, R.drawable.ic_unit_length, lengthIcon);
        CharHelper.setImage(this, R.drawable.ic_unit_area, areaIcon);
        CharHelper.setImage(this, R.drawable.ic_unit_time, timeIcon);
        CharHelper.setImage(this, R.drawable.ic_unit_volume, volumeIcon);
        CharHelper.setImage(this, R.drawable.ic_unit_temperature, temperatureIcon);
        CharHelper.setImage(this, R.drawable.ic_unit_speed, speedIcon);
        CharHelper.setImage(this, R.drawable.ic_unit_data, dataIcon);
        CharHelper.setImage(this, R.drawable.ic_unit_power, powerIcon);
        CharHelper.setImage(this, R.drawable.ic_unit_current, currentIcon);
        CharHelper.setImage(this, R.drawable.ic_unit_voltage, voltageIcon);

        BackgroundHelper.setBackground(this, R.drawable.unit_tab_bg, massTab);
        BackgroundHelper.setBackground(this, R.drawable.unit_tab_bg, lengthTab);
        BackgroundHelper.setBackground(this, R.drawable.unit_tab_bg, areaTab);
        BackgroundHelper.setBackground(this, R.drawable.unit_tab_bg, timeTab);
        BackgroundHelper.setBackground(this, R.drawable.unit_tab_bg, volumeTab);
        BackgroundHelper.setBackground(this, R.drawable.unit_tab_bg, temperatureTab);
        BackgroundHelper.setBackground(this, R.drawable.unit_tab_bg, speedTab);
        BackgroundHelper.setBackground(this, R.drawable.unit_tab_bg, dataTab);
        BackgroundHelper.setBackground(this, R.drawable.unit_tab_bg, powerTab);
        BackgroundHelper.setBackground(this, R.drawable.unit_tab_bg, currentTab);
        BackgroundHelper.setBackground(this, R.drawable.unit_tab_bg, voltageTab);
    }
}
