/*
 * The callback the colour picker calls with each newly selected colour, before OK is pressed.
 */
package unnamed;

public interface ColorChangedListener {
    void onColorChanged(int selectedColor);
}
