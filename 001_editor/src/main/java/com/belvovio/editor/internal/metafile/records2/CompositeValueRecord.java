/*
 * Resource block that carries a short, a byte, an int and a second short. It writes them in that
 * order, with one zero byte inserted after the byte value.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;

public final class CompositeValueRecord extends ResourceBlock {
    private short a;
    private byte b;
    private int c;
    private short d;

    public CompositeValueRecord() {
        setResourceId((short) 10000);
    }

    /**
     * Ten bytes if shorts take two and ints four: 2 + 1 + 1 padding + 4 + 2.
     */
    public int getDataSize() {
        return 10;
    }

    public int getEncodedSize() {
        return 5;
    }

    public short getShortValue() {
        return a;
    }

    public void setShortValue(short value) {
        this.a = value;
    }

    public byte getByteValue() {
        return b;
    }

    public void setByteValue(byte value) {
        this.b = value;
    }

    public int getIntValue() {
        return c;
    }

    public void setIntValue(int value) {
        this.c = value;
    }

    public short getExtraShort() {
        return d;
    }

    public void setExtraShort(short value) {
        this.d = value;
    }

    @Override
    protected void writeData(StreamContainer stream) {
        stream.write(ByteConverter2.toBytes(a));
        stream.writeByte(b);
        // This fixed zero byte is part of the layout and is not stored in any field. Removing it
        // would shift the int and the last short and make the output one byte shorter than
        // getDataSize reports.
        stream.writeByte((byte) 0);
        stream.write(ByteConverter2.toBytes(c));
        // The extra short goes last, after the int.
        stream.write(ByteConverter2.toBytes(d));
    }
}
