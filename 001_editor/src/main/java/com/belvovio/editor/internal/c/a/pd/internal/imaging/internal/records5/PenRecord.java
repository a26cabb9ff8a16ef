/*
 * Stores a simple pen as a fixed 20-byte body: handle, width, style, a reserved 4-byte slot and a
 * color. read skips the reserved slot and write fills it with zero, so both directions match
 * getSize. render builds a stroke from width and style, pairs it with the color in a PatternBrush
 * and registers it under the handle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.PatternBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.awt.Color;
import java.awt.Stroke;
import java.io.IOException;

public final class PenRecord extends Record {
    int handle;
    int width;
    int style;
    Color color;

    @Override
    public void setValues(int[] indices) {
        this.handle = getValueAt(indices, this.handle);
    }

    @Override
    public void read(byte[] data, int offset, int length) throws ImageFormatException, IOException {
        this.handle = BinaryIO.readInt(data, offset);
        offset += 4;
        this.width = BinaryIO.readInt(data, offset);
        offset += 4;
        this.style = BinaryIO.readInt(data, offset);
        // Advances 8 rather than 4 to step over the reserved int that sits between style and
        // color.
        offset += 8;
        this.color = BinaryIO.readColor(data, offset);
        offset += 4;
    }

    @Override
    public int getType() {
        return 38;
    }

    @Override
    public int getSize() {
        // The size is fixed at five 4-byte fields, counting the reserved one.
        return 20;
    }

    @Override
    public int write(byte[] data, int offset) {
        BinaryIO.writeInt(data, offset, this.handle);
        offset += 4;
        BinaryIO.writeInt(data, offset, this.width);
        offset += 4;
        BinaryIO.writeInt(data, offset, this.style);
        offset += 4;
        // The reserved slot is always written as zero, and read never keeps its value.
        BinaryIO.writeInt(data, offset, 0);
        offset += 4;
        BinaryIO.writeColor(data, offset, this.color);
        offset += 4;
        return offset;
    }

    @Override
    public void render(MetafileRenderer renderer, Metafile metafile, int indent) throws ImageFormatException {
        Stroke stk = PatternBrush.createStroke(this.width, this.style);
        PatternBrush brush = new PatternBrush(stk, this.color);
        renderer.putObject(this.handle, brush);
    }
}
