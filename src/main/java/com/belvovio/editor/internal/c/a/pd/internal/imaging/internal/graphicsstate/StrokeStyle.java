package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphicsstate;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linestyles.LineCap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linestyles.LineJoin2;

/**
 * Describes rendering options of stroke.
 */
public class StrokeStyle {

    /**
     * Gets a value indicating the style used for dashed lines that must be drawn using the color specified by the DisplayedColor current operation.
     * This parameter corresponds to to split pattern (array) and offset (into pattern) parameters.
     *
     * @return A value indicating the style used for dashed lines that must be drawn using the color specified by the DisplayedColor current operation.
     * This parameter corresponds to to split pattern (array) and offset (into pattern) parameters.
     */
    /**
     * Sets a value indicating the style used for dashed lines that must be drawn using the color specified by the DisplayedColor current operation.
     * This parameter corresponds to to split pattern (array) and offset (into pattern) parameters.
     *
     * @param value A value indicating the style used for dashed lines that must be drawn using the color specified by the DisplayedColor current operation.
     * This parameter corresponds to to split pattern (array) and offset (into pattern) parameters.
     */
    private DashPattern dashPattern;

    /**
     * Gets a parameter specifying the cap style used for the ends of dashed lines or lines that must be drawn using the color specified by the DisplayedColor current operation.
     *
     * @return A parameter specifying the cap style used for the ends of dashed lines or lines that must be drawn using the color specified by the DisplayedColor current operation.
     */
    /**
     * Sets a parameter specifying the cap style used for the ends of dashed lines or lines that must be drawn using the color specified by the DisplayedColor current operation.
     *
     * @param value A parameter specifying the cap style used for the ends of dashed lines or lines that must be drawn using the color specified by the DisplayedColor current operation.
     */
    private int lineCap;

    /**
     * Gets a parameter specifying the join used for dashed lines that must be drawn using the color specified by the DisplayedColor current operation.
     *
     * @return A parameter specifying the join used for dashed lines that must be drawn using the color specified by the DisplayedColor current operation.
     */
    /**
     * Sets a parameter specifying the join used for dashed lines that must be drawn using the color specified by the DisplayedColor current operation.
     *
     * @param value A parameter specifying the join used for dashed lines that must be drawn using the color specified by the DisplayedColor current operation.
     */
    private int lineJoin;

    /**
     * Gets a thickness of lines and borders of parts.
     * When the parameter value is 0, a line exactly one pixel wide should be drawn, if possible.
     *
     * @return A thickness of lines and borders of parts.
     */
    /**
     * Sets a thickness of lines and borders of parts.
     * When the parameter value is 0, a line exactly one pixel wide should be drawn, if possible.
     *
     * @param value A thickness of lines and borders of parts.
     */
    private float lineWidth;

    /**
     * Gets an opacity of shapes and lines.
     *
     * @return An opacity of shapes and lines.
     */
    /**
     * Sets an opacity of shapes and lines.
     *
     * @param value An opacity of shapes and lines.
     */
    private double opacity;

    /**
     * Gets a parameter specifying the maximum length of spikes produced when two lines that must be drawn using the color specified by the DisplayedColor current operation.
     *
     * @return A parameter specifying the maximum length of spikes produced when two lines that must be drawn using the color specified by the DisplayedColor current operation.
     */
    /**
     * Sets a parameter specifying the maximum length of spikes produced when two lines that must be drawn using the color specified by the DisplayedColor current operation.
     *
     * @param value A parameter specifying the maximum length of spikes produced when two lines that must be drawn using the color specified by the DisplayedColor current operation.
     */
    private float miterLimit;

    /**
     * Initializes a new instance of the `StrokeStyle` class.
     */
    public StrokeStyle() {
        // Defaults are an empty dash pattern, a BUTT cap, a MITER join, opacity 1 and a miter
        // limit of 10. lineWidth is left at 0.
        setDashPattern(new DashPattern());
        setLineCap(LineCap2.BUTT);
        setLineJoin(LineJoin2.MITER);
        setOpacity(1d);
        setMiterLimit(10);
    }

    /**
     * Gets a value indicating the style used for dashed lines that must be drawn using the color specified by the DisplayedColor current operation.
     * This parameter corresponds to to split pattern (array) and offset (into pattern) parameters.
     *
     * @return A value indicating the style used for dashed lines that must be drawn using the color specified by the DisplayedColor current operation.
     * This parameter corresponds to to split pattern (array) and offset (into pattern) parameters.
     */
    public final DashPattern getDashPattern() {
        // This returns the stored pattern, so changes made through it affect this style. It may be
        // null if set so, but StrokeStyleBuilder requires it to be non-null.
        return dashPattern;
    }

    /**
     * Sets a value indicating the style used for dashed lines that must be drawn using the color specified by the DisplayedColor current operation.
     * This parameter corresponds to to split pattern (array) and offset (into pattern) parameters.
     *
     * @param value A value indicating the style used for dashed lines that must be drawn using the color specified by the DisplayedColor current operation.
     * This parameter corresponds to to split pattern (array) and offset (into pattern) parameters.
     */
    public final void setDashPattern(DashPattern value) {
        // The reference is stored without copying and without a null check.
        dashPattern = value;
    }

    /**
     * Gets a parameter specifying the cap style used for the ends of dashed lines or lines that must be drawn using the color specified by the DisplayedColor current operation.
     *
     * @return A parameter specifying the cap style used for the ends of dashed lines or lines that must be drawn using the color specified by the DisplayedColor current operation.
     */
    public final int getLineCap() {
        return lineCap;
    }

    /**
     * Sets a parameter specifying the cap style used for the ends of dashed lines or lines that must be drawn using the color specified by the DisplayedColor current operation.
     *
     * @param value A parameter specifying the cap style used for the ends of dashed lines or lines that must be drawn using the color specified by the DisplayedColor current operation.
     */
    public final void setLineCap(int value) {
        // Any int is accepted. The constructor uses LineCap2.BUTT, and the values are not checked
        // against the registered constants.
        lineCap = value;
    }

    /**
     * Gets a parameter specifying the join used for dashed lines that must be drawn using the color specified by the DisplayedColor current operation.
     *
     * @return A parameter specifying the join used for dashed lines that must be drawn using the color specified by the DisplayedColor current operation.
     */
    public final int getLineJoin() {
        return lineJoin;
    }

    /**
     * Sets a parameter specifying the join used for dashed lines that must be drawn using the color specified by the DisplayedColor current operation.
     *
     * @param value A parameter specifying the join used for dashed lines that must be drawn using the color specified by the DisplayedColor current operation.
     */
    public final void setLineJoin(int value) {
        // Any int is accepted. The constructor uses LineJoin2.MITER, and there is no range check.
        lineJoin = value;
    }

    /**
     * Gets a thickness of lines and borders of parts.
     * When the parameter value is 0, a line exactly one pixel wide should be drawn, if possible.
     *
     * @return A thickness of lines and borders of parts.
     */
    public final float getLineWidth() {
        return lineWidth;
    }

    /**
     * Sets a thickness of lines and borders of parts.
     * When the parameter value is 0, a line exactly one pixel wide should be drawn, if possible.
     *
     * @param value A thickness of lines and borders of parts.
     */
    public final void setLineWidth(float value) {
        // Any float is accepted, including negative values and NaN.
        lineWidth = value;
    }

    /**
     * Gets an opacity of shapes and lines.
     *
     * @return An opacity of shapes and lines.
     */
    public final double getOpacity() {
        return opacity;
    }

    /**
     * Sets an opacity of shapes and lines.
     *
     * @param value An opacity of shapes and lines.
     */
    public final void setOpacity(double value) {
        // No clamping is applied. The constructor sets 1.
        opacity = value;
    }

    /**
     * Gets a parameter specifying the maximum length of spikes produced when two lines that must be drawn using the color specified by the DisplayedColor current operation.
     *
     * @return A parameter specifying the maximum length of spikes produced when two lines that must be drawn using the color specified by the DisplayedColor current operation.
     */
    public final float getMiterLimit() {
        return miterLimit;
    }

    /**
     * Sets a parameter specifying the maximum length of spikes produced when two lines that must be drawn using the color specified by the DisplayedColor current operation.
     *
     * @param value A parameter specifying the maximum length of spikes produced when two lines that must be drawn using the color specified by the DisplayedColor current operation.
     */
    public final void setMiterLimit(float value) {
        // Any float is accepted. The constructor sets 10.
        miterLimit = value;
    }

    /**
     * Creates a deep copy of the current `StrokeStyle`.
     *
     * @return The copy of the current `StrokeStyle`.
     */
    public final StrokeStyle copy() {
        // new StrokeStyle() first builds the defaults, including a new DashPattern, and the lines
        // below overwrite them. Every field must be listed here to be carried into the copy.
        StrokeStyle result = new StrokeStyle();
        // The dash pattern is deep-copied so the two styles never share dash arrays. A null
        // pattern stays null.
        result.setDashPattern(getDashPattern() == null ? null : getDashPattern().deepCopy());
        result.setLineCap(getLineCap());
        result.setLineJoin(getLineJoin());
        result.setLineWidth(getLineWidth());
        result.setOpacity(getOpacity());
        result.setMiterLimit(getMiterLimit());
        return result;
    }
}
