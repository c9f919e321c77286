/*
 * Lets the user build a picture: the photo from AppConfig.selectedBitmap is cropped into an
 * editable preview, a background image or color sits behind it, and a chosen bike image can be
 * laid over it. The bottom tabs switch panels and highlight one tab at a time through
 * resetIconColors. Flip mirrors the preview, and the eraser and gallery buttons start other
 * activities whose results come back in onActivityResult; each path that changes the preview ends
 * in updatePreview. Saving is allowed only once a bike is picked. The root layout is then drawn
 * into a bitmap, stored in AppConfig and written as a JPEG, the next screen opens, and an
 * interstitial ad follows if one has loaded.
 */
package com.bravirex.dragon.photoeditor.Dragonphotoframe;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flask.colorpicker.ColorPickerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppConfig;
import unnamed.ColorPickerBuilder;
import unnamed.ImageTouchListener;
import unnamed.ZoomPanTouchListener;

public class ImageEditActivity extends AppCompatActivity implements View.OnClickListener {

    public InputStream inputStream;
    /**
     * Shared statically with the sizes below. createCanvasBitmap always rebuilds the preview from
     * this bitmap, so a change made to currentBitmap is lost whenever the preview is rebuilt.
     */
    public static Bitmap originalBitmap;
    public ImageView previewImage, backgroundImage, bikeImage;
    public static final String TAG = ImageEditActivity.class.getSimpleName();

    /**
     * Size of originalBitmap, set in onCreate and used by createCanvasBitmap; imageHeight also
     * sets the height of a gallery background.
     */
    public static int imageWidth, imageHeight;

    /**
     * currentBitmap is what the preview shows; flippedBitmap starts as its mirror image, and both
     * are flipped together so that relation holds.
     */
    public Bitmap currentBitmap, flippedBitmap;
    public ImageView backButton, backgroundIcon, flipIcon, eraseIcon,
            colorIcon, bikeIcon, closeZoomPanButton;
    public TextView colorLabel, flipLabel, eraseLabel, backgroundLabel,
            bikeLabel;
    public LinearLayout backgroundButton, flipButton, eraseButton,
            colorButton, bikeButton;
    public ImageView saveButton;
    public RelativeLayout radioBar, bikeLayout, rootLayout, zoomPanLayout;
    public LinearLayout backgroundsLayout, colorsLayout;
    public LinearLayout bottomBar;

    /**
     * Start color of the background color picker.
     */
    public int selectedColor = Color.WHITE;

    /**
     * Set by setbike when any bike is chosen and never cleared in this class; the save button
     * refuses to save until it is true.
     */
    public Boolean bikeSelected = false;

    public RadioGroup radioGroup;

    /**
     * Display size in pixels, the bound a gallery image is shrunk to in onActivityResult.
     */
    public int screenWidth, screenHeight;
    /**
     * Moves a view up from 200 pixels below its place to its place; the panel toggles set its
     * length to 500 ms and keep its end state.
     */
    public Animation slideAnimation = new TranslateAnimation(0, 0, 200, 0);

    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);

        // The ad loads in the background while the user edits; showInterstitialAd later shows it
        // only if loading has finished by then.
        loadInterstitialAd();
        // The photo must already be in AppConfig.selectedBitmap; a null there makes the getWidth
        // call below throw.
        originalBitmap = AppConfig.selectedBitmap;
        // Views must be bound before updatePreview and the bikeLayout call below use them.
        initViews();

        // take out the dimensions of image
        imageWidth = originalBitmap.getWidth();
        imageHeight = originalBitmap.getHeight();

        // take out dimensions of screen
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // The preview is a cropped copy of the photo; see createCanvasBitmap for the sizes.
        currentBitmap = createCanvasBitmap();
        flippedBitmap = flipHorizontally(currentBitmap);

        updatePreview();
        bikeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bike thumbnails are shown again on every resume, including the return from EraseActivity
        // or the gallery, whatever panel was open before.
        bikeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Load interstitial ad
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_fb9));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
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
        };

        // Loading is asynchronous and every listener callback is empty, so readiness is checked
        // through isAdLoaded in showInterstitialAd.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    public final void initViews() {
        // findIcons has to run first: the bike tab label and icon are tinted further down and
        // would still be null otherwise.
        findIcons();
        radioBar = findViewById(R.id.radiobar);
        radioGroup = findViewById(R.id.myradiogrup);
        bikeLayout = findViewById(R.id.bike_thump);
        bottomBar = findViewById(R.id.ll);
        bikeImage = findViewById(R.id.image_bike);
        closeZoomPanButton = findViewById(R.id.close_zoom_pan);
        closeZoomPanButton.setOnClickListener(this);
        backgroundImage = findViewById(R.id.background);
        // Default background until the user picks another.
        backgroundImage.setImageResource(R.drawable.nt10);
        backgroundImage.setOnClickListener(this);
        rootLayout = findViewById(R.id.rootRelative);
        zoomPanLayout = findViewById(R.id.ZoomPan_Layout);
        // The zoom/pan container gets its own touch handling, separate from the preview and bike
        // listeners that RadioSelectionListener swaps.
        zoomPanLayout.setOnTouchListener(new ZoomPanTouchListener());
        backgroundsLayout = findViewById(R.id.backgrounds);
        colorsLayout = findViewById(R.id.colors);
        eraseButton = findViewById(R.id.eraser);
        eraseButton.setOnClickListener(this);
        flipButton = findViewById(R.id.flip);
        flipButton.setOnClickListener(this);
        backgroundButton = findViewById(R.id.backgrond_button);
        backgroundButton.setOnClickListener(this);
        colorButton = findViewById(R.id.color_button);
        colorButton.setOnClickListener(this);
        bikeButton = findViewById(R.id.Bike);
        bikeButton.setOnClickListener(this);
        // The bike tab starts highlighted, matching the thumbnails shown in onCreate.
        bikeLabel.setTextColor(getResources().getColor(
                R.color.custom_main));
        bikeIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        // The radio choice decides whether touches move the photo or the bike.
        radioGroup.setOnCheckedChangeListener(new RadioSelectionListener());
        previewImage = findViewById(R.id.imagef1_1);
        backButton = findViewById(R.id.iv_Back);
        backButton.setOnClickListener(this);
    }

    /**
     * Builds a bitmap at 80% of the photo's width and 70% of its height, then draws the whole
     * photo into it from the top left, scaled to 90% by 90%; whatever lies past the bitmap's edges
     * is cut off. For a 1000x800 photo the bitmap is 800x560, the photo is drawn at 900x720, and
     * its right 100 and bottom 160 scaled pixels fall outside. The casts truncate, so a photo
     * under 2 pixels wide or tall gives a zero size and createBitmap throws.
     */
    public final Bitmap createCanvasBitmap() {
        Bitmap mbmp = Bitmap.createBitmap((int) ((imageWidth) * 0.8),
                (int) (imageHeight * 0.7), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mbmp);
        Rect rect = new Rect();
        rect.left = 0;
        rect.top = 0;
        rect.right = (int) ((imageWidth) * 0.9);
        rect.bottom = (int) ((imageHeight) * 0.9);
        // A null source rect means the whole photo; drawBitmap scales it to fill rect.
        canvas.drawBitmap(originalBitmap, null, rect, new Paint());
        return mbmp;
    }

    @Override
    public void onClick(View v) {
        // Each tab case hides the panels it doesn't use, then resetIconColors clears every tab
        // highlight before the tapped tab is tinted, so only one tab looks selected.
        switch (v.getId()) {

            case R.id.Bike:
                backgroundsLayout.setVisibility(View.GONE);
                colorsLayout.setVisibility(View.GONE);
                resetIconColors();
                bikeLabel.setTextColor(getResources().getColor(
                        R.color.custom_main));
                bikeIcon.setColorFilter(getResources().getColor(
                        R.color.custom_main));
                bikeLayout.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                break;
            case R.id.backgrond_button:
                bottomBar.setVisibility(View.GONE);
                bikeLayout.setVisibility(View.GONE);
                resetIconColors();
                backgroundIcon
                        .setColorFilter(getResources().getColor(
                                R.color.custom_main));
                backgroundLabel.setTextColor(getResources().getColor(
                        R.color.custom_main));
                // The button toggles the panel. A hidden panel is shown and the colors panel
                // closed. A visible one becomes INVISIBLE, which keeps its layout space.
                if (backgroundsLayout.getVisibility() == View.INVISIBLE
                        || backgroundsLayout.getVisibility() == View.GONE) {
                    backgroundsLayout.setVisibility(View.VISIBLE);
                    colorsLayout.setVisibility(View.GONE);
                    slideAnimation.setDuration(500);
                    slideAnimation.setFillAfter(true);
                } else if (backgroundsLayout.getVisibility() == View.VISIBLE) {
                    backgroundsLayout.setVisibility(View.INVISIBLE);
                }
                break;
            // Tapping the background image closes both option panels and brings back the bike
            // thumbnails and bottom bar.
            case R.id.background:
                backgroundsLayout.setVisibility(View.GONE);
                colorsLayout.setVisibility(View.GONE);
                bikeLayout.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                break;
            case R.id.close_zoom_pan:
                // Brings back the thumbnails and hides the close button itself.
                bikeLayout.setVisibility(View.VISIBLE);
                closeZoomPanButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.color_button:
                bottomBar.setVisibility(View.GONE);
                bikeLayout.setVisibility(View.GONE);
                resetIconColors();
                colorIcon.setColorFilter(getResources().getColor(
                        R.color.custom_main));
                colorLabel.setTextColor(getResources().getColor(
                        R.color.custom_main));
                // Same toggle as the background panel: opening colors closes backgrounds, and
                // closing leaves the colors panel INVISIBLE.
                if (colorsLayout.getVisibility() == View.GONE
                        || colorsLayout.getVisibility() == View.INVISIBLE) {
                    colorsLayout.setVisibility(View.VISIBLE);
                    backgroundsLayout.setVisibility(View.GONE);
                    slideAnimation.setDuration(500);
                    slideAnimation.setFillAfter(true);
                } else {
                    colorsLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.eraser:
                bottomBar.setVisibility(View.GONE);
                colorsLayout.setVisibility(View.GONE);
                bikeLayout.setVisibility(View.GONE);
                resetIconColors();
                eraseIcon.setColorFilter(getResources().getColor(
                        R.color.custom_main));
                eraseLabel.setTextColor(getResources().getColor(
                        R.color.custom_main));
                // Request code 1; onActivityResult rebuilds the preview when EraseActivity
                // returns.
                startActivityForResult(
                        new Intent(this, EraseActivity.class), 1);
                break;
            case R.id.flip:
                backgroundsLayout.setVisibility(View.GONE);
                colorsLayout.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
                bikeLayout.setVisibility(View.GONE);
                resetIconColors();
                flipIcon.setColorFilter(getResources().getColor(
                        R.color.custom_main));
                flipLabel.setTextColor(getResources().getColor(
                        R.color.custom_main));
                // Both bitmaps are mirrored so flippedBitmap stays the mirror of currentBitmap; a
                // second flip brings back the first orientation.
                currentBitmap = flipHorizontally(currentBitmap);
                flippedBitmap = flipHorizontally(flippedBitmap);
                updatePreview();
                break;
            case R.id.iv_Back:
                onBackPressed();
                break;
            case R.id.save:
                // Panels are hidden and tab tints reset before saveAndContinue draws rootLayout.
                if (bikeSelected) {
                    bikeLayout.setVisibility(View.GONE);
                    backgroundsLayout.setVisibility(View.GONE);
                    resetIconColors();
                    saveAndContinue();
                } else {
                    Toast.makeText(ImageEditActivity.this, "please select bike", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Paints every tab icon and label white; callers then tint the chosen tab with custom_main.
     */
    public final void resetIconColors() {
        backgroundIcon.setColorFilter(getResources().getColor(R.color.white));
        backgroundLabel.setTextColor(getResources().getColor(R.color.white));
        bikeIcon.setColorFilter(getResources().getColor(R.color.white));
        bikeLabel.setTextColor(getResources().getColor(R.color.white));
        flipIcon.setColorFilter(getResources().getColor(R.color.white));
        flipLabel.setTextColor(getResources().getColor(R.color.white));
        eraseIcon.setColorFilter(getResources().getColor(R.color.white));
        eraseLabel.setTextColor(getResources().getColor(R.color.white));
        colorIcon.setColorFilter(getResources().getColor(R.color.white));
        colorLabel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Binds the five tab icons and labels that resetIconColors and onClick tint; the color tab's
     * label is the view with id ttsave.
     */
    public final void findIcons() {
        backgroundIcon = findViewById(R.id.iv_bg);
        backgroundLabel = findViewById(R.id.ttbg);
        bikeIcon = findViewById(R.id.iv_bike);
        bikeLabel = findViewById(R.id.tvbike);
        flipIcon = findViewById(R.id.iv_flip);
        flipLabel = findViewById(R.id.ttflip);
        eraseIcon = findViewById(R.id.iv_erase);
        eraseLabel = findViewById(R.id.tterase);
        colorIcon = findViewById(R.id.iv_color);
        colorLabel = findViewById(R.id.ttsave);
    }

    /**
     * Opens a flower-wheel picker that starts at selectedColor and has an editable color field. OK
     * hands the chosen color to BackgroundColorPickerListener; cancel does nothing.
     */
    public final void showColorPicker() {
        ColorPickerBuilder builder = ColorPickerBuilder.with(this);
        builder.initialColor(selectedColor);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        builder.setOnColorChangedListener(new PickerColorChangedListener());
        builder.setPositiveButton("ok", new BackgroundColorPickerListener());
        builder.setNegativeButton("cancel", new DialogCancelListener());
        builder.showColorEdit(true);
        builder.setColorEditTextColor(getResources().getColor(
                R.color.colorPrimary));
        Dialog colorDialog = builder.build();
        colorDialog.show();
    }

    /**
     * Maps a tapped background thumbnail's id to the drawable shown behind the photo. ivNone1
     * passes resource id 0, which clears the image; backgrond0 opens the color picker;
     * backgrond_gallery asks the system picker for an image under request code 2. Any other id
     * changes nothing.
     */
    public void SetBackground(View view) {
        switch (view.getId()) {
            case R.id.ivNone1:
                backgroundImage.setImageResource(0);
                break;
            case R.id.backgrond0:
                showColorPicker();
                break;
            case R.id.backgrond1:
                backgroundImage.setImageResource(R.drawable.g1);
                break;
            case R.id.backgrond2:
                backgroundImage.setImageResource(R.drawable.g2);
                break;
            case R.id.backgrond3:
                backgroundImage.setImageResource(R.drawable.g3);
                break;
            case R.id.backgrond4:
                backgroundImage.setImageResource(R.drawable.g4);
                break;
            case R.id.backgrond6:
                backgroundImage.setImageResource(R.drawable.g6);
                break;
            case R.id.backgrond7:
                backgroundImage.setImageResource(R.drawable.g7);
                break;
            case R.id.backgrond9:
                backgroundImage.setImageResource(R.drawable.g9);
                break;
            case R.id.backgrond12:
                backgroundImage.setImageResource(R.drawable.g12);
                break;
            case R.id.backgrond14:
                backgroundImage.setImageResource(R.drawable.g14);
                break;
            case R.id.backgrond17:
                backgroundImage.setImageResource(R.drawable.g17);
                break;
            case R.id.backgrond21:
                backgroundImage.setImageResource(R.drawable.nt1);
                break;
            case R.id.backgrond22:
                backgroundImage.setImageResource(R.drawable.nt2);
                break;
            case R.id.backgrond23:
                backgroundImage.setImageResource(R.drawable.nt3);
                break;
            case R.id.backgrond24:
                backgroundImage.setImageResource(R.drawable.nt4);
                break;
            case R.id.backgrond25:
                backgroundImage.setImageResource(R.drawable.nt5);
                break;
            case R.id.backgrond26:
                backgroundImage.setImageResource(R.drawable.nt6);
                break;
            case R.id.backgrond27:
                backgroundImage.setImageResource(R.drawable.nt7);
                break;
            case R.id.backgrond28:
                backgroundImage.setImageResource(R.drawable.nt8);
                break;
            case R.id.backgrond29:
                backgroundImage.setImageResource(R.drawable.nt9);
                break;
            case R.id.backgrond30:
                backgroundImage.setImageResource(R.drawable.nt10);
                break;
            case R.id.backgrond31:
                backgroundImage.setImageResource(R.drawable.nt11);
                break;
            case R.id.backgrond32:
                backgroundImage.setImageResource(R.drawable.nt12);
                break;
            case R.id.backgrond33:
                backgroundImage.setImageResource(R.drawable.nt13);
                break;
            case R.id.backgrond34:
                backgroundImage.setImageResource(R.drawable.nt14);
                break;
            case R.id.backgrond35:
                backgroundImage.setImageResource(R.drawable.nt15);
                break;
            case R.id.backgrond_gallery:
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
                break;

        }
    }

    /**
     * Live color changes are ignored; only the OK button applies a color.
     */
    public class PickerColorChangedListener implements unnamed.ColorChangedListener {

        @Override
        public void onColorChanged(int selectedColor) {
        }
    }

    public class BackgroundColorPickerListener
            implements unnamed.ColorPickerClickListener {

        @Override
        public void onClick(DialogInterface dialog, int selectedColor,
                            Integer[] allColors) {
            // The image is cleared first: a background color is drawn behind the ImageView's image
            // and would stay hidden wherever the image is opaque.
            backgroundImage.setImageBitmap(null);
            backgroundImage.setBackgroundColor(selectedColor);
        }
    }

    /**
     * Cancel only closes the dialog, with no change.
     */
    public class DialogCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * Every bike id puts the matching drawable on the overlay and shows the radio bar that picks
     * what touch moves. It also marks a bike as chosen, which allows saving. An id outside the
     * list leaves everything as it was.
     */
    public void setbike(View view) {
        switch (view.getId()) {
            case R.id.bike1:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b1);
                break;
            case R.id.bike2:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b2);
                break;
            case R.id.bike3:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b3);
                break;
            case R.id.bike4:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b4);
                break;
            case R.id.bike5:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b5);
                break;
            case R.id.bike6:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b6);
                break;
            case R.id.bike7:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b7);
                break;
            case R.id.bike8:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b8);
                break;
            case R.id.bike9:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b9);
                break;
            case R.id.bike10:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b10);
                break;
            case R.id.bike11:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b11);
                break;
            case R.id.bike12:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b12);
                break;
            case R.id.bike13:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b13);
                break;
            case R.id.bike14:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b14);
                break;
            case R.id.bike15:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b15);
                break;
            case R.id.bike16:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b16);
                break;
            case R.id.bike17:
                bikeImage.setImageResource(R.drawable.b17);
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                break;
            case R.id.bike18:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b18);
                break;
            case R.id.bike19:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b19);
                break;
            case R.id.bike20:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b20);
                break;
            case R.id.bike21:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b21);
                break;
            case R.id.bike22:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b22);
                break;
            case R.id.bike23:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b23);
                break;
            case R.id.bike24:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b24);
                break;
            case R.id.bike25:
                bikeSelected = true;
                radioBar.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.b25);
                break;
        }
    }

    /**
     * The capture is stored in AppConfig.finalBitmap and written to a file before the next screen
     * starts. A failed write only shows a toast: the next screen still opens, and savedImagePath
     * keeps its earlier value.
     */
    public final void saveAndContinue() {
        Bitmap capturedBitmap = captureView(rootLayout);
        AppConfig.finalBitmap = capturedBitmap;
        saveBitmapToFile(capturedBitmap);

        startActivity(new Intent(this, Image_Edit_Screen.class));
        showInterstitialAd();
    }

    public final Bitmap captureView(View v) {
        // The view's size is kept in locals: the static imageWidth and imageHeight stay those of
        // originalBitmap for later createCanvasBitmap calls. A view that has not been laid out yet
        // has a width or height of 0, and Bitmap.createBitmap throws IllegalArgumentException for
        // that.
        int width = v.getWidth();
        int height = v.getHeight();

        Bitmap b = Bitmap
                .createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // draw renders the view and its children as they look now, background included, at the
        // view's own size.
        v.draw(c);

        return b;
    }

    /**
     * Mirrors the bitmap left to right with a -1 x scale. The result is a new bitmap of the same
     * size and density, so it shows at the same size as the source.
     */
    public final Bitmap flipHorizontally(Bitmap b) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0F, 1.0F);
        // The source area is the whole bitmap, and filtering is off because a mirror maps each
        // pixel onto exactly one pixel.
        Bitmap bmp = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
                b.getHeight(), matrix, false);
        bmp.setDensity(b.getDensity());
        return bmp;
    }

    public final void saveBitmapToFile(Bitmap bitmap) {
        File root = Environment.getExternalStorageDirectory();
        // The folder named by AppConfig.folderName sits under the external storage root. mkdirs
        // does nothing if the folder exists and its result is not checked, so a failure shows up
        // as an exception when the file is opened.
        File directory = new File(root.getAbsolutePath() + "/"
                + AppConfig.folderName);
        directory.mkdirs();

        // File names come from the current time to the second, so two saves in the same second get
        // the same name and the later one overwrites the earlier file.
        String currentDateandTime = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String imageName = currentDateandTime + ".jpeg";
        File file = new File(directory, imageName);
        // The stream is closed even when the write fails. The path is recorded only once the file
        // is written; a failure is told in a toast.
        try (OutputStream fOutputStream = new FileOutputStream(file)) {
            // JPEG at quality 100; JPEG keeps no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    fOutputStream);

            fOutputStream.flush();
            AppConfig.savedImagePath = root.getAbsolutePath() + "/"
                    + AppConfig.folderName + "/" + imageName;

            // Asks the media scanner to index the new file so gallery apps list it.
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image Not Saved", Toast.LENGTH_SHORT).show();
        }

    }

    public final void updatePreview() {
        // A new ImageTouchListener is attached to the preview on every refresh, unless the bike
        // radio is checked: then only the bike image moves, as RadioSelectionListener set it.
        previewImage.setImageBitmap(currentBitmap);
        if (radioGroup.getCheckedRadioButtonId() != R.id.carradio) {
            previewImage.setOnTouchListener(new ImageTouchListener());
        }

    }

    /**
     * Moves touch handling between the two images. The photo radio makes the preview draggable and
     * frees the bike; the car radio does the reverse. Any other checked id leaves both listeners
     * unchanged.
     */
    public class RadioSelectionListener
            implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.photoradio) {
                bikeImage.setOnTouchListener(null);
                previewImage.setOnTouchListener(new ImageTouchListener());
            } else if (checkedId == R.id.carradio) {
                previewImage.setOnTouchListener(null);
                bikeImage.setOnTouchListener(new ImageTouchListener());
            }
        }
    }

    /**
     * Show Interstitial Ad
     */
    public final void showInterstitialAd() {
        // Returns quietly when no ad has loaded yet, so saving never waits on the ad.
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            return;
        }
        // An invalidated ad can't be shown.
        if (interstitialAd.isAdInvalidated()) {
            return;
        }
        // Show the ad
        interstitialAd.show();
    }

    // Results of the eraser (1) and of a picked image (2)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // The preview is rebuilt from originalBitmap, so a flip done before the eraser is
                // undone; this runs for any result code.
                currentBitmap = createCanvasBitmap();
                flippedBitmap = flipHorizontally(currentBitmap);
                updatePreview();
                break;
            case 2:
                try {
                    // If opening fails, the exception is only logged and inputStream keeps its
                    // earlier value.
                    inputStream = getContentResolver().openInputStream(
                            data.getData());
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                }
                Bitmap preImageBitmap = BitmapFactory
                        .decodeStream(inputStream);
                int previewWidth = preImageBitmap.getWidth();
                int previewHeight = preImageBitmap.getHeight();
                // Only images wider than tall are accepted; square and portrait ones get a toast
                // and the background stays as it was.
                if (previewWidth > previewHeight) {
                    // Shrinks both sides by 10% per pass, truncating, until the image fits the
                    // screen. On a 1080x1920 screen, 1600x1200 becomes 1440x1080, then 1296x972,
                    // then 1166x874, then 1049x786, which fits.
                    while (previewWidth > screenWidth
                            || previewHeight > screenHeight) {
                        previewWidth = (int) (previewWidth * 0.9);
                        previewHeight = (int) (previewHeight * 0.9);
                    }
                    // Each ratio here divides a value by itself, giving 1 in integer division, so
                    // the background is scaled to screenWidth by imageHeight whatever size the
                    // loop reached.
                    Bitmap scaledBm = Bitmap
                            .createScaledBitmap(
                                    preImageBitmap,
                                    (previewWidth / previewWidth)
                                            * screenWidth,
                                    (previewHeight / previewHeight)
                                            * imageHeight, true);
                    backgroundImage.setImageBitmap(scaledBm);
                } else {
                    Toast.makeText(ImageEditActivity.this,
                            "Incompatable Image !!! Width should be "
                                    + "greater that " + "height.",
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
