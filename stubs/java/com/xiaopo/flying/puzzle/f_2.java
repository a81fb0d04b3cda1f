package com.xiaopo.flying.puzzle;

import com.xiaopo.flying.puzzle.g.a.a;
import com.xiaopo.flying.puzzle.g.b.e_2;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the puzzle library's template list: 13 templates in grid order, needing
 * 2, 2, 3, 3, 3, 3, 4, 4, 4, 5, 5, 5, 5 pictures. Slanted kinds keep rectangular cells here.
 */
public final class f_2 {
    private static final float T = 1f / 3, H = 0.5f, TT = 2f / 3;

    public static List<d_2> a() {
        return Arrays.asList(
                new e_2(0, new float[][]{{0, 0, H, 1}, {H, 0, 1, 1}}),
                new e_2(1, new float[][]{{0, 0, 1, H}, {0, H, 1, 1}}),
                new e_2(0, new float[][]{{0, 0, T, 1}, {T, 0, TT, 1}, {TT, 0, 1, 1}}),
                new e_2(1, new float[][]{{0, 0, 1, T}, {0, T, 1, TT}, {0, TT, 1, 1}}),
                new e_2(2, new float[][]{{0, 0, H, 1}, {H, 0, 1, H}, {H, H, 1, 1}}),
                new a(0, new float[][]{{0, 0, 1, H}, {0, H, H, 1}, {H, H, 1, 1}}),
                new e_2(0, new float[][]{{0, 0, H, H}, {H, 0, 1, H}, {0, H, H, 1}, {H, H, 1, 1}}),
                new e_2(1, new float[][]{{0, 0, 1, H}, {0, H, T, 1}, {T, H, TT, 1}, {TT, H, 1, 1}}),
                new a(0, new float[][]{{0, 0, T, 1}, {T, 0, 1, T}, {T, T, 1, TT}, {T, TT, 1, 1}}),
                new e_2(0, new float[][]{{0, 0, H, H}, {H, 0, 1, H}, {0, H, T, 1}, {T, H, TT, 1}, {TT, H, 1, 1}}),
                new e_2(1, new float[][]{{0, 0, T, H}, {T, 0, TT, H}, {TT, 0, 1, H}, {0, H, H, 1}, {H, H, 1, 1}}),
                new a(0, new float[][]{{0, 0, H, T}, {H, 0, 1, T}, {0, T, 1, TT}, {0, TT, H, 1}, {H, TT, 1, 1}}),
                new a(1, new float[][]{{0, 0, T, T}, {T, 0, 1, TT}, {0, T, T, 1}, {T, TT, TT, 1}, {TT, TT, 1, 1}}));
    }
}
