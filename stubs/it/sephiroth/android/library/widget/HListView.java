// Stand-in for the HListView library, which no registry serves: a horizontal row of the adapter's
// item views that reports a tap on item i to the item click listener.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {
    private final LinearLayout row;

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // Every item view is built once with no recycling and no data-set observer, so later
        // adapter changes stay unseen, unlike the library's list.
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View item = adapter.getView(i, null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(HListView.this, item, position,
                                adapter.getItemId(position));
                    }
                }
            });
            row.addView(item);
        }
    }
}
