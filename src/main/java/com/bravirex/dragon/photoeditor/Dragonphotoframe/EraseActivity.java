/*
 * Hosts the background-eraser screen. Once the root layout has been measured, the image in
 * ImageEditActivity.originalBitmap is scaled to fit and shown in an editable DrawingView, with a
 * second, hidden DrawingView stacked beneath it for the restore preview. The bottom buttons switch
 * the editable view between modes (0 with the zoom/pan listener, 1 manual, 2 auto, 4 restore),
 * highlight the chosen tool and reveal its slider group. Slider listeners map progress to offset,
 * radius and threshold values on that view. Save writes the view's final bitmap back into the same
 * static field and closes the screen, and an interstitial ad is loaded on creation and shown when
 * manual mode is picked.
 */
package com.bravirex.dragon.photoeditor.Dragonphotoframe;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.bravirex.dragon.photoeditor.Dragonphotoframe.subfile.DrawingView;

import unnamed.BitmapScaler;
import unnamed.ZoomPanTouchListener;

/**
 * Serves as the click listener for every toolbar button. The view fields are filled in initViews,
 * but both drawing views stay null until the posted setupDrawing has run.
 */
public class EraseActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = EraseActivity.class.getSimpleName();

    /**
     * The editable layer. The buttons and sliders drive its mode, offset, radius and threshold,
     * and save returns its final bitmap.
     */
    public DrawingView drawingView;
    public LinearLayout manualLayout, autoLayout, restoreLayout, zoomLayout;
    public ImageView undoImage, redoImage, saveImage, backImage;
    public RelativeLayout mainLayout;
    public SeekBar radiusSeekBar, offsetSeekBar, thresholdSeekBar, autoOffsetSeekBar;
    public LinearLayout offsetSeekLayout, thresholdSeekLayout;

   /**
    * Added beneath drawingView with mode 5 and drawing disabled. Only the restore tool makes it
    * visible.
    */
   public DrawingView previewView;
    public ImageView manualIcon, autoIcon, restoreIcon, zoomIcon;
    public TextView manualText, autoText, restoreText, zoomText;
/**
 * Created and loaded once in onCreate, then shown by showInterstitial.
 */
public InterstitialAd interstitialAd;



    /**
     * Must run after setContentView, because every lookup targets the inflated activity_erase1
     * layout.
     */
    public final void initViews() {
        backImage = findViewById(R.id.iv_Back);
        backImage.setOnClickListener(this);
        saveImage = findViewById(R.id.iv_save);
        saveImage.setOnClickListener(this);
        zoomLayout = findViewById(R.id.iv_Zoom);
        zoomLayout.setOnClickListener(this);
        restoreLayout = findViewById(R.id.iv_Restore);
        restoreLayout.setOnClickListener(this);
        autoLayout = findViewById(R.id.iv_Auto);
        autoLayout.setOnClickListener(this);
        manualLayout = findViewById(R.id.iv_Manual);
        manualLayout.setOnClickListener(this);
        redoImage = findViewById(R.id.iv_Redo);
        redoImage.setOnClickListener(this);
        undoImage = findViewById(R.id.iv_Undo);
        undoImage.setOnClickListener(this);

        // Initialize sliders (Seekbars)
        // Manual Seekbars
        offsetSeekLayout = findViewById(R.id.lay_offset_seek);
        radiusSeekBar = findViewById(R.id.radius_seekbar);
        offsetSeekBar = findViewById(R.id.offset_seekbar);
        // Auto(Threshold) Seekbars
        thresholdSeekLayout = findViewById(R.id.lay_threshold_seek);
        thresholdSeekBar = findViewById(R.id.threshold_seekbar);
        autoOffsetSeekBar = findViewById(R.id.offset_seekbar1);
        // SeekbarChange Listeners.
        // Both offset seekbars share one listener that updates the drawing offset.
        OffsetSeekListener offsetSeekListener = new OffsetSeekListener();
        autoOffsetSeekBar.setOnSeekBarChangeListener(offsetSeekListener);
        offsetSeekBar.setOnSeekBarChangeListener(offsetSeekListener);
        mainLayout = findViewById(R.id.main_rel);
        // Posting delays setupDrawing until mainLayout has been laid out, so the width and height
        // used for scaling are its measured size.
        mainLayout.post(new PreviewPostRunnable());
        // Slider progress is shifted by 10 before it becomes the brush radius.
        radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekListener());

        thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekListener());
        // Bottom Layers Views
        restoreIcon = findViewById(R.id.image_restore);
        restoreText = findViewById(R.id.ttrestore);
        zoomIcon = findViewById(R.id.image_zoom);
        zoomText = findViewById(R.id.ttzoom);
        autoIcon = findViewById(R.id.image_auto);
        autoText = findViewById(R.id.ttauto);
        manualIcon = findViewById(R.id.image_manual);
        manualText = findViewById(R.id.tt_manual);
        resetIconColors();  //This method sets all buttons to normal/white.
    }
    /**
     * Builds the ad from the unit id in string resources and starts loading it. Every callback is
     * empty, so the result is only checked later through isAdLoaded.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_fb6));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Each tool button calls this first and then recolors only its own icon and label, so just one
     * tool looks selected at a time.
     */
    public final void resetIconColors() {
        manualIcon.setColorFilter(getResources().getColor(R.color.white));
        manualText.setTextColor(getResources().getColor(R.color.white));
        autoIcon.setColorFilter(getResources().getColor(R.color.white));
        autoText.setTextColor(getResources().getColor(R.color.white));
        restoreIcon.setColorFilter(getResources().getColor(R.color.white));
        restoreText.setTextColor(getResources().getColor(R.color.white));
        zoomIcon.setColorFilter(getResources().getColor(R.color.white));
        zoomText.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Each tool case calls this and then shows only the slider group it uses.
     */
    public final void hideSeekLayouts() {
        offsetSeekLayout.setVisibility(View.GONE);
        thresholdSeekLayout.setVisibility(View.GONE);

    }
    /**
     * Replaces whatever mainLayout holds with two fresh DrawingViews built around the given
     * bitmap, then sets starting slider values.
     */
    public final void setupDrawing(Bitmap bm) {


        drawingView = new DrawingView(this);
        previewView = new DrawingView(this);




        // Fits the bitmap to mainLayout's measured size, which is known here because this runs
        // from the posted runnable.
        Bitmap bm1 = BitmapScaler.scaleToFit(bm, mainLayout.getWidth(), mainLayout.getHeight());


        drawingView.setImageBitmap(bm1);
        // The screen starts with erasing off in mode 0, but no zoom touch listener is attached
        // until the zoom tool is chosen.
        drawingView.setDrawingEnabled(false);
        drawingView.setMODE(0);
        drawingView.invalidate();

        // These values reach drawingView through the listeners: offset 500 - 300 = 200, radius 18
        // + 10 = 28, threshold 20 + 10 = 30.
        offsetSeekBar.setProgress(500);
        radiusSeekBar.setProgress(18);
        thresholdSeekBar.setProgress(20);

        // Pins main_rel_parent to its current measured width and height with fixed layout params.
        RelativeLayout mainRelNew = findViewById(R.id.main_rel_parent);
        FrameLayout.LayoutParams parms1 = new FrameLayout.LayoutParams(
                mainRelNew.getWidth(), mainRelNew.getHeight());
        // Clearing children and resetting the scale to 1 makes the layout start empty and
        // unzoomed.
        mainLayout.removeAllViews();
        mainLayout.setScaleX(1);
        mainLayout.setScaleY(1);
        // The preview is added first so it is drawn under drawingView.
        mainLayout.addView(previewView);
        mainLayout.addView(drawingView);

        mainRelNew.setLayoutParams(parms1);

        previewView.setMODE(5);
        previewView.setDrawingEnabled(false);
        drawingView.invalidate();
        previewView.setVisibility(View.GONE);


    }
    /**
     * Shows the ad only when it has loaded and has not been invalidated. Otherwise the call does
     * nothing.
     */
    public final void showInterstitial() {
        // Show the ad if it's ready
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                // Ad is invalidated, cannot be shown

                return;
            }
            interstitialAd.show();
        }
    }
    @Override
   public void onClick(View v) {

        // Each tool case resets the highlights and sliders, colors its own button, sets whether
        // drawing is enabled, and picks a mode before redrawing.
        switch (v.getId()) {
            // When pressing ExitButton
            case R.id.iv_Back:
                resetIconColors();	// Reset top icons to default color
                hideSeekLayouts();  // Hide Seekbars
                previewView.setVisibility(View.GONE);
                finish();
                break;
            case R.id.iv_save:
                resetIconColors();
                hideSeekLayouts();
                // Writes the edited result into the same static field that setupDrawing read, so
                // the calling screen can pick it up after finish.
                ImageEditActivity.originalBitmap = drawingView.getFinalBitmap();
                previewView.setVisibility(View.GONE);
                finish();
                break;
            case R.id.iv_Zoom:
                resetIconColors();
                hideSeekLayouts();
                zoomIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                zoomText.setTextColor(getResources().getColor(R.color.custom_main));
                previewView.setVisibility(View.GONE);
                drawingView.setDrawingEnabled(false);
                // Drawing is off, so touches on the container go to the zoom/pan listener instead
                // of editing.
                mainLayout.setOnTouchListener(new ZoomPanTouchListener());
                drawingView.setMODE(0);
                drawingView.invalidate();
                break;
            case R.id.iv_Restore:
                resetIconColors();
                hideSeekLayouts();
                restoreIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                restoreText.setTextColor(getResources().getColor(R.color.custom_main));
                // Restore is the only tool that shows the preview layer under the editable view.
                previewView.setVisibility(View.VISIBLE);

                 // The slider stores offset + 300, the inverse of OffsetSeekListener. For example,
                 // an offset of 200 becomes progress 500.
                 offsetSeekBar.setProgress(300 + drawingView.getOffset());
                offsetSeekLayout.setVisibility(View.VISIBLE);

                drawingView.setDrawingEnabled(true);
                // Removing the zoom listener lets touches reach drawingView for editing.
                mainLayout.setOnTouchListener(null);
                drawingView.setMODE(4);
                drawingView.invalidate();
                break;
            case R.id.iv_Auto:
                resetIconColors();
                hideSeekLayouts();
                autoIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                autoText.setTextColor(getResources().getColor(R.color.custom_main));
                previewView.setVisibility(View.GONE);
                // Auto uses the second offset slider in the threshold group. Both offset sliders
                // share one listener, so either one sets the same offset.
                autoOffsetSeekBar.setProgress(300 + drawingView.getOffset());
                thresholdSeekLayout.setVisibility(View.VISIBLE);
                drawingView.setDrawingEnabled(true);
                mainLayout.setOnTouchListener(null);
                drawingView.setMODE(2);
                drawingView.invalidate();
                break;
            case R.id.iv_Manual:
                resetIconColors();
                hideSeekLayouts();
                manualIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                manualText.setTextColor(getResources().getColor(R.color.custom_main));
                previewView.setVisibility(View.GONE);
                offsetSeekBar.setProgress(300 + drawingView.getOffset());
                drawingView.setDrawingEnabled(true);
                mainLayout.setOnTouchListener(null);
                drawingView.setMODE(1);
                drawingView.invalidate();
                offsetSeekLayout.setVisibility(View.VISIBLE);
                // The interstitial is only attempted when manual mode is selected.
                showInterstitial();
                break;
            case R.id.iv_Undo: // undo a drawn step
                // A modal, non-cancelable dialog covers the screen while the undo runs.
                final ProgressDialog undoDialog = ProgressDialog.show(EraseActivity.this, "", getString(R.string.undoing) + "...", true);
                undoDialog.setCancelable(false);

                // The worker posts the undo to the UI thread, where drawingView is changed. It
                // then sleeps 500 ms, which keeps the dialog up for about half a second before
                // dismissing it.
                Thread undoThread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            runOnUiThread(new UndoRunnable());
                            Thread.sleep(500);	// small delay
                        }
                        catch (Exception e) { e.printStackTrace(); }
                        undoDialog.dismiss();
                    }
                    public class UndoRunnable implements Runnable {
                        public void run() {
                            drawingView.undo();
                        }
                    }
                });
                undoThread.start();
                break;
            case R.id.iv_Redo:
                // Works the same way as undo but calls redo on drawingView.
                ProgressDialog redoDialog = ProgressDialog.show(EraseActivity.this, "", getString(R.string.redoing) + "...", true);
                redoDialog.setCancelable(false);

                Thread redoThread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            runOnUiThread(new RedoRunnable());
                            Thread.sleep(500);	// small delay
                        }
                        catch (Exception e) { e.printStackTrace(); }
                        redoDialog.dismiss();
                    }
                    public class RedoRunnable implements Runnable {
                        public void run() {
                            drawingView.redo();
                        }
                    }
                });
                redoThread.start();
                break;
        }
    }
    @Override
   public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase1);
        loadInterstitialAd();
        initViews();

    }

    /**
     * Converts progress into a signed offset by subtracting 300. For example, 500 gives 200 and
     * 250 gives -50. It then redraws.
     */
    public class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                drawingView.setOffset(progress - 300);

            drawingView.invalidate();


        }

    }

    /**
     * Adds 10 to progress, so the smallest radius is 10 and the starting progress of 18 gives 28.
     * It then redraws.
     */
    public class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            drawingView.setRadius(progress + 10);

            drawingView.invalidate();

        }

    }

    /**
     * Adds 10 to the slider's progress, so 20 gives a threshold of 30.
     */
    public class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {

            drawingView.setThreshold(seekbar.getProgress() + 10);

        }

    }


    /**
     * Posted to mainLayout from initViews and runs once, building the drawing views from the
     * shared source bitmap.
     */
    public class PreviewPostRunnable implements Runnable {
        @Override
        public void run() {
            setupDrawing(ImageEditActivity.originalBitmap);
        }
    }
}
