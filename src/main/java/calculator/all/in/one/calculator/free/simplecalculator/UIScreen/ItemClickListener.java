/*
 * Relays a row tap from an AdapterView to UnitCalcScreen: the row position is stored as the
 * current category's unit before selectUnit runs, so the recalculation that selectUnit triggers
 * reads the new choice.
 */
package calculator.all.in.one.calculator.free.simplecalculator.UIScreen;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final UnitCalcScreen screen;

    public ItemClickListener(UnitCalcScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UnitCalcScreen s = screen;
        s.selectedUnits[s.selectedCategory] = position;
        s.selectUnit(position);
    }
}
