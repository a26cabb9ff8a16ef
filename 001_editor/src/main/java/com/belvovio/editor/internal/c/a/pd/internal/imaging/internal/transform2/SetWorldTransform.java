package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;

import java.awt.geom.AffineTransform;
import java.io.IOException;

/**
 * Sets the current world transformation for a metafile.
 */
public final class SetWorldTransform extends Record {
    /**
     * Null unless set by the constructor or by readFrom; writeTo and apply pass it on as is.
     */
    AffineTransform transform;

    public SetWorldTransform() {
    }

    public SetWorldTransform(AffineTransform transform) {
        this.transform = transform;
    }

    /**
     * Reads the data for this object from the specified byte array and at the specified offset.
     *
     * @param destArray the byte array containing the previously stored data for the object
     * @param startIndex the zero based index of the byte array at which to start retrieving the data.
     * @param sizeInWords the size of the object
     */
    @Override
    public void read(byte[] destArray, int startIndex, int sizeInWords) throws com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException, IOException {
        // The record body is just the 24-byte transform, read from startIndex.
        transform = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.readTransform(destArray, startIndex);
    }

    @Override
    public int getType() {
        return 35;
    }

    @Override
    public int getSize() {
        // 8 + 16 = 24, the same 24 bytes that writeTo advances past.
        return 8 + 16;
    }

    /**
     * Writes the data for the object to the specified byte array at the specified offset.
     *
     * @param destData array to copy data in
     * @param index position to start copying
     * @return count of bytes copied to arrays.
     */
    @Override
    public int write(byte[] destData, int index) {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO.writeTransform(destData, index, transform);
        // Returns the offset after the transform, index + 24, rather than a count.
        return index + 24;
    }

    @Override
    protected void apply(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer renderer, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile metafile, int index) throws com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException {
        // Skipped entirely while text clipping is active, so this record leaves the renderer's
        // user transform as it was.
        if (!renderer.isFitTextToScale()) {
            renderer.setUserTransform(transform);
        }
    }
}
