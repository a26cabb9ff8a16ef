/*
 * Renders a drawing with a glow effect. When the context's extra flag is set, the drawing is first
 * rendered normally and then passed to NodeTypeChecker.apply, with the effect radius converted to
 * pixels and the theme fill resolved through the context's theme provider; otherwise
 * ShapeEffectsRenderer handles the drawing.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ShapeResult;

/**
 * Renders a drawing with the effect held by this filter.
 */
final class ListLabelFilter extends DrawingRenderer {
    public ListLabelFilter(GlowEffect context, RenderContext3 renderContext) {
        super(renderContext);
        this.context6 = context;
    }

    @Override
    public final ShapeResult prepareContext(ShapeResult drawing)
            throws Exception

    {
        if (this.getContext().isExtraFlag()) {
            ColorValue2 fillColor = this.context6.getThemeFill()
                    .transform(this.getContext().getThemeProvider(), null);
            return NodeTypeChecker.apply(this.getContext(),
                    this.renderDefault(drawing),
                    this.toPixels(this.context6.getRadius()),
                    fillColor,
                    this.isDmlRenderingDisabled());
        } else {
            return ShapeEffectsRenderer.renderEffects(drawing, this, this.getContext().getDocumentContext());
        }
    }

    /**
     * Set only by the constructor; it supplies the radius and theme fill used in prepareContext.
     */
    private GlowEffect context6;

    final GlowEffect getContext4() {
        return context6;
    }
}
