/*
 * showAd calls onAdClosed at once on the same thread, so an override of onAdClosed runs as part of
 * showAd.
 */
package lupin.jietu.picedit.ad;

import lupin.jietu.picedit.base.BaseFragment;

/** Ad stand-in: no ad service exists here, so showAd closes the ad at once. */
public abstract class AdFragment extends BaseFragment {
    protected void showAd() {
        onAdClosed();
    }

    protected void onAdClosed() {
    }
}
