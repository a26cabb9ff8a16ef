package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.binary.SortedPairList;
import com.belvovio.editor.internal.lib.shared.runtime.internal.cmap.CmapSubtable;
import com.belvovio.editor.internal.lib.shared.runtime.internal.cmap.CmapFormat4;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Character encoding information.
 */
public class CharGlyphMap
{
    
    private final SortedPairList charToGlyph = new SortedPairList();
    private final SortedPairList glyphIndexes = new SortedPairList();
    private final FontDescriptor font;
    private final boolean symbolEncoding;
    
    /**
     * Initializes a new instance of the {@link CharGlyphMap} class.
     *
     * @param font The font object face.
     * @param ignoreCmap Whether to load all character mappings from the font up front.
     * @param symbolEncoding Whether the font uses symbol encoding.
     */
    public CharGlyphMap(FontDescriptor font, boolean ignoreCmap, boolean symbolEncoding)
    {
        this.font = font;
        this.symbolEncoding = symbolEncoding;
        if (font.isOpenType() || ignoreCmap)
        {
            this.loadMappings();
        }
        else
        {
            // Look up U+FFFF first, before any other character.
            this.getGlyphIndex('\uffff');
        }
    }
    
    /**
     * Initializes a new instance of the {@link CharGlyphMap} class.
     *
     * @param font The font object face.
     * @param ignoreCmap Whether to load all character mappings from the font up front.
     */
    public CharGlyphMap(FontDescriptor font, boolean ignoreCmap)
    {
        this(font, ignoreCmap, false);
    }
    
    /**
     * Adds the identity glyph.
     *
     * @param glyphId Identificator of a glyph.
     */
    public final void addIdentityGlyph(int glyphId)
    {
        this.glyphIndexes.add(glyphId, Integer.valueOf(glyphId));
    }
    
    /**
     * Gets the character visual glyph index.
     *
     * @param ch Character code to be internally mapped to glyph index.
     * @return Glyph index in glyph 'visual' table, or -1 if no usable glyph exists.
     */
    public int getGlyphIndex(char ch)
    {
        Object val = this.charToGlyph.getValueForKey(ch);
        if (val != null)
        {
            return TypeHelper.unbox(val, int.class).intValue();
        }
        else
        {
            Glyph2 glyph = this.font.getCharMetrics().getGlyphOrDefault(ch);
            if ((glyph.getOutlineLength() == 0) && (ch < '\u0bb8'))
            {
                // An empty glyph outside the combining mark ranges counts as missing.
                if (((ch < '\u0300') || ((ch > '\u036f') && (ch < '\u0900')
                                             || (ch > '\u0954'))) == true)
                {
                    return -1;
                }
            }
            Object glyphIndex = this.glyphIndexes.getValueForKey(
                glyph.getGlyphIndex());
            if (glyphIndex != null)
            {
                val = glyphIndex;
            }
            else
            {
                int count = this.glyphIndexes.getCount();
                this.glyphIndexes.add(glyph.getGlyphIndex(), Integer.valueOf(
                    count));
                val = Integer.valueOf(count);
            }
            this.charToGlyph.add(ch, val);
            return TypeHelper.unbox(val, int.class).intValue();
        }
    }
    
    /**
     * Saves the char glyph map into the stream.
     *
     * @param stream The stream.
     * @param symbol Specifies the symbol encoding.
     */
    public void save(Stream stream, boolean symbol)
    {
        this.saveWithOptions(stream, symbol, false);
    }
    
    /**
     * Saves the char glyph map into the stream.
     *
     * @param stream The stream.
     * @param symbol Specifies the symbol encoding.
     * @param useOfficeLogic Option passed on to the cmap table writer.
     */
    public void saveWithOptions(Stream stream, boolean symbol,
                                boolean useOfficeLogic)
    {
        CmapTableWriter writer = new CmapTableWriter();
        if (this.font.isOpenType() && this.symbolEncoding)
        {
            writer.write(this.font, stream);
        }
        else
        {
            writer.write(this.font, this.charToGlyph, this.glyphIndexes,
                         stream, symbol, useOfficeLogic);
        }
    }
    
    /**
     * Registers a glyph by its glyph id (without a character) and returns its visual index, as
     * {@link #getGlyphIndex(char)} does for characters: a glyph seen before keeps its index, a new
     * one gets the next free index.
     *
     * @param glyphId Glyph id in the font.
     * @return Glyph index in the glyph 'visual' table.
     */
    public int add(int glyphId)
    {
        Object index = this.glyphIndexes.getValueForKey(glyphId);
        if (index != null)
        {
            return TypeHelper.unbox(index, int.class).intValue();
        }
        int count = this.glyphIndexes.getCount();
        this.glyphIndexes.add(glyphId, Integer.valueOf(count));
        return count;
    }

    /**
     * Registers a character; same as {@link #getGlyphIndex(char)}.
     *
     * @param ch Character code.
     * @return Glyph index in the glyph 'visual' table, or -1 if no usable glyph exists.
     */
    public int add(char ch)
    {
        return this.getGlyphIndex(ch);
    }

    /**
     * The glyph outlines of the registered glyphs keyed by visual index; same as
     * {@link #buildCharMap()}.
     */
    public Hashtable2 getOutlines()
    {
        return this.buildCharMap();
    }

    public Hashtable2 buildCharMap()
    {
        CmapTableWriter writer = new CmapTableWriter();
        return writer.buildMap(this.font, this.glyphIndexes,
                               this.font.getUnitsPerEm());
    }
    
    public SortedPairList getCharToGlyph()
    {
        return this.charToGlyph;
    }
    
    public FontDescriptor getFont()
    {
        return this.font;
    }
    
    private void loadMappings()
    {
        CmapFormat4 segs = TypeHelper.castTo(
            this.font.getOwner().findPreferredSubtable(), CmapFormat4.class);
        if (segs != null)
        {
            int segmentCount = segs.getSegmentCount();
            int[] startCodes = segs.getStartCodes();
            int[] endCodes = segs.getEndCodes();
            for (int i = 0; i < segmentCount; i++)
            {
                int s = startCodes[i];
                int e = endCodes[i];
                for (int c = s; c <= e; ++c)
                {
                    char charCode = (char) c;
                    Glyph2 glyph = this.font.getCharMetrics().getGlyphOrDefault(
                        charCode);
                    this.charToGlyph.add(charCode, Integer.valueOf(
                        glyph.getGlyphIndex()));
                }
            }
        }
        else
        {
            CmapSubtable lookup = TypeHelper.castTo(
                this.font.getOwner().findPreferredSubtable(),
                CmapSubtable.class);
            if (lookup != null)
            {
                for (char charCode2 = 0; charCode2 < '\uffff'; ++charCode2)
                {
                    int glyphIndex = lookup.getGlyphIndex(charCode2);
                    this.charToGlyph.add(charCode2, Integer.valueOf(glyphIndex));
                }
            }
        }
    }
}
