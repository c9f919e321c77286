/*
 * Builds a three-column grid of six sticker drawables. A tap leaves the tapped drawable in a
 * static field for the caller to read after RESULT_OK, then closes. Each entry uses the same
 * resource as thumbnail and overlay, so the adapter shows exactly the picture that is returned.
 */
package com.bravirex.dragon.photoeditor.Dragonphotoframe;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import unnamed.EffectAdapter;
import unnamed.EffectItem;

/**
 * The sticker picker: a grid of the sticker pictures. A tap stores the picked drawable in
 * selectedStickerRes and returns RESULT_OK; Back returns no result.
 */
public class FrameActivity extends AppCompatActivity {
    /**
     * Static, so it outlives this screen and keeps the last pick; a visit that ends with Back
     * leaves the earlier value in place.
     */
    public static int selectedStickerRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<EffectItem> stickers = new ArrayList<>();
        for (int res : new int[]{R.drawable.st1, R.drawable.st2, R.drawable.st3, R.drawable.st4, R.drawable.st5, R.drawable.st6}) {
            stickers.add(new EffectItem(res, res));
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setBackgroundResource(R.color.colorPrimary);
        grid.setAdapter(new EffectAdapter(this, stickers));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter draws, so the tapped cell and the
                // stored resource always match.
                selectedStickerRes = stickers.get(position).getThumbRes();
                setResult(RESULT_OK);
                finish();
            }
        });
        setContentView(grid);
    }
}
