/*
 * An immutable pair of drawable resource ids, one shown as the thumbnail and one laid over the
 * picture; FrameActivity passes the same id for both.
 */
package unnamed;

/**
 * One entry of the overlay list: the thumbnail shown in the list and the overlay it lays on the
 * picture.
 */
public class EffectItem {
    private final int thumbRes;
    private final int overlayRes;

    public EffectItem(int thumbRes, int overlayRes) {
        this.thumbRes = thumbRes;
        this.overlayRes = overlayRes;
    }

    public int getThumbRes() {
        return thumbRes;
    }

    public int getOverlayRes() {
        return overlayRes;
    }
}
