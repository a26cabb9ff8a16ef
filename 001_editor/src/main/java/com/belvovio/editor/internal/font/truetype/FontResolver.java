/*
 * Resolves font family names to loaded fonts by scanning a list of font sources that the
 * constructor builds once from stream sources. Lookups go through two lazily filled caches: one
 * maps a name to a FontFamily assembled from every source listing that name, the other maps a name
 * to its list of single-font candidates. Each cache is read first without a lock, then re-checked
 * inside its own lock before being filled. findFont tries the raw name, then a normalized or
 * descriptor-converted form, while the scanning methods walk sources in list order and return the
 * first hit.
 */
package com.belvovio.editor.internal.font.truetype;

import com.belvovio.editor.internal.c.a.pd.internal.fonts5.FontCandidate;
import com.belvovio.editor.internal.c.a.pd.internal.fonts5.SingleFontCandidate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.NameNormalizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.DictionaryFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.StringCompare;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Caches font families for faster access.
 * Searches fonts in the font sources.
 */
public class FontResolver {
    public static final String DEFAULT_SERIF_FAMILY = "Times New Roman";
    public static final String SYMBOL_FAMILY = "Segoe UI Symbol";

    private static final KeywordTable skippedFamilies = new KeywordTable(
            "Helvetica",
            "Khmer",
            "Lao",
            "Meiryo",
            "Segoe");

    /**
     * Guards filling of fontCache; reads before the lock skip it when the entry already exists.
     */
    private final Object fontLock = new Object();
    /**
     * Keyed by the name exactly as passed to getCachedFont, so a raw name and its normalized form
     * can occupy separate entries.
     */
    private final IGenericDictionary<String, FontFamily> fontCache;
    /**
     * Guards filling of familyCache, separately from fontLock, so building families and building
     * candidate lists do not block each other.
     */
    private final Object familyLock = new Object();
    private final IGenericDictionary<String, GenericList<FontCandidate>> familyCache;
    /**
     * Order here decides which font or source the first-match scans return.
     */
    private final GenericList<FontSource> sources;

    public FontResolver(StreamSource2[] streamSources) {
        sources = buildSources(streamSources);
        fontCache = DictionaryFactory.create();
        familyCache = DictionaryFactory.create();
    }

    /**
     * Each stream source loads on its own: a RuntimeException drops only that source and a null
     * result adds nothing, so three streams where the second throws yield the first and third
     * sources in order, and the list may be empty.
     */
    private static GenericList<FontSource> buildSources(StreamSource2[] streamSources) {
        GenericList result = new GenericList();
        FontLoader loader = new FontLoader();

        for (StreamSource2 streamSource : streamSources) {
            try {
                FontSource[] sources = loader.loadSources(streamSource);
                if (sources != null) {
                    result.addRange(Array2.asGenericList(sources));
                }
            } catch (RuntimeException e) {
                // skip sources that fail to load
            }
        }

        return result;
    }

    /// <summary>
    /// Finds the <see cref="Font"/> instance for the specified family name.
    /// </summary>
    /// <param name="familyName">The family name to find.</param>
    /// <param name="size">Requested size.</param>
    /// <returns>The <see cref="Font"/> object or <c>null</c> if no match found.</returns>
    public Font2 findFont(String familyName, int size) {
        // first, try to use family name as is and possibly in normalized form
        Font2 font = getCachedFont(familyName, size);
        // Stays null when the raw name already resolves, so normalization runs only on a miss.
        String normName = null;

        if (font == null) {
            normName = NameNormalizer.normalize(familyName);

            // if the name could not be normalized, try to convert it via a font descriptor
            if (StringUtil.isNullOrEmpty(normName)) {
                // A one-element array acts as an out parameter; tryConvertName writes the
                // descriptor's name or null, and that slot, not the ignored return value, decides
                // the next step.
                String[] convName = new String[]{normName};
                tryConvertName(familyName, convName);
                normName = convName[0];
            }

            // lookup in font cache for already usable form
            if (HexUtil.isNotEmpty(normName)) {
                font = getCachedFont(normName, size);
            }
        }

        return font;
    }

    /**
     * Goes through the same cache as findFont, so the first call builds the default family and
     * later calls reuse it.
     */
    public Font2 findDefaultFont(int size) {
        return getCachedFont(DEFAULT_SERIF_FAMILY, size);
    }

    /**
     * Tries every family name of every source in order at size 0 and returns the first non-null
     * font; each name tried on the way is built and cached, so one call can fill many fontCache
     * entries.
     */
    public Font2 findAnyFont() {
        Iterator iterator = sources.iterator();
        try {
            while (iterator.hasNext()) {
                FontSource source = (FontSource) iterator.next();
                Iterator familyIterator = source.getFamilyNames().iterator();
                try {
                    while (familyIterator.hasNext()) {
                        KeyValuePair2 family = (KeyValuePair2) familyIterator.next();
                        Font2 result = getCachedFont((String) family.getValue(), 0);
                        if (result != null) {
                            return result;
                        }
                    }
                } finally {
                    // Iterators are disposed only when they implement Disposable, including on
                    // early return from inside the loop.
                    if (TypeHelper.isInstanceOf(familyIterator, Disposable.class)) {
                        ((Disposable) familyIterator).dispose();
                    }
                }
            }

            return null;
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public GenericList<FontSource> getSources() {
        return sources;
    }

    /**
     * Returns the first source whose family-name list contains the name; a null or empty name
     * returns null without scanning.
     */
    public FontSource findSourceByFamily(String familyName) {
        if (StringUtil.isNullOrEmpty(familyName)) {
            return null;
        }

        Iterator iterator = sources.iterator();
        try {
            while (iterator.hasNext()) {
                FontSource source = (FontSource) iterator.next();
                Iterator familyIterator = source.getFamilyNames().iterator();
                try {
                    while (familyIterator.hasNext()) {
                        KeyValuePair2 family = (KeyValuePair2) familyIterator.next();
                        if (StringUtil.areEqual((String) family.getValue(), familyName)) {
                            return source;
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(familyIterator, Disposable.class)) {
                        ((Disposable) familyIterator).dispose();
                    }
                }
            }

            return null;
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /// <summary>
    /// Gets all fonts that matches given font family name.
    /// </summary>
    /// <param name="familyName">Font family name to look for.</param>
    /// <returns>Candidates for given family.</returns>
    public GenericList<FontCandidate> getFamilyFonts(String familyName) {
        // One-element array used as the out parameter of tryGetValue.
        GenericList[] cached = {null};
        if (familyCache.tryGetValue(familyName, cached)) {
            return cached[0];
        }

        // The second lookup inside the lock stops two threads that both missed from scanning and
        // adding the same key twice.
        synchronized (familyLock) {
            if (familyCache.tryGetValue(familyName, cached)) {
                return cached[0];
            }

            GenericList<FontCandidate> result = new GenericList<FontCandidate>();
            Iterator iterator = sources.iterator();
            try {
                while (iterator.hasNext()) {
                    // findFontInSource yields at most one font per source, so the list holds at
                    // most one candidate per source, in source order.
                    Font2 font = findFontInSource((FontSource) iterator.next(), familyName);
                    if (font != null) {
                        result.addItem(new SingleFontCandidate(font));
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            // An empty list is cached as well, so a name with no fonts is not scanned again.
            familyCache.addItem(familyName, result);
            return result;
        }
    }

    /**
     * Like findAnyFont but through the candidate cache: returns the first candidate of the first
     * family name that has any, filling familyCache for each name tried.
     */
    public FontCandidate findFirstFont() {
        Iterator iterator = sources.iterator();
        try {
            while (iterator.hasNext()) {
                FontSource source = (FontSource) iterator.next();
                Iterator familyIterator = source.getFamilyNames().iterator();
                try {
                    while (familyIterator.hasNext()) {
                        KeyValuePair2 family = (KeyValuePair2) familyIterator.next();
                        GenericList<FontCandidate> candidates = getFamilyFonts((String) family.getValue());
                        if (candidates.size() != 0) {
                            return candidates.get_Item(0);
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(familyIterator, Disposable.class)) {
                        ((Disposable) familyIterator).dispose();
                    }
                }
            }

            return null;
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }


    /**
     * On a RuntimeException from the descriptor the out slot is set to null, which makes findFont
     * skip its second lookup.
     */
    private boolean tryConvertName(String familyName, String[] fontName) {
        try {
            FontFamily fd = new FontFamily(familyName);
            fontName[0] = fd.getName();
            return true;
        } catch (RuntimeException e) {
            fontName[0] = null;
            return false;
        }
    }

    /**
     * Double-checked like getFamilyFonts; a build that throws is not cached and returns null, so
     * later calls retry the build.
     */
    private Font2 getCachedFont(String familyName, int size) {
        FontFamily family = fontCache.containsKey(familyName)
                ? fontCache.get_Item(familyName)
                : null;
        if (family == null) {
            synchronized (fontLock) {
                family = fontCache.containsKey(familyName)
                        ? fontCache.get_Item(familyName)
                        : null;

                if (family == null) {
                    try {
                        // Adding only after a successful build keeps failed names out of the
                        // cache.
                        family = buildFamily(familyName);
                        fontCache.addItem(familyName, family);
                    } catch (RuntimeException e) {
                        return null;
                    }
                }
            }
        }

        // The family picks the font for the requested size; size 0 is what the scanning methods
        // pass.
        return family.getFont(size, false);
    }

    /**
     * Adds one font from each source that lists the name; a name no source lists still yields an
     * empty family that gets cached.
     */
    private FontFamily buildFamily(String familyName) {
        FontFamily result = new FontFamily(familyName);

        Iterator iterator = sources.iterator();
        try {
            while (iterator.hasNext()) {
                Font2 font = findFontInSource((FontSource) iterator.next(), familyName);
                if (font != null) {
                    result.addFont(font);
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result;
    }

    /**
     * The family-name entries map an integer key to a name; the key of the first case-insensitive
     * match selects which localized name is passed to the loader, so an entry with key 7 and value
     * "Arial" matches "arial" and loads with the name stored for 7.
     */
    private Font2 findFontInSource(FontSource source, String familyName) {
        boolean found = false;
        int langId = 0;

        Iterator iterator = source.getFamilyNames().iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair2 entry = (KeyValuePair2) iterator.next();
                if (StringCompare.equalsIgnoreCase(familyName, (String) entry.getValue())) {
                    langId = (Integer) entry.getKey();
                    found = true;
                    break;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // A source with no matching entry contributes nothing rather than a default font.
        if (!found) {
            return null;
        }

        // A fresh loader is created on each call, so loaded fonts come only from the font file and
        // the localized name.
        FontLoader loader = new FontLoader();
        return loader.loadFont(source.getFontFile(), source.getLocalizedName(langId));
    }
}
