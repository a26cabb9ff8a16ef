/*
 * Builds the brush for a linear gradient from a list of color stops, a fill rectangle and a
 * gradient rectangle, with subclasses supplying the geometry values and deciding when the gradient
 * must be clamped. resolveBrush drives the whole flow. It first projects the fill rectangle's
 * start and end points onto the gradient line. It returns a solid brush when a subclass reports
 * that the fill lies entirely on one side. Otherwise it may shift the protected gradRect at the
 * start and then at the end, turn each change in gradRect's measured size into a fraction, and
 * rescale the shared stop list in place by that fraction before building a LinearGradientBrush
 * from gradRect, angle and the stops.
 */
package com.belvovio.editor.internal.c.a.pd.internal.clampstrategies;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.Brush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.InterpolationColor;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.LinearGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.svg.util.TypeConversionUtils;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l13p;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.TypeCheck;

import java.util.Iterator;

@AbstractMarker
@DocReference(value = "T:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy")
public abstract class AbstractClampStrategy
{
    /**
     * A and B act as the x and y components of the gradient direction in calculateIntersectPoints;
     * a zero A selects the vertical-line branch, and when both are zero the shared denominator A*A
     * + B*B is zero, so float division gives NaN or infinity.
     */
    @ApiOverride
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.A")
    protected abstract float getA();

    @ApiOverride
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.B")
    protected abstract float getB();

    @ApiOverride
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.DrawingFactory")
    protected final DrawingFactory getDrawingFactory()
    {
        return drawingFactory;
    }

    @ApiOverride
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.DrawingFactory")
    private void setDrawingFactory(DrawingFactory value)
    {
        drawingFactory = value;
    }

    /**
     * Creates every solid brush, gradient brush and extra interpolation stop this class produces.
     */
    private DrawingFactory drawingFactory;
    @ApiOverride
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.FillRect")
    protected final RectangleF getFillRect()
    {
        return fillRect.copy();
    }

    @ApiOverride
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.FillRect")
    private void setFillRect(RectangleF value)
    {
        fillRect = value.copy();
    }

    private RectangleF fillRect = new RectangleF();
    @ApiOverride
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.FillRectEndX")
    protected abstract float getFillRectEndX();

    @ApiOverride
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.FillRectEndY")
    protected abstract float getFillRectEndY();

    /**
     * The fill start and end points given by these getters are the points projected onto the
     * gradient line; the results land in the intersect fields.
     */
    @ApiOverride
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.FillRectStartX")
    protected abstract float getFillRectStartX();

    @ApiOverride
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.FillRectStartY")
    protected abstract float getFillRectStartY();

    /**
     * Returns the stored list itself, so code holding it sees the stops that clampStart and
     * clampEnd add or move.
     */
    @ApiOverride
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.GradColors")
    protected final List<InterpolationColor> getGradColors()
    {
        return gradColors;
    }

    @ApiOverride
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.GradColors")
    private void setGradColors(List<InterpolationColor> value)
    {
        gradColors = value;
    }

    /**
     * Held exactly as passed to the constructor, with no copy made here, so clamping changes the
     * caller's list; calling resolveBrush again works on stops that are already clamped.
     */
    private List<InterpolationColor> gradColors;
    @ApiOverride
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.GradRectEndX")
    protected abstract float getGradRectEndX();

    @ApiOverride
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.GradRectEndY")
    protected abstract float getGradRectEndY();

    /**
     * The gradient start point anchors the gradient line for both projections.
     */
    @ApiOverride
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.GradRectStartX")
    protected abstract float getGradRectStartX();

    @ApiOverride
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.GradRectStartY")
    protected abstract float getGradRectStartY();

    /**
     * Protected so subclasses can reach it; resolveBrush measures it before and after shiftStart
     * and shiftEnd and builds the final brush from it.
     */
    @ConstructorMarker
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.GradRect")
    protected RectangleF gradRect;
    @ApiOverride
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.IntersectEndX")
    protected final float getIntersectEndX()
    {
        return intersectEndX;
    }

    @ApiOverride
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.IntersectEndX")
    private void setIntersectEndX(float value)
    {
        intersectEndX = value;
    }

    /**
     * The four intersect fields have private setters called only from calculateIntersectPoints,
     * which resolveBrush runs at the start of every call.
     */
    private float intersectEndX;
    @ApiOverride
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.IntersectEndY")
    protected final float getIntersectEndY()
    {
        return intersectEndY;
    }

    @ApiOverride
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.IntersectEndY")
    private void setIntersectEndY(float value)
    {
        intersectEndY = value;
    }

    private float intersectEndY;
    @ApiOverride
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.IntersectStartX")
    protected final float getIntersectStartX()
    {
        return intersectStartX;
    }

    @ApiOverride
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.IntersectStartX")
    private void setIntersectStartX(float value)
    {
        intersectStartX = value;
    }

    private float intersectStartX;
    @ApiOverride
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.IntersectStartY")
    protected final float getIntersectStartY()
    {
        return intersectStartY;
    }

    @ApiOverride
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.IntersectStartY")
    private void setIntersectStartY(float value)
    {
        intersectStartY = value;
    }

    private float intersectStartY;
    /**
     * Returned as the brush color when isSolidEnd is true; the list has not been clamped yet in
     * that call because the solid checks run first.
     */
    @ApiOverride
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.SolidColorEnd")
    protected abstract DrawingColor getSolidColorEnd();

    @ApiOverride
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.SolidColorStart")
    protected abstract DrawingColor getSolidColorStart();

    /**
     * fillRect must not be null because copy is called on it; gradColors and drawingFactory are
     * stored as passed.
     */
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.#ctor(IDrawingFactory,List<IDrInterpolationColor>,RectangleF,RectangleF,float)")
    protected AbstractClampStrategy(DrawingFactory drawingFactory, List<InterpolationColor> gradColors, RectangleF fillRect, RectangleF gradRect, float angle)
    {
        this.gradRect = new RectangleF();
        this.angle = angle;
        setFillRect(fillRect.copy());
        gradRect.setFrom(this.gradRect);
        setGradColors(gradColors);
        setDrawingFactory(drawingFactory);
    }

    /**
     * Passed unchanged to createLinearGradientBrush at the end of resolveBrush.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.angle")
    private final float angle;

    // Finds where the lines through the fill rectangle's start and end points meet the gradient line.
    @ApiField
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.CalculateIntersectPoints()")
    private void calculateIntersectPoints()
    {
        // Closed form of the foot of the perpendicular from the fill point onto the line through
        // the gradient start with direction (A, B); for example A=1, B=1, gradient start (0,0) and
        // fill start (2,0) give y = (0 + 2 + 0 - 0) / 2 = 1.
        setIntersectStartY((getB() * getB() * getFillRectStartY() + getA() * getB() * getFillRectStartX() + getA() * getA() * getGradRectStartY() - getA() * getB() * getGradRectStartX()) / (getA() * getA() + getB() * getB()));
        setIntersectEndY((getB() * getB() * getFillRectEndY() + getA() * getB() * getFillRectEndX() + getA() * getA() * getGradRectStartY() - getA() * getB() * getGradRectStartX()) / (getA() * getA() + getB() * getB()));
        // With A equal to 0 the direction is vertical, the y formula reduces to the fill point's
        // own y, and x is simply the gradient start's x.
        if (getA() == 0.0f)
        {
            setIntersectStartX(getGradRectStartX());
            setIntersectEndX(getGradRectStartX());
        }
        else
        {
            // Solves A*(x - fx) + B*(y - fy) = 0 for x, the line through the fill point
            // perpendicular to (A, B); continuing the example, x = -1 * (1 - 0) / 1 + 2 = 1, so
            // the projection is (1,1).
            setIntersectStartX(-getB() * (getIntersectStartY() - getFillRectStartY()) / getA() + getFillRectStartX());
            setIntersectEndX(-getB() * (getIntersectEndY() - getFillRectEndY()) / getA() + getFillRectEndX());
        }
    }

    // Scales the stop positions towards the start and appends a stop at 1 with the last color.
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.ClampEnd(float)")
    protected final void clampEnd(float fraction)
    {
        // The loop changes each stop's position in place; the list's size and order stay the same.
        Iterator iterator = getGradColors().iterator();
        try
        {
            while (iterator.hasNext())
            {
                InterpolationColor gradColor = (InterpolationColor)iterator.next();
                // Maps p to p * (1 - fraction); with fraction 0.25 the stops 0, 0.4 and 1 become
                // 0, 0.3 and 0.75.
                gradColor.setPosition(gradColor.getPosition() - fraction * gradColor.getPosition());
            }
        }
        finally
        {
            // The iterator is disposed in finally so it is released even if a position update
            // throws.
            if (TypeCheck.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
        // Appended only after rescaling so the new stop stays at 1; in the example the band from
        // 0.75 to 1 becomes solid in the last color, and the list must hold at least one stop for
        // this lookup.
        getGradColors().addItem(getDrawingFactory().createInterpolationColor(getGradColors().get_Item(getGradColors().size() - 1).getColor(), 1.0f));
    }

    /**
     * Receives the fraction resolveBrush computes from how much shiftEnd changed gradRect's
     * measure.
     */
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.ClampEndColors(float)")
    protected abstract void clampEndColors(float fraction);

    // Scales the stop positions towards the end and inserts a stop at 0 with the first color.
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.ClampStart(float)")
    protected final void clampStart(float fraction)
    {
        Iterator iterator = getGradColors().iterator();
        try
        {
            while (iterator.hasNext())
            {
                InterpolationColor gradColor = (InterpolationColor)iterator.next();
                // Maps p to p + fraction * (1 - p); with fraction 0.25 the stops 0, 0.4 and 1
                // become 0.25, 0.55 and 1.
                gradColor.setPosition(gradColor.getPosition() + fraction * (1.0f - gradColor.getPosition()));
            }
        }
        finally
        {
            if (TypeCheck.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
        // Inserted after rescaling so it keeps position 0; the item at index 0 is still the
        // original first stop, so the band from 0 to 0.25 becomes solid in the first color.
        getGradColors().insertItem(0, getDrawingFactory().createInterpolationColor(getGradColors().get_Item(0).getColor(), 0.0f));
    }

    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.ClampStartColors(float)")
    protected abstract void clampStartColors(float fraction);

    /**
     * Consulted only when isSolidStart returned false, so the start side wins if both would hold.
     */
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.IsSolidEnd()")
    protected abstract boolean isSolidEnd();

    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.IsSolidStart()")
    protected abstract boolean isSolidStart();

    /**
     * Checked after any start clamp has already run, so it sees gradRect as shiftStart left it.
     */
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.NeedsClampEnd()")
    protected abstract boolean needsClampEnd();

    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.NeedsClampStart()")
    protected abstract boolean needsClampStart();

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.ResolveBrush()")
    public final Brush resolveBrush()
    {
        // Runs first so the intersect getters hold values for this call before any of the subclass
        // checks or shifts read them.
        calculateIntersectPoints();
        // A solid result returns at once, skipping the shifts, the clamping and any change to the
        // stop list.
        if (isSolidStart())
        {
            return getDrawingFactory().createSolidBrush(getSolidColorStart());
        }
        if (isSolidEnd())
        {
            return getDrawingFactory().createSolidBrush(getSolidColorEnd());
        }
        if (needsClampStart())
        {
            // s1 is l13p.l0u applied to gradRect's width squared plus height squared, taken before
            // the shift; s2 is the same value taken after it.
            float s1 = (float)l13p.l0u(gradRect.getWidth() * gradRect.getWidth() + gradRect.getHeight() * gradRect.getHeight());
            shiftStart();
            float s2 = (float)l13p.l0u(gradRect.getWidth() * gradRect.getWidth() + gradRect.getHeight() * gradRect.getHeight());
            // The fraction is the growth relative to the new size; a measure going from 80 to 100
            // gives (100 - 80) / 100 = 0.2, equal sizes give 0, and an s2 of 0 makes the float
            // division give NaN or infinity.
            clampStartColors((s2 - s1) / s2);
        }
        // The start and end clamps can both run in one call; the end clamp measures gradRect after
        // any start shift.
        if (needsClampEnd())
        {
            float s1 = (float)l13p.l0u(gradRect.getWidth() * gradRect.getWidth() + gradRect.getHeight() * gradRect.getHeight());
            shiftEnd();
            float s2 = (float)l13p.l0u(gradRect.getWidth() * gradRect.getWidth() + gradRect.getHeight() * gradRect.getHeight());
            clampEndColors((s2 - s1) / s2);
        }
        // The brush uses gradRect after both shifts, passed through TypeConversionUtils.pxToPt,
        // together with the stored angle.
        LinearGradientBrush br = getDrawingFactory().createLinearGradientBrush(TypeConversionUtils.pxToPt(gradRect.copy()).copy(), angle, false);
        // Uses the list after clamping, so any added stops at 0 or 1 are included.
        br.setInterpolationColors(getGradColors().toArray(new InterpolationColor[0]));
        br.setAngle(1);
        return br;
    }

    /**
     * If gradRect is left unchanged, the fraction is 0 and the stop positions stay put, but
     * clampEnd still appends a stop at 1.
     */
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.ShiftEnd()")
    protected abstract void shiftEnd();

    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Rendering.Styles.PaintServers.LinearGradientClampStrategies.AbstractClampStrategy.ShiftStart()")
    protected abstract void shiftStart();
}
