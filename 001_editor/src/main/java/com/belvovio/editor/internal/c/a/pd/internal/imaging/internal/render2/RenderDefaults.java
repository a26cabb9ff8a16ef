package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

/**
 * Specifies a variety of default values for rendering.
 *
 * @see CadObject
 */
public class RenderDefaults extends CadObject {

    /**
     * Each field holds a property object rather than a plain value. Callers receive that object
     * from the getter and must pass the same type back to the setter, whatever the field name
     * suggests about its contents.
     */
    private IntProperty strokeStyle;
    private StringTag strokeWidth;
    private BoolTag fillColor;
    private BoolTag outlineColor;
    private BoolTag shadowColor;
    private BoolTag highlightColor;
    private StringTag dashOffset;
    private StringTag dashLength;
    private IntProperty startCap;
    private IntProperty endCap;
    private IntProperty joinStyle;
    private IntProperty miterStyle;
    private ShortProperty fontFace;
    private DoubleProperty borderTop;
    private DoubleProperty borderRight;
    private DoubleProperty borderBottom;
    private DoubleProperty borderLeft;
    private DoubleProperty paddingTop;
    private DoubleProperty paddingLeft;
    private ShortProperty textFont;
    private BoolTag textColor;
    private BoolTag backgroundColor;
    private IntProperty gradientStart;
    private IntProperty gradientEnd;
    private IntProperty gradientMiddle;
    private BoolTag hatchColor;
    private IntProperty patternTint;
    private BoolTag overlayColor;
    private DoubleProperty edgeWeight;
    private IntProperty opacityMask;
    private IntProperty clipPath;
    private IntProperty maskPath;
    private IntProperty transformMatrix;
    private BoolTag lightColor;
    private IntProperty pathStart;
    private BoolTag shapeColor;
    private BoolTag accentColor;
    private BoolTag auxColor;
    private DoubleProperty rulerSpacing;
    private DoubleProperty gridSpacing;
    private DoubleProperty snapSpacing;
    private ShortProperty titleFont;
    private ShortProperty captionFont;
    private DoubleProperty labelWeight;
    private ShortProperty headerFont;
    private ShortProperty footerFont;
    private ShortProperty symbolFont;
    private StringTag miterLimit;
    private IntProperty shadowOffset;
    private ShortProperty calloutFont;
    private ShortProperty legendFont;
    private BoolTag strokeOpacity;
    /**
     * Fields are declared and initialized in the same order, which makes a missed initializer easy
     * to spot. A field added without a matching line in the constructor stays null, and its getter
     * returns null.
     */
    private DoubleProperty tagWeight;

    /**
     * After construction every field refers to its own newly created property object, so every
     * getter returns non-null until a caller passes null to the matching setter. No two fields
     * share an instance, so changing one default through its getter leaves all the others
     * untouched.
     */
    public RenderDefaults() {
        // The type code is set before any field and is the only inherited state this constructor
        // changes. The value 65 is used as given, and nothing in this class changes it afterwards.
        setTypeCode(65);

        // Every IntProperty in this constructor is built with the argument 90.
        this.strokeStyle = new IntProperty(90);
        // Every StringTag in this constructor, including dashOffset, dashLength and miterLimit, is
        // built with the argument 1.
        this.strokeWidth = new StringTag(1);
        // Every BoolTag in this constructor is built with the argument 290.
        this.fillColor = new BoolTag(290);
        this.outlineColor = new BoolTag(290);
        this.shadowColor = new BoolTag(290);
        this.highlightColor = new BoolTag(290);
        this.dashOffset = new StringTag(1);
        this.dashLength = new StringTag(1);
        this.startCap = new IntProperty(90);
        this.endCap = new IntProperty(90);
        this.joinStyle = new IntProperty(90);
        this.miterStyle = new IntProperty(90);
        this.fontFace = new ShortProperty(70);
        // Every DoubleProperty in this constructor is built with the argument 40.
        this.borderTop = new DoubleProperty(40);
        this.borderRight = new DoubleProperty(40);
        this.borderBottom = new DoubleProperty(40);
        this.borderLeft = new DoubleProperty(40);
        this.paddingTop = new DoubleProperty(40);
        this.paddingLeft = new DoubleProperty(40);
        this.textFont = new ShortProperty(70);
        this.textColor = new BoolTag(290);
        this.backgroundColor = new BoolTag(290);
        this.gradientStart = new IntProperty(90);
        this.gradientEnd = new IntProperty(90);
        this.gradientMiddle = new IntProperty(90);
        this.hatchColor = new BoolTag(290);
        this.patternTint = new IntProperty(90);
        this.overlayColor = new BoolTag(290);
        this.edgeWeight = new DoubleProperty(40);
        this.opacityMask = new IntProperty(90);
        this.clipPath = new IntProperty(90);
        this.maskPath = new IntProperty(90);
        this.transformMatrix = new IntProperty(90);
        this.lightColor = new BoolTag(290);
        this.pathStart = new IntProperty(90);
        this.shapeColor = new BoolTag(290);
        this.accentColor = new BoolTag(290);
        this.auxColor = new BoolTag(290);
        this.rulerSpacing = new DoubleProperty(40);
        this.gridSpacing = new DoubleProperty(40);
        this.snapSpacing = new DoubleProperty(40);
        this.titleFont = new ShortProperty(70);
        this.captionFont = new ShortProperty(70);
        this.labelWeight = new DoubleProperty(40);
        this.headerFont = new ShortProperty(70);
        this.footerFont = new ShortProperty(70);
        this.symbolFont = new ShortProperty(290);
        this.miterLimit = new StringTag(1);
        this.shadowOffset = new IntProperty(90);
        this.calloutFont = new ShortProperty(70);
        this.legendFont = new ShortProperty(90);
        this.strokeOpacity = new BoolTag(290);
        this.tagWeight = new DoubleProperty(40);
    }

    /**
     * Gets default line style for strokes.
     *
     * @return The default line style for strokes.
     */
    public final IntProperty getStrokeStyle() {
        // Returns the stored object itself, not a copy. Changes made through the returned object
        // therefore change this instance's default directly, and every other holder of the same
        // reference sees them too.
        return strokeStyle;
    }

    /**
     * Sets default line style for strokes.
     *
     * @param value The default line style for strokes.
     */
    public final void setStrokeStyle(IntProperty value) {
        // Stores the reference as given, with no check. Null is accepted and is what
        // getStrokeStyle returns afterwards. Replacing the object detaches any instance a caller
        // fetched earlier, so later changes through that old reference no longer affect these
        // defaults. All the other setters in this class follow the same rule.
        strokeStyle = value;
    }

    /**
     * Gets the default line width for strokes.
     *
     * @return The default line width for strokes.
     */
    public final StringTag getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * Sets the default line width for strokes.
     *
     * @param value The default line width for strokes.
     */
    public final void setStrokeWidth(StringTag value) {
        strokeWidth = value;
    }

    /**
     * Gets the default fill color.
     *
     * @return The default fill color.
     */
    public final BoolTag getFillColor() {
        return fillColor;
    }

    /**
     * Sets the default fill color.
     *
     * @param value The default fill color.
     */
    public final void setFillColor(BoolTag value) {
        fillColor = value;
    }

    /**
     * Gets start cap style.
     *
     * @return Start cap style.
     */
    public final IntProperty getStartCap() {
        return startCap;
    }

    /**
     * Sets start cap style.
     *
     * @param value The start cap style.
     */
    public final void setStartCap(IntProperty value) {
        startCap = value;
    }

    /**
     * Gets shadow/drop shadow color.
     *
     * @return The shadow color.
     */
    public final BoolTag getShadowColor() {
        return shadowColor;
    }

    /**
     * Sets shadow/drop shadow color.
     *
     * @param value The shadow color.
     */
    public final void setShadowColor(BoolTag value) {
        shadowColor = value;
    }

    /**
     * Gets outline/border color.
     *
     * @return The outline color.
     */
    public final BoolTag getOutlineColor() {
        return outlineColor;
    }

    /**
     * Sets outline/border color.
     *
     * @param value The outline color.
     */
    public final void setOutlineColor(BoolTag value) {
        outlineColor = value;
    }

    /**
     * Gets highlight color.
     *
     * @return The highlight color.
     */
    public final BoolTag getHighlightColor() {
        return highlightColor;
    }

    /**
     * Sets highlight color.
     *
     * @param value The highlight color.
     */
    public final void setHighlightColor(BoolTag value) {
        highlightColor = value;
    }

    /**
     * Gets length of dash segments.
     *
     * @return The length of dash segments.
     */
    public final StringTag getDashLength() {
        return dashLength;
    }

    /**
     * Sets length of dash segments.
     *
     * @param value The length of dash segments.
     */
    public final void setDashLength(StringTag value) {
        dashLength = value;
    }

    /**
     * Gets offset where dash pattern begins.
     *
     * @return The offset where dash pattern begins.
     */
    public final StringTag getDashOffset() {
        return dashOffset;
    }

    /**
     * Sets offset where dash pattern begins.
     *
     * @param value The offset where dash pattern begins.
     */
    public final void setDashOffset(StringTag value) {
        dashOffset = value;
    }

    /**
     * Gets end cap style.
     *
     * @return The end cap style.
     */
    public final IntProperty getEndCap() {
        return endCap;
    }

    /**
     * Sets end cap style.
     *
     * @param value The end cap style.
     */
    public final void setEndCap(IntProperty value) {
        endCap = value;
    }

    /**
     * Gets join style.
     *
     * @return The join style.
     */
    public final IntProperty getJoinStyle() {
        return joinStyle;
    }

    /**
     * Sets join style.
     *
     * @param value The join style.
     */
    public final void setJoinStyle(IntProperty value) {
        joinStyle = value;
    }

    /**
     * Gets miter join style.
     *
     * @return The miter style.
     */
    public final IntProperty getMiterStyle() {
        return miterStyle;
    }

    /**
     * Sets miter join style.
     *
     * @param value The miter join style.
     */
    public final void setMiterStyle(IntProperty value) {
        miterStyle = value;
    }

    /**
     * Gets default font face.
     *
     * @return The default font face.
     */
    public final ShortProperty getFontFace() {
        return fontFace;
    }

    /**
     * Sets default font face.
     *
     * @param value The default font face.
     */
    public final void setFontFace(ShortProperty value) {
        fontFace = value;
    }

    /**
     * Gets top border thickness.
     *
     * @return The border thickness.
     */
    public final DoubleProperty getBorderTop() {
        return borderTop;
    }

    /**
     * Sets top border thickness.
     *
     * @param value The border thickness.
     */
    public final void setBorderTop(DoubleProperty value) {
        borderTop = value;
    }

    /**
     * Gets right border thickness.
     *
     * @return The border thickness.
     */
    public final DoubleProperty getBorderRight() {
        return borderRight;
    }

    /**
     * Sets right border thickness.
     *
     * @param value The border thickness.
     */
    public final void setBorderRight(DoubleProperty value) {
        borderRight = value;
    }

    /**
     * Gets bottom border thickness.
     *
     * @return The border thickness.
     */
    public final DoubleProperty getBorderBottom() {
        return borderBottom;
    }

    /**
     * Sets bottom border thickness.
     *
     * @param value The border thickness.
     */
    public final void setBorderBottom(DoubleProperty value) {
        borderBottom = value;
    }

    /**
     * Gets left border thickness.
     *
     * @return The border thickness.
     */
    public final DoubleProperty getBorderLeft() {
        return borderLeft;
    }

    /**
     * Sets left border thickness.
     *
     * @param value The border thickness.
     */
    public final void setBorderLeft(DoubleProperty value) {
        borderLeft = value;
    }

    /**
     * Gets top padding.
     *
     * @return The padding.
     */
    public final DoubleProperty getPaddingTop() {
        return paddingTop;
    }

    /**
     * Sets top padding.
     */
    public final void setPaddingTop(DoubleProperty value) {
        paddingTop = value;
    }

    /**
     * Gets left padding.
     *
     * @return The padding.
     */
    public final DoubleProperty getPaddingLeft() {
        return paddingLeft;
    }

    /**
     * Sets left padding.
     */
    public final void setPaddingLeft(DoubleProperty value) {
        paddingLeft = value;
    }

    /**
     * Gets default text font.
     *
     * @return The default text font.
     */
    public final ShortProperty getTextFont() {
        return textFont;
    }

    /**
     * Sets default text font.
     */
    public final void setTextFont(ShortProperty value) {
        textFont = value;
    }

    /**
     * Gets default text color.
     *
     * @return The default text color.
     */
    public final BoolTag getTextColor() {
        return textColor;
    }

    /**
     * Sets default text color.
     */
    public final void setTextColor(BoolTag value) {
        textColor = value;
    }

    /**
     * Gets default background color.
     *
     * @return The default background color.
     */
    public final BoolTag getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Sets default background color.
     */
    public final void setBackgroundColor(BoolTag value) {
        backgroundColor = value;
    }

    /**
     * Gets gradient start color index.
     *
     * @return The gradient start color.
     */
    public final IntProperty getGradientStart() {
        return gradientStart;
    }

    /**
     * Sets gradient start color index.
     */
    public final void setGradientStart(IntProperty value) {
        gradientStart = value;
    }

    /**
     * Gets gradient end color index.
     *
     * @return The gradient end color.
     */
    public final IntProperty getGradientEnd() {
        return gradientEnd;
    }

    /**
     * Sets gradient end color index.
     */
    public final void setGradientEnd(IntProperty value) {
        gradientEnd = value;
    }

    /**
     * Gets gradient middle color index.
     *
     * @return The gradient middle color.
     */
    public final IntProperty getGradientMiddle() {
        return gradientMiddle;
    }

    /**
     * Sets gradient middle color index.
     */
    public final void setGradientMiddle(IntProperty value) {
        gradientMiddle = value;
    }

    /**
     * Gets hatch pattern color.
     *
     * @return The hatch color.
     */
    public final BoolTag getHatchColor() {
        return hatchColor;
    }

    /**
     * Sets hatch pattern color.
     */
    public final void setHatchColor(BoolTag value) {
        hatchColor = value;
    }

    /**
     * Gets pattern tint value.
     *
     * @return The pattern tint.
     */
    public final IntProperty getPatternTint() {
        return patternTint;
    }

    /**
     * Sets pattern tint value.
     */
    public final void setPatternTint(IntProperty value) {
        patternTint = value;
    }

    /**
     * Gets overlay/watermark color.
     *
     * @return The overlay color.
     */
    public final BoolTag getOverlayColor() {
        return overlayColor;
    }

    /**
     * Sets overlay/watermark color.
     */
    public final void setOverlayColor(BoolTag value) {
        overlayColor = value;
    }

    /**
     * Gets edge/border weight.
     *
     * @return The edge weight.
     */
    public final DoubleProperty getEdgeWeight() {
        return edgeWeight;
    }

    /**
     * Sets edge/border weight.
     */
    public final void setEdgeWeight(DoubleProperty value) {
        edgeWeight = value;
    }

    /**
     * Gets opacity mask color index.
     *
     * @return The opacity mask.
     */
    public final IntProperty getOpacityMask() {
        return opacityMask;
    }

    /**
     * Sets opacity mask color index.
     */
    public final void setOpacityMask(IntProperty value) {
        opacityMask = value;
    }

    /**
     * Gets clip path color index.
     *
     * @return The clip path color.
     */
    public final IntProperty getClipPath() {
        return clipPath;
    }

    /**
     * Sets clip path color index.
     */
    public final void setClipPath(IntProperty value) {
        clipPath = value;
    }

    /**
     * Gets mask path color index.
     *
     * @return The mask path color.
     */
    public final IntProperty getMaskPath() {
        return maskPath;
    }

    /**
     * Sets mask path color index.
     */
    public final void setMaskPath(IntProperty value) {
        maskPath = value;
    }

    /**
     * Gets transform matrix color index.
     *
     * @return The transform matrix color.
     */
    public final IntProperty getTransformMatrix() {
        return transformMatrix;
    }

    /**
     * Sets transform matrix color index.
     */
    public final void setTransformMatrix(IntProperty value) {
        transformMatrix = value;
    }

    /**
     * Gets lighting/illumination color.
     *
     * @return The light color.
     */
    public final BoolTag getLightColor() {
        return lightColor;
    }

    /**
     * Sets lighting/illumination color.
     */
    public final void setLightColor(BoolTag value) {
        lightColor = value;
    }

    /**
     * Gets default path start point color index.
     *
     * @return The path start color index.
     */
    public final IntProperty getPathStart() {
        return pathStart;
    }

    /**
     * Sets default path start point color index.
     */
    public final void setPathStart(IntProperty value) {
        pathStart = value;
    }

    /**
     * Gets default shape fill color.
     *
     * @return The shape color.
     */
    public final BoolTag getShapeColor() {
        return shapeColor;
    }

    /**
     * Sets default shape fill color.
     */
    public final void setShapeColor(BoolTag value) {
        shapeColor = value;
    }

    /**
     * Gets default accent/emphasis color.
     *
     * @return The accent color.
     */
    public final BoolTag getAccentColor() {
        return accentColor;
    }

    /**
     * Sets default accent/emphasis color.
     */
    public final void setAccentColor(BoolTag value) {
        accentColor = value;
    }

    /**
     * Gets auxiliary color for special elements.
     *
     * @return The auxiliary color.
     */
    public final BoolTag getAuxColor() {
        return auxColor;
    }

    /**
     * Sets auxiliary color for special elements.
     */
    public final void setAuxColor(BoolTag value) {
        auxColor = value;
    }

    /**
     * Gets default ruler tick spacing.
     *
     * @return The ruler spacing.
     */
    public final DoubleProperty getRulerSpacing() {
        return rulerSpacing;
    }

    /**
     * Sets default ruler tick spacing.
     */
    public final void setRulerSpacing(DoubleProperty value) {
        rulerSpacing = value;
    }

    /**
     * Gets default grid line spacing.
     *
     * @return The grid spacing.
     */
    public final DoubleProperty getGridSpacing() {
        return gridSpacing;
    }

    /**
     * Sets default grid line spacing.
     */
    public final void setGridSpacing(DoubleProperty value) {
        gridSpacing = value;
    }

    /**
     * Gets default snap grid spacing.
     *
     * @return The snap spacing.
     */
    public final DoubleProperty getSnapSpacing() {
        return snapSpacing;
    }

    /**
     * Sets default snap grid spacing.
     */
    public final void setSnapSpacing(DoubleProperty value) {
        snapSpacing = value;
    }

    /**
     * Gets default title font index.
     *
     * @return The title font.
     */
    public final ShortProperty getTitleFont() {
        return titleFont;
    }

    /**
     * Sets default title font index.
     */
    public final void setTitleFont(ShortProperty value) {
        titleFont = value;
    }

    /**
     * Gets default caption font index.
     *
     * @return The caption font.
     */
    public final ShortProperty getCaptionFont() {
        return captionFont;
    }

    /**
     * Sets default caption font index.
     */
    public final void setCaptionFont(ShortProperty value) {
        captionFont = value;
    }

    /**
     * Gets default text label weight.
     *
     * @return The label weight.
     */
    public final DoubleProperty getLabelWeight() {
        return labelWeight;
    }

    /**
     * Sets default text label weight.
     */
    public final void setLabelWeight(DoubleProperty value) {
        labelWeight = value;
    }

    /**
     * Gets default header font index.
     *
     * @return The default header font.
     */
    public final ShortProperty getHeaderFont() {
        return headerFont;
    }

    /**
     * Sets default header font index.
     */
    public final void setHeaderFont(ShortProperty value) {
        headerFont = value;
    }

    /**
     * Gets default footer font index.
     *
     * @return The default footer font.
     */
    public final ShortProperty getFooterFont() {
        return footerFont;
    }

    /**
     * Sets default footer font index.
     */
    public final void setFooterFont(ShortProperty value) {
        footerFont = value;
    }

    /**
     * Gets default symbol font index.
     *
     * @return The default symbol font.
     */
    public final ShortProperty getSymbolFont() {
        return symbolFont;
    }

    /**
     * Sets default symbol font index.
     */
    public final void setSymbolFont(ShortProperty value) {
        symbolFont = value;
    }

    /**
     * Gets default miter limit ratio.
     *
     * @return The default miter limit.
     */
    public final StringTag getMiterLimit() {
        return miterLimit;
    }

    /**
     * Sets default miter limit ratio.
     */
    public final void setMiterLimit(StringTag value) {
        miterLimit = value;
    }

    /**
     * Gets default shadow offset distance.
     *
     * @return The default shadow offset.
     */
    public final IntProperty getShadowOffset() {
        return shadowOffset;
    }

    /**
     * Sets default shadow offset distance.
     */
    public final void setShadowOffset(IntProperty value) {
        shadowOffset = value;
    }

    /**
     * Gets default callout font index.
     *
     * @return The default callout font.
     */
    public final ShortProperty getCalloutFont() {
        return calloutFont;
    }

    /**
     * Sets default callout font index.
     */
    public final void setCalloutFont(ShortProperty value) {
        calloutFont = value;
    }

    /**
     * Gets default legend font index.
     *
     * @return The default legend font.
     */
    public final ShortProperty getLegendFont() {
        return legendFont;
    }

    /**
     * Sets default legend font index.
     */
    public final void setLegendFont(ShortProperty value) {
        legendFont = value;
    }

    /**
     * Gets default stroke opacity value.
     *
     * @return The stroke opacity.
     */
    public final BoolTag getStrokeOpacity() {
        return strokeOpacity;
    }

    /**
     * Sets default stroke opacity value.
     */
    public final void setStrokeOpacity(BoolTag value) {
        strokeOpacity = value;
    }

    /**
     * Gets default annotation tag weight.
     *
     * @return The tag weight.
     */
    public final DoubleProperty getTagWeight() {
        return tagWeight;
    }

    /**
     * Sets default annotation tag weight.
     */
    public final void setTagWeight(DoubleProperty value) {
        tagWeight = value;
    }

    /**
     * This is the double-dispatch hook. The visitor receives this object with its static type
     * RenderDefaults, so overload resolution in DxfEntityVisitor picks the visit variant for that
     * type at compile time. Changing the declared type passed here changes which overload runs. A
     * null visitor throws NullPointerException on this call. Nothing else happens here, so any
     * walk over the properties is up to the visitor.
     */
    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
