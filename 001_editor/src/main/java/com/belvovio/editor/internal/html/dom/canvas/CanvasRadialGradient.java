/*
 * Describes a radial gradient with two centers and two radii whose color stops live in a shared
 * CanvasGradientImpl. On each call, toNative builds a new PatternPaint from an elliptical path,
 * sets its center, wrap mode, focus scales, interpolation colors and transform, and then stores
 * that paint in nativeGradient. The stops are kept in reverse order with inverted offsets.
 */
package com.belvovio.editor.internal.html.dom.canvas;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PatternPaint;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Pair;

public class CanvasRadialGradient implements ICanvasGradient, CanvasPaint
{
    /**
     * Holds the paint from the latest toNative call and is replaced each time that method runs.
     */
    private PatternPaint nativeGradient;
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private float startRadius;
    private float endRadius;
    private CanvasGradientImpl stops;
    private Matrix2 transform;

    public CanvasRadialGradient(double startX, double startY, double endX, double endY, double startRadius, double endRadius, CanvasGradientImpl stops)
    {
        this.startX = (float) startX;
        this.startY = (float) startY;
        this.endX = (float) endX;
        this.endY = (float) endY;
        this.startRadius = (float) startRadius;
        this.endRadius = (float) endRadius;
        this.setTransform(new Matrix2());
        this.stops = stops;

    }
    @Override
    public BasePaint toNative()
    {

        GeometryPath path = new GeometryPath();
        path.addEllipse( this.endY - this.endRadius, this.startRadius - this.endRadius, this.endRadius * 2,
            this.endRadius * 2);
        this.nativeGradient = new PatternPaint(path);
        this.nativeGradient.setCenterPoint(new PointF2(this.startX,this.startY));
        this.nativeGradient.setWrapMode(4);
        // Both focus scales are endX divided by endRadius. A zero endRadius gives an infinite or
        // NaN float here rather than an exception.
        this.nativeGradient.setFocusScales(new PointF2(this.endX / this.endRadius, this.endX / this.endRadius));

        // Uses the stops in their stored reversed order.
        this.nativeGradient.setInterpolationColors(this.stops.createGradientData());
        this.nativeGradient.setTransform(this.getTransform());
        return nativeGradient;
    }

    @Override
    public int getType()
    {
        return 2;
    }

    @Override
    public Matrix2 getTransform()
    {
        return transform;
    }

    @Override
    public void setTransform(Matrix2 value)
    {
        transform = value;
    }

    /**
     * Adding stops at 0.25 (color A) and then 0.75 (color B) stores 0.75 for A first, then puts
     * 0.25 for B in front of it, giving [B at 0.25, A at 0.75]. An invalid color throws before
     * anything is inserted.
     */
    @Override
    public void addColorStop(double offset, String color)
    {
        // stops are stored reversed: inserted at the front with an inverted offset
        this.stops.getColorStops().insertItem(0, new Pair<>(
            CanvasColorParser.parseColor(color, this.stops.getElement()).toNative(), 1f - (float) offset));
    }
}
