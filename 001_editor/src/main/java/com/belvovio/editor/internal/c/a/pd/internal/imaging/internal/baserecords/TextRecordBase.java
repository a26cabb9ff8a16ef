/*
 * Abstract base for text records. It reads and writes a 16-byte bounds rectangle, a 4-byte flags
 * value, and the x and y reference coordinates as little-endian floats, followed by a
 * WideTextRecord body whose encoding depends on the subclass's isWide. render passes the metafile,
 * text, flags and coordinates to the renderer's drawText.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.WideTextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.awt.Rectangle;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class TextRecordBase extends Record {
    protected Rectangle bounds;
    protected int flags;
    protected float x;
    protected float y;
    protected WideTextRecord text;

    @Override
    public void read(byte[] data, int startIndex, int recordSize) throws ImageFormatException, IOException {
        this.bounds = BinaryIO.readRectangle(data, startIndex);
        startIndex += 16;
        this.flags = BinaryIO.readInt(data, startIndex);
        startIndex += 4;
        // Little-endian order must be set explicitly because a wrapped ByteBuffer defaults to
        // big-endian; the buffer is positioned at startIndex, so both floats are read from there.
        ByteBuffer buf = ByteBuffer.wrap(data, startIndex, 8).order(ByteOrder.LITTLE_ENDIAN);
        this.x = buf.getFloat();
        this.y = buf.getFloat();
        startIndex += 8;
        this.text = new WideTextRecord();
        // The value returned by the text reader is added to the read position as the number of
        // bytes it consumed.
        int n = this.text.read(data, startIndex, -8, isWide());
        startIndex += n;
    }

    @Override
    public int getDataSize() {
        // The fixed part is 28 bytes (16 for bounds, 4 for flags, 8 for the two floats), and the
        // text body adds the rest.
        return 4 * 7 + this.text.size(isWide(), 7 * 4);
    }

    @Override
    public int write(byte[] buffer, int offset) {
        BinaryIO.writeRectangle(buffer, offset, this.bounds);
        offset += 16;
        BinaryIO.writeInt(buffer, offset, this.flags);
        offset += 4;

        ByteBuffer buf = ByteBuffer.wrap(buffer, offset, 8).order(ByteOrder.LITTLE_ENDIAN);
        buf.putFloat(this.x);
        buf.putFloat(this.y);
        offset += 8;
        return this.text.write(buffer, offset, 4 * 9, isWide());
    }

    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int repeatCount)
            throws ImageFormatException {
        renderer.drawText(metafile, this.text, this.flags, x, y);
    }

    /**
     * Must give the same answer across read, getDataSize and write for one record, or the layouts
     * and sizes they use will disagree.
     */
    protected abstract boolean isWide();
}
