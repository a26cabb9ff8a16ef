/*
 * Turns a text run's or shape's outline, fill, glow, shadow, inner shadow and reflection settings
 * into layered drawable elements, and measures how far those effects reach above and below the
 * text. The static create method copies and scales each effect once into an effect list that the
 * render methods later look up by type code. renderRunWithBounds decides whether a run needs any
 * work, builds brush and pen against the shared fillContext, and then stacks the effect layers in
 * a fixed order inside one group. The overhang getters render a sample glyph once and cache the
 * results in NaN-initialised fields.
 */
package com.belvovio.editor.internal.layout4;

final class TextEffectsRenderer {
    /**
     * Created on first use by getBoundsCalculator; read that method rather than this field.
     */
    private com.belvovio.editor.internal.support.internal.BoundsCalculator boundsCalculator;
    private LineFormat2 outline;
    private ShapeElement2 fill;
    private ItemList2 effects;
    private LayoutContext3 context;
    /**
     * Shared drawing state. createBrush briefly replaces its pattern and geometry, and
     * createBaseOutlinePen passes it to buildLine.
     */
    private DrawingState fillContext;
    private com.belvovio.editor.internal.support.internal.ClusterContext font;
    /**
     * NaN means not yet measured. measureOverhangs fills this field and bottomOverhang together.
     */
    private double topOverhang = Double.NaN;
    private boolean effectsDisabled;
    private TextFillStyle textFillStyle;
    private double bottomOverhang = Double.NaN;

    /**
     * Private, so create is the only way to build one; create prepares every effect before it gets
     * here.
     */
    private TextEffectsRenderer(com.belvovio.editor.internal.support.internal.ClusterContext font, LineFormat2 outline, ShapeElement2 fill, ItemList2 effects,
            TextFillStyle textFillStyle, LayoutContext3 context, DrawingState fillContext, boolean effectsDisabled) {
        this.font = font;
        this.outline = outline;
        this.fill = fill;
        this.effects = effects;
        this.context = context;
        this.fillContext = fillContext;
        this.textFillStyle = textFillStyle;
        this.effectsDisabled = effectsDisabled;
    }

    /**
     * Only the outline's weight is scaled here. The fill just passes through prepareFill. Each
     * effect is added only when present and non-empty, so the list can end up with no entries.
     */
    public static TextEffectsRenderer create(com.belvovio.editor.internal.support.internal.ClusterContext font, LayoutContext3 context, RunEffectProperties properties) {
        ItemList2 effects = new ItemList2();
        LineFormat2 outline = prepareOutline(properties.getOutline(), true);
        ShapeElement2 fill = prepareFill(properties.getFill());
        // Effects are added as reflection, glow, shadow. The shadow may arrive as an
        // inner shadow (ColorCurve), found later by type 1.
        if (properties.getReflection() != null && !properties.getReflection().isEmpty()) {
            effects.add(prepareReflection(properties.getReflection(), font, true));
        }
        if (properties.getGlow() != null && !properties.getGlow().isEmpty()) {
            effects.add(prepareGlow(properties.getGlow(), font, true));
        }
        if (properties.getShadow() != null && !properties.getShadow().isEmpty()) {
            effects.add(prepareShadow(properties.getShadow(), font, true));
        }
        // The DrawingState is built around an empty shape and property set. It exists only so that
        // brushes and pens can later be resolved against the layout context.
        DmlShape parameters = new DmlShape(0);
        DrawingState fillContext = new DrawingState(parameters, context, new PropertySet());
        return new TextEffectsRenderer(font, outline, fill, effects, properties.getTextFillStyle(), context, fillContext, properties.isEffectsDisabled());
    }

    /**
     * Returns null for a missing or empty reflection. When scale is true, the copy is marked and
     * converted. Example: with emSize 20, emHeight 20 and descent 4, a blur of 63500 becomes
     * 63500/12700*0.06*20 = 6, a distance of 25400 becomes 2, and the end position grows by 4/20 =
     * 0.2.
     */
    static ReflectionEffect prepareReflection(ReflectionEffect reflection, com.belvovio.editor.internal.support.internal.ClusterContext font, boolean scale) {
        if (reflection != null && !reflection.isEmpty()) {
            ReflectionEffect copy = (ReflectionEffect) reflection.copy();
            if (!scale) {
                return copy;
            }
            copy.setMarked(true);
            copy.setBlurRadius(copy.getBlurRadius() / 12700.0 * 0.06 * font.getEmSize());
            copy.setDistance(copy.getDistance() / 12700.0);
            copy.setEndPos(copy.getEndPosition() + font.getDescentPoints() / font.getEmHeight());
            return copy;
        }
        return null;
    }

    /**
     * The colour always goes through prepareColor, but the radius is scaled only when scale is
     * true. Example: a radius of 127000 becomes 127000/12700/24 ≈ 0.417 times sizeFactor^0.7, and
     * sizeFactor comes from TextEffectRenderer.chooseCellSize.
     */
    static GlowEffect prepareGlow(GlowEffect glow, com.belvovio.editor.internal.support.internal.ClusterContext font, boolean scale) {
        if (glow != null && !glow.isEmpty()) {
            GlowEffect copy = (GlowEffect) glow.copy();
            copy.setMarked(scale);
            copy.setColor(prepareColor(copy.getColor()));
            float sizeFactor = TextEffectRenderer.chooseCellSize(font.getEmSize());
            if (scale) {
                copy.setRadius(copy.getRadius() / 12700.0 / 24.0 * Math.pow(sizeFactor, 0.7));
            }
            return copy;
        }
        return null;
    }

    /**
     * The return type is ComparableValue2 because an inner shadow comes back as a ColorCurve
     * rather than a ShadowEffect. Blur scales with emSize^0.7 and offset scales with the chosen
     * cell size^0.7. Example: a blur of 50800 gives 50800/12700/20 = 0.2 times emSize^0.7. When
     * scale is false, the raw values are kept.
     */
    static ComparableValue2 prepareShadow(ShadowEffect shadow, com.belvovio.editor.internal.support.internal.ClusterContext font, boolean scale) {
        if (shadow != null && !shadow.isEmpty()) {
            ColorValue color = prepareColor(shadow.getColor());
            double blurRadius = shadow.getBlurRadius() / 12700.0 / 20.0 * Math.pow(font.getEmSize(), 0.7);
            float sizeFactor = TextEffectRenderer.chooseCellSize(font.getEmSize());
            // ShadowEffect keeps the length under getDirection() and the angle under getDistance().
            double distance = shadow.getDirection() / 12700.0 / 20.0 * Math.pow(sizeFactor, 0.7);
            // An inner shadow is converted to its own effect type.
            if (shadow.isInner()) {
                ColorCurve innerShadow = new ColorCurve();
                innerShadow.setMarked(scale);
                innerShadow.setCurve(color);
                // For inner shadows, half of the scaled blur is stored as alpha, and the value
                // read from getDistance becomes the strength angle.
                innerShadow.setAlpha(scale ? blurRadius / 2.0 : shadow.getBlurRadius());
                innerShadow.setStrength(new Angle(shadow.getDistance().getValue()));
                innerShadow.setOffset(scale ? distance : shadow.getDirection());
                return innerShadow;
            }
            ShadowEffect copy = (ShadowEffect) shadow.copy();
            copy.setMarked(scale);
            copy.setColor(color);
            copy.setBlurRadius(scale ? blurRadius : shadow.getBlurRadius());
            copy.setDirection(scale ? distance : shadow.getDirection());
            return copy;
        }
        return null;
    }

    /**
     * Null outline in, null out. Otherwise a clone is returned with its weight divided by 12700
     * when scale is true, and its own fill prepared through prepareFill.
     */
    static LineFormat2 prepareOutline(LineFormat2 outline, boolean scale) {
        LineFormat2 copy = null;
        if (outline != null) {
            copy = outline.clonePropertiesTo();
            if (scale) {
                copy.setRawWeight(copy.getRawWeight() / 12700.0);
            }
            copy.setFill(prepareFill(copy.getFill()));
        }
        return copy;
    }

    /**
     * Always works on a copy, so the caller's fill is left unchanged.
     */
    static ShapeElement2 prepareFill(ShapeElement2 fill) {
        if (fill == null) {
            return null;
        }
        ShapeElement2 copy = fill.copy();
        // Only type 5 takes the colour step. The cast below assumes that type 5 is always a
        // ShadingReference.
        if (copy.getType7() != 5) {
            return copy;
        }
        // The theme provider is taken from the original fill, and only when that fill has one.
        if (fill.getThemeProvider() != null) {
            copy.setThemeProvider(fill.getThemeProvider());
        }
        ((ShadingReference) copy).setShadingList(prepareColor(((ShadingReference) copy).getShadingList()));
        return copy;
    }

    /**
     * Every modifier that MapUtil.tryCast can turn into a Callback has onComplete run on the copy.
     * Other modifiers are left as they are.
     */
    static ColorValue prepareColor(ColorValue color) {
        // Never returns null; a missing colour becomes ColorValue.defaultColor (empty).
        if (color == null) {
            return ColorValue.defaultColor;
        }
        ColorValue copy = color.copy();
        for (ColorContext transform : copy.getModifiers()) {
            Callback adjustable;
            if ((adjustable = com.belvovio.editor.internal.support.internal.MapUtil.tryCast(transform, Callback.class)) != null) {
                adjustable.onComplete();
            }
        }
        return copy;
    }

    /**
     * Passing NaN for both bounds makes createRunBrush fall back to offset 0 and the run's own
     * size.
     */
    public final com.belvovio.editor.internal.support.internal.ShapeElement2 renderRun(com.belvovio.editor.internal.support.internal.RunFactory2 run) throws Exception {
        return renderRunWithBounds(run, Float.NaN, Float.NaN);
    }

    /**
     * Returns the node untouched when effects are disabled. Otherwise it rebuilds the node with
     * the brush and pen resolved over its bounds, then hands it to EffectsRenderer.applyEffectsAt
     * together with the whole effect list.
     */
    public final com.belvovio.editor.internal.support.internal.ShapeElement2 renderShape(com.belvovio.editor.internal.support.internal.ShapeNode node) throws Exception {
        if (this.effectsDisabled) {
            return node;
        }
        com.belvovio.editor.internal.support.internal.ShapeNode shapeNode = new com.belvovio.editor.internal.support.internal.ShapeNode(com.belvovio.editor.internal.layout4.internal.ShapeDataFactory.create(node.getShapeData(), node.getProperties()));
        // The original brush is copied over first. It is replaced only if the prepared fill
        // produces a non-empty brush.
        if (!(node.getProperties() == null || node.getProperties().getBrush() == null)) {
            shapeNode.setFill(node.getProperties().getBrush());
        }
        com.belvovio.editor.internal.support.internal.FillResult brush = createShapeBrush(shapeNode, this.fill, 12700);
        com.belvovio.editor.internal.support.internal.CharacterProperties pen = createShapeOutlinePen(shapeNode, 12700);
        if (!(brush == null || brush.isEmpty())) {
            shapeNode.setFill(brush);
        }
        // A pen is kept only if it has a non-empty brush, so an outline with no visible colour
        // leaves the node's properties unchanged.
        if (!(pen == null || pen.getBrush() == null || pen.getBrush().isEmpty())) {
            shapeNode.setProperties(pen);
        }
        com.belvovio.editor.internal.support.internal.ShapeResult shapeResult = new com.belvovio.editor.internal.support.internal.ShapeResult();
        shapeResult.add(shapeNode);
        return (com.belvovio.editor.internal.support.internal.ShapeResult) EffectsRenderer.applyEffectsAt(this.effects, shapeResult, this.context, 1, false);
    }

    /**
     * xBits and yBits are passed on as the horizontal offset and width of the brush rectangle, and
     * NaN selects the defaults. The run comes back as-is when hasEffects says no.
     */
    public final com.belvovio.editor.internal.support.internal.ShapeElement2 renderRunWithBounds(com.belvovio.editor.internal.support.internal.RunFactory2 run, float xBits, float yBits) throws Exception {
        if (!hasEffects(run)) {
            return run;
        }
        com.belvovio.editor.internal.support.internal.FillResult brush = createRunBrush(run, this.fill, xBits, yBits);
        com.belvovio.editor.internal.support.internal.CharacterProperties pen = createOutlinePen(run, xBits, yBits);
        // A fill that resolves to an empty brush with no outline means nothing to paint. The run
        // is marked drawn and returned.
        if (brush != null && brush.isEmpty() && pen == null) {
            run.markDrawn();
            return run;
        }
        // This call must come before the null check below: for a solid brush it also writes that
        // colour back onto the run.
        com.belvovio.editor.internal.support.internal.ColorValue2 solidColor = resolveSolidColor(run, brush);
        if (brush == null) {
            brush = new com.belvovio.editor.internal.support.internal.SolidFill2(run.getColor());
        }
        // z is true when plain coloured text cannot represent the result: a non-solid brush (kind
        // not 0), an outline pen, or an inner shadow (type 1). In that case the glyphs are drawn
        // as filled outlines.
        boolean z = brush.getKind() != 0 || pen != null || this.effects.get(1) != null;
        com.belvovio.editor.internal.support.internal.RunFactory2 run2 = run;
        // Simple case: a solid colour that differs from the run's colour is handled by a
        // recoloured copy with an empty stroke colour, with no layering.
        if (!z && !com.belvovio.editor.internal.support.internal.ColorValue2.sameColor(solidColor, run.getColor())) {
            run2 = copyRunWithColors(run, solidColor, com.belvovio.editor.internal.support.internal.ColorValue2.EMPTY);
        }
        // With no glyph outlines needed and no effects, the recoloured or original run is enough.
        if (!z && this.effects.getCount() == 0) {
            return run2;
        }
        // Layers are added bottom to top: glow, shadow, then the glyph outlines. Reflection is
        // later inserted at index 0, beneath everything. The inner shadow and the run itself go
        // last.
        com.belvovio.editor.internal.layout4.internal.LayeredGroup layeredGroup = new com.belvovio.editor.internal.layout4.internal.LayeredGroup(131072);
        addGlow(run, layeredGroup);
        addShadow(run, layeredGroup);
        if (z) {
            getWarningCallback();
            com.belvovio.editor.internal.support.internal.ShapeResult glyphShapes = buildGlyphShapes(run, pen, brush, true);
            if (glyphShapes.getCount() > 0) {
                layeredGroup.add(glyphShapes);
                // After the outlines take over the painting, the run is kept with empty colours,
                // so it is still present in the group but paints nothing.
                run2 = copyRun(run, com.belvovio.editor.internal.support.internal.ColorValue2.EMPTY);
            } else {
                // If no outlines are produced, the warning is raised and run2 stays as it was, so
                // the text is still drawn in its colour.
                getWarningCallback().onWarning(1, 12, "Gradient effects applied to CFF font text are not supported.");
            }
        }
        addReflection(run2, layeredGroup);
        addInnerShadow(run, layeredGroup);
        layeredGroup.add(run2);
        return layeredGroup;
    }

    /**
     * Any one of these four checks turns every effect off for the run: effects disabled on the
     * renderer, no visible text after normalising, rendering mode 1 in page setup, or
     * StyleResolver2.applyFill accepting the text fill style.
     */
    private boolean hasEffects(com.belvovio.editor.internal.support.internal.RunFactory2 run) {
        if (this.effectsDisabled) {
            return false;
        }
        if (!com.belvovio.editor.internal.support.internal.StringUtils.hasVisibleText(com.belvovio.editor.internal.support.internal.StringFormatter.normalize(run.getText()))) {
            return false;
        }
        if (this.context.getPageSetup().getDmlEffectsRenderingMode() == 1) {
            return false;
        }
        if (StyleResolver2.applyFill(this.textFillStyle, (FillStyleOverride) null)) {
            return false;
        }
        return true;
    }

    /**
     * Null brush means the run keeps its colour. A solid brush (kind 0) returns its colour and
     * also sets it on the run. Every other kind returns ColorValue2.EMPTY.
     */
    private static com.belvovio.editor.internal.support.internal.ColorValue2 resolveSolidColor(com.belvovio.editor.internal.support.internal.RunFactory2 run, com.belvovio.editor.internal.support.internal.FillResult fillResult) {
        com.belvovio.editor.internal.support.internal.ColorValue2 colorValue2;
        if (fillResult == null) {
            return run.getColor();
        }
        if (fillResult.getKind() == 0) {
            colorValue2 = ((com.belvovio.editor.internal.support.internal.SolidFill2) fillResult).getColor();
            run.setColor(colorValue2);
        } else {
            colorValue2 = com.belvovio.editor.internal.support.internal.ColorValue2.EMPTY;
        }
        return colorValue2;
    }

    /**
     * The reflection is rendered from everything already in the group plus a bare copy of the run.
     * Its settings bounds come from that run copy alone, which is the last element added.
     */
    private void addReflection(com.belvovio.editor.internal.support.internal.RunFactory2 elem, com.belvovio.editor.internal.support.internal.Story collection) throws Exception {
        ReflectionEffect reflection = (ReflectionEffect) this.effects.get(7);
        if (reflection == null) {
            return;
        }
        com.belvovio.editor.internal.support.internal.ShapeResult shapeResult = new com.belvovio.editor.internal.support.internal.ShapeResult();
        shapeResult.add(collection);
        shapeResult.add(new com.belvovio.editor.internal.support.internal.RunFactory2(elem.getCluster(), elem.getColor(), elem.getStrokeColor(), elem.getPosition(), elem.getText(), elem.getCharSpacing()));
        com.belvovio.editor.internal.graphics.RectF bounds = getBoundsCalculator().getBounds(shapeResult.get(shapeResult.getCount() - 1));
        RenderContext3 settings = new RenderContext3(this.context, bounds, 1, null, 3, false);
        ReflectionRenderer reflectionRenderer = new ReflectionRenderer(reflection, settings);
        // The reflected result is shifted by twice the descent in the negative y direction.
        // Example: a descent of 4 gives an offset of -8.
        float offsetY = -elem.getCluster().getDescentPoints() * 2.0f;
        com.belvovio.editor.internal.support.internal.ShapeResult reflected = reflectionRenderer.prepareContext(shapeResult);
        if (reflected != null) {
            // The translation needs a matrix to act on, so an identity one is created when there
            // is none.
            if (reflected.getTransform() == null) {
                reflected.setTransform(new com.belvovio.editor.internal.support.internal.Matrix3());
            }
            reflected.getTransform().translate(0.0f, offsetY, 1);
            collection.insert(0, reflected);
        }
    }

    /**
     * Glow is type 5 in the effect list. Drawing is handed to the context's effect renderer using
     * the theme provider.
     */
    private void addGlow(com.belvovio.editor.internal.support.internal.RunFactory2 elem, com.belvovio.editor.internal.support.internal.Story collection) throws Exception {
        GlowEffect glow = (GlowEffect) this.effects.get(5);
        if (glow == null) {
            return;
        }
        collection.add(getEffectRenderer().renderWithShape(elem, glow, getThemeProvider()));
    }

    /**
     * The shadow (type 6) is rendered as a text path by the same effect renderer.
     */
    private void addShadow(com.belvovio.editor.internal.support.internal.RunFactory2 elem, com.belvovio.editor.internal.support.internal.Story collection) throws Exception {
        ShadowEffect shadow = (ShadowEffect) this.effects.get(6);
        if (shadow == null) {
            return;
        }
        collection.add(getEffectRenderer().renderTextPath(elem, shadow, getThemeProvider()));
    }

    /**
     * Each shadow glyph is clipped by the outline of the glyph at the same index. The clip
     * outlines are built in black, with no pen and without the run transform.
     */
    private void addInnerShadow(com.belvovio.editor.internal.support.internal.RunFactory2 elem, com.belvovio.editor.internal.support.internal.Story collection) throws Exception {
        ColorCurve innerShadow = (ColorCurve) this.effects.get(1);
        if (innerShadow == null) {
            return;
        }
        ShadowGeometry shadowGeometry = new ShadowGeometry(innerShadow, getThemeProvider());
        com.belvovio.editor.internal.support.internal.ShapeResult shadowGlyphs = getEffectRenderer().renderWithStyle(elem, innerShadow, getThemeProvider());
        com.belvovio.editor.internal.support.internal.SolidFill2 clipFill = new com.belvovio.editor.internal.support.internal.SolidFill2(com.belvovio.editor.internal.support.internal.ColorValue2.BLACK);
        getWarningCallback();
        com.belvovio.editor.internal.support.internal.ShapeResult clipShapes = buildGlyphShapes(elem, null, clipFill, false);
        shadowGlyphs.getCount();
        clipShapes.getCount();
        // With no glyph outlines there is nothing to clip against, so the layer is dropped after a
        // warning.
        if (clipShapes.getCount() == 0) {
            getWarningCallback().onWarning(1, 12, "Inner shadow effects applied to CFF font text are not supported.");
            return;
        }
        com.belvovio.editor.internal.support.internal.ShapeResult shapeResult = new com.belvovio.editor.internal.support.internal.ShapeResult();
        int i = 0;
        while (i < shadowGlyphs.getCount()) {
            com.belvovio.editor.internal.support.internal.ShapeResult shapeResult2 = new com.belvovio.editor.internal.support.internal.ShapeResult();
            // If the clip entry is not a ShapeNode, the clip becomes null and that glyph is drawn
            // unclipped.
            com.belvovio.editor.internal.support.internal.ShapeNode shapeNode = com.belvovio.editor.internal.support.internal.MapUtil.tryCast(clipShapes.get(i), com.belvovio.editor.internal.support.internal.ShapeNode.class);
            shapeResult2.setClip(shapeNode != null ? shapeNode.getShapeData() : null);
            com.belvovio.editor.internal.support.internal.GlyphBox glyphBox = (com.belvovio.editor.internal.support.internal.GlyphBox) shadowGlyphs.get(i);
            // Position is a packed long. The low 32 bits, cast to int, are the x float's bits, and
            // PointFactory.toY extracts y. Both are shifted by the shadow geometry's offset for
            // index 0.
            glyphBox.setPosition(com.belvovio.editor.internal.support.internal.PointFactory.of(Float.intBitsToFloat((int) glyphBox.getXBits()) + ((float) shadowGeometry.getOffsetX(0)), com.belvovio.editor.internal.support.internal.PointFactory.toY(glyphBox.getXBits()) + ((float) shadowGeometry.getOffsetY(0))));
            shapeResult2.add(glyphBox);
            // Each clipped glyph group takes the run's transform, since the clip outlines were
            // built without it.
            if (elem.getTransform() != null) {
                shapeResult2.setTransform(elem.getTransform());
            }
            shapeResult.add(shapeResult2);
            i++;
        }
        collection.add(shapeResult);
    }

    /**
     * The pen shape comes from createBaseOutlinePen. Its colour is then replaced by the outline's
     * real fill, laid out over the run rectangle in the same way as the text brush.
     */
    private com.belvovio.editor.internal.support.internal.CharacterProperties createOutlinePen(com.belvovio.editor.internal.support.internal.RunFactory2 elem, float whitespace, float whitespace2) throws Exception {
        com.belvovio.editor.internal.support.internal.CharacterProperties pen = createBaseOutlinePen();
        if (pen == null) {
            return null;
        }
        pen.setFill(createRunBrush(elem, this.outline.getFill(), whitespace, whitespace2));
        return pen;
    }

    /**
     * precision is not used here; the outline brush is always built with 12700.
     */
    private com.belvovio.editor.internal.support.internal.CharacterProperties createShapeOutlinePen(com.belvovio.editor.internal.support.internal.ShapeNode elem, int precision) throws Exception {
        com.belvovio.editor.internal.support.internal.CharacterProperties pen = createBaseOutlinePen();
        if (pen == null) {
            return null;
        }
        pen.setFill(createShapeBrush(elem, this.outline.getFill(), 12700));
        return pen;
    }

    /**
     * Returns null when the outline has no fill, has fill type 3, or has zero weight. buildLine
     * runs with a temporary STROKE_COLOR shading, and afterwards the outline's real fill is put
     * back.
     */
    private com.belvovio.editor.internal.support.internal.CharacterProperties createBaseOutlinePen() throws Exception {
        if (this.outline == null || this.outline.getFill() == null || this.outline.getFill().getType7() == 3 || com.belvovio.editor.internal.support.internal.NumberUtil.isZero(this.outline.getRawWeight())) {
            return null;
        }
        ShapeElement2 fill = this.outline.getFill();
        this.outline.setFill(new ShadingReference(ColorValue.fromColor(com.belvovio.editor.internal.support.internal.ColorValue2.STROKE_COLOR)));
        com.belvovio.editor.internal.support.internal.CharacterProperties pen = this.outline.buildLine(this.fillContext, true);
        this.outline.setFill(fill);
        return pen;
    }

    /**
     * whitespace shifts the rectangle left and top is its width. NaN defaults are offset 0 and the
     * run's size, read as float bits. The rectangle then goes from the run's x and its baseline
     * minus ascent, with a height of one em.
     */
    private com.belvovio.editor.internal.support.internal.FillResult createRunBrush(com.belvovio.editor.internal.support.internal.RunFactory2 elem, ShapeElement2 fill, float whitespace, float top) throws Exception {
        if (fill == null) {
            return null;
        }
        if (Float.isNaN(whitespace)) {
            whitespace = 0.0f;
        }
        if (Float.isNaN(top)) {
            top = Float.intBitsToFloat((int) elem.getSize());
        }
        return createBrush(fill, new com.belvovio.editor.internal.graphics.RectF(Float.intBitsToFloat((int) elem.getPosition()) - whitespace, com.belvovio.editor.internal.support.internal.PointFactory.yOf(elem.getPosition()) - elem.getCluster().getAscentPoints(), top, elem.getCluster().getEmHeight()));
    }

    /**
     * The bounds are scaled by 12700/precision, which is a factor of 1 for the 12700 passed in
     * this class.
     */
    private com.belvovio.editor.internal.support.internal.FillResult createShapeBrush(com.belvovio.editor.internal.support.internal.ShapeNode elem, ShapeElement2 fill, int precision) throws Exception {
        if (fill == null) {
            return null;
        }
        float f = ((float) 12700) / ((float) precision);
        com.belvovio.editor.internal.support.internal.Matrix3 matrix3 = new com.belvovio.editor.internal.support.internal.Matrix3();
        matrix3.scale(f, f, 1);
        return createBrush(fill, matrix3.transformRect(getBoundsCalculator().getBounds((com.belvovio.editor.internal.support.internal.ShapeElement2) elem)));
    }

    /**
     * The shared fillContext's pattern and geometry are swapped for this rectangle only while the
     * shading is created. The finally block restores them even if creation throws, so the next
     * brush or pen does not see a stale rectangle.
     */
    private com.belvovio.editor.internal.support.internal.FillResult createBrush(ShapeElement2 fill, com.belvovio.editor.internal.graphics.RectF rect) throws Exception {
        DrawingState renderContext = this.fillContext;
        com.belvovio.editor.internal.support.internal.ShapeNode fromRect = com.belvovio.editor.internal.support.internal.ShapeNode.fromRect(rect);
        com.belvovio.editor.internal.support.internal.ShapeNode previousPath = renderContext.getPattern();
        com.belvovio.editor.internal.graphics.RectF previousBounds = renderContext.getGeometry();
        try {
            renderContext.setPattern(fromRect);
            renderContext.setGeometry(rect);
            return fill.createDefaultShading(renderContext);
        } finally {
            renderContext.setPattern(previousPath);
            renderContext.setGeometry(previousBounds);
        }
    }

    private static com.belvovio.editor.internal.support.internal.RunFactory2 copyRun(com.belvovio.editor.internal.support.internal.RunFactory2 elem, com.belvovio.editor.internal.support.internal.ColorValue2 colorValue2) {
        return copyRunWithColors(elem, colorValue2, colorValue2);
    }

    /**
     * Builds a new run that keeps cluster, position, text, size, spacing and flags, and shares the
     * original's transform object.
     */
    private static com.belvovio.editor.internal.support.internal.RunFactory2 copyRunWithColors(com.belvovio.editor.internal.support.internal.RunFactory2 elem, com.belvovio.editor.internal.support.internal.ColorValue2 colorValue2, com.belvovio.editor.internal.support.internal.ColorValue2 colorValue22) {
        com.belvovio.editor.internal.support.internal.RunFactory2 run = new com.belvovio.editor.internal.support.internal.RunFactory2(elem.getCluster(), colorValue2, colorValue22, elem.getPosition(), elem.getText(), elem.getSize(), elem.getCharSpacing(), elem.getFlags());
        run.setTransform(elem.getTransform());
        return run;
    }

    /**
     * Spaces get no shape, but every character, spaces included, advances x by its width. Example:
     * "a b" with widths 5, 3, 5 starting at x = 10 places a at 10 and b at 18.
     * applyEffectTransform controls whether the run transform is applied.
     */
    private static com.belvovio.editor.internal.support.internal.ShapeResult buildGlyphShapes(com.belvovio.editor.internal.support.internal.RunFactory2 run, com.belvovio.editor.internal.support.internal.CharacterProperties props, com.belvovio.editor.internal.support.internal.FillResult fillResult, boolean applyEffectTransform) throws Exception {
        com.belvovio.editor.internal.support.internal.ShapeResult shapeResult = new com.belvovio.editor.internal.support.internal.ShapeResult();
        com.belvovio.editor.internal.support.internal.GlyphRenderer glyphRenderer = new com.belvovio.editor.internal.support.internal.GlyphRenderer(run.getCluster(), run.getText(), false, false);
        float xBits = Float.intBitsToFloat((int) run.getPosition());
        for (int i = 0; i < run.getText().length(); i++) {
            char charAt = run.getText().charAt(i);
            if (charAt != ' ') {
                com.belvovio.editor.internal.support.internal.ShapeNode shapeNode = new com.belvovio.editor.internal.support.internal.ShapeNode(glyphRenderer.glyphIndex(charAt));
                // The glyph outline starts at the origin and is moved to the pen x and the run's
                // baseline y. This has to happen before copyNode in applySimulatedStyles, so that
                // the outline copy is already in place.
                moveShape(shapeNode, xBits, com.belvovio.editor.internal.support.internal.PointFactory.yOf(run.getPosition()));
                shapeNode.setProperties(props);
                shapeNode.setFill(fillResult);
                // Any extra outline node is added to the group before its glyph, so it is drawn
                // underneath.
                applySimulatedStyles(shapeResult, shapeNode, run, props, fillResult, applyEffectTransform);
                if (applyEffectTransform && run.getTransform() != null) {
                    shapeNode.applyTransform(run.getTransform());
                }
                shapeResult.add(shapeNode);
            }
            xBits += run.getCluster().getCharWidth(charAt);
        }
        return shapeResult;
    }

    private static void moveShape(com.belvovio.editor.internal.support.internal.ShapeNode shape, float offsetX, float offsetY) {
        com.belvovio.editor.internal.support.internal.Matrix3 matrix = new com.belvovio.editor.internal.support.internal.Matrix3();
        matrix.translate(offsetX, offsetY, 1);
        shape.applyTransform(matrix);
    }

    /**
     * Bold takes the run's paint. Italic replaces the glyph's properties with a thin stroke in the
     * fill brush, overriding the pen set earlier.
     */
    private static void applySimulatedStyles(com.belvovio.editor.internal.support.internal.ShapeResult group, com.belvovio.editor.internal.support.internal.ShapeNode shape, com.belvovio.editor.internal.support.internal.RunFactory2 run, com.belvovio.editor.internal.support.internal.CharacterProperties props, com.belvovio.editor.internal.support.internal.FillResult fillResult, boolean applyEffectTransform) {
        if (run.getCluster().isBold()) {
            shape.setPaint(run.getPaint());
        }
        if (run.getCluster().isItalic()) {
            // Example: an em size of 20 gives a stroke width of 0.1. With a pen width of 0.5, the
            // outline copy gets (0.5+0.1)*2 = 1.2.
            float strokeWidth = run.getCluster().getEmSize() * 0.005F;
            shape.setProperties(new com.belvovio.editor.internal.support.internal.CharacterProperties(fillResult, strokeWidth));
            if (props != null) {
                // An extra copy carries the outline pen, widened by the simulated stroke.
                com.belvovio.editor.internal.support.internal.ShapeNode outlineNode = shape.copyNode();
                outlineNode.setProperties(new com.belvovio.editor.internal.support.internal.CharacterProperties(props.getBrush(), (props.getWidth() + strokeWidth) * 2.0F));
                if (applyEffectTransform && run.getTransform() != null) {
                    outlineNode.applyTransform(run.getTransform());
                }
                group.add(outlineNode);
            }
        }
    }

    /**
     * Measured at most once, and the getter for the other edge shares the same measurement. The
     * value is a fraction of em height and is never negative.
     */
    public final double getTopOverhang() throws Exception {
        if (Double.isNaN(this.topOverhang)) {
            measureOverhangs();
        }
        return this.topOverhang;
    }

    public final double getBottomOverhang() throws Exception {
        if (Double.isNaN(this.bottomOverhang)) {
            measureOverhangs();
        }
        return this.bottomOverhang;
    }

    /**
     * True only for a non-null text fill whose fill type is 1.
     */
    public final boolean hasGradientFill() {
        if (this.fill == null || this.fill.getFillType() != 1) {
            return false;
        }
        return true;
    }

    // Renders a sample glyph and measures how far the effects reach above and below it.
    private void measureOverhangs() throws Exception {
        // The sample run is a black-filled "." at position 0, so any growth of its bounds comes
        // only from the configured effects.
        com.belvovio.editor.internal.support.internal.RunFactory2 run = new com.belvovio.editor.internal.support.internal.RunFactory2(this.font, new com.belvovio.editor.internal.support.internal.SolidFill2(com.belvovio.editor.internal.support.internal.ColorValue2.BLACK), 0L, ".", 0.0f);
        com.belvovio.editor.internal.support.internal.ShapeElement2 rendered = renderRun(run);
        com.belvovio.editor.internal.graphics.RectF runBounds = getBoundsCalculator().getBounds((com.belvovio.editor.internal.support.internal.ShapeElement2) run);
        com.belvovio.editor.internal.graphics.RectF renderedBounds = getBoundsCalculator().getBounds(rendered);
        // top is how far the rendered result reaches above the bare run. Example: a run top of 0,
        // a rendered top of -3 and an em height of 20 give 0.15. A zero or negative reach is
        // stored as 0, which also happens when renderRun returns the run unchanged.
        double top = (double) (runBounds.getTop() - renderedBounds.getTop());
        double bottom = (double) (renderedBounds.getBottom() - runBounds.getBottom());
        this.topOverhang = top > 0.0d ? top / ((double) this.font.getEmHeight()) : 0.0d;
        this.bottomOverhang = bottom > 0.0d ? bottom / ((double) this.font.getEmHeight()) : 0.0d;
    }

    private com.belvovio.editor.internal.support.internal.BoundsCalculator getBoundsCalculator() {
        if (this.boundsCalculator == null) {
            this.boundsCalculator = new com.belvovio.editor.internal.support.internal.BoundsCalculator();
        }
        return this.boundsCalculator;
    }

    /**
     * Looked up from the context on every call, not cached.
     */
    private ThemeStyleProvider getThemeProvider() throws Exception {
        return this.context.getThemeProvider();
    }

    /**
     * The effect renderer is whatever the context's getFonts returns.
     */
    private TextEffectRenderer getEffectRenderer() {
        return this.context.getFonts();
    }

    /**
     * Callers that need warnings call onWarning on the returned object.
     */
    private com.belvovio.editor.internal.support.internal.DocumentContext getWarningCallback() {
        return this.context.getStyles();
    }
}
