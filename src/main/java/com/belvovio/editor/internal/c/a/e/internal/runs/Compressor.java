/*
 * Declares buffer processing with runs, block writing, reset and count retrieval.
 */
package com.belvovio.editor.internal.c.a.e.internal.runs;

public interface Compressor
{
    byte[] process(byte[] buffer, int[] runs);

    void writeBlock(byte[] buffer, int index, int rows, int columns);

    void reset();

    int[] getCounts();
}
