package com.belvovio.editor.internal.c.a.pd.internal.glyphrender;

import java.awt.Color;

/**
 * Stroke style to describe the stroke of the mark.
 */
public class StrokeStyle {

    private Color color;
    private float width = 1;
    private int lineCap = 0;
    private float miterLimit = 10;
    private int lineJoin = 0;
    private int dashPhase = 0;
    private float[] dashArray = new float[0];
    private float flatness = 0;
    private int blendMode = 0;

    public StrokeStyle(Color strokeColor) {
        this.color = strokeColor;
    }

    public StrokeStyle(Color strokeColor, float lineWidth) {
        this(strokeColor);
        this.width = lineWidth;
    }

    public StrokeStyle(Color strokeColor, float lineWidth, int lineJoin, int dashPhase, int penLineCap) {
        this(strokeColor, lineWidth);
        this.lineCap = penLineCap;
        this.lineJoin = lineJoin;
        this.dashPhase = dashPhase;
    }

    /**
     * Gets the stroking color.
     */
    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * Gets the line width of stroke.
     */
    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * Gets the line cap of the stroking.
     */
    public int getLineCap() {
        return lineCap;
    }

    public void setLineCap(int lineCap) {
        this.lineCap = lineCap;
    }

    /**
     * Gets the miter limit.
     */
    public float getMiterLimit() {
        return miterLimit;
    }

    public void setMiterLimit(float miterLimit) {
        this.miterLimit = miterLimit;
    }

    /**
     * Gets the line join property.
     */
    public int getLineJoin() {
        return lineJoin;
    }

    public void setLineJoin(int lineJoin) {
        this.lineJoin = lineJoin;
    }

    /**
     * Gets the dash phase
     */
    public int getDashPhase() {
        return dashPhase;
    }

    public void setDashPhase(int dashPhase) {
        this.dashPhase = dashPhase;
    }

    /**
     * Gets the dash array of stroking style.
     */
    public float[] getDashArray() {
        return dashArray;
    }

    public void setDashArray(float[] dashArray) {
        this.dashArray = dashArray;
    }

    /**
     * Gets the flatness of the path.
     */
    public float getFlatness() {
        return flatness;
    }

    public void setFlatness(float flatness) {
        this.flatness = flatness;
    }

    /**
     * Get the blend mode used during rendering.
     */
    public int getBlendMode() {
        return blendMode;
    }

    public void setBlendMode(int blendMode) {
        this.blendMode = blendMode;
    }
}
