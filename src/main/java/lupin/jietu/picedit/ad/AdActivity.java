/*
 * Subclasses pass their two frames to initAdViews, which removes every view inside them and adds
 * nothing.
 */
package lupin.jietu.picedit.ad;

import android.widget.FrameLayout;

import lupin.jietu.picedit.base.BaseActivity;

/** Ad stand-in: no ad service exists here, so the ad containers stay empty. */
public abstract class AdActivity extends BaseActivity {
    protected void initAdViews(FrameLayout first, FrameLayout second) {
        first.removeAllViews();
        second.removeAllViews();
    }
}
