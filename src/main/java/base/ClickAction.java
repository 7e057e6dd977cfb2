/*
 * Holds the UnitCalcScreen and an action number. On a click with action 2, it fills the screen's
 * unit dialog list with the selected category's unit names, installs an ItemClickListener for
 * picks, and shows the dialog.
 */
package base;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import calculator.all.in.one.calculator.free.simplecalculator.R;
import calculator.all.in.one.calculator.free.simplecalculator.UIScreen.ItemClickListener;
import calculator.all.in.one.calculator.free.simplecalculator.UIScreen.UnitCalcScreen;

/** Click listener of the unit converter; the number tells the action (2: open the unit picker). */
public final class ClickAction implements View.OnClickListener {
    private final UnitCalcScreen screen;
    private final int action;

    public ClickAction(UnitCalcScreen screen, int action) {
        this.screen = screen;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Any other action makes the click do nothing.
        if (action == 2) {
            UnitCalcScreen s = screen;
            // Indexed by selectedCategory (1 mass ... 11 voltage); slot 0 is never read.
            String[][] names = {null, s.massNames, s.lengthNames, s.areaNames, s.timeNames,
                    s.volumeNames, s.temperatureNames, s.speedNames, s.dataNames, s.powerNames,
                    s.currentNames, s.voltageNames};
            s.selectorList = s.unitDialog.findViewById(R.id.unit_picker_list);
            // selectedCategory must be 1 to 11: slot 0 holds no names, and a value above 11 throws
            // ArrayIndexOutOfBoundsException.
            s.selectorList.setAdapter(new ArrayAdapter<>(s, android.R.layout.simple_list_item_1,
                    names[s.selectedCategory]));
            // A new listener is set on every open, replacing the one set before.
            s.selectorList.setOnItemClickListener(new ItemClickListener(s));
            s.unitDialog.show();
        }
    }
}
