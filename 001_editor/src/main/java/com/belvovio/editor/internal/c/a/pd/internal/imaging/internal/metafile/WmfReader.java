package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Reads the little-endian fields of the records of a Windows metafile (WMF). Coordinates are
 * 16-bit, and the records store them in reverse order: a point as y then x, a size as height then
 * width, a rectangle as bottom, right, top, left.
 */
class WmfReader extends BinaryReader2 {
    WmfReader(Stream2 stream) {
        super(stream);
    }

    /** The 32-bit size of a record, in 16-bit words, header included. */
    int readRecordSize() {
        return readInt32();
    }

    PointF2 readPoint() {
        short y = readInt16();
        short x = readInt16();
        return new PointF2(x, y);
    }

    SizeF2 readSize() {
        short height = readInt16();
        short width = readInt16();
        return new SizeF2(width, height);
    }

    RectangleF2 readRectangle() {
        short bottom = readInt16();
        short right = readInt16();
        short top = readInt16();
        short left = readInt16();
        return RectangleF2.fromLeftTopRightBottom(left, top, right, bottom);
    }

    /** A Rect object, stored in plain order: left, top, right, bottom (the META_EXTTEXTOUT clip). */
    RectangleF2 readRect() {
        short left = readInt16();
        short top = readInt16();
        short right = readInt16();
        short bottom = readInt16();
        return RectangleF2.fromLeftTopRightBottom(left, top, right, bottom);
    }

    /** A rectangle stored as height, width, y and x (the destination of the bit-block records). */
    RectangleF2 readSizedRectangle() {
        short height = readInt16();
        short width = readInt16();
        short y = readInt16();
        short x = readInt16();
        return new RectangleF2(x, y, width, height);
    }

    /** A COLORREF: red, green, blue and a reserved byte. */
    DrawingColor readColor() {
        int r = readByte() & 0xFF;
        int g = readByte() & 0xFF;
        int b = readByte() & 0xFF;
        readByte();
        return new DrawingColor(r, g, b);
    }

    /** The points of a polygon or polyline: their 16-bit count, then each point as x and y. */
    PointF2[] readPolyPolygonPoints() {
        int count = readInt16();
        PointF2[] points = new PointF2[count];
        for (int i = 0; i < count; i++) {
            short x = readInt16();
            short y = readInt16();
            points[i] = new PointF2(x, y);
        }
        return points;
    }

    /**
     * The polygons of a poly-polygon: their 16-bit count, the point count of each, then all the
     * points as x and y.
     */
    PointF2[][] readPolyPolylinePoints() {
        int polygonCount = readUInt16();
        int[] counts = new int[polygonCount];
        for (int i = 0; i < polygonCount; i++) {
            counts[i] = readUInt16();
        }
        PointF2[][] polygons = new PointF2[polygonCount][];
        for (int i = 0; i < polygonCount; i++) {
            polygons[i] = new PointF2[counts[i]];
            for (int j = 0; j < counts[i]; j++) {
                short x = readInt16();
                short y = readInt16();
                polygons[i][j] = new PointF2(x, y);
            }
        }
        return polygons;
    }

    /** A text of a fixed byte length, ending at the first zero byte, decoded with the encoding. */
    String readString(int length, TextEncoding encoding) {
        byte[] data = readByteArray(length);
        int end = 0;
        while (end < data.length && data[end] != 0) {
            end++;
        }
        byte[] text = new byte[end];
        System.arraycopy(data, 0, text, 0, end);
        return encoding.decode(text);
    }
}
