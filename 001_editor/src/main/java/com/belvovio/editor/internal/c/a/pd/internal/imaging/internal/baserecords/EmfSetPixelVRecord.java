/*
 * Holds a single point and color, read from and written to a 12-byte payload: an 8-byte point
 * followed by a 4-byte color. It defines no rendering of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.awt.Color;
import java.awt.Point;
import java.io.IOException;

public final class EmfSetPixelVRecord extends Record {
    Point point;
    Color color;

    @Override
    public void read(byte[] data, int startIndex, int recordSize) throws ImageFormatException, IOException {
        this.point = BinaryIO.readPoint(data, startIndex);
        startIndex += 8;
        this.color = BinaryIO.readColor(data, startIndex);
    }

    @Override
    public int getRecordType() {
        return 0x0000000F;
    }

    @Override
    public int getDataSize() {
        // Three 4-byte values, two for the point and one for the color, matching what read and
        // write handle.
        int size = 3;
        size *= 4;
        return size;
    }

    @Override
    public int write(byte[] buffer, int offset) {
        BinaryIO.writePoint(buffer, offset, this.point);
        offset += 8;
        BinaryIO.writeColor(buffer, offset, this.color);
        offset += 4;

        // Returns offset plus 12, the same size getDataSize reports, so callers can chain the next
        // write after it.
        return offset;
    }

}
