/*
 * Maps character codes to glyph indexes for a font subset and passes both maps to SubsetWriter.
 * glyphCache maps codes to indexes, and codeCache maps the font's glyph ids to indexes. mapGlyph
 * fills both lazily, while the constructor can preload glyphCache from the cmap ranges. With
 * ignoreUndefined off, indexes are handed out densely in first-use order; with it on, the font's
 * own glyph id is the index.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.support.internal.ExceptionLogger;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

public class GlyphIdMapper
{
    /**
     * Maps codes to indexes; entries made by populateCaches hold glyph ids and leave codeCache
     * empty.
     */
    private final IntObjectMap glyphCache;
    private final IntObjectMap codeCache;
    private final Evaluable font;
    private final boolean ignoreUndefined;

    public GlyphIdMapper(final Evaluable font, final boolean preloadAll, final boolean ignoreUndefined) {
        super();
        this.glyphCache = new IntObjectMap();
        this.codeCache = new IntObjectMap();
        this.font = font;
        this.ignoreUndefined = ignoreUndefined;
        if (preloadAll) {
            this.populateCaches();
        }
        else {
            // Maps code 65535 first, so with ignoreUndefined off its glyph takes index 0 and later
            // glyphs are numbered from 1.
            this.mapGlyph(65535);
        }
    }

    public int mapGlyph(final int code) {
        final Object cached = this.glyphCache.get(code);
        int index;
        if (cached != null) {
            index = (int)cached;
        }
        else {
            final GlyphInfo glyph = this.font.getCharacterMap().getGlyph(code);
            // Codes with a zero-length glyph get -1 and are not cached, so they are looked up
            // again on every call.
            if (this.ignoreUndefined && glyph.getLength() == 0) {
                return -1;
            }
            final Object mapped = this.codeCache.get(glyph.getGlyphId());
            if (mapped != null) {
                index = (int)mapped;
                this.glyphCache.put(code, Integer.valueOf(index));
            }
            else {
                // For example, with 65535 at 0, codes mapping to glyph ids 36, 37 and then 36
                // again get 1, 2 and 1; the repeat is found in codeCache.
                index = (this.ignoreUndefined ? glyph.getGlyphId() : this.codeCache.size());
                this.codeCache.put(glyph.getGlyphId(), Integer.valueOf(index));
                this.glyphCache.put(code, Integer.valueOf(index));
            }
        }
        return index;
    }

    public void writeSubset(final InputStreamSource inputStreamSource, final boolean full, final boolean safeMode) throws Exception {
        final SubsetWriter subsetWriter = new SubsetWriter();
        // Saved so that a failed attempt can be rewound before the retry.
        final long position = inputStreamSource.getPosition();
        try {
            subsetWriter.write(this.font, this.glyphCache, this.codeCache, inputStreamSource, full, safeMode, this.ignoreUndefined);
        }
        catch (Exception e) {
            ExceptionLogger.logException(e);
            // Without ignoreUndefined, the first failure propagates; an exception from the retry
            // always propagates.
            if (!this.ignoreUndefined) {
                throw e;
            }
            // rewind and retry in safe mode
            inputStreamSource.setPosition(position);
            subsetWriter.write(this.font, this.glyphCache, this.codeCache, inputStreamSource, full, true, this.ignoreUndefined);
        }
    }

    public IntObjectMap getGlyphCache() {
        return this.glyphCache;
    }

    public Evaluable getFont() {
        return this.font;
    }

    private void populateCaches() {
        // Walks every code in each cmap segment, with start and end both included; segCountX2
        // holds twice the segment count.
        for (int count = this.font.getCmapRanges().getSegCountX2() / 2, i = 0; i < count; ++i) {
            for (int start = this.font.getCmapRanges().getStartCodes()[i], end = this.font.getCmapRanges().getEndCodes()[i], j = start; j <= end; ++j) {
                final GlyphInfo glyph = this.font.getCharacterMap().getGlyph(j);
                if (!this.glyphCache.contains(Integer.valueOf(glyph.getGlyphId()))) {
                    this.glyphCache.put(j, Integer.valueOf(glyph.getGlyphId()));
                }
            }
        }
        // Grouped ranges, when present, are also walked code by code.
        if (this.font.getCmapRanges().hasGroups()) {
            final CmapRanges ranges = this.font.getCmapRanges();
            for (int k = 0; k < ranges.getGroupCount(); ++k) {
                for (int code = ranges.getGroupStarts()[k]; code < ranges.getGroupEnds()[k]; ++code) {
                    final GlyphInfo glyph = this.font.getCharacterMap().getGlyph(code);
                    if (!this.glyphCache.contains(Integer.valueOf(glyph.getGlyphId()))) {
                        this.glyphCache.put(code, Integer.valueOf(glyph.getGlyphId()));
                    }
                }
            }
        }
    }
}
