/*
 * Shows pictures whose paths come from the launching intent, stacked vertically, and saves the
 * stack as one image. initViews reads the paths, adds the back and save buttons, then calls
 * addImagesToLayout, which loads and scales each picture on a worker thread and hands each
 * ImageView to the UI thread. The save button captures the filled LinearLayout on another worker
 * thread and saves the bitmap. Every view lookup goes through findCachedView, which shares one
 * id-to-view map.
 */
package lupin.jietu.picedit.activty;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.HashMap;

import lupin.jietu.picedit.R;
import lupin.jietu.picedit.ad.AdActivity;
import lupin.jietu.picedit.util.BitmapLoader;
import lupin.jietu.picedit.util.DisplayUtils;
import lupin.jietu.picedit.util.ScreenshotUtils;

public final class SplicingVerticalActivity extends AdActivity {

    /**
     * Set in initViews only when the intent list is non-empty, and read by the worker thread in
     * addImagesToLayout, so it must be assigned before that method runs.
     */
    private ArrayList<String> picPaths;

    private void addImagesToLayout() {
        ((LinearLayout) findCachedView(R.id.ll_splicing)).removeAllViews();
        showLoading("");
        // Decoding and scaling run off the UI thread so large pictures don't stall it; only
        // addView is posted back.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                // Each picture is scaled to half the screen width
                float maxWidth = DisplayUtils.getScreenWidth(SplicingVerticalActivity.this) / 2.0F;
                for (String picPath :picPaths) {
                    final Bitmap bitmap = BitmapLoader.loadBitmap(picPath);
                    final ImageView imageView = new ImageView(SplicingVerticalActivity.this);
                    // Width is fixed to maxWidth and height wraps, so each view's height follows
                    // its scaled bitmap.
                    imageView.setLayoutParams(new LinearLayout.LayoutParams((int) maxWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Scales each picture to the target width while keeping its aspect ratio. For
                    // example, on a 1080px screen maxWidth is 540, so a 1080x1920 picture gets scale
                    // = 0.5 and becomes 540x960.
                    float scale = maxWidth / bitmap.getWidth();
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    // The matrix yields a scaled copy, and the true flag turns on filtering for
                    // smoother resizing.
                    Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    imageView.setImageBitmap(scaled);
                    // The posts from this loop queue in order, so pictures appear in the same
                    // order as picPaths.
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            ((LinearLayout) findCachedView(R.id.ll_splicing)).addView(imageView);
                        }
                    });
                }
                // Posted after every addView, so the loading indicator is hidden only once the
                // last picture has been added.
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        hideLoading();
                    }
                });
            }
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splicing_vertical;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedView(R.id.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        ((QMUITopBarLayout) findCachedView(R.id.topbar)).setTitle("图片拼接");
        initAdViews(
                (FrameLayout) findCachedView(R.id.ad_container),
                (FrameLayout) findCachedView(R.id.ad_container_second));
        ArrayList<String> paths = getIntent().getStringArrayListExtra("paths");
        // A missing or empty list closes the screen and returns early, so no buttons are added and
        // no loading starts.
        if (paths == null || paths.isEmpty()) {
            finish();
            return;
        }
        this.picPaths = paths;
        ImageButton saveButton = ((QMUITopBarLayout) findCachedView(R.id.topbar))
                .addRightImageButton(R.mipmap.ic_splicing_save, R.id.topbar_right_btn);
        saveButton.setColorFilter(Color.WHITE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                showLoading("");
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        // Captures the whole LinearLayout, so the saved image holds every stacked
                        // picture at its scaled size.
                        Bitmap bitmap = ScreenshotUtils.captureView((LinearLayout) findCachedView(R.id.ll_splicing));
                        ScreenshotUtils.saveBitmap(SplicingVerticalActivity.this, bitmap);
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                hideLoading();
                                Toast.makeText(
                                        SplicingVerticalActivity.this,
                                        "保存成功~",
                                        Toast.LENGTH_SHORT
                                ).show();
                                // The screen closes only after the save has finished and the toast
                                // has been shown.
                                finish();
                            }
                        });
                    }
                }).start();
            }
        });
        addImagesToLayout();
        ((QMUITopBarLayout) findCachedView(R.id.topbar)).post(new Runnable() {
            @Override
            public final void run() {
                RelativeLayout relativeLayout = (RelativeLayout) findCachedView(R.id.rl_splicing);

                // Fill the screen below the top bar, leaving a 60dp margin
                relativeLayout.setMinimumHeight(DisplayUtils.getScreenHeight(SplicingVerticalActivity.this)
                        - ((QMUITopBarLayout) findCachedView(R.id.topbar)).getHeight()
                        - DisplayUtils.dp2px(SplicingVerticalActivity.this, 60.0F));
            }
        });
    }

    /**
     * Raw map from view id to View, created on first lookup.
     */
    private HashMap viewCache;

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        // A null from findViewById is stored too, but get returns null again, so a missing view is
        // looked up anew on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}
