/*
 * Resource block that carries one short and three floats and writes them in declaration order: the
 * short, then the first, second and third float.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;

public final class FloatVectorRecord extends ResourceBlock {
    private short a;
    private float b;
    private float c;
    private float d;

    public FloatVectorRecord() {
        setResourceId((short) 1062);
    }

    /**
     * Fourteen bytes if the short takes two and each float four: 2 + 3 * 4.
     */
    public int getDataSize() {
        return 14;
    }

    public int getEncodedSize() {
        return 7;
    }

    public short getShortValue() {
        return a;
    }

    public void setShortValue(short value) {
        this.a = value;
    }

    public float getFirstFloat() {
        return b;
    }

    public void setFirstFloat(float value) {
        this.b = value;
    }

    public float getSecondFloat() {
        return c;
    }

    public void setSecondFloat(float value) {
        this.c = value;
    }

    public float getThirdFloat() {
        return d;
    }

    public void setThirdFloat(float value) {
        this.d = value;
    }

    @Override
    protected void writeData(StreamContainer stream) {
        stream.write(ByteConverter2.toBytes(a));
        // The float order here must match getDataSize and whatever reads the block back; swapping
        // lines reorders the values in the output.
        stream.write(ByteConverter2.toBytes(b));
        stream.write(ByteConverter2.toBytes(c));
        stream.write(ByteConverter2.toBytes(d));
    }
}
