/*
 * Renders slide shapes as SVG. It wraps each shape's normal rendering between begin and end shape
 * calls on the SvgRenderer. An optional controller formats the SVG shape and, for text portions,
 * text spans.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.caching.LruCache;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeEntry;
import com.belvovio.editor.internal.c.a.s.internal.shapes.ShapeKey;

class SvgShapeWriter extends SlideRenderContext {

    private final ISvgShapeFormattingController formattingController;

    public SvgShapeWriter(IBaseSlide containerSlide,
                          LruCache<ShapeKey, ShapeEntry> cache,
                          RenderOptions renderOptions,
                          ISvgShapeFormattingController formattingController) {
        super(containerSlide, cache, renderOptions);
        this.formattingController = formattingController;
    }

    @Override
    public void renderThumbnail(RenderContext3 __shapeRenderContext, Shape shape, InterruptionToken interruptionToken) {
        // The context must be an SvgRenderer, since any other type fails this cast.
        SvgRenderer renderer = (SvgRenderer) __shapeRenderContext;

        final SvgShape newShape = new SvgShape();

        if (this.formattingController != null) {
            this.formattingController.formatShape(newShape, shape);
        }

        // The shape is opened before the base rendering and closed after it, so everything super
        // emits lands inside this SVG shape.
        renderer.beginShape(shape, newShape);

        super.renderThumbnail(__shapeRenderContext, shape, interruptionToken);

        renderer.endShape(shape);
    }

    @Override
    public void onPortion(SvgRenderer renderer, Portion portion, TextFrame sourceFrame) {
        // A portion adds a span only when the controller also implements the text interface;
        // otherwise this adds nothing.
        if (this.formattingController != null && TypeHelper.isInstance2(this.formattingController, ISvgShapeAndTextFormattingController.class)) {
            final SvgTSpan tspan = new SvgTSpan();

            ((ISvgShapeAndTextFormattingController) this.formattingController).formatText(tspan, portion, sourceFrame);

            renderer.addTextSpan(tspan);
        }
    }
}
