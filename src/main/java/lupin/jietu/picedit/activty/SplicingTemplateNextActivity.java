/*
 * Template collage screen. It reads the picture paths and the three template keys from the Intent
 * and looks up the matching template with findTemplate. It closes at once if anything is missing
 * or there are fewer pictures than cells. The code treats each cell as left, top, right and bottom
 * fractions of the square's side, and places one ImageView per cell by scaling them by the screen
 * width. The save button renders the whole square to a bitmap and writes it out.
 */
package lupin.jietu.picedit.activty;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiaopo.flying.puzzle.g.a.a;
import com.xiaopo.flying.puzzle.g.b.e_2;
import com.xiaopo.flying.puzzle.h.d_2;

import java.util.ArrayList;

import lupin.jietu.picedit.R;
import lupin.jietu.picedit.base.BaseActivity;
import lupin.jietu.picedit.util.BitmapLoader;
import lupin.jietu.picedit.util.DisplayUtils;
import lupin.jietu.picedit.util.ScreenshotUtils;
import lupin.jietu.picedit.util.TemplateData;

/**
 * Lays the pictures of "imgs" into the cells of the template that "type", "piece_size" and
 * "theme_id" name, in a square, and saves the square as one picture.
 */
public class SplicingTemplateNextActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_splicing_template_next;
    }

    @Override
    protected void initViews() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.setTitle("模板拼接");
        ArrayList<String> paths = getIntent().getStringArrayListExtra("imgs");
        com.xiaopo.flying.puzzle.d_2 template = findTemplate(getIntent().getIntExtra("type", 1),
                getIntent().getIntExtra("piece_size", 0), getIntent().getIntExtra("theme_id", 0));
        // Picture i goes into cell i, and pictures beyond the number of cells are ignored.
        if (paths == null || template == null || paths.size() < template.getCells().length) {
            finish();
            return;
        }
        FrameLayout square = findViewById(R.id.fl_template);
        int size = DisplayUtils.getScreenWidth(this);
        // The height is set to the screen width so the frame is square, which the fractional cell
        // bounds rely on. For example, a cell of 0, 0, 0.5, 1 on a 1080 pixel wide screen becomes
        // a 540 by 1080 view at margins 0, 0.
        square.getLayoutParams().height = size;
        float[][] cells = template.getCells();
        for (int i = 0; i < cells.length; i++) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageBitmap(BitmapLoader.loadBitmap(paths.get(i)));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    (int) ((cells[i][2] - cells[i][0]) * size), (int) ((cells[i][3] - cells[i][1]) * size));
            lp.leftMargin = (int) (cells[i][0] * size);
            lp.topMargin = (int) (cells[i][1] * size);
            square.addView(image, lp);
        }
        ImageButton save = topBar.addRightImageButton(R.mipmap.ic_splicing_save, R.id.topbar_right_btn);
        save.setColorFilter(Color.WHITE);
        save.setOnClickListener(v -> {
            // The capture uses the square's current size, so it needs the square laid out with a
            // width and height above 0.
            Bitmap bitmap = ScreenshotUtils.captureView(square);
            ScreenshotUtils.saveBitmap(this, bitmap);
            Toast.makeText(this, "保存成功~", Toast.LENGTH_SHORT).show();
            finish();
        });
    }

    /** The template of that kind (0 slanted, 1 straight), number of pictures and theme, as Tab3Frament names it. */
    private static com.xiaopo.flying.puzzle.d_2 findTemplate(int type, int pieceSize, int themeId) {
        for (com.xiaopo.flying.puzzle.d_2 template : TemplateData.getTemplates()) {
            // instanceof decides the kind and which method gives the theme. A template of neither
            // theme class counts as theme 0, and the first match in list order is returned.
            int kind = template instanceof d_2 ? 0 : 1;
            int theme = template instanceof a ? ((a) template).r() : template instanceof e_2 ? ((e_2) template).u() : 0;
            if (kind == type && template.getCells().length == pieceSize && theme == themeId) {
                return template;
            }
        }
        return null;
    }
}
