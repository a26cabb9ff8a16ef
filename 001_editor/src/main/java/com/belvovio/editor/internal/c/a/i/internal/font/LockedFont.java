/*
 * Wraps a base TrueTypeFont2. Name, weight and char map getters read from the base, while the
 * wrapper keeps its own copy of the font program. It also holds a FontListeners set registered
 * with itself and a FontCache of glyph indices, kept in step by listener callbacks. Each cache
 * change runs between beginUpdate and endUpdate, with endUpdate in a finally block.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExplicitInterface;

class LockedFont extends TrueTypeFont2 implements FontChangeListener, GlyphChangeListener, CacheChangeListener, MetricsChangeListener {
    private TrueTypeFont2 baseFont;
    private FontListeners listeners;

    @Override
    public String getFamilyName() {
        return baseFont.getFamilyName();
    }

    @Override
    public String getFullName() {
        return baseFont.getFullName();
    }

    @Override
    public int getWeight() {
        return baseFont.getWeight();
    }

    @Override
    public String getSubfamilyName() {
        return baseFont.getSubfamilyName();
    }

    @Override
    public LocaleNameMap getFontName() {
        return baseFont.getFontName();
    }

    @Override
    public FontMetrics2 getCharMap() {
        return baseFont.getCharMap();
    }

    @Override
    public FontListeners loadCffFont() {
        return listeners;
    }

    private FontCache cache;

    FontCache getCacheStore() {
        return cache;
    }

    private Object lock = new Object();

    /**
     * Builds on a copy of the base font's program and registers this in the font, glyph and cache
     * listener lists. It then attaches itself to the copied glyf and loca tables.
     */
    LockedFont(TrueTypeFont2 baseFont) {
        super(baseFont.getDescription(), FontFile.copy(baseFont.getFontProgram()));
        setBaseFont(baseFont);
        listeners = new FontListeners();

        listeners.fontListeners.add(this);
        listeners.glyphListeners.add(this);
        listeners.cacheListeners.add(this);

        cache = new FontCache();
        cache.endUpdate();

        ((GlyphDataTable) getFontProgram().getGlyf()).setFont(this);

        ((HorizontalMetricsTable) getFontProgram().getLoca()).register(this);
    }

    @Override
    public Font2 isLegacyCjkFont() {
        return resolveFont();
    }

    /**
     * Returns the inherited glyph only when the listener set contains the coverage table, and null
     * otherwise.
     */
    @Override
    public PathObject getGlyphInfo(CoverageTable table) {
        return loadCffFont().containsCoverage(table) ? super.getGlyphInfo(table) : null;
    }

    private boolean initialized;

    /**
     * The constructor calls setBaseFont, so after construction this returns baseFont; the lock and
     * the exception apply only before that call.
     */
    private Font2 resolveFont() {
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    throw new NotImplementedException();
                }
            }
        }

        return baseFont;
    }

    void setBaseFont(TrueTypeFont2 baseFont) {
        this.baseFont = baseFont;
        initialized = true;
    }

    @Override
    @ExplicitInterface
    public void clearCache(Object sender) {
        try {
            cache.beginUpdate();
            cache.clear();
        } finally {
            cache.endUpdate();
        }
    }

    /**
     * Drops the cache key for the glyph index of the brush's coverage, cast to int.
     */
    @Override
    @ExplicitInterface
    public void removeEntry(Object font, PatternBrush props) {
        try {
            cache.beginUpdate();
            cache.removeItemByKey((int) getGlyphIndex(props.coverage));
        } finally {
            cache.endUpdate();
        }
    }


    @Override
    @ExplicitInterface
    public void addEntry(Object font, PatternBrush props) {
        try {
            cache.beginUpdate();
            cache.addKey((int) getGlyphIndex(props.coverage));
        } finally {
            cache.endUpdate();
        }
    }
}
