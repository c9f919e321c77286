/*
 * Runs the photo editing screen: it shows AppConfig.finalBitmap in a preview, applies colour
 * filters from EffectFilters to it, lays a chosen overlay drawable over it, and stacks image and
 * text stickers on mainFrame. Stickers come back from FrameActivity and TextDemoActivity through
 * startActivityForResult, read from their static fields, and their IDs are kept in stickerIds so
 * every sticker's controls can be hidden at once. Saving draws mainFrame into a bitmap, trims it
 * to its non-transparent bounds, writes it as a JPEG, stores it in static fields and opens
 * ShareActivity. Two Facebook interstitials load in onCreate and are shown after the sticker and
 * save actions.
 */
package com.bravirex.dragon.photoeditor.Dragonphotoframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.bravirex.dragon.photoeditor.Dragonphotoframe.textStickerDemo.StickerImageView;
import com.bravirex.dragon.photoeditor.Dragonphotoframe.textStickerDemo.StickerView;
import com.bravirex.dragon.photoeditor.Dragonphotoframe.textStickerDemo.TextDemoActivity;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import unnamed.AppConfig;
import unnamed.EffectAdapter;
import unnamed.EffectFilters;
import unnamed.EffectItem;

/**
 * Every clickable view is registered with this activity as its listener, so all button handling
 * goes through the single onClick switch on view ID.
 */
public class Image_Edit_Screen extends AppCompatActivity implements View.OnClickListener {
    /**
     * Each effect button is drawn with its own filter in bindEffectButtons and applies that same
     * filter to previewImage when clicked in onClick.
     */
    public ImageView originalEffectButton, effect1Button, effect4Button, effect5Button, effect6Button, effect7Button, effect16Button, effect17Button, effect18Button, effect19Button, effect20Button;
    public ImageView effect13Button, effect14Button, effect15Button;
    /**
     * Rebuilt from scratch on every tap of open_overlay; an item's index is both its row in the
     * adapter and the overlay that EffectSelectListener picks.
     */
    public ArrayList<EffectItem> effectItems;
    public ImageView openEffectButton, openOverlayButton, openStickersButton, openTextButton, openSaveButton, overlayImage, previewImage, backButton;
    public HorizontalScrollView effectScroll;
    public HListView effectList;
    public LinearLayout effectListLayout, overlayShowLayout;
    public RelativeLayout effectsThumb, overlayThumb;
    public FrameLayout mainFrame;
    /**
     * Both ads start loading in onCreate; ad 2 is shown from the stickers button and ad 3 after
     * saving.
     */
    public InterstitialAd interstitialAd2;
    public InterstitialAd interstitialAd3;

    /**
     * One shared callback is given to every sticker created here; any event it reports hides the
     * controls of all stickers tracked in stickerIds.
     */
    public StickerView.StickerCallback stickerListener = new StickerView.StickerCallback() {

        @Override
        public void onStickerEvent() {
            hideAllStickerControls();
        }
    };

    /**
     * Assigned before the JPEG is written, so it holds the new path even when the write then
     * fails.
     */
    public static File savedFile;
    /**
     * IDs of the stickers added to mainFrame; this class only appends to it, and
     * hideAllStickerControls looks each one up again by ID.
     */
    public ArrayList<Integer> stickerIds = new ArrayList<>();
    /**
     * Replaced on each new sticker, so it only ever refers to the most recently added one.
     */
    public StickerImageView currentSticker;
    public Integer stickerResId;    // වර්තමාන sticker drawable ID
    public int stickerId;           // ඒ sticker එකේ ID
    /**
     * Static so the last captured and trimmed frame can be reached from outside this activity
     * after saveAndShare.
     */
    public static Bitmap sharedBitmap;


/**
 * Scans every pixel and keeps the bounding box of those with alpha above zero, then returns that
 * sub-region. Example: a 100x80 bitmap whose only visible pixels span x 10..19 and y 5..9 ends
 * with minX 10, maxX 19, minY 5, maxY 9 and yields a 10x5 bitmap. The scan costs one getPixel per
 * pixel.
 */
public Bitmap cropToOpaqueBounds(Bitmap src) {
    // Minimums start past the far edge and maximums at -1, so the first visible pixel sets all
    // four bounds.
    int minX = src.getWidth(), minY = src.getHeight(), maxX = -1, maxY = -1;

    for (int y = 0; y < src.getHeight(); y++) {
        for (int x = 0; x < src.getWidth(); x++) {
            // getPixel returns a packed ARGB int; shifting by 24 brings alpha to the low byte, and
            // the mask drops the sign bits that the arithmetic shift copies in.
            int alpha = (src.getPixel(x, y) >> 24) & 0xff;
            if (alpha > 0) {
                if (x < minX) minX = x;
                if (x > maxX) maxX = x;
                if (y < minY) minY = y;
                if (y > maxY) maxY = y;
            }
        }
    }

    // captureView returns this null unchanged to its caller.
    if (maxX < minX || maxY < minY) return null; // fully transparent
    // Bounds are inclusive, hence the +1: with minX 10 and maxX 19 the width is 10.
    return Bitmap.createBitmap(src, minX, minY, (maxX - minX + 1), (maxY - minY + 1));
}


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image__edit__screen);
         loadInterstitialAd3();
        loadInterstitialAd2();

        bindViews();
        bindEffectButtons();
        previewImage.setImageBitmap(AppConfig.finalBitmap);
    }

    /**
     * Attached to effectList each time the overlay panel is opened.
     */
    public class EffectSelectListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The position indexes effectItems directly, so the list order must match the
            // adapter that populateEffectItems builds from the same list.
            overlayImage.setImageResource(effectItems.get(position).getOverlayRes());
        }
    }

    /**
     * Builds 16 entries: index 0 pairs the none and trans drawables, and indices 1 to 15 pair tN
     * with o_N. A new adapter over the new list replaces the old one on each call.
     */
    public final void populateEffectItems() {
        effectItems = new ArrayList<>();
        effectItems.add(new EffectItem(R.drawable.none, R.drawable.trans));
        effectItems.add(new EffectItem(R.drawable.t1, R.drawable.o_1));
        effectItems.add(new EffectItem(R.drawable.t2, R.drawable.o_2));
        effectItems.add(new EffectItem(R.drawable.t3, R.drawable.o_3));
        effectItems.add(new EffectItem(R.drawable.t4, R.drawable.o_4));
        effectItems.add(new EffectItem(R.drawable.t5, R.drawable.o_5));
        effectItems.add(new EffectItem(R.drawable.t6, R.drawable.o_6));
        effectItems.add(new EffectItem(R.drawable.t7, R.drawable.o_7));
        effectItems.add(new EffectItem(R.drawable.t8, R.drawable.o_8));
        effectItems.add(new EffectItem(R.drawable.t9, R.drawable.o_9));
        effectItems.add(new EffectItem(R.drawable.t10, R.drawable.o_10));
        effectItems.add(new EffectItem(R.drawable.t11, R.drawable.o_11));
        effectItems.add(new EffectItem(R.drawable.t12, R.drawable.o_12));
        effectItems.add(new EffectItem(R.drawable.t13, R.drawable.o_13));
        effectItems.add(new EffectItem(R.drawable.t14, R.drawable.o_14));
        effectItems.add(new EffectItem(R.drawable.t15, R.drawable.o_15));
        effectList.setAdapter(new EffectAdapter(this, effectItems));
    }

    /**
     * Creates the ad with the ID from the interstitial_fb3 string resource and starts loading it.
     * The listener callbacks take no action, so showInterstitialAd3 checks the load state itself
     * instead.
     */
    public void loadInterstitialAd3() {
        interstitialAd3 = new InterstitialAd(this, getResources().getString(R.string.interstitial_fb3));
        interstitialAd3.loadAd(
                interstitialAd3.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial ad displayed callback
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Interstitial dismissed callback
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                            }
                        })
                        .build());
    }

    /**
     * Same as loadInterstitialAd3 but for the ad ID in interstitial_fb2.
     */
    public void loadInterstitialAd2() {
        interstitialAd2 = new InterstitialAd(this, getResources().getString(R.string.interstitial_fb2));
        interstitialAd2.loadAd(
                interstitialAd2.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial ad displayed callback
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Interstitial dismissed callback
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                            }
                        })
                        .build());

    }


    /**
     * Shows the ad only when it exists, has loaded and is not invalidated; in every other case
     * nothing happens and no new load is started here.
     */
    public final void showInterstitialAd3() {
        if (interstitialAd3 != null && interstitialAd3.isAdLoaded()) {
            if (interstitialAd3.isAdInvalidated()) {
                return;
            }
            interstitialAd3.show();

        }
    }

    /**
     * Same checks as showInterstitialAd3, applied to interstitialAd2.
     */
    public final void showInterstitialAd2() {
        if (interstitialAd2 != null && interstitialAd2.isAdLoaded()) {
            if (interstitialAd2.isAdInvalidated()) {
                return;
            }
            interstitialAd2.show();

        }
    }



    /**
     * Each parenthesised assignment stores the view in its field and registers this activity as
     * its click listener in one expression. overlayImage, previewImage and the panels get no
     * listener.
     */
    public final void bindViews() {
        (openEffectButton = findViewById(R.id.open_effect)).setOnClickListener(this);
        (openOverlayButton = findViewById(R.id.open_overlay)).setOnClickListener(this);
        (openStickersButton = findViewById(R.id.open_stickers)).setOnClickListener(this);
        (openTextButton = findViewById(R.id.open_text)).setOnClickListener(this);
        (openSaveButton = findViewById(R.id.open_save)).setOnClickListener(this);
        // Shows the overlay drawable chosen in the overlay list, set by EffectSelectListener.
        overlayImage = findViewById(R.id.bike_view);
        previewImage = findViewById(R.id.image_view);
        (backButton = findViewById(R.id.ivBack)).setOnClickListener(this);
        effectScroll = findViewById(R.id.HL_Effact);
        effectList = findViewById(R.id.list_effect);
        effectListLayout = findViewById(R.id.ll_effect_list);
        overlayShowLayout = findViewById(R.id.overlay_show);
        effectsThumb = findViewById(R.id.effects_thump);
        overlayThumb = findViewById(R.id.overlay_thump);
        // Holds the photo, overlay and stickers; clicking it hides sticker controls, and
        // saveAndShare captures it.
        mainFrame = findViewById(R.id.main_frame);
        mainFrame.setOnClickListener(this);
    }

    /**
     * Each button is passed to the same EffectFilters method that its click later applies to
     * previewImage, so the button itself displays that filter.
     */
    public final void bindEffectButtons() {
        (originalEffectButton = findViewById(R.id.ef_original)).setOnClickListener(this);
        (effect1Button = findViewById(R.id.ef1)).setOnClickListener(this);
        (effect4Button = findViewById(R.id.ef4)).setOnClickListener(this);
        (effect5Button = findViewById(R.id.ef5)).setOnClickListener(this);
        (effect6Button = findViewById(R.id.ef6)).setOnClickListener(this);
        (effect7Button = findViewById(R.id.ef7)).setOnClickListener(this);
        (effect13Button = findViewById(R.id.ef13)).setOnClickListener(this);
        (effect14Button = findViewById(R.id.ef14)).setOnClickListener(this);
        (effect15Button = findViewById(R.id.ef15)).setOnClickListener(this);
        (effect16Button = findViewById(R.id.ef16)).setOnClickListener(this);
        (effect17Button = findViewById(R.id.ef17)).setOnClickListener(this);
        (effect18Button = findViewById(R.id.ef18)).setOnClickListener(this);
        (effect19Button = findViewById(R.id.ef19)).setOnClickListener(this);
        (effect20Button = findViewById(R.id.ef20)).setOnClickListener(this);
        EffectFilters.applyOriginal(originalEffectButton);
        EffectFilters.applyEffect1(effect1Button);
        EffectFilters.applyEffect4(effect4Button);
        EffectFilters.applyEffect5(effect5Button);
        EffectFilters.applyEffect6(effect6Button);
        EffectFilters.applyEffect7(effect7Button);
        EffectFilters.applyEffect13(effect13Button);
        EffectFilters.applyEffect14(effect14Button);
        EffectFilters.applyEffect15(effect15Button);
        EffectFilters.applyEffect16(effect16Button);
        EffectFilters.applyEffect17(effect17Button);
        EffectFilters.applyEffect18(effect18Button);
        EffectFilters.applyEffect19(effect19Button);
        EffectFilters.applyEffect20(effect20Button);
    }

    @Override
    public void onClick(View view) {
        // Cases end in break or return interchangeably, since nothing follows the switch.
        switch (view.getId()) {
            case R.id.main_frame:
                hideAllStickerControls(); // tapping the frame hides the sticker controls
                break;
            case R.id.ivBack:
                finish();
                break;
            // Shows the effect strip and hides the overlay panel and list, so only one tool panel
            // is visible.
            case R.id.open_effect:
                effectScroll.setVisibility(View.VISIBLE);
                effectListLayout.setVisibility(View.VISIBLE);
                effectsThumb.setVisibility(View.VISIBLE);
                overlayShowLayout.setVisibility(View.GONE);
                overlayThumb.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                return;
            // The list is repopulated before it is shown, and a fresh item listener replaces any
            // earlier one on each tap.
            case R.id.open_overlay:
                populateEffectItems();
                overlayShowLayout.setVisibility(View.VISIBLE);
                overlayThumb.setVisibility(View.VISIBLE);
                effectList.setVisibility(View.VISIBLE);
                effectScroll.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                effectsThumb.setVisibility(View.GONE);
                effectList.setOnItemClickListener(new EffectSelectListener());
                return;

            // Request code 100 is what onActivityResult uses to route the result to
            // addStickerFromFrame. The ad is shown right after the new activity is started.
            case R.id.open_stickers:
                Intent i2 = new Intent(this, FrameActivity.class);
                startActivityForResult(i2, 100); // ⬅️ requestCode 100

                effectScroll.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                effectsThumb.setVisibility(View.GONE);
                overlayShowLayout.setVisibility(View.GONE);
                overlayThumb.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                 showInterstitialAd2();
                return;

            // Request code 101 routes the result to addStickerFromText.
            case R.id.open_text:
                Intent i3 = new Intent(this, TextDemoActivity.class);
                startActivityForResult(i3, 101); // ⬅️ requestCode 101
                return;

            // Sticker controls and tool panels are hidden before saveAndShare captures mainFrame.
            case R.id.open_save:
                hideAllStickerControls();
                effectScroll.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.GONE);
                overlayShowLayout.setVisibility(View.GONE);
                saveAndShare();
                return;

            // Each efN case applies its filter to previewImage only; the overlay and stickers are
            // left as they are.
            case R.id.ef1:
                EffectFilters.applyEffect1(previewImage);
                return;
            case R.id.ef4:
                EffectFilters.applyEffect4(previewImage);
                return;
            case R.id.ef5:
                EffectFilters.applyEffect5(previewImage);
                return;
            case R.id.ef6:
                EffectFilters.applyEffect6(previewImage);
                return;
            case R.id.ef7:
                EffectFilters.applyEffect7(previewImage);
                return;
            case R.id.ef13:
                EffectFilters.applyEffect13(previewImage);
                return;
            case R.id.ef14:
                EffectFilters.applyEffect14(previewImage);
                return;
            case R.id.ef15:
                EffectFilters.applyEffect15(previewImage);
                return;
            case R.id.ef16:
                EffectFilters.applyEffect16(previewImage);
                return;
            case R.id.ef17:
                EffectFilters.applyEffect17(previewImage);
                return;
            case R.id.ef18:
                EffectFilters.applyEffect18(previewImage);
                return;
            case R.id.ef19:
                EffectFilters.applyEffect19(previewImage);
                return;
            case R.id.ef20:
                EffectFilters.applyEffect20(previewImage);
                return;
            case R.id.ef_original:
                EffectFilters.applyOriginal(previewImage);
                return;
            default:
                return;
        }
    }


/**
 * The order is capture, keep the bitmap in sharedBitmap, write the JPEG, start ShareActivity, then
 * show ad 3.
 */
public final void saveAndShare() {
    Bitmap fullBitmap = captureView(mainFrame);
    sharedBitmap = fullBitmap; // share ready
    saveBitmapToGallery(fullBitmap);
    startActivity(new Intent(Image_Edit_Screen.this, ShareActivity.class));
    showInterstitialAd3();

}


    /**
     * Requires a laid-out view: Bitmap.createBitmap throws IllegalArgumentException when the width
     * or height is zero.
     */
    public final Bitmap captureView(View view) {
        Bitmap fullBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // ARGB_8888 keeps alpha, so areas of mainFrame that nothing draws over stay transparent
        // and are trimmed by cropToOpaqueBounds.
        view.draw(new Canvas(fullBitmap));
        return cropToOpaqueBounds(fullBitmap);
    }


    /**
     * Writes under the external storage root in the AppConfig.folderName directory, with a name of
     * the form yyyyMMdd_HHmmss.jpeg. Two saves within the same second get the same name, and the
     * second overwrites the first.
     */
    public final void saveBitmapToGallery(Bitmap bitmap) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppConfig.folderName);
        // The result of mkdirs is ignored; if the directory is not there, the failure shows up
        // when the stream is opened and lands in the catch block.
        file.mkdirs();

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = timeStamp + ".jpeg";
        File finalSaveFile = new File(file, fileName);
        savedFile = finalSaveFile;

        // Builds the same path as finalSaveFile, as a string, for the media scanner broadcast.
        String realPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppConfig.folderName + "/" + fileName;

        // The Toast and the media-scanner broadcast run only when the write completes. Any
        // exception skips both and is told in another toast. The stream is closed either way.
        try (OutputStream fOut = new FileOutputStream(savedFile)) {
            // Quality 100 is the highest JPEG setting; JPEG has no alpha, so the trimmed bitmap is
            // saved without transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            // Asks the media scanner to index the new file so it shows up in gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(realPath))));
            Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image Not Saved", Toast.LENGTH_LONG).show();
        }
    }

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
        if (requestCode == 100) {
            addStickerFromFrame(); // ➕ frame sticker
        } else if (requestCode == 101) {
            addStickerFromText();  // ➕ text sticker
        }
    }
}



    /**
     * Reads the static FrameActivity.selectedStickerRes at the time the result arrives, gives the
     * sticker a random non-negative ID, records that ID, and adds the sticker as the top child of
     * mainFrame.
     */
    public final void addStickerFromFrame() {
        currentSticker = new StickerImageView(this, stickerListener);
        stickerResId = FrameActivity.selectedStickerRes;
        currentSticker.setImageResource(stickerResId); // Frame drawable එක set
        // A random ID is negated when negative so it is non-negative; stickerIds keeps it so the
        // sticker can be found again later.
        stickerId = new Random().nextInt();
        if (stickerId < 0) stickerId = -stickerId;
        currentSticker.setId(stickerId);
        stickerIds.add(stickerId);
        // Tapping a sticker shows its own controls, and tapping mainFrame hides them on all
        // stickers.
        currentSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StickerImageView) view).setControlItemsHidden(false);
            }
        });
        // Added last, so it draws above the photo, the overlay and earlier stickers.
        mainFrame.addView(currentSticker);
    }

    /**
     * Same steps as addStickerFromFrame, but the image is the bitmap TextDemoActivity left in its
     * static field.
     */
    public final void addStickerFromText() {
        currentSticker = new StickerImageView(getApplicationContext(), stickerListener);
        // This reads the static resultBitmap at result time, so it reflects whatever
        // TextDemoActivity last stored.
        currentSticker.setImageBitmap(TextDemoActivity.resultBitmap); // set the text bitmap
        stickerId = new Random().nextInt();
        if (stickerId < 0) stickerId = -stickerId;
        currentSticker.setId(stickerId);
        stickerIds.add(stickerId);
        currentSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StickerImageView) view).setControlItemsHidden(false);
            }
        });
        mainFrame.addView(currentSticker);
    }


    /**
     * Looks up each recorded ID under mainFrame; an ID that no longer resolves gives null, which
     * fails the instanceof test and is skipped.
     */
    public final void hideAllStickerControls() {
        for (int id : stickerIds) {
            View view = mainFrame.findViewById(id);
            if (view instanceof StickerImageView) {
                ((StickerImageView) view).setControlItemsHidden(true);
            }
        }
    }

}
