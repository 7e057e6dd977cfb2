/*
 * Adapts two parallel string arrays to rows inflated from unit_list_row. The row count comes from
 * values alone. In each value, the number part is shown as typed and only the symbol part is
 * rendered from HTML.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import calculator.all.in.one.calculator.free.simplecalculator.R;

/** The unit converter's result list: each unit name beside its converted value. */
public final class UnitListAdapter extends BaseAdapter {
    private final Context context;
    private final String[] names;
    private final String[] values;

    /** names[i] (may be null) and values[i] ("<number>  <symbol>", or a bare "0") are one row. */
    public UnitListAdapter(Context context, String[] names, String[] values) {
        this.context = context;
        this.names = names;
        this.values = values;
    }

    @Override
    public int getCount() {
        // Counted from values, so names must be at least as long, or getView throws
        // ArrayIndexOutOfBoundsException.
        return values.length;
    }

    @Override
    public Object getItem(int position) {
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row gets both texts set again, so nothing from its earlier position remains.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.unit_list_row, parent, false);
        ((TextView) row.findViewById(R.id.unit_row_name)).setText(names[position]);
        // The symbol after the two spaces may carry <sup> markup (m<sup>2</sup>); only it goes
        // through Html, which would collapse the two spaces.
        String value = values[position];
        int cut = value.indexOf("  ");
        // For "2.5  m<sup>2</sup>", cut is 3: "2.5  " stays plain and "m<sup>2</sup>" becomes m
        // with a superscript 2. A bare "0" has no double space and is set as is.
        CharSequence shown = cut < 0 ? value : TextUtils.concat(value.substring(0, cut + 2),
                HtmlCompat.fromHtml(value.substring(cut + 2), HtmlCompat.FROM_HTML_MODE_COMPACT));
        ((TextView) row.findViewById(R.id.unit_row_value)).setText(shown);
        return row;
    }
}
