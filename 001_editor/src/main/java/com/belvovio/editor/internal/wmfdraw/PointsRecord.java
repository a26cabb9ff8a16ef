/*
 * Base for records holding a counted list of 16-bit points; subclasses supply the record type and
 * play.
 */
package com.belvovio.editor.internal.wmfdraw;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.wmf.base.WmfRecord2;

import java.awt.Point;
import java.io.IOException;

public abstract class PointsRecord extends WmfRecord2 {
    protected Point[] points;

    protected PointsRecord() {
    }

    protected PointsRecord(Point[] points) {
        this.points = points;
    }

    /**
     * Each point takes 4 bytes after the unsigned count word, so 3 points need 12 bytes. The long
     * multiply avoids int overflow. The check comes before allocation, so an oversized count
     * throws instead of allocating.
     */
    @Override
    public void read(byte[] data, int offset, int length) throws EmfException2, IOException {
        int count = BinaryReader2.readUnsignedShort(data, offset);
        offset += 2;
        if (count < 0 || count * 4L > data.length - offset) {
            throw new EmfException2("MetafileImage broken.");
        }
        this.points = new Point[count];

        for (int pointIndex = 0; pointIndex < count; ++pointIndex) {
            this.points[pointIndex] = BinaryReader2.readPoint16(data, offset);
            offset += 4;
        }

    }
}
