/*
 * Robolectric tests of the start screen, run with native graphics so views really draw. One test
 * clicks the four tabs from last to first and checks, after each click, that only the fragment of
 * that tab's class is visible. It then checks that four fragments exist, so each tab was created
 * once. The other test takes the text picture tab through a refused save of empty input and a save
 * of typed text on the third background.
 */
package lupin.jietu.picedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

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
        // Going from last to first makes every click create a fragment except the final one. Tab 0
        // has existed since setup, so both adding and showing are exercised.
        for (int i = ids.length - 1; i >= 0; i--) {
            activity.findViewById(ids[i]).performClick();
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                assertEquals(fragment.getClass() == tabs[i], fragment.isVisible());
            }
        }
        // Exactly four: selecting a tab again must reuse the fragment found by its tag.
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
        View screen = activity.getWindow().getDecorView();
        // Draws the whole decor view, so the image shows the screen with the first tab selected,
        // where the loop leaves it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }

    /** The text picture tab. */
    @Test
    public void typedTextOnTheThirdBackgroundIsSavedAndNoTextSavesNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_text).performClick();
        ImageView background = main.findViewById(R.id.ivwybg);
        // Waits until the background's container has a width, since a view of width 0 cannot be
        // captured into a bitmap.
        Wait.until(() -> ((View) background.getParent()).getWidth() > 0);
        main.findViewById(R.id.qib_ksjp).performClick();
        assertEquals("请先输入文字", ShadowToast.getTextOfLatestToast());
        // The refused save must write no file.
        assertEquals(0, Wait.saved().length);

        ((EditText) main.findViewById(R.id.inputwz)).setText("你好");
        Wait.idle();
        main.findViewById(R.id.tv3).performClick();
        Wait.idle();
        main.findViewById(R.id.qib_ksjp).performClick();
        assertEquals("你好", ((TextView) main.findViewById(R.id.tvwz)).getText().toString());
        // The drawable is a ColorDrawable because pickBackground sets a colour resource as the
        // image.
        assertEquals(main.getColor(R.color.wz_bg3), ((ColorDrawable) background.getDrawable()).getColor());
        assertEquals(1, Wait.saved().length);
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
    }
}
