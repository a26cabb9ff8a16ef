/*
 * Record carrying a single background mode value, with a readable string form and value-based
 * equality and hashing built on the EmfSimpleRecord state.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.pd.internal.metafile.BackgroundMode;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BackgroundModeRecord extends EmfSimpleRecord {

    /**
     * Kept as a raw long; nothing here restricts it to values defined by BackgroundMode.
     */
    private long backgroundMode;

    public BackgroundModeRecord(EmfRecord2 template) {
        super(template);
    }

    public final long getBackgroundMode() {
        return backgroundMode;
    }

    public final void setBackgroundMode(long value) {
        backgroundMode = value;
    }

    @Override
    public String toString() {
        // Appends the mode to the superclass text, formatted through EnumFormatter against the
        // BackgroundMode type instead of printed as a number.
        return StringHelper.format("{0}, BackgroundMode: {1}", new Object[]{super.toString(), EnumFormatter.format(BackgroundMode.class, getBackgroundMode())});
    }

    protected final boolean fieldsEqual(BackgroundModeRecord x) {
        return super.matchesFields(x) && backgroundMode == x.backgroundMode;
    }

    @Override
    public boolean equals(Object other) {
        if (ObjectHelper.areSame(null, other)) {
            return false;
        }

        if (ObjectHelper.areSame(this, other)) {
            return true;
        }

        if (ObjectHelper.getType(other) != ObjectHelper.getType(this)) {
            return false;
        }

        return fieldsEqual((BackgroundModeRecord) other);
    }

    @Override
    public int hashCode() {
        // Only the low 32 bits of the mode enter the hash, while fieldsEqual compares the full
        // long.
        return super.hashCode() * 397 ^ (int) backgroundMode;
    }
}
