/*
 * Base of the screens. onCreate sets the layout from getLayoutId, binds annotated views, and only
 * then calls initViews, so bound views are ready inside initViews. At most one loading dialog
 * exists at a time, held in the loading field.
 */
package lupin.jietu.picedit.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/** Sets the screen's layout, binds its views and shows a loading dialog on request. */
public abstract class BaseActivity extends AppCompatActivity {
    private QMUITipDialog loading;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
    }

    public void showLoading(String text) {
        // Any dialog still showing is dismissed first, so repeated calls replace it instead of
        // stacking.
        hideLoading();
        loading = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(text).create();
        loading.show();
    }

    /** Safe to call more than once. */
    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }
}
