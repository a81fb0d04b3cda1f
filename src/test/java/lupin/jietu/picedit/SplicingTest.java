/*
 * Checks that the horizontal and vertical splicing screens scale three differently shaped pictures
 * to one shared side while keeping each aspect ratio. It then checks that saving writes one
 * picture exactly the size of the laid-out container. Both screens go through splice(), where row
 * selects which side is fixed: the height (screen height / 3) for a row, the width (screen width /
 * 2) for a stack.
 */
package lupin.jietu.picedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;

import lupin.jietu.picedit.activty.SplicingHorizontalActivity;
import lupin.jietu.picedit.activty.SplicingVerticalActivity;
import lupin.jietu.picedit.util.DisplayUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Horizontal and vertical splicing: the pictures in a row or a stack, saved as one picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplicingTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Starts the screen on three pictures, checks each one's scaled size, in order, then saves. */
    private void splice(Class<? extends Activity> screen, boolean row) throws Exception {
        // One tall, one wide and one square picture, so a swapped width and height shows up as a
        // failed assertion.
        int[][] sizes = {{100, 200}, {300, 150}, {80, 80}};
        ArrayList<String> paths = new ArrayList<>();
        for (int[] size : sizes) {
            paths.add(Wait.picture(folder.getRoot(), size[0], size[1]));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putStringArrayListExtra("paths", paths);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        LinearLayout container = activity.findViewById(R.id.ll_splicing);
        // Both conditions are needed: the bitmaps are added as the pictures load off the main
        // thread, and the width is known only after layout.
        Wait.until(() -> container.getChildCount() == 3 && container.getWidth() > 0);
        // Worked numbers: with a 1200 px screen height, a row gives side 400, so the 100x200
        // picture must be 400 high and 400*100/200 = 200 wide. With a 600 px screen width, a stack
        // gives side 300, so the 300x150 picture must be 300 wide and 150 high.
        float side = row ? DisplayUtils.getScreenHeight(activity) / 3f : DisplayUtils.getScreenWidth(activity) / 2f;
        for (int i = 0; i < sizes.length; i++) {
            BitmapDrawable drawable = (BitmapDrawable) ((ImageView) container.getChildAt(i)).getDrawable();
            int fixed = row ? drawable.getBitmap().getHeight() : drawable.getBitmap().getWidth();
            int free = row ? drawable.getBitmap().getWidth() : drawable.getBitmap().getHeight();
            assertEquals(side, fixed, 1);
            // The index swap picks width/height for a row and height/width for a stack. The 1 px
            // tolerance covers rounding in the scaled size.
            assertEquals(side * sizes[i][row ? 0 : 1] / sizes[i][row ? 1 : 0], free, 1);
        }
        activity.findViewById(R.id.topbar_right_btn).performClick();
        // Saving finishes the screen only after the file is written off the main thread, so
        // finishing is polled for.
        Wait.until(activity::isFinishing);
        assertEquals(1, Wait.saved().length);
        // Decoding bounds only gives the saved size without loading its pixels.
        BitmapFactory.Options saved = new BitmapFactory.Options();
        saved.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(Wait.saved()[0].getPath(), saved);
        assertEquals(Arrays.asList(container.getWidth(), container.getHeight()), Arrays.asList(saved.outWidth, saved.outHeight));
    }

    @Test
    public void horizontalSplicingShowsARowAndSavesIt() throws Exception {
        splice(SplicingHorizontalActivity.class, true);
    }

    @Test
    public void verticalSplicingShowsAStackAndSavesIt() throws Exception {
        splice(SplicingVerticalActivity.class, false);
    }

    @Test
    public void noPathsCloseTheScreens() {
        // Both a missing "paths" extra and an empty list must make the screens finish at once.
        assertTrue(Robolectric.buildActivity(SplicingHorizontalActivity.class).setup().get().isFinishing());
        Intent empty = new Intent().putStringArrayListExtra("paths", new ArrayList<>());
        assertTrue(Robolectric.buildActivity(SplicingVerticalActivity.class, empty).setup().get().isFinishing());
    }
}
