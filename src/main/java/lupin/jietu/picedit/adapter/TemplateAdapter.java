/*
 * Grid adapter that draws a new 120 by 120 preview on every bind: a white square with one blue
 * rectangle per cell, scaled from the cell's fractional bounds.
 */
package lupin.jietu.picedit.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xiaopo.flying.puzzle.d_2;

import java.util.List;

import lupin.jietu.picedit.R;

/** The template grid: each cell draws its template's cells. */
public class TemplateAdapter extends BaseQuickAdapter<d_2, BaseViewHolder> {
    private static final int SIZE = 120;

    public TemplateAdapter(List<d_2> templates) {
        super(R.layout.item_template, templates);
    }

    @Override
    protected void convert(BaseViewHolder holder, d_2 template) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        for (float[] cell : template.getCells()) {
            // Each rectangle is inset 3 pixels on every side, so neighbouring cells show a 6 pixel
            // white gap. For example, a cell of 0, 0, 0.5, 1 is drawn from 3, 3 to 57, 117.
            canvas.drawRect(cell[0] * SIZE + 3, cell[1] * SIZE + 3, cell[2] * SIZE - 3, cell[3] * SIZE - 3, paint);
        }
        holder.setImageBitmap(R.id.iv_template, bitmap);
    }
}
