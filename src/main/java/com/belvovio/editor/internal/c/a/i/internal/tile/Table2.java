/*
 * Two short tables with separate row and column counts, value bounds and a linked Histogram.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

public class Table2 {
    public short[][] cdfs;
    public int cols;
    public int rows;
    public short[][] probs;
    public short minVal;
    public short maxVal;
    public Histogram histogram;
}
