/*
 * Holds a handle and a FillStyle, with the style stored in its extended encoding after a 4-byte
 * handle; read, write and getSize all follow that one layout. Rendering converts the style into a
 * brush and registers it with the renderer under the handle, where later records can use it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.FillStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.io.IOException;

public final class ObjectRecord extends Record {
    int handle;
    FillStyle brush;

    public ObjectRecord() {
    }

    public ObjectRecord(FillStyle brush, int handle) {
        this.handle = handle;
        this.brush = brush;
    }

    @Override
    public void read(byte[] data, int offset, int length) throws ImageFormatException, IOException {
        this.handle = BinaryIO.readInt(data, offset);
        offset += 4;
        this.brush = new FillStyle();
        // readFromExtended returns the number of bytes consumed; offset is advanced, but nothing
        // else follows in this record.
        offset += this.brush.readFromExtended(data, offset);
    }

    @Override
    public void setValues(int[] indices) {
        this.handle = getValueAt(indices, this.handle);
    }

    @Override
    public int getType() {
        return 39;
    }

    @Override
    public int getSize() {
        // 4 bytes for the handle plus whatever the extended brush encoding needs.
        return 4 + this.brush.getExtendedSize();
    }

    @Override
    public int write(byte[] data, int offset) {
        BinaryIO.writeInt(data, offset, this.handle);
        offset += 4;
        // writeToExtended returns the offset after its bytes, which becomes the end of this
        // record.
        offset = this.brush.writeToExtended(data, offset);
        return offset;
    }

    @Override
    public void render(MetafileRenderer renderer, Metafile metafile, int indent) throws ImageFormatException {
        renderer.putObject(this.handle, this.brush.toBrush());
    }
}
