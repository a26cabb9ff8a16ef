/*
 * Groups vector path records into subpaths and flattens knot records into a point array for
 * BezierShapeConverter. splitSubpaths keeps each run of consecutive knot records as one subpath
 * and treats any other record as a separator. toBezierPoints concatenates the path points of one
 * subpath in record order and adjusts the start of the array before returning it.
 */
package com.belvovio.editor.internal.c.a.i.internal.beziershapes;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.BezierKnotRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.VectorPathRecord;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public final class BezierKnotPaths {

    /**
     * For example, [length, K1, K2, length, K3] gives [[K1, K2], [K3]]. Adjacent or leading
     * non-knot records add no empty group, and empty input gives an empty list.
     */
    public static List<List<BezierKnotRecord>> splitSubpaths(IGenericEnumerable<VectorPathRecord> records) {
        if (records == null) {
            throw new ArgumentNullException("records");
        }

        List<List<BezierKnotRecord>> subpaths = new List<List<BezierKnotRecord>>();
        List<BezierKnotRecord> subpath = new List<BezierKnotRecord>();
        Iterator<VectorPathRecord> iterator = records.iterator();
        try {
            while (iterator.hasNext()) {
                BezierKnotRecord record = TypeHelper.tryCast(iterator.next(), BezierKnotRecord.class);
                if (record != null) {
                    subpath.addItem(record);
                } else if (subpath.size() > 0) {
                    subpaths.addItem(subpath);
                    // A new list is started because the finished one is now held by subpaths and
                    // must not receive later knots.
                    subpath = new List<BezierKnotRecord>();
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // The last run has no trailing separator, so it is added here.
        if (subpath.size() > 0) {
            subpaths.addItem(subpath);
        }

        return subpaths;
    }

    public static PointF[] toBezierPoints(IGenericEnumerable<BezierKnotRecord> records) {
        if (records == null) {
            throw new ArgumentNullException("records");
        }

        List<PointF> points = new List<PointF>();
        Iterator<BezierKnotRecord> iterator = records.iterator();
        try {
            while (iterator.hasNext()) {
                points.addRange(iterator.next().getPathPoints());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Prepend copies of the last two points.
        if (points.size() > 1) {
            // After this insert the list is one element longer, so size() - 2 on the next line
            // reaches the original second-to-last point. For example, A, B, C becomes B, C, A, B,
            // C. A single point gets nothing prepended.
            points.insertItem(0, points.get_Item(points.size() - 1).Clone());
            points.insertItem(0, points.get_Item(points.size() - 2).Clone());
        }

        return points.toArray(new PointF[0]);
    }

    private BezierKnotPaths() {
    }
}
