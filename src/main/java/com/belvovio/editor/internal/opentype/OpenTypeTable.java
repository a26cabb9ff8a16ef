/*
 * Base for tables located by an offset in font data. Subclasses implement load; the static helpers
 * read tag-to-offset lists and counted 16-bit arrays, and refuse to load a table at offset zero.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public abstract class OpenTypeTable
{
    protected long offset;
    
    protected OpenTypeTable(final long offset) {
        this.offset = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toUnsignedLong(offset, 11);
    }
    
    /**
     * The table offset is added to absoluteOffset, so 100 and 20 give 120. A zero table offset is
     * rejected with FontStateException.
     */
    protected OpenTypeTable(final long absoluteOffset, final long tableOffset) {
        if (tableOffset != 0L) {
            this.offset = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toUnsignedLong(absoluteOffset + tableOffset, 11);
            return;
        }
        throw new FontStateException("Trying to load table with zero offset");
    }
    
    public final long getOffset() {
        return this.offset;
    }
    
    public abstract void load(final FontDataReader p0);
    
    /**
     * Reads count records, each a four-character ASCII tag followed by a 16-bit offset, in stream
     * order.
     */
    static Dictionary<String, Long> readTagOffsets(final int count, final FontDataReader reader) {
        final Dictionary<String, Long> fontTables = new Dictionary<String, Long>();
        for (int i = 0; i < count; ++i) {
            fontTables.addItem(reader.readAscii(4), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toLong(reader.readUInt16(), 8));
        }
        return fontTables;
    }
    
    /**
     * A 16-bit count from 0 to 65535 is followed by that many 16-bit values; a count of 0 gives an
     * empty list.
     */
    static List<Integer> readIntArray(final FontDataReader reader) {
        final int count = reader.readUInt16();
        final List<Integer> result = new List<Integer>(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(count, 8));
        for (int i = 0; i < com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toUnsignedInt(count, 8); ++i) {
            result.addItem(reader.readUInt16());
        }
        return result;
    }
    
    /**
     * Checks the stored offset before calling load, so a table never reads from offset zero, and
     * returns the same table so calls can be chained.
     */
    static <T extends OpenTypeTable> T readTable(final T table, final FontDataReader reader) {
        if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toUnsignedLong(table.getOffset(), 10) == 0L) {
            throw new FontStateException("Trying to load table with zero offset");
        }
        table.load(reader);
        return table;
    }
}
