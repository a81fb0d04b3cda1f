/*
 * Builds a horizontal row of pictures from the "paths" list extra and lets the user save that row
 * as one image. initViews sets up the top bar and ad containers and finishes at once on a null or
 * empty list. Otherwise it stores the paths, adds a save button and starts loadPicViews.
 * loadPicViews decodes and scales each picture on a worker thread and attaches the views on the UI
 * thread. Saving captures the ll_splicing layout on another worker thread and then finishes. All
 * views are looked up through getCachedView.
 */
package lupin.jietu.picedit.activty;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import lupin.jietu.picedit.R;
import lupin.jietu.picedit.ad.AdActivity;
import lupin.jietu.picedit.util.BitmapLoader;
import lupin.jietu.picedit.util.DisplayUtils;
import lupin.jietu.picedit.util.ScreenshotUtils;

public final class SplicingHorizontalActivity extends AdActivity {
    private ArrayList<String> picPaths;
    /**
     * Maps a view id, autoboxed to Integer, to its view. It is created lazily by getCachedView.
     */
    private HashMap viewCache;

    /**
     * picPaths is set only in initViews, and only for a non-empty extra. The loading thread reads
     * it through this accessor, which throws instead of returning null.
     */
    public static final ArrayList getPicPaths(SplicingHorizontalActivity activity) {
        ArrayList<String> paths = activity.picPaths;
        if(paths == null) {
            Intrinsics.throwUninitializedPropertyAccessException("picPaths");
            throw null;
        } else {
            return paths;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splicing_horizontal;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout)this.getCachedView(R.id.topbar)).addLeftBackImageButton().setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                SplicingHorizontalActivity.this.finish();
            }
        });
        ((QMUITopBarLayout)this.getCachedView(R.id.topbar)).setTitle("图片拼接");
        this.initAdViews((FrameLayout)this.getCachedView(R.id.ad_container), (FrameLayout)this.getCachedView(R.id.ad_container_second));
        ArrayList<String> paths = this.getIntent().getStringArrayListExtra("paths");
        // A null or empty list ends the activity without adding a save button or starting any
        // loading.
        if (!(paths == null || paths.isEmpty())) {
            this.picPaths = paths;
            ImageButton ib = ((QMUITopBarLayout)this.getCachedView(R.id.topbar)).addRightImageButton(R.mipmap.ic_splicing_save, R.id.topbar_right_btn);
            ib.setColorFilter(Color.WHITE);
            ib.setOnClickListener(new OnClickListener() {
                public final void onClick(View it) {
                    // Capture and file write run off the UI thread. The indicator is hidden, the
                    // toast shown and the activity finished only after saveBitmap returns, in a
                    // runnable posted back to the UI thread.
                    SplicingHorizontalActivity.this.showLoading("");
                    new Thread(new Runnable() {
                        public final void run() {
                            final Bitmap bitmap = ScreenshotUtils.captureView((LinearLayout)SplicingHorizontalActivity.this.getCachedView(R.id.ll_splicing));
                            ScreenshotUtils.saveBitmap(SplicingHorizontalActivity.this, bitmap);
                            SplicingHorizontalActivity.this.runOnUiThread(new Runnable() {
                                public final void run() {
                                    SplicingHorizontalActivity.this.hideLoading();
                                    Toast.makeText(SplicingHorizontalActivity.this, "保存成功~", Toast.LENGTH_SHORT).show();
                                    SplicingHorizontalActivity.this.finish();
                                }
                            });
                        }
                    }).start();
                }
            });
            // This has to come after picPaths is assigned above, because the loading thread reads
            // the list through getPicPaths.
            this.loadPicViews();
            ((QMUITopBarLayout)this.getCachedView(R.id.topbar)).post(new Runnable() {
                public final void run() {
                    RelativeLayout rl = (RelativeLayout)SplicingHorizontalActivity.this.getCachedView(R.id.rl_splicing);
                    rl.setMinimumWidth(DisplayUtils.getScreenWidth(SplicingHorizontalActivity.this));
                }
            });
        } else {
            this.finish();
        }
    }

    // Loads every picture scaled to a third of the screen height and lays them out in a row
    private final void loadPicViews() {
        ((LinearLayout)this.getCachedView(R.id.ll_splicing)).removeAllViews();
        // The row is emptied first, so calling this again does not duplicate pictures. The
        // indicator stays until the final posted runnable, which runs after all addView runnables
        // because posts to the UI thread run in order.
        this.showLoading("");
        new Thread(new Runnable() {
            public final void run() {
                // Every picture is scaled to one third of the screen height, for example 800 px on
                // a 2400 px tall screen.
                float maxHeight = DisplayUtils.getScreenHeight(SplicingHorizontalActivity.this) / 3f;
                Iterator iterator = SplicingHorizontalActivity.getPicPaths(SplicingHorizontalActivity.this).iterator();

                while(iterator.hasNext()) {
                    final String path = (String)iterator.next();
                    Bitmap bitmap = BitmapLoader.loadBitmap(path);
                    final ImageView imageView = new ImageView(SplicingHorizontalActivity.this);
                    // The width wraps the picture. The height is fixed at maxHeight.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)maxHeight);
                    imageView.setLayoutParams(lp);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Both axes use the same factor, so the aspect ratio is kept. A 1200 by 1600
                    // bitmap gets scale 800 / 1600 = 0.5 and becomes 600 by 800, which matches the
                    // fixed row height. A 300 by 400 bitmap gets scale 2.
                    float scale = maxHeight / bitmap.getHeight();
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    imageView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
                    // Views are attached only on the UI thread. Posting one runnable per picture
                    // keeps the row in the same order as the path list.
                    SplicingHorizontalActivity.this.runOnUiThread(new Runnable() {
                        public final void run() {
                            ((LinearLayout)SplicingHorizontalActivity.this.getCachedView(R.id.ll_splicing)).addView(imageView);
                        }
                    });
                }

                SplicingHorizontalActivity.this.runOnUiThread(new Runnable() {
                    public final void run() {
                        SplicingHorizontalActivity.this.hideLoading();
                    }
                });
            }
        }).start();
    }

    // Looks up a view by id once and caches it
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // On a miss, findViewById is called and its result is stored. A stored null reads as a
        // miss, so an id missing from the layout is looked up again on every call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
