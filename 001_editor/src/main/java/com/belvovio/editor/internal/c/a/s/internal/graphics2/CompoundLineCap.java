/*
 * Holds a count and an array of point records, compares them by value, and reports a byte size
 * worked out from the count. Equality, hashing and size all read the two fields directly, and the
 * setters are independent of each other. So `size` uses `entryCount`, not the array length, and
 * the caller must keep the two in step.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public final class CompoundLineCap extends CompoundLineCapBase {

    private int entryCount;
    private PointRecord[] entries;

    public final int getEntryCount() {
        return entryCount;
    }

    public final void setEntryCount(int value) {
        entryCount = value;
    }

    public final PointRecord[] getEntries() {
        return entries;
    }

    public final void setEntries(PointRecord[] value) {
        entries = value;
    }

    private boolean equalsFields(CompoundLineCap other) {
        return this.entryCount == other.entryCount && DrawingUtils.arraysEqual(this.entries, other.entries);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;
        // Because this class is final, the instance check here works the same as an exact runtime
        // type match.
        return TypeHelper.isInstance2(obj, CompoundLineCap.class) && equalsFields((CompoundLineCap) obj);
    }

    @Override
    public int hashCode() {
        // Multiplication binds tighter than XOR, so the count times 397 is XORed with the hash of
        // the array viewed as a list. Equal arrays therefore hash alike, and a null array adds 0.
        return this.entryCount * 397 ^ (this.entries != null ? ArrayHelper2.toList((Object) this.entries).hashCode() : 0);
    }

    @Override
    public int size() {
        // Example: 3 entries give 4 + 3 * 8 = 28 bytes.
        return 4 + this.entryCount * 8;
    }
}
