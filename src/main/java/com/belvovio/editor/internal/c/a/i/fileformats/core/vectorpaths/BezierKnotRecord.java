package com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.drawing.PointConverter;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

/**
 * Bezier knot record: the preceding control point, the anchor point and the leaving control point
 * of one knot, each as two 32-bit fixed-point values (vertical first, as stored).
 */
public class BezierKnotRecord extends VectorPathRecord {

    // the knot points start at byte 2, each coordinate takes 4 bytes
    private static final int knotsOffset = 2;
    private static final int coordinateSize = 4;

    private boolean closed;
    private boolean linked;
    private Point[] points;

    public BezierKnotRecord() {
    }

    /**
     * The 16-bit type at bytes 0-1 must be one of the four knot types (1, 2, 4, 5); any other value
     * throws.
     */
    public BezierKnotRecord(byte[] data) {
        switch (ByteConverter2.toInt16(data, 0)) {
            case VectorPathType.ClosedSubpathBezierKnotLinked:
                this.closed = true;
                this.linked = true;
                break;
            case VectorPathType.ClosedSubpathBezierKnotUnlinked:
                this.closed = true;
                this.linked = false;
                break;
            case VectorPathType.OpenSubpathBezierKnotLinked:
                this.closed = false;
                this.linked = true;
                break;
            case VectorPathType.OpenSubpathBezierKnotUnlinked:
                this.closed = false;
                this.linked = false;
                break;
            default:
                throw new ArgumentException("Incorrect data for BezierKnotRecord creation");
        }

        this.points = new Point[3];
        for (int i = 0, offset = knotsOffset; i < this.points.length; i++) {
            int x = ByteConverter2.readInt32(data, offset);
            offset += coordinateSize;
            int y = ByteConverter2.readInt32(data, offset);
            offset += coordinateSize;
            this.points[i] = new Point(x, y);
        }
    }

    /**
     * The three points as they are stored; the array is the record's own.
     */
    public final Point[] getPoints() {
        return this.points;
    }

    public final void setPoints(Point[] value) {
        if (value.length != 3) {
            throw new ArgumentException("Length of point array must be 3. Bezier Knot Record uses 3 points.");
        }
        this.points = value;
    }

    /**
     * The three points as floats; setting rounds them to the stored integers.
     */
    public final PointF[] getPathPoints() {
        return PointConverter.toPointFs(this.points);
    }

    public final void setPathPoints(PointF[] value) {
        setPoints(PointConverter.toRoundedPoints(value));
    }

    public final boolean isClosed() {
        return closed;
    }

    public final void setClosed(boolean value) {
        closed = value;
    }

    public final boolean isLinked() {
        return linked;
    }

    public final void setLinked(boolean value) {
        linked = value;
    }

    @Override
    public short getType() {
        if (closed) {
            return linked ? VectorPathType.ClosedSubpathBezierKnotLinked : VectorPathType.ClosedSubpathBezierKnotUnlinked;
        }
        return linked ? VectorPathType.OpenSubpathBezierKnotLinked : VectorPathType.OpenSubpathBezierKnotUnlinked;
    }

    @Override
    public byte[] toBytes() {
        byte[] bytes = new byte[getRecordLength()];
        // The type codes fit in the second byte of the 16-bit field.
        bytes[1] = (byte) getType();
        for (int i = 0; i < 3; i++) {
            ByteConverter2.writeInt32(this.points[i].getX(), bytes, knotsOffset + 2 * coordinateSize * i);
            ByteConverter2.writeInt32(this.points[i].getY(), bytes, knotsOffset + 2 * coordinateSize * i + coordinateSize);
        }
        return bytes;
    }
}
