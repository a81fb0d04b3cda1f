package com.xiaopo.flying.puzzle.g.b;

import com.xiaopo.flying.puzzle.d_2;

/** Stand-in for the puzzle library's straight layout with a theme. */
public class e_2 extends d_2 {
    private final int theme;

    public e_2(int theme, float[][] cells) {
        super(cells);
        this.theme = theme;
    }

    public int u() {
        return theme;
    }
}
