/*
 * Maps a contiguous run of 16-bit character codes to glyph ids read from a font cmap subtable, and
 * turns that mapping into a GlyphMap with horizontal metrics. read must run before getGlyphIndex
 * or buildTable, because it fills startCode, glyphCount and glyphIds. buildTable then calls
 * getGlyphIndex for each code in the run and looks up metrics for every nonzero glyph.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.Glyph;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.CmapTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.HorizontalMetric;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.HorizontalMetricsTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.GlyphMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.TrueTypeTable;

public class UnicodeCharMap extends CharMap
{
    private int /*UInt16*/ startCode;
    private int /*UInt16*/ glyphCount;
    private int /*UInt16*/[] glyphIds;

    /**
     * Defaults the platform id to 3 and the encoding id to 1.
     */
    public UnicodeCharMap(TrueTypeTable data)
    {
        super(3, 1, data);
    }

    public UnicodeCharMap(int /*UInt16*/ platformId, int /*UInt16*/ encodingId, TrueTypeTable data)
    {
        super(platformId, encodingId, data);
    }

    @Override
    public void read(EndianReader reader)
    {
        // the first two header values are not used here
        reader.readIntRaw();
        reader.readIntRaw();
        // The reads come in a fixed order: startCode, then the count, then exactly that many glyph
        // ids.
        startCode = reader.readIntRaw();
        this.glyphCount = reader.readIntRaw();
        this.glyphIds = new int[this.glyphCount];

        for (int i = 0; i < this.glyphCount; i++)
        {
            this.glyphIds[i] = reader.readIntRaw();
        }

        super.read(reader);
    }

    @Override
    public int getGlyphIndex(char c)
    {
        // A code inside [startCode, startCode + glyphCount) indexes glyphIds by its offset. For
        // startCode 0x20 with three ids, 0x21 returns glyphIds[1] and 0x23 returns 0, the same
        // value returned for any code outside the run.
        if ((c >= startCode) && (c < ((startCode + glyphCount) & 0xffff)))
        {
            return glyphIds[c - startCode];
        }

        return 0;
    }

    @Override
    public GlyphMap buildTable(HorizontalMetricsTable metrics)
    {
        GlyphMap glyphMap = new GlyphMap(((CmapTable)getData()).hasWindowsSymbolSubtable());
        // The bound is inclusive, so the code one past the run is also visited; getGlyphIndex
        // returns 0 for it and the check below skips it.
        for (char c = (char) this.startCode; c <= ((this.startCode + this.glyphCount) & 0xffff); c++)
        {
            int glyphIndex = this.getGlyphIndex(c);
            if (glyphIndex != 0)
            {
                HorizontalMetric metric = metrics.get(glyphIndex);
                Glyph glyph = new Glyph(c, glyphIndex, metric.getAdvanceWidth(), metric.getLeftSideBearing());
                glyphMap.addGlyph(glyph);
                if (glyph.getGlyphIndex() == 0)
                    glyphMap.setDefaultGlyph(glyph);
            }
        }

        return glyphMap;
    }
}
