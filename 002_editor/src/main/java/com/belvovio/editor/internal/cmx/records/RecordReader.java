package com.belvovio.editor.internal.cmx.records;

import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;

/**
 * Abstract base class for CMX record field readers.
 */
public abstract class RecordReader {
    private long offset;
    private int size;

    public final long getOffset() {
        return offset;
    }

    public final void setOffset(long value) {
        offset = value;
    }

    public final int getSize() {
        return size;
    }

    public final void setSize(int value) {
        size = value;
    }

    /**
     * Reads the record fields from the stream.
     */
    public abstract void read(CmxReaderContext context);
}
