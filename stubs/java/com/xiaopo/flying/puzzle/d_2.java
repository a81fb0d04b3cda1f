package com.xiaopo.flying.puzzle;

/**
 * Stand-in for the puzzle library's layout (not served by any registry): a template is the list of
 * its cells, each {left, top, right, bottom} as fractions of a square.
 */
public abstract class d_2 {
    private final float[][] cells;

    protected d_2(float[][] cells) {
        this.cells = cells;
    }

    public float[][] getCells() {
        return cells;
    }
}
