package com.belvovio.editor.internal.c.a.e.internal.colormodel;

/**
 * Colour tables of grey images.
 */
public final class ColorTableReader
{
    private ColorTableReader()
    {
    }

    /**
     * The grey table of a sample with <code>size</code> values (1 &lt;&lt; bit depth): entry v is the
     * 8-bit grey of sample value v, from 0 (black) to 255 (white) in even steps.
     */
    public static byte[] read(int size)
    {
        byte[] table = new byte[size];
        int max = size - 1;
        for (int v = 0; v < size; v++)
        {
            table[v] = (byte) (max == 0 ? 0 : (v * 255 + max / 2) / max);
        }
        return table;
    }
}
