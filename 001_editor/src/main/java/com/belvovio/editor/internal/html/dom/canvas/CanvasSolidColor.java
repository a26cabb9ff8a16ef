package com.belvovio.editor.internal.html.dom.canvas;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.PositionedTextOptions;

/**
 * Solid color brush/pen for the canvas.
 */
public class CanvasSolidColor extends CanvasColorParser implements CanvasPaint {
    private String colorString;
    private Color color = new Color();

    /**
     * Initializes a new instance of the {@link CanvasSolidColor} class.
     *
     * @param element The element where the color will be applied.
     * @param value The color value as CSS string.
     */
    public CanvasSolidColor(HTMLElement element, String value) {
        colorString = value;
        // The CSS string is parsed once here and the resolved color is copied into the field. The
        // raw string is kept for getColorString.
        parseColor(value, element).setColor(color);
    }

    /**
     * Gets current color as CSS string.
     */
    public String getColorString() {
        return colorString;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BasePaint createPaint() {
        // Each paint gets its own copy, so changes to it do not reach this color.
        return new PositionedTextOptions(color.copy());
    }

    /**
     * @return Type of brush/pen.
     */
    @Override
    public int getType() {
        // 0 marks a solid color; CanvasPatternImpl reports 1.
        return 0;
    }

    /**
     * @return Gets a transformation matrix.
     */
    @Override
    public Matrix2 getMatrix() {
        // A new default matrix is returned on every call, and setMatrix ignores its argument, so a
        // solid color carries no transform.
        return new Matrix2();
    }

    /**
     * Sets a transformation matrix.
     *
     * @param value Transformation matrix.
     */
    @Override
    public void setMatrix(Matrix2 value) {
    }
}
