/*
 * An abstract chart element that holds its own PointF2 line format and an AutoShape. render copies
 * the line format into the point the caller supplies, and measure reports the height of the shape.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

abstract class AutoShapeElement extends ChartElement2 {
    private PointF2 lineFormat = new PointF2();

    protected AutoShapeElement(SlideContext context, CommonAttributesElement element) {
        super(context, element);
    }

    public PointF2 getLineFormat() {
        return this.lineFormat;
    }

    @Override
    public void render(PointF2 output) {
        output.copyFrom(this.lineFormat);
    }

    @Override
    public float measure() {
        // setShape must be called before measure, because the shape field starts out null.
        return getShape().getHeight();
    }

    private AutoShape shape;

    public final AutoShape getShape() {
        return this.shape;
    }

    public final void setShape(AutoShape value) {
        this.shape = value;
    }
}
