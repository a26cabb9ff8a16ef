/*
 * Pairs a start point and an end point with bounds taken from the alignment's getNormalOffset at
 * the end point's coordinates. createFromPoints returns the compound subclass for composite
 * alignments and a plain instance otherwise.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry3;

import com.belvovio.editor.internal.presentation.internal.alignment.CompoundAlignment;
import com.belvovio.editor.internal.presentation.internal.alignment.PathAlignment;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

import java.util.List;

public class MarginData {

    public PointF2 startPoint;
    public BoundingBox bounds;
    public PointF2 endPoint;

    protected MarginData(PathAlignment alignment, PointF2 startPoint, PointF2 endPoint) {
        this.startPoint = startPoint;
        // The bounds are derived only from the end point; the endpoint trackers fill that point
        // with a direction vector.
        bounds = alignment.getNormalOffset(endPoint.getX(), endPoint.getY());
        this.endPoint = endPoint;
    }

    public boolean isCompound() {
        return false;
    }

    public List<MarginData> getChildren() {
        // Plain instances have no children, so callers must check isCompound before calling this.
        throw new UnsupportedOperationException("Not CompoundMarginData does not support CompoundMargins");
    }

    /**
     * hookX and hookY become the start point, and startX and startY become the end point that the
     * bounds are computed from.
     */
    public static MarginData createFromCoords(PathAlignment alignment, float hookX, float hookY, float startX, float startY) {
        return MarginData.createFromPoints(alignment, new PointF2(hookX, hookY), new PointF2(startX, startY));
    }

    public static MarginData createFromPoints(PathAlignment alignment, PointF2 startP, PointF2 hook) {
        // A composite alignment must be a CompoundAlignment, or this cast throws.
        if (alignment.isComposite()) {
            return new CompoundMarginData((CompoundAlignment) alignment, startP, hook);
        }
        return new MarginData(alignment, startP, hook);
    }
}
