// SKELETON
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.flask.colorpicker.ColorPickerView;

public class ColorPickerBuilder {
    private final Context context;

    private ColorPickerBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerBuilder with(Context context) {
        return new ColorPickerBuilder(context);
    }

    public ColorPickerBuilder initialColor(int color) { return this; }
    public ColorPickerBuilder wheelType(ColorPickerView.WHEEL_TYPE type) { return this; }
    public ColorPickerBuilder density(int density) { return this; }
    public ColorPickerBuilder setOnColorChangedListener(ColorChangedListener l) { return this; }
    public ColorPickerBuilder setPositiveButton(String text, ColorPickerClickListener l) { return this; }
    public ColorPickerBuilder setNegativeButton(String text, DialogInterface.OnClickListener l) { return this; }
    public ColorPickerBuilder showColorEdit(boolean show) { return this; }
    public ColorPickerBuilder setColorEditTextColor(int color) { return this; }
    public ColorPickerBuilder lightnessSlider(boolean show) { return this; }
    public ColorPickerBuilder backgroundColor(int color) { return this; }
    public Dialog build() { return new AlertDialog.Builder(context).create(); }
}
