/*
 * Collects rendering state: integer offsets, scale, rotation and skew, colour and blend modes,
 * opacity, start and end points, and a StyleContainer. Scalars and the style are stored by plain
 * assignment. The two points are PointF2 instances owned by this object. setStartPoint and
 * setEndPoint pass them to copyTo instead of replacing them, so the point fields are never swapped
 * for a caller's object.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

import com.belvovio.editor.internal.imaging.PointF2;

public class GraphicsState extends Placeholder {
    private int offsetX;
    private int offsetY;
    private float scale;
    private int colorMode;
    private int blendMode;
    private int opacity;
    private float rotation;
    private float skew;
    /**
     * Both points are created with the object and never reassigned, so copyTo always has a
     * non-null target.
     */
    private PointF2 startPoint = new PointF2();
    private PointF2 endPoint = new PointF2();
    private StyleContainer style;

    public final int getOffsetX() {
        return offsetX;
    }

    public final void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public final int getOffsetY() {
        return offsetY;
    }

    public final void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public final float getScale() {
        return scale;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final int getColorMode() {
        return colorMode;
    }

    public final void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }

    public final int getBlendMode() {
        return blendMode;
    }

    public final void setBlendMode(int blendMode) {
        this.blendMode = blendMode;
    }

    public final int getOpacity() {
        return opacity;
    }

    /**
     * Opacity is a plain int with no range check, so any value, negative or large, is kept
     * unchanged.
     */
    public final void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public final void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public final float getSkew() {
        return skew;
    }

    public final void setSkew(float skew) {
        this.skew = skew;
    }

    /**
     * A null value throws NullPointerException before any field changes; the same holds for
     * setEndPoint.
     */
    public final void setStartPoint(PointF2 value) {
        value.copyTo(startPoint);
    }

    public final void setEndPoint(PointF2 value) {
        value.copyTo(endPoint);
    }

    public final StyleContainer getStyle() {
        return style;
    }

    /**
     * Stored by reference and may be null; StyleContainer in turn groups a ShapeRecord and a
     * FillRecord.
     */
    public final void setStyle(StyleContainer style) {
        this.style = style;
    }
}
