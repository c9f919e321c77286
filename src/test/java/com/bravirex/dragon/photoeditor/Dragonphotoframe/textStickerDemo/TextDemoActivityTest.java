/*
 * Drives TextDemoActivity under Robolectric with native graphics, so paints, shaders and bitmaps
 * are really rendered and can be compared pixel for pixel. Every test builds the activity through
 * start() and enters text through type(), then presses its buttons and reads its fields directly.
 * The checks cover refusing empty or blank text, sizing and styling the preview, speech input and
 * back, and the final hand-off, in which done returns a cropped bitmap that Image_Edit_Screen
 * turns into a sticker. Results travel through the static TextDemoActivity.resultBitmap, and the
 * last test hands the screen null data, so the screen has to read that static.
 */
package com.bravirex.dragon.photoeditor.Dragonphotoframe.textStickerDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import com.bravirex.dragon.photoeditor.Dragonphotoframe.Image_Edit_Screen;
import com.bravirex.dragon.photoeditor.Dragonphotoframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppConfig;
import unnamed.FontProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextDemoActivityTest {

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so clicks
     * reach their listeners.
     */
    private TextDemoActivity start() {
        return Robolectric.buildActivity(TextDemoActivity.class).setup().get();
    }

    /**
     * Follows the user's steps: open the text card, write into textInput, then press done, which
     * is what moves the text into previewText.
     */
    private void type(TextDemoActivity a, String text) {
        a.findViewById(R.id.iv_Enter_text).performClick();
        a.textInput.setText(text);
        a.findViewById(R.id.iv_done).performClick();
    }

    @Test
    public void emptyTextIsRefusedAndTypedTextShows() {
        TextDemoActivity a = start();
        // Size pressed before any text exists must show the snackbar and leave the size bar
        // hidden.
        a.findViewById(R.id.iv_size).performClick();
        assertEquals("Text Is Not Found, Please Insert Text First.",
                ((TextView) a.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString());
        assertEquals(View.INVISIBLE, a.sizeSeekLayout.getVisibility());

        // Empty input puts an error on the field and keeps the card open.
        type(a, "");
        assertEquals("Please Enter Text", a.textInput.getError().toString());
        assertEquals(View.VISIBLE, a.textCard.getVisibility());

        // Only spaces draw no ink: Done refuses them as no text.
        type(a, "   ");
        a.findViewById(R.id.final_done).performClick();
        assertFalse(a.isFinishing());

        type(a, "Dragon");
        assertEquals("Dragon", a.previewText.getText().toString());
        // A successful done also empties the input, so the next edit starts blank.
        assertEquals("", a.textInput.getText().toString());
        assertEquals(View.INVISIBLE, a.textCard.getVisibility());
    }

    @Test
    public void sizeFontGradientAndEmbossStyleThePreview() {
        TextDemoActivity a = start();
        type(a, "Dragon");
        TextView preview = a.previewText;
        a.sizeSeekBar.setProgress(40);
        // The bar's progress is read as sp: with a scaledDensity of 2, progress 40 gives 40 × 2 =
        // 80 px, checked to within 0.01.
        assertEquals(40 * a.getResources().getDisplayMetrics().scaledDensity, preview.getTextSize(), 0.01);

        a.findViewById(R.id.iv_style).performClick();
        // Cell 7 is built straight from the grid's adapter to check that each font cell shows its
        // own typeface before anything is clicked.
        TextView cell = (TextView) a.fontGrid.getAdapter().getView(7, null, a.fontGrid);
        assertSame(FontProvider.getFont7(a), cell.getTypeface());
        // The click must put the very same Typeface instance on the preview and close the grid.
        a.fontGrid.performItemClick(cell, 7, 7);
        assertSame(FontProvider.getFont7(a), preview.getTypeface());
        assertEquals(View.INVISIBLE, a.fontGrid.getVisibility());

        a.findViewById(R.id.iv_gradiont).performClick();
        // Runs the work that opening the gradient panel posted to the main looper before shuffle
        // is pressed.
        ShadowLooper.idleMainLooper();
        a.shuffleButton.performClick();
        assertNotNull(preview.getPaint().getShader());
        // Kept for the embossed render below, which must change pixels and not only set a filter.
        Bitmap gradient = a.captureTextBitmap();

        a.effectGroup.check(R.id.rb_emboss);
        assertTrue(preview.getPaint().getMaskFilter() instanceof EmbossMaskFilter);
        assertFalse(gradient.sameAs(a.captureTextBitmap()));
        // Going back to normal must remove the mask filter rather than swap in another.
        a.effectGroup.check(R.id.rb_normal);
        assertNull(preview.getPaint().getMaskFilter());

        // The bar's lowest size still draws ink, so Done has a picture to hand back.
        a.sizeSeekBar.setProgress(0);
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.final_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // resultBitmap is static, so it keeps whatever the last done produced for as long as the
        // class stays loaded.
        assertTrue(TextDemoActivity.resultBitmap.getWidth() > 0);
    }

    @Test
    public void spokenTextFillsThePreviewAndBackReturnsNothing() {
        TextDemoActivity a = start();
        ShadowActivity shadow = shadowOf(a);
        // The mic must start the speech recognizer for a result under request code 41; the reply
        // below is sent back under that same intent.
        a.findViewById(R.id.iv_mic).performClick();
        ShadowActivity.IntentForResult speech = shadow.getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
        assertEquals(41, speech.requestCode);
        // Of the two candidates, only the first, "Fire", may reach the preview.
        shadow.receiveResult(speech.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Fire", "Fir"))));
        assertEquals("Fire", a.previewText.getText().toString());

        // fback must finish with RESULT_CANCELED, so the caller gets no sticker.
        a.findViewById(R.id.fback).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
    }

    @Test
    public void doneHandsTheCroppedTextToTheEffectsScreenAsASticker() {
        // Set before Image_Edit_Screen is built, so the screen starts with a small 60×40 picture.
        AppConfig.finalBitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        Image_Edit_Screen screen = Robolectric.buildActivity(Image_Edit_Screen.class).setup().get();
        screen.findViewById(R.id.open_text).performClick();
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        // Started with the intent the screen itself sent, so TextDemoActivity gets the same extras
        // it would get in the app.
        TextDemoActivity a = Robolectric.buildActivity(TextDemoActivity.class, open.intent).setup().get();
        type(a, "Dragon");
        // Runs pending main-looper work, the layout after the text change included, before
        // textFrame is measured and drawn.
        ShadowLooper.idleMainLooper();
        Bitmap frame = Bitmap.createBitmap(a.textFrame.getWidth(), a.textFrame.getHeight(), Bitmap.Config.ARGB_8888);
        a.textFrame.draw(new Canvas(frame));
        // The expected size comes from the screen's own cropToOpaqueBounds applied to the whole
        // frame, so the sticker must match that crop exactly.
        Bitmap text = screen.cropToOpaqueBounds(frame);

        a.findViewById(R.id.final_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(text.getWidth(), TextDemoActivity.resultBitmap.getWidth());
        assertEquals(text.getHeight(), TextDemoActivity.resultBitmap.getHeight());
        // Being narrower than the frame shows that an empty margin really was trimmed away.
        assertTrue(TextDemoActivity.resultBitmap.getWidth() < frame.getWidth());

        int children = screen.mainFrame.getChildCount();
        // With null data, the screen can only take the sticker from the static resultBitmap; a
        // RESULT_OK reply must add exactly one child, a StickerImageView, at the end of mainFrame.
        shadowOf(screen).receiveResult(open.intent, Activity.RESULT_OK, null);
        assertEquals(children + 1, screen.mainFrame.getChildCount());
        assertTrue(screen.mainFrame.getChildAt(children) instanceof StickerImageView);
    }
}
