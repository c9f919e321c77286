/*
 * A StickerView whose main view is an ImageView; the setters pass a resource or bitmap straight to
 * it.
 */
package com.bravirex.dragon.photoeditor.Dragonphotoframe.textStickerDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** A sticker that shows a picture. */
public class StickerImageView extends StickerView {
    private final ImageView image;

    public StickerImageView(Context context, StickerView.StickerCallback callback) {
        // The ImageView is created here as an argument, so the same instance goes to the
        // superclass as main view and to the field, which cannot be assigned before super() runs.
        this(context, callback, new ImageView(context));
    }

    private StickerImageView(Context context, StickerView.StickerCallback callback, ImageView image) {
        super(context, callback, image);
        this.image = image;
    }

    public void setImageResource(int res) {
        image.setImageResource(res);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }
}
