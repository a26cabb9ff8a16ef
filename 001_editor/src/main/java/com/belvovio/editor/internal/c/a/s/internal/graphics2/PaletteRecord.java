/*
 * Represents a palette as flags, a count and an array of ArgbColor2 entries, with value equality,
 * hashing, a byte size derived from the count, and a text form that names the flags through
 * EmfPlusPaletteStyleFlags. Flags and count are held as longs. size keeps only the low 32 bits of
 * count, and hashCode casts both values to int. Equality and hashing read the same three fields in
 * the same order.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts.EmfPlusPaletteStyleFlags;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class PaletteRecord extends RecordBase {
    private long flags;

    public final long getFlags() {
        return this.flags;
    }

    public final void setFlags(long value) {
        this.flags = value;
    }

    private long count;

    public final long getCount() {
        return this.count;
    }

    public final void setCount(long value) {
        this.count = value;
    }

    private ArgbColor2[] entries;

    public final ArgbColor2[] getEntries() {
        return this.entries;
    }

    public final void setEntries(ArgbColor2[] value) {
        this.entries = value;
    }

    private boolean equalsPalette(PaletteRecord other) {
        // Flags and count are compared in full 64-bit form, then the entries element by element.
        return (this.flags == other.flags)
                && (this.count == other.count)
                && DrawingUtils.arraysEqual(this.entries, other.entries);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) return false;
        if (ObjectHelper.areSame(this, obj)) return true;
        // The class is final, so this instance check admits only PaletteRecord itself.
        if (!TypeHelper.isInstance2(obj, PaletteRecord.class)) return false;
        return this.equalsPalette((PaletteRecord) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        // The int cast drops the upper 32 bits, so values that differ only there hash alike while
        // equals still tells them apart.
        hashCode = (hashCode * 397) ^ (int) this.flags;
        hashCode = (hashCode * 397) ^ (int) this.count;
        hashCode = (hashCode * 397) ^ (this.entries != null ? ArrayHelper2.boxing((Object) this.entries).hashCode() : 0);
        return hashCode;
    }

    /**
     * Example: a count of 5 gives 8 + 20 = 28; a count wider than 32 bits contributes only its low
     * 32 bits before the multiply.
     */
    @Override
    public int size() {
        // 8-byte header plus 4 bytes per entry, computed as unsigned 32-bit values
        return (int) (8L + ((this.getCount() & 0xffffffffL) * 4L & 0xffffffffL));
    }

    @Override
    public String toString() {
        TextBuilder2 builder = new TextBuilder2();
        builder.setLength(0);
        // Entries must be non-null or the loop throws NullPointerException; each entry's text is
        // followed by ", ".
        for (ArgbColor2 entry : this.getEntries()) {
            builder.appendString(StringHelper.concat(new String[]{entry.toString(), ", "}));
        }
        return StringHelper.format(
                "[PaletteStyleFlags: {0}, PaletteCount: {1}, PaletteEntries: [{2}]",
                new Object[]{EnumFormatter.getName(EmfPlusPaletteStyleFlags.class, this.flags),
                this.count,
                builder});
    }
}
