/*
 * Produces a copy of a path in which, when the given transform's isValid check returns false, the
 * transform is applied and every point is rounded to whole pixels; in every case the copy is then
 * flattened to line segments with a flatness of 0.25.
 */
package com.belvovio.editor.internal.pd.internal.imaging.internal.paint;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.PathData;

public class PathAligner {

    public static GraphicsPath2 alignPath(GraphicsPath2 path, Matrix2 transform) {
        // The path is deep-cloned so that transforming, rounding and flattening never change the
        // caller's path.
        GraphicsPath2 alignedPath = (GraphicsPath2) path.deepClone();
        if (!transform.isValid()) {
            alignedPath.transform(transform);
            PathData data = alignedPath.getPathData();
            PointF2[] alignedPoints = data.getPoints();
            for (PointF2 point : alignedPoints) {
                // Math.round snaps each coordinate to the nearest integer, so 3.4 becomes 3 and
                // 3.5 becomes 4.
                point.setX(Math.round(point.getX()));
                point.setY(Math.round(point.getY()));
            }
            // A new path is built from the rounded points and the original point types.
            alignedPath = new GraphicsPath2(alignedPoints, data.getTypes());
        }

        alignedPath.flatten((Matrix2) null, 0.25f);
        return alignedPath;
    }
}
