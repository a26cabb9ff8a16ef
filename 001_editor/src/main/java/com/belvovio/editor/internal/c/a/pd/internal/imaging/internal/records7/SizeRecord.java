/*
 * Base for records whose payload is a width and height stored in 8 bytes. read decodes the size at
 * the given position, write encodes it and returns the position past it, and subclasses supply the
 * record type and what applying does.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import java.awt.Dimension;
import java.io.IOException;

public abstract class SizeRecord extends Record {
    protected Dimension size;

    @Override
    public void read(byte[] buffer, int position, int length) throws ImageFormatException, IOException {
        this.size = BinaryIO.readDimension(buffer, position);
    }

    @Override
    public int getDataSize() {
        return 8;
    }

    @Override
    public int write(byte[] buffer, int bufferPosition) {
        // Size is set by read, a subclass constructor or setSize, and write uses whichever
        // assignment came last.
        BinaryIO.writeDimension(buffer, bufferPosition, size);
        bufferPosition += 8;
        return bufferPosition;
    }

    /**
     * Replaces the stored size with the given object itself rather than a copy.
     */
    public void setSize(Dimension size) {
        this.size = size;
    }
}
