/*
 * Holds a pair of horizontal metrics, advance width and left side bearing, either read from a
 * big-endian reader or set directly. copy, clone and Clone each return a new instance filled by
 * copyTo, and equals compares both fields rather than identity.
 */
package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.Struct;

public class LongHorMetric extends Struct {
    public int advanceWidth;
    public short leftSideBearing;

    public LongHorMetric() {
    }

    public LongHorMetric(int advanceWidth, short leftSideBearing) {
        this.advanceWidth = advanceWidth;
        this.leftSideBearing = leftSideBearing;
    }

    public LongHorMetric(com.belvovio.editor.internal.util.BigEndianReader br) {
        // The advance width uses the unsigned read into an int, while the bearing uses the signed
        // 16-bit read, matching the field types.
        this.advanceWidth = br.readUInt16();
        this.leftSideBearing = br.readInt16();
    }

    public void copyTo(LongHorMetric dest) {
        dest.advanceWidth = this.advanceWidth;
        dest.leftSideBearing = this.leftSideBearing;
    }

    public LongHorMetric copy() {
        LongHorMetric dest = new LongHorMetric();
        this.copyTo(dest);
        return dest;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean equalsMetric(LongHorMetric other) {
        return other.advanceWidth == this.advanceWidth
                && other.leftSideBearing == this.leftSideBearing;
    }

    /**
     * Null and other types are unequal, and the same reference is equal at once. Otherwise both
     * values must match; for example (500, -3) equals another (500, -3).
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        } else if (ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        } else if (!(obj instanceof LongHorMetric))   {
            return false;
        } else {
            return this.equalsMetric((LongHorMetric)obj);
        }
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}
