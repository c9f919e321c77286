/*
 * Edits go to a mutable copy of the current history snapshot through a Canvas. Each finished
 * stroke or fill is stored as a new immutable snapshot, and undo and redo only move step and copy
 * that snapshot again. Restore paints through a shader over the untouched original, so it brings
 * back the pixels the original had at the same spot. setImageBitmap must be called before editing
 * is enabled, because onTouchEvent reads the image size.
 */
package com.bravirex.dragon.photoeditor.Dragonphotoframe.subfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The eraser's canvas. Shows an editable copy of the given bitmap, centred in the view, and keeps
 * the given bitmap to restore from. Touches work on the point offset pixels above the finger:
 * MODE 1 erases and MODE 4 restores within radius along the drag, MODE 2 erases the connected
 * area of colours within threshold of the touched one. MODE 0 (zoom) and 5 (preview) edit nothing.
 */
public class DrawingView extends View {
    /**
     * original is never drawn on and serves as the source for restore; image is the copy being
     * edited and shown.
     */
    private Bitmap original, image;
    private Canvas canvas;
    /** Snapshot after each finished step; history.get(step) is what is shown. */
    private final ArrayList<Bitmap> history = new ArrayList<Bitmap>();
    /**
     * step indexes history. radius sets both the ring size and half the stroke width, and the
     * bitmap is drawn unscaled, so the two agree. threshold is the per-channel tolerance of the
     * fill, in 0 to 255 units.
     */
    private int step, mode, offset, radius, threshold;
    /**
     * touching tells onDraw to show the ring only while a finger is down.
     */
    private boolean drawingEnabled, touching;
    private float ringX, ringY, lastX, lastY;
    private final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawingView(Context context) {
        super(context);
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(3);
        ring.setColor(Color.RED);
    }

    public void setImageBitmap(Bitmap bitmap) {
        original = bitmap;
        history.clear();
        // The first step is the given bitmap itself; show() copies it, so edits never reach it.
        history.add(bitmap);
        show(0);
    }

    public void setDrawingEnabled(boolean enabled) {
        drawingEnabled = enabled;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void undo() {
        // Together with the check in redo, this keeps step inside history; at either end the call
        // does nothing.
        if (step > 0) {
            show(step - 1);
        }
    }

    public void redo() {
        if (step < history.size() - 1) {
            show(step + 1);
        }
    }

    public Bitmap getFinalBitmap() {
        return image;
    }

    /** Makes an editable copy of history step s the shown image. */
    private void show(int s) {
        step = s;
        // A fresh mutable ARGB_8888 copy, so drawing never alters the stored snapshot.
        image = history.get(s).copy(Bitmap.Config.ARGB_8888, true);
        // The copy keeps an alpha channel, so cleared pixels stay transparent instead of turning
        // opaque.
        image.setHasAlpha(true);
        canvas = new Canvas(image);
        invalidate();
    }

    /** Records the shown image as a new step, dropping the steps that could be redone. */
    private void save() {
        // Example: with five steps and step 2 shown, steps 3 and 4 are dropped and the new
        // snapshot becomes step 3, after which redo does nothing.
        history.subList(step + 1, history.size()).clear();
        // An immutable copy, because image stays in use for the next edits.
        history.add(image.copy(Bitmap.Config.ARGB_8888, false));
        step++;
    }

    @Override
    protected void onDraw(Canvas c) {
        if (image == null) {
            return;
        }
        // Integer division centres the bitmap: a 1080-wide view and a 1000-wide bitmap give a left
        // edge of 40. onTouchEvent subtracts the same amount, so touches land on these pixels.
        c.drawBitmap(image, (getWidth() - image.getWidth()) / 2, (getHeight() - image.getHeight()) / 2, null);
        if (touching) {
            c.drawCircle(ringX, ringY, radius, ring);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means the view does not take the gesture in these modes.
        if (!drawingEnabled || mode == 0 || mode == 5) {
            return false;
        }
        ringX = event.getX();
        // The working point sits offset pixels above the finger so the finger does not hide it,
        // and the ring is drawn there.
        ringY = event.getY() - offset;
        // The same point in bitmap pixels.
        float x = ringX - (getWidth() - image.getWidth()) / 2;
        float y = ringY - (getHeight() - image.getHeight()) / 2;
        int action = event.getActionMasked();
        // Any other action, such as UP or CANCEL, ends the touch and hides the ring.
        touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        if (mode == 2) {
            if (action == MotionEvent.ACTION_DOWN) {
                // The fill runs once per touch, on DOWN, and is saved at once; later moves of that
                // touch are ignored.
                fill((int) x, (int) y);
                save();
            }
        } else {
            if (action == MotionEvent.ACTION_DOWN) {
                lastX = x;
                lastY = y;
                // The stroke width is the diameter, so the band reaches radius pixels on each side
                // of the path.
                brush.setStrokeWidth(radius * 2);
                // Mode 1 clears pixels to transparent. Every other editing mode paints with SRC
                // through a shader on original, which copies original's pixels back at the same
                // bitmap coordinates.
                brush.setXfermode(new PorterDuffXfermode(mode == 1 ? PorterDuff.Mode.CLEAR : PorterDuff.Mode.SRC));
                brush.setShader(mode == 1 ? null : new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            }
            // On DOWN the last and current points are the same, so the round cap draws a dot at
            // the touch point.
            canvas.drawLine(lastX, lastY, x, y, brush);
            lastX = x;
            lastY = y;
            // A whole stroke becomes one history step when the finger lifts, not one step per
            // move.
            if (!touching) {
                save();
            }
        }
        invalidate();
        return true;
    }

    /** Clears the 4-connected area around (x, y) whose colours lie within threshold of its colour. */
    private void fill(int x, int y) {
        int w = image.getWidth();
        int h = image.getHeight();
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return;
        }
        // The pixels are read once, edited in memory and written back once.
        int[] px = new int[w * h];
        image.getPixels(px, 0, w, 0, 0, w, h);
        int seed = px[y * w + x];
        boolean[] seen = new boolean[px.length];
        // seen is set when a pixel is pushed, so each pixel is pushed at most once and a stack as
        // long as the image never overflows.
        int[] stack = new int[px.length];
        int n = 0;
        stack[n++] = y * w + x;
        seen[y * w + x] = true;
        while (n > 0) {
            int p = stack[--n];
            px[p] = Color.TRANSPARENT;
            // Up and down are bounds-checked by the range test below. Left and right become -1 on
            // the first or last column, so the fill never wraps onto the next row; with w 100, p
            // 199 has no right neighbour, not 200.
            int[] next = {p - w, p + w, p % w > 0 ? p - 1 : -1, p % w < w - 1 ? p + 1 : -1};
            for (int q : next) {
                // Each neighbour is compared with the seed colour, not with the pixel it came
                // from, so the fill cannot creep along a slow gradient past threshold.
                if (q >= 0 && q < px.length && !seen[q] && near(px[q], seed)) {
                    seen[q] = true;
                    stack[n++] = q;
                }
            }
        }
        image.setPixels(px, 0, w, 0, 0, w, h);
    }

    /** Whether every channel of a and b differs by at most threshold. */
    private boolean near(int a, int b) {
        // The shifts 0, 8, 16 and 24 cover blue, green, red and alpha. With threshold 20 and a
        // seed red of 200, a red of 215 passes and 225 fails.
        for (int s = 0; s < 32; s += 8) {
            if (Math.abs((a >> s & 255) - (b >> s & 255)) > threshold) {
                return false;
            }
        }
        return true;
    }
}
