/*
 * Maps an index to one of 8 families times 4 styles, family first: index / 4 picks the family and
 * index % 4 the style. Each numbered getter calls getFont with its own index.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The 30 faces of the text screen's font grid, from the platform's built-in families and styles.
 */
public class FontProvider {
    /**
     * 8 families by 4 styles give 32 combinations; indexes 30 and 31 are reachable only through
     * getFont.
     */
    private static final String[] FAMILIES = {"sans-serif", "serif", "monospace", "sans-serif-light",
            "sans-serif-condensed", "sans-serif-medium", "casual", "cursive"};
    private static final int[] STYLES = {Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC,
            Typeface.BOLD_ITALIC};

    public static Typeface getFont(int index) {
        // Example: 13 gives family 3, "sans-serif-light", with style 1, BOLD. Indexes past 31 and
        // negative ones throw ArrayIndexOutOfBoundsException.
        return Typeface.create(FAMILIES[index / STYLES.length], STYLES[index % STYLES.length]);
    }

    public static Typeface getFont0(Context context) {
        // Index 0 is plain "sans-serif".
        return getFont(0);
    }

    public static Typeface getFont1(Context context) {
        return getFont(1);
    }

    public static Typeface getFont2(Context context) {
        return getFont(2);
    }

    public static Typeface getFont3(Context context) {
        return getFont(3);
    }

    public static Typeface getFont4(Context context) {
        // Index 4 starts the second family, "serif", in NORMAL.
        return getFont(4);
    }

    public static Typeface getFont5(Context context) {
        return getFont(5);
    }

    public static Typeface getFont6(Context context) {
        return getFont(6);
    }

    public static Typeface getFont7(Context context) {
        return getFont(7);
    }

    public static Typeface getFont8(Context context) {
        // Index 8 is "monospace" in NORMAL.
        return getFont(8);
    }

    public static Typeface getFont9(Context context) {
        return getFont(9);
    }

    public static Typeface getFont10(Context context) {
        return getFont(10);
    }

    public static Typeface getFont11(Context context) {
        return getFont(11);
    }

    public static Typeface getFont12(Context context) {
        return getFont(12);
    }

    public static Typeface getFont13(Context context) {
        return getFont(13);
    }

    public static Typeface getFont14(Context context) {
        return getFont(14);
    }

    public static Typeface getFont15(Context context) {
        return getFont(15);
    }

    public static Typeface getFont16(Context context) {
        return getFont(16);
    }

    public static Typeface getFont17(Context context) {
        return getFont(17);
    }

    public static Typeface getFont18(Context context) {
        return getFont(18);
    }

    public static Typeface getFont19(Context context) {
        return getFont(19);
    }

    public static Typeface getFont20(Context context) {
        return getFont(20);
    }

    public static Typeface getFont21(Context context) {
        return getFont(21);
    }

    public static Typeface getFont22(Context context) {
        return getFont(22);
    }

    public static Typeface getFont23(Context context) {
        return getFont(23);
    }

    public static Typeface getFont24(Context context) {
        return getFont(24);
    }

    public static Typeface getFont25(Context context) {
        return getFont(25);
    }

    public static Typeface getFont26(Context context) {
        return getFont(26);
    }

    public static Typeface getFont27(Context context) {
        return getFont(27);
    }

    public static Typeface getFont28(Context context) {
        return getFont(28);
    }

    public static Typeface getFont29(Context context) {
        // Index 29 is "cursive" in BOLD, since 29 / 4 is 7 and 29 % 4 is 1.
        return getFont(29);
    }
}
