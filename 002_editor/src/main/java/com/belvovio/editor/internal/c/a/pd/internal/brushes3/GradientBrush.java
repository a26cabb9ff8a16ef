/*
 * Turns a list of color stops into a gradient paint sized to a render context. createPaint maps
 * the context bounds through the matrix when one exists and asks the shading for a GradientBrush2.
 * It then gives that brush a ColorStop array built from the stops. The array adds copies of the
 * first and last colors at positions 0 and 1 when the outer stops do not sit there, and swaps
 * colors end to end only when the shading reports antialiasing. The getters create stops, shading
 * and matrix on first read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes3;

import com.belvovio.editor.internal.c.a.pd.internal.colors.ColorSpec;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.ColorStop;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.GradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * A gradient brush.
 */
public class GradientBrush extends Fill {
    private Shading shading;
    private List<GradientStop> stops;
    private boolean reversed;
    private int extendMode;
    /**
     * Stays null until it is set or first read through getMatrix; computeBounds checks the field
     * itself, so only then are the bounds transformed.
     */
    private CommaWspReturn matrix;

    @Override
    public Brush2 createPaint(RenderContext context) {
        RectangleF2 rect = computeBounds(context).copy();
        // The reversed flag is passed as the shading's third argument; when it is true,
        // TransformBrush2 sets the brush transform from the context.
        GradientBrush2 brush = getShading().createBrush(rect.copy(), context, isReversed());
        brush.setStops(createStops(context));
        brush.setWrapMode(3);
        return brush;
    }

    @Override
    public void applyTo(ColorSpec target) {
        Iterator iterator = this.getStops().iterator();
        while (iterator.hasNext()) {
            GradientStop stop = (GradientStop) iterator.next();
            stop.getColor().applyTo(target);
        }
    }

    @Override
    public Fill copy() {
        GradientBrush copy = new GradientBrush();
        copy.setReversed(isReversed());
        copy.setExtendMode(getExtendMode());
        for (GradientStop stop : getStops()) copy.getStops().addItem(stop.copy());
        // Reading shading and matrix here creates defaults on this brush if they were unset, so
        // afterwards both brushes hold a matrix and computeBounds takes the transform branch.
        copy.setShading(getShading().copy());
        copy.setMatrix(getMatrix().copy());
        return copy;
    }

    @Override
    public DrColor getFallbackColor(RenderContext context) {
        return DrColor.BLACK;
    }

    private RectangleF2 computeBounds(RenderContext context) {
        RectangleF2 rect = new RectangleF2();
        if (matrix != null) {
            getMatrix().transform(context.getBounds().copy()).copyTo(rect);
        } else {
            context.getBounds().copyTo(rect);
        }
        return rect;
    }

    private ColorStop[] createStops(RenderContext context) {
        if (getStops().size() == 0) return null;
        // The array is sized first so fillStops can shift the stops one slot right when a start
        // stop exists; fillEnds then fills slot 0 and the last slot. Example: stops at 0.2 and 0.7
        // give four slots: first color at 0, the two stops, last color at 1.
        ColorStop[] stops = createStopArray();
        fillStops(stops, context);
        fillEnds(stops, context);

        reverseStops(stops);

        return stops;
    }

    private void reverseStops(ColorStop[] stops) {
        // TransformBrush2 always answers false, so the default shading keeps the colors in order.
        if (!getShading().isAntialiased()) return;

        // Swap the colors end to end; the positions stay in place.
        for (int i = 0; (i < stops.length / 2f); i++) {
            // Dividing by 2f lets an odd length reach the middle index, which swaps with itself:
            // red at 0, blue at 0.5, green at 1 becomes green at 0, blue at 0.5, red at 1.
            DrColor c = stops[i].getColor();
            int j = stops.length - 1 - i;
            stops[i] = new ColorStop(stops[j].getColor(), stops[i].getPosition());
            stops[j] = new ColorStop(c, stops[j].getPosition());
        }
    }

    private ColorStop[] createStopArray() {
        int length = getStops().size();
        // One extra slot per padded end; a single stop at 0.5 gives three slots holding its color
        // at 0, 0.5 and 1.
        if (hasStartStop()) length++;
        if (hasEndStop()) length++;
        return new ColorStop[length];
    }

    private void fillStops(ColorStop[] stops, RenderContext context) {
        int index = hasStartStop() ? 1 : 0;
        for (int i = 0; i < getStops().size(); i++)
            stops[index + i] = getStops().get_Item(i).toStop(context.getColorSpace(),
                    context.getConversionOptions());
    }

    private void fillEnds(ColorStop[] stops, RenderContext context) {
        if (hasStartStop())
            stops[0] = getFirstStop().toStop(0, context.getColorSpace(), context.getConversionOptions());
        if (hasEndStop())
            stops[stops.length - 1] = getLastStop().toStop(1, context.getColorSpace(), context.getConversionOptions());

    }


    /**
     * Gets the extend mode.
     */
    public int getExtendMode() {
        return extendMode;
    }

    /**
     * Sets the extend mode.
     *
     * @param value The value.
     */
    public void setExtendMode(int value) {
        extendMode = value;
    }


    /**
     * Gets a value indicating whether stops are reversed.
     */
    public boolean isReversed() {
        return reversed;
    }

    /**
     * Sets a value indicating whether stops are reversed.
     *
     * @param value The value.
     */
    public void setReversed(boolean value) {
        reversed = value;
    }

    /**
     * Gets a color stops.
     */
    public List<GradientStop> getStops() {
        // A null list, including one set through setStops, reads back as a new empty list.
        if (stops == null)
            stops = new List<>();
        return stops;
    }

    /**
     * Sets a color stops.
     *
     * @param value The value.
     */
    public void setStops(List<GradientStop> value) {
        stops = value;
    }

    /**
     * Gets shader function.
     */
    public Shading getShading() {
        if (shading == null) shading = new TransformBrush2();
        return shading;
    }

    /**
     * Sets shader function.
     *
     * @param value The value.
     */
    public void setShading(Shading value) {
        shading = value;
    }

    public CommaWspReturn getMatrix() {
        if (matrix == null) matrix = new CommaWspReturn();
        return matrix;
    }

    public void setMatrix(CommaWspReturn value) {
        matrix = value;
    }

    private boolean hasStartStop() {
        // Alpha serves as the stop position: a start stop is added unless the first stop sits
        // exactly at 0, and an end stop unless the last sits exactly at 1.
        return getFirstStop() != null && getFirstStop().getAlpha().getValue() != 0;
    }

    private boolean hasEndStop() {
        return getLastStop() != null && getLastStop().getAlpha().getValue() != 1;
    }

    private GradientStop getFirstStop() {
        if (getStops().size() == 0) return null;
        return getStops().get_Item(0);
    }

    private GradientStop getLastStop() {
        if (getStops().size() == 0) return null;
        return getStops().get_Item(getStops().size() - 1);
    }

}
