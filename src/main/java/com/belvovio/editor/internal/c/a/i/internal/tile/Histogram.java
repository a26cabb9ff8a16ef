/*
 * Holds a short pixel array and a long timestamp, set directly by callers.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

public class Histogram {
    public short[] pixels;
    public long timestamp;
}
