/*
 * Holds a handle, a FontRecord and a trailing byte array, and when rendered turns them into a
 * TextFont registered under that handle. read and write handle the fields in the same order (a
 * 4-byte handle, the font block, then the raw bytes), and getSize adds the same three parts. The
 * trailing bytes are carried through unchanged. The LogFont constructor starts with an empty byte
 * array, so getSize and write work without a prior read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.FontRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.LogFont;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.TextFont;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.io.IOException;

public final class BitmapRecord extends Record {
    int handle;
    FontRecord bitmap;
    byte[] pixels;

    public BitmapRecord() {
    }

    public BitmapRecord(LogFont font, int handle) {
        this.handle = handle;
        this.bitmap = new FontRecord(font);
        this.pixels = new byte[0];
    }

    @Override
    public void setValues(int[] indices) {
        // Remaps the stored handle through getValueAt with the given indices.
        this.handle = getValueAt(indices, this.handle);
    }

    @Override
    public void read(byte[] data, int offset, int length) throws ImageFormatException, IOException {
        this.handle = BinaryIO.readInt(data, offset);
        offset += 4;
        this.bitmap = new FontRecord();
        // FontRecord.read returns the bytes it consumed, so offset moves past the font block.
        offset += this.bitmap.read(data, offset);
        // The size of the trailing array is length minus the offset reached after the font block.
        this.pixels = new byte[length - offset];
        System.arraycopy(data, offset, this.pixels, 0, length - offset);
    }

    @Override
    public int getType() {
        return 82;
    }

    @Override
    public int getSize() {
        return 4 + this.bitmap.getSize() + this.pixels.length;
    }

    @Override
    public void render(MetafileRenderer renderer, Metafile metafile, int indent) throws ImageFormatException {
        TextFont font = new TextFont(renderer, this.bitmap);
        // Registers the font in the renderer's object table under handle; nothing is drawn here.
        renderer.putObject(this.handle, font);
    }

    @Override
    public int write(byte[] data, int offset) {
        BinaryIO.writeInt(data, offset, this.handle);
        offset += 4;
        offset = this.bitmap.write(data, offset);
        System.arraycopy(this.pixels, 0, data, offset, this.pixels.length);
        return offset + this.pixels.length;
    }
}
