// SKELETON
package com.flask.colorpicker;

import android.content.Context;
import android.view.View;

public class ColorPickerView extends View {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    public ColorPickerView(Context context) {
        super(context);
    }
}
