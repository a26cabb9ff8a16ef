/*
 * Holds one mode value for a record built on EmfSimpleRecord, created either from an EmfRecord2 or
 * empty with type code 98. It has value-based equality, and a toString that names the mode through
 * IcmMode.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.pd.internal.metafile.IcmMode;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class IcmModeRecord extends EmfSimpleRecord {
    private long icmMode;

    public final long getIcmMode() {
        return icmMode;
    }

    public final void setIcmMode(long value) {
        icmMode = value;
    }

    public IcmModeRecord(EmfRecord2 record) {
        super(record);
    }

    /**
     * The implicit super() runs first, then the type code is set to 98 so a freshly built record
     * is already typed.
     */
    public IcmModeRecord() {
        setType(98L);
    }

    @Override
    public String toString() {
        return StringHelper.format("{0}, IcmMode: {1}", super.toString(), EnumFormatter.getName(IcmMode.class, icmMode));
    }

    /**
     * Equal only when the base fields match through super.matchesFields and the raw mode numbers
     * are identical.
     */
    protected final boolean isEqualTo(IcmModeRecord info) {
        return super.matchesFields(info)
                && icmMode == info.icmMode;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return isEqualTo((IcmModeRecord) obj);
    }

    @Override
    public int hashCode() {
        // Multiplies the base hash by 397 and XORs in the mode's low 32 bits; a base hash of 1 and
        // a mode of 2 give 399.
        return super.hashCode() * 397 ^ (int) (icmMode);
    }
}
