/*
 * Mutable drawing state whose scalar settings are stored exactly as given, with no range checks,
 * and whose world and page transforms are points owned by the object that the apply methods
 * overwrite by copying into them.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

import com.belvovio.editor.internal.imaging.PointF2;

public class GraphicsState2 extends Placeholder {

    private boolean visible;

    /**
     * Angle, width and height are plain floats with no normalisation, so setAngle(720) stores 720.
     */
    private float angle;
    private float width;
    private float height;
    private int level;
    private int offset;
    private int stride;
    private float scale;

    /**
     * Created with the object and never reassigned; applyWorldTransform writes the given point's
     * values into this instance through copyTo.
     */
    private PointF2 worldTransform = new PointF2();
    private PointF2 pageTransform = new PointF2();
    /**
     * Stored as given; values outside 0 to 1 are not rejected.
     */
    private float opacity;

    public final float getWidth() {
        return this.width;
    }

    public final void setWidth(float value) {
        this.width = value;
    }

    public final float getHeight() {
        return this.height;
    }

    public final void setHeight(float value) {
        this.height = value;
    }

    public final float getAngle() {
        return this.angle;
    }

    public final void setAngle(float value) {
        this.angle = value;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setVisible(boolean value) {
        this.visible = value;
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int value) {
        this.level = value;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final void setOffset(int value) {
        this.offset = value;
    }

    public final int getStride() {
        return this.stride;
    }

    public final void setStride(int value) {
        this.stride = value;
    }

    public final void setScale(float value) {
        this.scale = value;
    }

    public final float getOpacity() {
        return this.opacity;
    }

    public final void setOpacity(float value) {
        this.opacity = value;
    }

    /**
     * A null transform throws NullPointerException before anything is written, since copyTo is
     * called on the argument.
     */
    public final void applyWorldTransform(PointF2 transform) {
        transform.copyTo(this.worldTransform);
    }

    public final void applyPageTransform(PointF2 transform) {
        transform.copyTo(this.pageTransform);
    }

}
