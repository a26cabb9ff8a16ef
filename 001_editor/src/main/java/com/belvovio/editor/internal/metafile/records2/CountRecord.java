/*
 * Writes a single 32-bit count as its whole payload. The data size is therefore fixed at 4 bytes
 * whatever the value.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;

/**
 * PSD count resource record.
 */
public final class CountRecord extends ResourceBlock {

    private int count;

    public CountRecord() {
        setResourceId((short) 1049);
    }

    @Override
    public int getDataSize() {
        return 4; // The 'count' field
    }

    @Override
    public int getEncodedSize() {
        return 6;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

    @Override
    protected void writeData(StreamContainer stream) {
        // The count goes through ByteConverter2.toBytes, which produces the four bytes that
        // getDataSize reports. No range check is made, so negative counts are written as they are.
        stream.write(ByteConverter2.toBytes(count));
    }
}
