/*
 * Reads and rebuilds a glyph location table, the list of byte offsets that mark where each glyph's
 * data starts and ends. The table reads glyphCount + 1 offsets, either as 16-bit words doubled
 * (format 0) or as 32-bit values (any other format). A glyph's length is the gap between
 * neighbouring offsets. The builder must get setNumGlyphs before loadOffsets parses data; it
 * copies the offsets into a list through the table's iterator and writes them back in its own
 * chosen format.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables3;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.fontdata.FontParser;
import com.belvovio.editor.internal.c.a.s.internal.fontdata.FontWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.enumeration.Enumerator;
import com.belvovio.editor.internal.c.a.s.internal.tables.FontTable;
import com.belvovio.editor.internal.c.a.s.internal.tables.ResourceContext;
import com.belvovio.editor.internal.c.a.s.internal.tables.Table;

public class LocaTable extends Table {
    public static class LocaTableBuilder extends Table.Builder {
        public static LocaTableBuilder create(ResourceContext context, FontWriter buffer)
        {
            return new LocaTableBuilder(context, buffer);
        }
        /**
         * Byte offsets, null until loaded, which is what isLoaded reports; a list of n + 1 entries
         * describes n glyphs.
         */
        private List<Integer> offsets;
        /**
         * 1 means 32-bit offsets and any other value means halved 16-bit offsets; note that the
         * table itself tests for 0 instead.
         */
        private int formatVersion;
        /**
         * -1 means unset, and loadOffsets refuses to parse while it is negative.
         */
        private int numGlyphs;
        private LocaTableBuilder(ResourceContext context, FontWriter buffer)
        {
            super(context, buffer);
            this.formatVersion = 1;
            this.numGlyphs = -1;
        }
        private void loadOffsets(FontParser parser)
        {
            // Emptying the list first means a repeated load replaces the old offsets instead of
            // appending to them.
            reset(false);
            if (offsets == null)
            {
                offsets = new List<Integer>();
            }

            if (parser != null)
            {
                if (numGlyphs < 0)
                {
                    throw new InvalidOperationException("numglyphs not set on LocaTable Builder.");
                }

                // A temporary table over the parsed bytes yields glyphCount + 1 offsets, each cast
                // to int and appended in order.
                Enumerator iter = new LocaTable(getContext(), parser, formatVersion, numGlyphs).offsetIterator();
                while (iter.hasNext())
                {
                    offsets.addItem(TypeHelper.cast(iter.next(), int.class));
                }
            }
        }
        /**
         * Empties the offsets list; when isDisposing is true it also drops the list so that
         * isLoaded turns false, and in both cases it then calls clearCache(false).
         */
        private void reset(boolean isDisposing)
        {
            if (offsets != null)
            {
                offsets.clear();
            }

            if (isDisposing)
            {
                offsets = null;
            }

            clearCache(false);
        }
        public final void setOffsetFormat(int value)
        {
            formatVersion = value;
        }
        public final void setNumGlyphs(int value)
        {
            numGlyphs = value;
        }
        @Override
        protected FontTable createTable(FontParser parser)
        {
            return new LocaTable(getContext(), parser, formatVersion, numGlyphs);
        }

        @Override
        protected void refresh()
        {
            // A dirty builder discards its list, while a clean one only empties it.
            reset(isDirty());
        }

        @Override
        public int getDataSize()
        {
            // Four bytes per offset in format 1 and two otherwise, so 11 offsets give 44 or 22
            // bytes.
            int retval = 0;
            if (offsets == null)
            {
                retval = 0;
            }
            else if (formatVersion == 1)
            {
                retval = (offsets.size() * 4);
            }
            else
            {
                retval = (offsets.size() * 2);
            }
            return retval;
        }

        @Override
        public boolean isLoaded()
        {
            return offsets != null;
        }

        @Override
        public int writeTo(FontWriter xbuffer)
        {
            int retval = 0;
            for (int offset : offsets)
            {
                if (formatVersion == 1)
                {
                    // retval doubles as the write position, so each value lands right after the
                    // previous one; this relies on the write calls returning the bytes they wrote.
                    retval += xbuffer.writeUInt32(retval, (long) offset);
                }
                else
                {
                    // The short form stores half the byte offset, so offset 300 is written as 150,
                    // and an odd offset loses its low bit.
                    retval += xbuffer.writeUInt16(retval, offset / 2);
                }
            }

            // One less than the offset count, so the glyph count stays in step with what was just
            // written.
            numGlyphs = offsets.size() - 1;
            return retval;
        }
    }
    private static class LocaOffsetIterator implements Enumerator {
        private int index;
        private LocaTable table;
        public LocaOffsetIterator(LocaTable table)
        {
            this.table = table;
        }

        @Override
        public final boolean hasNext()
        {
            boolean retval = false;
            // Runs up to and including glyphCount, because n glyphs need n + 1 offsets; with
            // glyphCount 3 it yields indexes 0 to 3.
            if (index <= table.glyphCount)
            {
                retval = true;
            }
            return retval;
        }

        @Override
        public final Object next()
        {
            return table.getOffsetAt(index++);
        }
    }

    /**
     * 0 selects halved 16-bit offsets, and anything else selects 32-bit ones.
     */
    private int offsetFormat;
    private int glyphCount;

    private LocaTable(ResourceContext context, FontParser initialData, int offsetFormat, int glyphCount)
    {
        super(context, initialData);
        this.offsetFormat = offsetFormat;
        this.glyphCount = glyphCount;
    }
    public final int getGlyphCount()
    {
        return glyphCount;
    }
    public final int getGlyphOffset(int glyphId)
    {
        // Only ids 0 to glyphCount - 1 are valid here, even though getOffsetAt also accepts
        // glyphCount itself for the end offset.
        if ((glyphId < 0) || (glyphId >= glyphCount))
        {
            throw new IndexOutOfRangeException("Glyph ID is out of bounds.");
        }

        return (getOffsetAt(glyphId));
    }
    public final int getGlyphLength(int glyphId)
    {
        if ((glyphId < 0) || (glyphId >= glyphCount))
        {
            throw new IndexOutOfRangeException("Glyph ID is out of bounds.");
        }

        // Length is the next offset minus this one; for example, offsets 120 and 168 give 48
        // bytes, and equal offsets give 0 for an empty glyph.
        return (getOffsetAt(glyphId + 1) - getOffsetAt(glyphId));
    }
    public final int getOffsetAt(int index)
    {
        // index == glyphCount is allowed so the final end offset can be read; negative indexes are
        // not checked here.
        if (index > glyphCount)
        {
            throw new IndexOutOfRangeException();
        }

        int offset = 0;
        if (offsetFormat == 0)
        {
            // short format stores offsets divided by two
            offset = (data.readUInt16(index * 2) * 2);
        }
        else
        {
            offset = data.readUInt32(index * 4);
        }

        return offset;
    }
    public final Enumerator offsetIterator()
    {
        return new LocaOffsetIterator(this);
    }
}
