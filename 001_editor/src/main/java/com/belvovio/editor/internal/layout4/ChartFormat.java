/*
 * Adapts a chart element's shape properties, held in a ShapeFormatProvider, to the fill and line
 * formatting interfaces, reading and writing everything through that one provider. Most setters
 * first call materializeSpPr on the provider and only then change the fill or outline. Reads of
 * the current fill go through getFillModel and reads of the outline through getStrokeModel, and
 * both re-attach this object as owner on every call. Replacement fills go through applyFill. The
 * gradient and pattern builders seed their colors from the current primary and secondary fill
 * colors, or from theme colors 4 and 14 when those are absent. Transparency is kept as opacity, so
 * the getters and setters convert with 1 - value.
 */
package com.belvovio.editor.internal.layout4;

import java.awt.Color;

import com.belvovio.editor.internal.support.internal.ColorValue2;

public class ChartFormat implements LineFormat3, FillFormatAccessor {
    /**
     * Single source and sink of state: the fill and outline models live on this provider, and
     * nothing is cached here apart from the two wrappers below.
     */
    private ShapeFormatProvider shapeProperties;
    /**
     * Created on first call to getFill and reused afterwards.
     */
    private Fill fill;
    /**
     * Created on first call to getStroke and reused afterwards.
     */
    private Stroke stroke;

    ChartFormat(ShapeFormatProvider shapeProperties) {
        this.shapeProperties = shapeProperties;
    }

    /**
     * Builds a two-color gradient from one color: the second color is a copy of primary,
     * optionally shaded or tinted, and both are handed to applyGradient.
     */
    private void applyOneColorGradient(ColorValue primary, int variant, int style, double gradientAngle) {
        // Copied so the shade or tint modifier added below lands on the second stop only and not
        // on primary.
        ColorValue second = primary.copy();
        // Below 0.5 the second color is shaded, above 0.5 it is tinted.
        if (!com.belvovio.editor.internal.support.internal.NumberUtil.areEqual(gradientAngle, 0.5)) {
            // Worked numbers: gradientAngle 0.25 gives ShadeModifier(0.5) and 0.75 gives
            // TintColorTransform(0.5). At exactly 0.5 no modifier is added, so both stops carry
            // the same color.
            NumericAttribute effect = com.belvovio.editor.internal.support.internal.NumberUtil.isLess(gradientAngle, 0.5) ? new ShadeModifier(gradientAngle * 2.0) : new TintColorTransform((1.0 - gradientAngle) * 2.0);
            com.belvovio.editor.internal.support.internal.ListUtil.add(second.getModifiers(), effect);
        }
        applyGradient(primary, second, variant, style);
    }

    /**
     * Shared by both gradient builders: it materializes the properties, installs a
     * GradientFillFormat that carries the current theme, and then marks the new model visible.
     */
    private void applyGradient(ColorValue fore, ColorValue back, int variant, int styleType) {
        shapeProperties.materializeSpPr();
        ThemeStyleProvider theme = getFillableThemeProvider();
        applyFill(new GradientFillFormat(fore, back, variant, styleType, theme));
        // Runs after applyFill, so getFillModel returns the new gradient model and the flag is set
        // on it, not on the replaced fill.
        getFillModel().setVisible(true);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void solid() {
        shapeProperties.materializeSpPr();
        // When the current fill's type code is 5, the call returns without touching the fill.
        // Otherwise the fill is replaced by a ShadingReference and its back color is reset.
        if (getFillModel().getType7() == 5) {
            return;
        }
        applyFill(new ShadingReference());
        getFillModel().setBackColor(ColorValue2.DEFAULT);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void presetTextured(int presetTextureType) {
        String pathOrRef;
        // An empty key from textureKey is rejected before materializeSpPr runs, so an out-of-range
        // index throws and leaves the shape properties unchanged.
        if (com.belvovio.editor.internal.support.internal.StringFormatter.areEqual(pathOrRef = FillPresets.textureKey(presetTextureType), "")) { throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: The specified texture is out of range."); }
        shapeProperties.materializeSpPr();
        ImageFill image;
        (image=new ImageFill()).setFillSettings(new TileFill());
        image.getImageData().setImageBytes(FillPresets.loadTexture(pathOrRef));
        applyFill(image);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void patterned(int type) {
        shapeProperties.materializeSpPr();
        DualFill ptn;
        (ptn=new DualFill()).setColorIndex(type);
        // The current primary color becomes the pattern's secondary, falling back to theme color
        // 4. The next line sets the current secondary as the pattern's primary, falling back to
        // theme color 14. Copies keep the new pattern from sharing ColorValue objects with the
        // replaced fill.
        ptn.setSecondary(getFillModel().getPrimaryFill() != null ? getFillModel().getPrimaryFill().copy() : getFillableThemeProvider().getThemeColor(4));
        ptn.setPrimary(getFillModel().getSecondaryFill() != null ? getFillModel().getSecondaryFill().copy() : getFillableThemeProvider().getThemeColor(14));
        applyFill(ptn);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getPresetTexture() throws Exception {
        // Identifies the preset by hashing the current image bytes and looking the hash up in
        // FillPresets. Only bytes that hash the same as a preset's match.
        return FillPresets.textureIndexFromHash(com.belvovio.editor.internal.support.internal.MapUtil.toHashable(getFillModel().getImageBytes()).hashCode());
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getPatternType() {
        // The cast below relies on a fill type of 1 meaning the model is a DualFill; any other
        // fill reports -1.
        if (getFillModel().getFillType() == 1) {
            return ((DualFill) getFillModel()).getColorIndex();
        }
        return -1;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void oneColorGradient(int type, int styleType, double gradientAngle) {
        // The gradient is seeded from a copy of the current primary color, or from theme color 4
        // when none is set.
        applyOneColorGradient(getFillModel().getPrimaryFill() != null ? getFillModel().getPrimaryFill().copy() : getFillableThemeProvider().getThemeColor(4), type, styleType, gradientAngle);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void twoColorGradient(int type, int styleType) {
        ThemeStyleProvider theme = getFillableThemeProvider();
        // Same color sources and fallbacks as patterned, but here the order is not swapped:
        // primary becomes the fore stop and secondary the back stop.
        applyGradient(getFillModel().getPrimaryFill() != null ? getFillModel().getPrimaryFill().copy() : theme.getThemeColor(4), getFillModel().getSecondaryFill() != null ? getFillModel().getSecondaryFill().copy() : theme.getThemeColor(14), type, styleType);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setImage(byte[] imageBytes) {
        // An empty ImageFill is installed first, and the bytes are then set on it, because
        // getFillModel now returns that new model.
        shapeProperties.materializeSpPr();
        applyFill(new ImageFill());
        getFillModel().setImageBytes(imageBytes);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setFill(FillFormat2 fillFormat) {
        ShapeElement2 fillModelNew;
        // Only ShapeElement2 instances can become the fill; anything else, including null, throws
        // IllegalStateException before the current fill is touched.
        if ((fillModelNew = com.belvovio.editor.internal.support.internal.MapUtil.castOrNull(fillFormat, ShapeElement2.class)) == null) { throw new java.lang.IllegalStateException("Invalid fill type for this object."); }
        applyFill(fillModelNew);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public double getTransparency(ColorValue fore) {
        // A color with no alpha modifier counts as fully opaque (transparency 0). Otherwise alpha
        // 0.3 yields transparency 0.7.
        if (fore.getAlphaModifier() == null) {
            return 0.0;
        }
        return 1.0 - fore.getAlphaModifier().getValue();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setTransparency(ColorValue fore, double value) {
        // Stored as alpha: transparency 0.25 sets alpha 0.75.
        fore.setAlpha(1.0 - value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public Color getFilledColor() {
        return getFillableForeColor();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setFilledColor(Color value) {
        setFillableForeColor(value);
    }

    @ReservedForInternalUse
    @Deprecated
    public boolean getOldOn() {
        return getFillableVisible();
    }

    @ReservedForInternalUse
    @Deprecated
    public void setOldOn(boolean value) {
        setFillableVisible(value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public double getOldOpacity() {
        // Two inversions cancel out, so this returns the fill model's opacity.
        return 1.0 - getFillableTransparency();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setOldOpacity(double value) {
        setFillableTransparency(1.0 - value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public byte[] getFillableImageBytes() {
        // The cast relies on a type code of 0 meaning an ImageFill; any other fill yields null.
        return getFillModel().getType7() == 0 ? ((ImageFill) getFillModel()).getImageData().getImageBytes() : null;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public Color getFillableForeColor() {
        return getFillModel().getForeColor().getColor().toColor();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setFillableForeColor(Color color) {
        shapeProperties.materializeSpPr();
        // When the fill's type code is 3, it is first replaced by a ShadingReference so that the
        // color lands on the new model.
        if (getFillModel().getType7() == 3) {
            applyFill(new ShadingReference());
        }
        getFillModel().setForeColor(ColorValue2.fromColor(color));
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public Color getFillableBackColor() {
        return getFillModel().getBackColor().getColor().toColor();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setFillableBackColor(Color color) {
        shapeProperties.materializeSpPr();
        // Unlike the fore color, a fill with type code 3 is not replaced here; the new back color
        // is silently dropped.
        if (getFillModel().getType7() != 3) {
            getFillModel().setBackColor(ColorValue2.fromColor(color));
        }
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getFillableForeThemeColor() {
        // Theme-color getters report -1 and tint/shade getters report 0, while their setters throw
        // UnsupportedOperationException.
        return -1;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setFillableForeThemeColor(int value) {
        throw new java.lang.UnsupportedOperationException("Method or property is not implemented for ChartFormat.");
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getFillableBackThemeColor() {
        return -1;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setFillableBackThemeColor(int value) {
        throw new java.lang.UnsupportedOperationException("Method or property is not implemented for ChartFormat.");
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public double getFillableForeTintAndShade() {
        return 0.0;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setFillableForeTintAndShade(double value) {
        throw new java.lang.UnsupportedOperationException("Method or property is not implemented for ChartFormat.");
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public double getFillableBackTintAndShade() {
        return 0.0;
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setFillableBackTintAndShade(double value) {
        throw new java.lang.UnsupportedOperationException("Method or property is not implemented for ChartFormat.");
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean getFillableVisible() {
        return getFillModel().getOn();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setFillableVisible(boolean value) {
        shapeProperties.materializeSpPr();
        getFillModel().setOn(value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public double getFillableTransparency() {
        // Opacity 0.8 reads as transparency 0.2.
        return 1.0 - getFillModel().getOpacity();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setFillableTransparency(double value) {
        shapeProperties.materializeSpPr();
        // Same ShadingReference swap as in setFillableForeColor, so the opacity is written to the
        // replacement model.
        if (getFillModel().getType7() == 3) {
            applyFill(new ShadingReference());
        }
        getFillModel().setOpacity(1.0 - value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean getRotateWithObject() {
        return getFillModel().isVisible();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setRotateWithObject(boolean value) {
        shapeProperties.materializeSpPr();
        getFillModel().setVisible(value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getFillType() {
        return getFillModel().getFillType();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getTextureAlignment() {
        ImageFill image;
        // 9 is returned both for a non-image fill and for an image fill that is not tiled;
        // setTextureAlignment refuses this value.
        if ((image = com.belvovio.editor.internal.support.internal.MapUtil.castOrNull(getFillModel(), ImageFill.class)) == null) { return 9; }
        TileFill tile;
        if ((tile = com.belvovio.editor.internal.support.internal.MapUtil.castOrNull(image.getFillSettings(), TileFill.class)) == null) { return 9; }
        // FillPresets.toPresetIndex and toFillIndex translate between the preset numbering used
        // here and the alignment stored on the TileFill.
        return FillPresets.toPresetIndex(tile.getAlignment());
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setTextureAlignment(int alignment) {
        // The checks run in order: the value 9, then a non-image fill, then a non-tiled image,
        // each failing with IllegalStateException. No materializeSpPr call is made.
        if (alignment == 9) { throw new java.lang.IllegalStateException("TextureAlignment.None cannot be applied directly."); }
        ImageFill image;
        if ((image = com.belvovio.editor.internal.support.internal.MapUtil.castOrNull(getFillModel(), ImageFill.class)) == null) { throw new java.lang.IllegalStateException("Texture alignment can be applied to a texture fill only."); }
        TileFill tile;
        if ((tile = com.belvovio.editor.internal.support.internal.MapUtil.castOrNull(image.getFillSettings(), TileFill.class)) == null) { throw new java.lang.IllegalStateException("Texture alignment can be applied to a tile texture fill only."); }
        tile.setAlignment(FillPresets.toFillIndex(alignment));
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public double getGradientAngle() {
        // The gradient angle is read from and written to the fill model's scale; the setter does
        // not materialize the properties first.
        return getFillModel().getScale();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setGradientAngle(double value) {
        getFillModel().setScale(value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getGradientVariant() {
        return getFillModel().getGradientVariant();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getGradientStyle() {
        return getFillModel().getGradientStyle();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public GradientStopCollection getGradientStops() {
        GradientFillFormat gradient;
        // Fails unless the fill is a GradientFillFormat; properties are materialized only after
        // that check passes.
        if ((gradient = com.belvovio.editor.internal.support.internal.MapUtil.castOrNull(getFillModel(), GradientFillFormat.class)) == null) { throw new java.lang.IllegalStateException("Object doesn't support this action."); }
        shapeProperties.materializeSpPr();
        return gradient.getStopCollection();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public ThemeStyleProvider getFillableThemeProvider() {
        // Falls back to the default theme, so fill color fallbacks always have a theme.
        // getStrokeThemeProvider has no such fallback.
        if (shapeProperties.getThemeProvider() != null) {
            return shapeProperties.getThemeProvider();
        }
        return Theme.getDefaultTheme();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public ColorValue2 getStrokeForeColor() {
        return getStrokeModel().getForeColorValue().getColor();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setStrokeForeColor(ColorValue2 value) {
        shapeProperties.materializeSpPr();
        // A stroke fill with type code 3 is replaced by a ShadingReference before the color is
        // applied.
        if (getStrokeModel().getFill().getType7() == 3) {
            getStrokeModel().setFill(new ShadingReference());
        }
        getStrokeModel().setForeColor(value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public ColorValue2 getStrokeBackColor() {
        return getStrokeModel().getBackColorValue().getColor();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setStrokeBackColor(ColorValue2 value) {
        shapeProperties.materializeSpPr();
        getStrokeModel().setBackColor(value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public boolean getStrokeVisible() {
        return getStrokeModel().getOn();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setStrokeVisible(boolean value) {
        shapeProperties.materializeSpPr();
        getStrokeModel().setOn(value);
        // The swap to ShadingReference happens only when the line is turned on, and after setOn.
        if (value && getStrokeModel().getFill().getType7() == 3) {
            getStrokeModel().setFill(new ShadingReference());
        }
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public double getStrokeTransparency() {
        return 1.0 - getStrokeModel().getOpacity();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setStrokeTransparency(double value) {
        shapeProperties.materializeSpPr();
        if (getStrokeModel().getFill().getType7() == 3) {
            getStrokeModel().setFill(new ShadingReference());
        }
        getStrokeModel().setOpacity(1.0 - value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public double getWeight() {
        // A visible line with no property 0 set reports 0.75. A line that is off reports its
        // stored weight even if that property is unset.
        return getStrokeModel().getOn() && !getStrokeModel().hasProperty(0) ? 0.75 : getStrokeModel().getWeight();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setWeight(double value) {
        shapeProperties.materializeSpPr();
        getStrokeModel().setWeight(value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getDashStyle() {
        return getStrokeModel().getDashStyle();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setDashStyle(int value) {
        shapeProperties.materializeSpPr();
        getStrokeModel().setDashStyle(value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getJoinStyle() {
        return getStrokeModel().getJoinStyle();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setJoinStyle(int value) {
        shapeProperties.materializeSpPr();
        getStrokeModel().setJoinStyle(value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getEndCap() {
        return getStrokeModel().getEndCap();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setEndCap(int value) {
        shapeProperties.materializeSpPr();
        getStrokeModel().setEndCap(value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getLineStyle() {
        return getStrokeModel().getLineStyle();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setLineStyle(int value) {
        shapeProperties.materializeSpPr();
        getStrokeModel().setLineStyle(value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getStartArrowType() {
        return getStrokeModel().getStartArrowType();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setStartArrowType(int value) {
        shapeProperties.materializeSpPr();
        getStrokeModel().setStartArrowType(value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getEndArrowType() {
        return getStrokeModel().getEndArrowType();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setEndArrowType(int value) {
        shapeProperties.materializeSpPr();
        getStrokeModel().setEndArrowType(value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getStartArrowWidth() {
        return getStrokeModel().getStartArrowWidth();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setStartArrowWidth(int value) {
        shapeProperties.materializeSpPr();
        getStrokeModel().setStartArrowWidth(value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getStartArrowLength() {
        return getStrokeModel().getStartArrowLength();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setStartArrowLength(int value) {
        shapeProperties.materializeSpPr();
        getStrokeModel().setStartArrowLength(value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getEndArrowWidth() {
        return getStrokeModel().getEndArrowWidth();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setEndArrowWidth(int value) {
        shapeProperties.materializeSpPr();
        getStrokeModel().setEndArrowWidth(value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getEndArrowLength() {
        return getStrokeModel().getEndArrowLength();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setEndArrowLength(int value) {
        shapeProperties.materializeSpPr();
        getStrokeModel().setEndArrowLength(value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public int getLineFillType() {
        return getStrokeModel().getLineFillType();
    }

    @ReservedForInternalUse
    @Deprecated
    public void setLineFillType(int value) {
        shapeProperties.materializeSpPr();
        getStrokeModel().setLineFillType(value);
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public byte[] getStrokeImageBytes() throws Exception {
        return getStrokeModel().getImageBytes();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public ThemeStyleProvider getStrokeThemeProvider() {
        return shapeProperties.getThemeProvider();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public ShapeElement2 getStrokeFill() {
        return getStrokeModel().getFill();
    }

    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setStrokeFill(ShapeElement2 fill) {
        // No materializeSpPr and no owner assignment here; the new fill gets this as owner the
        // next time getStrokeModel runs.
        getStrokeModel().setFill(fill);
    }

    /**
     * Lazily created wrapper bound to this object and reused on later calls.
     */
    public Fill getFill() {
        if (fill == null) {
            fill = new Fill(this);
        }
        return fill;
    }

    public Stroke getStroke() {
        if (stroke == null) {
            stroke = new Stroke(this);
        }
        return stroke;
    }

    public int getShapeType() {
        return shapeProperties.getShapeType();
    }

    public void setShapeType(int value) {
        shapeProperties.setShapeType(value);
    }

    /**
     * Sets the owner on every read, so a fill installed on the provider without applyFill still
     * gets this as owner when next accessed. The provider's fill must be non-null here.
     */
    private ShapeElement2 getFillModel() {
        ShapeElement2 m;
        (m = shapeProperties.getFill()).setOwner(this);
        return m;
    }

    /**
     * A null model clears the fill on the provider; the owner is set only on a real model.
     */
    private void applyFill(ShapeElement2 model) {
        shapeProperties.setFill(model);
        if (model != null) {
            model.setOwner(this);
        }
    }

    /**
     * The owner is set on the outline's fill, not on the outline itself; the outline and its fill
     * must both be non-null.
     */
    private LineFormat2 getStrokeModel() {
        LineFormat2 stroke;
        (stroke = shapeProperties.getOutline()).getFill().setOwner(this);
        return stroke;
    }
}
