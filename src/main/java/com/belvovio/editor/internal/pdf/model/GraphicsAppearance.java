/*
 * Flat mutable record of stroke, fill, color, scale and flag attributes under ParameterizedObject,
 * plus a GradientStops reference and a long timestamp. Every accessor reads or writes its field
 * directly, with no validation, clamping or derived values, so the setters accept any value of
 * their type.
 */
package com.belvovio.editor.internal.pdf.model;

public final class GraphicsAppearance extends ParameterizedObject {
    private short fillStyle;
    private int lineCap;
    /**
     * lineWidth and miterLimit are floats, and a negative or zero value is stored as given.
     */
    private float lineWidth;
    private int joinStyle;
    /**
     * dashPhase is a short, so callers holding an int must narrow it first.
     */
    private short dashPhase;
    private float miterLimit;
    /**
     * alpha and opacity are separate fields, and neither setter changes the other.
     */
    private int alpha;
    /**
     * strokeColor and fillColor are single ints; unlike ColorRgb, this class does not split them
     * into channels.
     */
    private int strokeColor;
    private int fillColor;
    private GradientStops gradient;
    /**
     * timestamp is a long and defaults to 0 until setTimestamp runs.
     */
    private long timestamp;
    private int opacity;
    /**
     * scaleX and scaleY default to 0.0f, not 1, on a new instance.
     */
    private float scaleX;
    private float scaleY;
    private int extraFlags;

    public short getFillStyle() {
        return fillStyle;
    }

    public void setFillStyle(short value) {
        fillStyle = value;
    }

    public int getLineCap() {
        return lineCap;
    }

    public void setLineCap(int value) {
        lineCap = value;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float value) {
        lineWidth = value;
    }

    public int getJoinStyle() {
        return joinStyle;
    }

    public void setJoinStyle(int value) {
        joinStyle = value;
    }

    public short getDashPhase() {
        return dashPhase;
    }

    public void setDashPhase(short value) {
        dashPhase = value;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public void setMiterLimit(float value) {
        miterLimit = value;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int value) {
        alpha = value;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int value) {
        strokeColor = value;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int value) {
        fillColor = value;
    }

    public GradientStops getGradient() {
        return gradient;
    }

    public void setGradient(GradientStops value) {
        gradient = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long value) {
        timestamp = value;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int value) {
        opacity = value;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float value) {
        scaleX = value;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float value) {
        scaleY = value;
    }

    public int getExtraFlags() {
        return extraFlags;
    }

    public void setExtraFlags(int value) {
        extraFlags = value;
    }
}
