/*
 * Holds a record with a count, an array of LongPoint colour entries and a raw byte array, on top
 * of base state copied from another EmfRecord2. Equality compares the arrays element by element
 * through DrawingUtils.arraysEqual after the base fields, and hashCode folds them in through
 * ArrayHelper2 wrappers, with a null array counting as 0.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.font3.LongPoint;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class EmfDibRecord extends EmfSimpleRecord {
    private long count;
    private LongPoint[] colors;
    /**
     * The setters store the arrays they are given and the getters return those same arrays, so a
     * caller changing one also changes this record's equality and hash.
     */
    private byte[] bits;

    public EmfDibRecord(EmfRecord2 baseRecord) {
        super(baseRecord);
    }

    public final long getCount() {
        return count;
    }

    public final void setCount(long value) {
        count = value;
    }

    public final LongPoint[] getColors() {
        return colors;
    }

    public final void setColors(LongPoint[] value) {
        colors = value;
    }

    public final byte[] getBits() {
        return bits;
    }

    public final void setBits(byte[] value) {
        bits = value;
    }

    protected final boolean equalsFields(EmfDibRecord other) {
        // Conditions run left to right and stop at the first mismatch, so the arrays are compared
        // only when the base fields and count match.
        return super.matchesFields(other) && count == other.count && DrawingUtils.arraysEqual(colors, other.colors) && DrawingUtils.arraysEqual(bits, other.bits);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame (null, obj))
        {
            return false;
        }

        if (ObjectHelper.areSame(this, obj))
        {
            return true;
        }

        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
        {
            return false;
        }

        return equalsFields((EmfDibRecord)obj);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each step multiplies the running hash by 397 before XOR-ing in the next field, so field
        // order changes the result; the cast keeps only count's low 32 bits.
        result = (result * 397) ^ (int)count;
        result = (result * 397) ^ (colors != null ? ArrayHelper2.wrapArray((Object)colors).hashCode() : 0);
        result = (result * 397) ^ (bits != null ? ArrayHelper2.wrapArray(bits).hashCode() : 0);
        return result;
    }
}
