/*
 * Copies seven values from a Page2 header into private fields under different names, for example
 * width from getType and height from getRecordSize. In this class only the constructor touches the
 * fields.
 */
package com.belvovio.editor.internal.imaging3;

import com.belvovio.editor.internal.c.a.s.internal.wmf2.Page2;

public final class HeaderInfo
{
    private short width;
    private short height;
    private short planes;
    private int dataSize;
    private short bitCount;
    private int offset;
    private short colorCount;

    public HeaderInfo(Page2 header)
    {
        this.width = header.getType();
        this.planes = header.getVersion();
        this.dataSize = header.getSize();
        this.height = header.getRecordSize();
        this.offset = header.getMaxRecord();
        this.bitCount = header.getNumberOfObjects();
        this.colorCount = header.getNumberOfParameters();
    }
}
