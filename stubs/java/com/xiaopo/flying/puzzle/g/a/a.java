package com.xiaopo.flying.puzzle.g.a;

import com.xiaopo.flying.puzzle.h.d_2;

/** Stand-in for the puzzle library's slanted layout with a theme. */
public class a extends d_2 {
    private final int theme;

    public a(int theme, float[][] cells) {
        super(cells);
        this.theme = theme;
    }

    public int r() {
        return theme;
    }
}
