/*
 * Provides a test screen with four buttons, each launching the media picker for one kind of media
 * with its own request code. The codes are 1 for a single picture, 2 for up to nine pictures, 3
 * for up to nine videos and 4 for up to nine audio files. The launcher is registered in onAttach.
 * Its callback, onPickerResult, reads the request code back and shows a tip: the first item's path
 * for code 1, or the number of items picked for the others. Views come from an id-to-view cache
 * that onDestroyView clears.
 */
package lupin.jietu.picedit.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import lupin.jietu.picedit.R;
import lupin.jietu.picedit.base.BaseFragment;
import lupin.jietu.picedit.entity.PickerMediaParameter;
import lupin.jietu.picedit.entity.PickerMediaResutl;
import lupin.jietu.picedit.view.PickerMediaContract;

public final class TestFragment extends BaseFragment {
    private HashMap viewCache;
    /**
     * Set in onAttach; each click handler checks it for null before launching.
     */
    private ActivityResultLauncher<PickerMediaParameter> launcher;

    public static final ActivityResultLauncher<PickerMediaParameter> getLauncher(TestFragment testFragment) {
        return testFragment.launcher;
    }

    /**
     * Only passes the view and text to the base class's showTip; nothing here changes the top
     * bar's title.
     */
    public static final void setTopBarText(TestFragment testFragment, View view, String str) {
        testFragment.showTip(view, str);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_test;
    }

    /**
     * Empty: the fragment loads nothing up front and reacts only to clicks and picker results.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedView(R.id.test_top_bar)).setTitle(R.string.app_name);
        ((Button) findCachedView(R.id.pick_picture)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TestFragment.onPickPictureClick(TestFragment.this, view);
            }
        });
        ((Button) findCachedView(R.id.pick_pictures)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TestFragment.onPickPicturesClick(TestFragment.this, view);
            }
        });
        ((Button) findCachedView(R.id.pick_videos)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TestFragment.onPickVideosClick(TestFragment.this, view);
            }
        });
        ((Button) findCachedView(R.id.pick_audios)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TestFragment.onPickAudiosClick(TestFragment.this, view);
            }
        });
    }

    private static void onPickPictureClick(TestFragment fragment, View view) {
        ActivityResultLauncher<PickerMediaParameter> resultLauncher = fragment.launcher;
        if (resultLauncher != null) {
            // No max() call, so the count follows PickerMediaParameter's default; the result
            // handler reads only the first item for this code.
            resultLauncher.launch(new PickerMediaParameter().picture().requestCode(1));
        }
    }

    private static void onPickPicturesClick(TestFragment fragment, View view) {
        ActivityResultLauncher<PickerMediaParameter> resultLauncher = fragment.launcher;
        if (resultLauncher != null) {
            // The four request codes must stay distinct, since onPickerResult tells the buttons
            // apart only by this number.
            resultLauncher.launch(new PickerMediaParameter().picture().max(9).requestCode(2));
        }
    }

    private static void onPickVideosClick(TestFragment fragment, View view) {
        ActivityResultLauncher<PickerMediaParameter> resultLauncher = fragment.launcher;
        if (resultLauncher != null) {
            resultLauncher.launch(new PickerMediaParameter().video().max(9).requestCode(3));
        }
    }

    private static void onPickAudiosClick(TestFragment fragment, View view) {
        ActivityResultLauncher<PickerMediaParameter> resultLauncher = fragment.launcher;
        if (resultLauncher != null) {
            resultLauncher.launch(new PickerMediaParameter().audio().max(9).requestCode(4));
        }
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Lazy id-to-view cache. It returns null while no root view exists, and a failed lookup stores
     * null, which counts as a miss on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            View found = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), found);
            return found;
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering during attach happens before the fragment is created, which AndroidX
        // requires for registerForActivityResult; the callback fires for every pick launched
        // through this launcher.
        launcher = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerMediaResutl>() {
            @Override
            public final void onActivityResult(PickerMediaResutl result) {
                TestFragment.onPickerResult(TestFragment.this, result);
            }
        });
    }

    /**
     * Results where isPicker() is false are ignored, as are request codes outside 1 to 4. Each
     * handled code fetches the top bar and passes it with the tip text to setTopBarText.
     */
    private static void onPickerResult(TestFragment fragment, PickerMediaResutl result) {
        if (result.isPicker()) {
            int requestCode = result.getRequestCode();
            if (requestCode == 1) {
                QMUITopBarLayout topBar = (QMUITopBarLayout) fragment.findCachedView(R.id.test_top_bar);
                // Reads only index 0, so a successful single pick must return at least one item.
                setTopBarText(fragment, topBar, result.getResultData().get(0).getPath());
            } else if (requestCode == 2) {
                QMUITopBarLayout topBar = (QMUITopBarLayout) fragment.findCachedView(R.id.test_top_bar);
                // The tip puts the count of returned items between the two labels. For example,
                // three pictures picked under code 2 shows the number 3 between them.
                setTopBarText(fragment, topBar, "选择了" + result.getResultData().size() + "张图片");
            } else if (requestCode == 3) {
                QMUITopBarLayout topBar = (QMUITopBarLayout) fragment.findCachedView(R.id.test_top_bar);
                setTopBarText(fragment, topBar, "选择了" + result.getResultData().size() + "个视频");
            } else if (requestCode == 4) {
                QMUITopBarLayout topBar = (QMUITopBarLayout) fragment.findCachedView(R.id.test_top_bar);
                setTopBarText(fragment, topBar, "选择了" + result.getResultData().size() + "个音频");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the base teardown because the cached views belong to the destroyed
        // hierarchy.
        clearViewCache();
    }
}
