/*
 * The callback for the OK button: the dialog, the selected colour and an array of colours, which
 * the builder fills with the selected one only.
 */
package unnamed;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
