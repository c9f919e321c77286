/*
 * An adapter that reads the caller's EffectItem list directly on every call, so its count and
 * cells follow that list. Each cell is a square ImageView showing the item's thumbnail resource.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each overlay's thumbnail in the overlay list.
 */
public class EffectAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<EffectItem> items;

    public EffectAdapter(Context context, ArrayList<EffectItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids stay stable only while the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only when it is an ImageView; otherwise a new one is made.
        ImageView thumb = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // The cell is 56 dp converted to pixels, while the padding of 4 is raw pixels.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        thumb.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        thumb.setPadding(4, 4, 4, 4);
        thumb.setImageResource(items.get(position).getThumbRes());
        return thumb;
    }
}
