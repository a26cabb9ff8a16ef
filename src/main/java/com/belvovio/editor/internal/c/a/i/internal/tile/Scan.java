/*
 * Mutable start and end points with a depth and visited mark.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

public class Scan {
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public int depth;
    public boolean visited;
}
