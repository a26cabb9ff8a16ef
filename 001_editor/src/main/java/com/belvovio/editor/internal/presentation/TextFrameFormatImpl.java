/*
 * Holds the text-frame formatting of one presentation node: margins, wrapping, anchoring, columns,
 * rotation, 3D and overflow settings, each stored with an unset marker (-1 for byte codes, NaN for
 * float and double values, 0 for the column count, false for upright) instead of a concrete
 * default. Every setter calls markChanged, and getVersion adds that private counter to the
 * versions of the text style, transform, extrusion holder and 3D format, so a single number moves
 * when any part of the frame is edited. assignFrom copies another format wholesale, unset markers
 * included, while mergeFrom overlays only the values the source actually sets. isColumnsOrVertical
 * keeps a lazily computed flag that the column-count and vertical-type setters invalidate, and
 * equals compares the settings field by field.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

/**
 * Serves the chart text-block, text-frame and presentation-node interfaces from one shared set of
 * fields, so all three views read and write the same state.
 */
final class TextFrameFormatImpl implements IChartTextBlockFormat, ITextFrameFormat, IPresentationNode
{
    /**
     * Either supplied by the first constructor or created by the second; its keep-text-flat
     * setting backs getKeepTextFlat and setKeepTextFlat, and equals compares it by reference, not
     * by content.
     */
    private final ThreeDFormat threeDFormat;

    private final TextFrameSettings effectFormat;

    private final FormatHolder extrusionFormat;
    
    /**
     * Set only by the first constructor and null after the second; it is the starting point for
     * the ancestor search in getParent_IPresentationComponent.
     */
    private ParentProvider parent;

    /**
     * Filled lazily by getParent_IPresentationComponent and reused afterwards.
     */
    private IPresentationComponent parentComponent;

    /**
     * This object's own edit counter, raised by markChanged; only its low 32 bits enter
     * getVersion.
     */
    private long version;

    /**
     * Wraps child components built by the caller; every scalar starts at its unset marker, so
     * mergeFrom and isDefault treat the new frame as carrying no explicit values.
     */
    TextFrameFormatImpl(ParentProvider parent, TextStyle textStyle, ThreeDFormat threeDFormat, TextFormatEffectiveData transform,
                        TextFrameSettings effectFormat,
                        FormatHolder extrusionFormat) {
        this.parent = parent;
        this.textStyle = textStyle;
        this.transform = transform;
        this.effectFormat = effectFormat;
        this.extrusionFormat = extrusionFormat;

        // Copies the shared all-NaN vector into this instance's own margins rather than storing
        // the static object, so later margin setters can never write into nanMargins.
        nanMargins.copyTo(margins);
        wrapText = -1;
        anchoringType = -1;
        centerText = -1;
        textVerticalType = -1;
        autofitType = -1;
        columnCount = 0;
        columnSpacing = Double.NaN;
        bevelType = -1;
        rotationAngle = Float.NaN;
        materialType = -1;
        depth = Float.NaN;
        contourWidth = Float.NaN;
        textDirection = -1;
        verticalOverflow = -1;
        horizontalOverflow = -1;
        overflowMode = -1;
        // upright has no separate unset marker, so false also means not set; this is why mergeFrom
        // copies it only when the source holds true.
        upright = false;
        rightToLeft = -1;

        this.threeDFormat = threeDFormat;
    }

    /**
     * Builds its own child components, passing this as their owner, and leaves parent null, so
     * getParent_IPresentationComponent starts its search from null.
     */
    TextFrameFormatImpl() {
        margins = new Vector4D(Double.NaN);
        wrapText = -1;
        anchoringType = -1;
        centerText = -1;
        textVerticalType = -1;
        autofitType = -1;
        columnCount = 0;
        columnSpacing = Double.NaN;
        bevelType = -1;
        rotationAngle = Float.NaN;
        materialType = -1;
        depth = Float.NaN;
        contourWidth = Float.NaN;
        textDirection = -1;
        verticalOverflow = -1;
        horizontalOverflow = -1;
        overflowMode = -1;
        upright = false;
        rightToLeft = -1;
        // The cache is primed to a known false, which matches the values just set:
        // textVerticalType -1 is not above 0 and columnCount 0 is not above 1, so
        // isColumnsOrVertical would compute false anyway.
        cachedFlags = new Nullable<Boolean>(false);

        this.textStyle = new TextStyle(this);
        this.transform = new TextFormatEffectiveData(this);
        this.threeDFormat = new ThreeDFormat(this);
        this.effectFormat = new TextFrameSettings(this);
        this.extrusionFormat = new FormatHolder(this);
    }

    /**
     * Specify whether or not to render the text in 2D.
     */
    @Override
    public final boolean getKeepTextFlat() {
        return this.threeDFormat.getKeepTextFlatSetting().getValue();
    }

    /**
     * Specify whether or not to render the text in 2D.
     */
    @Override
    public final void setKeepTextFlat(boolean value) {
        this.threeDFormat.getKeepTextFlatSetting().setValue(value);
    }

    /**
     * Represents the text style.
     */
    @Override
    public final ITextStyle getTextStyle() {
        return this.getTextStyleImpl();
    }

    /**
     * Represents the 3D effect properties for a text frame.
     */
    @Override
    public final IThreeDFormat getThreeDFormat() {
        return this.threeDFormat;
    }
    
    /**
     * An empty Nullable means the flag is stale. isColumnsOrVertical fills it, and
     * setTextVerticalType and setColumnCount empty it because those are the only two inputs it
     * reads.
     */
    private Nullable<Boolean> cachedFlags = new Nullable<Boolean>();

    private boolean upright;

    private byte rightToLeft;

    private byte overflowMode;

    private byte horizontalOverflow;

    private byte verticalOverflow;

    private byte textDirection;

    private float contourWidth;

    private float depth;

    private final TextFormatEffectiveData transform;

    private byte materialType;

    private byte bevelType;

    private int columnCount;

    private byte autofitType;

    private byte textVerticalType;

    private byte centerText;

    private byte anchoringType;

    private byte wrapText;

    /**
     * Component mapping, taken from the getters: x is left, y is top, z is right and w is bottom.
     * The setters copy values into this vector and never replace it.
     */
    private Vector4D margins = new Vector4D();

    /**
     * Returns the live vector. Writing its components changes the margins directly, without
     * markChanged, so getVersion does not reflect such edits.
     */
    public final Vector4D getMargins() {
        return margins;
    }

    /**
     * Copies value's components into the existing vector instead of keeping value itself. The
     * caller's vector therefore stays independent, and anyone holding the result of getMargins
     * sees the update. The version is bumped afterwards.
     */
    public final void setMargins(Vector4D value) {
        value.copyTo(margins);
        markChanged();
    }

    /**
     * Gets the left margin for the specified text frame.
     */
    @Override
    public final double getMarginLeft() {
        return this.margins.x;
    }

    /**
     * Sets the left margin for the specified text frame.
     */
    @Override
    public final void setMarginLeft(double value) {
        // Edits a copy and routes it through setMargins so the version is bumped. Example: with
        // margins (1,2,3,4), setMarginLeft(7) builds (7,2,3,4), copies it into margins, and raises
        // version by one.
        Vector4D copy = margins.copy();
        copy.x = value;
        setMargins(copy.copy());
    }
    
    /**
     * Represents the right margin for the specified text frame.
     */
    @Override
    public final double getMarginRight() {
        return this.margins.z;
    }
    
    @Override
    public final void setMarginRight(double value) {
        Vector4D copy = margins.copy();
        copy.z = value;
        setMargins(copy.copy());
    }

    /**
     * Represents the top margin for the specified text frame.
     */
    @Override
    public final double getMarginTop() {
        return this.margins.y;
    }
    
    @Override
    public final void setMarginTop(double value) {
        Vector4D copy = margins.copy();
        copy.y = value;
        setMargins(copy.copy());
    }
    
    /**
     * Represents the bottom margin for the specified text frame.
     */
    @Override
    public final double getMarginBottom() {
        return this.margins.w;
    }
    
    @Override
    public final void setMarginBottom(double value) {
        Vector4D copy = margins.copy();
        copy.w = value;
        setMargins(copy.copy());    
    }

    /**
     * Specifies how text is wrapped in the text frame.
     */
    @Override
    public final byte getWrapText() {
        return this.wrapText;
    }
    
    @Override
    public final void setWrapText(byte value) {
        this.wrapText = value;
        markChanged();
    }

    /**
     * Represents the anchoring type of the text in the text frame.
     */
    @Override
    public final byte getAnchoringType() {
        return this.anchoringType;
    }
    
    @Override
    public final void setAnchoringType(byte value) {
        this.anchoringType = value;
        markChanged();    
    }
    
    @Override
    public final byte getTransform() {
        // The transform kind lives in the TextFormatEffectiveData child, which keeps its own
        // version; setTransform also bumps this object's counter, so getVersion rises by at least
        // one.
        return this.transform.getKind();
    }
    
    @Override
    public final void setTransform(byte value) {
        this.transform.setKind(value);
        markChanged();
    }
    
    /**
     * Represents whether the text is centered in the text frame.
     */
    @Override
    public final byte getCenterText() {
        return this.centerText;
    }
    
    @Override
    public final void setCenterText(byte value) {
        this.centerText = value;
        markChanged();
    }
    
    /**
     * The vertical flow of the text
     */
    @Override
    public final byte getTextVerticalType() {
        return this.textVerticalType;
    }
    
    @Override
    public final void setTextVerticalType(byte value) {
        this.textVerticalType = value;
        markChanged();
        // isColumnsOrVertical reads textVerticalType, so the cached flag is emptied here and
        // recomputed on its next call.
        this.cachedFlags = new Nullable<Boolean>();
    }

    /**
     * Represents the type of Autofit that can be applied to the selected shape.
     */
    @Override
    public final byte getAutofitType() {
        return this.autofitType;
    }
    
    @Override
    public final void setAutofitType(byte value) {
        this.autofitType = value;
        markChanged();
    }
    
    @Override
    public final int getColumnCount() {
        return this.columnCount;
    }

    @Override
    public final void setColumnCount(int value) {
        this.columnCount = value;
        markChanged();
        // columnCount is the other input to isColumnsOrVertical, so the cache is emptied here for
        // the same reason.
        this.cachedFlags = new Nullable<Boolean>();
    }

    /**
     * Represents the spacing between columns of text for a text frame.
     */
    @Override
    public final double getColumnSpacing() {
        return this.columnSpacing;
    }

    @Override
    public final void setColumnSpacing(double value) {
        this.columnSpacing = value;
        markChanged();
    }
    
    private double columnSpacing;
    
    private float rotationAngle;
    
    /**
     * Represents the rotation angle.
     */
    @Override
    public final float getRotationAngle() {
        return this.rotationAngle;
    }

    @Override
    public final void setRotationAngle(float value) {
        this.rotationAngle = value;
        markChanged();
    }

    /**
     * Not supported for this implementation.
     */
    @Override
    public final ITextFrameFormatEffectiveData getEffective() {
        throw new InvalidOperationException("Impl classes don't need GetEffective() method.");
    }

    final TextFrameSettings getEffectFormat() {
        return effectFormat;
    }

    final FormatHolder getExtrusionFormat() {
        return extrusionFormat;
    }

    private final TextStyle textStyle;

    final TextStyle getTextStyleImpl() {
        return textStyle;
    }

    /**
     * Has the same effect as setAutofitType, including the version bump, but is reachable inside
     * the package without going through the interface.
     */
    final void setAutofitInternal(byte value) {
        this.autofitType = value;
        markChanged();
    }
    
    final byte getBevelType() {
        return bevelType;
    }
    
    final void setBevelType(byte value) {
        this.bevelType = value;
        markChanged();
    }

    final byte getMaterialType() {
        return materialType;
    }

    final void setMaterialType(byte value) {
        this.materialType = value;
        markChanged();
    }
    
    final TextFormatEffectiveData getTransformImpl() {
        return this.transform;
    }
    
    final float getDepth() {
        return depth;
    }
    
    final void setDepth(float value) {
        this.depth = value;
        markChanged();
    }

    final float getContourWidth() {
        return contourWidth;
    }

    final void setContourWidth(float value) {
        this.contourWidth = value;
        markChanged();
    }

    final byte getTextDirection() {
        return textDirection;
    }

    final void setTextDirection(byte value) {
        this.textDirection = value;
        markChanged();
    }

    final byte getVerticalOverflow() {
        return verticalOverflow;
    }

    final void setVerticalOverflow(byte value) {
        this.verticalOverflow = value;
        markChanged();
    }

    final byte getHorizontalOverflow() {
        return horizontalOverflow;
    }

    final void setHorizontalOverflow(byte value) {
        this.horizontalOverflow = value;
        markChanged();
    }

    final byte getOverflowMode() {
        return overflowMode;
    }

    final void setOverflowMode(byte value) {
        this.overflowMode = value;
        markChanged();
    }

    final boolean isUpright() {
        return upright;
    }

    final void setUpright(boolean value) {
        this.upright = value;
        markChanged();
    }

    final byte getRightToLeft() {
        return rightToLeft;
    }

    final void setRightToLeft(byte value) {
        this.rightToLeft = value;
        markChanged();
    }

    // Cached: true when the text flows vertically or is laid out in more than one column.
    final boolean isColumnsOrVertical() {
        // Recomputes only when the cache is empty, giving false OR (textVerticalType > 0) OR
        // (columnCount > 1). Example: textVerticalType 0 with columnCount 2 gives false, then
        // false, then true, and true is cached.
        if (!cachedFlags.hasValue()) {
            // Seeds the cache with false so the two OR steps below accumulate into it; because
            // each step stores a Nullable that has a value, the empty-Nullable branch of both
            // conditionals is never taken here.
            this.cachedFlags = new Nullable<Boolean>(false);

            (this.cachedFlags.hasValue() ? new Nullable<Boolean>(this.cachedFlags.getValueOrDefault(boolean.class) || (this.getTextVerticalType() > 0)) : new Nullable<Boolean>()).copyTo(this.cachedFlags);

            (this.cachedFlags.hasValue() ? new Nullable<Boolean>(this.cachedFlags.getValueOrDefault(boolean.class) || (this.getColumnCount() > 1)) : new Nullable<Boolean>()).copyTo(this.cachedFlags);
        }

        // A value is present at this point, either from an earlier call or from the block above.
        return cachedFlags.getValue();
    }

    /**
     * Overwrites every field with the source's value, including its unset markers, so a -1 or NaN
     * in the source clears the matching setting here. The per-field casts require format to be a
     * TextFrameFormat or a TextFrameFormatImpl; any other type fails with a ClassCastException.
     * getTextStyle must also return a TextStyle.
     */
    final void assignFrom(ITextFrameFormat format) {
        this.threeDFormat.assign(format.getThreeDFormat());
        this.textStyle.assign((TextStyle)format.getTextStyle());

        // The margins are read through TextFrameFormat.marginsOf and copied into this frame's own
        // vector, which is kept and not replaced.
        TextFrameFormat.marginsOf(format).copyTo(margins);
        this.wrapText = format.getWrapText();
        this.anchoringType = format.getAnchoringType();
        this.centerText = format.getCenterText();
        this.textVerticalType = format.getTextVerticalType();
        this.autofitType = format.getAutofitType();
        this.rotationAngle = format.getRotationAngle();
        // Fields that sit outside the interface are read from whichever of the two concrete types
        // format turns out to be at run time.
        this.transform.assign(TypeHelper.isInstance2(format, TextFrameFormat.class) ? ((TextFrameFormat)format).getTransformImpl() : ((TextFrameFormatImpl)format).getTransformImpl());
        this.columnCount = TypeHelper.isInstance2(format, TextFrameFormat.class) ? ((TextFrameFormat)format).getColumnCount() : ((TextFrameFormatImpl)format).getColumnCount();
        this.columnSpacing = TypeHelper.isInstance2(format, TextFrameFormat.class) ? ((TextFrameFormat)format).getColumnSpacing() : ((TextFrameFormatImpl)format).getColumnSpacing();
        this.bevelType = TypeHelper.isInstance2(format, TextFrameFormat.class) ? ((TextFrameFormat)format).getBevelType() : ((TextFrameFormatImpl)format).getBevelType();
        this.depth = TypeHelper.isInstance2(format, TextFrameFormat.class) ? ((TextFrameFormat)format).getDepth() : ((TextFrameFormatImpl)format).getDepth();
        this.contourWidth = TypeHelper.isInstance2(format, TextFrameFormat.class) ? ((TextFrameFormat)format).getContourWidth() : ((TextFrameFormatImpl)format).getContourWidth();
        this.textDirection = TypeHelper.isInstance2(format, TextFrameFormat.class) ? ((TextFrameFormat)format).getTextDirection() : ((TextFrameFormatImpl)format).getTextDirection();
        this.materialType = TypeHelper.isInstance2(format, TextFrameFormat.class) ? ((TextFrameFormat)format).getMaterialType() : ((TextFrameFormatImpl)format).getMaterialType();
        this.verticalOverflow = TypeHelper.isInstance2(format, TextFrameFormat.class) ? ((TextFrameFormat)format).getVerticalOverflow() : ((TextFrameFormatImpl)format).getVerticalOverflow();
        this.horizontalOverflow = TypeHelper.isInstance2(format, TextFrameFormat.class) ? ((TextFrameFormat)format).getHorizontalOverflow() : ((TextFrameFormatImpl)format).getHorizontalOverflow();
        this.overflowMode = TypeHelper.isInstance2(format, TextFrameFormat.class) ? ((TextFrameFormat)format).getOverflowMode() : ((TextFrameFormatImpl)format).getOverflowMode();
        this.upright = TypeHelper.isInstance2(format, TextFrameFormat.class) ? ((TextFrameFormat)format).isUpright() : ((TextFrameFormatImpl)format).isUpright();
        this.rightToLeft = TypeHelper.isInstance2(format, TextFrameFormat.class) ? ((TextFrameFormat)format).getRightToLeft() : ((TextFrameFormatImpl)format).getRightToLeft();
        // The extrusion holder copies the source's link instead of taking the source holder
        // itself.
        getExtrusionFormat().copyLinkFrom(TypeHelper.isInstance2(format, TextFrameFormat.class) ? ((TextFrameFormat)format).getExtrusionFormat() : ((TextFrameFormatImpl)format).getExtrusionFormat());
        // The fields above are written directly rather than through their setters, so the version
        // rises once for the whole copy.
        markChanged();
    }

    /**
     * Overlays only the source's set values. Example: if this wrapText is 1 and the source's is
     * -1, it stays 1; if the source anchoringType is 2, it becomes 2.
     */
    final void mergeFrom(ITextFrameFormat format) {
        // The 3D format is assigned wholesale, even by this merge, while the text style is merged.
        this.threeDFormat.assign(format.getThreeDFormat());
        this.textStyle.merge((TextStyle)format.getTextStyle());

        // Margins are written straight into the vector, not through setMargins, so no version bump
        // happens until markChanged at the end.
        if (!MiscUtils.equalsDouble(format.getMarginLeft(), Double.NaN)) {
            this.margins.x = format.getMarginLeft();
        }
        if (!MiscUtils.equalsDouble(format.getMarginRight(), Double.NaN)) {
            this.margins.z = format.getMarginRight();
        }
        if (!MiscUtils.equalsDouble(format.getMarginTop(), Double.NaN)) {
            this.margins.y = format.getMarginTop();
        }
        if (!MiscUtils.equalsDouble(format.getMarginBottom(), Double.NaN)) {
            this.margins.w = format.getMarginBottom();
        }
        if (format.getWrapText() != -1) {
            this.wrapText = format.getWrapText();
        }
        if (format.getAnchoringType() != -1) {
            this.anchoringType = format.getAnchoringType();
        }
        if (format.getCenterText() != -1) {
            this.centerText = format.getCenterText();
        }
        if (format.getTextVerticalType() != -1) {
            this.textVerticalType = format.getTextVerticalType();
        }
        if (format.getAutofitType() != -1) {
            this.autofitType = format.getAutofitType();
        }
        if (!MiscUtils.equalsFloat(format.getRotationAngle(), Float.NaN)) {
            this.rotationAngle = format.getRotationAngle();
        }
        // From here on format is cast to TextFrameFormat, so a merge source must be that type; any
        // other type fails with a ClassCastException.
        if ((((TextFrameFormat)format).getTransformImpl()).getKind() != -1) {
            this.transform.assign(((TextFrameFormat)format).getTransformImpl());
        }
        // For the column count, 0 is the unset marker, unlike the -1 used by the byte codes.
        if (((TextFrameFormat)format).getColumnCount() != 0) {
            this.columnCount = ((TextFrameFormat)format).getColumnCount();
        }
        if (!MiscUtils.equalsDouble(((TextFrameFormat)format).getColumnSpacing(), Double.NaN)) {
            this.columnSpacing = ((TextFrameFormat)format).getColumnSpacing();
        }
        if (((TextFrameFormat)format).getBevelType() != -1) {
            this.bevelType = ((TextFrameFormat)format).getBevelType();
        }
        if (!MiscUtils.equalsFloat(((TextFrameFormat)format).getDepth(), Float.NaN)) {
            this.depth = ((TextFrameFormat)format).getDepth();
        }
        if (!MiscUtils.equalsFloat(((TextFrameFormat)format).getContourWidth(), Float.NaN)) {
            this.contourWidth = ((TextFrameFormat)format).getContourWidth();
        }
        if (((TextFrameFormat)format).getTextDirection() != -1) {
            this.textDirection = ((TextFrameFormat)format).getTextDirection();
        }
        if (((TextFrameFormat)format).getMaterialType() != -1) {
            this.materialType = ((TextFrameFormat)format).getMaterialType();
        }
        if (((TextFrameFormat)format).getVerticalOverflow() != -1) {
            this.verticalOverflow = ((TextFrameFormat)format).getVerticalOverflow();
        }
        if (((TextFrameFormat)format).getHorizontalOverflow() != -1) {
            this.horizontalOverflow = ((TextFrameFormat)format).getHorizontalOverflow();
        }
        if (((TextFrameFormat)format).getOverflowMode() != -1) {
            this.overflowMode = ((TextFrameFormat)format).getOverflowMode();
        }
        // Because false doubles as unset, a merge can switch upright on but never off.
        if (((TextFrameFormat)format).isUpright()) {
            this.upright = ((TextFrameFormat)format).isUpright();
        }
        if (((TextFrameFormat)format).getRightToLeft() != -1) {
            this.rightToLeft = ((TextFrameFormat)format).getRightToLeft();
        }
        // The extrusion link is taken only when the source has one, so a source without a link
        // leaves this frame's link unchanged.
        if (((TextFrameFormat)format).getExtrusionFormat().getLink() != null) {
            (getExtrusionFormat()).setLink(((TextFrameFormat)format).getExtrusionFormat().getLink());
        }
        // A single bump covers every field written above.
        markChanged();
    }

    /**
     * Returns true only when all of the fields named in the condition hold their unset markers (-1
     * or NaN) and the extrusion format reports a link. Fields that the condition does not name
     * play no part in the result.
     */
    final boolean isDefault() {
        if (this.anchoringType != -1 || this.centerText != -1 || this.textVerticalType != -1 || !SingleUtils.isNaN(this.rotationAngle) || this.materialType != -1 || this.textDirection != -1 || this.verticalOverflow != -1 || this.overflowMode != -1 || this.rightToLeft != -1 || this.wrapText != -1 || this.autofitType != -1 || !DoubleUtils.isNaN(this.margins.y) || !DoubleUtils.isNaN(this.margins.z) || !DoubleUtils.isNaN(this.margins.w) || !DoubleUtils.isNaN(this.margins.x) || !getExtrusionFormat().hasLink()) {
            return false;
        }

        return true;
    }

    @Override
    public final long getVersion() {
        // Adds the five counters modulo 2^32, masking after each addition. Example: version 2,
        // text style 0xFFFFFFFF and the rest 0 give (2 + 0xFFFFFFFF) & 0xFFFFFFFF = 1. An
        // increment of any single component therefore always changes the result.
        return (((((version & 0xffffffffL) + (textStyle.getVersion() & 0xffffffffL) & 0xffffffffL) + (transform.getVersion() & 0xffffffffL) & 0xffffffffL) + (extrusionFormat.getVersion() & 0xffffffffL) & 0xffffffffL) + (threeDFormat.getVersion() & 0xffffffffL) & 0xffffffffL);
    }

    final void markChanged() {
        ++version;
    }

    @Override
    public final ParentProvider getParent_Immediate() {
        return parent;
    }

    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        // The search runs only while no component is cached; a null result is not remembered, so
        // the search runs again on the next call.
        if (parentComponent == null) {                                                    
            // The one-element array serves as an out parameter through which findAncestor returns
            // the ancestor it found.
            IPresentationComponent[] tempParentComponent = { parentComponent };
            AncestorFinder.findAncestor(IPresentationComponent.class, parent, tempParentComponent);
            parentComponent = tempParentComponent[0];
        }

        return parentComponent;
    }

    @Override
    public boolean equals(Object obj) {
        // When asType yields null, obj is treated as unequal.
        ITextFrameFormat temp = TypeHelper.asType(obj, ITextFrameFormat.class);
        if (temp == null)
            return false;

        // For the two concrete types, equals also compares observed indices, the identity of the
        // 3D format and of the bindings, the extra codes (compared as floats), the text style and
        // the transform. Because of the identity checks, two frames that own separately created 3D
        // formats compare unequal even when their settings match.
        if (TypeHelper.isInstance2(temp, TextFrameFormatImpl.class))
        {
            if (Nullable.areNotEqual(effectFormat.getObservedIndices(), ((TextFrameFormatImpl)temp).getEffectFormat().getObservedIndices()) || threeDFormat != ((TextFrameFormatImpl)temp).getThreeDFormat() || effectFormat.getBindings() != ((TextFrameFormatImpl)temp).getEffectFormat().getBindings() || !MiscUtils.equalsFloat((float)getMaterialType(), (float)((TextFrameFormatImpl)temp).getMaterialType()) || !MiscUtils.equalsFloat((float)getVerticalOverflow(), (float)((TextFrameFormatImpl)temp).getVerticalOverflow()) || !MiscUtils.equalsFloat(getDepth(), ((TextFrameFormatImpl)temp).getDepth()) || !MiscUtils.equalsFloat(getContourWidth(), ((TextFrameFormatImpl)temp).getContourWidth()) || !MiscUtils.equalsFloat((float)getTextDirection(), (float)((TextFrameFormatImpl)temp).getTextDirection()) || !MiscUtils.equalsFloat((float)getHorizontalOverflow(), (float)((TextFrameFormatImpl)temp).getHorizontalOverflow()) || !MiscUtils.equalsFloat((float)getOverflowMode(), (float)((TextFrameFormatImpl)temp).getOverflowMode()) || !MiscUtils.equalsObject(isUpright(), ((TextFrameFormatImpl)temp).isUpright()) || !MiscUtils.equalsFloat((float)getRightToLeft(), (float)((TextFrameFormatImpl)temp).getRightToLeft()) || !MiscUtils.equalsObject(getTextStyleImpl(), ((TextFrameFormatImpl)temp).getTextStyleImpl()) || !MiscUtils.equalsObject(getTransformImpl(), ((TextFrameFormatImpl)temp).getTransformImpl()))
                return false;
        }
        else if (TypeHelper.isInstance2(temp, TextFrameFormat.class))
        {
            if (Nullable.areNotEqual(effectFormat.getObservedIndices(), ((TextFrameFormat)temp).getEffectFormat().getObservedIndices()) || threeDFormat != ((TextFrameFormat)temp).getThreeDFormat() || effectFormat.getBindings() != ((TextFrameFormat)temp).getEffectFormat().getBindings() || !MiscUtils.equalsFloat((float)getMaterialType(), (float)((TextFrameFormat)temp).getMaterialType()) || !MiscUtils.equalsFloat((float)getVerticalOverflow(), (float)((TextFrameFormat)temp).getVerticalOverflow()) || !MiscUtils.equalsFloat(getDepth(), ((TextFrameFormat)temp).getDepth()) || !MiscUtils.equalsFloat(getContourWidth(), ((TextFrameFormat)temp).getContourWidth()) || !MiscUtils.equalsFloat((float)getTextDirection(), (float)((TextFrameFormat)temp).getTextDirection()) || !MiscUtils.equalsFloat((float)getHorizontalOverflow(), (float)((TextFrameFormat)temp).getHorizontalOverflow()) || !MiscUtils.equalsFloat((float)getOverflowMode(), (float)((TextFrameFormat)temp).getOverflowMode()) || !MiscUtils.equalsObject(isUpright(), ((TextFrameFormat)temp).isUpright()) || !MiscUtils.equalsFloat((float)getRightToLeft(), (float)((TextFrameFormat)temp).getRightToLeft()) || !MiscUtils.equalsObject(getTextStyleImpl(), ((TextFrameFormat)temp).getTextStyleImpl()) || !MiscUtils.equalsObject(getTransformImpl(), ((TextFrameFormat)temp).getTransformImpl()))
                return false;
        }

        // This check is reached by every ITextFrameFormat, and it is the only check applied to a
        // type that is neither of the two concrete classes. It compares the values exposed by the
        // interface getters.
        if (MiscUtils.equalsDouble(getMarginLeft(), temp.getMarginLeft()) && MiscUtils.equalsDouble(getMarginTop(), temp.getMarginTop()) && MiscUtils.equalsDouble(getMarginRight(), temp.getMarginRight()) && MiscUtils.equalsDouble(getMarginBottom(), temp.getMarginBottom()) && MiscUtils.equalsFloat((float)getWrapText(), (float)temp.getWrapText()) && MiscUtils.equalsFloat((float)getAnchoringType(), (float)temp.getAnchoringType()) && MiscUtils.equalsFloat((float)getCenterText(), (float)temp.getCenterText()) && MiscUtils.equalsFloat((float)getTextVerticalType(), (float)temp.getTextVerticalType()) && MiscUtils.equalsFloat((float)getAutofitType(), (float)temp.getAutofitType()) && MiscUtils.equalsFloat((float)getColumnCount(), (float)temp.getColumnCount()) && MiscUtils.equalsDouble(getColumnSpacing(), temp.getColumnSpacing()) && MiscUtils.equalsFloat(getRotationAngle(), temp.getRotationAngle()))
            return true;
        else
            return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * A shared template of four NaN components. It is only ever copied from, never handed out, so
     * instances don't alias it.
     */
    static final Vector4D nanMargins = new Vector4D(Double.NaN);
}
