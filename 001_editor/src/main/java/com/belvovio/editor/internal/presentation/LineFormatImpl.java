/*
 * Holds a line's formatting, where -1 in a byte property or NaN in width or miter limit means "not
 * defined". It also owns a fill sub-format and a sketch sub-format. Every setter, plus reset,
 * updateFrom and updateFromEffective, bumps a private counter. getVersion adds that counter to the
 * sub-formats' versions, so a change in any of the three alters the result. equals compares all
 * scalar properties and both sub-formats. The parent provider is used lazily to locate the
 * enclosing presentation component.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents a line format object.
 */
class LineFormatImpl implements ILineFormat, IPresentationNode {

    /**
     * NaN means undefined, and setWidth clamps any new value into the range 0 to 4096.
     */
    private double width;
    /**
     * -1 means undefined; setCustomDashPattern with a non-null array forces this to 11.
     */
    private byte dashStyle;
    private float[] customDashPattern;
    private byte capStyle;
    private byte style;
    private byte alignment;
    private byte joinStyle;
    private float miterLimit;
    private byte beginArrowheadStyle;
    private byte endArrowheadStyle;
    private byte beginArrowheadWidth;
    private byte endArrowheadWidth;
    private byte beginArrowheadLength;
    private byte endArrowheadLength;
    private LineFillFormat fillFormat;
    private SketchFormat sketchFormat;
    /**
     * In the shown code this is only ever filled with false, and only when the fill itself is not
     * visible.
     */
    private Nullable<Boolean> fillVisibleCache = new Nullable<Boolean>();
    private ParentProvider parent;
    /**
     * Resolved on first call to getParent_IPresentationComponent and cached afterwards.
     */
    private IPresentationComponent parentComponent;
    /**
     * Counts this object's own changes only; the sub-formats keep their own counters.
     */
    private long version;

    /**
     * All scalar properties start undefined, so isFormatNotDefined depends only on the supplied
     * sub-formats reporting type -1.
     */
    LineFormatImpl(ParentProvider parent, LineFillFormat theFillFormat, SketchFormat theSketchFormat) {
        this.parent = parent;
        fillFormat = theFillFormat;
        sketchFormat = theSketchFormat;
        width = Double.NaN;
        dashStyle = -1;
        customDashPattern = null;
        capStyle = -1;
        style = -1;
        alignment = -1;
        joinStyle = -1;
        miterLimit = Float.NaN;
        beginArrowheadStyle = -1;
        endArrowheadStyle = -1;
        beginArrowheadWidth = -1;
        endArrowheadWidth = -1;
        beginArrowheadLength = -1;
        endArrowheadLength = -1;
    }

    /**
     * Gets a value indicating whether the format is both not defined and it's descendants format are not defined as well.
     */
    @Override
    public final boolean isFormatNotDefined() {
        // customDashPattern is not examined here and counts only through dashStyle. The
        // sub-formats are tested by type -1, whereas reset tests them with isDefault.
        return fillFormat.getFillType() == -1 && sketchFormat.getSketchType() == -1 && DoubleUtils.isNaN(width) && alignment == -1 && style == -1 && joinStyle == -1 && capStyle == -1 && dashStyle == -1 && SingleUtils.isNaN(miterLimit) && beginArrowheadStyle == -1 && beginArrowheadLength == -1 && beginArrowheadWidth == -1 && endArrowheadStyle == -1 && endArrowheadLength == -1 && endArrowheadWidth == -1;
    }

    @Override
    public final ILineFillFormat getFillFormat() {
        return fillFormat;
    }

    @Override
    public final ISketchFormat getSketchFormat() {
        return sketchFormat;
    }

    /**
     * Gets the width of the line in points.
     */
    @Override
    public final double getWidth() {
        return width;
    }

    @Override
    public final void setWidth(double value) {
        // For example, 5000 becomes 4096 and -3 becomes 0.
        width = MiscUtils.clampDouble(value, 0, 4080 + 16);

        incrementVersion();
    }

    /**
     * Gets the dash style for the line.
     */
    @Override
    public final byte getDashStyle() {
        return dashStyle;
    }

    @Override
    public final void setDashStyle(byte value) {
        dashStyle = value;
        incrementVersion();
    }

    /**
     * Gets custom dash pattern. 
     */
    @Override
    public final float[] getCustomDashPattern() {
        return customDashPattern;
    }

    @Override
    public final void setCustomDashPattern(float[] value) {
        customDashPattern = value;
        // A null pattern leaves dashStyle as it was.
        if (value != null) {
            dashStyle = 11;
        }

        incrementVersion();
    }

    /**
     * Gets the cap style for the line.
     */
    @Override
    public final byte getCapStyle() {
        return capStyle;
    }

    @Override
    public final void setCapStyle(byte value) {
        capStyle = value;
        incrementVersion();
    }

    /**
     * The style of the line.
     */
    @Override
    public final byte getStyle() {
        return style;
    }

    @Override
    public final void setStyle(byte value) {
        style = value;
        incrementVersion();
    }

    /**
     * Gets the alignment for the line.
     */
    @Override
    public final byte getAlignment() {
        return alignment;
    }

    @Override
    public final void setAlignment(byte value) {
        alignment = value;
        incrementVersion();
    }

    /**
     * Gets the type of join used on the line.
     */
    @Override
    public final byte getJoinStyle() {
        return joinStyle;
    }

    @Override
    public final void setJoinStyle(byte value) {
        joinStyle = value;
        incrementVersion();
    }

    /**
     * Gets miter limit value. 
     */
    @Override
    public final float getMiterLimit() {
        return miterLimit;
    }

    @Override
    public final void setMiterLimit(float value) {
        miterLimit = value;
        incrementVersion();
    }

    /**
     * Gets arrowhead style at beginning of the line for the specified line.
     */
    @Override
    public final byte getBeginArrowheadStyle() {
        return beginArrowheadStyle;
    }

    @Override
    public final void setBeginArrowheadStyle(byte value) {
        beginArrowheadStyle = value;
        incrementVersion();
    }

    /**
     * Gets arrowhead style at the end of the line for the specified line.
     */
    @Override
    public final byte getEndArrowheadStyle() {
        return endArrowheadStyle;
    }

    @Override
    public final void setEndArrowheadStyle(byte value) {
        endArrowheadStyle = value;
        incrementVersion();
    }

    /**
     * Gets arrowhead width at beginning of the line for the specified line.
     */
    @Override
    public final byte getBeginArrowheadWidth() {
        return beginArrowheadWidth;
    }

    @Override
    public final void setBeginArrowheadWidth(byte value) {
        beginArrowheadWidth = value;
        incrementVersion();
    }

    /**
     * Gets arrowhead width at the end of the line for this format.
     */
    @Override
    public final byte getEndArrowheadWidth() {
        return endArrowheadWidth;
    }

    @Override
    public final void setEndArrowheadWidth(byte value) {
        endArrowheadWidth = value;
        incrementVersion();
    }

    /**
     * Gets arrowhead length at beginning of the line for this format
     */
    @Override
    public final byte getBeginArrowheadLength() {
        return beginArrowheadLength;
    }

    @Override
    public final void setBeginArrowheadLength(byte value) {
        beginArrowheadLength = value;
        incrementVersion();
    }

    /**
     * Gets arrowhead length at the end of the line for this format.
     */
    @Override
    public final byte getEndArrowheadLength() {
        return endArrowheadLength;
    }

    @Override
    public final void setEndArrowheadLength(byte value) {
        endArrowheadLength = value;
        incrementVersion();
    }

    /**
     * Indicates if this object equals to another instance of <see cref="ILineFormat"/>.
     * @param other An instance of <see cref="ILineFormat"/> to compare to.
     * @return True, if two objects are equivalent, false otherwise.
     */
    @Override
    public final boolean equals(ILineFormat other) {
        if (other == null)
            return false;

        // Width and miter limit go through MiscUtils helpers rather than ==. customDashPattern and
        // the version counter are not compared.
        return this.fillFormat.equals(other.getFillFormat())
                && this.sketchFormat.equals(other.getSketchFormat())
                && MiscUtils.equalsDouble(this.width, other.getWidth())
                && this.alignment == other.getAlignment()
                && this.style == other.getStyle()
                && this.joinStyle == other.getJoinStyle()
                && this.capStyle == other.getCapStyle()
                && MiscUtils.equalsFloat(this.miterLimit, other.getMiterLimit())
                && this.beginArrowheadStyle == other.getBeginArrowheadStyle()
                && this.beginArrowheadLength == other.getBeginArrowheadLength()
                && this.beginArrowheadWidth == other.getBeginArrowheadWidth()
                && this.endArrowheadStyle == other.getEndArrowheadStyle()
                && this.endArrowheadLength == other.getEndArrowheadLength()
                && this.endArrowheadWidth == other.getEndArrowheadWidth()
                && this.dashStyle == other.getDashStyle();
    }

    @Override
    public final ILineFormatEffectiveData getEffective() {
        // Always throws; effective data is not produced by this class.
        throw new InvalidOperationException("Impl classes don't need GetEffective() method.");
    }

    boolean isFillVisible() {
        // When the fill is not visible, the cache is set to false on first use and that false is
        // returned from then on.
        if (fillFormat.isVisible())
            return true;

        if (!fillVisibleCache.hasValue()) {
            fillVisibleCache = new Nullable<Boolean>(false);
        }

        return (boolean) fillVisibleCache.getValue();
    }

    final void reset() {
        // When everything is already at its default, the method returns early, so the version does
        // not change.
        if (fillFormat.isDefault()
                && sketchFormat.isDefault()
                && MiscUtils.equalsDouble(width, Double.NaN)
                && alignment == -1
                && style == -1
                && joinStyle == -1
                && capStyle == -1
                && MiscUtils.equalsFloat(miterLimit, Float.NaN)
                && beginArrowheadStyle == -1
                && beginArrowheadLength == -1
                && beginArrowheadWidth == -1
                && endArrowheadStyle == -1
                && endArrowheadLength == -1
                && endArrowheadWidth == -1
                && dashStyle == -1) {
            return;
        }

        dashStyle = -1;
        width = Double.NaN;
        capStyle = -1;
        style = -1;
        alignment = -1;
        joinStyle = -1;
        miterLimit = Float.NaN;
        beginArrowheadStyle = -1;
        endArrowheadStyle = -1;
        beginArrowheadWidth = -1;
        endArrowheadWidth = -1;
        beginArrowheadLength = -1;
        endArrowheadLength = -1;
        // Unlike the guard above, the custom pattern is also cleared here, and the whole reset
        // counts as a single version step.
        customDashPattern = null;

        fillFormat.reset();
        sketchFormat.reset();

        incrementVersion();
    }

    final void updateFrom(ILineFormat other) {
        // Equal formats skip the copy and keep the version. Because equals ignores
        // customDashPattern, a source that differs only in its pattern is not copied.
        if (!equals(other)) {
            copyFrom(other);
            incrementVersion();
        }
    }

    /**
     * Does not bump this object's counter; updateFrom does that after calling it. The sub-formats
     * are updated through their own updateFrom.
     */
    final void copyFrom(ILineFormat other) {
        dashStyle = other.getDashStyle();
        width = other.getWidth();
        capStyle = other.getCapStyle();
        style = other.getStyle();
        alignment = other.getAlignment();
        joinStyle = other.getJoinStyle();
        miterLimit = other.getMiterLimit();
        beginArrowheadStyle = other.getBeginArrowheadStyle();
        endArrowheadStyle = other.getEndArrowheadStyle();
        beginArrowheadWidth = other.getBeginArrowheadWidth();
        endArrowheadWidth = other.getEndArrowheadWidth();
        beginArrowheadLength = other.getBeginArrowheadLength();
        endArrowheadLength = other.getEndArrowheadLength();
        customDashPattern = other.getCustomDashPattern();
        ((LineFillFormat)fillFormat).updateFrom(other.getFillFormat());
        ((SketchFormat)sketchFormat).updateFrom(other.getSketchFormat());
    }

    final void updateFromEffective(ILineFormatEffectiveData other) {
        dashStyle = other.getDashStyle();
        width = other.getWidth();
        capStyle = other.getCapStyle();
        style = other.getStyle();
        alignment = other.getAlignment();
        joinStyle = other.getJoinStyle();
        miterLimit = other.getMiterLimit();
        beginArrowheadStyle = other.getBeginArrowheadStyle();
        endArrowheadStyle = other.getEndArrowheadStyle();
        beginArrowheadWidth = other.getBeginArrowheadWidth();
        endArrowheadWidth = other.getEndArrowheadWidth();
        beginArrowheadLength = other.getBeginArrowheadLength();
        endArrowheadLength = other.getEndArrowheadLength();
        customDashPattern = other.getCustomDashPattern();
        // An effective fill or sketch with type -1 leaves the matching sub-format untouched.
        if (other.getFillFormat().getFillType() != -1) {
            ((LineFillFormat)fillFormat).updateFromEffective(other.getFillFormat());
        }
        if (other.getSketchFormat().getSketchType() != -1) {
            ((SketchFormat)sketchFormat).updateFromEffective(other.getSketchFormat());
        }
        // Increments even when the incoming values equal the current ones.
        incrementVersion();
    }

    // Versions are summed as unsigned 32-bit values.
    @Override
    public final long getVersion() {
        // Each term is masked to 32 bits and the sum wraps; an own version of 4294967295 with fill
        // 1 and sketch 0 yields 0.
        return ((version & 4294967295L) + (((LineFillFormat)fillFormat).getVersion() & 4294967295L) & 4294967295L) + (((SketchFormat)sketchFormat).getVersion() & 4294967295L) & 4294967295L;
    }

    private void incrementVersion() {
        // The long counter is not bounded here, and masking happens only in getVersion.
        version++;
    }

    // IPresentationNode

    @Override
    public final ParentProvider getParent_Immediate() {
        return parent;
    }

    // IPresentationComponent

    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        if (parentComponent == null) {
            // The one-element array acts as an out parameter, and AncestorFinder fills slot 0. A
            // null result leaves the cache empty, so the search repeats on the next call.
            IPresentationComponent[] components = new IPresentationComponent[]{
                    parentComponent
            };
            AncestorFinder.findAncestor(IPresentationComponent.class, parent, components);
            parentComponent = components[0];
        }
        return parentComponent;
    }

    /**
     * Indicates if this object equals to another object.
     * @param obj An object to compare to.
     * @return True, if two objects are equivalent, false otherwise.
     */
    @Override public boolean equals(Object obj) {
        // A non-ILineFormat argument, null included, yields false; anything else goes to the typed
        // equals.
        ILineFormat format = TypeHelper.asType(obj, ILineFormat.class);
        if (format == null) {
            return false;
        }

        return equals(format);
    }

    /*
     * Returns the hash code for this instance.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /*
     * Returns a string that represents the current object.
     */
    @Override
    public String toString() {
        // Produces "LineFormat: ", the style's enum name, ", width ", and the width in
        // invariant-culture form.
        return StringHelper.concat(new String[] {"LineFormat: ", EnumFormatter.format(LineStyle.class, style), ", width ", DoubleUtils.toInvariantString(width)});
    }
}
