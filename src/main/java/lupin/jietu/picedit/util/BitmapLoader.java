/*
 * Decodes a file path at full size, and turns a failed decode into an exception instead of a null
 * bitmap, so callers never get null.
 */
package lupin.jietu.picedit.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapLoader {
    /** The picture file at path, or an exception when it can't be read as a picture. */
    public static Bitmap loadBitmap(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IllegalArgumentException("Not a picture: " + path);
        }
        return bitmap;
    }
}
