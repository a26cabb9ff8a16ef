/*
 * Resource block whose content is the base header followed by a byte array that subclasses set and
 * read through setData and getData. It reports the same fixed signature as DataSourceCollection.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;

public abstract class RawDataBlock2 extends ResourceBlock {
    private byte[] data;

    @Override
    public int getSignature() {
        return 943868237;
    }

    protected final byte[] getData() {
        return this.data;
    }

    protected final void setData(byte[] value) {
        this.data = value;
    }

    @Override
    public void writeContent(StreamContainer2 context, int blockLength) {
        write(context);
        context.write(this.data);
    }
}
