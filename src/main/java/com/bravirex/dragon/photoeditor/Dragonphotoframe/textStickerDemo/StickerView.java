// SKELETON
package com.bravirex.dragon.photoeditor.Dragonphotoframe.textStickerDemo;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class StickerView extends FrameLayout {
    public interface StickerCallback {
        void onStickerEvent();
    }

    public StickerView(Context context) { super(context); }

    public void setControlItemsHidden(boolean hidden) {}
}
