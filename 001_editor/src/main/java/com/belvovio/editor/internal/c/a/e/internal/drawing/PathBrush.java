package com.belvovio.editor.internal.c.a.e.internal.drawing;

import com.belvovio.editor.internal.globalization.DeepCloneable;

/**
 * A custom line cap: a stroke path and/or a fill path in cap space, with its base cap, base inset
 * (line width), width scale (miter limit), join (dash style) and the caps of the lines that draw
 * the stroke path (origin).
 */
public class PathBrush implements DeepCloneable {
    private GraphicsPath2 strokePath;
    private GraphicsPath2 fillPath;
    /** Base cap the line ends in under the custom cap. */
    private int lineCap;
    /** Base inset: distance between the cap and the line, in pen widths. */
    private float lineWidth;
    /** Width scale: the cap is scaled by the pen width times this value. */
    private float miterLimit = 1f;
    /** Join of the lines that draw the stroke path. */
    private int dashStyle;
    private int startCap;
    private int endCap;

    public PathBrush(GraphicsPath2 strokePath, GraphicsPath2 fillPath) {
        this.strokePath = strokePath;
        this.fillPath = fillPath;
    }

    public GraphicsPath2 getStrokePath() {
        return strokePath;
    }

    public GraphicsPath2 getFillPath() {
        return fillPath;
    }

    public boolean hasStrokePath() {
        return strokePath != null;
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

    public float getMiterLimit() {
        return miterLimit;
    }

    public void setMiterLimit(float value) {
        miterLimit = value;
    }

    public int getDashStyle() {
        return dashStyle;
    }

    public void setDashStyle(int value) {
        dashStyle = value;
    }

    /** Sets the start and end caps of the lines that draw the stroke path. */
    public void setOrigin(int startCap, int endCap) {
        this.startCap = startCap;
        this.endCap = endCap;
    }

    /** Writes the start and end caps into the first element of each array. */
    public void getOrigin(int[] startCap, int[] endCap) {
        startCap[0] = this.startCap;
        endCap[0] = this.endCap;
    }

    /** The paths are copied, not shared, so transforming a clone's path leaves this cap alone. */
    @Override
    public Object deepClone() {
        PathBrush copy = new PathBrush(strokePath != null ? (GraphicsPath2) strokePath.deepClone() : null,
                fillPath != null ? (GraphicsPath2) fillPath.deepClone() : null);
        copy.lineCap = lineCap;
        copy.lineWidth = lineWidth;
        copy.miterLimit = miterLimit;
        copy.dashStyle = dashStyle;
        copy.startCap = startCap;
        copy.endCap = endCap;
        return copy;
    }
}
