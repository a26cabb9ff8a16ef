package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6;

/**
 * Custom line cap of a pen: the fill and stroke outlines drawn at a line end, the base cap the
 * line gets under them, how far the cap sits back on the line, and the pen settings used to stroke
 * the outline.
 */
public class Canvas {
    private GraphicsPath2 fillPath;
    private GraphicsPath2 strokePath;
    private int baseCap;
    private float baseInset;
    private int strokeStartCap;
    private int strokeEndCap;
    private int strokeJoin;
    private float widthScale = 1f;

    public Canvas(GraphicsPath2 fillPath, GraphicsPath2 strokePath) {
        this(fillPath, strokePath, 0, 0f);
    }

    public Canvas(GraphicsPath2 fillPath, GraphicsPath2 strokePath, int baseCap, float baseInset) {
        // The paths are copied, so later changes to the caller's paths do not reach the cap.
        this.fillPath = copyPath(fillPath);
        this.strokePath = copyPath(strokePath);
        this.baseCap = baseCap;
        this.baseInset = baseInset;
    }

    public void setBaseCap(int value) {
        this.baseCap = value;
    }

    public void setBaseInset(float value) {
        this.baseInset = value;
    }

    /**
     * Sets the caps of the lines that make up the stroke outline.
     */
    public void setStrokeCaps(int startCap, int endCap) {
        this.strokeStartCap = startCap;
        this.strokeEndCap = endCap;
    }

    public void setStrokeJoin(int value) {
        this.strokeJoin = value;
    }

    /**
     * Sets the factor the cap is scaled by, relative to the pen width.
     */
    public void setWidthScale(float value) {
        this.widthScale = value;
    }

    /**
     * A copy with its own copies of the two paths.
     */
    public Object deepClone() {
        Canvas copy = new Canvas(fillPath, strokePath, baseCap, baseInset);
        copy.strokeStartCap = strokeStartCap;
        copy.strokeEndCap = strokeEndCap;
        copy.strokeJoin = strokeJoin;
        copy.widthScale = widthScale;
        return copy;
    }

    private static GraphicsPath2 copyPath(GraphicsPath2 path) {
        return path != null ? (GraphicsPath2) path.deepClone() : null;
    }
}
