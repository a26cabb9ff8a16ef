/*
 * Resolves fonts by asking an ordered chain of caches in turn: one over this instance's embedded
 * fonts, one over the caller's font folders and memory fonts, a process-wide one and a shared
 * DefaultFontSelector. getFont memoizes each result by family and request key. Those memos are
 * dropped once the static font version changes, and addMemoryFont or incrementFontVersion trigger
 * that for every instance. getFontMetrics asks the same chain but keeps no memo.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font.FontCache;
import com.belvovio.editor.internal.c.a.s.internal.font.FontDataCollection;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

class FontCacheManager implements IDisposable {

    /**
     * The font version this instance last saw; each getFont call compares it with the static
     * fontVersion.
     */
    private int lastFontVersion;

    private final Dictionary<String, Dictionary<Integer, FontInfo2>> fontDictionaries = new Dictionary<String, Dictionary<Integer, FontInfo2>>();

    private final EmbeddedFontCollection layoutCache = new EmbeddedFontCollection();

    public final EmbeddedFontCollection getLayoutCache() {
        return layoutCache;
    }

    /**
     * Field initializers run in declaration order, so layoutCache already exists when this cache
     * is built from it.
     */
    private final ObjectCache primaryCache = new ObjectCache(5, getLayoutCache());
    private ObjectCache secondaryCache;

    private static int fontVersion = 0;

    /**
     * Static, so all instances share it; incrementFontVersion clears it.
     */
    private static final ObjectCache globalCache = new ObjectCache(FontDataCollection.instance());
    private static final DefaultFontSelector glyphCache = new DefaultFontSelector();

    public FontCacheManager(IFontSources fontSources) {
        // Without font sources, FontCache receives null folders and null memory fonts.
        String[] fontFolders = null;
        byte[][] memoryFonts = null;

        if (fontSources != null) {
            fontFolders = fontSources.getFontFolders();
            memoryFonts = fontSources.getMemoryFonts();
        }

        FontCache fontCache = new FontCache(fontFolders, memoryFonts);
        secondaryCache = new ObjectCache(fontCache);
        caches = new ObjectCache[] { primaryCache, secondaryCache, globalCache, glyphCache };
    }

    private final ObjectCache[] caches;

    public final FontInfo2 getFont(String familyName, byte gdiCharSet, int pitchAndFamily, float size, int style,
                                   boolean check) {
        FontInfo2 resFont = null;

        invalidateIfVersionChanged();
        // Packs the request into one int: charset from bit 24, pitch in bits 16 to 23, size times
        // ten masked to 12 bits in bits 4 to 15, and style added at bit 0. All bits are inverted
        // when check is true. For example, charset 0, pitch 0, size 12 and style 1 give 120 << 4 =
        // 1920, plus 1 = 1921, or -1922 with check.
        int idx = ((((gdiCharSet & 0xFF) << 8) + (pitchAndFamily & 0xFF) << 12)
                + (TypeHelper.toInt(Float.valueOf(size * 10.0F), 13) & 0xFFF) << 4)
                + style ^ (check ? 0xFFFFFFFF : 0);

        Dictionary fontDic = null;
        // One-element arrays act as out parameters for tryGetValue.
        Dictionary[] fontDicHolder = {fontDic};
        boolean familyFound = fontDictionaries.tryGetValue(familyName, fontDicHolder);
        fontDic = fontDicHolder[0];
        if (familyFound) {
            FontInfo2[] fontHolder = {resFont};
            boolean fontFound = fontDic.tryGetValue(idx, fontHolder);
            resFont = fontHolder[0];
            if (fontFound) {
                return resFont;
            }
        }

        // Stops at the first cache that returns non-null; if none does, resFont stays null.
        for (ObjectCache oc : caches) {
            resFont = oc.getFont(familyName, gdiCharSet, pitchAndFamily, size, style, check);
            if (resFont != null) {
                break;
            }
        }

        // This point is reached only after a miss, so idx is not yet in the family's dictionary
        // when it is added.
        if (fontDic == null) {
            fontDic = new Dictionary();
            fontDictionaries.addItem(familyName, fontDic);
        }

        fontDic.addItem(Integer.valueOf(idx), resFont);

        return resFont;
    }

    public final EditorFont getFontMetrics(String referenceName, float size, int style) {
        EditorFont resFont = null;
        for (ObjectCache oc : caches) {
            resFont = oc.getFontMetrics(referenceName, size, style);
            if (resFont != null) {
                break;
            }
        }

        return resFont;
    }

    public static void addMemoryFont(byte[] fontData) {
        FontDataCollection.instance().addMemoryFont(fontData);
        incrementFontVersion();
    }

    /**
     * Other instances notice the new version on their next getFont call and clear their
     * dictionaries then.
     */
    public static void incrementFontVersion() {
        globalCache.clearCache();
        fontVersion++;
    }

    public final void clearCaches() {
        primaryCache.clearCache();
        clearFontDictionaries();
    }

    public final void clearGlyphCache() {
        glyphCache.clearCache();
    }

    public final void clearFontDictionaries() {
        fontDictionaries.clear();
    }

    @Override
    public final void dispose() {
        getLayoutCache().dispose();

        for (ObjectCache cache : caches) {
            cache.release();
        }

        primaryCache.release();
        secondaryCache.release();
    }

    private void invalidateIfVersionChanged() {
        // lastFontVersion starts at 0, so an instance created after earlier increments clears its
        // still-empty dictionaries once, on first use.
        if (lastFontVersion != fontVersion) {

            clearFontDictionaries();

            lastFontVersion = fontVersion;
        }
    }
}
