// SKELETON
package com.bravirex.dragon.photoeditor.Dragonphotoframe.textStickerDemo;

import android.content.Context;
import android.graphics.Bitmap;

public class StickerImageView extends StickerView {
    public StickerImageView(Context context, StickerView.StickerCallback callback) { super(context); }
    public void setImageResource(int res) {}
    public void setImageBitmap(Bitmap bitmap) {}
}
