/*
 * Groups a ShapeRecord and a FillRecord so that one reference, such as the style in GraphicsState,
 * carries both; each slot stays null until its setter runs.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

public class StyleContainer extends ModelElement {
    private ShapeRecord shape;
    private FillRecord fill;

    public final ShapeRecord getShape() {
        return shape;
    }

    public final void setShape(ShapeRecord shape) {
        this.shape = shape;
    }

    public final FillRecord getFill() {
        return fill;
    }

    public final void setFill(FillRecord fill) {
        this.fill = fill;
    }
}
