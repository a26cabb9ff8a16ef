/*
 * Holds the fields of a string-format record (alignment, digit substitution, margins, tracking,
 * tab and range data) with full value equality, hashing, a byte size and a labelled text form, and
 * converts the record into a StringFormat2 through toTextParagraph. Conversion first tests two
 * fixed presets with isDefaultFormat and isEmptyFormat and returns a deep clone of the matching
 * generic format. Otherwise it picks a starting format from the tracking and trailing-margin
 * values and copies the remaining fields onto it. The nested CharRangeTabs data supplies tab stops
 * and character ranges and adds to the size.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.emf2.DigitEnum;
import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.StringDigitSubstitution;
import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.StringTrimming;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TabStop2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Extends VersionedRecord, whose sameAs and hashCode take part in this class's equality and hash.
 */
public class StringFormatRecord extends VersionedRecord {
    private short digitLanguage;

    public final short getDigitLanguage() {
        return this.digitLanguage;
    }

    public final void setDigitLanguage(short value) {
        this.digitLanguage = value;
    }

    private long digitSubstitution;

    public final long getDigitSubstitution() {
        return this.digitSubstitution;
    }

    public final void setDigitSubstitution(long value) {
        this.digitSubstitution = value;
    }

    private float firstTabOffset;

    public final float getFirstTabOffset() {
        return this.firstTabOffset;
    }

    public final void setFirstTabOffset(float value) {
        this.firstTabOffset = value;
    }

    private int hotkeyPrefix;
    
    public final int getHotkeyPrefix() {
        return this.hotkeyPrefix;
    }

    public final void setHotkeyPrefix(int value) {
        this.hotkeyPrefix = value;
    }

    private short language;

    public final short getLanguage() {
        return this.language;
    }

    public final void setLanguage(short value) {
        this.language = value;
    }

    private float leadingMargin;

    public final float getLeadingMargin() {
        return this.leadingMargin;
    }

    public final void setLeadingMargin(float value) {
        this.leadingMargin = value;
    }

    private long lineAlign;

    public final long getLineAlign() {
        return this.lineAlign;
    }

    public final void setLineAlign(long value) {
        this.lineAlign = value;
    }

    /**
     * Number of character ranges that toTextParagraph copies; it must not exceed the length of the
     * char-range array in stringFormatData.
     */
    private int rangeCount;

    public final int getRangeCount() {
        return this.rangeCount;
    }

    public final void setRangeCount(int value) {
        this.rangeCount = value;
    }

    private long stringAlignment;

    public final long getStringAlignment() {
        return this.stringAlignment;
    }

    public final void setStringAlignment(long value) {
        this.stringAlignment = value;
    }

    /**
     * May be null. equals and hashCode handle null, toTextParagraph checks it before use, but size
     * dereferences it directly.
     */
    private CharRangeTabs stringFormatData;

    public final CharRangeTabs getStringFormatData() {
        return this.stringFormatData;
    }

    public final void setStringFormatData(CharRangeTabs value) {
        this.stringFormatData = value;
    }

    private long stringFormatFlags;

    public final long getStringFormatFlags() {
        return this.stringFormatFlags;
    }

    public final void setStringFormatFlags(long value) {
        this.stringFormatFlags = value;
    }

    private int tabstopCount;

    public final int getTabstopCount() {
        return this.tabstopCount;
    }

    public final void setTabstopCount(int value) {
        this.tabstopCount = value;
    }

    private float tracking;

    public final float getTracking() {
        return this.tracking;
    }

    public final void setTracking(float value) {
        this.tracking = value;
    }

    private float trailingMargin;

    public final float getTrailingMargin() {
        return this.trailingMargin;
    }

    public final void setTrailingMargin(float value) {
        this.trailingMargin = value;
    }

    private int trimming;

    public final int getTrimming() {
        return this.trimming;
    }

    public final void setTrimming(int value) {
        this.trimming = value;
    }

    /**
     * Chains the parent's sameAs with every field. Float fields go through SingleUtils.isEqual and
     * the nested data through ObjectHelper.areEqual.
     */
    protected final boolean equalsData(StringFormatRecord other) {
        return (super.sameAs(other)
                && (this.digitLanguage == other.digitLanguage)
                && (this.digitSubstitution == other.digitSubstitution)
                && SingleUtils.isEqual(this.firstTabOffset, other.firstTabOffset)
                && (this.hotkeyPrefix == other.hotkeyPrefix)
                && (this.language == other.language)
                && SingleUtils.isEqual(this.leadingMargin, other.leadingMargin)
                && (this.lineAlign == other.lineAlign)
                && (this.rangeCount == other.rangeCount)
                && (this.stringAlignment == other.stringAlignment)
                && ObjectHelper.areEqual(this.stringFormatData, other.stringFormatData)
                && (this.stringFormatFlags == other.stringFormatFlags)
                && (this.tabstopCount == other.tabstopCount)
                && SingleUtils.isEqual(this.tracking, other.tracking)
                && SingleUtils.isEqual(this.trailingMargin, other.trailingMargin)
                && (this.trimming == other.trimming));
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.areSame(null, obj)) return false;
        if (ObjectHelper.areSame(this, obj)) return true;
        // Requires an exact runtime type match, so subclass instances never equal a plain
        // StringFormatRecord.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) return false;
        return equalsData((StringFormatRecord)obj);
    }

    @Override
    public int hashCode()
    {
        // Starts from the parent hash and folds in every field that equalsData compares, in the
        // same order, with the 397 multiply-and-XOR step; long fields are cast to int, which keeps
        // only their low 32 bits.
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ (int) this.digitLanguage;
        hashCode = (hashCode * 397) ^ (int) this.digitSubstitution;
        hashCode = (hashCode * 397) ^ (int) SingleUtils.getHashCode(this.firstTabOffset);
        hashCode = (hashCode * 397) ^ this.hotkeyPrefix;
        hashCode = (hashCode * 397) ^ this.language;
        hashCode = (hashCode * 397) ^ (int) SingleUtils.getHashCode(this.leadingMargin);
        hashCode = (hashCode * 397) ^ (int) this.lineAlign;
        hashCode = (hashCode * 397) ^ this.rangeCount;
        hashCode = (hashCode * 397) ^ (int) this.stringAlignment;
        hashCode = (hashCode * 397) ^ (this.stringFormatData != null ? this.stringFormatData.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (int) this.stringFormatFlags;
        hashCode = (hashCode * 397) ^ this.tabstopCount;
        hashCode = (hashCode * 397) ^ (int) SingleUtils.getHashCode(this.tracking);
        hashCode = (hashCode * 397) ^ (int) SingleUtils.getHashCode(this.trailingMargin);
        hashCode = (hashCode * 397) ^ this.trimming;
        return hashCode;
    }

    @Override
    public int size() {
        // Adds 60 fixed bytes to the nested data's size; stringFormatData must be set, because a
        // null value throws NullPointerException here.
        return 60 + this.getStringFormatData().size();
    }

    @Override
    public String toString() {
        // Enum-typed fields are rendered by name through EnumFormatter; digitLanguage and language
        // share the DigitEnum lookup, and lineAlign and stringAlignment share the StringAlignment
        // lookup.
        return StringHelper.format("[{0}, DigitLanguage: {1}, DigitSubstitution: {2}, FirstTabOffset: {3}, HotkeyPrefix: {4}, Language: {5}, LeadingMargin: {6}, LineAlign: {7}, RangeCount: {8}, StringAlignment: {9}, StringFormatData: {10}, StringFormatFlags: {11}, TabstopCount: {12}, Tracking: {13}, TrailingMargin: {14}, Trimming: {15}]",
                new Object[]{super.toString(),
                EnumFormatter.getName(DigitEnum.class, this.digitLanguage),
                EnumFormatter.getName(StringDigitSubstitution.class, this.digitSubstitution),
                this.firstTabOffset,
                EnumFormatter.getName(com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.HotkeyPrefix.class, this.hotkeyPrefix),
                EnumFormatter.getName(DigitEnum.class, this.language),
                this.leadingMargin,
                EnumFormatter.getName(com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.StringAlignment.class, this.lineAlign),
                this.rangeCount,
                EnumFormatter.getName(com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.StringAlignment.class, this.stringAlignment),
                this.stringFormatData,
                EnumFormatter.getName(com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.StringFormatFlags.class, this.stringFormatFlags),
                this.tabstopCount,
                this.tracking,
                this.trailingMargin,
                EnumFormatter.getName(StringTrimming.class, this.trimming)});
    }

    /**
     * The preset checks run first, default before empty. The two can never both match, since one
     * needs trimming 1 and the other trimming 0, so their order does not change the result.
     */
    public final StringFormat2 toTextParagraph() {
        // Records matching a generic preset are returned as clones of that preset.
        if (this.isDefaultFormat()) {
            return (StringFormat2) StringFormat2.getGenericDefault().deepClone();
        } else if (this.isEmptyFormat()) {
            return (StringFormat2) StringFormat2.getGenericTypographic().deepClone();
        }

        StringFormat2 paragraph = null;
        // If tracking is within 1e-5 of 1 and the trailing margin within 1e-5 of 0, conversion
        // starts from a typographic clone with the record's flags. For example, tracking 1.000004
        // differs by 4e-6 and takes this path, while 1.03 builds a new StringFormat2 from flags
        // and language; language is used only on that constructor path.
        if ((MathHelper.abs(this.getTracking() - 1.0f) < 1e-5f) && (MathHelper.abs(this.getTrailingMargin() - 0.0f) < 1e-5f)) {
            paragraph = (StringFormat2) StringFormat2.getGenericTypographic().deepClone();
            paragraph.setFormatFlags((int) this.getStringFormatFlags());
        } else {
            paragraph = new StringFormat2((int) this.getStringFormatFlags(), this.getLanguage());
        }

        // Set on both paths, after the starting format is chosen.
        paragraph.setAlignment((int) this.getStringAlignment());
        paragraph.setLineAlignment((int) this.getLineAlign());

        // Applied only when both digit fields are nonzero; otherwise the starting format's value
        // is left as it is.
        if ((this.getDigitLanguage() != 0) && (this.getDigitSubstitution() != 0)) {
            paragraph.setMargins(this.getDigitLanguage(), (int) this.getDigitSubstitution());
        }

        paragraph.setTrimming(this.getHotkeyPrefix());

        // Tab stops are copied only when the nested data and its tab-stop array both exist, and
        // firstTabOffset is passed with them.
        if ((this.getStringFormatData() != null) && (this.getStringFormatData().getTabStops() != null)) {
            paragraph.setTabStops(this.getFirstTabOffset(), this.getStringFormatData().getTabStops());
        }

        paragraph.setLanguageId(this.getTrimming());

        // Ranges are built only when rangeCount is positive and char ranges exist. rangeCount, not
        // the array length, sets how many entries are read, so a shorter charRanges array throws
        // ArrayIndexOutOfBoundsException.
        if ((this.getRangeCount() > 0) && (this.getStringFormatData() != null) && (this.getStringFormatData().getCharRanges() != null)) {
            TabStop2[] ranges = (TabStop2[]) ArrayHelper2.unboxing(ArrayHelper2.createInstance(TypeHelper.getTypeInfo(TabStop2.class), this.getRangeCount()));
            for (int i = 0; i < this.getRangeCount(); i++) {
                // Each char range is converted with toRange and copied into the slot with the same
                // index.
                this.getStringFormatData().getCharRanges()[i].toRange().copyTo(ranges[i]);
            }
            
            paragraph.setMeasurementRanges(ranges);
        }

        return paragraph;
    }

    /**
     * Matches only when every field equals the preset values exactly. Float fields use ==, so
     * 0.1666667f and 1.03f must compare equal as stored, and a value one ulp off fails. Nested
     * data counts as empty when it is null or when both its arrays are null or zero-length.
     */
    private boolean isDefaultFormat() {
        return (this.getDigitLanguage() == 0)
            && (this.getDigitSubstitution() == 0)
            && (this.getFirstTabOffset() == 0f)
            && (this.getHotkeyPrefix() == 0)
            && (this.getLanguage() == 0)
            && (this.getLeadingMargin() == 0.1666667f)
            && (this.getLineAlign() == 0)
            && (this.getRangeCount() == 0)
            && (this.getStringAlignment() == 0)
            && ((this.getStringFormatData() == null)
                || ((this.getStringFormatData().getCharRanges() == null || this.getStringFormatData().getCharRanges().length == 0)
                    && (this.getStringFormatData().getTabStops() == null || this.getStringFormatData().getTabStops().length == 0)))
            && (this.getStringFormatFlags() == 0)
            && (this.getTabstopCount() == 0)
            && (this.getTracking() == 1.03f)
            && (this.getTrailingMargin() == 0.1666667f)
            && (this.getTrimming() == 1);
    }

    /**
     * Same shape as isDefaultFormat but with zero margins, tracking 1.0, trimming 0 and a specific
     * nonzero flags value, all of which must hold exactly.
     */
    private boolean isEmptyFormat() {
        return (this.getDigitLanguage() == 0)
            && (this.getDigitSubstitution() == 0)
            && (this.getFirstTabOffset() == 0f)
            && (this.getHotkeyPrefix() == 0)
            && (this.getLanguage() == 0)
            && (this.getLeadingMargin() == 0f)
            && (this.getLineAlign() == 0)
            && (this.getRangeCount() == 0)
            && (this.getStringAlignment() == 0)
            && ((this.getStringFormatData() == null)
                || ((this.getStringFormatData().getCharRanges() == null || this.getStringFormatData().getCharRanges().length == 0)
                    && (this.getStringFormatData().getTabStops() == null || this.getStringFormatData().getTabStops().length == 0)))
            && (this.getStringFormatFlags() == 24580)
            && (this.getTabstopCount() == 0)
            && (this.getTracking() == 1.0f)
            && (this.getTrailingMargin() == 0f)
            && (this.getTrimming() == 0);
    }
}
