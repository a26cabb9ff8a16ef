/*
 * Carries a single mapping-mode value on top of the header data of EmfRecord2. The value is stored
 * as a raw long and only rendered through the MapMode type when the record is printed; equality
 * and hashing use the raw number.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.gdi2.MapMode;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class MapModeRecord extends EmfRecord2 {
    private long mapMode;

    public final long getMapMode() {
        return this.mapMode;
    }

    public final void setMapMode(long value) {
        this.mapMode = value;
    }

    public MapModeRecord(EmfRecord2 hdr) {
        super(hdr);
    }

    @Override
    public String toString() {
        // EnumFormatter renders the stored number against the MapMode type for display only; the
        // field itself stays a plain long.
        return StringHelper.format("{0}, MapMode: {1}", new Object[]{super.toString(), EnumFormatter.format(MapMode.class, this.getMapMode())});
    }

    protected final boolean equalsFields(MapModeRecord other) {
        return super.matchesFields(other) && this.mapMode == other.mapMode;
    }

    @Override
    public boolean equals(Object value) {
        if (ObjectHelper.areSame(null, value)) {
            return false;
        }

        if (ObjectHelper.areSame(this, value)) {
            return true;
        }

        if (ObjectHelper.getType(value) != ObjectHelper.getType(this)) {
            return false;
        }

        return this.equalsFields((MapModeRecord) value);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Casting to int drops the high 32 bits; equal records still get equal hashes because
        // equals compares the full long.
        result = (result * 397) ^ (int) this.mapMode;
        return result;
    }
}
