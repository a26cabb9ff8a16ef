package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.awt.Color;
import java.awt.Point;
import java.io.IOException;

/**
 * EMR_EXTFLOODFILL (type 53): the start point (two 32-bit coordinates), the colour and the fill mode
 * (0 = fill up to the border colour, 1 = fill the area of that colour), 16 bytes. Like EmfSetPixelV
 * it is kept for writing and draws nothing when played: a flood fill needs the device pixels back.
 */
public final class EmfExtFloodFillRecord extends Record {
    Point point;
    Color color;
    int mode;

    @Override
    public void read(byte[] data, int startIndex, int recordSize) throws ImageFormatException, IOException {
        this.point = BinaryIO.readPoint(data, startIndex);
        startIndex += 8;
        this.color = BinaryIO.readColor(data, startIndex);
        startIndex += 4;
        this.mode = BinaryIO.readInt32(data, startIndex);
    }

    @Override
    public int getRecordType() {
        return 53;
    }

    @Override
    public int getDataSize() {
        return 16;
    }

    @Override
    public int write(byte[] buffer, int offset) {
        BinaryIO.writePoint(buffer, offset, this.point);
        offset += 8;
        BinaryIO.writeColor(buffer, offset, this.color);
        offset += 4;
        BinaryIO.writeInt32(buffer, offset, this.mode);
        offset += 4;

        return offset;
    }
}
