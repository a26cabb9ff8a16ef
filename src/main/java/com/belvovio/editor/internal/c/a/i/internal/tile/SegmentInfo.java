/*
 * Mutable record of byte transform codes, a count and a long bit total.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

public class SegmentInfo {
    public byte txSize;
    public byte txType;
    public int count;
    public long bits;
}
