/*
 * Caches FontInfo2 objects created through an IFontProvider in a bounded list. getOrCreateFont
 * returns the first cached font matching every requested attribute. Otherwise it creates one
 * through the overridable createFont, adds it, and trims the list to its capacity. Scaled fonts
 * from getScaledFont bypass the cache.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.font.IFontProvider;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class ObjectCache {
    /**
     * The lock is static, so all ObjectCache instances serialize cache access on this single lock.
     */
    private static final Object lock = new Object();
    private final BoundedItemList cache;
    private final IFontProvider factory;

    public ObjectCache(IFontProvider factory) {
        this.cache = new BoundedItemList();
        this.factory = factory;
    }

    public ObjectCache(int capacity, IFontProvider factory) {
        this.cache = new BoundedItemList(capacity);
        this.factory = factory;
    }

    public final FontInfo2 getOrCreateFont(String name, byte charset, int size, float emSize, int style, boolean adjustFamily) {
        FontInfo2 original = findCached(name, charset, size, emSize, style, adjustFamily);
        // A null result from createFont is returned without being cached, so the next call tries
        // to create the font again.
        if (original == null) {
            original = createFont(this.factory, name, charset, size, emSize, style, adjustFamily);
            if (original != null) {
                addToCache(original);
            }
        }
        return original;
    }

    public final EditorFont getScaledFont(String name, float emSize, int style) {
        return this.factory.createScaledFont(name, emSize, style);
    }

    /**
     * Overridable entry point; the base version only empties the cache.
     */
    public void clear() {
        this.clearCache();
    }

    public final void clearCache() {
        synchronized (lock) {
            this.cache.clear();
        }
    }

    protected FontInfo2 createFont(IFontProvider fontProvider, String name, byte charSet, int size, float emSize, int style, boolean adjustFamily) {
        // Default creation delegates to FontMatcher and passes false as its final argument.
        return FontMatcher.createFont(name, style, fontProvider, adjustFamily, emSize, charSet, size, false);
    }

    protected final void addToCache(FontInfo2 font) {
        synchronized (lock) {
            this.cache.add(font);
            // Trimming right after each add keeps the list within capacity; BoundedItemList
            // decides which entries are removed.
            this.cache.trimToCapacity();
        }
    }

    private FontInfo2 findCached(String name, byte charSet, int size, float emSize, int style, boolean adjustFamily) {
        synchronized (lock) {
            // Iterates a read-only view while holding the lock; the first font for which
            // matchesAll holds is returned, and null means no match.
            Iterator iterator = this.cache.toReadOnlyView().iterator();

            try {
                FontInfo2 font;
                do {
                    if (!iterator.hasNext()) {
                        return null;
                    }

                    font = (FontInfo2) iterator.next();
                }
                while (!FontInfo2.matchesAll(font, name, charSet, size, style,
                        emSize, adjustFamily));

                FontInfo2 ret = font;
                return ret;
            } finally {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }
}
