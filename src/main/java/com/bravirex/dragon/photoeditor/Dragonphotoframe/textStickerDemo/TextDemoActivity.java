/*
 * Lets the user type or dictate a line of text and style it in a preview TextView with a font,
 * size, colour, random gradient shader or emboss/deboss mask. It then crops the rendered text
 * frame to its drawn pixels and hands the image back through the static resultBitmap with
 * RESULT_OK. onClick switches between four panels (text card, size bar, font grid, gradient
 * panel), hiding the others each time, and refuses the styling actions while the preview is empty.
 * Typed and spoken text both end in previewText and inputText, and the shuffle listener reads
 * inputText back. onCreate must call bindViews before wiring listeners, because those listeners
 * use the bound fields.
 */
package com.bravirex.dragon.photoeditor.Dragonphotoframe.textStickerDemo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Point;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flask.colorpicker.ColorPickerView;
import com.google.android.material.snackbar.Snackbar;
import com.bravirex.dragon.photoeditor.Dragonphotoframe.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import unnamed.ColorChangedListener;
import unnamed.ColorPickerClickListener;
import unnamed.ColorPickerBuilder;
import unnamed.FontProvider;
import unnamed.GradientShaderProvider;

/**
 * Handles its own button clicks through onClick; the shuffle button, radio group, font grid and
 * seek bar get anonymous listeners in onCreate instead.
 */
public class TextDemoActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = TextDemoActivity.class.getSimpleName();
    /**
     * Written only by the final done branch, just before setResult(RESULT_OK). It is static so
     * that the caller can read it after this activity has finished, since no Intent extra carries
     * the image. It keeps the last capture until the next one replaces it.
     */
    public static Bitmap resultBitmap;
    public ImageView enterTextButton, colorButton, sizeButton, doneSizeButton, styleButton, doneButton, backButton, finalDoneButton,gradientButton,doneGradientButton;
    public LinearLayout sizeSeekLayout;
    public DiscreteSeekBar sizeSeekBar;
    public GridView fontGrid;
    public EditText textInput;
    public FrameLayout mainFrame;
    public FrameLayout textFrame;
    /**
     * Starting colour of the picker dialog; this class never writes it after the declaration, so
     * the picker opens at white each time.
     */
    public int initialColor = Color.WHITE;
    public Snackbar snackbar;
    public TextView snackbarText,shuffleButton;
    public RadioGroup effectGroup;
    public LinearLayout gradientLayout;
    public TextView previewText;
    public CardView textCard;
    public InterstitialAd interstitialAd;

    /**
     * shader, viewWidth and viewHeight are recomputed on every shuffle tap and only read inside
     * that same listener.
     */
    public Shader shader;
    public int viewWidth;
    public int viewHeight;
    public Random random = new Random();
    /**
     * Rebuilt on every shuffle tap, sized to the preview as it is at that moment.
     */
    public GradientShaderProvider gradientFactory;
    public Context context;
    /**
     * Last text the user applied, either typed through applyInputText or spoken through
     * onActivityResult; the shuffle listener puts it back into the preview.
     */
    public String inputText;
    /**
     * Starting size of 25, pushed into the seek bar at the end of onCreate; after that it follows
     * the bar's value and is applied with TextView.setTextSize, so the unit is sp.
     */
    public int textSize = 25;

    /**
     * bind views from resource file.
     */
    public final void bindViews() {
        // Has to run after setContentView, because findViewById searches the inflated layout;
        // until then every field is null. onCreate dereferences shuffleButton, effectGroup,
        // fontGrid and sizeSeekBar right after this call. Those four get their listeners there,
        // not here.
        textInput = findViewById(R.id.ET_text);
        doneButton = findViewById(R.id.iv_done);
        doneButton.setOnClickListener(this);
        enterTextButton = findViewById(R.id.iv_Enter_text);
        enterTextButton.setOnClickListener(this);
        sizeButton = findViewById(R.id.iv_size);
        sizeButton.setOnClickListener(this);
        previewText = findViewById(R.id.TV_Text);
        textCard = findViewById(R.id.CV_TEXT);
        mainFrame = findViewById(R.id.mainFrame);
        colorButton = findViewById(R.id.iv_color);
        colorButton.setOnClickListener(this);
        doneSizeButton = findViewById(R.id.iv_DoneSize);
        doneSizeButton.setOnClickListener(this);
        sizeSeekLayout = findViewById(R.id.llSizeSeek);
        sizeSeekBar = findViewById(R.id.sizeseekBar);
        fontGrid = findViewById(R.id.grid_font);
        styleButton = findViewById(R.id.iv_style);
        styleButton.setOnClickListener(this);
        backButton = findViewById(R.id.fback);
        backButton.setOnClickListener(this);
        finalDoneButton = findViewById(R.id.final_done);
        finalDoneButton.setOnClickListener(this);
        textFrame = findViewById(R.id.FLText);
       gradientButton=findViewById(R.id.iv_gradiont);
       gradientButton.setOnClickListener(this);
       shuffleButton = findViewById(R.id.btn);
        effectGroup = findViewById(R.id.rg);
       doneGradientButton=findViewById(R.id.iv_DoneGradiont);
       doneGradientButton.setOnClickListener(this);
      gradientLayout=findViewById(R.id.gradient);
        // The mic button is not kept in a field; only its click route through onClick matters.
        findViewById(R.id.iv_mic).setOnClickListener(this);

    }

    //show gradient hint dialog
    public final void showGradientHint(){
        // Shown every time the gradient panel opens; its only button just dismisses it.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage("Mutiple Click to apply different gradient text");
        dialog.setButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    //load interstitial ad
    public void loadInterstitialAd() {

        // The placement id comes from a string resource. Loading is asynchronous and every
        // callback below is empty, so the outcome is only observed later, through isAdLoaded in
        // showInterstitialAd. Because this starts in onCreate, the ad may or may not be ready when
        // the user presses final done.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_fb1));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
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
        };

        // The listener is attached through the load config built here, not set on the ad object.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }


    //open color picker dialog
    public final void showColorPicker() {

        //create builder color picker with wheel type flower
        final ColorPickerBuilder cp = ColorPickerBuilder.with(this);
        cp.initialColor(initialColor);
        cp.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        cp.density(12);

        // The live-change callback does nothing, so dragging on the wheel leaves the preview
        // alone; only the positive button applies a colour.
        cp.setOnColorChangedListener(new ColorChangedListener() {
                @Override
                public void onColorChanged(int newColor) {
                }
            });
        cp.setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // A shader on the paint takes over from the plain text colour, so the
                        // gradient is cleared first or the chosen colour would not show. The
                        // emboss or deboss mask is dropped too, and the user has to pick the
                        // effect again after changing colour.
                        previewText.getPaint().setMaskFilter(null);
                        previewText.getPaint().setShader(null);
                        previewText.setTextColor(selectedColor);


                    }
                });
        // Cancel closes the dialog and leaves the preview's colour, shader and mask as they were.
        cp.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        cp.lightnessSlider(true);
        // The dialog background follows the app's primary colour resource.
        cp.backgroundColor(getResources().getColor(R.color.colorPrimary));
        cp.build()
                .show();
    }

    //apply input text
    public final void applyInputText(){
        // The text is also stored in inputText so that a later shuffle can restore it. The editor
        // is cleared so the card opens empty next time.
        inputText=textInput.getText().toString();
        previewText.setText(textInput.getText().toString());
        textInput.getText().clear();

    }

    //capture exact formatted text bitmap
    public final Bitmap captureTextBitmap(){
        int left=0, right, top=0,bottom;
        // The frame's drawing cache is switched on only for the capture and switched off again
        // right after the bitmap is taken.
        textFrame.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(textFrame.getDrawingCache());
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
        {
            bitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        textFrame.setDrawingCacheEnabled(false);
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // smallX and smallY track the first column and row that hold ink. largeX and largeY track
        // the smallest right and bottom margin, measured as width - i and height - j. All four
        // start at the full size, so any hit lowers them.
        int smallX = width, largeX = width, smallY = height, largeY = height;
        // Visits every pixel column by column, one getPixel call each, so the cost grows with
        // width times height. The crop below needs at least one pixel whose value is not zero;
        // with none, all four bounds keep their starting values.
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                // A pixel counts as ink when its packed ARGB int is anything other than 0. Only
                // fully transparent black pixels are treated as background.
                if (bitmap.getPixel(i, j) != 0) {
                    left = i;
                    if (left < smallX) {
                        smallX = left;
                    }
                    // The margin is counted from the right edge. In a frame 80 wide, a hit in
                    // column 70 gives 10, and the smallest value over all hits belongs to the
                    // rightmost one.
                    right = (width - i);
                    if (right < largeX) {
                        largeX = right;
                    }
                    top = j;
                    if (top < smallY) {
                        smallY = top;
                    }
                    // Same idea for rows: in a frame 60 high, a hit in row 45 gives a bottom
                    // margin of 15.
                    bottom = (height - j);
                    if (bottom < largeY) {
                        largeY = bottom;
                    }
                }
            }
        }
        // The crop size is the frame size minus both margins, plus one for the last hit itself. For
        // example, width 100 with hits in columns 10 to 59 gives smallX 10, largeX 41, and a crop
        // width of 50 starting at x 10.
        return Bitmap.createBitmap(bitmap, smallX, smallY, width - smallX - largeX + 1, height - smallY - largeY + 1);
    }

    //show interstitial ad
    public final void showInterstitialAd() {
        // Returns without showing anything when the ad is missing, not yet loaded or invalidated,
        // so the rest of the final done flow never depends on it.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                return;
            }
            // Show the ad
            interstitialAd.show();

        }
    }


    @Override
    public void onActivityResult(int request, int result, Intent data){
        super.onActivityResult(request, result, data);
        // Only request code 41 is handled, the one the mic branch uses; other codes pass through
        // the switch untouched.
        switch (request){
            case 41:
                if(result==RESULT_OK&&null!=data){
                    // The first entry of the recognizer's list is used. Unlike typed text, it
                    // skips the editor and goes straight into inputText and the preview.
                    ArrayList<String> text=  data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    inputText=text.get(0);
                    previewText.setText(inputText);
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // The panels share one area. Each branch that opens one hides the other three, so at most
        // one is visible after any tap.
        switch (v.getId()){
            case R.id.iv_done:
                // This checks the editor, not the preview. On empty input the error shows on the
                // field and the card stays open.
                if (textInput.getText().toString().isEmpty()) {
                    textInput.setError("Please Enter Text");
                }
                else{
                    // The keyboard is closed through doneButton's window token before the card
                    // slides away.
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(doneButton.getWindowToken(), 0);
                    // The card is made INVISIBLE right after its animation starts; a parent still
                    // draws a child that has a running animation, so the slide plays out before
                    // the card disappears.
                    textCard.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    applyInputText();
                    textCard.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.iv_Enter_text:
                textCard.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                textCard.setVisibility(View.VISIBLE);
                sizeSeekLayout.setVisibility(View.INVISIBLE);
                fontGrid.setVisibility(View.INVISIBLE);
                gradientLayout.setVisibility(View.INVISIBLE);
                break;

            case R.id.iv_size:
                // The size, colour, style and gradient branches share this guard. With an empty
                // preview they only show a short snackbar whose message view, the Material
                // snackbar_text id, gets the accent colour and size 16.
                if (previewText.getText().toString().isEmpty()) {
                    snackbar = Snackbar.make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
                    snackbarText.setTextColor(getResources()
                            .getColor(R.color.colorAccent));
                    snackbarText.setTextSize(16);
                    snackbar.show();

                } else {
                    sizeSeekLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    sizeSeekLayout.setVisibility(View.VISIBLE);
                    textCard.setVisibility(View.INVISIBLE);
                    fontGrid.setVisibility(View.INVISIBLE);
                    gradientLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.iv_color:
                if (previewText.getText().toString().isEmpty()) {
                    snackbar = Snackbar.make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
                    snackbarText.setTextColor(getResources()
                            .getColor(R.color.colorAccent));
                    snackbarText.setTextSize(16);
                    snackbar.show();

                } else {
                    // The picker is a dialog, so it opens over the screen while the panels behind
                    // it are hidden.
                    showColorPicker();
                    sizeSeekLayout.setVisibility(View.INVISIBLE);
                    textCard.setVisibility(View.INVISIBLE);
                    fontGrid.setVisibility(View.INVISIBLE);
                    gradientLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.iv_style:
                if (previewText.getText().toString().isEmpty()) {
                    snackbar = Snackbar.make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
                    snackbarText.setTextColor(getResources()
                            .getColor(R.color.colorAccent));
                    snackbarText.setTextSize(16);
                    snackbar.show();

                } else {
                    fontGrid.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    fontGrid.setVisibility(View.VISIBLE);
                    sizeSeekLayout.setVisibility(View.INVISIBLE);
                    textCard.setVisibility(View.INVISIBLE);
                    gradientLayout.setVisibility(View.INVISIBLE);


                }
                break;
            // Finishes without calling setResult, so the caller gets the default RESULT_CANCELED
            // and resultBitmap keeps whatever it held before.
            case R.id.fback:
                sizeSeekLayout.setVisibility(View.INVISIBLE);
                textCard.setVisibility(View.INVISIBLE);
                fontGrid.setVisibility(View.INVISIBLE);
                gradientLayout.setVisibility(View.INVISIBLE);
                finish();
                break;
            // Closes the size bar only; the preview keeps the last size the bar set.
            case R.id.iv_DoneSize:
                sizeSeekLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                sizeSeekLayout.setVisibility(View.INVISIBLE);
                gradientLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.final_done:

                // A text of only spaces draws no ink, and there would be nothing to crop.
                if (previewText.getText().toString().trim().isEmpty()) {
                    snackbar = Snackbar.make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
                    snackbarText.setTextColor(getResources()
                            .getColor(R.color.colorAccent));
                    snackbarText.setTextSize(16);
                    snackbar.show();

                } else {
                    // The panels are hidden before the frame is captured and the activity
                    // finishes.
                    sizeSeekLayout.setVisibility(View.INVISIBLE);
                    textCard.setVisibility(View.INVISIBLE);
                    fontGrid.setVisibility(View.INVISIBLE);
                    gradientLayout.setVisibility(View.INVISIBLE);
                    // resultBitmap is filled before setResult, so by the time the caller sees
                    // RESULT_OK the static field already holds the cropped image.
                    resultBitmap=captureTextBitmap();
                    setResult(RESULT_OK);
                    finish();
                    showInterstitialAd();

                }

                break;
            case R.id.iv_gradiont:
                if (previewText.getText().toString().isEmpty()) {
                    snackbar = Snackbar.make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
                    snackbarText.setTextColor(getResources()
                            .getColor(R.color.colorAccent));
                    snackbarText.setTextSize(16);
                    snackbar.show();

                } else {
                    // The hint dialog comes up on every opening of the gradient panel, over the
                    // panel as it slides in.
                    showGradientHint();
                    gradientLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                    gradientLayout.setVisibility(View.VISIBLE);
                    sizeSeekLayout.setVisibility(View.INVISIBLE);
                    textCard.setVisibility(View.INVISIBLE);
                    fontGrid.setVisibility(View.INVISIBLE);

                }

                break;
            case R.id.iv_mic:
                // The recognizer's answer comes back to onActivityResult as request 41.
                startActivityForResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                        .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM), 41);
                break;
            case R.id.iv_DoneGradiont:
                // Closes the gradient panel only; any shader already set stays on the preview's
                // paint.
                gradientLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                gradientLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated before the ad load and bindViews, and bindViews has to come
        // before any listener below that uses the bound fields.
        setContentView(R.layout.activity_text_demo);
        loadInterstitialAd();
        // Window.setStatusBarColor exists from API 21, hence the Lollipop guard; older devices
        // keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources()
                    .getColor(R.color.colorPrimaryDark));
        }

        bindViews();

        // Each tap builds a gradient sized to the preview's current width and height, which are 0
        // if the view has not been laid out yet.
        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewWidth = previewText.getWidth();
                viewHeight = previewText.getHeight();
                gradientFactory = new GradientShaderProvider(context, new Point(viewWidth, viewHeight));
                // nextInt(3) returns 0, 1 or 2 with equal odds. A draw of 2, for example, falls to
                // the last branch and takes the tertiary shader. Repeated taps can pick the same
                // one twice in a row.
                int pos = random.nextInt(3);
                if (pos == 0) shader = gradientFactory.primaryShader();
                else if (pos == 1) shader = gradientFactory.secondaryShader();
                else shader = gradientFactory.tertiaryShader();
                // Puts the last applied text back into the preview before the shader is attached.
                previewText.setText(inputText);
                // The view is moved to a software layer, which EmbossMaskFilter needs in order to
                // render. This listener is the only place in the class that sets the layer type.
                previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                previewText.getPaint().setShader(shader);


            }
        });

          effectGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                  // Normal removes the mask filter. Any other checked id leaves the paint as it is
                  // and only triggers the redraw below.
                  if (checkedId == R.id.rb_normal) {
                      previewText.getPaint()
                              .setMaskFilter(null);
                  } else if (checkedId == R.id.rb_emboss) {
                      // Emboss and deboss share ambient 0.8 and blur radius 7. They differ only in
                      // the light direction and in specular, 8 here against 13 below.
                      float[] direction = new float[]{1, 5, 1};
                      // Set the direction of the light source
                      float ambient = 0.8f;
                      // Set the brightness after the light
                      float specular = 8;
                      float blurRadius = 7;

                      // The EmbossMaskFilter arguments are direction, ambient, specular and blur
                      // radius, in that order. Ambient 0.8 lies in the 0 to 1 range.
                      EmbossMaskFilter maskFilter = new EmbossMaskFilter(direction, ambient, specular, blurRadius);
                      previewText.getPaint()
                              .setMaskFilter(maskFilter);
                  } else if (checkedId == R.id.rb_deboss) {
                      // The y component is negative here, which changes where the light falls
                      // compared with the emboss option above.
                      float[] direction = new float[]{0, -1, 0.5f};
                      // Set the direction of the light source
                      float ambient = 0.8f;
                      // Set the brightness after the light
                      float specular = 13;
                      float blurRadius = 7;

                      EmbossMaskFilter maskFilter = new EmbossMaskFilter(direction, ambient, specular, blurRadius);
                      previewText.getPaint()
                              .setMaskFilter(maskFilter);
                  }
                  // The paint changed without the view knowing: redraw it, and its software layer.
                  previewText.invalidate();





              }
          });

        // One sample a font: cell i shows the face that a tap on position i picks.
        String[] samples = new String[30];
        // The grid has 30 cells, matching positions 0 to 29 in the click listener below, and every
        // cell shows the same sample text.
        Arrays.fill(samples, "Abc");
        fontGrid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, samples) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1 has a TextView as its root, so the cast holds. Typeface and
                // colour are set on every bind, because a recycled convertView would otherwise
                // keep the face of another position.
                TextView cell = (TextView) super.getView(position, convertView, parent);
                cell.setTypeface(FontProvider.getFont(position));
                cell.setTextColor(Color.WHITE);
                return cell;
            }
        });
        // Each position from 0 to 29 maps to the matching getFontN call, made with the application
        // context. Whatever the position, the grid then slides down and closes.
        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (position == 0) {
                    previewText.setTypeface(FontProvider.getFont0(getApplicationContext()));
                } else if (position == 1) {
                    previewText.setTypeface(FontProvider.getFont1(getApplicationContext()));
                } else if (position == 2) {
                    previewText.setTypeface(FontProvider.getFont2(getApplicationContext()));
                } else if (position == 3) {
                    previewText.setTypeface(FontProvider.getFont3(getApplicationContext()));
                } else if (position == 4) {
                    previewText.setTypeface(FontProvider.getFont4(getApplicationContext()));
                } else if (position == 5) {
                    previewText.setTypeface(FontProvider.getFont5(getApplicationContext()));
                } else if (position == 6) {
                    previewText.setTypeface(FontProvider.getFont6(getApplicationContext()));
                } else if (position == 7) {
                    previewText.setTypeface(FontProvider.getFont7(getApplicationContext()));
                } else if (position == 8) {
                    previewText.setTypeface(FontProvider.getFont8(getApplicationContext()));
                } else if (position == 9) {
                    previewText.setTypeface(FontProvider.getFont9(getApplicationContext()));
                } else if (position == 10) {
                    previewText.setTypeface(FontProvider.getFont10(getApplicationContext()));
                } else if (position == 11) {
                    previewText.setTypeface(FontProvider.getFont11(getApplicationContext()));
                } else if (position == 12) {
                    previewText.setTypeface(FontProvider.getFont12(getApplicationContext()));
                } else if (position == 13) {
                    previewText.setTypeface(FontProvider.getFont13(getApplicationContext()));
                } else if (position == 14) {
                    previewText.setTypeface(FontProvider.getFont14(getApplicationContext()));
                } else if (position == 15) {
                    previewText.setTypeface(FontProvider.getFont15(getApplicationContext()));
                } else if (position == 16) {
                    previewText.setTypeface(FontProvider.getFont16(getApplicationContext()));
                } else if (position == 17) {
                    previewText.setTypeface(FontProvider.getFont17(getApplicationContext()));
                } else if (position == 18) {
                    previewText.setTypeface(FontProvider.getFont18(getApplicationContext()));
                } else if (position == 19) {
                    previewText.setTypeface(FontProvider.getFont19(getApplicationContext()));
                } else if (position == 20) {
                    previewText.setTypeface(FontProvider.getFont20(getApplicationContext()));
                } else if (position == 21) {
                    previewText.setTypeface(FontProvider.getFont21(getApplicationContext()));
                } else if (position == 22) {
                    previewText.setTypeface(FontProvider.getFont22(getApplicationContext()));
                } else if (position == 23) {
                    previewText.setTypeface(FontProvider.getFont23(getApplicationContext()));
                } else if (position == 24) {
                    previewText.setTypeface(FontProvider.getFont24(getApplicationContext()));
                } else if (position == 25) {
                    previewText.setTypeface(FontProvider.getFont25(getApplicationContext()));
                } else if (position == 26) {
                    previewText.setTypeface(FontProvider.getFont26(getApplicationContext()));
                } else if (position == 27) {
                    previewText.setTypeface(FontProvider.getFont27(getApplicationContext()));
                } else if (position == 28) {
                    previewText.setTypeface(FontProvider.getFont28(getApplicationContext()));
                } else if (position == 29) {
                    previewText.setTypeface(FontProvider.getFont29(getApplicationContext()));
                } else {
                    fontGrid.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                    fontGrid.setVisibility(View.INVISIBLE);
                    return;
                }
                fontGrid.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down));
                fontGrid.setVisibility(View.INVISIBLE);
            }
        });

        sizeSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // fromUser is ignored, so changes made in code resize the preview just as drags
                // do. The value goes to setTextSize as sp and is also kept in textSize.
                textSize=value;
                previewText.setTextSize(value);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
        // Seeds the bar with the starting size of 25, after the listener is attached.
        sizeSeekBar.setProgress(textSize);

    }


}
