/*
 * Builds a connector's geometry as one straight segment from the start point to the end point,
 * shifted so the segment's bounding box begins at the top-left corner of the inherited outline.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

class ConnectorPath extends ShapeGeometry {
    private PointF2 startPoint;
    private PointF2 endPoint;

    public PointF2 getStartPoint() {
        return this.startPoint;
    }

    public void setStartPoint(PointF2 value) {
        this.startPoint = value;
    }

    public PointF2 getEndPoint() {
        return this.endPoint;
    }

    public void setEndPoint(PointF2 value) {
        this.endPoint = value;
    }

    @Override
    public GeometryPath buildPath(RectF rect, boolean mirror, boolean rtl) {
        GeometryPath path = new GeometryPath();
        path.addLine(getStartPoint(), getEndPoint());
        RectF bounds = PathBounds.getBounds(path);
        Matrix2 m = new Matrix2();
        // Example: start (10,20) and end (30,5) give bounds left 10 and top 5. An outline at
        // (100,50) then shifts the path by (90,45), so the segment runs from (100,65) to (120,50).
        // With no outline the matrix stays the identity and the path is returned as built.
        if (this.outline != null) {
            // Move the path so that its bounds start at the outline's top-left corner
            m.translate(this.outline.getLeft() - bounds.getLeft(), this.outline.getTop() - bounds.getTop());
        }

        path.transform(m);
        return path;
    }
}
