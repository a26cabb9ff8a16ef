/*
 * Stores a declared count next to an array of Rectangle2 entries and reports equality, hash and
 * size from them. The count is kept apart from the array, and both equality and size rely on it
 * rather than on the array length.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class ColorTable extends EmptyRecord {
    private int count;

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int value) {
        this.count = value;
    }

    private Rectangle2[] entries;

    public final Rectangle2[] getEntries() {
        return this.entries;
    }

    public final void setEntries(Rectangle2[] value) {
        this.entries = value;
    }

    protected final boolean equalsEntries(ColorTable other) {
        // Both the count and the element-wise entry comparison must match; equal arrays with
        // different counts are unequal.
        return (this.getCount() == other.getCount()) && DrawingUtils.arraysEqual(this.getEntries(), other.getEntries());
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) return false;
        if (ObjectHelper.areSame(this, obj)) return true;
        // Exact runtime type check, so subclass instances never equal a plain ColorTable.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) return false;
        return equalsEntries((ColorTable) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        hashCode = (hashCode * 397) ^ this.getCount();
        hashCode = (hashCode * 397) ^ (this.getEntries() != null ? ArrayHelper2.boxing((Object) this.getEntries()).hashCode() : 0);
        return hashCode;
    }

    /**
     * Uses count, not entries.length: a count of 2 gives 4 + 32 = 36 even if the array holds a
     * different number of entries.
     */
    @Override
    public int size() {
        // 4-byte count followed by 16 bytes per entry
        return 4 + this.getCount() * 16;
    }
}
