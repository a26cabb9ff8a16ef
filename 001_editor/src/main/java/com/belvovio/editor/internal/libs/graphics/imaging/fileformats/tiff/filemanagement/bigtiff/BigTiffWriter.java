/*
 * Specializes the TIFF stream writer for the BigTIFF layout, where offsets, counts and inline tag
 * values are eight bytes wide. The size hooks and the offset and count writers here send those
 * fields out as 64-bit unsigned values.
 */
package com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.filemanagement.bigtiff;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.filemanagement.TiffStreamWriter;

public class BigTiffWriter extends TiffStreamWriter {
    public BigTiffWriter(StreamContainer stream) {
        super(stream);
    }

    @Override
    protected byte getInitialOffset() {
        return (byte) 8;
    }

    @Override
    protected byte getSizeOfIfdTagLength() {
        return (byte) 8;
    }

    @Override
    protected byte getSizeOfTagValue() {
        return (byte) 8;
    }

    @Override
    protected byte getTagSize() {
        // Twenty bytes per directory entry: two for the tag id, two for the type, eight for the
        // count and eight for the value or offset.
        return (byte) 20;
    }

    @Override
    protected void writeHeader() {
        writeUShort(getByteOrder() & 65535);
        // 43 is the BigTIFF version number; classic TIFF uses 42.
        writeSShort((short) 43);
        writeUShort(getInitialOffset() & 255);
        writeUShort(0);
        // After four 16-bit fields a header begun at 0 sits at position 8, so adding 8 points the
        // first IFD to 16, just past this offset field.
        writeOffset((long) (getPosition() + (getInitialOffset() & 255)));
    }

    @Override
    public void writeOffset(long value) {
        super.writeULong(value);
    }

    @Override
    public void writeSecondaryOffset(long value) {
        super.writeULong(value);
    }

    @Override
    public void writeCount(long value) {
        super.writeULong(value);
    }
}
