/*
 * Stores a polygon fill mode as a raw long beside the EmfSimpleRecord fields. toString renders it
 * through the PolygonFillMode enum type, while equality and hashing use the raw value.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.gdi.PolygonFillMode;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PolyFillModeRecord extends EmfSimpleRecord {
    /**
     * Any long can be set, including values that PolygonFillMode does not name.
     */
    private long fillMode;

    public PolyFillModeRecord(EmfRecord2 source) {
        super(source);
    }

    public final long getFillMode() {
        return fillMode;
    }

    public final void setFillMode(long value) {
        fillMode = value;
    }

    @Override
    public String toString() {
        // The label reads PolygonFillMode, and EnumFormatter is given that enum class with the
        // stored long.
        return StringHelper.format("{0}, PolygonFillMode: {1}", new Object[]{super.toString(), EnumFormatter.format(PolygonFillMode.class, getFillMode())});
    }

    protected final boolean equalsPolyFillMode(PolyFillModeRecord other) {
        // The two modes are equal only when the inherited fields also match.
        return super.matchesFields(other) && fillMode == other.fillMode;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return equalsPolyFillMode((PolyFillModeRecord) obj);
    }

    @Override
    public int hashCode() {
        // Only the low 32 bits of the mode enter the hash; a mode of 1 with a base hash of 0
        // yields 1.
        return super.hashCode() * 397 ^ (int)fillMode;
    }
}
