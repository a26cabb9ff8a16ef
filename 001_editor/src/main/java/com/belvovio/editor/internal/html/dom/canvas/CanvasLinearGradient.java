/*
 * Describes a linear gradient between two points whose color stops are kept in a shared
 * CanvasGradientImpl. addColorStop parses each color against the stops' element and appends it
 * with its offset. toNative builds a new LinearGradientBrush2 on each call from the current stops
 * and transform.
 */
package com.belvovio.editor.internal.html.dom.canvas;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Pair;

public class CanvasLinearGradient implements ICanvasGradient, CanvasPaint
{
    /**
     * Both field initializers are replaced in the constructor.
     */
    private PointF2 startPoint = new PointF2();
    private PointF2 endPoint = new PointF2();
    private CanvasGradientImpl stops;
    private Matrix2 transform;

    public CanvasLinearGradient(double startX, double startY, double endX, double endY, CanvasGradientImpl stops)
    {
        this.startPoint = new PointF2((float)startX, (float) startY);
        this.endPoint = new PointF2((float) endX, (float) endY);
        this.setTransform(new Matrix2());
        this.stops = stops;
    }

    @Override
    public BasePaint toNative()
    {
        // Both end colors are placeholders; setLinearColors on the next line supplies the real
        // colors from the stops.
        LinearGradientBrush2 paint = new LinearGradientBrush2( startPoint.toNative(), endPoint.toNative(), Color2.EMPTY.toNative(),Color2.EMPTY.toNative());
        paint.setLinearColors(this.stops.createGradientData());
        paint.setTransform8(this.getTransform());
        return paint;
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

    @Override
    public void addColorStop(double offset, String color)
    {
        // The color is parsed before the stop is added, so an invalid color throws
        // ArgumentException2 and leaves the stop list unchanged.
        this.stops.getColorStops().addItem(
                new Pair<>(
                        CanvasColorParser.parseColor(color, this.stops.getElement()).toNative(),(float)offset));
    }
}
