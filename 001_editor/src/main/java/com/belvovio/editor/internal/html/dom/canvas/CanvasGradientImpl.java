package com.belvovio.editor.internal.html.dom.canvas;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Pair;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PathBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Implementation of gradient painter for canvas.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "CanvasGradient")
public class CanvasGradientImpl extends DOMObject implements ICanvasGradient, CanvasPaint {
    /**
     * Stops are kept in insertion order; createGradientData copies them position by position
     * without sorting.
     */
    private GenericList<Pair<Color, Float>> colorStops = new GenericList<Pair<Color, Float>>();
    private HTMLElement element;
    private CanvasPaint implementation;
    private ICanvasGradient gradient;

    /**
     * Initializes a new instance of the {@link CanvasGradientImpl} class.
     *
     * @param x0 The x axis of the coordinate of the start point.
     * @param y0 The y axis of the coordinate of the start point.
     * @param x1 The x axis of the coordinate of the end point.
     * @param y1 The y axis of the coordinate of the end point.
     * @param element The element where the gradient will be applied.
     */
    public CanvasGradientImpl(double x0, double y0, double x1, double y1, HTMLElement element) {
        this.element = element;
        // The same object is both the paint (implementation) and the receiver of addColorStop
        // calls (gradient), and it is given this gradient as its owner.
        final CanvasLinearGradient linearGradient = new CanvasLinearGradient(x0, y0, x1, y1, this);
        implementation = linearGradient;
        gradient = linearGradient;
    }

    /**
     * Initializes a new instance of the {@link CanvasGradientImpl} class.
     *
     * @param x0 The x axis of the coordinate of the start circle.
     * @param y0 The y axis of the coordinate of the start circle.
     * @param r0 The radius of the start circle.
     * @param x1 The x axis of the coordinate of the end circle.
     * @param y1 The y axis of the coordinate of the end circle.
     * @param r1 The radius of the end circle.
     * @param element The element where the gradient will be applied.
     */
    public CanvasGradientImpl(double x0, double y0, double r0, double x1, double y1, double r1, HTMLElement element) {
        this.element = element;
        final CanvasRadialGradient radialGradient = new CanvasRadialGradient(x0, y0, r0, x1, y1, r1, this);
        implementation = radialGradient;
        gradient = radialGradient;
    }

    /**
     * Gets array of color stops of current gradient.
     */
    public GenericList<Pair<Color, Float>> getColorStops() {
        return colorStops;
    }

    /**
     * Gets the element where current gradient to apply.
     */
    public HTMLElement getElement() {
        return element;
    }

    /**
     * @return Creates a paint (brush/pen) for canvas.
     */
    @Override
    public BasePaint createPaint() {
        return implementation.createPaint();
    }

    /**
     * @return Gets a transformation matrix.
     */
    @Override
    public Matrix2 getMatrix() {
        return implementation.getMatrix();
    }

    /**
     * Set a transformation matrix.
     *
     * @param value Transformation matrix.
     */
    @Override
    public void setMatrix(Matrix2 value) {
        implementation.setMatrix(value);
    }

    /**
     * @return Type of gradient.
     */
    @Override
    public int getType() {
        return implementation.getType();
    }

    /**
     * @return Creates gradient data based on the color stops collection.
     */
    public PathBuffer createGradientData() {
        // Builds parallel arrays of offsets and colors, one entry per stop. When there is a single
        // stop, or no stop sits exactly at offset 1, an extra entry at 1 repeats the last stop's
        // color. Example: stops at 0 and 0.5 give values [0, 0.5, 1], with the 0.5 color reused at
        // 1.
        PathBuffer result = new PathBuffer();
        int length = colorStops.size();
        // A lone stop is always padded, even when its offset is already 1.
        final boolean hasOnly1 = colorStops.size() == 1;
        boolean has1 = false;
        if (!hasOnly1) {
            for (int i = 0; i < colorStops.size(); i++) {
                // This is an exact float comparison, so an offset of 0.9999 does not count as 1.
                if (colorStops.get_Item(i).getValue() == 1) {
                    has1 = true;
                }
            }
        }

        if (hasOnly1 || !has1) {
            length++;
        }

        result.setValues(new float[length]);
        result.setSegments((Color[]) Array2.getDataOf(Array2.createInstance(TypeHelper.getType(Color.class), length)));
        for (int i = 0; i < colorStops.size(); i++) {
            result.getValues()[i] = colorStops.get_Item(i).getValue();
            // Copies the stop color into the matching segment slot.
            colorStops.get_Item(i).getKey().setColor(result.getSegments()[i]);
        }

        if (hasOnly1 || !has1) {
            result.getValues()[length - 1] = 1;
            // Expects at least one stop. After the length was increased, index length - 2 is the
            // last real stop.
            colorStops.get_Item(length - 2).getKey().setColor(result.getSegments()[length - 1]);
        }
        return result;
    }

    /**
     * Adds a color stop to the gradient.
     *
     * @param offset The offset float.
     * @param color The color CSS string.
     */
    @Override
    public void addColorStop(double offset, String color) {
        gradient.addColorStop(offset, color);
    }
}
