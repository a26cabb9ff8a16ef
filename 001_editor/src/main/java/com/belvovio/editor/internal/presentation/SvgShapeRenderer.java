/*
 * Renders shapes to SVG while interleaving HTML written by a formatting controller. For each
 * shape, renderThumbnail writes the HTML start and flushes it into the SVG output. It then lets
 * the SVG formatter describe the shape, wraps the base rendering in beginShape and endShape, and
 * writes and flushes the HTML end. onPortion adds a formatted text span only when the SVG
 * formatter also handles text.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.internal.cache.LruCache;
import com.belvovio.editor.internal.presentation.internal.shapes.ShapeEntry;
import com.belvovio.editor.internal.presentation.internal.shapes.ShapeKey;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class SvgShapeRenderer extends SlideRenderContext {
    private final IHtmlFormattingController formatter;

    public SvgShapeRenderer(IBaseSlide slide, LruCache<ShapeKey, ShapeEntry> styleCache, RenderOptions options,
                            HtmlGenerator htmlGenerator, IHtmlFormattingController formatter, ISvgShapeFormattingController svgFormatter) {
        super(slide, styleCache, options);

        this.htmlGenerator = htmlGenerator;
        this.formatter = formatter;

        // With no SVG formatter given, the HTML formatter is reused if it implements the SVG
        // interface; otherwise svgFormatter may stay null and shape formatting is skipped.
        if (svgFormatter == null && TypeHelper.isInstanceOf(formatter, ISvgShapeFormattingController.class))
            this.svgFormatter = (ISvgShapeFormattingController) formatter;
        else
            this.svgFormatter = svgFormatter;
    }

    @Override
    public void renderThumbnail(RenderContext3 ctx, Shape shape, InterruptionToken interruptionToken) {
        // ctx must be an SvgRenderer; any other type fails this cast.
        SvgRenderer svgRenderer = (SvgRenderer) ctx;

        formatter.writeShapeStart(htmlGenerator, shape);
        // Flushing here puts the start markup ahead of the shape's SVG.
        flushHtml(svgRenderer);

        SvgShape svg = new SvgShape();
        if (svgFormatter != null)
            svgFormatter.formatShape(svg, shape);

        svgRenderer.beginShape(shape, svg);
        super.renderThumbnail(ctx, shape, interruptionToken);
        svgRenderer.endShape(shape);

        formatter.writeShapeEnd(htmlGenerator, shape);
        flushHtml(svgRenderer);
    }

    @Override
    public void onPortion(SvgRenderer ctx, Portion portion, TextFrame text) {

        if (svgFormatter != null && TypeHelper.isInstanceOf(svgFormatter, ISvgShapeAndTextFormattingController.class)) {
            SvgTSpan svgTSpan = new SvgTSpan();
            ((ISvgShapeAndTextFormattingController) svgFormatter).formatText(svgTSpan, portion, text);
            ctx.addTextSpan(svgTSpan);
        }
    }


    private void flushHtml(SvgRenderer svgRenderer) {
        // Nothing happens when the generator is empty. When SVG output has started, pending HTML
        // is written into it and the renderer is reset; the generator is flushed either way.
        if (htmlGenerator.hasContent()) {
            if (svgRenderer.isStarted()) {
                svgRenderer.writeSvg(htmlGenerator.getOutput(), false);
                svgRenderer.reset();
            }

            htmlGenerator.flush();
        }
    }

    private final HtmlGenerator htmlGenerator;
    private final ISvgShapeFormattingController svgFormatter;
}
