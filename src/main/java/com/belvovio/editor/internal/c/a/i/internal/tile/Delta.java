/*
 * Mutable frame size with byte codes for bit depth, range, mono, subsampling and colour space.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

public class Delta {
    public byte flags;
    public int width;
    public int height;
    public byte bitDepth;
    public byte range;
    public byte mono;
    public byte ssX;
    public byte ssY;
    public byte colorSpace;
}
