/*
 * Decodes typed values from the inherited byte reader: colors, points, rectangles, matrices and
 * arrays of them, each read as fixed fields in a set order. Per-call boolean flags choose between
 * short and float layouts, and a packed layout stores point coordinates as one- or two-byte
 * unsigned integers. Every method advances the shared stream position, so calls must follow the
 * order in which the data was written.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.c.a.c.Color;

public class FileNameField extends Block
{
    public FileNameField(InputStreamSource stream) {
        super(stream);
    }

    public Color readColor() throws Exception {
        // Channel bytes arrive in blue, green, red, alpha order; each is masked with 0xff so
        // values of 128 and above stay positive instead of sign-extending.
        byte b = readByte();
        byte g = readByte();
        byte r = readByte();
        byte a = readByte();
        return Color.fromArgb(a & 0xff, r & 0xff, g & 0xff, b & 0xff);
    }

    public RectF readFloatRect() throws Exception {
        float left = readFloat();
        float top = readFloat();
        float width = readFloat();
        float height = readFloat();
        return new RectF(left, top, width, height);
    }

    /**
     * Same four-field order as readFloatRect, but each field is a 16-bit short, giving the integer
     * Bounds form.
     */
    public Bounds readShortRect() throws Exception {
        short left = readShort();
        short top = readShort();
        short width = readShort();
        short height = readShort();
        return new Bounds(left, top, width, height);
    }

    public PointF2 readFloatPoint() throws Exception {
        float x = readFloat();
        float y = readFloat();
        return new PointF2(x, y);
    }

    public PathPoint readShortPair() throws Exception {
        short x = readShort();
        short y = readShort();
        return new PathPoint(x, y);
    }

    public PathPoint readIntPair() throws Exception {
        int x = readPackedInt();
        int y = readPackedInt();
        return new PathPoint(x, y);
    }

    // One byte for values below 0x80; otherwise the low seven bits form the high byte of a two-byte value.
    private int readPackedInt() throws Exception {
        byte b0 = readByte();
        // High bit set: the low seven bits become the high byte and the next byte the low one, so
        // 0x81 0x02 gives (1 << 8) + 2 = 258; a single byte such as 0x05 gives 5. Results range
        // from 0 to 32767.
        if ((b0 & 0xFF & 0x80) >> 7 > 0)
            return ((b0 & 0xff & 0x7f) << 8) + (readByte() & 0xff & 0xff);
        else
            return (b0 & 0xff & 0x7f);

    }

    /**
     * Compact mode reads four shorts and widens them to floats, so both branches return a RectF.
     */
    public RectF readRect(boolean compact) throws Exception {
        RectF r;
        if (compact) {
            Bounds b = readShortRect();
            r = new RectF(b.getX(), b.getY(), b.getWidth(), b.getHeight());
        } else
            r = readFloatRect();
        return r;
    }

    public PointF2[] readPoints(boolean packed, boolean compact, int count) throws Exception {
        // A zero count returns an empty array without reading anything; a negative count throws
        // NegativeArraySizeException.
        PointF2[] points = new PointF2[count];
        for (int i = 0; i < count; i++) {
            // When both flags are set, packed takes precedence over compact.
            if (packed) {
                PathPoint pair = readIntPair();
                // Only the first packed point is absolute; each later pair is a delta added to the
                // previous point, so pairs (10,20) then (3,4) give points (10,20) and (13,24).
                if (i == 0)
                    points[i] = new PointF2(pair.getX(), pair.getY());
                else
                    points[i] = new PointF2(points[i - 1].getX() + pair.getX(), points[i - 1].getY() + pair.getY());
            } else if (compact) {
                PathPoint pair = readShortPair();
                points[i] = new PointF2(pair.getX(), pair.getY());
            } else {
                points[i] = readFloatPoint();
            }
        }

        return points;
    }

    public RectF[] readRects(boolean compact, int count) throws Exception {
        RectF[] rects = new RectF[count];

        for (int i = 0; i < count; i++) {
            if (compact) {
                Bounds b = readShortRect();
                rects[i] = new RectF(b.getX(), b.getY(), b.getWidth(), b.getHeight());
            } else {
                rects[i] = readFloatRect();
            }
        }

        return rects;
    }

    /**
     * The six floats are read in the same order in which they are passed to the Matrix2
     * constructor.
     */
    public Matrix2 readMatrix() throws Exception {
        float m11 = readFloat();
        float m12 = readFloat();
        float m21 = readFloat();
        float m22 = readFloat();
        float m31 = readFloat();
        float m32 = readFloat();
        return new Matrix2(m11, m12, m21, m22, m31, m32);
    }
}
