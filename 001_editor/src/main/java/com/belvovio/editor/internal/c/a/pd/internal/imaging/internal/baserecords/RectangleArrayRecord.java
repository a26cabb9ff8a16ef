/*
 * Reads, sizes, writes and draws a record made of a fixed 32-byte block followed by a run of
 * WideTextRecord segments; the block holds a rectangle, a style int, two little-endian floats and
 * a segment count. read fills the fields in that order and builds each segment from the bytes that
 * follow, moving ahead by the length each segment reports. write lays out the same order, and
 * getSize must match it. Subclasses choose through isRelative how each segment encodes its
 * positions, and render hands the segments, style and offsets to the renderer's text-run drawing.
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

public abstract class RectangleArrayRecord extends Record {
    Rectangle bounds;
    int style;
    float offsetX;
    float offsetY;
    WideTextRecord[] segments;

    @Override
    public void read(byte[] data, int offset, int length) throws ImageFormatException, IOException {
        this.bounds = BinaryIO.readRectangle(data, offset);
        offset += 16;
        this.style = BinaryIO.readInt(data, offset);
        offset += 4;
        // The two floats are decoded with an explicit little-endian buffer over just these 8 bytes
        // rather than through BinaryIO.
        ByteBuffer bb = ByteBuffer.wrap(data, offset, 8).order(ByteOrder.LITTLE_ENDIAN);
        this.offsetX = bb.getFloat();
        this.offsetY = bb.getFloat();
        offset += 8;
        int count = BinaryIO.readInt(data, offset);
        offset += 4;
        // Rejects a negative count and any count larger than the bytes left, so a corrupt count
        // cannot allocate a huge array; for example, with 40 bytes remaining, a count of 41 fails.
        if (count < 0 || count > data.length - offset) {
            throw new IOException("Invalid segment count: " + count);
        }
        this.segments = new WideTextRecord[count];
        for (int i = 0; i < count; i++) {
            this.segments[i] = new WideTextRecord();
            // Each segment returns how many bytes it consumed, which moves offset to the start of
            // the next segment.
            offset += this.segments[i].read(data, offset, -8, this.isRelative());
        }
    }

    protected abstract boolean isRelative();

    @Override
    public int getSize() {
        int segmentsSize = 0;
        if (this.segments != null) {
            for (int i = 0; i < this.segments.length; i++) {
                // The running total so far is passed to each segment, so a segment's size can
                // depend on where it lands in the record.
                segmentsSize += this.segments[i].size(this.isRelative(), segmentsSize);
            }
        }
        // 32 is the fixed block: 16 for the rectangle, 4 for the style, 8 for the two floats and 4
        // for the count.
        return 32 + segmentsSize;
    }

    @Override
    public int write(byte[] data, int offset) {
        // Marks the 8 bytes before offset as the record start; each segment is given its position
        // relative to that point.
        int headerOffset = offset - 8;
        BinaryIO.writeRectangle(data, offset, this.bounds);
        offset += 16;
        BinaryIO.writeInt(data, offset, this.style);
        offset += 4;
        ByteBuffer bb = ByteBuffer.wrap(data, offset, 8).order(ByteOrder.LITTLE_ENDIAN);
        bb.putFloat(this.offsetX);
        bb.putFloat(this.offsetY);
        offset += 8;
        // Unlike getSize, this needs segments to be set, either by read or by a subclass.
        BinaryIO.writeInt(data, offset, this.segments.length);
        offset += 4;
        for (int i = 0; i < this.segments.length; i++) {
            offset = this.segments[i].write(data, offset, offset - headerOffset, this.isRelative());
        }
        return offset;
    }

    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int indent) throws ImageFormatException {
        renderer.drawTextRuns(metafile, this.segments, this.style, this.offsetX, this.offsetY);
    }
}
