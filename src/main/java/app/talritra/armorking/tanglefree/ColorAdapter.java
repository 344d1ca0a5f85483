/*
 * Turns each color string into a full-width swatch filled with that color; Color.parseColor throws
 * IllegalArgumentException for a string it cannot read.
 */
package app.talritra.armorking.tanglefree;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

/** The swatches of the color palette: one a color, filled with it. */
public class ColorAdapter extends ArrayAdapter<String> {

    public ColorAdapter(String[] colors, Context context) {
        // Layout resource 0 is never inflated, because getView below builds every view itself.
        super(context, 0, colors);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View swatch = convertView != null ? convertView : new View(getContext());
        // The swatch is 48 dp high in pixels; at density 2.0 that is 96 px.
        int height = (int) (48 * getContext().getResources().getDisplayMetrics().density);
        swatch.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        swatch.setBackgroundColor(Color.parseColor(getItem(position)));
        return swatch;
    }
}
