/*
 * Holds an opaque byte array that is written after a header; the type and size given at
 * construction are returned as the signature and the id.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;

public class FixedDataRecord extends ResourceBlock {
    private final int type;
    private final int size;
    private byte[] data;

    public FixedDataRecord(int type, int size) {
        this.type = type;
        this.size = size;
        classify(size);
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }

    @Override
    public int getSignature() {
        return type;
    }

    @Override
    public int getId() {
        return size;
    }

    @Override
    public int getLength() {
        // The length is the byte array's size, or 0 when no data has been set.
        int len = 0;

        if (data != null) {
            len += data.length;
        }

        return len;
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public void writeData(StreamContainer container, int version) {
        // PSB-specific records get an identified header whose value depends on whether the version
        // is 2; other records use the standard block header.
        if (isPsbSpecific()) {
            writeHeader(container, version);
        } else {
            writeBlock(container);
        }

        container.write(data);
    }

    private void writeHeader(StreamContainer container, int version) {
        writeIdentified(container, version == 2 ? 943863348 : 943868237);
    }
}
