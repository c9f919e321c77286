/*
 * The setters store options, and build() reads them once, so changes made after build do not reach
 * the dialog. The wheel, hex field and slider each write the selected colour into the others and
 * call the change listener, which keeps them in step. The change listener and the positive
 * listener are both called without a null check, so both must be set before the dialog is used.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.flask.colorpicker.ColorPickerView;

/**
 * Builds the colour picker dialog: a ColorPickerView wheel, optionally a hex field and a
 * lightness slider under it, and OK / cancel buttons. Every change of the selected colour is
 * reported to the ColorChangedListener; OK hands the selected colour to its listener.
 */
public class ColorPickerBuilder {
    private final Context context;
    /**
     * Defaults are a white start colour, density 10 handed to the wheel and black hex text;
     * backgroundColor stays 0 unless set.
     */
    private int initialColor = Color.WHITE, density = 10, editTextColor = Color.BLACK, backgroundColor;
    /**
     * Both are off by default. The hex field is still created and kept in sync, only not shown.
     */
    private boolean colorEdit, lightnessSlider;
    private ColorChangedListener changedListener;
    private String positiveText, negativeText;
    private ColorPickerClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    /**
     * Private, so instances come only from with().
     */
    private ColorPickerBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerBuilder with(Context context) {
        return new ColorPickerBuilder(context);
    }

    public void initialColor(int color) {
        initialColor = color;
    }

    /** The stand-in wheel draws one kind of wheel, so the type changes nothing. */
    public void wheelType(ColorPickerView.WHEEL_TYPE type) {
    }

    public void density(int density) {
        this.density = density;
    }

    public void setOnColorChangedListener(ColorChangedListener listener) {
        changedListener = listener;
    }

    public void setPositiveButton(String text, ColorPickerClickListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
    }

    public void showColorEdit(boolean show) {
        colorEdit = show;
    }

    public void setColorEditTextColor(int color) {
        editTextColor = color;
    }

    public void lightnessSlider(boolean show) {
        lightnessSlider = show;
    }

    public void backgroundColor(int color) {
        backgroundColor = color;
    }

    public Dialog build() {
        final ColorPickerView wheel = new ColorPickerView(context, density);
        wheel.setColor(initialColor);
        final EditText hexField = new EditText(context);
        hexField.setTextColor(editTextColor);
        // Set before the watcher is attached, so this starting text reports nothing.
        hexField.setText(hex(initialColor));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(backgroundColor);
        layout.addView(wheel);
        // The field is built and watched in every case; when hidden it only mirrors the wheel.
        if (colorEdit) {
            layout.addView(hexField);
        }
        // A typed colour is selected once it parses; the text a pick writes parses to the
        // selected colour itself, so it changes nothing.
        hexField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB". Half-typed text
                    // throws and is ignored until it parses.
                    int typed = Color.parseColor(s.toString());
                    // Skips the echo when the wheel or slider wrote the text.
                    if (typed != wheel.getColor()) {
                        wheel.setColor(typed);
                        changedListener.onColorChanged(typed);
                    }
                } catch (IllegalArgumentException e) {
                    // Not a colour (yet): the selection stays.
                }
            }
        });
        wheel.setOnColorSelectedListener(new ColorPickerView.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                // Writing the field runs the watcher, which finds the same colour and stops.
                hexField.setText(hex(color));
                changedListener.onColorChanged(color);
            }
        });
        if (lightnessSlider) {
            SeekBar slider = new SeekBar(context);
            float[] hsv = new float[3];
            Color.colorToHSV(initialColor, hsv);
            slider.setMax(100);
            // The start colour's brightness as a percentage: white gives 100, black 0. This is set
            // before the listener is attached, so the start value is not reported.
            slider.setProgress(Math.round(hsv[2] * 100));
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress from 0 to 100 becomes lightness from 0 to 1.
                    wheel.setLightness(progress / 100f);
                    hexField.setText(hex(wheel.getColor()));
                    changedListener.onColorChanged(wheel.getColor());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(slider);
        }
        // A light dialog, as the photo screen's dark hex text colour expects.
        return new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setView(layout)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // allColors holds only the selected colour.
                        positiveListener.onClick(dialog, wheel.getColor(),
                                new Integer[]{wheel.getColor()});
                    }
                })
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }

    private static String hex(int color) {
        // Masking drops alpha, so 0xFF336699 becomes "#336699". Parsing it back gives an opaque
        // colour, which equals the wheel's colour only when that colour is opaque.
        return String.format("#%06X", color & 0xFFFFFF);
    }
}
