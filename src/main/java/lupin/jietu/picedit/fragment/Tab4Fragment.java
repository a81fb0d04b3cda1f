/*
 * Shows the settings tab with three buttons. Feedback opens FeedbackActivity. The privacy-policy
 * and user-agreement buttons both open PrivacyActivity and differ only in the integer passed to
 * it, 0 and 1. Views come from the same lazy id-to-view cache used by the other tabs, which is
 * emptied when the view is destroyed.
 */
package lupin.jietu.picedit.fragment;

import android.view.View;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import kotlin.Pair;

import java.util.HashMap;

import lupin.jietu.picedit.R;
import lupin.jietu.picedit.activty.FeedbackActivity;
import lupin.jietu.picedit.activty.PrivacyActivity;
import lupin.jietu.picedit.ad.AdFragment;

public final class Tab4Fragment extends AdFragment {
    private HashMap viewCache;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void initViews() {
        ((QMUIAlphaImageButton) findCachedView(R.id.feedback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Tab4Fragment.onFeedbackClick(Tab4Fragment.this, view);
            }
        });
        ((QMUIAlphaImageButton) findCachedView(R.id.privacy_policy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Tab4Fragment.onPrivacyPolicyClick(Tab4Fragment.this, view);
            }
        });
        ((QMUIAlphaImageButton) findCachedView(R.id.user_agreement)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Tab4Fragment.onUserAgreementClick(Tab4Fragment.this, view);
            }
        });
    }

    private static void onFeedbackClick(Tab4Fragment fragment, View view) {
        // Passes an empty Pair array, so unlike the splicing tab's calls, no key/value pairs
        // accompany the activity class.
        org.jetbrains.anko.c.a.c(fragment.requireActivity(), FeedbackActivity.class, new Pair[0]);
    }

    private static void onPrivacyPolicyClick(Tab4Fragment fragment, View view) {
        PrivacyActivity.start(fragment.getContext(), 0);
    }

    private static void onUserAgreementClick(Tab4Fragment fragment, View view) {
        PrivacyActivity.start(fragment.getContext(), 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the base teardown so views from the old hierarchy are not returned once
        // the view is recreated.
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null when the root view does not exist yet. A failed lookup stores null, which
     * counts as a miss, so the next call searches again.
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
}
