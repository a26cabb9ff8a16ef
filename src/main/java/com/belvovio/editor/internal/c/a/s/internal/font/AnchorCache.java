/*
 * Holds two maps from a Long glyph key to per-class anchors (Integer class to Vector2): one map
 * for mark glyphs and one for base glyphs. MarkToBaseTable fills a cache by replacing both maps
 * through the setters. mergeFrom combines caches.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class AnchorCache {
    private Dictionary<Long, Dictionary<Integer, Vector2>> markAnchors = new Dictionary<>();
    private Dictionary<Long, Dictionary<Integer, Vector2>> baseAnchors = new Dictionary<>();

    public final Dictionary<Long, Dictionary<Integer, Vector2>> getMarkAnchors() {
        return this.markAnchors;
    }

    public final void setMarkAnchors(Dictionary<Long, Dictionary<Integer, Vector2>> value) {
        this.markAnchors = value;
    }

    public final Dictionary<Long, Dictionary<Integer, Vector2>> getBaseAnchors() {
        return this.baseAnchors;
    }

    public final void setBaseAnchors(Dictionary<Long, Dictionary<Integer, Vector2>> value) {
        this.baseAnchors = value;
    }

    /**
     * Adds only keys that are missing here, so entries already present always win. For example, if
     * this cache has key 5 and the other has keys 5 and 7, only key 7 is added. The inner
     * dictionaries are inserted by reference, so later changes to them show in both caches. A null
     * argument does nothing.
     */
    public final void mergeFrom(AnchorCache other) {
        if (other == null) {
            return;
        }
        Iterator<KeyValuePair<Long, Dictionary<Integer, Vector2>>> markIterator = other.getMarkAnchors().iterator();
        try {
            while (markIterator.hasNext()) {
                KeyValuePair<Long, Dictionary<Integer, Vector2>> markEntry = markIterator.next();
                if (!this.getMarkAnchors().containsKey(markEntry.getKey())) {
                    {
                        this.getMarkAnchors().addItem(markEntry.getKey(), markEntry.getValue());
                    }
                }
            }
        } finally {
            // The iterator is disposed in finally when it is disposable, even if adding throws.
            if (TypeHelper.isDisposableIterator(markIterator, IDisposable.class)) {
                ((IDisposable) markIterator).dispose();
            }
        }
        // The base map is merged after the mark map by the same rule; a key present in only one of
        // the two maps is handled independently.
        Iterator<KeyValuePair<Long, Dictionary<Integer, Vector2>>> baseIterator = other.getBaseAnchors().iterator();
        try {
            while (baseIterator.hasNext()) {
                KeyValuePair<Long, Dictionary<Integer, Vector2>> baseEntry = baseIterator.next();
                if (!this.getBaseAnchors().containsKey(baseEntry.getKey())) {
                    {
                        this.getBaseAnchors().addItem(baseEntry.getKey(), baseEntry.getValue());
                    }
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(baseIterator, IDisposable.class)) {
                ((IDisposable) baseIterator).dispose();
            }
        }
    }
}
