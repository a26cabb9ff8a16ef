/*
 * Parses a 'cmap' format 0 subtable. After skipping the length and language words, it reads 256
 * one-byte glyph ids, one for each code 0 to 255. getGlyphIndex returns that byte as unsigned for
 * codes in range and 0 otherwise. buildCharMap walks codes 0 to 255 and adds an entry with
 * horizontal metrics for each nonzero glyph.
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

/// <summary>
/// 'cmap' format 0
/// </summary>
public class SingleByteCMap extends CmapSubtable
{
    private byte[] glyphTable;

    public SingleByteCMap(int platformId, int encodingId, OpenTypeTable table)
    {
        super(platformId, encodingId, table);
    }

    @Override
    public void readTable(DataReader reader)
    {
        /*length*/
        reader.readUInt16();

        /*language*/
        reader.readUInt16();

        // A fixed 256-byte table gives every code from 0 to 255 a slot.
        this.glyphTable = new byte[256];
        for (int i = 0; i < glyphTable.length; i++)
        {
            this.glyphTable[i] = reader.readByte();
        }

        super.readTable(reader);
    }

    @Override
    public int getGlyphIndex(char symbol)
    {
        int result = 0;
        
        // Chars above 255 fall outside the table and map to 0.
        if (symbol >= 0 && symbol <= 255)
        {
            // The unsigned conversion makes byte 0xC8 read as 200 and not -56.
            result = Byte.toUnsignedInt(glyphTable[symbol]);
        }
        
        return result;
    }

    @Override
    public CharacterMap buildCharMap(HorizontalMetrics metrics)
    {
        CharacterMap CharacterMap = new CharacterMap(((CmapTable)this.getSourceTable()).hasWindowsSymbol());
        
        // The loop stops at 255, well inside the char range, so it cannot wrap.
        for (char symbol = 0; symbol <= 255; symbol++)
        {
            int glyphIndex = getGlyphIndex(symbol);
            if (glyphIndex != 0x00)
            {
                // The advance width is masked to unsigned before the entry is built.
                LongHorMetric metric = metrics.getMetric(glyphIndex).copy();
                CmapEntry cme = new CmapEntry(symbol, glyphIndex, metric.advanceWidth & 0xFFFF, metric.leftSideBearing);
                CharacterMap.addGlyph(cme);

                if (cme.getGlyphIndex() == 0)
                {
                    CharacterMap.setDefaultGlyph(cme);
                }
            }
        }
        return CharacterMap;
    }
}
