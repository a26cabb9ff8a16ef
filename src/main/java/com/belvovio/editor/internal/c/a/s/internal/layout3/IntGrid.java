package com.belvovio.editor.internal.c.a.s.internal.layout3;

/**
 * The cell array is kept by reference and may be jagged, since row lengths are not checked.
 */
public class IntGrid extends FixedRecord {
    /// <summary> The cells.</summary>
    private int[][] cells;

    /// <summary> Posts the cells.</summary>
    public final void setCells(int[][] value) {
        this.cells = value;
    }
}
