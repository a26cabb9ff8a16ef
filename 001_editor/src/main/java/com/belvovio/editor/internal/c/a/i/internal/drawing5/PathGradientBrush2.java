package com.belvovio.editor.internal.c.a.i.internal.drawing5;

import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Brush that fills a path with a gradient from its center color to its surround colors (kind 4).
 * As in CustomLineCapValue, the points are held in final fields that setters copy into.
 */
public class PathGradientBrush2 extends ColorBlendDescriptor {

    private final PointF2 centerPoint;
    private final PointF2 focusPoint;
    private Path2 path;
    private Color2 centerColor;
    private Color2[] surroundColors;

    public PathGradientBrush2(Path2 path, PointF2 centerPoint) {
        super(4);

        this.centerPoint = PointF2.getEmpty();
        this.focusPoint = PointF2.getEmpty();

        this.path = path;
        centerPoint.copyTo(this.centerPoint);
    }

    public Path2 getPath() {
        return this.path;
    }

    public void setPath(Path2 value) {
        this.path = value;
    }

    public Color2 getCenterColor() {
        return this.centerColor;
    }

    public void setCenterColor(Color2 value) {
        this.centerColor = value;
    }

    public Color2[] getSurroundColors() {
        return this.surroundColors;
    }

    public void setSurroundColors(Color2[] value) {
        this.surroundColors = value;
    }

    public PointF2 getCenterPoint() {
        return this.centerPoint;
    }

    // Copies the given point into the stored center point
    public void setCenterPoint(PointF2 value) {
        value.copyTo(this.centerPoint);
    }

    public PointF2 getFocusPoint() {
        return this.focusPoint;
    }

    // Copies the given point into the stored focus point
    public void setFocusPoint(PointF2 value) {
        value.copyTo(this.focusPoint);
    }
}
