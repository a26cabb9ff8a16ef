/*
 * Holds one advance width (unsigned 16-bit, stored in an int) and one left side bearing (signed
 * 16-bit), and moves them to and from a 4-byte big-endian record. copy, both clone methods and
 * CloneTo all go through copyTo, so each copies both fields into a separate instance. Equality
 * compares both fields by value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.truetype2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.StructType;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.BigEndianBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.BigEndianBinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;

@StructType
@ApiType
@DocReference(value = "T:Aspose.Html.Font.TrueType.HorizontalMetric")
public class HorizontalMetric extends ValueType {
    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.HorizontalMetric.AdvanceWidth")
    int advanceWidth;

    @ApiType
    @DocReference(value = "F:Aspose.Html.Font.TrueType.HorizontalMetric.LeftSideBearing")
    short leftSideBearing;

    /**
     * Leaves both fields at 0. copy fills an instance made this way.
     */
    public HorizontalMetric() {
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Font.TrueType.HorizontalMetric.#ctor(BigEndianBinaryReader)")
    HorizontalMetric(BigEndianBinaryReader reader) {
        this.advanceWidth = reader.readUInt16();
        this.leftSideBearing = reader.readInt16();
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Font.TrueType.HorizontalMetric.#ctor(ushort,short)")
    HorizontalMetric(int advanceWidth, short leftSideBearing) {
        this.advanceWidth = advanceWidth;
        this.leftSideBearing = leftSideBearing;
    }

    @ApiType
    @DocReference(value = "M:Aspose.Html.Font.TrueType.HorizontalMetric.Write(BigEndianBinaryWriter)")
    final void write(BigEndianBinaryWriter writer) {
        // Masking keeps the low 16 bits, so an advance width of 65546 would be written as 10.
        writer.writeUInt16(65535 & this.advanceWidth);
        writer.writeInt16(this.leftSideBearing);
    }

    public void copyTo(HorizontalMetric target) {
        target.advanceWidth = this.advanceWidth;
        target.leftSideBearing = this.leftSideBearing;
    }

    public HorizontalMetric copy() {
        HorizontalMetric result = new HorizontalMetric();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Assumes other is non-null. equals checks for null before it calls this.
     */
    private boolean matches(HorizontalMetric other) {
        return other.advanceWidth == this.advanceWidth && other.leftSideBearing == this.leftSideBearing;
    }

    @Override
    public boolean equals(Object obj) {
        if (Equality.referenceEquals(null, obj)) {
            return false;
        }
        if (Equality.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof HorizontalMetric)) {
            return false;
        }
        return matches((HorizontalMetric) obj);
    }

    /**
     * hm1 must be non-null, or the call throws NullPointerException. A null hm2 gives false.
     */
    public static boolean isEqual(HorizontalMetric hm1, HorizontalMetric hm2) {
        return hm1.equals(hm2);
    }

    public int getAdvanceWidth() {
        return this.advanceWidth;
    }

    /**
     * The short is widened with its sign, so -5 stays -5.
     */
    public int getLeftSideBearing() {
        return this.leftSideBearing;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object memberwiseClone) {
        // The argument must be a HorizontalMetric, or the cast throws ClassCastException.
        copyTo((HorizontalMetric) memberwiseClone);
    }
}
