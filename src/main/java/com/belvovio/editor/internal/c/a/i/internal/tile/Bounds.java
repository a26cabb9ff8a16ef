/*
 * Mutable size and four edges, stored independently without cross-checks.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

public class Bounds {
    public int width;
    public int height;
    public int left;
    public int right;
    public int top;
    public int bottom;
}
