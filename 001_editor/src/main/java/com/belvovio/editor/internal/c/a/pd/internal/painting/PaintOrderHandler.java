/*
 * Renders an SVG node by calling five abstract painting hooks that subclasses supply, in the order
 * its computed paint-order style lists. Each render call opens a graphics group. For "normal" it
 * runs beginPaint, then default painting, then markers. For any other value it walks the listed
 * keywords and sends each to the fill, stroke or markers hook. Subclasses decide how each part is
 * drawn, and render decides which hooks run and in what order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.painting;

import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.layout.CssValueUtils;
import com.belvovio.editor.internal.c.a.pd.internal.layout10.SvgNodeRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.options.RendererOptions;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 Renders a node by painting fill, stroke and markers in the order given by its paint-order style.
 */
public abstract class PaintOrderHandler<T extends Node> extends SvgNodeRenderer<T> {
    /**
     * The switch in render matches on positions in this table: 0 runs fill, 1 runs stroke and 2
     * runs markers, so reordering these arguments changes which hook each keyword triggers.
     */
    private static final KeywordTable paintOrderKeywords = new KeywordTable("fill", "stroke", "markers");

    protected PaintOrderHandler(T node, RendererOptions options) {
        super(node, options);
    }

    /**
     * render calls this before each default, fill or stroke paint step, so it may run several
     * times in one render call.
     */
    protected abstract void beginPaint(RenderContext renderContext);

    protected abstract void paintDefault(RenderContext renderContext);

    protected abstract void paintFill(RenderContext renderContext);

    protected abstract void paintStroke(RenderContext renderContext);

    protected abstract void paintMarkers(RenderContext renderContext);

    /**
     Paints the specified node.

     @param renderContext
     The render context.
     */
    @Override
    public void render(RenderContext renderContext) {
        // Nothing is painted without fill or stroke, except on the first pass.
        if (getContext().getComputedStyle().getFill() == null &&
                getContext().getComputedStyle().getStroke() == null &&
                !renderContext.isFirstPass()) {
            // Returning here, before beginGroup, leaves the graphics untouched for a node with
            // neither fill nor stroke.
            return;
        }

        renderContext.getGraphics().beginGroup();

        // The 'normal' paint order.
        if ("normal".equals(getContext().getComputedStyle().getPaintOrder().getCSSText())) {
            beginPaint(renderContext);

            // The first pass only applies the node's opacity and skips default painting; markers
            // are painted on every pass either way.
            if (renderContext.isFirstPass()) {
                renderContext.getGraphics().setOpacity(getContext().getComputedStyle().getOpacity());
            } else {
                paintDefault(renderContext);
            }

            paintMarkers(renderContext);
        } else {
            Iterator iterator = CssValueUtils.collectCssPrimitives(getContext().getComputedStyle().getPaintOrder()).iterator();

            // The finally block disposes the iterator even when a paint hook throws.
            try {
                while (iterator.hasNext()) {
                    CSSPrimitiveValue value = (CSSPrimitiveValue) iterator.next();
                    // A keyword missing from the table matches no case and is skipped.
                    switch (paintOrderKeywords.indexOf(value.getCSSText())) {
                        case 0:
                            // A keyword whose paint is absent is skipped: "stroke fill" with no
                            // computed fill runs only the stroke step.
                            if (getContext().getComputedStyle().getFill() != null) {
                                beginPaint(renderContext);

                                if (renderContext.isFirstPass()) {
                                    renderContext.getGraphics().setOpacity(getContext().getComputedStyle().getOpacity());
                                }

                                paintFill(renderContext);
                                renderContext.getGraphics().setFill(getContext().getComputedStyle().getMarkers());
                            }
                            break;
                        case 1:
                            if (getContext().getComputedStyle().getStroke() != null) {
                                beginPaint(renderContext);

                                if (renderContext.isFirstPass()) {
                                    renderContext.getGraphics().setOpacity(getContext().getComputedStyle().getOpacity());
                                }

                                paintStroke(renderContext);
                                renderContext.getGraphics().endGroup();
                            }
                            break;
                        case 2:
                            paintMarkers(renderContext);
                            break;
                    }
                }
            } finally {
                // Only iterators that implement Disposable are disposed.
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

        }

        renderContext.getGraphics().restore();
    }
}
