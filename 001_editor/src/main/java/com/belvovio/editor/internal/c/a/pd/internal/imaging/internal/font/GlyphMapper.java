/*
 * Gives ids to the glyphs a caller asks for and hands the resulting maps to FontSourceReader for
 * output. getGlyphIndex maps each character to an id taken from glyphIndexMap.nextId(), and every
 * character that resolves to the same font glyph shares that id. It records font glyph to id in
 * glyphIndexMap and character to id in charToGlyphMap. For OpenType fonts, or when diacritics are
 * ignored, the constructor instead fills charToGlyphMap from the font's cmap table with raw glyph
 * indices. The render methods pass these maps along, except for OpenType fonts with otfRendering,
 * which load the font without them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap2.CompositeCMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmap2.SegmentRangeTable;
import com.belvovio.editor.internal.imaging.internal.fonts.IntMap;
import com.belvovio.editor.internal.io.streams.Stream2;

public class GlyphMapper {

    /**
     * Maps each character to its id. It is filled either lazily by getGlyphIndex or all at once by
     * loadCharMap.
     */
    private final IntMap charToGlyphMap = new IntMap();
    /**
     * Maps each font glyph index to the id given out by nextId. loadCharMap never writes to it.
     */
    private final IntMap glyphIndexMap = new IntMap();
    private final FontInfo2 font;
    private boolean otfRendering;

    public GlyphMapper(FontInfo2 font, boolean ignoreDiacritics) {
        this(font, ignoreDiacritics, false);
    }

    public GlyphMapper(FontInfo2 font, boolean ignoreDiacritics, boolean otfRendering) {
        this.font = font;
        this.otfRendering = otfRendering;

        // Only a non-OpenType font with diacritics kept takes the lazy path, and there the
        // fallback character is registered before any other.
        if (!font.isOtf() && !ignoreDiacritics) {
            // add the fallback character to list
            this.getGlyphIndex((char) 65535);
        } else {
            // for Open Type we build the char map
            loadCharMap();
        }
    }

    public final int getGlyphIndex(char character) {
        int g;
        final Object glyph = this.charToGlyphMap.get(character);
        if (glyph != null) {
            // we have seen this character
            g = TypeHelper.<Integer>castTo(glyph, int.class);
        } else {
            final CmapEntry cmapEntry = this.font.getGlyphs().findEntry(character);
            // Category 0 means no glyph, except that characters U+0300 to U+036F, the combining
            // diacritical marks, are kept anyway. A skipped character is not cached, so each call
            // looks it up again.
            if ((cmapEntry.getCategory() == 0) && ((character < '\u0300') || (character > '\u036f'))) {
                // no glyph; skip character
                return -1;
            }
            // check whether we have added the glyph to map
            final Object glyphObject = this.glyphIndexMap.get(cmapEntry.getGlyphIndex());
            // For example, if two characters both resolve to font glyph 36, the first gets a fresh
            // id from nextId and the second reuses it through glyphIndexMap.
            if (glyphObject != null) {
                // We've seen the glyph; We only need to add the character to the map.
                g = TypeHelper.<Integer>castTo(glyphObject, int.class);
                this.charToGlyphMap.put(character, g);
            } else {
                // glyph and character are new
                g = this.glyphIndexMap.nextId();
                this.glyphIndexMap.put(cmapEntry.getGlyphIndex(), g);
                this.charToGlyphMap.put(character, g);
            }
        }
        return g;
    }

    public final void render(Stream2 stream, boolean renderSubr) {
        renderWithOptions(stream, renderSubr, false);
    }

    public final void renderWithOptions(Stream2 stream, boolean renderSubr, boolean extractJustGlyphs) {
        FontSourceReader sourceReader = new FontSourceReader();
        // The OpenType path needs both an OpenType font and otfRendering. Every other case passes
        // the maps, so getGlyphIndex calls must come before rendering.
        if (this.font.isOtf() && this.otfRendering) {
            sourceReader.load(this.font, stream);
        } else {
            sourceReader.load(this.font, this.charToGlyphMap, this.glyphIndexMap, stream, renderSubr, extractJustGlyphs);
        }
    }

    public final AttributeMap extractGlyphs() {
        // Uses only glyphIndexMap, so the result covers glyphs reached through getGlyphIndex, not
        // those filled in by loadCharMap.
        return new FontSourceReader().extract(this.font, this.glyphIndexMap, this.font.getAscender());
    }

    public final IntMap getCharToGlyphMap() {
        return this.charToGlyphMap;
    }

    public final FontInfo2 getFont() {
        return this.font;
    }

    private void loadCharMap() {
        // The segment-range table is tried first, and the composite table only when that cast
        // yields null. If neither yields a table, the map stays empty.
        final SegmentRangeTable segmentCMap = TypeHelper.<SegmentRangeTable>cast(this.font.getCmap().getTable(), SegmentRangeTable.class);
        if (segmentCMap != null) {
            final int count = segmentCMap.getCount();
            for (int i = 0; i < count; i++) {
                final int startCode = segmentCMap.getStartCodes()[i];
                final int endCode = segmentCMap.getEndCodes()[i];
                // Ranges are inclusive, so start 0x41 and end 0x43 add three characters.
                for (int c = startCode; c <= endCode; c++) {
                    final char character = (char) c;
                    final CmapEntry cmapEntry = this.font.getGlyphs().findEntry(character);
                    this.charToGlyphMap.put(character, cmapEntry.getGlyphIndex());
                }
            }
        } else {
            final CompositeCMap compositeCMap = TypeHelper.<CompositeCMap>cast(this.font.getCmap().getTable(), CompositeCMap.class);
            if (compositeCMap != null) {
                // The loop stops before 65535, so character 65535 is never added on this path.
                for (char c = 0; c < 65535; c++) {
                    final int glyph = compositeCMap.getGlyphIndex(c);
                    this.charToGlyphMap.put(c, glyph);
                }
            }
        }
    }

}
