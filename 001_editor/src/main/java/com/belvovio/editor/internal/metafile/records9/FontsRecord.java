/*
 * Adds a font count and a single LogFont to a record copied from a source EmfRecord2, with both
 * set after construction. toString prints the two values under the labels IhFonts and Elw.
 * Equality checks the base fields, then compares the count by value and the LogFont through
 * ObjectHelper.areEqual. hashCode combines the same two fields.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.font3.LogFont;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FontsRecord extends AbstractRecord
{
    private long fontCount;
    private LogFont fontTable;

    public FontsRecord(final EmfRecord2 srcRecord)
    {
        super(srcRecord);
    }

    public final long getFontCount()
    {
        return fontCount;
    }

    public final void setFontCount(final long value)
    {
        this.fontCount = value;
    }

    public final LogFont getFontTable()
    {
        return fontTable;
    }

    public final void setFontTable(final LogFont value)
    {
        this.fontTable = value;
    }

    @Override
    public String toString()
    {
        // Position 1 of the array fills the IhFonts label and position 2 fills Elw. Reordering the
        // array changes which value each label shows.
        return StringHelper.format(
                "{0}, IhFonts: {1}, Elw: {2}",
                new Object[]{
                        super.toString(),
                        Long.valueOf(getFontCount()),
                        getFontTable()
                }
        );
    }

    protected final boolean fieldsEqual(final FontsRecord other)
    {
        // The count is stored separately and is not derived from fontTable, so both must match
        // independently for two records to be equal.
        return super.matchesFields(other) &&
                fontCount == other.fontCount &&
                ObjectHelper.areEqual(fontTable, other.fontTable);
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

        return this.fieldsEqual((FontsRecord) other);
    }

    @Override
    public int hashCode()
    {
        int hashCode = super.hashCode();
        hashCode *= 397;
        // The low 32 bits of fontCount are XORed in. A null fontTable adds 0 after the final
        // multiply by 397.
        hashCode ^= (int) fontCount;
        hashCode *= 397;
        hashCode ^= fontTable != null ? fontTable.hashCode() : 0;
        return hashCode;
    }
}
