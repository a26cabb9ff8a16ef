package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.i.internal.graphics2.SortedList2;
import com.belvovio.editor.internal.components.ported.base.internal.cmap.CmapFormat2;
import com.belvovio.editor.internal.components.ported.base.internal.cmap.CmapFormat4;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Provides mapping from character values to glyph indexes.
 */
public class GlyphMapper {
    /**
     * charToGlyph maps a char to its output glyph index. glyphIdMap maps a font glyph index to the
     * output index it got on first use.
     */
    private final SortedList2 charToGlyph = new SortedList2();
    private final SortedList2 glyphIdMap = new SortedList2();
    private final FontFace font;
    private boolean subset;

    /**
     * Initializes a new instance of the GlyphMapper class.
     */
    public GlyphMapper(FontFace font, boolean full) {
        this(font, full, false);
    }

    /**
     * Initializes a new instance of the GlyphMapper class.
     */
    public GlyphMapper(FontFace font, boolean full, boolean subset) {
        this.font = font;
        this.subset = subset;
        // Symbol fonts and full mode load every cmap mapping up front. Otherwise mappings grow
        // lazily, and the 0xFFFF lookup makes whatever glyph getGlyphOrDefault gives for it take
        // output index 0, unless that glyph has zero width.
        if (font.isSymbolFont() || full) {
            this.initializeCharMap();
        } else {
            //Look up 0xFFFF to initialize the mapping.
            this.getGlyphIndex((char) 65535);
        }
    }

    /**
     * Retrieve glyph index for the character.
     *
     * @return Index of the glyph.
     */
    public final int getGlyphIndex(char ch) {
        int glyphIndex;
        Object cachedGlyphIndex = this.charToGlyph.get(ch);
        if (cachedGlyphIndex != null) {
            // A cache hit skips the width check, so chars loaded by initializeCharMap return the
            // font's own glyph index.
            glyphIndex = TypeHelper.cast(cachedGlyphIndex, int.class);
        } else {
            // This can throw when the font has neither a default glyph nor a space. A -1 result
            // below is not cached, so such a char repeats this lookup every time.
            Glyph glyph = this.font.getGlyphCollection().getGlyphOrDefault(ch);
            //Allow combined characters to have 0 advance width.
            if (glyph.getWidth() == 0 && (ch < '\u0300' || ch > '\u036F')) {
                //We don't allow 0 width unless it's an explicit 0 width char.
                //This is most likely NOT a character (like a carriage return)
                return -1;
            }
            //Now add the glyph to our output list, and increase the glyph Index accordingly.
            cachedGlyphIndex = this.glyphIdMap.get(glyph.getIndex());
            // Chars that share one font glyph reuse its output index, so that glyph is emitted
            // only once.
            if (cachedGlyphIndex != null) {
                glyphIndex = TypeHelper.cast(cachedGlyphIndex, int.class);
                this.charToGlyph.add(ch, glyphIndex);
            } else {
                // Output indexes are dense and follow the order of first use: the first new glyph
                // gets 0, the next 1, and so on.
                glyphIndex = (int) this.glyphIdMap.getCount();
                this.glyphIdMap.add(glyph.getIndex(), glyphIndex);
                this.charToGlyph.add(ch, glyphIndex);
            }
        }
        return glyphIndex;
    }

    /**
     * Write glyph mapping for the specified font to a stream.
     *
     * @param fullEmbedding A bool indicating whether full or subset of chars is going to be embedded.
     */
    public final void writeSubset(Stream strm, boolean fullEmbedding) {
        writeSubsetWithOptions(strm, fullEmbedding, false);
    }

    public final void writeSubsetWithOptions(Stream strm, boolean fullEmbedding, boolean tooLarge) {
        FontEntryParser parser = new FontEntryParser();
        // A subset symbol font goes through writeSymbolSubset, which receives neither the
        // collected maps nor fullEmbedding or tooLarge.
        if (this.font.isSymbolFont() && this.subset) {
            parser.writeSymbolSubset(this.font, strm);
        } else {
            parser.writeSubset(this.font, this.charToGlyph, this.glyphIdMap, strm, fullEmbedding, tooLarge);
        }
    }

    public final Hashtable2 buildGlyphCollection() {
        FontEntryParser parser = new FontEntryParser();
        return parser.buildReverseMap(this.font, this.glyphIdMap, this.font.getCharMapSource());
    }

    /**
     * Gets the map of chars to glyphs.
     *
     * @return A collection of mappings of the font characters to their indexes in the font file.
     */
    public final SortedList2 getCharToGlyphMap() {
        return this.charToGlyph;
    }

    /**
     * Gets the font.
     */
    public final FontFace getFont() {
        return this.font;
    }

    /**
     * Create initial character/glyph mappings.
     */
    private void initializeCharMap() {
        CmapFormat4 cmapFormat4 = TypeHelper.asType(this.font.getTables().getCmap(), CmapFormat4.class);
        if (cmapFormat4 != null) {
            // Each segment covers startCode..endCode inclusive. The int loop variable keeps an end
            // code of 0xFFFF from wrapping and looping forever.
            int segCount = (int) cmapFormat4.getSegmentCount();
            for (int i = 0; i < segCount; i++) {
                int startCode = cmapFormat4.getStartCodes()[i];
                int endCode = cmapFormat4.getEndCodes()[i];
                for (int c = startCode; c <= endCode; c++) {
                    char ch = (char) c;
                    Glyph glyph = this.font.getGlyphCollection().getGlyphOrDefault(ch);
                    // In this mode the values are font glyph indexes, and glyphIdMap stays empty.
                    charToGlyph.add(ch, glyph.getIndex());
                }
            }
        } else {
            CmapFormat2 cmapFormat2 = TypeHelper.asType(this.font.getTables().getCmap(), CmapFormat2.class);
            if (cmapFormat2 != null) {
                // The loop stops at 65534. With <= the char counter would wrap from 65535 to 0 and
                // never end.
                for (char i = 0; i < 65535; i++) {
                    int glyphIndex = cmapFormat2.getGlyphIndex(i);
                    charToGlyph.add(i, glyphIndex);
                }
            }
        }
    }
}
