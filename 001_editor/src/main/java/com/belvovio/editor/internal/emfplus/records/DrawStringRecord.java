/*
 * Holds a text drawing record: brush and format ids, a declared length in 16-bit code units, a
 * layout rectangle, the string itself and trailing alignment padding bytes. getPayloadSize works
 * out the text bytes from length, not from stringData, so the two must agree for the size to match
 * the text. layoutRect must be non-null when the size is computed. Equality and hashing cover
 * every field but not the flag bits, and toString prints only the padding's length.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class DrawStringRecord extends AbstractDrawRecord {
    public DrawStringRecord() {
        // Stamps the record type code when the record is built without a header.
        setType((short) 16412);
    }

    public DrawStringRecord(EmfPlusRecord2 header) {
        super(header);
    }

    /**
     * Gets the 15th bit of flags.
     */
    public final boolean isFlag15() {
        return isFlagSet(15);
    }

    /**
     * Like isFlag15, this is a read-only view on the inherited flags word; no setter is declared
     * for either.
     */
    public final byte getFlags51() {
        return getFlagsLowByte();
    }

    private int brushId;

    public final int getBrushId() {
        return brushId;
    }

    public final void setBrushId(int value) {
        brushId = value;
    }

    private int formatId;

    public final int getFormatId() {
        return formatId;
    }

    public final void setFormatId(int value) {
        formatId = value;
    }

    /**
     * Counts 16-bit code units, not bytes, and is stored separately from stringData.
     */
    private int length;

    /**
     * Gets the number of 16-bit code points in the string.
     */
    public final int getLength() {
        return length;
    }

    public final void setLength(int value) {
        length = value;
    }

    private FloatRectangle layoutRect;

    public final FloatRectangle getLayoutRect() {
        return layoutRect;
    }

    public final void setLayoutRect(FloatRectangle value) {
        layoutRect = value;
    }

    private String stringData;

    public final String getStringData() {
        return stringData;
    }

    public final void setStringData(String value) {
        stringData = value;
    }

    /**
     * Starts as an empty array, so unless it is replaced its length counts as 0 in toString and
     * getPayloadSize.
     */
    private byte[] alignmentPadding = new byte[0];

    public final byte[] getAlignmentPadding() {
        return alignmentPadding;
    }

    public final void setAlignmentPadding(byte[] value) {
        alignmentPadding = value;
    }

    protected final boolean isEqualTo(DrawStringRecord obj) {
        // Reads the fields directly rather than through the getters; the string is compared with
        // StringHelper.areEqual and the padding with DrawingUtils.arraysEqual.
        return brushId == obj.brushId && formatId == obj.formatId
                && length == obj.length && ObjectHelper.areEqual(layoutRect, obj.layoutRect)
                && StringHelper.areEqual(stringData, obj.stringData)
                && DrawingUtils.arraysEqual(alignmentPadding, obj.alignmentPadding);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
            return false;
        return isEqualTo((DrawStringRecord) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = brushId;
        hashCode = (hashCode * 397) ^ formatId;
        hashCode = (hashCode * 397) ^ length;
        hashCode = (hashCode * 397) ^ ((layoutRect != null) ? layoutRect.hashCode() : 0);
        hashCode = (hashCode * 397) ^ ((stringData != null) ? stringData.hashCode() : 0);
        // The padding array is hashed through ArrayHelper.wrap, and a null array contributes 0.
        hashCode = (hashCode * 397)
                ^ ((alignmentPadding != null) ? ArrayHelper.wrap(alignmentPadding).hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        return StringHelper.format(
                "{0}, BrushId: {1}, FormatId: {2}, Length: {3}, LayoutRect: {4}, StringData: {5}, AlignmentPadding: {6}",
                super.toString(), brushId, formatId, length, layoutRect, stringData, alignmentPadding.length);
    }

    @Override
    public int getPayloadSize() {
        // Three 4-byte fields, the rectangle's size, 2 bytes per code unit, and the padding. For
        // example, length 5 with a 16-byte rectangle and 2 padding bytes gives 4 + 4 + 4 + 16 + 10
        // + 2 = 40.
        return 4 /*brushId*/ + 4 /*formatId*/ + 4 /*length*/ + layoutRect.size()
                + getLength() * 2 /*(sizeof)Unicode*/ + getAlignmentPadding().length;
    }
}
