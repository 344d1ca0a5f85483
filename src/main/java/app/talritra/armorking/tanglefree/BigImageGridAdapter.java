/*
 * Supplies the four picker images to a grid: getCount and getItem index ThumbIds, and getView
 * shows the drawable at that position, reusing a recycled ImageView when the grid passes one in.
 */
package app.talritra.armorking.tanglefree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/** The images that the edit icon offers; GameActivity saves the entry name (img1, ...) of the one picked. */
public class BigImageGridAdapter extends BaseAdapter {

    /**
     * The grid position indexes this array, so position 1 is R.drawable.img2, whose entry name
     * "img2" is what gets saved.
     */
    public final int[] ThumbIds = {R.drawable.img1, R.drawable.img2, R.drawable.img3, R.drawable.img4};
    private final Context context;

    public BigImageGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return ThumbIds.length;
    }

    @Override
    public Object getItem(int position) {
        return ThumbIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = convertView != null ? (ImageView) convertView : new ImageView(context);
        image.setImageResource(ThumbIds[position]);
        return image;
    }
}
