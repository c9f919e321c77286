/*
 * Exercises the photo screen, which starts on a red 200x150 photo with a blue left strip placed in
 * AppConfig.selectedBitmap. The tests check that saving needs an item such as bike3 chosen, writes
 * a JPEG to the app folder, asks the media scanner to scan it and opens the effects screen.
 * Further tests cover the background set from an item, the colour picker or a landscape gallery
 * image, a flip that keeps the preview's size, an eraser result that rebuilds the preview, and
 * drags and a pinch that move and scale the photo and the layout. The helpers read shown bitmaps,
 * search view trees and build multi-pointer events.
 */
package com.bravirex.dragon.photoeditor.Dragonphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditActivityTest {

    /** Starts the screen as MainActivity does, on a red 200x150 photo with a blue left strip. */
    private static ImageEditActivity start() {
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // The strip covers columns 0..49 of 200, so a mirrored copy shows blue at the right edge.
        new Canvas(photo).drawRect(0, 0, 50, 150, blue);
        AppConfig.selectedBitmap = photo;
        return Robolectric.buildActivity(ImageEditActivity.class).setup().get();
    }

    private static Bitmap shown(Activity a, int id) {
        // Assumes the ImageView holds a BitmapDrawable; any other drawable makes the cast throw
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    /**
     * Depth-first search that checks a node before its children and returns the first match, or
     * null if no view has the type.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        // The instanceof test in the loop condition ends the loop at once for leaves, since only a
        // ViewGroup has children.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Encodes a plain green PNG of the given size as a stream the content resolver can serve for a
     * picked URI.
     */
    private static ByteArrayInputStream png(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GREEN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    /** A touch event with one pointer per x, y pair. */
    private static MotionEvent touch(int action, float... xy) {
        // Values are read in x, y pairs; integer division drops an odd trailing value, so five
        // values give two pointers.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow the index, so the second pair is pointer 1.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Meta and button state 0, x and y precision 1, and device, edge flags, source and flags
        // all 0.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void saveWithoutDragonOnlyToasts() {
        ImageEditActivity a = start();
        // Cleared first, so the null check below shows whether this click recorded a path.
        AppConfig.savedImagePath = null;
        a.findViewById(R.id.save).performClick();
        assertEquals("please select bike", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(AppConfig.savedImagePath);
    }

    @Test
    public void saveWithDragonWritesJpegAndOpensNextScreen() throws Exception {
        ImageEditActivity a = start();
        a.findViewById(R.id.bike3).performClick();
        // A file where the folder goes makes the write fail: no path is recorded, and a toast says so.
        File blocker = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);
        Files.write(blocker.toPath(), new byte[0]);
        AppConfig.savedImagePath = null;
        a.findViewById(R.id.save).performClick();
        assertNull(AppConfig.savedImagePath);
        assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
        // Removing the blocking file lets the second save create the folder.
        blocker.delete();

        a.findViewById(R.id.save).performClick();
        // The retry succeeds, so the path is set and lies directly in the app folder on external
        // storage.
        File file = new File(AppConfig.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppConfig.folderName)
                .getAbsolutePath(), file.getParent());
        byte[] jpeg = Files.readAllBytes(file.toPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding with options fills outMimeType, which shows the bytes really are JPEG.
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        // get(0) relies on the scan request being the first broadcast in this test.
        Intent scan = shadowOf(a.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
        View root = a.findViewById(R.id.rootRelative);
        // The width is checked on the file and the height on AppConfig.finalBitmap; both follow
        // rootRelative's size, not the photo's.
        assertEquals(root.getWidth(), saved.getWidth());
        assertEquals(root.getHeight(), AppConfig.finalBitmap.getHeight());
        assertEquals(Image_Edit_Screen.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backgroundItemAndColourPickerSetTheBackground() {
        ImageEditActivity a = start();
        ImageView background = a.findViewById(R.id.background);
        View toolBar = a.findViewById(R.id.ll);
        a.findViewById(R.id.backgrond_button).performClick();
        // Opening the background panel hides the tool bar.
        assertEquals(View.GONE, toolBar.getVisibility());
        a.findViewById(R.id.backgrond1).performClick();
        // getCreatedFromResId shows the drawable was loaded from g1.
        assertEquals(R.drawable.g1, shadowOf(background.getDrawable()).getCreatedFromResId());

        a.findViewById(R.id.backgrond0).performClick();
        // Lets the posted dialog appear before it is fetched.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        EditText hex = find(content, EditText.class);
        // The picker dialog starts at white, and its hex field is drawn in colorPrimary.
        assertEquals("#FFFFFF", hex.getText().toString());
        assertEquals(a.getResources().getColor(R.color.colorPrimary), hex.getCurrentTextColor());
        // The wheel's outermost dot at angle 0 is full red.
        View wheel = find(content, ColorPickerView.class);
        float w = wheel.getWidth();
        // Using w / 2 for y treats the wheel as square, so the touch lands at the right end of its
        // horizontal diameter.
        wheel.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, w - 1, w / 2));
        assertEquals("#FF0000", hex.getText().toString());
        // A typed hex value overrides the wheel, and the positive button applies it.
        hex.setText("#3366CC");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The chosen colour clears the image to a drawable with no bitmap and goes on the view's
        // background instead.
        assertNull(((BitmapDrawable) background.getDrawable()).getBitmap());
        assertEquals(0xFF3366CC, ((ColorDrawable) background.getBackground()).getColor());

        // A tap on the background beside the picture brings the tool bar back.
        View root = a.findViewById(R.id.rootRelative);
        // DOWN followed by UP at (2, 2) makes a tap near the root's top-left corner; idling lets
        // the posted handling run.
        root.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 2, 2));
        root.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 2, 2));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, toolBar.getVisibility());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void flipMirrorsThePreviewAtItsSize() {
        ImageEditActivity a = start();
        Bitmap before = shown(a, R.id.imagef1_1);
        // The intrinsic width is recorded before flipping and compared after it, so the flip must
        // keep the drawable's size at this xxhdpi density.
        int width = ((ImageView) a.findViewById(R.id.imagef1_1)).getDrawable().getIntrinsicWidth();
        a.findViewById(R.id.flip).performClick();
        Bitmap after = shown(a, R.id.imagef1_1);
        assertEquals(width, ((ImageView) a.findViewById(R.id.imagef1_1)).getDrawable().getIntrinsicWidth());
        int w = before.getWidth();
        // Mirroring maps column x to w - 1 - x, so the left blue strip shows up near the right
        // edge at column w - 11.
        assertEquals(Color.BLUE, after.getPixel(w - 11, 50));
        for (int x : new int[]{10, 80, 150}) {
            assertEquals(before.getPixel(w - 1 - x, 50), after.getPixel(x, 50));
        }
    }

    @Test
    public void eraserResultRebuildsThePreviewFromOriginalBitmap() {
        ImageEditActivity a = start();
        // A save first, as when the user comes back from the next screen.
        a.findViewById(R.id.bike3).performClick();
        a.findViewById(R.id.save).performClick();
        a.findViewById(R.id.eraser).performClick();
        ShadowActivity.IntentForResult erase = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(EraseActivity.class.getName(), erase.intent.getComponent().getClassName());
        // The eraser is started for a result with code 1; the gallery pick below uses 2, so the
        // two results stay apart.
        assertEquals(1, erase.requestCode);
        Bitmap erased = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        erased.eraseColor(Color.GREEN);
        // The eraser hands its picture back through this static, so it is set before RESULT_OK is
        // delivered.
        ImageEditActivity.originalBitmap = erased;
        shadowOf(a).receiveResult(erase.intent, Activity.RESULT_OK, null);
        Bitmap preview = shown(a, R.id.imagef1_1);
        // The rebuilt preview is 160 wide rather than 200, so it is rescaled; green at two points
        // shows it came from the erased bitmap.
        assertEquals(160, preview.getWidth());
        assertEquals(Color.GREEN, preview.getPixel(10, 50));
        assertEquals(Color.GREEN, preview.getPixel(150, 100));
    }

    @Test
    public void pickedImageBecomesBackgroundOnlyWhenLandscape() {
        ImageEditActivity a = start();
        a.findViewById(R.id.backgrond_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick targets external gallery images with request code 2.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        Uri wide = Uri.parse("content://media/external/images/media/1");
        Uri tall = Uri.parse("content://media/external/images/media/2");
        // Registered streams let the content resolver open the returned URIs: a 60x40 landscape
        // image and a 40x60 portrait one.
        shadowOf(a.getContentResolver()).registerInputStream(wide, png(60, 40));
        shadowOf(a.getContentResolver()).registerInputStream(tall, png(40, 60));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(wide));
        Bitmap background = shown(a, R.id.background);
        // The landscape pick is resized to the screen width and 150 px high.
        assertEquals(a.screenWidth, background.getWidth());
        assertEquals(150, background.getHeight());
        assertEquals(Color.GREEN, background.getPixel(5, 5));

        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(tall));
        assertEquals("Incompatable Image !!! Width should be greater that height.",
                ShadowToast.getTextOfLatestToast());
        // The portrait pick only shows a toast, and the background keeps the very same bitmap.
        assertSame(background, shown(a, R.id.background));
    }

    @Test
    public void dragsMoveThePhotoAndTheLayoutAndPinchScales() {
        ImageEditActivity a = start();
        View photo = a.findViewById(R.id.imagef1_1);
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 40));
        // A drag of (20, 30) at scale 1 moves the photo by exactly that much.
        assertEquals(20f, photo.getTranslationX(), 0.01f);
        assertEquals(30f, photo.getTranslationY(), 0.01f);

        View zoomPan = a.findViewById(R.id.ZoomPan_Layout);
        // The layout uses the same gesture code, so a drag from (5, 5) to (25, 15) pans it by (20,
        // 10).
        zoomPan.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
        zoomPan.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 25, 15));
        assertEquals(20f, zoomPan.getTranslationX(), 0.01f);
        assertEquals(10f, zoomPan.getTranslationY(), 0.01f);

        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // Pointer index 1 in the action's index bits marks the second finger landing, 20 px from
        // the first.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 30, 10));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 10, 50, 10));
        // The spacing doubles from 20 to 40 at scale 1, so both axes scale to 2.
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(2f, photo.getScaleY(), 0.01f);
    }
}
