package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.opentype.StringSet;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

/// Wraps the font to provide caching of the used glyph names.
class CachingFontWrapper extends Type1Font2 implements ClearedListener, ItemRemovedListener, ItemAddedListener, FontWrapper {

    /// Initializes a new instance wrapping the specified font.
    /// The font to wrap.
    CachingFontWrapper(Type1Font2 font) {
        // setBase must run before anything calls getUnderlyingFont, because resolveBase throws
        // until a base is set.
        super(font.getDescription());
        setBase(font);
        // The wrapper subscribes to its own listeners collection, so the cache mirrors every add,
        // remove and clear.
        this.listeners = new FontListeners();
        this.listeners.clearedListeners.add(this);
        this.listeners.removedListeners.add(this);
        this.listeners.addedListeners.add(this);
        // The cache starts empty and frozen. It is unfrozen only inside the callbacks, and the
        // finally blocks refreeze it even if a change throws.
        cache = new StringSet();
        cache.freeze();
    }

    /// Gets the name of the font family.
    @Override
    public String
    getFamilyName() {
        return innerFont.getFamilyName();
    }

    /// Gets the full name of the font.
    @Override
    public String
    getFullName() {
        return innerFont.getFullName();
    }

    /// Gets a value that indicates the weight of the text.
    @Override
    public int
    getWeight() {
        return innerFont.getWeight();
    }

    /// Gets a subfamily name of the font.
    @Override
    public String
    getSubfamilyName() {
        return innerFont.getSubfamilyName();
    }

    /// Gets the font name.
    @Override
    public LocaleNameMap

    getFontName() {
        return innerFont.getFontName();
    }

    /// Gets the char map.
    @Override
    public FontMetrics2

    getCharMap() {
        return innerFont.getCharMap();
    }

    /// Gets the listeners.
    @Override
    public FontListeners getListeners() {
        return listeners;
    }

    /// Gets the cache of the glyph names held in the listeners collection.
    StringSet
    computeStyleFlags() {
        return cache;
    }

    /// Gets the wrapped font.
    @Override
    public Font2
    getUnderlyingFont() {
        return resolveBase();
    }

    /// Retrieves the filling path of the specified glyph.
    /// Returns null when the glyph is not in the listeners collection.
    @Override
    public PathObject
    getGlyphInfo(CoverageTable glyph) {
        return getListeners().contains(glyph) ? super.getGlyphInfo(glyph) : null;
    }

    /// Resolves the wrapped font.
    private Font2 resolveBase() {
        // This throws NotImplementedException when no base has been set. The constructor always
        // sets one.
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    throw new NotImplementedException();
                }
            }
        }

        return innerFont;
    }

    /// Sets the wrapped font.
    void setBase(Type1Font2 value) {
        innerFont = value;
        initialized = true;
    }

    private Type1Font2 innerFont;
    private FontListeners listeners;
    private StringSet cache;
    private Object lock = new Object();
    private boolean initialized;

    /// Clears the cache when the listeners collection is cleared.
    @Override
    @com.belvovio.editor.internal.common.drawing.core.internal.lang.InterfaceImpl
    public void onClear(Object source) {
        try {
            cache.unfreeze();
            cache.clear();
        } finally {
            cache.freeze();
        }
    }

    /// Removes the key of the removed item from the cache.
    @Override
    @com.belvovio.editor.internal.common.drawing.core.internal.lang.InterfaceImpl
    public void onRemove(Object source, PatternBrush data) {
        try {
            cache.unfreeze();
            cache.removeItemByKey(keyFor(data.item));
        } finally {
            cache.freeze();
        }
    }

    /// Adds the key of the added item to the cache.
    @Override
    @com.belvovio.editor.internal.common.drawing.core.internal.lang.InterfaceImpl
    public void onAdd(Object source, PatternBrush data) {
        try {
            cache.unfreeze();
            cache.add(keyFor(data.item));
        } finally {
            cache.freeze();
        }
    }

    /**
     * A code point is mapped through the char map to a glyph name, and null is returned when no
     * GlyphName is found. The cast to char keeps only the low 16 bits, so 0x1F600 is looked up as
     * 0xF600. Any other element maps to the notdef name.
     */
    String
    keyFor(CoverageTable element) {
        LongObject codePoint = com.belvovio.editor.internal.common.drawing.core.internal.lang.TypeHelper.as(element, LongObject.class);
        if (codePoint != null) {
            GlyphName glyphName = com.belvovio.editor.internal.common.drawing.core.internal.lang.TypeHelper.as(getCharMap().getGlyph((char) (int) codePoint.getValue()), GlyphName.class);
            return glyphName != null ? glyphName.getName() : null;
        }

        GlyphName glyphName = com.belvovio.editor.internal.common.drawing.core.internal.lang.TypeHelper.as(element, GlyphName.class);
        if (glyphName != null) {
            return glyphName.getName();
        }

        return GlyphName.getNotdef().getName();
    }
}
