/*
 * Reads a point list. read skips three bytes, fixes the offset at 82 and calls readPoints.
 * readPoints reads a count and all coordinate pairs, then one flag byte per point, and returns the
 * array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;

public class PathRecord extends Record {
    @Override
    public void read(LayeredImageSource reader) {
        reader.getStream().seek(3, 1);
        setOffset(82);
        readPoints(reader);
    }

    protected static PathPoint[] readPoints(LayeredImageSource reader) {
        DataReader image = reader.getImage();
        int count = image.readInt32();
        reader.getStream().seek(11, 1);
        PathPoint[] points = new PathPoint[count];
        // Coordinates are Int16 values divided by 1000, so 1500 becomes 1.5.
        for (int i = 0; (i & 0xFFFF) < count; i++) {
            points[i & 0xFFFF] = new PathPoint();
            points[i & 0xFFFF].setX(image.readInt16() / 1000F);
            points[i & 0xFFFF].setY(image.readInt16() / 1000F);
        }

        for (int i = 0; (i & 0xFFFF) < count; i++) {
            byte kind = image.readByte();
            PathPoint point = points[i & 0xFFFF];
            // Bit 3 marks closed, bits 6-7 give the kind and bits 4-5 the flags. For example, 0x58
            // gives closed, kind 1 and flags 1.
            point.setClosed(((kind & 0xFF) & 8) > 0);
            point.setKind(((kind & 0xFF) & 192) >> 6);
            point.setFlags(((kind & 0xFF) & 48) >> 4);
        }

        return points;
    }
}
