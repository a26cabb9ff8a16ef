/*
 * Prepares stored path records for shape building. splitSubpaths groups the knot records into
 * subpaths and treats any other record as a boundary. scaleRecords flattens one subpath's knots
 * into a single point array, with each point multiplied by size. PathConverter calls the first,
 * and ShapeFactory passes each resulting group to the second.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathconversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.BezierKnotRecord2;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.PathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class PathRecords {
    /**
     * Splits subpaths.
     * 
     * @param records The path records.
     * @return The sub path records.
     */
    public static ObjectList<ObjectList<BezierKnotRecord2>> splitSubpaths(Iterable<PathRecord> records) {
        if (records == null) {
            throw new ArgumentNullException("records");
        }

        ObjectList<ObjectList<BezierKnotRecord2>> subPaths = new ObjectList<ObjectList<BezierKnotRecord2>>();
        ObjectList<BezierKnotRecord2> currentSubPath = new ObjectList<BezierKnotRecord2>();
        Iterator<PathRecord> iterator = records.iterator();
        try {
            while (iterator.hasNext()) {
                PathRecord record = iterator.next();
                // A record that is not a knot record takes the else branch and ends the current
                // subpath.
                BezierKnotRecord2 knotRecord = TypeHelper.asType(record, BezierKnotRecord2.class);
                if (knotRecord != null) {
                    currentSubPath.addItem(knotRecord);
                } else {
                    // Back-to-back non-knot records, or one at the very start, do not create empty
                    // subpaths: [L, K, K, L, L, K] becomes [[K, K], [K]].
                    if (currentSubPath.size() > 0) {
                        subPaths.addItem(currentSubPath);
                        // A fresh list is needed because the finished one is now held by subPaths.
                        currentSubPath = new ObjectList<BezierKnotRecord2>();
                    }
                }
            }
        } finally {
            if (TypeHelper.isType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Knots after the last boundary have no record after them to close their group, so they
        // are flushed here; with no knots at all the result is empty.
        if (currentSubPath.size() > 0) {
            subPaths.addItem(currentSubPath);
        }

        return subPaths;
    }

    /**
     * Scales the path records.
     * 
     * @param records The records.
     * @param size The scale size.
     * @return The scaled path.
     */
    public static PointF2[] scaleRecords(Iterable<BezierKnotRecord2> records, Size2 size) {
        if (records == null) {
            throw new ArgumentNullException("records");
        }

        ObjectList<PointF2> points = new ObjectList<PointF2>();
        Iterator<BezierKnotRecord2> iterator = records.iterator();
        try {
            while (iterator.hasNext()) {
                BezierKnotRecord2 knot = iterator.next();
                // Points keep knot order and each knot's own point order, so three knots of three
                // points give nine points.
                for (PointF2 p : knot.getPointsF())
                    points.addItem(PointScaler.scalePoint(p.Clone(), size.Clone()).Clone());
            }
        } finally {
            if (TypeHelper.isType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return points.toArray(new PointF2[0]);
    }

    private PathRecords() {
    }
}
