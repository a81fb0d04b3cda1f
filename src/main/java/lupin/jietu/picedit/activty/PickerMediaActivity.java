/*
 * Media picker started with a PickerMediaParameter under PARAMETER. Its type chooses the
 * MediaStore collection, the title and whether thumbnails are drawn; its min and max bound the
 * selection. queryMedia reads every file path once into the adapter's list. The picked list holds
 * the chosen objects in tap order, and every toggle rebinds the grid so each cell recomputes its
 * order label and background from that list. The result Intent always carries the request code
 * back; only confirm adds the list under RESULT with RESULT_OK.
 */
package lupin.jietu.picedit.activty;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.util.ArrayList;

import lupin.jietu.picedit.R;
import lupin.jietu.picedit.base.BaseActivity;
import lupin.jietu.picedit.entity.MediaModel;
import lupin.jietu.picedit.entity.PickerMediaParameter;

/**
 * Lists the device's pictures, videos or audios, newest first; a tap picks or unpicks, and the
 * confirm button returns between min and max of them in the order picked.
 */
public class PickerMediaActivity extends BaseActivity {
    public static final String PARAMETER = "parameter";
    public static final String RESULT = "result";
    public static final String REQUEST_CODE = "request_code";
    private static final Uri[] URIS = {MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI};
    private static final String[] TITLES = {"选择图片", "选择视频", "选择音频"};

    private PickerMediaParameter parameter;
    /**
     * Lookups here use equals, which MediaModel does not override, so matching is by identity
     * against the objects of the adapter's list.
     */
    private final ArrayList<MediaModel> picked = new ArrayList<>();
    private BaseQuickAdapter<MediaModel, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picker_media;
    }

    @Override
    protected void initViews() {
        parameter = (PickerMediaParameter) getIntent().getSerializableExtra(PARAMETER);
        // Back, by key or by the top bar, answers with this: nothing picked.
        setResult(RESULT_CANCELED, new Intent().putExtra(REQUEST_CODE, parameter.getRequestCode()));
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        // The type indexes TITLES and URIS directly, so it must be 0, 1 or 2, as PICTURE, VIDEO
        // and AUDIO are.
        topBar.setTitle(TITLES[parameter.getType()]);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.addRightTextButton("确定", R.id.topbar_right_btn).setOnClickListener(v -> confirm());
        adapter = new BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.item_media, queryMedia()) {
            @Override
            protected void convert(BaseViewHolder holder, MediaModel item) {
                // indexOf gives -1 for an unpicked item, so its order is 0. For example, the
                // second item picked shows "2  name" on the picked colour.
                int order = picked.indexOf(item) + 1;
                String name = new File(item.getPath()).getName();
                holder.setText(R.id.tv_media, order > 0 ? order + "  " + name : name);
                holder.itemView.setBackgroundResource(order > 0 ? R.color.tab_picked : R.color.tab_idle);
                ImageView image = holder.getView(R.id.iv_media);
                // A tap rebinds every cell: a cell that keeps its picture is not decoded again.
                if (parameter.getType() == PickerMediaParameter.PICTURE && !item.getPath().equals(image.getTag())) {
                    image.setImageBitmap(thumbnail(item.getPath()));
                    image.setTag(item.getPath());
                } else if (parameter.getType() != PickerMediaParameter.PICTURE) {
                    image.setImageResource(R.color.whiteno);
                }
            }
        };
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> toggle(adapter.getItem(position)));
    }

    private ArrayList<MediaModel> queryMedia() {
        ArrayList<MediaModel> media = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(URIS[parameter.getType()],
                new String[]{MediaStore.MediaColumns.DATA}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // A null cursor gives an empty list. Try-with-resources accepts a null resource and
            // just skips closing it.
            while (cursor != null && cursor.moveToNext()) {
                media.add(new MediaModel(cursor.getString(0)));
            }
        }
        return media;
    }

    private static android.graphics.Bitmap thumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The first decode reads only the size. The sample size then brings the longer side near
        // 256 pixels by integer division: 4000x3000 gives 4000/256 = 15, the decoder uses the
        // power of two at or below that, 8, and the result is 500x375. Anything under 512 pixels
        // on its longer side gives 1 and is decoded at full size.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 256);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private void toggle(MediaModel media) {
        // remove returns true when the item was already picked, which unpicks it. Otherwise the
        // item is added at the end, unless max is reached; then a toast shows and nothing changes.
        if (!picked.remove(media)) {
            if (picked.size() >= parameter.getMax()) {
                Toast.makeText(this, "最多选择" + parameter.getMax() + "个", Toast.LENGTH_SHORT).show();
                return;
            }
            picked.add(media);
        }
        // The whole grid is refreshed because unpicking shifts the order numbers of every later
        // pick, not just this cell.
        adapter.notifyDataSetChanged();
    }

    private void confirm() {
        // max is enforced while picking, and min only here. With the default min of 1, an empty
        // selection cannot be confirmed.
        if (picked.size() < parameter.getMin()) {
            Toast.makeText(this, "至少选择" + parameter.getMin() + "个", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(REQUEST_CODE, parameter.getRequestCode()).putExtra(RESULT, picked));
        finish();
    }
}
