/*
 * Holds a clip rectangle, a flags value and an EmfRegion on a record copied from a source
 * EmfRecord2, with all three set after construction. Equality first checks the base fields through
 * matchesFields. It then compares the rectangle through ObjectHelper.areEqual, the flags by value,
 * and the region through EmfRegion's own equals. hashCode folds in the same three fields in that
 * order.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.font3.EmfRegion;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class PaletteRecord extends EmfRecordBase
{
    private com.belvovio.editor.internal.bmp2.Rectangle2 clipRect;
    private long flags;
    private EmfRegion colorPalette;

    public PaletteRecord(final EmfRecord2 srcRecord)
    {
        super(srcRecord);
    }

    public final com.belvovio.editor.internal.bmp2.Rectangle2 getClipRect()
    {
        return clipRect;
    }

    public final void setClipRect(final com.belvovio.editor.internal.bmp2.Rectangle2 value)
    {
        clipRect = value;
    }

    public final long getFlags()
    {
        return flags;
    }

    public final void setFlags(final long value)
    {
        flags = value;
    }

    public final EmfRegion getColorPalette()
    {
        return colorPalette;
    }

    public final void setColorPalette(final EmfRegion value)
    {
        colorPalette = value;
    }

    protected final boolean fieldsEqual(final PaletteRecord other)
    {
        // Only colorPalette is compared by calling equals on this record's instance directly,
        // while clipRect goes through the ObjectHelper helper.
        return super.matchesFields(other) &&
                ObjectHelper.areEqual(clipRect, other.clipRect) &&
                flags == other.flags &&
                colorPalette.equals(other.colorPalette);
    }

    @Override
    public boolean equals(final Object other)
    {
        if (ObjectHelper.areSame(null, other))
        {
            return false;
        }

        if (ObjectHelper.areSame(this, other))
        {
            return true;
        }

        if (ObjectHelper.getType(other) != ObjectHelper.getType(this))
        {
            return false;
        }

        return this.fieldsEqual((PaletteRecord) other);
    }

    @Override
    public int hashCode()
    {
        // Each field is mixed in by multiplying by 397 and then XORing it in. Null references
        // count as 0, and flags contributes only its low 32 bits.
        int hashCode = super.hashCode();
        hashCode *= 397;
        hashCode ^= clipRect != null ? clipRect.hashCode() : 0;
        hashCode *= 397;
        hashCode ^= (int) flags;
        hashCode *= 397;
        hashCode ^= colorPalette != null ? colorPalette.hashCode() : 0;
        return hashCode;
    }
}
