package com.belvovio.editor.internal.drawing3;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.globalization.DeepCloneable;

/**
 * A custom line cap: a fill path and/or a stroke path in cap space (the line runs along -y from the
 * tip at the origin), with its base cap, base inset, width scale, join and stroke caps.
 */
public class StrokeOutline implements DeepCloneable {
    protected GraphicsPath2 fillPath;
    protected GraphicsPath2 strokePath;
    /** Base cap the line ends in under the custom cap. */
    protected int capStyle;
    /** Base inset: distance between the cap and the line. */
    protected float width;
    /** Width scale: the cap is scaled by the pen width times this value. */
    protected float miterLimit;
    protected int joinStyle;
    protected int startCap;
    protected int endCap;

    protected StrokeOutline() {
        resetFields();
    }

    public StrokeOutline(GraphicsPath2 fillPath, GraphicsPath2 strokePath) {
        this(fillPath, strokePath, 0, 0f);
    }

    public StrokeOutline(GraphicsPath2 fillPath, GraphicsPath2 strokePath, int baseCap, float baseInset) {
        resetFields();
        this.fillPath = fillPath;
        this.strokePath = strokePath;
        this.capStyle = baseCap;
        this.width = baseInset;
    }

    /** Puts every field back to its default: no paths, flat caps, miter join, no inset, width scale 1. */
    protected void resetFields() {
        fillPath = null;
        strokePath = null;
        capStyle = 0;
        width = 0f;
        miterLimit = 1f;
        joinStyle = 0;
        startCap = 0;
        endCap = 0;
    }

    public GraphicsPath2 getFillPath() {
        return fillPath;
    }

    public GraphicsPath2 getStrokePath() {
        return strokePath;
    }

    public boolean hasStrokePath() {
        return strokePath != null;
    }

    public void setCapStyle(int value) {
        capStyle = value;
    }

    public float getWidth12() {
        return width;
    }

    public void setWidth(float value) {
        width = value;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public float getWidthScale() {
        return miterLimit;
    }

    public void setMiterLimit(float value) {
        miterLimit = value;
    }

    public int getJoinStyle() {
        return joinStyle;
    }

    public void setJoinStyle(int value) {
        joinStyle = value;
    }

    /** Sets the caps of the lines that draw the stroke path. */
    public void setSamplePoint(int startCap, int endCap) {
        this.startCap = startCap;
        this.endCap = endCap;
    }

    /** Writes the stroke path's start and end caps into the first element of each array. */
    public void getStrokeCaps(int[] startCap, int[] endCap) {
        startCap[0] = this.startCap;
        endCap[0] = this.endCap;
    }

    /**
     * Draws the cap with its tip at (startX, startY), pointing away from (endX, endY), scaled by the
     * pen width times the width scale: the fill path is filled, the stroke path drawn.
     */
    public boolean drawCapAt(Rasterizer renderer, Pen2 capPen, float startX, float startY, float endX, float endY) {
        if (renderer == null || capPen == null) {
            return false;
        }
        double angle = angleOfSegment(startX, startY, endX, endY);
        float scale = capPen.getWidth() * miterLimit;
        float cos = (float) Math.cos(angle) * scale;
        float sin = (float) Math.sin(angle) * scale;
        Matrix2 m = new Matrix2(cos, sin, -sin, cos, startX, startY);
        if (fillPath != null) {
            GraphicsPath2 path = (GraphicsPath2) fillPath.deepClone();
            path.transform(m);
            renderer.fillPath(capPen, path);
        }
        if (strokePath != null) {
            GraphicsPath2 path = (GraphicsPath2) strokePath.deepClone();
            path.transform(m);
            renderer.drawPath(capPen, path);
        }
        return true;
    }

    @Override
    public Object deepClone() {
        StrokeOutline copy = new StrokeOutline();
        copyState(this, copy);
        return copy;
    }

    /** Copies the cap state of source into target; the paths are copied, not shared. */
    public static void copyState(StrokeOutline source, StrokeOutline target) {
        target.fillPath = source.fillPath != null ? (GraphicsPath2) source.fillPath.deepClone() : null;
        target.strokePath = source.strokePath != null ? (GraphicsPath2) source.strokePath.deepClone() : null;
        target.capStyle = source.capStyle;
        target.width = source.width;
        target.miterLimit = source.miterLimit;
        target.joinStyle = source.joinStyle;
        target.startCap = source.startCap;
        target.endCap = source.endCap;
    }

    /**
     * The rotation, in radians, that turns the cap's -y axis (toward the line) onto the direction
     * from the tip (startX, startY) to (endX, endY).
     */
    public static double angleOfSegment(float startX, float startY, float endX, float endY) {
        return Math.atan2(endX - startX, startY - endY);
    }
}
