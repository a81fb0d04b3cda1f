/*
 * Screen measures from the given context's display metrics, plus a helper that turns media models
 * into their paths.
 */
package lupin.jietu.picedit.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import lupin.jietu.picedit.entity.MediaModel;

public final class DisplayUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 +
        // 0.5 = 28 px, not 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static ArrayList<String> getPaths(List<MediaModel> media) {
        ArrayList<String> paths = new ArrayList<>();
        for (MediaModel model : media) {
            paths.add(model.getPath());
        }
        return paths;
    }
}
