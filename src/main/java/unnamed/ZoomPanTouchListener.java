package unnamed;

/**
 * Pans and zooms a whole layout (the photo screen's ZoomPan_Layout, the eraser's main_rel): a drag
 * pans it and a pinch zooms it, with the gesture code of ImageTouchListener on the layout's
 * translation and scale.
 */
public class ZoomPanTouchListener extends ImageTouchListener {
}
