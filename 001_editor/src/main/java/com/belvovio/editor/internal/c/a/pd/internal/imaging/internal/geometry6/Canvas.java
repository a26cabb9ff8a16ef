package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6;

import com.belvovio.editor.internal.drawing3.StrokeOutline;

/**
 * Custom line cap of a pen: the fill and stroke outlines drawn at a line end, the base cap the
 * line gets under them, how far the cap sits back on the line, and the pen settings used to stroke
 * the outline. The state and its getters are the custom line cap's ({@link StrokeOutline}); this
 * class names its setters as the geometry5 pen's callers do.
 */
public class Canvas extends StrokeOutline {
    public Canvas(GraphicsPath2 fillPath, GraphicsPath2 strokePath) {
        this(fillPath, strokePath, 0, 0f);
    }

    public Canvas(GraphicsPath2 fillPath, GraphicsPath2 strokePath, int baseCap, float baseInset) {
        // The paths are copied, so later changes to the caller's paths do not reach the cap.
        super(copyPath(fillPath), copyPath(strokePath), baseCap, baseInset);
    }

    /**
     * Whether the cap is drawn from its fill path (true) or from its stroke path (false).
     */
    /**
     * The path of the cap: the stroke path when one is set, else the fill path (as in GDI+, a
     * fill path given together with a stroke path is ignored).
     */
    public GraphicsPath2 getPath() {
        return getStrokePath() != null ? getStrokePath() : getFillPath();
    }

    public boolean isFilled() {
        return getFillPath() != null;
    }

    public void setBaseCap(int value) {
        setCapStyle(value);
    }

    public void setBaseInset(float value) {
        setWidth(value);
    }

    /**
     * Sets the caps of the lines that make up the stroke outline.
     */
    public void setStrokeCaps(int startCap, int endCap) {
        setSamplePoint(startCap, endCap);
    }

    public void setStrokeJoin(int value) {
        setJoinStyle(value);
    }

    /**
     * Sets the factor the cap is scaled by, relative to the pen width.
     */
    public void setWidthScale(float value) {
        setMiterLimit(value);
    }

    /**
     * A copy with its own copies of the two paths.
     */
    @Override
    public Object deepClone() {
        Canvas copy = new Canvas(null, null);
        copyState(this, copy);
        return copy;
    }

    private static GraphicsPath2 copyPath(GraphicsPath2 path) {
        return path != null ? (GraphicsPath2) path.deepClone() : null;
    }
}
