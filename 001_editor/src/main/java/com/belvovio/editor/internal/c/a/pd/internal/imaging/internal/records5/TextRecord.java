/*
 * Holds a handle and a Palette read from the bytes after a 4-byte handle; write emits the same two
 * parts in the same order, and getSize adds their lengths.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.Palette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.io.IOException;

public final class TextRecord extends Record {
    int handle;
    Palette font;

    @Override
    public void read(byte[] data, int offset, int length) throws ImageFormatException, IOException {
        this.handle = BinaryIO.readInt(data, offset);
        offset += 4;
        this.font = new Palette();
        // readFrom returns the bytes consumed, so offset moves past the palette.
        offset += this.font.readFrom(data, offset);
    }

    @Override
    public void setValues(int[] indices) {
        this.handle = getValueAt(indices, this.handle);
    }

    @Override
    public int getType() {
        return 49;
    }

    @Override
    public int getSize() {
        // A null palette counts as 0 bytes here, but write calls writeTo on it, so write needs
        // font to be set.
        return 4 + (this.font != null ? this.font.getSize() : 0);
    }

    @Override
    public int write(byte[] data, int offset) {
        BinaryIO.writeInt(data, offset, this.handle);
        offset += 4;
        // writeTo returns the offset after the palette, which is the end of the record.
        offset = this.font.writeTo(data, offset);
        return offset;
    }
}
