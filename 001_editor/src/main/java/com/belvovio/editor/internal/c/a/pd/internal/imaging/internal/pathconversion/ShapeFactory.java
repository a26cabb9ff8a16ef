/*
 * Builds one Bezier shape from a subpath's knot records, and turns one Bezier shape back into
 * records. Reading multiplies each stored point by size and writing divides by it, so stored
 * coordinates are fractions of size: with width 200, x 50 is written as 0.25 and read back as 50.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.BezierKnotRecord2;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.LengthRecord2;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.PathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.shapes2.BezierPath;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ShapeFactory {
    /**
     * Creates a shape from the given records.
     * 
     * @param records The records.
     * @param size The scale size.
     * @return The shape.
     */
    public static Shape2 fromRecords(ObjectList<BezierKnotRecord2> records, Size2 size) {
        if (records == null) {
            throw new ArgumentNullException("records");
        }

        if (records.size() == 0) {
            throw new ArgumentException("records empty");
        }

        // The closed flag of the whole shape comes from the first knot alone; the flags of later
        // knots are not read.
        return new BezierPath(PathRecords.scaleRecords(records, size), records.get_Item(0).isClosed());
    }

    /**
     * Convert to records.
     * 
     * @param shape The shape to convert.
     * @param size The image size.
     * @return The records.
     */
    public static ObjectList<PathRecord> bezierToRecords(BezierPath shape, Size2 size) {
        if (shape == null) {
            throw new ArgumentNullException("shape");
        }

        PointF2[] points = shape.getPoints();
        // Each knot holds three consecutive points, so 9 points give 3 knots; the count is then
        // masked to its low 16 bits.
        int pointCount = points.length / 3 & 0xffff;
        ObjectList<PathRecord> records = new ObjectList<PathRecord>();
        // A shape with no knots produces no records at all, not even a length record.
        if ((pointCount & 0xffff) == 0) {
            return records;
        }

        LengthRecord2 lengthRecord = new LengthRecord2();
        lengthRecord.setClosed(shape.isClosed());
        lengthRecord.setLength(pointCount);
        records.addItem(lengthRecord);
        // Every knot copies the shape's closed flag, matching the length record, and stores its
        // three points divided by size.
        for (int i = 0; i < points.length; i += 3) {
            BezierKnotRecord2 knotRecord = new BezierKnotRecord2();
            knotRecord.setClosed(shape.isClosed());
            knotRecord.setPointsF(PointScaler.scalePoints(size.Clone(), points[i].Clone(), points[i + 1].Clone(), points[i + 2].Clone()));
            records.addItem(knotRecord);
        }

        return records;
    }

    private ShapeFactory() {
    }
}
