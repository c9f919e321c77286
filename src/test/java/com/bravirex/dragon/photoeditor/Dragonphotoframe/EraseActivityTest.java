/*
 * Drives the eraser screen under Robolectric with native graphics on a fixed 320x600dp screen. The
 * eraser gets a two-colour bitmap through ImageEditActivity.originalBitmap, and results are read
 * back from the drawing view's final bitmap. The helpers turn displayed-bitmap pixels into touch
 * coordinates, allowing for the 200 px finger offset, so each test can say exactly which pixels a
 * stroke cleared. The tests cover zoom, manual, auto and restore modes, undo and redo behind their
 * progress dialog, and whether save or back hands a bitmap back.
 */
package com.bravirex.dragon.photoeditor.Dragonphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import com.bravirex.dragon.photoeditor.Dragonphotoframe.subfile.DrawingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h600dp")
public class EraseActivityTest {
    /**
     * Fully transparent, which is how erased pixels read back.
     */
    private static final int CLEAR = Color.TRANSPARENT;
    private EraseActivity activity;

    /** Opens the eraser on a 100x80 picture, red left half, blue right half; on this tall screen it shows as 320x256. */
    private Bitmap open() {
        Bitmap bm = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.RED);
        for (int x = 50; x < 100; x++) {
            for (int y = 0; y < 80; y++) {
                bm.setPixel(x, y, Color.BLUE);
            }
        }
        // Set before the activity is built, so the picture is in place when the eraser starts.
        ImageEditActivity.originalBitmap = bm;
        activity = Robolectric.buildActivity(EraseActivity.class).setup().get();
        // Lets work posted during start-up finish before the first touch.
        ShadowLooper.idleMainLooper();
        return bm;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Touches with the finger 200 px (the initial offset) below bitmap pixel (x, y). */
    private void touch(int action, int x, int y) {
        DrawingView v = activity.drawingView;
        Bitmap b = v.getFinalBitmap();
        // Adds half the size difference between view and bitmap on each axis, floored by integer
        // division, so the touch lines up with the centred bitmap; y also gets the 200 px offset,
        // so bitmap row 30 is touched at view row 230 plus that margin.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + (v.getWidth() - b.getWidth()) / 2,
                y + 200 + (v.getHeight() - b.getHeight()) / 2, 0));
    }

    private void drag(int x1, int x2, int y) {
        touch(MotionEvent.ACTION_DOWN, x1, y);
        // A single MOVE makes the stroke a straight run along row y from x1 to x2.
        touch(MotionEvent.ACTION_MOVE, x2, y);
        touch(MotionEvent.ACTION_UP, x2, y);
    }

    private int pixel(int x, int y) {
        // Coordinates refer to the displayed 320x256 bitmap, not the 100x80 source.
        return activity.drawingView.getFinalBitmap().getPixel(x, y);
    }

    /** Clicks undo or redo and waits until its dialog is gone, so the posted step has run. */
    private void clickAndWait(int id) throws InterruptedException {
        click(id);
        Dialog d = ShadowDialog.getLatestDialog();
        // Polls for about three seconds at most (60 waits of 50 ms), idling the main looper each
        // time so the posted step can run and close the dialog.
        for (int i = 0; i < 60 && d.isShowing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void manualDragErasesUnderTheOffsetPointOnlyAndZoomErasesNothing() {
        open();
        click(R.id.iv_Zoom);
        drag(20, 140, 30);
        // In zoom mode a drag only pans, so the pixel under the stroke keeps its colour.
        assertEquals(Color.RED, pixel(80, 30));

        click(R.id.iv_Manual);
        drag(20, 140, 30);
        // The stroke clears a band around row 30 that reaches row 5 near its end but not row 70,
        // and it stops before x 200. Row 230, where the finger itself was, stays red, so the
        // erasing happens at the offset point.
        assertEquals(CLEAR, pixel(80, 30));
        assertEquals(CLEAR, pixel(140, 5));
        assertEquals(Color.RED, pixel(80, 70));
        assertEquals(Color.RED, pixel(80, 230));
        assertEquals(Color.BLUE, pixel(200, 30));
    }

    @Test
    public void autoClearsTheTouchedColourAndKeepsTheOther() {
        open();
        click(R.id.iv_Auto);
        touch(MotionEvent.ACTION_DOWN, 50, 40);
        touch(MotionEvent.ACTION_UP, 50, 40);
        // The tap at (50, 40) falls in the red half (x below 160 of 320), so red clears even at
        // far corners while every blue pixel from x 160 stays.
        assertEquals(CLEAR, pixel(0, 0));
        assertEquals(CLEAR, pixel(150, 255));
        assertEquals(Color.BLUE, pixel(170, 100));
        assertEquals(Color.BLUE, pixel(319, 0));
    }

    @Test
    public void restoreBringsErasedPixelsBack() {
        open();
        click(R.id.iv_Manual);
        drag(20, 140, 30);
        click(R.id.iv_Restore);
        drag(20, 60, 30);
        // Restore over x 20..60 brings back the source red, while x 120, cleared by the first
        // stroke, stays clear.
        assertEquals(Color.RED, pixel(40, 30));
        assertEquals(CLEAR, pixel(120, 30));
    }

    @Test
    public void undoAndRedoStepAndANewStepDropsRedo() throws InterruptedException {
        open();
        click(R.id.iv_Manual);
        drag(20, 60, 30);
        drag(200, 300, 30);
        clickAndWait(R.id.iv_Undo);
        // Undo removes only the latest stroke, over the blue half, and keeps the first one.
        assertEquals(CLEAR, pixel(40, 30));
        assertEquals(Color.BLUE, pixel(250, 30));
        clickAndWait(R.id.iv_Redo);
        assertEquals(CLEAR, pixel(250, 30));

        clickAndWait(R.id.iv_Undo);
        clickAndWait(R.id.iv_Undo);
        assertEquals(Color.RED, pixel(40, 30));
        // After two undos, a new stroke drops the redo history, so the redo below brings back
        // neither earlier stroke.
        drag(100, 120, 30);
        clickAndWait(R.id.iv_Redo);
        assertEquals(Color.RED, pixel(40, 30));
        assertEquals(CLEAR, pixel(110, 30));
    }

    @Test
    public void saveHandsBackTheErasedBitmap() {
        Bitmap bm = open();
        click(R.id.iv_Manual);
        drag(20, 140, 30);
        click(R.id.iv_save);
        assertNotSame(bm, ImageEditActivity.originalBitmap);
        // Save replaces the static with a new bitmap; x 200 lies beyond the 100-wide source, so
        // that bitmap has the displayed size.
        assertEquals(CLEAR, ImageEditActivity.originalBitmap.getPixel(80, 30));
        assertEquals(Color.BLUE, ImageEditActivity.originalBitmap.getPixel(200, 30));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesTheBitmapAsItWas() {
        Bitmap bm = open();
        click(R.id.iv_Manual);
        drag(20, 140, 30);
        click(R.id.iv_Back);
        // Back keeps the same object with its pixels untouched: source (25, 9) maps to display
        // (80, 28.8), inside the stroke, yet stays red.
        assertSame(bm, ImageEditActivity.originalBitmap);
        assertEquals(Color.RED, bm.getPixel(25, 9));
        assertTrue(activity.isFinishing());
    }
}
