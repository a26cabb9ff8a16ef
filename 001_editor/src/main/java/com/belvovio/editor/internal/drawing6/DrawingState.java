/*
 * Holds the parameters for one drawing: a rectangle, two points, a frame element, a color array
 * and a fill color, each read or written through accessors. The rectangle and both points are kept
 * by value and copied on the way in. The frame element, the array and the fill color are held by
 * reference. getPath returns the stored point itself, so edits to it change this state.
 */
package com.belvovio.editor.internal.drawing6;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;

public class DrawingState extends ResourceContext {

    private RectangleF2 matrix = new RectangleF2();
    private PointF2 path = new PointF2();
    private FrameElement brush;
    private PointF2 clipPath = new PointF2();
    private Color[] colors2;
    private Color fillColor;

    // Returns a copy; the stored matrix is not exposed.
    public final RectangleF2 getMatrix() {
        return matrix.copy();
    }

    public final void setMatrix(RectangleF2 value) {
        matrix = value.copy();
    }

    public DrawingState(FrameElement brush, PointF2 path) {
        super(4);
        this.brush = brush;
        // Copies the caller's coordinates into this object's own point, so later edits to the
        // argument do not reach this state.
        path.copyTo(this.path);
    }

    public final FrameElement getBrush() {
        return brush;
    }

    public final PointF2 getPath() {
        return path;
    }

    public final void setPath(PointF2 value) {
        value.copyTo(path);
    }

    public final void setClipPath(PointF2 value) {
        value.copyTo(clipPath);
    }

    public final Color[] getColors2() {
        return colors2;
    }

    public final void setColors(Color[] value) {
        colors2 = value;
    }

    public final Color getFillColor() {
        return fillColor;
    }

    public final void setFillColor(Color value) {
        fillColor = value;
    }
}
