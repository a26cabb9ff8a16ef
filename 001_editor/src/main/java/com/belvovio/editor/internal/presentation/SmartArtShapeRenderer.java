/*
 * Draws a SmartArt shape: first the base geometry, then its text layout, with the shape's click
 * hyperlink set on the render context for the whole call. The text goes through a ShapeRenderer6
 * when the layout requires a renderer. Otherwise it is drawn straight from the text body under a
 * pushed transform, which renderTo pops afterwards. measureShape only returns the shape cast to
 * SmartArtShape.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

final class SmartArtShapeRenderer extends GeometryShapeRenderer {
    public SmartArtShapeRenderer(SmartArtShape sp) {
        super(sp);
    }

    public final SmartArtShape measureShape() {
        return (SmartArtShape) getShape();
    }

    @Override
    void renderTo(RenderCanvas g, RenderContext ctx, InterruptionToken token) {
        try {
            ctx.setHyperlink(getShape().getHyperlinkClick());

            super.renderTo(g, ctx, token);

            // Hidden shapes and shapes without a text layout stop after the geometry.
            if (!getShape().getHidden() && measureShape().getTextLayout() != null) {
                Matrix2 transform = TextFrameLayout2.buildTextTransform(measureShape().getTextLayout().textBody, ctx);

                boolean nonHyperlinkText = ShapeRenderDispatcher.renderTextShape(g, ctx, measureShape(), measureShape().getTextLayout());
                try {
                    // When renderTextShape returns true, the frame text is not drawn here.
                    if (!nonHyperlinkText) renderAutoShapeFrame(g, ctx, transform);
                } finally {
                    // the transform is only pushed when the text body was drawn directly
                    if (!measureShape().getTextLayout().requiresRenderer() && !nonHyperlinkText) {
                        g.popTransform();
                    }
                    // Ends the canvas hyperlink if one is still active, clearing it on the context
                    // first.
                    if (ctx.getHyperlink() != null) {
                        ctx.setHyperlink((IHyperlink) null);
                        g.endHyperlink();
                    }
                }
            }
        } finally {
            // Clears the hyperlink even when rendering throws, so it cannot carry over into the
            // next shape.
            ctx.setHyperlink((IHyperlink) null);
        }
    }

    private void renderAutoShapeFrame(RenderCanvas g, RenderContext ctx, Matrix2 transform) {
        if (measureShape().getTextLayout().requiresRenderer()) {
            ShapeRenderer6 autoShapeRenderer = new ShapeRenderer6(null);
            try {
                autoShapeRenderer.drawShape(g, ctx, measureShape(), measureShape().getTextLayout(), transform);
            } finally {
                if (autoShapeRenderer != null) {
                    // The renderer is disposed even if drawing fails.
                    autoShapeRenderer.dispose();
                }
            }
        } else {
            // Left pushed here; renderTo's finally block pops it once drawing ends.
            g.pushTransform(transform);
            measureShape().getTextLayout().textBody.render(g, ctx);
        }
    }
}
