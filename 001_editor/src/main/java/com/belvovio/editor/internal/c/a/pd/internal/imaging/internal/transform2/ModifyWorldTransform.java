package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;

import java.awt.geom.AffineTransform;
import java.io.IOException;

/**
 * Specifies how to transform a metafile's future output.
 */
public final class ModifyWorldTransform extends Record {
    /**
     * Set by readFrom and written back unchanged by writeTo; apply passes it to the renderer
     * together with mode.
     */
    AffineTransform transform;
    int mode;

    /**
     * Reads the data for this object from the specified byte array and at the specified offset.
     *
     * @param destArray the byte array containing the previously stored data for the object
     * @param startIndex the zero based index of the byte array at which to start retrieving the data.
     * @param size the size of the object
     */
    @Override
    public void read(byte[] destArray, int startIndex, int size) throws com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException, IOException {
        // The layout is 24 bytes of transform followed by a 4-byte mode, 28 bytes in all.
        transform = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.readTransform(destArray, startIndex);
        startIndex += 24;
        mode = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.readInt32(destArray, startIndex);
        startIndex += 4;
    }

    @Override
    public int getType() {
        return 36;
    }

    @Override
    public int getSize() {
        // 8 + 20 = 28, the same 24 + 4 bytes that writeTo emits.
        return 8 + 20;
    }

    /**
     * Writes the data for the object to the specified byte array at the specified offset.
     *
     * @param destArray array to copy data in
     * @param destStart position to start copying
     * @return count of bytes copied to arrays.
     */
    @Override
    public int write(byte[] destArray, int destStart) {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeTransform(destArray, destStart, transform);
        destStart += 24;
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeInt32(destArray, destStart, mode);
        destStart += 4;
        // Returns the offset just past the record, for example 128 when writing at 100. This
        // equals a byte count only when destStart is 0.
        return destStart;
    }

    @Override
    protected void apply(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer renderer, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile metafile, int index) throws com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException {
        // While the renderer reports text clipping, applyTransform is not called, so this record
        // changes nothing.
        if (!renderer.isFitTextToScale()) {
            renderer.applyTransform(transform, mode);
        }
    }
}
