/*
 * Shared test helpers. until() polls a condition while draining the main looper, because work done
 * on other threads reaches the main thread only as posted tasks. picture() writes a solid-colour
 * PNG of a given size. saved() lists what has landed in the public Pictures folder.
 */
package lupin.jietu.picedit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Test helpers: waiting for work off the main thread, pictures to splice, pictures saved. */
final class Wait {
    static void until(BooleanSupplier done) throws InterruptedException {
        // At most 200 checks 25 ms apart, about five seconds, then a final assert, so a condition
        // that never holds fails the test instead of hanging it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void idle() {
        // Runs every task already posted to the main looper, such as replies delivered through
        // Handler.post by com.rxjava.rxlife.f_2.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String picture(File dir, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The colour comes from the size, so pictures of different sizes differ in content. The
        // file name is WxH.png, so two pictures of the same size in one folder would overwrite
        // each other.
        new Canvas(bitmap).drawColor(Color.rgb(width % 256, height % 256, 90));
        File file = new File(dir, width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    static File[] saved() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // listFiles returns null when the directory does not exist or cannot be read; that counts
        // as nothing saved.
        return files == null ? new File[0] : files;
    }
}
