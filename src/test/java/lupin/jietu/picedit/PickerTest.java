/*
 * Drives the media picker under Robolectric with four generated pictures. Before each test,
 * media() writes the pictures and serves their paths through a fake provider registered for the
 * MediaStore authority. Each test then opens the picker, either from MainActivity's buttons and
 * splice tab or straight from PickerMediaContract's intent. The picker helper waits for the grid
 * to fill and taps cells in a given order. The result is then read back through the contract, or
 * handed to MainActivity with receiveResult to see which title it shows or which splicing screen
 * it starts. The pictures list is shared state: the provider rows, the result helper and every
 * expected path come from it.
 */
package lupin.jietu.picedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lupin.jietu.picedit.activty.MainActivity;
import lupin.jietu.picedit.activty.PickerMediaActivity;
import lupin.jietu.picedit.activty.SplicingHorizontalActivity;
import lupin.jietu.picedit.activty.SplicingTemplateNextActivity;
import lupin.jietu.picedit.entity.MediaModel;
import lupin.jietu.picedit.entity.PickerMediaParameter;
import lupin.jietu.picedit.util.DisplayUtils;
import lupin.jietu.picedit.view.PickerMediaContract;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The media picker, from TestFragment's buttons and from Tab3Frament's templates and entries. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest {
    /**
     * JUnit gives each test a fresh directory for the generated pictures and deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Filled by media() in creation order: 60x90, 120x90, 180x90, 240x90. The expected paths index
     * into it, so pictures.get(2) is the 180-wide picture and the third cell of the grid.
     */
    private final ArrayList<String> pictures = new ArrayList<>();

    /** The host's MediaStore: serves the test's pictures for the images table, nothing for the others. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static because Robolectric constructs the provider itself, so the test can hand it data
         * only through a field like this; media() points it at the current test's pictures before
         * each test.
         */
        static List<String> images = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only URIs whose path contains "images" get the picture list; any other table, such
            // as video, gets an empty cursor, so the grid holds exactly the four pictures.
            for (String path : uri.getPath().contains("images") ? images : new ArrayList<String>()) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        // Not called by the picker.
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void media() throws Exception {
        for (int i = 1; i <= 4; i++) {
            pictures.add(Wait.picture(folder.getRoot(), 60 * i, 90));
        }
        MediaStoreProvider.images = pictures;
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Builds and resumes the picker, then waits until all four cells are laid out, since the
     * pictures load off the main thread. The taps run in the given order, which is also the pick
     * order: taps 2, 0 pick the third picture, then the first. The returned picker is still open,
     * so the caller decides whether to confirm or go back.
     */
    private static PickerMediaActivity picker(Intent intent, int... taps) throws Exception {
        PickerMediaActivity picker = Robolectric.buildActivity(PickerMediaActivity.class, intent).setup().get();
        RecyclerView rv = picker.findViewById(R.id.rv);
        Wait.until(() -> rv.getChildCount() == 4);
        for (int tap : taps) {
            // Each tap waits for its own view holder, so a cell that is rebound after an earlier
            // tap is looked up again instead of reused.
            Wait.until(() -> rv.findViewHolderForAdapterPosition(tap) != null);
            rv.findViewHolderForAdapterPosition(tap).itemView.performClick();
        }
        return picker;
    }

    /**
     * Builds the reply a finished picker would send: the request code under REQUEST_CODE and one
     * MediaModel per path under RESULT. This lets tests feed MainActivity a pick without running
     * the picker.
     */
    private static Intent result(int requestCode, List<String> paths) {
        ArrayList<MediaModel> media = new ArrayList<>();
        paths.forEach(path -> media.add(new MediaModel(path)));
        return new Intent().putExtra(PickerMediaActivity.REQUEST_CODE, requestCode).putExtra(PickerMediaActivity.RESULT, media);
    }

    @Test
    public void testFragmentShowsTwoPickedPictures() throws Exception {
        // pick_pictures starts the picker for a result. Cells 2 and 0 are tapped and the top bar's
        // right button confirms. The result must list the paths in tap order rather than grid
        // order, and the main screen's title must then read 选择了2张图片 ("2 pictures picked").
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.pick_pictures).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        PickerMediaActivity picker = picker(started.intent, 2, 0);
        picker.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(picker.isFinishing());
        Intent data = shadowOf(picker).getResultIntent();
        assertEquals(Arrays.asList(pictures.get(2), pictures.get(0)),
                DisplayUtils.getPaths(new PickerMediaContract().parseResult(shadowOf(picker).getResultCode(), data).getResultData()));
        // Replays the picker's own result code and data to MainActivity as though the picker had
        // returned normally.
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).getResultCode(), data);
        QMUITopBarLayout topBar = main.findViewById(R.id.test_top_bar);
        assertEquals("选择了2张图片", topBar.getTitleView().getText().toString());
    }

    @Test
    public void pickerKeepsToMaxAndMinAndBackPicksNothing() throws Exception {
        PickerMediaContract contract = new PickerMediaContract();
        // With max 2, the third tap (cell 2) must be refused with the 最多选择2个 ("at most 2") toast,
        // leaving the first two picked, so confirming finishes with exactly two.
        PickerMediaActivity picker = picker(contract.createIntent(RuntimeEnvironment.getApplication(), new PickerMediaParameter().picture().max(2).min(2)), 0, 1, 2);
        assertEquals("最多选择2个", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(2, contract.parseResult(shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent()).getResultData().size());

        // A one-tap pick against min 2 must be refused on confirm with 至少选择2个 ("at least 2"), and
        // the screen stays open. Back then finishes it with a result whose isPicker() is false,
        // meaning nothing was picked.
        PickerMediaActivity few = picker(contract.createIntent(picker, new PickerMediaParameter().picture().max(3).min(2)), 0);
        few.findViewById(R.id.topbar_right_btn).performClick();
        assertEquals("至少选择2个", ShadowToast.getTextOfLatestToast());
        assertFalse(few.isFinishing());
        few.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(few.isFinishing());
        assertFalse(contract.parseResult(shadowOf(few).getResultCode(), shadowOf(few).getResultIntent()).isPicker());
    }

    @Test
    public void templateSevenAsksForFourPicturesAndSavesTheSquare() throws Exception {
        // Clicking template position 7 on the splice tab must ask for exactly four pictures (min
        // 4, max 4) under request code 3. The eighth entry of com.xiaopo.flying.puzzle.f_2.a() is
        // new e_2(1, …) with four cells, which is why piece_size 4 and theme_id 1 are expected in
        // the next screen's extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_splice).performClick();
        RecyclerView rv = main.findViewById(R.id.rv);
        Wait.until(() -> rv.findViewHolderForAdapterPosition(7) != null);
        rv.findViewHolderForAdapterPosition(7).itemView.performClick();
        // Runs the work posted to the main looper by the click before the started intent is read.
        Wait.idle();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        PickerMediaParameter asked = (PickerMediaParameter) started.intent.getSerializableExtra(PickerMediaActivity.PARAMETER);
        assertEquals(Arrays.asList(4, 4, 3), Arrays.asList(asked.getMin(), asked.getMax(), asked.getRequestCode()));
        // The reply must carry request code 3, the same one the picker was asked with, for
        // MainActivity to route it to the template screen.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result(3, pictures));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplicingTemplateNextActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(1, 4, 1, pictures), Arrays.asList(next.getIntExtra("type", -1),
                next.getIntExtra("piece_size", -1), next.getIntExtra("theme_id", -1), next.getStringArrayListExtra("imgs")));

        // The template screen is built from the exact intent MainActivity started, so it must
        // place one cell per picture (four). It waits for a laid-out width before saving, and
        // saving must finish the screen and write one picture to public Pictures.
        SplicingTemplateNextActivity square = Robolectric.buildActivity(SplicingTemplateNextActivity.class, next).setup().get();
        FrameLayout cells = square.findViewById(R.id.fl_template);
        assertEquals(4, cells.getChildCount());
        Wait.until(() -> cells.getWidth() > 0);
        square.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(square.isFinishing());
        assertEquals(1, Wait.saved().length);
    }

    @Test
    public void horizontalEntryStartsHorizontalSplicingAndACancelledPickNothing() {
        // The horizontal entry is expected to open the picker. A reply with request code 0 and two
        // paths must start SplicingHorizontalActivity with those two paths under "paths".
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_splice).performClick();
        main.findViewById(R.id.horizontal_splice).performClick();
        Wait.idle();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result(0, pictures.subList(0, 2)));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplicingHorizontalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pictures.subList(0, 2), next.getStringArrayListExtra("paths"));

        // The vertical entry uses request code 1. Here the reply is RESULT_CANCELED, so
        // MainActivity must start nothing.
        main.findViewById(R.id.vertical_splice).performClick();
        Wait.idle();
        started = shadowOf(main).getNextStartedActivityForResult();
        // Drops anything still queued from the picker start, so the null check below sees only
        // what the cancelled result starts.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, result(1, new ArrayList<>()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
