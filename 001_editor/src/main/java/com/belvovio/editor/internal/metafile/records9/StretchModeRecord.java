/*
 * Adds an int stretch mode to EmfSimpleRecord. The mode is shown by name in toString and included
 * in equality and hashing.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts.StretchMode;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class StretchModeRecord extends EmfSimpleRecord {
    private int mode;

    public StretchModeRecord(EmfRecord2 record) {
        super(record);
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int value) {
        mode = value;
    }

    @Override
    public String toString() {
        // EnumFormatter renders the raw int against the StretchMode constants, so the text shows
        // the formatted mode rather than the bare number.
        return StringHelper.format("{0}, StretchMode: {1}", new Object[]{super.toString(), EnumFormatter.format(StretchMode.class, getMode())});
    }

    protected final boolean equalsFields(StretchModeRecord other) {
        return super.matchesFields(other) && mode == other.mode;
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

        return equalsFields((StretchModeRecord)obj);
    }

    @Override
    public int hashCode() {
        // With a base hash of 1 and mode 2 this gives 1*397 = 397, and 397 XOR 2 = 399.
        return super.hashCode() * 397 ^ mode;
    }
}
