/*
 * Converts between lists of Bezier knot records and Bezier shapes in both directions.
 * toBezierShape flattens one subpath's knot records into a point array through BezierKnotPaths and
 * wraps it in a shape. toRecords walks a shape's points three at a time, normalizes each triple
 * against an image size with PointScaler, and emits a length record followed by one knot record
 * per triple.
 */
package com.belvovio.editor.internal.c.a.i.internal.beziershapes;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.Shape;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.BezierKnotRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.LengthRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.VectorPathRecord;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.shapes.BezierShape;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class BezierShapeConverter {

    /**
     * Null and empty lists are rejected before conversion. The closed flag of the new shape comes
     * from the first record only, so the flags on later records are ignored.
     */
    public static Shape toBezierShape(List<BezierKnotRecord> records) {
        if (records == null) {
            throw new ArgumentNullException("records");
        }
        if (records.size() == 0) {
            throw new ArgumentException("records empty");
        }

        PointF[] bezierPoints = BezierKnotPaths.toBezierPoints(records);

        return new BezierShape(bezierPoints, records.get_Item(0).isClosed());
    }

    public static List<VectorPathRecord> toRecords(BezierShape shape, Size size) {
        if (shape == null) {
            throw new ArgumentNullException("shape");
        }

        PointF[] points = shape.getPoints();
        // Record count is kept as an unsigned 16-bit value.
        int recordCount = points.length / 3 & 0xffff;
        List<VectorPathRecord> records = new List<VectorPathRecord>();
        if ((recordCount & 0xffff) == 0) {
            return records;
        }

        LengthRecord lengthRecord = new LengthRecord();
        lengthRecord.setClosed(shape.isClosed());
        lengthRecord.setRecordCount(recordCount);
        records.addItem(lengthRecord);

        // Each iteration consumes points i, i+1 and i+2, so the array length has to be a multiple
        // of three for the last iteration to stay in bounds.
        for (int i = 0; i < points.length; i += 3) {
            BezierKnotRecord knotRecord = new BezierKnotRecord();
            knotRecord.setClosed(shape.isClosed());

            PointF[] bezierPoints = new PointF[] {
                points[i].Clone(),
                points[i + 1].Clone(),
                points[i + 2].Clone()
            };
            // Normalizing divides by the size, so a point (50, 25) with a 100 by 50 size becomes
            // (0.5, 0.5).
            PointF[] normalizedPoints = PointScaler.normalizeAll(size.Clone(), bezierPoints);
            knotRecord.setPathPoints(normalizedPoints);
            records.addItem(knotRecord);
        }

        return records;
    }

    private BezierShapeConverter() {
    }
}
