/*
 * Holds a path's margin: the start point and end vector are kept as passed in. The margin is what
 * the path's getNormal returns for the end vector's components, computed once at construction, so
 * later changes to endPoint do not update it. The create factories choose CompoundMarginData for
 * composite paths and plain MarginData otherwise. Callers check isCompound before getChildren.
 */
package com.belvovio.editor.internal.geometry;

import com.belvovio.editor.internal.core.imaging.engine.internal.alignment.CompoundPathAlignment;
import com.belvovio.editor.internal.core.imaging.engine.internal.alignment.PathAlignment;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

import java.util.List;

/**
 * Margin geometry of a path: start point, end direction and the offsets the path
 * reports for that direction.
 */
public class MarginData {
    public FloatPoint startPoint;
    public MarginOffsets margin;
    public FloatPoint endPoint;

    protected MarginData(PathAlignment pathBase, FloatPoint startPoint, FloatPoint endPoint) {
        // Both points are stored by reference, so changes made through the caller's FloatPoint
        // objects show here.
        this.startPoint = startPoint;
        this.margin = pathBase.getNormal(endPoint.getX(), endPoint.getY());
        this.endPoint = endPoint;
    }

    public boolean isCompound() {
        return false;
    }

    public List<MarginData> getChildren() {
        // Plain data has no children; CompoundMarginData overrides this.
        throw new UnsupportedOperationException("Not CompoundMarginData does not support CompoundMargins");
    }

    public static MarginData create(PathAlignment brushPath, float startPointX, float startPointY, float endPointX, float endPointY) {
        return create(brushPath, new FloatPoint(startPointX, startPointY), new FloatPoint(endPointX, endPointY));
    }

    /**
     * Creates compound margin data for composite paths, plain margin data otherwise.
     */
    public static MarginData create(PathAlignment path, FloatPoint startPoint, FloatPoint endPoint) {
        if (path.isComposite()) {
            // The cast requires every path reporting isComposite() true to be a
            // CompoundPathAlignment; otherwise a ClassCastException is thrown.
            return new CompoundMarginData((CompoundPathAlignment) path, startPoint, endPoint);
        } else {
            return new MarginData(path, startPoint, endPoint);
        }
    }
}
