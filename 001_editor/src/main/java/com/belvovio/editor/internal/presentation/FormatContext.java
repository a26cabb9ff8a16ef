/*
 * Gathers the formatting state for a shape as a set of record objects that callers fill through
 * package-private setters, each storing its argument as given. Of its own fields, only the hidden
 * flag, the nodes collection and the data bytes can be read back. Two members are created with the
 * object and never replaced: the Size2 passed to copyTo by writeStyles, and the
 * PresentationDateTime returned by getNodes. Reference fields start null and the flags start false
 * until a setter runs, and no setter validates or copies its argument.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.records.*;

class FormatContext extends ShapeBase2 {
	/**
	 * Final and allocated here, so writeStyles hands this same instance to copyTo on every call
	 * instead of replacing it, and any reference taken to it stays attached to this object.
	 */
	private final Size2 styleWriter = new Size2();
    /**
     * Both enable flags keep the Java default of false until setFillEnabled or setLineEnabled
     * stores a value.
     */
    private boolean fillEnabled;
    private boolean lineEnabled;
    /**
     * The one flag of this class with a getter; it reads false until setHidden(true) is called.
     */
    private boolean hidden;
    private ExternalObjectContainer fontScheme;
    private DocumentAtom colorScheme;
    /**
     * The four record-array fields (effect styles, bevel list, extra color schemes, connector
     * styles) keep the caller's array itself, so later changes the caller makes to its elements
     * show through here.
     */
    private SoundProperties[] effectStyles;
    private PictureEffectRecord formatScheme;
    private IntArrayRecord bgFillStyles;
    private ExtendedRecordB fillStyle;
    private RectangleRecord lineStyle;
    private ClipRecord effectStyle;
    private ShadowStyleRecord shadowStyle;
    private RecordType6010 sceneStyle;
    private ExtendedRecord2 camera;
    private ObjectOptionsRecord lightRig;
    private ExtendedRecordA bevel;
    private MaterialRecord material;
    private TextRecord[] bevelList;
    private DocumentEndRecord extraColorScheme;
    private ExHyperlinkContainer[] extraColorSchemes;
    private TypedStubRecord objectDefaults;
    private ColorRecord2 extraClassifiers;
    private EmptyRecord lineStyles;
    private TextRecord2 fontStyle;
    private TextRecord2 secondaryFontStyle;
    private SpecialStubRecord styleMatrix;
    private TextStyleContainer textStyle;
    private FontRecord textBody;
    private RecordType12017 textProperties;
    private CharacterRecord[] connectorStyles;
    private EscherTextRecord tableStyle;
    private TextStyleRecord chartStyle;
    private ObjectRecord gradientFill;
    private SingleByteRecord pattern;
    private NormalViewSetContainer blip;
    private DefaultRulerList blipFill;
    private TileFillRecord tileFill;
    /**
     * Path fill and its alternate share the TextStyleList type but are separate fields with
     * separate setters, so setting one leaves the other as it was.
     */
    private TextStyleList pathFill;
    private TextStyleList pathFillAlt;
    private RecordType1032 outline;
    private TextStyleRecord3 glow;
    private BinaryObjectDataAtom reflection;
    private ThemeAtom softEdge;
    private GenericRecord scene3D;
    /**
     * Final and created with the object, so getNodes never returns null and always returns this
     * same collection.
     */
    private final PresentationDateTime nodes = new PresentationDateTime();
    /**
     * Null until setData runs; getData hands back this exact array rather than a copy.
     */
    private byte[] data;

    /**
     * Calls copyTo on the given size with the held styleWriter as its argument, leaving the held
     * object the same one; a null target throws NullPointerException before anything is copied.
     */
    final void writeStyles(final Size2 target) {
        target.copyTo(this.styleWriter);
    }

    final void setFillEnabled(final boolean fillEnabled) {
        this.fillEnabled = fillEnabled;
    }

    final void setLineEnabled(final boolean lineEnabled) {
        this.lineEnabled = lineEnabled;
    }

    final boolean isHidden() {
        return this.hidden;
    }
    /**
     * Paired with isHidden, so the value stored here is exactly what isHidden returns next.
     */
    final void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    final void setFontScheme(final ExternalObjectContainer fontScheme) {
        this.fontScheme = fontScheme;
    }

    final void setColorScheme(final DocumentAtom colorScheme) {
        this.colorScheme = colorScheme;
    }

    /**
     * Stores the array reference as given; a null or empty array is kept as is with no check.
     */
    final void setEffectStyles(final SoundProperties[] effectStyles) {
        this.effectStyles = effectStyles;
    }

    final void setFormatScheme(final PictureEffectRecord formatScheme) {
        this.formatScheme = formatScheme;
    }

    final void setBgFillStyles(final IntArrayRecord bgFillStyles) {
        this.bgFillStyles = bgFillStyles;
    }

    final void setFillStyle(final ExtendedRecordB fillStyle) {
        this.fillStyle = fillStyle;
    }

    final void setLineStyle(final RectangleRecord lineStyle) {
        this.lineStyle = lineStyle;
    }

    final void setEffectStyle(final ClipRecord effectStyle) {
        this.effectStyle = effectStyle;
    }

    final void setShadowStyle(final ShadowStyleRecord shadowStyle) {
        this.shadowStyle = shadowStyle;
    }

    final void setSceneStyle(final RecordType6010 sceneStyle) {
        this.sceneStyle = sceneStyle;
    }

    final void setCamera(final ExtendedRecord2 camera) {
        this.camera = camera;
    }

    final void setLightRig(final ObjectOptionsRecord lightRig) {
        this.lightRig = lightRig;
    }

    final void setBevel(final ExtendedRecordA bevel) {
        this.bevel = bevel;
    }

    final void setMaterial(final MaterialRecord material) {
        this.material = material;
    }

    final void setBevelList(final TextRecord[] bevelList) {
        this.bevelList = bevelList;
    }

    final void setExtraColorScheme(final DocumentEndRecord extraColorScheme) {
        this.extraColorScheme = extraColorScheme;
    }

    final void setExtraColorSchemes(final ExHyperlinkContainer[] extraColorSchemes) {
        this.extraColorSchemes = extraColorSchemes;
    }

    final void setObjectDefaults(final TypedStubRecord objectDefaults) {
        this.objectDefaults = objectDefaults;
    }

    final void setExtraClassifiers(final ColorRecord2 extraClassifiers) {
        this.extraClassifiers = extraClassifiers;
    }

    final void setLineStyles(final EmptyRecord lineStyles) {
        this.lineStyles = lineStyles;
    }

    final void setFontStyle(final TextRecord2 fontStyle) {
        this.fontStyle = fontStyle;
    }

    final void setSecondaryFontStyle(final TextRecord2 secondaryFontStyle) {
        this.secondaryFontStyle = secondaryFontStyle;
    }

    final void setStyleMatrix(final SpecialStubRecord styleMatrix) {
        this.styleMatrix = styleMatrix;
    }

    final void setTextStyle(final TextStyleContainer textStyle) {
        this.textStyle = textStyle;
    }

    final void setTextBody(final FontRecord textBody) {
        this.textBody = textBody;
    }

    final void setTextProperties(final RecordType12017 textProperties) {
        this.textProperties = textProperties;
    }

    final void setConnectorStyles(final CharacterRecord[] connectorStyles) {
        this.connectorStyles = connectorStyles;
    }

    final void setTableStyle(final EscherTextRecord tableStyle) {
        this.tableStyle = tableStyle;
    }

    final void setChartStyle(final TextStyleRecord chartStyle) {
        this.chartStyle = chartStyle;
    }

    final void setGradientFill(final ObjectRecord gradientFill) {
        this.gradientFill = gradientFill;
    }

    final void setPattern(final SingleByteRecord pattern) {
        this.pattern = pattern;
    }

    final void setBlip(final NormalViewSetContainer blip) {
        this.blip = blip;
    }

    final void setBlipFill(final DefaultRulerList blipFill) {
        this.blipFill = blipFill;
    }

    final void setTileFill(final TileFillRecord tileFill) {
        this.tileFill = tileFill;
    }

    final void setPathFill(final TextStyleList pathFill) {
        this.pathFill = pathFill;
    }

    final void setPathFillAlt(final TextStyleList pathFillAlt) {
        this.pathFillAlt = pathFillAlt;
    }

    final void setOutline(final RecordType1032 outline) {
        this.outline = outline;
    }

    final void setGlow(final TextStyleRecord3 glow) {
        this.glow = glow;
    }

    final void setReflection(final BinaryObjectDataAtom reflection) {
        this.reflection = reflection;
    }

    final void setSoftEdge(final ThemeAtom softEdge) {
        this.softEdge = softEdge;
    }

    final void setScene3D(final GenericRecord scene3D) {
        this.scene3D = scene3D;
    }

    /**
     * Returns the collection made with this object, the same instance on every call, so callers
     * work on it directly; there is no setter that could replace it.
     */
    final PresentationDateTime getNodes() {
        return this.nodes;
	}

	/**
	 * Returns the stored array itself, so a caller that changes its bytes changes this object's
	 * data as well.
	 */
	public final byte[] getData() {
		return this.data;
	}
	/**
	 * Keeps the given array without copying; null is accepted and makes getData return null again.
	 */
	public final void setData(byte[] value) {
		this.data = value;
	}
}
