/*
 * Adapts VectorPathData to a resource block, and every IVectorPathData accessor delegates to it.
 * VectorPathData is built from a buffer with 8 leading bytes before the supplied data. The record
 * drops those 8 bytes again both when reporting its size and when writing, so only the bytes after
 * that prefix appear in the payload.
 */
package com.belvovio.editor.internal.metafile.records2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.IVectorPathData;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.VectorPathRecord;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.shapes2.VectorPathData;

/**
 * Resource block that wraps <see cref="VectorPathData"/> record.
 */
public final class VectorPathsRecord extends ResourceBlock implements IVectorPathData {

    private final VectorPathData data;

    public VectorPathsRecord(byte[] bytes) {
        setResourceId((short) 1025);

        // Prefix the 'bytes' array with 8 empty bytes.
        byte[] arrayWithPrefaceIncluded = new byte[bytes.length + 8];
        // The prefix bytes are zero from allocation, and the copy starts at offset 8. For example,
        // 20 input bytes become a 28-byte buffer whose bytes 8 to 27 are the input.
        System.arraycopy(bytes, 0, arrayWithPrefaceIncluded, 8, bytes.length);

        // Paths, version and flags are read and changed only through this object.
        data = new VectorPathData(arrayWithPrefaceIncluded);
    }

    @Override
    public int getDataSize() {
        // Subtracts the same 8-byte prefix that writeData skips. The constructor's copy keeps that
        // prefix in the buffer.
        return data.getDataSize() - 8;
    }

    @Override
    public int getEncodedSize() {
        return 6;
    }

    @Override
    public VectorPathRecord[] getPaths() {
        return data.getPaths();
    }

    @Override
    public void setPaths(VectorPathRecord[] value) {
        data.setPaths(value);
    }

    @Override
    public int getVersion() {
        return data.getVersion();
    }

    @Override
    public void setVersion(int value) {
        data.setVersion(value);
    }

    @Override
    public boolean isDisabled() {
        return data.isDisabled();
    }

    @Override
    public void setDisabled(boolean value) {
        data.setDisabled(value);
    }

    @Override
    public boolean isNotLinked() {
        return data.isNotLinked();
    }

    @Override
    public void setNotLinked(boolean value) {
        data.setNotLinked(value);
    }

    @Override
    public boolean isInverted() {
        return data.isInverted();
    }

    @Override
    public void setInverted(boolean value) {
        data.setInverted(value);
    }

    @Override
    protected void writeData(StreamContainer container) {
        // Both the offset and the length skip the 8 prefix bytes, so the written count is 8 less
        // than the buffer length.
        byte[] bytes = data.toBytes();

        // The 'data' field begins from the 9th byte.
        container.write(bytes, 8, bytes.length - 8);
    }
}
