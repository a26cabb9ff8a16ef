/*
 * Gives the glyphs a string uses new, consecutive ids in first-use order. charToGlyph caches each
 * character's new id, and glyphIdMap maps each original glyph index to its new id. getGlyphId
 * fills both, and FontMatcher reads them in collectGlyphs and matchGlyphs. For CFF fonts, or when
 * fallback is set, charToGlyph is instead prefilled with original glyph indices from the preferred
 * cmap subtable, and glyphIdMap starts empty.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap.HighByteCmap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap.SegmentCmap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.graphics2.SortedList2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class GlyphMapper
{

    private final SortedList2 charToGlyph;
    private final SortedList2 glyphIdMap;
    private final FontFile2 font;
    private final boolean useCache;

    public GlyphMapper(FontFile2 font, boolean fallback, boolean useCache)
    {
        charToGlyph = new SortedList2();
        glyphIdMap = new SortedList2();
        this.font = font;
        this.useCache = useCache;
        if (font.isCff() || fallback)
        {
            loadGlyphMappings();
        }
        else
        {
            // Registers the glyph of U+FFFF before any other, so it gets new id 0 unless it is
            // skipped as zero-width.
            getGlyphId('\uFFFF');
        }
    }

    public GlyphMapper(FontFile2 font, boolean fallback)
    {
        this(font, fallback, false);
    }

    /**
     * New ids are taken from glyphIdMap's count, so each entry added here also raises the id given
     * to the next new glyph.
     */
    public final void addCodePoint(int codePoint)
    {
        glyphIdMap.put(codePoint, Integer.valueOf(codePoint));
    }

    /**
     * Returns the new id, or -1 for a skipped zero-width glyph; -1 is not cached, so each such
     * call repeats the lookup. Example, after the constructor took id 0: 'A' with glyph index 36
     * gets 1, and any later character mapped to glyph 36 also gets 1.
     */
    public int getGlyphId(char c)
    {
        Object cached = charToGlyph.get(c);
        int glyphId;
        if (cached != null)
        {
            glyphId = TypeHelper.cast(cached, int.class).intValue();
        }
        else
        {
            Glyph glyph = font.getCmap().getGlyphOrDefault(c);
            if (glyph.getAdvanceWidth() == 0 &&
                (c < '\u0300' || c > '\u036F') &&
                (c < '\u0900' || c > '\u0954'))
            {
                // skip zero width glyphs outside the combining mark and Devanagari ranges
                return -1;
            }
            Object cachedId = glyphIdMap.get(glyph.getGlyphIndex());
            if (cachedId != null)
            {
                glyphId = TypeHelper.cast(cachedId, int.class).intValue();
            }
            else
            {
                // Ids stay dense while glyphIdMap is filled only here, because the count before
                // insertion is the next unused id.
                glyphId = glyphIdMap.getCount();
                glyphIdMap.put(glyph.getGlyphIndex(), Integer.valueOf(glyphId));
            }
            charToGlyph.put(c, Integer.valueOf(glyphId));
        }
        return glyphId;
    }

    public void collectGlyphs(Stream2 stream, boolean bigEndian)
    {
        collectGlyphs(stream, bigEndian, false);
    }

    /**
     * CFF fonts with useCache set are matched from the stream alone. All others pass both maps
     * with the byte order and the strict flag, which the two-argument overload sets to false.
     */
    public void collectGlyphs(Stream2 stream, boolean bigEndian, boolean strict)
    {
        FontMatcher matcher = new FontMatcher();
        if (font.isCff() && useCache)
        {
            matcher.match(font, stream);
        }
        else
        {
            matcher.match(font, charToGlyph, glyphIdMap, stream, bigEndian, strict);
        }
    }

    /**
     * FontFile2.getMaxGlyphIndex reads the result as a map from new glyph id to GlyphPathBuilder.
     */
    public AttributeMap matchGlyphs()
    {
        return new FontMatcher().match(font, glyphIdMap, font.getUnitsPerEm());
    }

    public SortedList2 getCharToGlyph()
    {
        return charToGlyph;
    }

    public FontFile2 getFont()
    {
        return font;
    }

    /**
     * Subtables of any other type leave charToGlyph empty.
     */
    private void loadGlyphMappings()
    {
        SegmentCmap segments = TypeHelper.as(font.getFontHeader().getPreferredSubtable(), SegmentCmap.class);
        if (segments != null)
        {
            int count = segments.getSegmentCount();
            int[] startCodes = segments.getStartCodes();
            int[] endCodes = segments.getEndCodes();
            for (int i = 0; i < count; i++)
            {
                int start = startCodes[i];
                int end = endCodes[i];
                // Each segment includes its end code; the char cast keeps only the low 16 bits of
                // the code.
                for (int code = start; code <= end; code++)
                {
                    char c = (char)code;
                    Glyph glyph = font.getCmap().getGlyphOrDefault(c);
                    charToGlyph.put(c, Integer.valueOf(glyph.getGlyphIndex()));
                }
            }
        }
        else
        {
            HighByteCmap highByte = TypeHelper.as(font.getFontHeader().getPreferredSubtable(), HighByteCmap.class);
            if (highByte != null)
            {
                // Stopping before U+FFFF also keeps the char counter from wrapping to 0 and
                // looping forever.
                for (char c = 0; c < '\uFFFF'; c++)
                {
                    int glyphIndex = highByte.getGlyphIndex(c);
                    charToGlyph.put(c, Integer.valueOf(glyphIndex));
                }
            }
        }
    }
}
