/*
 * Holds the resolved text frame settings for a shape: margins, wrapping, anchoring, columns,
 * rotation, direction, fill, spacing, alignment, warp, autosize and wrap style. A new instance
 * starts with every field at an unset marker, and create can copy a parent's resolved values over
 * those. applyFormat copies another resolved set, then overrides it with each local value that is
 * set, and a table cell's anchoring wins over the frame's own. fromParent picks the resolved set
 * to inherit from, based on what contains the frame, falling back to the shared DEFAULT, whose
 * values are fixed.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class TextFrameFormatEffective extends EffectiveShapeData<TextFrameFormat, TextFrameFormatEffective> implements ITextFrameFormatEffectiveData {

    private double marginLeft;
    private double marginRight;
    private double marginTop;
    private double marginBottom;
    /**
     * Byte codes in this class use -1 as the unset marker; for the yes/no codes, 1 means yes.
     */
    private byte wrapText;
    private byte anchoringType;
    private byte centerText;
    private byte textVerticalType;
    private byte autofitType;
    private int columnCount;
    private double columnSpacing;
    private byte rotationType;
    private float rotationAngle;
    private byte textDirection;
    private InitialCreatorField fillFormat;
    private float horizontalSpacing;
    private float verticalSpacing;
    private byte verticalOverflow;
    private byte horizontalAlignment;
    private byte paragraphAlignment;
    private byte textWarp;
    private byte autoSize;
    private byte wrapStyle;

    /**
     * True only for DEFAULT, which has no local data.
     */
    private boolean isDefault;

    /**
     * Built once when the class loads and handed out directly by fromParent, so any change to it
     * is seen by every caller that gets it.
     */
    static final TextFrameFormatEffective DEFAULT = createDefault();

    /**
     * Every field starts at its unset marker: NaN for margins, spacings and the angle, -1 for byte
     * codes, 0 for columnCount; applyFormat tests local values against these markers. localData
     * may be null, as it is for DEFAULT.
     */
    TextFrameFormatEffective(TextFrameFormat localData) {
        super(localData);

        marginLeft = Double.NaN;
        marginRight = Double.NaN;
        marginTop = Double.NaN;
        marginBottom = Double.NaN;
        wrapText = -1;
        anchoringType = -1;
        centerText = -1;
        textVerticalType = -1;
        autofitType = -1;
        columnCount = 0;
        columnSpacing = Double.NaN;
        rotationType = -1;
        rotationAngle = Float.NaN;
        textDirection = -1;
        fillFormat = new InitialCreatorField();
        horizontalSpacing = Float.NaN;
        verticalSpacing = Float.NaN;
        verticalOverflow = -1;
        horizontalAlignment = -1;
        paragraphAlignment = -1;
        textWarp = -1;
        autoSize = -1;
        wrapStyle = -1;
        isDefault = false;
    }

    @Override
    public final ITextStyleEffectiveData getTextStyle() {
        // DEFAULT has null local data, so this check keeps it from being dereferenced and returns
        // null instead.
        return !isDefault ? this.getLocalData().getTextStyleData().getEffective() : null;
    }

    @Override
    public final double getMarginLeft() {
        return this.marginLeft;
    }

    @Override
    public final double getMarginRight() {
        return this.marginRight;
    }

    @Override
    public final double getMarginTop() {
        return this.marginTop;
    }

    @Override
    public final double getMarginBottom() {
        return this.marginBottom;
    }

    @Override
    public final boolean getWrapText() {
        // Only stored code 1 reads as true; 0 and the unset -1 both read as false.
        return wrapText == 1;
    }

    @Override
    public final byte getAnchoringType() {
        return this.anchoringType;
    }

    @Override
    public final boolean getCenterText() {
        return this.centerText == 1;
    }

    @Override
    public final byte getTextVerticalType() {
        return this.textVerticalType;
    }

    @Override
    public final byte getAutofitType() {
        return this.autofitType;
    }

    @Override
    public final int getColumnCount() {
        return this.columnCount;
    }

    /**
     * Stored as a double and narrowed to float on read.
     */
    @Override
    public final float getColumnSpacing() {
        return (float) this.columnSpacing;
    }
	
    /**
     * Returns the fill object itself, so changes made through it change this instance.
     */
    final InitialCreatorField hasThemeEffectChanged() {
        return this.fillFormat;
    }
	
    final float hasFontSchemeChanged() {
        return this.horizontalSpacing;
    }
	
    final float getVerticalSpacing() {
        return this.verticalSpacing;
    }	

    final byte getHorizontalAlignment() {
        return this.horizontalAlignment;
    }
	
	final boolean isParagraphAligned() {
        return this.paragraphAlignment == 1;
    }
	
	final boolean isWrapStyled() {
        return this.wrapStyle == 1;
    }	

    /**
     * Goes from the format to its text frame's immediate parent. A geometry shape inherits from
     * its base placeholder, a table cell gets DEFAULT, an overridable text owner gives its text
     * block format's effective data, and any other owner gives null. A formatted text container or
     * an unknown parent raises NotImplementedException, and a null parent raises an exception with
     * a message.
     */
    static TextFrameFormatEffective fromParent(TextFrameFormat textFrameFormatParent) {
        IPresentationComponent parent = textFrameFormatParent.getParent_IPresentationComponent();
        if (TypeHelper.isInstance2(parent, TextFrame.class)) {
            TextFrame textFrame = (TextFrame) parent;
            return TypeHelper.isInstance2(textFrame.getParent_Immediate(), GeometryShape.class) ?
                    getTextFrameFormatEffective((GeometryShape) textFrame.getParent_Immediate()) :
                    TypeHelper.isInstance2(textFrame.getParent_Immediate(), Cell.class) ? DEFAULT :
                            TypeHelper.isInstance2(textFrame.getParent_Immediate(), IOverridableText.class) ?
                                    ((TextFrameFormat) ((IOverridableText) textFrame.getParent_Immediate()).getTextFormat().getTextBlockFormat()).getEffectiveData() : null;
        }
        if (TypeHelper.isInstance2(parent, IFormattedTextContainer.class)) {
            Chart chart = (Chart) ((IFormattedTextContainer) parent).getChart();
            throw new NotImplementedException();
        }
        if (parent == null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("textFrameFormatParent must not be null");
        }
        throw new NotImplementedException();
    }

    /**
     * Only an AutoShape or SmartArtShape placeholder supplies a text frame; no placeholder, any
     * other shape type or a null frame all give DEFAULT.
     */
    private static TextFrameFormatEffective getTextFrameFormatEffective(GeometryShape geometryShape) {
        GeometryShape parent = TypeHelper.asType(geometryShape.getBasePlaceholder(), GeometryShape.class);
        if (parent != null) {
            TextFrame textFrame = null;
            if (TypeHelper.isInstance2(parent, AutoShape.class)) {
                textFrame = ((AutoShape) parent).getTextFrameImpl();
            } else if (TypeHelper.isInstance2(parent, SmartArtShape.class)) {
                textFrame = ((SmartArtShape) parent).getTextFrameImpl();
            }
            return textFrame != null ? textFrame.textFrameFormat.getEffectiveData() : DEFAULT;
        }
        return DEFAULT;
    }

    /**
     * Unlike a new instance, every field gets a concrete value and none is left at its unset
     * marker; the null local data is why isDefault is set.
     */
    private static TextFrameFormatEffective createDefault() {
        TextFrameFormatEffective tff = new TextFrameFormatEffective(null);
        tff.isDefault = true;

        tff.marginLeft = 7.2;
        tff.marginRight = 7.2;
        tff.marginTop = 3.6;
        tff.marginBottom = 3.6;
        tff.wrapText = 1;
        tff.anchoringType = 0;
        tff.centerText = 0;
        tff.textVerticalType = 0;
        tff.autofitType = 0;
        tff.columnCount = 1;
        tff.columnSpacing = 0.0;
        tff.rotationType = 0;
        tff.rotationAngle = 0.0f;
        tff.textDirection = 0;
        tff.fillFormat.type = 0;
        tff.horizontalSpacing = 1.0f;
        tff.verticalSpacing = 0.0f;
        tff.verticalOverflow = 0;
        tff.horizontalAlignment = 0;
        tff.paragraphAlignment = 0;
        tff.textWarp = 0;
        tff.autoSize = 0;
        tff.wrapStyle = 0;

        return tff;
    }

    /**
     * formatOther must be a TextFrameFormatEffective or the cast fails. isDefault is not copied,
     * and this instance keeps its own fill object, filled by its copyFrom, rather than taking the
     * other's reference.
     */
    final void copyFrom(ILayoutMarker formatOther) {
        TextFrameFormatEffective tff = (TextFrameFormatEffective) formatOther;

        this.marginLeft = tff.marginLeft;
        this.marginRight = tff.marginRight;
        this.marginTop = tff.marginTop;
        this.marginBottom = tff.marginBottom;
        this.wrapText = tff.wrapText;
        this.anchoringType = tff.anchoringType;
        this.centerText = tff.centerText;
        this.textVerticalType = tff.textVerticalType;
        this.autofitType = tff.autofitType;
        this.columnCount = tff.columnCount;
        this.columnSpacing = tff.columnSpacing;
        this.rotationType = tff.rotationType;
        this.rotationAngle = tff.rotationAngle;
        this.textDirection = tff.textDirection;
        this.fillFormat.copyFrom(tff.fillFormat);
        this.horizontalSpacing = tff.horizontalSpacing;
        this.verticalSpacing = tff.verticalSpacing;
        this.verticalOverflow = tff.verticalOverflow;
        this.horizontalAlignment = tff.horizontalAlignment;
        this.paragraphAlignment = tff.paragraphAlignment;
        this.textWarp = tff.textWarp;
        this.autoSize = tff.autoSize;
        this.wrapStyle = tff.wrapStyle;
    }

    @Override
    void applyFormat(ILayoutMarker formatOther, TextFrameFormat localData) {
        // Inherited values come first, so the guarded local overrides below replace only what the
        // local data sets.
        this.copyFrom(formatOther);

        TextFrame parentFrame = TypeHelper.asType(localData.getParent_Immediate(), TextFrame.class);
        // parentCell is non-null only when the frame's immediate parent is a table cell.
        Cell parentCell = parentFrame != null ? TypeHelper.asType(parentFrame.getParent_Immediate(), Cell.class) : null;
        if (!ObjectHelper.areEqual(localData.getMarginLeft(), Double.NaN)) {
            this.marginLeft = localData.getMarginLeft();
        }
        if (!ObjectHelper.areEqual(localData.getMarginRight(), Double.NaN)) {
            this.marginRight = localData.getMarginRight();
        }
        if (!ObjectHelper.areEqual(localData.getMarginTop(), Double.NaN)) {
            this.marginTop = localData.getMarginTop();
        }
        if (!ObjectHelper.areEqual(localData.getMarginBottom(), Double.NaN)) {
            this.marginBottom = localData.getMarginBottom();
        }
        if (localData.getWrapText() != -1) {
            this.wrapText = localData.getWrapText();
        }
        if (localData.getAnchoringType() != -1) {
            this.anchoringType = localData.getAnchoringType();
        }
        // The cell's anchor type, when set, is applied after the frame's own and so takes
        // precedence.
        if (parentCell != null && parentCell.getTextAnchorType() != -1) {
            this.anchoringType = parentCell.getTextAnchorType();
        }
        if (localData.getCenterText() != -1) {
            this.centerText = localData.getCenterText();
        }
        // Inside a cell, centerText always ends up as the cell's anchor-center flag, 1 or 0,
        // replacing any local value.
        if (parentCell != null) {
            int anchorCenterVal = parentCell.getAnchorCenter() ? 1 : 0;
            if (anchorCenterVal != -1) {
                this.centerText = (byte)anchorCenterVal;
            }
        }
        if (localData.getTextVerticalType() != -1) {
            this.textVerticalType = localData.getTextVerticalType();
        }
        if (localData.getAutofitType() != -1) {
            this.autofitType = localData.getAutofitType();
        }
        // For column count the unset marker is 0, not -1.
        if (localData.getColumnCount() != 0) {
            this.columnCount = localData.getColumnCount();
        }
        if (!ObjectHelper.areEqual(localData.getColumnSpacing(), Double.NaN)) {
            this.columnSpacing = localData.getColumnSpacing();
        }
        if (localData.getRotationType() != -1) {
            this.rotationType = localData.getRotationType();
        }
        if (!ObjectHelper.areEqual(localData.getRotationAngle(), Float.NaN)) {
            this.rotationAngle = localData.getRotationAngle();
        }
        if (localData.getTextDirection() != -1) {
            this.textDirection = localData.getTextDirection();
        }

        // The fill is merged through applyData on every call, with no unset check at this level.
        this.fillFormat.applyData(localData.getFillFormatData());
		
        if (!ObjectHelper.areEqual(localData.getHorizontalSpacing(), Float.NaN)) {
            this.horizontalSpacing = localData.getHorizontalSpacing();
        }
        if (!ObjectHelper.areEqual(localData.getVerticalSpacing(), Float.NaN)) {
            this.verticalSpacing = localData.getVerticalSpacing();
        }
        if (localData.getVerticalOverflow() != -1) {
            this.verticalOverflow = localData.getVerticalOverflow();
        }
        if (localData.getHorizontalAlignment() != -1) {
            this.horizontalAlignment = localData.getHorizontalAlignment();
        }
        if (localData.getParagraphAlignment() != -1) {
            this.paragraphAlignment = localData.getParagraphAlignment();
        }
        if (localData.getTextWarp() != -1) {
            this.textWarp = localData.getTextWarp();
        }
        // autoSize is overwritten on every call: a true flag stores 0 and false stores 1.
        this.autoSize = (byte)(localData.getAutoSizeFlag() ? 0 : 1);
        if (localData.getWrapStyle() != -1) {
            this.wrapStyle = localData.getWrapStyle();
        }
    }

    /**
     * Compares every stored setting, the fill through its own isEqualTo; isDefault and the local
     * data are left out. Doubles and floats are compared with ==, so a NaN marker never equals
     * another NaN, and two instances with an unset margin or spacing are equal only when they are
     * the same object.
     */
    @Override
    boolean isEqualTo(TextFrameFormatEffective other) {
        if (other == null) {
            return false;
        }
        if (ObjectHelper.areSame(this, other)) {
            return true;
        }

        return this.marginLeft == other.marginLeft
                && this.marginRight == other.marginRight
                && this.marginTop == other.marginTop
                && this.marginBottom == other.marginBottom
                && this.wrapText == other.wrapText
                && this.anchoringType == other.anchoringType
                && this.centerText == other.centerText
                && this.textVerticalType == other.textVerticalType
                && this.autofitType == other.autofitType
                && this.columnCount == other.columnCount
                && this.columnSpacing == other.columnSpacing
                && this.rotationType == other.rotationType
                && this.rotationAngle == other.rotationAngle
                && this.textDirection == other.textDirection
                && this.fillFormat.isEqualTo(other.fillFormat)
				&& this.horizontalSpacing == other.horizontalSpacing
                && this.verticalSpacing == other.verticalSpacing
                && this.verticalOverflow == other.verticalOverflow
                && this.horizontalAlignment == other.horizontalAlignment
                && this.paragraphAlignment == other.paragraphAlignment
                && this.textWarp == other.textWarp
                && this.autoSize == other.autoSize
                && this.wrapStyle == other.wrapStyle;
    }

    /**
     * Without a parent, every field stays at its unset marker; with one, all of the parent's
     * values are copied in, isDefault aside.
     */
    static TextFrameFormatEffective create(TextFrameFormat localData, TextFrameFormatEffective parentEffective) {
        TextFrameFormatEffective effective = new TextFrameFormatEffective(localData);
        if (parentEffective != null) {
            effective.copyFrom(parentEffective);
        }
        return effective;
    }
}
