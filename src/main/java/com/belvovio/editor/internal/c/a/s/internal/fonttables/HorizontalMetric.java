/*
 * Holds one glyph's horizontal metric, an unsigned 16-bit advance width and a signed 16-bit left
 * side bearing, either read in that order from a FontReader or set directly. copy builds a new
 * instance and fills it through copyTo, and both clone and Clone return that copy, while CloneTo
 * copies into a given target. equals compares the two fields through isSameMetric after its null,
 * identity and type checks.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.text2.FontReader;

public class HorizontalMetric extends PropertyBase {

    /**
     * Held in an int because an unsigned 16-bit width can reach 65535, which a short cannot hold.
     */
    public int advanceWidth;
    public short leftSideBearing;

    public HorizontalMetric(FontReader reader) {
        // Each read advances the reader, and the width comes before the bearing, so swapping these
        // two reads would mix up the fields.
        this.advanceWidth = reader.readUInt16();
        this.leftSideBearing = reader.readInt16();
    }

    public HorizontalMetric() {
    }

    public HorizontalMetric(int advanceWidth, short leftSideBearing) {
        this.advanceWidth = advanceWidth;
        this.leftSideBearing = leftSideBearing;
    }

    public void copyTo(HorizontalMetric value) {
        if (value == null)
            value = new HorizontalMetric();

        value.advanceWidth = advanceWidth;
        value.leftSideBearing = leftSideBearing;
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

    private boolean isSameMetric(HorizontalMetric value) {
        return value.advanceWidth == this.advanceWidth && value.leftSideBearing == this.leftSideBearing;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj))
            return false;

        if (ObjectHelper.areSame(this, obj))
            return true;

        if (!(obj instanceof HorizontalMetric))
            return false;

        return this.isSameMetric((HorizontalMetric)obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // A target that is not a HorizontalMetric fails the cast with a ClassCastException.
        copyTo((HorizontalMetric)target);
    }
}
