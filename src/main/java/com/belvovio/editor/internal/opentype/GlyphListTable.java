/*
 * Reads a glyph list at its offset: a 16-bit format wrapped in SmallInt, a count, then 16-bit
 * glyph ids. getCount masks the count to 16 bits, and getGlyphIdArray copies the ids into an int
 * array.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ArrayHelper2;

public class GlyphListTable extends OpenTypeTable
{
    private ValueObject format;
    private int count;
    private List<Integer> glyphIds = new List<Integer>();

    public GlyphListTable(long offset, long length)
    {
        super(offset, length);
    }

    /**
     * Count
     *
     */
    public final int getCount()
    {
        return count & 0xFFFF;
    }

    /**
     * array of glyphIds
     *
     */
    public final int[] getGlyphIdArray()
    {
        return ArrayHelper2.toIntArray(glyphIds);
    }

    /**
     * format identifier
     *
     */
    public final ValueObject getFormat()
    {
        return format;
    }

    /**
     * loads the table
     *
     */
    @Override
    public void load(FontDataReader reader)
    {
        // Ids are appended to glyphIds without clearing it first, so calling load again adds to
        // the ids already read.
        reader.seek(offset & 0xFFFFFFFFL);
        format = new SmallInt(reader.readUInt16() & 0xFFFF);
        count = reader.readUInt16();
        for (int i = 0; i < (count & 0xFFFF) - 1; i++)
        {
            glyphIds.addItem(reader.readUInt16());
        }
    }
}
