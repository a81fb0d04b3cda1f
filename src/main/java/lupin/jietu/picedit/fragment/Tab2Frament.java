/*
 * Text picture tab. Every edit of inputwz is copied into tvwz, and each of the six labels tv1 to
 * tv6 sets the matching background colour into ivwybg. The save button checks for input that is
 * not blank, then captures the parent of ivwybg, so the saved picture holds whatever that
 * container shows.
 */
package lupin.jietu.picedit.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import lupin.jietu.picedit.R;
import lupin.jietu.picedit.base.BaseFragment;
import lupin.jietu.picedit.util.ScreenshotUtils;

/**
 * Text picture tab: the typed text lies on one of six backgrounds, and the quick button saves the
 * two as one picture.
 */
public class Tab2Frament extends BaseFragment {
    /**
     * Index i belongs to label tv(i+1) through the order in tabs(), so both lists must keep the
     * same length and order.
     */
    private static final int[] BACKGROUNDS = {R.color.wz_bg1, R.color.wz_bg2, R.color.wz_bg3,
            R.color.wz_bg4, R.color.wz_bg5, R.color.wz_bg6};

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.ivbanner)
    ImageView ivbanner;
    @BindView(R.id.tvwz)
    TextView tvwz;
    @BindView(R.id.ivwybg)
    ImageView ivwybg;
    @BindView(R.id.tv_w)
    TextView tvW;
    @BindView(R.id.inputwz)
    EditText inputwz;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.qib_ksjp)
    QMUIAlphaImageButton qibKsjp;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("文字图片");
        inputwz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole text is copied on every change, so tvwz always mirrors the field, even
                // when it is cleared.
                tvwz.setText(s);
            }
        });
        // Starts on the first background so a colour and a selected label are set before any tap.
        pickBackground(0);
    }

    /**
     * Matches the tapped view's id against the six labels and the save button; any other id does
     * nothing.
     */
    public void onClick(View view) {
        TextView[] tabs = tabs();
        for (int i = 0; i < tabs.length; i++) {
            if (view.getId() == tabs[i].getId()) {
                pickBackground(i);
            }
        }
        if (view.getId() == R.id.qib_ksjp) {
            // Blank input, including input of only spaces, is refused with a toast and nothing is
            // written.
            if (TextUtils.isEmpty(inputwz.getText().toString().trim())) {
                Toast.makeText(getContext(), "请先输入文字", Toast.LENGTH_SHORT).show();
                return;
            }
            // The parent is captured, not ivwybg itself, so everything in that container, not just
            // the background, is drawn into the picture.
            ScreenshotUtils.saveBitmap(requireContext(), ScreenshotUtils.captureView((View) ivwybg.getParent()));
            Toast.makeText(getContext(), "保存成功~", Toast.LENGTH_SHORT).show();
        }
    }

    private void pickBackground(int index) {
        ivwybg.setImageResource(BACKGROUNDS[index]);
        TextView[] tabs = tabs();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(ContextCompat.getColor(requireContext(), i == index ? R.color.tab_picked : R.color.tab_idle));
        }
    }

    private TextView[] tabs() {
        return new TextView[]{tv1, tv2, tv3, tv4, tv5, tv6};
    }
}
