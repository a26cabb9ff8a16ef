/*
 * Serves a TrueTypeFont's bytes as ByteStreams: the whole program comes from the FontFile metrics,
 * and single glyph records are fetched on demand through a cache. The glyph map is the same object
 * the font fills in addEntry, so entries added later are visible here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * TrueType font implementation.
 */
class TrueTypeFontSource
        extends FontProgram {
    private TrueTypeFont font;
    private ByteStream defaultTable;
    private Dictionary<Integer, ByteStream> tableCache;
    private Dictionary<Integer, TrueTypeFont.TableEntry> glyphEntries =
            null;

    public TrueTypeFontSource(TrueTypeFont font, EditableFont editableFont, FontTableSource source) {
        super(null, editableFont, source);
        this.font = font;
        // The font's metrics must be a FontFile; any other FontInfo makes this cast fail.
        this.defaultTable =
                new MemoryByteStream(((TrueTypeFont.FontFile) font.getMetrics()).getData());
        // The initial capacity is sized to the glyph count.
        this.tableCache = new Dictionary<Integer, ByteStream>(
                font.getGlyphsByCode().size());
        this.glyphEntries = font.getGlyphsByCode();
    }

    @Override
    public ByteStream getDefaultTable() {
        return this.defaultTable;
    }

    @Override
    public ByteStream getTable(int offset) {
        // Looks in the cache first, then in the glyph map. addEntry keys that map by glyph index
        // and fills it only with GlyphEntry values, so the cast holds for entries added that way.
        // An unknown key returns null and is not cached.
        if (tableCache.containsKey(offset))
            return tableCache.get_Item(offset);

        MemoryByteStream stream = null;

        if (glyphEntries.containsKey(offset)) {
            TrueTypeFont.GlyphEntry ge =
                    (TrueTypeFont.GlyphEntry) glyphEntries.get_Item(offset);
            stream = new MemoryByteStream(ge.getData());
            tableCache.set_Item(offset, stream);
        }

        return stream;
    }

    @Override
    public FontFormat getFormat() {
        return FontFormat.Pcl;
    }
}
