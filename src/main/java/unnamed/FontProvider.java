package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The 30 faces of the text screen's font grid, from the platform's built-in families and styles.
 */
public class FontProvider {
    private static final String[] FAMILIES = {"sans-serif", "serif", "monospace", "sans-serif-light",
            "sans-serif-condensed", "sans-serif-medium", "casual", "cursive"};
    private static final int[] STYLES = {Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC,
            Typeface.BOLD_ITALIC};

    private static Typeface font(int index) {
        return Typeface.create(FAMILIES[index / STYLES.length], STYLES[index % STYLES.length]);
    }

    public static Typeface getFont0(Context context) {
        return font(0);
    }

    public static Typeface getFont1(Context context) {
        return font(1);
    }

    public static Typeface getFont2(Context context) {
        return font(2);
    }

    public static Typeface getFont3(Context context) {
        return font(3);
    }

    public static Typeface getFont4(Context context) {
        return font(4);
    }

    public static Typeface getFont5(Context context) {
        return font(5);
    }

    public static Typeface getFont6(Context context) {
        return font(6);
    }

    public static Typeface getFont7(Context context) {
        return font(7);
    }

    public static Typeface getFont8(Context context) {
        return font(8);
    }

    public static Typeface getFont9(Context context) {
        return font(9);
    }

    public static Typeface getFont10(Context context) {
        return font(10);
    }

    public static Typeface getFont11(Context context) {
        return font(11);
    }

    public static Typeface getFont12(Context context) {
        return font(12);
    }

    public static Typeface getFont13(Context context) {
        return font(13);
    }

    public static Typeface getFont14(Context context) {
        return font(14);
    }

    public static Typeface getFont15(Context context) {
        return font(15);
    }

    public static Typeface getFont16(Context context) {
        return font(16);
    }

    public static Typeface getFont17(Context context) {
        return font(17);
    }

    public static Typeface getFont18(Context context) {
        return font(18);
    }

    public static Typeface getFont19(Context context) {
        return font(19);
    }

    public static Typeface getFont20(Context context) {
        return font(20);
    }

    public static Typeface getFont21(Context context) {
        return font(21);
    }

    public static Typeface getFont22(Context context) {
        return font(22);
    }

    public static Typeface getFont23(Context context) {
        return font(23);
    }

    public static Typeface getFont24(Context context) {
        return font(24);
    }

    public static Typeface getFont25(Context context) {
        return font(25);
    }

    public static Typeface getFont26(Context context) {
        return font(26);
    }

    public static Typeface getFont27(Context context) {
        return font(27);
    }

    public static Typeface getFont28(Context context) {
        return font(28);
    }

    public static Typeface getFont29(Context context) {
        return font(29);
    }
}
