/*
 * Reads, writes and draws a rounded-rectangle record whose payload is a 16-byte rectangle followed
 * by an 8-byte corner size. read and write walk that layout in the same order, and getDataSize
 * reports its 24 bytes. render builds a Java rounded rectangle from both fields, fills it, and
 * then outlines it only when the renderer reports isFillChanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;

public final class EmfRoundRectRecord extends Record {
    Rectangle bounds;
    Dimension cornerSize;

    @Override
    public void read(byte[] data, int startIndex, int recordSize) throws ImageFormatException, IOException {
        this.bounds = BinaryIO.readRectangle(data, startIndex);
        startIndex += 16;
        this.cornerSize = BinaryIO.readDimension(data, startIndex);
        startIndex += 8;
    }

    @Override
    public int getRecordType() {
        return 0x0000002C;
    }

    @Override
    public int getDataSize() {
        // Six 4-byte values, four for the rectangle and two for the corner size, give the 24 bytes
        // that write emits.
        int size = 6;
        size *= 4;
        return size;
    }

    @Override
    public int write(byte[] buffer, int offset) {
        BinaryIO.writeRectangle(buffer, offset, this.bounds);
        offset += 16;
        BinaryIO.writeDimension(buffer, offset, this.cornerSize);
        offset += 8;

        // The result is offset plus 24, the first byte after this payload, so the next record can
        // be written from there.
        return offset;
    }

    /**
     * EMR_ROUNDRECT: filled with the brush, and outlined only when the outline differs from the fill.
     */
    @Override
    protected void render(MetafileRenderer renderer, Metafile metafile, int repeatCount)
            throws ImageFormatException {
        // Corner width and height become the arc width and height of the Java shape; both fields
        // must be set before render, or this dereferences null.
        Shape shape = new RoundRectangle2D.Float(bounds.x, bounds.y, bounds.width, bounds.height, cornerSize.width, cornerSize.height);

        renderer.fillShape(shape);
        if (renderer.isFillChanged()) {
            renderer.drawShape(shape);
        }
    }
}
