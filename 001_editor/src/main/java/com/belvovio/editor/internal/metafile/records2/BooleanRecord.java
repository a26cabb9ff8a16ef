/*
 * Resource block that carries a short value and a flag and writes them as the short followed by
 * one byte.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;

public final class BooleanRecord extends ResourceBlock {
    private short a;
    private boolean b;

    public BooleanRecord() {
        setResourceId((short) 1022);
    }

    /**
     * Three bytes: two for the short and one for the flag.
     */
    public int getDataSize() {
        return 3;
    }

    public int getEncodedSize() {
        return 6;
    }

    public short getShortValue() {
        return a;
    }

    public void setShortValue(short value) {
        this.a = value;
    }

    public boolean getFlag() {
        return b;
    }

    public void setFlag(boolean value) {
        this.b = value;
    }

    @Override
    protected void writeData(StreamContainer stream) {
        stream.write(ByteConverter2.toBytes(a));
        // true is written as 1 and false as 0, with no other values possible.
        stream.writeByte(b ? (byte) 1 : (byte) 0);
    }
}
