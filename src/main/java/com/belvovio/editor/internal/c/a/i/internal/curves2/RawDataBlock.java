/*
 * Carries an opaque byte array as a block. It writes the array verbatim after a header made of the
 * constant from getSignature, the block id and the length as a long, then pads. The reported
 * length is the bare array length, without the header or padding.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class RawDataBlock extends ResourceBlock {

    public static final int signature = 1668115571;

    private final byte[] data;

    public RawDataBlock(byte[] data)
    {
        this.data = data;
    }

    @Override
    public int getId() {
        return signature;
    }

    @Override
    public int getSignature() {
        return 943868237;
    }

    @Override
    public int getLength() {
        return data.length;
    }

    @Override
    public int getSize() {
        return 6;
    }

    @Override
    public void writeData(StreamContainer stream, int version) {

        byte[] signatureBytes = ByteConverter2.toBytes(943868237);
        byte[] nameBytes = ByteConverter2.toBytes(signature);
        byte[] dataSize = ByteConverter2.longToBytes((long) getLength());
        
        stream.write(signatureBytes);
        stream.write(nameBytes);
        stream.write(dataSize);

        // Padding is measured from the start of the data, so the header is not counted toward
        // alignment.
        long before = stream.getPosition();
        stream.write(data);
        AlignmentUtil.writePadding(stream, before);
    }
}
