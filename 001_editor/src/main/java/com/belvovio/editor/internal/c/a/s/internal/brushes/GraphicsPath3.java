package com.belvovio.editor.internal.c.a.s.internal.brushes;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.globalization.DeepCloneable;

/**
 * A custom line cap: a fill path and/or a stroke path drawn at the end of a line, with the base
 * cap, the base inset, the stroke caps, the stroke join and the width scale.
 */
public class GraphicsPath3 implements IDisposable, DeepCloneable {
    private GraphicsPath2 fillPath;
    private GraphicsPath2 strokePath;
    private int baseCap;
    private float baseInset;
    private int startCap;
    private int endCap;
    private int strokeJoin;
    private float widthScale = 1f;

    public GraphicsPath3(GraphicsPath2 fillPath, GraphicsPath2 strokePath) {
        this(fillPath, strokePath, 0, 0f);
    }

    public GraphicsPath3(GraphicsPath2 fillPath, GraphicsPath2 strokePath, int baseCap) {
        this(fillPath, strokePath, baseCap, 0f);
    }

    public GraphicsPath3(GraphicsPath2 fillPath, GraphicsPath2 strokePath, int baseCap, float baseInset) {
        this.fillPath = fillPath != null ? (GraphicsPath2) fillPath.deepClone() : null;
        this.strokePath = strokePath != null ? (GraphicsPath2) strokePath.deepClone() : null;
        this.baseCap = baseCap;
        this.baseInset = baseInset;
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

    /** The base cap. */
    public int getFillMode() {
        return baseCap;
    }

    public void setFillMode(int value) {
        baseCap = value;
    }

    /** The base inset: the distance between the cap and the line. */
    public float getScaleFactor() {
        return baseInset;
    }

    public void setScaleFactor(float value) {
        baseInset = value;
    }

    /** The stroke join. */
    public int getPenWidth() {
        return strokeJoin;
    }

    public void setPenWidth(int value) {
        strokeJoin = value;
    }

    /** The width scale: the cap's size against the pen width. */
    public float getMiterLimit() {
        return widthScale;
    }

    public void setMiterLimit(float value) {
        widthScale = value;
    }

    /** Sets the caps that start and end the lines of the stroke path. */
    public void setLastPoint(int startCap, int endCap) {
        this.startCap = startCap;
        this.endCap = endCap;
    }

    /** Gets the stroke caps into the first slot of each array. */
    public void getLastPoint(int[] startCap, int[] endCap) {
        startCap[0] = this.startCap;
        endCap[0] = this.endCap;
    }

    public int getStartCap() {
        return startCap;
    }

    public int getEndCap() {
        return endCap;
    }

    public Object deepClone() {
        GraphicsPath3 clone = new GraphicsPath3(fillPath, strokePath, baseCap, baseInset);
        clone.startCap = startCap;
        clone.endCap = endCap;
        clone.strokeJoin = strokeJoin;
        clone.widthScale = widthScale;
        return clone;
    }

    public void dispose() {
        if (fillPath != null)
            fillPath.dispose();
        if (strokePath != null)
            strokePath.dispose();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || obj.getClass() != getClass())
            return false;
        GraphicsPath3 other = (GraphicsPath3) obj;
        return baseCap == other.baseCap && baseInset == other.baseInset && startCap == other.startCap
                && endCap == other.endCap && strokeJoin == other.strokeJoin && widthScale == other.widthScale
                && ObjectHelper.areEqual(fillPath, other.fillPath) && ObjectHelper.areEqual(strokePath, other.strokePath);
    }

    @Override
    public int hashCode() {
        int hash = baseCap * 397 ^ Float.floatToIntBits(baseInset);
        hash = hash * 397 ^ (startCap << 8 | endCap);
        hash = hash * 397 ^ strokeJoin;
        return hash * 397 ^ Float.floatToIntBits(widthScale);
    }
}
