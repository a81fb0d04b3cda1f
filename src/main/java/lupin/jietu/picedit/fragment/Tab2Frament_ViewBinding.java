/*
 * Binds views from Tab2Frament's layout into its fields and connects seven of them to its onClick
 * method, following ButterKnife's binder pattern. The constructor runs once against the inflated
 * root view. It finds each required view by id, casts it to the field's type and stores it, and
 * for the clickable ones installs a listener that forwards to target.onClick. unbind reverses this
 * by detaching the listeners and nulling every field, and it can succeed only once per binder.
 */
package lupin.jietu.picedit.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import lupin.jietu.picedit.R;

public class Tab2Frament_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the fragment; it is null after unbind, which is how a second call
     * is detected.
     */
    private Tab2Frament target;

    /**
     * Every lookup is required. A missing id or a view of the wrong type makes the Utils helper
     * throw, and the description string names the field in the error, so layout ids and field
     * types must match.
     */
    public Tab2Frament_ViewBinding(final Tab2Frament target, View source) {
        this.target = target;
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.ivbanner = Utils.findRequiredViewAsType(source, R.id.ivbanner, "field 'ivbanner'", ImageView.class);
        target.tvwz = Utils.findRequiredViewAsType(source, R.id.tvwz, "field 'tvwz'", TextView.class);
        target.ivwybg = Utils.findRequiredViewAsType(source, R.id.ivwybg, "field 'ivwybg'", ImageView.class);
        target.tvW = Utils.findRequiredViewAsType(source, R.id.tv_w, "field 'tvW'", TextView.class);
        target.inputwz = Utils.findRequiredViewAsType(source, R.id.inputwz, "field 'inputwz'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onClick'");
        target.tv1 = Utils.castView(view, R.id.tv1, "field 'tv1'", TextView.class);
        // The debouncing listener ignores a click that arrives while an earlier debounced click is
        // still being dispatched. All seven listeners call the same target.onClick, which must
        // tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onClick'");
        target.tv2 = Utils.castView(view2, R.id.tv2, "field 'tv2'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onClick'");
        target.tv3 = Utils.castView(view3, R.id.tv3, "field 'tv3'", TextView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv4, "field 'tv4' and method 'onClick'");
        target.tv4 = Utils.castView(view4, R.id.tv4, "field 'tv4'", TextView.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.tv5, "field 'tv5' and method 'onClick'");
        target.tv5 = Utils.castView(view5, R.id.tv5, "field 'tv5'", TextView.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.tv6, "field 'tv6' and method 'onClick'");
        target.tv6 = Utils.castView(view6, R.id.tv6, "field 'tv6'", TextView.class);
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Unlike tv1 to tv6, this view is cast to the QMUI alpha image button type, so the layout
        // must declare that type for this id.
        View view7 = Utils.findRequiredView(source, R.id.qib_ksjp, "field 'qibKsjp' and method 'onClick'");
        target.qibKsjp = Utils.castView(view7, R.id.qib_ksjp, "field 'qibKsjp'", QMUIAlphaImageButton.class);
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied out and the field cleared before the check, so the first call
        // proceeds and any later call finds null and throws.
        Tab2Frament target = this.target;
        this.target = null;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Listeners are removed while the fields still hold the views; once the fields are nulled
        // nothing is left to detach them from.
        target.tv1.setOnClickListener(null);
        target.tv2.setOnClickListener(null);
        target.tv3.setOnClickListener(null);
        target.tv4.setOnClickListener(null);
        target.tv5.setOnClickListener(null);
        target.tv6.setOnClickListener(null);
        target.qibKsjp.setOnClickListener(null);
        // Nulling the fields drops the fragment's references to the old view hierarchy, so
        // fragment code that reads these fields after unbind sees null.
        target.topbar = null;
        target.ivbanner = null;
        target.tvwz = null;
        target.ivwybg = null;
        target.tvW = null;
        target.inputwz = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv5 = null;
        target.tv6 = null;
        target.qibKsjp = null;
    }
}
