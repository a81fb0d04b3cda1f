/*
 * Main screen with a bottom bar of four tab labels. Tapping label i calls select(i). The first
 * time, select creates that tab's fragment under the tag "tab" plus i; after that it only shows or
 * hides the existing fragments, so each tab keeps its state while hidden. The first tab is
 * selected at start-up, and a media read permission is requested if it is not already held.
 */
package lupin.jietu.picedit.activty;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import lupin.jietu.picedit.R;
import lupin.jietu.picedit.base.BaseActivity;
import lupin.jietu.picedit.fragment.Tab2Frament;
import lupin.jietu.picedit.fragment.Tab3Frament;
import lupin.jietu.picedit.fragment.Tab4Fragment;
import lupin.jietu.picedit.fragment.TestFragment;

/** The start: a bottom bar of four tabs, each showing its fragment, created once. */
public class MainActivity extends BaseActivity {
    /**
     * The position in this array is the tag suffix and the newTab case for the same tab, so
     * reordering it must change both.
     */
    private static final int[] TABS = {R.id.tab_test, R.id.tab_text, R.id.tab_splice, R.id.tab_settings};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        for (int i = 0; i < TABS.length; i++) {
            int index = i;
            findViewById(TABS[i]).setOnClickListener(v -> select(index));
        }
        select(0);
        // From API level 33, storage access is asked for per media kind. Only the first entry is
        // checked, so if it is granted nothing is requested at all.
        String[] permissions = Build.VERSION.SDK_INT >= 33
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    private void select(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            Fragment fragment = manager.findFragmentByTag("tab" + i);
            // On a tab's first selection its fragment is added, which also makes it visible.
            // Fragments of tabs never chosen are never created.
            if (i == index && fragment == null) {
                transaction.add(R.id.container, newTab(i), "tab" + i);
            } else if (i == index) {
                transaction.show(fragment);
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            ((TextView) findViewById(TABS[i])).setTextColor(ContextCompat.getColor(this, i == index ? R.color.whiteno : R.color.tab_idle));
        }
        // commitNow runs the transaction at once. So on the next tap, findFragmentByTag already
        // sees an added fragment, and a quick second tap cannot add another copy.
        transaction.commitNow();
    }

    private static Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new TestFragment();
            case 1:
                return new Tab2Frament();
            case 2:
                return new Tab3Frament();
            default:
                return new Tab4Fragment();
        }
    }
}
