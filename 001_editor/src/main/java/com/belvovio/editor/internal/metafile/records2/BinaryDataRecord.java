/*
 * Holds a raw byte payload under a fixed resource id. getDataSize and writeData both read the same
 * array, so the reported size always equals the number of bytes written.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;

public final class BinaryDataRecord extends ResourceBlock {

    private byte[] data;

    public BinaryDataRecord() {
        setResourceId((short) 1072);
    }

    @Override
    public int getDataSize() {
        // When no payload is set, a one-byte zero array is stored and 1 is reported. A later
        // writeData then emits that single byte, which matches the reported size.
        if (getData() != null) {
            return getData().length;
        }

        data = new byte[1];
        return 1;
    }

    @Override
    public int getEncodedSize() {
        return 8;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }

    @Override
    protected void writeData(StreamContainer container) {
        container.write(getData());
    }
}
