/*
 * Extends GraphicsState with EMF+ page settings: a page scale and a page unit, defaulting to 1 and
 * 2, plus a stroke transform built from a page unit, an offset and two scale factors.
 * MetafileRenderer creates a fresh instance for each pushed state and calls applyTransform from
 * saveStateWithTransform. Many of the other public accessors throw NotImplementedException, so any
 * call to them ends in that exception. Copies go through cloneState, which uses the copy
 * constructor for the page fields, followed by copyTo.
 */
package com.belvovio.editor.internal.emfplus;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.drawing.GraphicsState;
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Provides information about rendering environment.
 */
public final class RenderState extends GraphicsState
{
    /**
     * Set to 1 by initialize and carried over by the copy constructor; buildTransform does not
     * read it.
     */
    private float pageScale;
    /**
     * Set to 2 by initialize, and the setter rejects 0. applyTransform takes its unit as an
     * argument instead of reading this field.
     */
    private int pageUnit;

    public RenderState(GraphicsState.ActionDelegate actionTarget)
    {
        super(actionTarget);
        initialize();
    }

    public byte ensureTransform()
    {
        throw new NotImplementedException();
    }

    public void setStrokeAlignment(byte actionTarget)
    {
        throw new NotImplementedException();
    }

    public byte notifyCanvas()
    {
        throw new NotImplementedException();
    }

    public void setDashStyle(byte actionTarget)
    {
        throw new NotImplementedException();
    }

    public float getDashOffset()
    {
        throw new NotImplementedException();
    }

    public float getMiterLimit()
    {
        throw new NotImplementedException();
    }

    public byte getLineCap()
    {
        throw new NotImplementedException();
    }

    public void setLineCap(byte actionTarget)
    {
        throw new NotImplementedException();
    }


    public float getPageScale()
    {
        return pageScale;
    }

    public void setPageScale(float actionTarget)
    {
        pageScale = actionTarget;
    }

    public int getPageUnit()
    {
        return pageUnit;
    }

    public void setPageUnit(int actionTarget)
    {
        // Unit 0 is refused here as in getUnitScale, so this setter never stores 0.
        if (actionTarget == 0)
            throw new ArgumentOutOfRangeException(
                    "PageUnit is set to World, which is not a physical unit.");

        pageUnit = actionTarget;
    }

    public byte getLineJoin()
    {
        throw new NotImplementedException();
    }

    public void setLineJoin(byte actionTarget)
    {
        throw new NotImplementedException();
    }

    public Point getTranslation2()
    {
        throw new NotImplementedException();
    }

    public void setTranslation(Point actionTarget)
    {
        throw new NotImplementedException();
    }

    public byte getCompositing()
    {
        throw new NotImplementedException();
    }

    public void setCompositing(byte actionTarget)
    {
        throw new NotImplementedException();
    }

    public boolean isAntiAlias()
    {
        throw new NotImplementedException();
    }

    public void setAntiAlias(boolean actionTarget)
    {
        throw new NotImplementedException();
    }

    public short getRenderQuality()
    {
        throw new NotImplementedException();
    }

    public void setRenderQuality(short actionTarget)
    {
        throw new NotImplementedException();
    }

    public byte getInterpolation()
    {
        throw new NotImplementedException();
    }

    public void setInterpolation(byte actionTarget)
    {
        throw new NotImplementedException();
    }

    public RectangleF getClipBounds()
    {
        throw new NotImplementedException();
    }


    /**
     * Sets the stroke transform built from the given page unit, translation
     * and scale.
     */
    public void applyTransform(int pageUnit, float translateX, float translateY, float scaleX, float scaleY)
    {
        // Uses the pageUnit argument, not the stored field, and unit 0 throws from getUnitScale.
        setStrokeTransform(buildTransform(pageUnit, translateX, translateY, scaleX, scaleY));
    }

    public RenderState copyState()
    {
        // The clone receives the page fields from the copy constructor, and copyTo then applies
        // GraphicsState's copying onto it.
        RenderState clone = (RenderState) cloneState();
        copyTo(clone);
        return clone;
    }

    protected Object cloneState()
    {
        return new RenderState(this);
    }

    protected RenderState(RenderState source)
    {
        // The copy constructor does not call initialize; it takes both page values from the source
        // instead.
        super(source);
        pageScale = source.pageScale;
        pageUnit = source.pageUnit;
    }


    @Override
    protected void initialize()
    {
        super.initialize();

        pageScale = 1.0f;
        pageUnit = 2;
    }

    @Override
    protected Matrix2 createBaseTransform()
    {
        //Create identity matrix transform
        return new Matrix2();
    }

    /**
     * Gets the scale factor for the given page unit.
     * @param unit page unit.
     * @return Scale factor for the unit.
     * @throws ArgumentOutOfRangeException if unit is World.
     */
    private static float getUnitScale(int unit)
    {
        // Units 1 and 2 and any unit above 6 give 1, and unit 0 throws; for example, unit 4 gives
        // 25.4.
        float scale = 1.0f;
        switch (unit)
        {
            case 0:
                throw new ArgumentOutOfRangeException();
            case 1:
            case 2:
                scale = 1.0f;
                break;
            case 3:
                scale = 0.35277778f; // millimeters per point
                break;
            case 4:
                scale = 25.4f; // millimeters per inch
                break;
            case 5:
                scale = 0.32f;
                break;
            case 6:
                scale = (float) UnitConverter.convertMillimeters(1.0);
                break;
            default:
                break;
        }

        return scale;
    }

    /**
     * Builds matrix that converts EMF coordinates into Graphics.
     *
     * @param pageUnit   Page unit.
     * @return The built matrix.
     */
    private static Matrix2 buildTransform(int pageUnit, float translateX, float translateY, float scaleX, float scaleY)
    {
        // The translation comes first, and the two scale calls multiply, so unit 4 with a scaleX
        // of 2 gives an X factor of 25.4 × 2 = 50.8.
        float scale = getUnitScale(pageUnit);

        Matrix2 baseTransform = new Matrix2();

        // First, move EMF coordinates to the origin point coords.
        baseTransform.translate(translateX, translateY);

        // Second, apply the page unit scale.
        baseTransform.scale(scale, scale);

        // Third, scale to the target rectangle.
        baseTransform.scale(scaleX, scaleY);

        return baseTransform;
    }


}
