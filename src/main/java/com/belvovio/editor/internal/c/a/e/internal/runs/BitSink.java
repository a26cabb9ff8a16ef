/*
 * Declares the calls a BitSink offers: depth, fullness, row seeking, range setting, decoding and
 * loading.
 */
package com.belvovio.editor.internal.c.a.e.internal.runs;

public interface BitSink
{
    int getDepth();

    boolean isFull();

    void seek(int row);

    void setRange(int start, int count);

    void decode(byte[] buffer, int start, int[] width, int[] xRange);

    void load(int[] buffer, int[] bitmap);
}
