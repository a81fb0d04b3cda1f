/*
 * Gives the library's template list; findTemplate searches this same list.
 */
package lupin.jietu.picedit.util;

import com.xiaopo.flying.puzzle.d_2;
import com.xiaopo.flying.puzzle.f_2;

import java.util.List;

public final class TemplateData {
    /** The templates in grid order, the order of the puzzle library's list. */
    public static List<d_2> getTemplates() {
        return f_2.a();
    }
}
