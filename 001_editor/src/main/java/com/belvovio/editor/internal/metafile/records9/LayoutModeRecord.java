/*
 * Keeps a layout mode as a raw long beside the EmfSimpleRecord fields. toString shows it through
 * the LayoutMode enum type, while equality and hashing use the raw number.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.gdi2.LayoutMode;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class LayoutModeRecord extends EmfSimpleRecord {
    /**
     * Stored unvalidated, so a value that LayoutMode does not define can still be set and
     * compared.
     */
    private long layoutMode;

    public LayoutModeRecord(EmfRecord2 source) {
        super(source);
    }

    public final long getLayoutMode() {
        return layoutMode;
    }

    public final void setLayoutMode(long value) {
        layoutMode = value;
    }

    @Override
    public String toString() {
        // EnumFormatter receives the LayoutMode class and the raw long, so the text follows that
        // enum's formatting and not the bare digits.
        return StringHelper.format("{0}, LayoutMode: {1}", new Object[]{super.toString(), EnumFormatter.format(LayoutMode.class, getLayoutMode())});
    }

    protected final boolean equalsLayoutMode(LayoutModeRecord other) {
        return super.matchesFields(other) && layoutMode == other.layoutMode;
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
        return equalsLayoutMode((LayoutModeRecord) obj);
    }

    @Override
    public int hashCode() {
        // With a base hash of 2 and a mode of 1, the result is 2*397 ^ 1 = 795.
        return super.hashCode() * 397 ^ (int)layoutMode;
    }
}
