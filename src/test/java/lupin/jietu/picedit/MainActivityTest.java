package lupin.jietu.picedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.FileOutputStream;
import java.util.List;

import lupin.jietu.picedit.activty.MainActivity;
import lupin.jietu.picedit.fragment.Tab2Frament;
import lupin.jietu.picedit.fragment.Tab3Frament;
import lupin.jietu.picedit.fragment.Tab4Fragment;
import lupin.jietu.picedit.fragment.TestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /** The start: each tab shows its fragment; also writes target/main.png, the README's start command. */
    @Test
    public void tabsShowTheirFragments() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        QMUITopBarLayout topBar = activity.findViewById(R.id.test_top_bar);
        assertEquals(activity.getString(R.string.app_name), topBar.getTitleView().getText().toString());
        Class<?>[] tabs = {TestFragment.class, Tab2Frament.class, Tab3Frament.class, Tab4Fragment.class};
        int[] ids = {R.id.tab_test, R.id.tab_text, R.id.tab_splice, R.id.tab_settings};
        for (int i = ids.length - 1; i >= 0; i--) {
            activity.findViewById(ids[i]).performClick();
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                assertEquals(fragment.getClass() == tabs[i], fragment.isVisible());
            }
        }
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
