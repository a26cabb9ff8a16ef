/*
 * Applies a run's text effects to a drawn shape model: applyRunEffects reads the run's line, fill,
 * shadow, glow and reflection formats, buildEffects turns the line and fill into effect objects
 * and pushes them onto the model's shape nodes through this visitor, and EffectsRenderer then
 * applies shadow, glow and reflection to the result. A node keeps its existing effect where the
 * run lacks the matching format.
 */
package com.belvovio.editor.internal.layout4;

final class RunEffectApplier extends com.belvovio.editor.internal.support.internal.RenderVisitor {
    /**
     * Set from whether the run had a line format; gates fillEffect, which holds the outline built
     * by buildLine.
     */
    private boolean hasFill;
    private com.belvovio.editor.internal.support.internal.CharacterProperties fillEffect;
    /**
     * Set from whether the run had a fill; gates lineEffect, which holds the shading built from
     * that fill.
     */
    private boolean hasLine;
    private com.belvovio.editor.internal.support.internal.FillResult lineEffect;

    private RunEffectApplier(com.belvovio.editor.internal.support.internal.CharacterProperties fillEffect,
                             com.belvovio.editor.internal.support.internal.FillResult lineEffect, boolean hasFill, boolean hasLine) {
        this.fillEffect = fillEffect;
        this.lineEffect = lineEffect;
        this.hasFill = hasFill;
        this.hasLine = hasLine;
    }

    static com.belvovio.editor.internal.support.internal.ShapeElement2 applyRunEffects(com.belvovio.editor.internal.support.internal.ShapeElement2 model,
                                                                                       LayoutState2 output, DmlShape run) throws Exception {
        final Run prop = (Run) run.getTextContainer().getChild(21, 0, true);
        // With no run found the model is returned as is and no effects are applied.
        if (prop == null) return model;

        // Font size, style and resolved font feed the three effect preparation calls below.
        com.belvovio.editor.internal.support.internal.ClusterContext options = new com.belvovio.editor.internal.support.internal.ClusterContext(
                (float) prop.getFont().getSize(),
                prop.getFont().getFontStyle(),
                prop.getDocument().getFontManager().resolveFont(prop.getFont().getName(), prop.getFont().getFontStyle()));

        LineFormat2 lineFormat = com.belvovio.editor.internal.support.internal.MapUtil.castAs(prop.getRunProperties().getAttribute(825), LineFormat2.class);
        ShapeElement2 fillFormat = com.belvovio.editor.internal.support.internal.MapUtil.castAs(prop.getRunProperties().getAttribute(830), ShapeElement2.class);
        ShadowEffect shadowEffect = com.belvovio.editor.internal.support.internal.MapUtil.castAs(prop.getRunProperties().getAttribute(815), ShadowEffect.class);
        GlowEffect glowEffect = com.belvovio.editor.internal.support.internal.MapUtil.castAs(prop.getRunProperties().getAttribute(810), GlowEffect.class);
        ReflectionEffect reflectionEffect = com.belvovio.editor.internal.support.internal.MapUtil.castAs(prop.getRunProperties().getAttribute(820), ReflectionEffect.class);

        // Shadow, glow and reflection are collected in one list and applied by EffectsRenderer
        // only after buildEffects has updated the model's nodes.
        ItemList2 collection = new ItemList2();
        collection.add(TextEffectsRenderer.prepareShadow(shadowEffect, options, false));
        collection.add(TextEffectsRenderer.prepareGlow(glowEffect, options, false));
        collection.add(TextEffectsRenderer.prepareReflection(reflectionEffect, options, false));

        buildEffects(model, output, lineFormat, fillFormat);

        return (com.belvovio.editor.internal.support.internal.ShapeElement2) EffectsRenderer.applyEffects(collection, model, output.getOwner(),
                null, false);
    }

    private static void buildEffects(com.belvovio.editor.internal.support.internal.ShapeElement2 model,
                                     LayoutState2 output, LineFormat2 line, ShapeElement2 fill) throws Exception {
        // A blank shape and drawing state give the effect builders a context whose geometry and
        // pattern follow the model's bounds.
        DmlShape shape = new DmlShape(0);
        DrawingState ctx = new DrawingState(shape, output.getOwner(), new PropertySet());

        ctx.setGeometry(new com.belvovio.editor.internal.support.internal.BoundsCalculator()
                .calculate((com.belvovio.editor.internal.support.internal.RenderElement) model));
        ctx.setPattern(com.belvovio.editor.internal.support.internal.ShapeNode.create(ctx.getGeometry()));

        // The flags are taken before the prepare calls, so they record whether the run itself
        // carried each format, and they guard the build calls below.
        boolean lineEnabled = line != null;
        boolean fillEnabled = fill != null;

        line = TextEffectsRenderer.prepareOutline(line, false);
        fill = TextEffectsRenderer.prepareFill(fill);

        // The outline from buildLine is held as fillEffect and the fill's shading as lineEffect;
        // visitShape keeps this pairing, so each node's fill effect gets the outline and its line
        // effect gets the shading.
        com.belvovio.editor.internal.support.internal.CharacterProperties fillEffect =
                lineEnabled ? line.buildLine(ctx, true) : null;
        com.belvovio.editor.internal.support.internal.FillResult lineEffect =
                fillEnabled ? fill.createDefaultShading(ctx) : null;

        // Arguments are positional: lineEnabled becomes hasFill and fillEnabled becomes hasLine.
        model.applyRunEffects(new RunEffectApplier(fillEffect, lineEffect, lineEnabled, fillEnabled));
    }

    @Override
    public final void visitShape(com.belvovio.editor.internal.support.internal.ShapeNode node) {
        // When a flag is false the node's current effect is written back unchanged.
        node.setLineEffect(this.hasLine ? this.lineEffect : node.getLineEffect());
        node.setFillEffect(this.hasFill ? this.fillEffect : node.getFillEffect());
    }
}
