/*
 * Holds the settings of a custom line cap: a fill path, a stroke path, a base cap, a base inset, a
 * stroke join and a width scale. Each is read and replaced through a plain getter and setter that
 * does no checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public class CustomLineCap
{
    private GraphicsPath fillPath;
    private GraphicsPath strokePath;
    /**
     * No constructor assigns this field or widthScale, so both stay at 0 until their setters run.
     */
    private int strokeJoin;
    private int baseCap;
    private float baseInset;
    private float widthScale;

    /**
     * Passes 0 as the base cap, and the three-argument constructor then forwards a base inset of
     * 0.
     */
    public CustomLineCap(GraphicsPath fillPath, GraphicsPath strokePath)
    {
        this(fillPath, strokePath, 0);
    }

    public CustomLineCap(GraphicsPath fillPath, GraphicsPath strokePath, int baseCap)
    {
        this(fillPath, strokePath, baseCap, 0);
    }

    /**
     * Every shorter constructor ends here, and the path references are stored as given with no
     * null check.
     */
    public CustomLineCap(GraphicsPath fillPath, GraphicsPath strokePath, int baseCap, float baseInset)
    {
        this.fillPath = fillPath;
        this.strokePath = strokePath;
        this.baseCap = baseCap;
        this.baseInset = baseInset;
    }

    public GraphicsPath getFillPath()
    {
        return this.fillPath;
    }

    public void setFillPath(GraphicsPath value)
    {
        this.fillPath = value;
    }

    public GraphicsPath getStrokePath()
    {
        return this.strokePath;
    }

    public void setStrokePath(GraphicsPath value)
    {
        this.strokePath = value;
    }

    public int getStrokeJoin()
    {
        return this.strokeJoin;
    }

    public void setStrokeJoin(int value)
    {
        this.strokeJoin = value;
    }

    public int getBaseCap()
    {
        return this.baseCap;
    }

    public void setBaseCap(int value)
    {
        this.baseCap = value;
    }

    public float getBaseInset()
    {
        return this.baseInset;
    }

    public void setBaseInset(float value)
    {
        this.baseInset = value;
    }

    public float getWidthScale()
    {
        return this.widthScale;
    }

    public void setWidthScale(float value)
    {
        this.widthScale = value;
    }

    public void setStrokeCaps(int startCap, int endCap)
    {
        throw new NotImplementedException();
    }

    public void getStrokeCaps(int[] startCap, int[] endCap)
    {
        throw new NotImplementedException();
    }
}
