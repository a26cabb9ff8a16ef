/*
 * Mutable row and column range; FrameContext keeps one as its final bounds.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

public class Extent {
    public int minRow;
    public int maxRow;
    public int minCol;
    public int maxCol;
}
