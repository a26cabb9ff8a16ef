/*
 * Base class for a font character map. It keeps the platform and encoding ids and the table the
 * map came from. It gives empty defaults for reading, building a glyph table and glyph lookup,
 * which subclasses override. It also encodes a single character for the map, choosing Big5 bytes
 * when the ids are platform 3 with encoding 4.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.TrueTypeTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.HorizontalMetricsTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.GlyphMap;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

public class CharMap
{
    private int /*UInt16*/ platformId;
    private int /*UInt16*/ encodingId;
    private TrueTypeTable data;

    public CharMap(TrueTypeTable data)
    {
        this.data = data;
    }

    public CharMap(int /*UInt16*/ platformId, int /*UInt16*/ encodingId, TrueTypeTable data) 
    {
        this(data);
        this.platformId = platformId;
        this.encodingId = encodingId;
    }

    /**
     * UnicodeCharMap casts this result to CmapTable when it builds its glyph map.
     */
    TrueTypeTable getData()
    {
        return this.data;
    }

    public int /*UInt16*/ getPlatformId()
    {
        return this.platformId;
    }
    public void setPlatformId(int /*UInt16*/ value)
    {
        this.platformId = value;
    }

    public int /*UInt16*/ getEncodingId()
    {
        return this.encodingId;
    }
    public void setEncodingId(int /*UInt16*/ value)
    {
        this.encodingId = value;
    }

    public void read(EndianReader reader)
    {
    }

    public void readExtra(EndianWriter reader)
    {
    }

    void setIds(int /*UInt16*/ platformId, int /*UInt16*/ encodingId)
    {
    }

    /**
     * The base version returns null, so a caller needs a subclass that overrides this method to
     * get a table.
     */
    public GlyphMap buildTable(HorizontalMetricsTable metrics)
    {
        return null;
    }

    boolean isNotBig5()
    {
        // Only the low 16 bits of each id are compared, so the ids act as unsigned 16-bit values.
        // The result is false only for platform 3 with encoding 4.
        return (this.platformId & 0xffff) != 3 || (this.encodingId & 0xffff) != 4;
    }

    byte[] encodeChar(char c)
    {
        // This uses the same test as isNotBig5. The character is turned into Unicode bytes, which
        // TextEncoding then converts to Big5.
        if ((this.platformId & 0xffff) == 3 && (this.encodingId & 0xffff) == 4)
        {
            TextEncoding big5 = TextEncoding.getEncoding("big5");
            byte[] bytes = TextEncoding.getUnicode().getBytes(new char[]{c});
            return TextEncoding.convert(TextEncoding.getUnicode(), big5, bytes);
        }

        // Every other map encodes the char as the two bytes of its 16-bit value, in
        // BitConverter2's byte order.
        return BitConverter2.getBytes((short)c);
    }

    /**
     * The default maps every character to glyph 0.
     */
    public int getGlyphIndex(char c)
    {
        return 0;
    }
}
