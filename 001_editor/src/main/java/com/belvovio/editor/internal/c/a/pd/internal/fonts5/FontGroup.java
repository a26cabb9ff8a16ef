/*
 * Holds every @font-face entry that shares one family, style, weight and stretch, and resolves
 * characters against those entries. Each entry is a fontSourceSet, which loads its font at most
 * once from an ordered list of sources and keeps its own cache of measurers per FontKey. resolve
 * walks the entries from newest to oldest and uses the first font that has a glyph for the
 * character. On first use it creates a TextMeasurer2 for the requested declaration and caches it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts5;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.fonts6.FontDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.fontsources.FontSource;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout8.TextMeasurer2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.font.truetype.Font2;

import java.util.Iterator;

public class FontGroup extends FontCandidate {
    /**
     * Entries are kept in the order in which addEntry appended them.
     */
    private final GenericList<fontSourceSet> entries;
    private final int size;
    private final int weight;
    private final CSSValue style;

    /**
     * The first argument is stored as size, and FontFaceCache compares it with the rule's stretch.
     * The third argument is the weight.
     */
    public FontGroup(int i, CSSValue cSSValue, int i2) {
        this.entries = new GenericList<>();
        this.size = i;
        this.style = cSSValue;
        this.weight = i2;
    }

    @Override
    public int getSize() {
        return this.size;
    }

    @Override
    public CSSValue getStyle() {
        return this.style;
    }

    @Override
    public int getWeight() {
        return this.weight;
    }

    /**
     * The method appends without checking for duplicates, so adding the same source list twice
     * creates two entries.
     */
    public void addEntry(IGenericList<FontSource> genericList, CSSValue cSSValue) {
        this.entries.addItem(new fontSourceSet(genericList, cSSValue));
    }

    @Override
    public boolean resolve(char c, FontDeclaration fontDeclaration, DocumentBrowsingContext documentBrowsingContext, TextMeasurer2[] measurers) {
        // Later entries take precedence over earlier ones
        for (int index = this.entries.size() - 1; index > -1; index--) {
            fontSourceSet sourceSet = this.entries.get_Item(index);
            // Loading happens on the first resolve that reaches this entry, so a later entry may
            // load its font before an earlier one is ever touched.
            Font2 font = sourceSet.resolveFont(documentBrowsingContext);
            // An entry whose sources all failed, leaving a null font, or whose font lacks a glyph
            // for c is passed over in favour of the next older entry.
            if (font != null && font.getCharMap().findGlyph(c) != null) {
                FontKey fontKey = new FontKey(fontDeclaration);
                // The cache belongs to the entry, so the same declaration resolved against two
                // entries builds two measurers. On a cache hit, tryGetValue fills measurers[0]
                // itself.
                if (!sourceSet.getCache().tryGetValue(fontKey, measurers)) {
                    measurers[0] = createEntry(fontDeclaration, font);
                    sourceSet.getCache().addItem(fontKey, measurers[0]);
                }
                return true;
            }
        }
        // Clearing the output slot means a caller never sees a measurer left over from an earlier
        // call when no entry covers c.
        measurers[0] = null;
        return false;
    }


    /**
     * Holds one source list together with the font lazily loaded from it and the measurer cache
     * for that font.
     */
    private static class fontSourceSet {
        private final CSSValue key;
        private final IGenericList<FontSource> sources;
        /**
         * Set after the first load attempt whether or not a font was found, so a source list that
         * failed is never retried.
         */
        private boolean resolved;
        private Font2 font;
        private Dictionary2<FontKey, TextMeasurer2> cache;

        public fontSourceSet(IGenericList<FontSource> genericList, CSSValue cSSValue) {
            this.sources = genericList;
            this.key = cSSValue;
            setCache(new Dictionary2<FontKey, TextMeasurer2>());
        }

        public Font2 resolveFont(DocumentBrowsingContext documentBrowsingContext) {
            if (this.resolved) {
                return this.font;
            }
            // Use the first source that yields a font
            Iterator it = this.sources.iterator();
            try {
                while (it.hasNext()) {
                    // Sources are tried in src order. If every one returns null, the field ends as
                    // null.
                    this.font = ((FontSource) it.next()).loadFont(documentBrowsingContext);
                    if (this.font != null) {
                        break;
                    }
                }
            } finally {
                if (TypeHelper.isOfType(it, Disposable.class)) {
                    ((Disposable) it).dispose();
                }
            }
            this.resolved = true;
            return this.font;
        }

        public Dictionary2<FontKey, TextMeasurer2> getCache() {
            return cache;
        }

        private void setCache(Dictionary2<FontKey, TextMeasurer2> value) {
            cache = value;
        }
    }
}
