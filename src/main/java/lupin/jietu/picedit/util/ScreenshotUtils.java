/*
 * Renders a view into a bitmap with a white background and writes bitmaps as JPEG files into the
 * shared Pictures folder.
 */
package lupin.jietu.picedit.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ScreenshotUtils {
    /** The whole view, the part scrolled out of sight too, on white. */
    public static Bitmap captureView(View view) {
        // createBitmap rejects a width or height of 0, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** Writes bitmap as a new JPEG in the public Pictures folder and announces it to the media scanner. */
    public static File saveBitmap(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The millisecond timestamp keeps the names of saves at least a millisecond apart
        // distinct.
        File file = new File(dir, "picedit_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            // An I/O failure is rethrown unchecked, so a caller's success toast is reached only
            // after a complete write.
            throw new IllegalStateException("Can't save " + file, e);
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
        return file;
    }
}
