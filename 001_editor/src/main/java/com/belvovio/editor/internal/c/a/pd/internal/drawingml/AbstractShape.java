/*
 * Holds the pieces a drawn shape needs: a geometry builder, a line style, metrics and a render
 * state. Each getter creates a default on first use, so the getters never return null. A
 * subclass's render method calls createDrawable to bundle these pieces with the page and text from
 * the RenderContext2 into a PathRenderContext for the geometry builder. After building its Canvas,
 * it calls applyLayout to compute the final bounds and layer from the stack of pushed render
 * states and hand them to the canvas.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawingml;

import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.model.Metrics;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.path.PathRenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.state.LayoutResult;
import com.belvovio.editor.internal.c.a.pd.internal.state.RenderStateStack;

public abstract class AbstractShape extends ElementBase {
    private com.belvovio.editor.internal.c.a.pd.internal.presetshapes.PresetShapeBuilder geometry;
    private com.belvovio.editor.internal.c.a.pd.internal.linestyle.LineStyle style;
    private com.belvovio.editor.internal.c.a.pd.internal.model.Metrics metrics;
    private com.belvovio.editor.internal.c.a.pd.internal.state.RenderState renderState;

    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.state.RenderState getRenderState() {
        // Created lazily, so setRenderState(null) only resets it: the next call makes a fresh
        // default RenderState.
        if (renderState == null) {
            renderState = new com.belvovio.editor.internal.c.a.pd.internal.state.RenderState();
        }
        return renderState;
    }

    public void setRenderState(com.belvovio.editor.internal.c.a.pd.internal.state.RenderState renderState) {
        this.renderState = renderState;
    }

    /**
     * The layout context is built from this shape, the page, the text, this shape's metrics and
     * its current layout bounds. The PathRenderContext then combines the render state's factory
     * and encoder with the style, paint and geometry settings. It uses getPaint, not
     * getEffectivePaint, so an InheritedDrawable is passed on unresolved.
     */
    protected PathRenderContext createDrawable(RenderContext2 context) {
        com.belvovio.editor.internal.c.a.pd.internal.layout25.LayoutContext layoutContext = new com.belvovio.editor.internal.c.a.pd.internal.layout25.LayoutContext(this,
                context.getPage(), context.getText(), this.getMetrics());
        layoutContext.applyBounds(this.getRenderState().getLayout().getBounds());
        layoutContext.setElement(context.getElement());

        return new PathRenderContext(
                this.getRenderState().getFactory(),
                this.getRenderState().getEncoder(), this.getStyle(), this.getPaint(), layoutContext,
                this.getGeometry().getSettings());
    }

    /**
     * The caller must already have pushed this shape's render state on the stack, as the render
     * methods do, so the layout sees this shape's state on top.
     */
    protected void applyLayout(RenderStateStack metrics, Canvas canvas) {
        // shape can be placed on page or inside group with relative coordinates
        Rectangle2 bounds = new Rectangle2();
        // A top-level shape uses its own layout bounds. A shape inside a group uses its parent's
        // bounds, because its coordinates are relative to that group.
        if (this.getParent() == null)
            this.getRenderState().getLayout().fillBounds(bounds);
        else
            this.getParent().getRenderState().getLayout().fillBounds(bounds);

        // The stack computes the layout from the size of those bounds and returns both the bounds
        // and the layer to apply.
        LayoutResult result = metrics.layout(bounds.toSize());

        // give every path child the computed layout bounds
        for (int i = 0; i < canvas.getChildCount(); i++) {
            // Only direct children are checked. A child for which findAncestor yields no
            // PathObject keeps its bounds unchanged.
            PathObject path = TypeHelper.findAncestor(canvas.getChild(i), PathObject.class);
            if (path != null)
                path.setBounds(result.getBounds());
        }

        canvas.setLayer(result.getLayer());
    }

    /**
     * Defaults to a new PresetShapeBuilder, whose settings and builders createDrawable and the
     * render methods rely on.
     */
    public com.belvovio.editor.internal.c.a.pd.internal.presetshapes.PresetShapeBuilder getGeometry() {
        if (geometry == null) {
            geometry = new com.belvovio.editor.internal.c.a.pd.internal.presetshapes.PresetShapeBuilder();
        }
        return geometry;
    }

    public void setGeometry(com.belvovio.editor.internal.c.a.pd.internal.presetshapes.PresetShapeBuilder geometry) {
        this.geometry = geometry;
    }

    /**
     * Defaults to a DefaultLineStyle when no style has been set.
     */
    public com.belvovio.editor.internal.c.a.pd.internal.linestyle.LineStyle getStyle() {
        if (style == null) {
            style = new com.belvovio.editor.internal.c.a.pd.internal.linestyle.DefaultLineStyle();
        }
        return style;
    }

    public void setStyle(com.belvovio.editor.internal.c.a.pd.internal.linestyle.LineStyle style) {
        this.style = style;
    }

    /**
     * Defaults to a new Metrics, which createDrawable passes into the layout context.
     */
    public Metrics getMetrics() {
        if (metrics == null) {
            metrics = new Metrics();
        }
        return metrics;
    }

    public void setMetrics(Metrics metrics) {
        this.metrics = metrics;
    }
}
