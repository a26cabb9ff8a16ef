/*
 * Resource block that carries an int and a double and writes the int followed by the double.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;

public final class IntDoubleRecord extends ResourceBlock {
    private int a;
    private double b;

    public IntDoubleRecord() {
        setResourceId((short) 1064);
    }

    /**
     * Twelve bytes if the int takes four and the double eight.
     */
    public int getDataSize() {
        return 12;
    }

    public int getEncodedSize() {
        return 8;
    }

    public int getIntValue() {
        return a;
    }

    public void setIntValue(int value) {
        this.a = value;
    }

    public double getDoubleValue() {
        return b;
    }

    public void setDoubleValue(double value) {
        this.b = value;
    }

    @Override
    protected void writeData(StreamContainer stream) {
        stream.write(ByteConverter2.toBytes(a));
        // The double follows the int immediately, with no padding in between.
        stream.write(ByteConverter2.toBytes(b));
    }
}
