/*
 * Abstract byte reader with seek, byte, block and line reads, plus one optional stacked
 * MemorySource held in next. While next is set, the subclasses here send their reads and seeks to
 * it. pushSource refuses a second push by returning 16, and popSource hands control back to the
 * outer source.
 */
package com.belvovio.editor.internal.shaded.cad.imaging.internal.sources;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class ByteSource {
    protected ByteSource next = null;

    public abstract boolean canRead();

    public abstract int readBlocks(byte[][] buffer, long blockSize, long count);

    public abstract int seek(long offset, long reference);

    public abstract long getPosition();

    public abstract long getLength();

    public abstract int readByte();

    public abstract String readLine(String[] buffer, int capacity, Stream baseStream);

    public abstract boolean isEof();

    public String getName() {
        return null;
    }

    public long getSizeHint() {
        return -1L;
    }

    public void reset() {
    }

    /**
     * Returns 0 when the data has been stacked as a MemorySource.
     */
    public int pushSource(byte[] data, long length) {
        if (next != null) {
            return 16;
        }
        next = new MemorySource(data, length);
        return 0;
    }

    public void popSource() {
        next = null;
    }
}
