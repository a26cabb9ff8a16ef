/*
 * Holds a load options object extended with arrays of Huffman and quantization tables and an
 * integer count, all exposed through plain getters and setters with no checks.
 */
package com.belvovio.editor.internal.c.a.i.internal.blocks;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.HuffmanTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.QuantTable;
import com.belvovio.editor.internal.c.a.i.internal.stream.StreamSource2;

public class ImageBlock extends LoadOptions
{
    public HuffmanTable[] getEntries()
    {
        return entries;
    }

    /**
     * Keeps the array reference itself rather than a copy, so the caller and this object share it;
     * null is accepted.
     */
    public void setEntries(HuffmanTable[] value) {
        entries = value;
    }

    private HuffmanTable[] entries;
    private StreamSource2 colorModel;
    public QuantTable[] getRecords()
    {
        return records;
    }

    public void setRecords(QuantTable[] value) {
        records = value;
    }

    private QuantTable[] records;
    private int count;


    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

}
