/*
 * Resource block holding a single short, written as its two bytes.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;

public final class ShortRecord2 extends ResourceBlock {
    private short a;

    public ShortRecord2() {
        setResourceId((short) 1024);
    }

    @Override
    public int getDataSize() {
        // Matches the single short that writeData emits.
        return 2;
    }

    @Override
    public int getEncodedSize() {
        return 5;
    }

    public short getValue() {
        return a;
    }

    public void setValue(short value) {
        this.a = value;
    }

    @Override
    protected void writeData(StreamContainer stream) {
        // The only value in the block; nothing is written before or after it.
        stream.write(ByteConverter2.toBytes(a));
    }
}
