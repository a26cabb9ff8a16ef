/*
 * Wraps one short and writes it as a constant 2-byte payload.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;

public final class ShortRecord extends ResourceBlock {
    /**
     * Public constant returned by getEncodedSize.
     */
    public static final int HEADER_SIZE = 6;
    private short value;

    public ShortRecord() {
        setResourceId((short) 1047);
    }

    @Override
    public int getDataSize() {
        return 2;
    }

    @Override
    public int getEncodedSize() {
        return HEADER_SIZE;
    }

    public short getValue() {
        return value;
    }

    public void setValue(short value) {
        this.value = value;
    }

    @Override
    protected void writeData(StreamContainer streamContainer) {
        // ByteConverter2.toBytes produces the 2 bytes that getDataSize reports.
        streamContainer.write(ByteConverter2.toBytes(value));

    }
}
