/*
 * Wraps a FontBase and forwards name, family, style, style-name, metrics and encoding queries to
 * it, while keeping its own FontListeners and GlyphCache. The proxy registers itself in all three
 * listener lists. Its clear, remove and add callbacks keep the cache in step by clearing it or
 * removing or adding glyph-name keys, each while holding the cache lock. keyOf turns a glyph
 * reference into the name used as that key.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExplicitInterface;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class LazyFontProxy extends FontBase implements ClearListener, RemoveListener, AddListener, FontProvider {
    private FontBase target;
    private FontListeners observers;
    private GlyphCache cache;
    private Object initLock = new Object();
    private boolean initialized;

    LazyFontProxy(FontBase source) {
        // The base is built from the wrapped font's definition, and setTarget runs at once, so
        // resolveTarget finds the proxy initialized after construction.
        super(source.getDefinition());

        setTarget(source);

        observers = new FontListeners();
        observers.listA.add(this);
        observers.listB.add(this);
        observers.listC.add(this);

        cache = new GlyphCache();
        // The cache starts unlocked; each callback locks it only around its own change.
        cache.unlock();
    }

    @Override
    public String getFontName() {
        return target.getFontName();
    }

    @Override
    public String getFamilyName() {
        return target.getFamilyName();
    }

    @Override
    public int getStyle() {
        return target.getStyle();
    }

    @Override
    public String getStyleName() {
        return target.getStyleName();
    }

    @Override
    public FontMetrics getMetrics() {
        return target.getMetrics();
    }

    @Override
    public FontEncoding getEncoding() {
        return target.getEncoding();
    }

    @Override
    public FontListeners getListeners() {
        return observers;
    }

    GlyphCache getCache() {
        return cache;
    }

    @Override
    public IFont getUnderlyingFont() {
        return resolveTarget();
    }

    @Override
    public PathObject getPath(CoverageTable glyph) {
        // A path is produced only for glyphs the listener set accepts; any other glyph gets null.
        if (getListeners().accepts(glyph)) {
            return super.getPath(glyph);
        }
        return null;
    }

    // Double-checked access to the wrapped font; it must have been set before use.
    private IFont resolveTarget() {
        if (!initialized) {
            synchronized (initLock) {
                if (!initialized) {
                    throw new NotImplementedException();
                }
            }
        }

        return target;
    }

    void setTarget(FontBase target) {
        this.target = target;
        initialized = true;
    }

    @Override
    @ExplicitInterface
    public void clearCache(Object key) {
        // unlock sits in finally, so the cache is released even if clear throws.
        try {
            cache.lock();
            cache.clear();
        } finally {
            cache.unlock();
        }
    }

    @Override
    @ExplicitInterface
    public void removeEntry(Object key, PatternBrush entry) {
        try {
            cache.lock();
            // The key comes from the entry's glyph through keyOf, which gives null for a character
            // code whose glyph is not a GlyphName.
            cache.removeItemByKey(keyOf(entry.key));
        } finally {
            cache.unlock();
        }
    }

    @Override
    @ExplicitInterface
    public void addEntry(Object key, PatternBrush entry) {
        try {
            cache.lock();
            cache.add(keyOf(entry.key));
        } finally {
            cache.unlock();
        }
    }

    /**
     * Maps a glyph to its name. A LongObject is a character code looked up in the encoding, so 65
     * looks up 'A' and yields that glyph's name, or null if it is not a GlyphName. A GlyphName
     * gives its own name, and anything else gives the name of GlyphName.getNotdef().
     */
    String keyOf(CoverageTable glyph) {
        LongObject longObj;
        if ((longObj = TypeHelper.as(glyph, LongObject.class)) != null) {
            GlyphName glyphName = TypeHelper.as(getEncoding().getGlyph((char) (int) longObj.getValue()), GlyphName.class);
            return glyphName != null ? glyphName.getName() : null;
        }

        GlyphName glyphName;
        if ((glyphName = TypeHelper.as(glyph, GlyphName.class)) != null) {
            return glyphName.getName();
        }

        return GlyphName.getNotdef().getName();
    }
}
