/*
 * One advance width and left side bearing pair of the hmtx table, readable from and writable to
 * big-endian data. duplicate, Clone and clone each return a new instance filled by copyTo. equals
 * compares the two fields by value.
 */
package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.util.BigEndianReader;
import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class HorizontalMetric extends CloneableBase {
    /**
     * Read unsigned, so it holds 0 to 65535; writeTo masks it back to 16 bits.
     */
    public int advanceWidth;
    public short leftSideBearing;

    /**
     * Used by duplicate and by the factory HmtxTable registers; both fields start at 0.
     */
    public HorizontalMetric() {
    }

    public HorizontalMetric(int advanceWidth, short leftSideBearing) {
        super();
        this.advanceWidth = advanceWidth;
        this.leftSideBearing = leftSideBearing;
    }

    public HorizontalMetric(BigEndianReader reader) {
        this.advanceWidth = reader.readUInt16();
        this.leftSideBearing = reader.readInt16();
    }

    public final void writeTo(BigEndianWriter writer) {
        writer.writeUInt16(this.advanceWidth & 0xFFFF);
        writer.writeUInt16(this.leftSideBearing);
    }

    @Override
    public void CloneTo(Object destination) {
        copyTo((HorizontalMetric) destination);
    }

    public void copyTo(HorizontalMetric destination) {
        destination.advanceWidth = this.advanceWidth;
        destination.leftSideBearing = this.leftSideBearing;
    }

    public HorizontalMetric duplicate() {
        HorizontalMetric memberwiseClone = new HorizontalMetric();
        copyTo(memberwiseClone);
        return memberwiseClone;
    }

    @Override
    public Object Clone() {
        return duplicate();
    }

    private boolean isEqualTo(HorizontalMetric other) {
        return other.advanceWidth == this.advanceWidth && other.leftSideBearing == this.leftSideBearing;
    }

    /**
     * A null s1 throws NullPointerException, while a null s2 gives false.
     */
    public static boolean areEqual(HorizontalMetric s1, HorizontalMetric s2) {
        return s1.equals(s2);
    }

    @Override
    public boolean equals(Object other) {
        // A null argument is never equal, and the same instance always is.
        if (ReferenceHelper.referenceEquals(null, other)) {
            return false;
        }
        if (ReferenceHelper.referenceEquals(this, other)) {
            return true;
        }

        if ((other instanceof HorizontalMetric) == false) return false;

        return isEqualTo((HorizontalMetric) other);
    }

    @Override
    public Object clone() {
        return this.duplicate();
    }
}
