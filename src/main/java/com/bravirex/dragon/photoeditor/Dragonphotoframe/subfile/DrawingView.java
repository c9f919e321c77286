// SKELETON
package com.bravirex.dragon.photoeditor.Dragonphotoframe.subfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class DrawingView extends View {
    public DrawingView(Context context) { super(context); }
    public void setImageBitmap(Bitmap bitmap) {}
    public void setDrawingEnabled(boolean enabled) {}
    public void setMODE(int mode) {}
    public void setOffset(int offset) {}
    public int getOffset() { return 0; }
    public void setRadius(int radius) {}
    public void setThreshold(int threshold) {}
    public void undo() {}
    public void redo() {}
    public Bitmap getFinalBitmap() { return null; }
}
