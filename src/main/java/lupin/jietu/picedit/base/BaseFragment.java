/*
 * Base of the tab fragments. onCreateView inflates getLayoutResId, and onViewCreated binds
 * annotated views before calling initViews and then initData, so both may use the bound fields.
 */
package lupin.jietu.picedit.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/** Inflates the tab's layout, binds its views, then runs initViews and initData. */
public abstract class BaseFragment extends Fragment {
    protected abstract int getLayoutResId();

    protected abstract void initViews();

    protected void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initViews();
        initData();
    }

    /** Shows text as the title of the given top bar. */
    protected void showTip(View topBar, String text) {
        ((QMUITopBarLayout) topBar).setTitle(text);
    }
}
