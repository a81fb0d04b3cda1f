/*
 * Fills the activity's webView and topBar fields from a source view by id, with each lookup
 * required to find a view of the stated type. unbind nulls both fields and the stored target, so a
 * second unbind call throws IllegalStateException.
 */
package lupin.jietu.picedit.activty;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import lupin.jietu.picedit.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    this.target = target;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    this.target = null;

    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.topBar = null;
  }
}
