/*
 * Shows the image-splicing tab: a three-column grid of templates plus horizontal and vertical
 * splice buttons. Each choice records a value in selectedIndex and then shows an ad. When the ad
 * closes, onAdClosed turns selectedIndex into a media-picker request, choosing the request code
 * and image counts, and launches it through the launcher registered in initViews. The result
 * reaches onPickerResult, which uses the request code to pick the next activity and passes it the
 * picked paths, plus the piece count and template details for template picks. selectedIndex
 * carries the choice across these steps and is set back to -1 after every result.
 */
package lupin.jietu.picedit.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiaopo.flying.puzzle.d_2;
import com.xiaopo.flying.puzzle.f_2;
import com.xiaopo.flying.puzzle.g.b.e_2;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.HashMap;

import lupin.jietu.picedit.R;
import lupin.jietu.picedit.activty.SplicingHorizontalActivity;
import lupin.jietu.picedit.activty.SplicingTemplateNextActivity;
import lupin.jietu.picedit.activty.SplicingVerticalActivity;
import lupin.jietu.picedit.ad.AdFragment;
import lupin.jietu.picedit.adapter.TemplateAdapter;
import lupin.jietu.picedit.entity.PickerMediaParameter;
import lupin.jietu.picedit.entity.PickerMediaResutl;
import lupin.jietu.picedit.util.DisplayUtils;
import lupin.jietu.picedit.util.TemplateData;
import lupin.jietu.picedit.view.PickerMediaContract;

public final class Tab3Frament extends AdFragment {
    /**
     * Maps view ids to views under the fragment's root; findCachedView creates it lazily and
     * onDestroyView empties it.
     */
    private HashMap viewCache;
    /**
     * Null until initViews registers it; onAdClosed checks for null before launching.
     */
    private ActivityResultLauncher<PickerMediaParameter> launcher;
    /**
     * Number of images the chosen template needs. onAdClosed sets it only for template choices,
     * and it is sent on as piece_size.
     */
    private int pieceSize;
    /**
     * -1 means nothing is chosen; 0 to 12 are grid positions, 13 is vertical and 14 is horizontal,
     * matching the switch in onAdClosed.
     */
    private int selectedIndex = -1;
    /**
     * Built when the fragment is constructed, before any view exists; initViews only attaches it
     * to the grid.
     */
    private TemplateAdapter adapter = new TemplateAdapter(TemplateData.getTemplates());

    public static final ActivityResultLauncher<PickerMediaParameter> getLauncher(Tab3Frament fragment) {
        return fragment.launcher;
    }

    public final int getPieceSize() {
        return this.pieceSize;
    }

    public final void setPieceSize(int size) {
        this.pieceSize = size;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedView(R.id.topbar)).setTitle("图片拼接");
        ((QMUITopBarLayout) findCachedView(R.id.topbar)).setBackgroundResource(R.color.whiteno);
        // This callback receives every picker result for the fragment. The request code set in
        // onAdClosed is the only thing onPickerResult uses to tell the flows apart.
        launcher = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerMediaResutl>() {
            @Override
            public final void onActivityResult(PickerMediaResutl result) {
                Tab3Frament.onPickerResult(Tab3Frament.this, result);
            }
        });
        ((ImageView) findCachedView(R.id.horizontal_splice)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Tab3Frament.onHorizontalClick(Tab3Frament.this, view);
            }
        });
        ((ImageView) findCachedView(R.id.vertical_splice)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Tab3Frament.onVerticalClick(Tab3Frament.this, view);
            }
        });
        RecyclerView rv = (RecyclerView) findCachedView(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rv.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Tab3Frament.onTemplateClick(Tab3Frament.this, adapter, view, position);
            }
        });
    }

    /**
     * Request code 0 leads to SplicingHorizontalActivity and 1 to SplicingVerticalActivity, each
     * given the picked paths under "paths". Code 3 is a template pick, and any other code does
     * nothing. A result where isPicker() is false skips straight to the reset.
     */
    private static void onPickerResult(Tab3Frament fragment, PickerMediaResutl result) {
        if (result.isPicker()) {
            int requestCode = result.getRequestCode();
            if (requestCode != 0) {
                if (requestCode != 1) {
                    if (requestCode == 3) {
                        // The template is looked up again by selectedIndex, so the index must
                        // still hold the grid position chosen before the ad. It is reset only at
                        // the end of this method.
                        d_2 selectTemplate = f_2.a().get(fragment.selectedIndex);
                        int themeId = 0;
                        // type defaults to 1 and becomes 0 only for the h.d_2 class. themeId stays
                        // 0 unless the template is one of the two classes checked below; for
                        // example, an e_2 template gets its themeId from u().
                        int type = 1;
                        if (selectTemplate instanceof com.xiaopo.flying.puzzle.h.d_2) {
                            type = 0;
                        }
                        if (selectTemplate instanceof com.xiaopo.flying.puzzle.g.a.a) {
                            themeId = ((com.xiaopo.flying.puzzle.g.a.a) selectTemplate).r();
                        } else if (selectTemplate instanceof e_2) {
                            themeId = ((e_2) selectTemplate).u();
                        }
                        org.jetbrains.anko.c.a.c(fragment.requireActivity(), SplicingTemplateNextActivity.class, new Pair[]{TuplesKt.to("type", type), TuplesKt.to("piece_size", fragment.pieceSize), TuplesKt.to("theme_id", themeId), TuplesKt.to("imgs", DisplayUtils.getPaths(result.getResultData()))});
                    }
                } else {
                    org.jetbrains.anko.c.a.c(fragment.requireActivity(), SplicingVerticalActivity.class, new Pair[]{TuplesKt.to("paths", DisplayUtils.getPaths(result.getResultData()))});
                }
            } else {
                org.jetbrains.anko.c.a.c(fragment.requireActivity(), SplicingHorizontalActivity.class, new Pair[]{TuplesKt.to("paths", DisplayUtils.getPaths(result.getResultData()))});
            }
        }
        // Reset after every result, handled or not. A later ad close without a new click then hits
        // the default case and launches nothing.
        fragment.selectedIndex = -1;
    }

    private static void onHorizontalClick(Tab3Frament fragment, View view) {
        // Index 14 maps in onAdClosed to request code 0 with at most nine pictures.
        fragment.selectedIndex = 14;
        fragment.showAd();
    }

    private static void onVerticalClick(Tab3Frament fragment, View view) {
        // Index 13 maps in onAdClosed to request code 1 with at most nine pictures.
        fragment.selectedIndex = 13;
        fragment.showAd();
    }

    private static void onTemplateClick(Tab3Frament fragment, BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The grid position is used directly as the index, so the adapter's template order must
        // line up with the cases in onAdClosed.
        fragment.selectedIndex = position;
        fragment.showAd();
    }

    @Override
    protected void onAdClosed() {
        ((QMUITopBarLayout) findCachedView(R.id.topbar)).post(new Runnable() {
            @Override
            public final void run() {
                PickerMediaParameter picker;
                // 0-12 are puzzle templates, 13 is vertical splicing, 14 is horizontal splicing
                switch (Tab3Frament.this.getSelectedIndex()) {
                    // Template cases set min and max to the same piece count and use request code
                    // 3. For example, index 7 sets pieceSize to 4 and asks for exactly four
                    // pictures.
                    case 0:
                        Tab3Frament.this.setPieceSize(2);
                        picker = new PickerMediaParameter().picture().max(2).min(2).requestCode(3);
                        break;
                    case 1:
                        Tab3Frament.this.setPieceSize(2);
                        picker = new PickerMediaParameter().picture().max(2).min(2).requestCode(3);
                        break;
                    case 2:
                        Tab3Frament.this.setPieceSize(3);
                        picker = new PickerMediaParameter().picture().max(3).min(3).requestCode(3);
                        break;
                    case 3:
                        Tab3Frament.this.setPieceSize(3);
                        picker = new PickerMediaParameter().picture().max(3).min(3).requestCode(3);
                        break;
                    case 4:
                        Tab3Frament.this.setPieceSize(3);
                        picker = new PickerMediaParameter().picture().max(3).min(3).requestCode(3);
                        break;
                    case 5:
                        Tab3Frament.this.setPieceSize(3);
                        picker = new PickerMediaParameter().picture().max(3).min(3).requestCode(3);
                        break;
                    case 6:
                        Tab3Frament.this.setPieceSize(4);
                        picker = new PickerMediaParameter().picture().max(4).min(4).requestCode(3);
                        break;
                    case 7:
                        Tab3Frament.this.setPieceSize(4);
                        picker = new PickerMediaParameter().picture().max(4).min(4).requestCode(3);
                        break;
                    case 8:
                        Tab3Frament.this.setPieceSize(4);
                        picker = new PickerMediaParameter().picture().max(4).min(4).requestCode(3);
                        break;
                    case 9:
                        Tab3Frament.this.setPieceSize(5);
                        picker = new PickerMediaParameter().picture().max(5).min(5).requestCode(3);
                        break;
                    case 10:
                        Tab3Frament.this.setPieceSize(5);
                        picker = new PickerMediaParameter().picture().max(5).min(5).requestCode(3);
                        break;
                    case 11:
                        Tab3Frament.this.setPieceSize(5);
                        picker = new PickerMediaParameter().picture().max(5).min(5).requestCode(3);
                        break;
                    case 12:
                        Tab3Frament.this.setPieceSize(5);
                        picker = new PickerMediaParameter().picture().max(5).min(5).requestCode(3);
                        break;
                    case 13:
                        // Splice requests set only a maximum of nine pictures, with no min() call,
                        // and leave pieceSize unchanged.
                        picker = new PickerMediaParameter().picture().max(9).requestCode(1);
                        break;
                    case 14:
                        picker = new PickerMediaParameter().picture().max(9).requestCode(0);
                        break;
                    // Any other value, including the reset value -1, launches nothing.
                    default:
                        return;
                }
                ActivityResultLauncher<PickerMediaParameter> resultLauncher = Tab3Frament.getLauncher(Tab3Frament.this);
                // Skipped when the launcher has not been registered, which is the case before
                // initViews runs.
                if (resultLauncher != null) {
                    resultLauncher.launch(picker);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied because the cached views belong to the destroyed hierarchy; otherwise a
        // recreated view would get the old views back.
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for an id, or looks it up under getView() and caches it. If the root
     * view does not exist yet, or is already gone, it returns null without caching. A lookup that
     * finds nothing stores null, which reads as a miss, so the search repeats on the next call.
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
