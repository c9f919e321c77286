/*
 * Tests the effects screen, which starts from a red 200x150 AppConfig.finalBitmap. Effects are
 * checked by drawing the image view into a bitmap, and overlays by comparing a drawn pixel with
 * the resource's pixel. Stickers make a round trip through FrameActivity: the screen starts it for
 * a result, a grid tap sets RESULT_OK, and the returned result adds a StickerImageView to
 * mainFrame. Further tests cover the sticker handles and drag, saving and sharing the picture, and
 * cropping a bitmap to its non-transparent bounds.
 */
package com.bravirex.dragon.photoeditor.Dragonphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.bravirex.dragon.photoeditor.Dragonphotoframe.textStickerDemo.StickerImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Image_Edit_ScreenTest {

    /** The effects screen as the photo screen opens it, on a red 200x150 picture. */
    private static Image_Edit_Screen screen() {
        AppConfig.finalBitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        AppConfig.finalBitmap.eraseColor(Color.RED);
        return Robolectric.buildActivity(Image_Edit_Screen.class).setup().get();
    }

    private static Bitmap draw(View view) {
        // Idles first so posted work is done before drawing; the view needs a non-zero size,
        // because createBitmap throws for zero width or height.
        ShadowLooper.idleMainLooper();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static View content(Activity activity) {
        // The first child of android.R.id.content is the layout the activity set as its content.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void touch(View view, int action, float x, float y) {
        // A single-pointer event with down and event time 0 and meta state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Opens the picker, taps grid cell i there and hands its result back; returns the sticker. */
    private static StickerImageView pick(Image_Edit_Screen screen, int cell) {
        screen.findViewById(R.id.open_stickers).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // Request code 100 marks the sticker pick.
        assertEquals(100, started.requestCode);
        FrameActivity picker = Robolectric.buildActivity(FrameActivity.class, started.intent).setup().get();
        GridView grid = (GridView) content(picker);
        // getChildAt(cell) matches position cell only because the grid is unscrolled; the position
        // is also passed as the id.
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        // The result carries no Intent, so the sticker that gets added cannot depend on extras
        // from it.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, null);
        // The new sticker is taken to be mainFrame's last child.
        return (StickerImageView) screen.mainFrame.getChildAt(screen.mainFrame.getChildCount() - 1);
    }

    @Test
    public void effectButtonFiltersThePictureAndOriginalClearsIt() {
        Image_Edit_Screen screen = screen();
        ImageView image = screen.findViewById(R.id.image_view);
        // The centre of the image view, where the red picture is expected to be drawn.
        int x = image.getWidth() / 2, y = image.getHeight() / 2;

        screen.findViewById(R.id.ef1).performClick();
        assertTrue(image.getColorFilter() instanceof ColorMatrixColorFilter);
        // The effect turns red into a non-black grey: all three channels equal and above zero.
        int grey = draw(image).getPixel(x, y);
        assertTrue(Color.red(grey) > 0);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.red(grey), Color.blue(grey));

        screen.findViewById(R.id.ef_original).performClick();
        assertNull(image.getColorFilter());
        // Original removes the filter, so the drawn pixel is pure red again.
        assertEquals(Color.RED, draw(image).getPixel(x, y));
    }

    @Test
    public void overlayItemShowsItsOverlay() {
        Image_Edit_Screen screen = screen();
        screen.findViewById(R.id.open_overlay).performClick();
        // Overlay items sit in the first child row of list_effect, and child 3 is expected to show
        // o_3.
        ViewGroup row = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.list_effect)).getChildAt(0);
        row.getChildAt(3).performClick();
        int edge = BitmapFactory.decodeResource(screen.getResources(), R.drawable.o_3).getPixel(0, 0);
        // Compares pixel (1, 1) of the drawn bike_view with o_3's top-left pixel.
        assertEquals(edge, draw(screen.findViewById(R.id.bike_view)).getPixel(1, 1));
    }

    @Test
    public void pickedStickerIsAddedAndCancelledPickAddsNone() {
        Image_Edit_Screen screen = screen();
        int children = screen.mainFrame.getChildCount();
        StickerImageView sticker = pick(screen, 1);
        assertEquals(children + 1, screen.mainFrame.getChildCount());
        // Cell 1 is expected to give st2; its pixel (24, 24) is compared with the centre of the
        // drawn sticker.
        int middle = BitmapFactory.decodeResource(screen.getResources(), R.drawable.st2).getPixel(24, 24);
        assertEquals(middle, draw(sticker).getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2));

        screen.findViewById(R.id.open_stickers).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        // A cancelled pick adds no child.
        assertEquals(children + 1, screen.mainFrame.getChildCount());
    }

    @Test
    public void frameTapHidesHandlesAndStickerTapShowsOnlyItsOwn() {
        Image_Edit_Screen screen = screen();
        StickerImageView first = pick(screen, 0), second = pick(screen, 1);
        ShadowLooper.idleMainLooper();
        // A click on mainFrame hides every sticker's handles; child 1 of a sticker is its delete
        // handle and child 2 its scale handle.
        screen.mainFrame.performClick();
        assertEquals(View.INVISIBLE, first.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, second.getChildAt(2).getVisibility());

        // Tapping the first sticker shows its own handles while the second sticker's stay hidden.
        touch(first, MotionEvent.ACTION_DOWN, 36, 36);
        touch(first, MotionEvent.ACTION_UP, 36, 36);
        assertEquals(View.VISIBLE, first.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, first.getChildAt(2).getVisibility());
        assertEquals(View.INVISIBLE, second.getChildAt(1).getVisibility());
    }

    @Test
    public void handlesDeleteAndScaleTheStickerAndADragMovesIt() {
        Image_Edit_Screen screen = screen();
        StickerImageView sticker = pick(screen, 0);
        ShadowLooper.idleMainLooper();
        // The scale handle's corner lies (36, 36) from the centre; moving it by as much again
        // doubles the sticker without turning it, moving it to (-36, 36) turns it a quarter.
        View scale = sticker.getChildAt(2);
        touch(scale, MotionEvent.ACTION_DOWN, 0, 0);
        // The corner goes from (36, 36) to (72, 72): twice the distance at the same angle, so
        // scale 2 and rotation 0.
        touch(scale, MotionEvent.ACTION_MOVE, 36, 36);
        assertEquals(2, sticker.getScaleX(), 1e-4);
        assertEquals(0, sticker.getRotation(), 1e-4);
        // The corner moves to (36 - 72, 36 + 0) = (-36, 36), the same distance as at the start, so
        // the scale returns to 1 and the angle turns from 45 to 135 degrees.
        touch(scale, MotionEvent.ACTION_MOVE, -72, 0);
        assertEquals(1, sticker.getScaleY(), 1e-4);
        assertEquals(90, sticker.getRotation(), 1e-4);

        touch(sticker, MotionEvent.ACTION_DOWN, 36, 36);
        // A body drag of (40, -20) moves the sticker by exactly that and hides its handles.
        touch(sticker, MotionEvent.ACTION_MOVE, 76, 16);
        touch(sticker, MotionEvent.ACTION_UP, 76, 16);
        assertEquals(40, sticker.getTranslationX(), 1e-4);
        assertEquals(-20, sticker.getTranslationY(), 1e-4);
        assertEquals(View.INVISIBLE, sticker.getChildAt(1).getVisibility());

        sticker.getChildAt(1).performClick();
        // The delete handle removes the sticker from mainFrame.
        assertEquals(-1, screen.mainFrame.indexOfChild(sticker));
    }

    @Test
    public void saveWritesTheOpaquePartAndShareSendsTheFile() throws Exception {
        Image_Edit_Screen screen = screen();
        screen.findViewById(R.id.open_save).performClick();
        RectF shown = new RectF(0, 0, 200, 150);
        // Mapping the 200x150 picture through the preview's image matrix gives its on-screen
        // rectangle, whose rounded size the saved file must have.
        screen.previewImage.getImageMatrix().mapRect(shown);
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(Image_Edit_Screen.savedFile));
        assertEquals(Math.round(shown.width()), saved.getWidth());
        assertEquals(Math.round(shown.height()), saved.getHeight());
        // sharedBitmap, which the share screen shows, has the same size as the saved file.
        assertEquals(saved.getWidth(), Image_Edit_Screen.sharedBitmap.getWidth());
        assertEquals(saved.getHeight(), Image_Edit_Screen.sharedBitmap.getHeight());
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        Intent scan = shadowOf(screen.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(Image_Edit_Screen.savedFile), scan.getData());

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        ViewGroup layout = (ViewGroup) content(share);
        // The share screen shows this very bitmap object in its first child and sends it when its
        // second child is clicked.
        assertSame(Image_Edit_Screen.sharedBitmap,
                ((BitmapDrawable) ((ImageView) layout.getChildAt(0)).getDrawable()).getBitmap());
        layout.getChildAt(1).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent, which carries a JPEG stream pointing at the
        // saved file.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(Image_Edit_Screen.savedFile), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void cropKeepsTheOpaqueBoundsAndNothingWhenAllIsTransparent() {
        Image_Edit_Screen screen = screen();
        Bitmap margins = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        margins.setPixel(10, 5, Color.BLUE);
        margins.setPixel(19, 7, Color.GREEN);
        // Opaque pixels at (10, 5) and (19, 7) bound a 10x3 box, x 10..19 and y 5..7, so BLUE
        // lands at (0, 0) and GREEN at (9, 2).
        Bitmap cropped = screen.cropToOpaqueBounds(margins);
        assertEquals(10, cropped.getWidth());
        assertEquals(3, cropped.getHeight());
        assertEquals(Color.BLUE, cropped.getPixel(0, 0));
        assertEquals(Color.GREEN, cropped.getPixel(9, 2));
        // A fully transparent bitmap has no bounds, so the crop returns null.
        assertNull(screen.cropToOpaqueBounds(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)));
    }
}
