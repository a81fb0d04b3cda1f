package com.xiaopo.flying.puzzle.h;

/** Stand-in for the puzzle library's slanted layout kind. */
public abstract class d_2 extends com.xiaopo.flying.puzzle.d_2 {
    protected d_2(float[][] cells) {
        super(cells);
    }
}
