/*
 * Static fields that every screen shares for the life of the process. Whichever screen writes last
 * wins, and nothing here clears them.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Values the screens hand to each other: the picked photo, the picture the photo screen saved and
 * the path it was written to.
 */
public class AppConfig {
    public static final String folderName = "DragonPhotoFrame";
    public static Bitmap selectedBitmap;
    public static Bitmap finalBitmap;
    public static String savedImagePath;
}
