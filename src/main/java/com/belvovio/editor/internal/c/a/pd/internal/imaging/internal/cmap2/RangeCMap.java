/*
 * Maps one contiguous run of character codes to glyphs. readTable skips two 32-bit header words,
 * reads the first code and the code count, checks the count against the remaining bytes, then
 * loads one 16-bit glyph per code. getGlyphIndex indexes that array by symbol minus firstCode, and
 * buildCharMap walks the range and records an entry with metrics for each nonzero glyph.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap.CmapSubtable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.CharacterMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.CmapEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.CmapTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.HorizontalMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.LongHorMetric;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font.OpenTypeTable;
import com.belvovio.editor.internal.imaging.internal.fonts.DataReader;

public class RangeCMap extends CmapSubtable
{
    private int[] glyphs;
    private long codeCount;
    private long firstCode;

    public RangeCMap(int platformId, int encodingId, OpenTypeTable table)
    {
        super(platformId, encodingId, table);
    }

    @Override
    public void readTable(DataReader reader)
    {
        // skip two header fields
        reader.readUInt32();
        reader.readUInt32();

        this.firstCode = (long)reader.readUInt32();
        this.codeCount = (long)reader.readUInt32();

        final long entryCount = this.codeCount & 0xFFFFFFFFL;
        final long remainingBytes = reader.getStream().getLength() - reader.getStream().getPosition();
        // Rejects a count that cannot fit in an int or needs more than the remaining bytes at two
        // bytes per entry: 100 remaining bytes allow at most 50 entries. It throws before any
        // allocation.
        if (entryCount > Integer.MAX_VALUE || entryCount > remainingBytes / 2)
        {
            throw new IllegalArgumentException("Invalid cmap code count: " + entryCount);
        }
        
        glyphs = new int[(int)entryCount]; //glyphs indices for every index in code table
        
        for (int i = 0; i < (this.codeCount & 0xFFFFFFFFL); i++)
        {
            glyphs[i] = reader.readUInt16();
        }

        super.readTable(reader);
    }

    @Override
    public int getGlyphIndex(char symbol)
    {
        int result = 0;

        // With firstCode 32 and count 3, codes 32 to 34 map to glyphs[0] to glyphs[2], and every
        // other code gives 0.
        if (symbol >= (this.firstCode & 0xFFFFFFFFL) && (symbol < ((this.firstCode & 0xFFFFFFFFL) + (this.codeCount & 0xFFFFFFFFL) & 0xFFFFFFFFL)))
        {
            result = glyphs[(int)(symbol - (this.firstCode & 0xFFFFFFFFL))] & 0x0000FFFF;
        }
        
        return result;
    }
   
    @Override
    public CharacterMap buildCharMap(HorizontalMetrics metrics)
    {
        CharacterMap mapper = new CharacterMap(((CmapTable)this.getSourceTable()).hasWindowsSymbol());

        // The bound is inclusive, so the last symbol tried equals firstCode+codeCount; that symbol
        // is outside the range, gets 0 and is skipped.
        for (char symbol = (char) this.firstCode; symbol <= ((this.firstCode & 0xFFFFFFFFL) + (this.codeCount & 0xFFFFFFFFL) & 0xFFFFFFFFL); symbol++)
        {
            int glyphIndex = getGlyphIndex(symbol);

            // Glyph 0 means unmapped, so no entry is added for it.
            if (glyphIndex != 0x00)
            {
                final LongHorMetric metric = metrics.getMetric(glyphIndex).copy();

                final CmapEntry entry = new CmapEntry(symbol, glyphIndex, metric.advanceWidth & 0xFFFF, metric.leftSideBearing);
                mapper.addGlyph(entry);

                if (entry.getGlyphIndex() == 0)
                {
                    mapper.setDefaultGlyph(entry);
                }
            }
        }
        return mapper;
    }
}
