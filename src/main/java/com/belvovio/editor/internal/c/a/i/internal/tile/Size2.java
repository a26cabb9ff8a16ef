/*
 * Mutable top, left, bottom and right values; FrameContext creates one as mState.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

public class Size2 {
    public int top;
    public int left;
    public int bottom;
    public int right;
}
