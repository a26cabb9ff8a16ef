/*
 * Indexes font entries from a set of sources by key and answers family-name lookups by building
 * FontFamily objects on demand and caching one per requested name. The constructor fills the
 * families dictionary once. getFontFamily turns a name into a family by scanning that dictionary
 * and rereading matching entries from their sources, and findFace, getFontMatching, getDefaultFont
 * and getFirstFont all go through it. addFontSource merges more entries into the same dictionary
 * and drops cached families its new entries may affect, so later lookups rebuild them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.IIterable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts.CollectionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts.FontNameMatcher;
import com.belvovio.editor.internal.imaging.internal.fonts.Rounder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.DrawingFontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.HashSet;
import java.util.Iterator;

public class FontCollection2 {
    /**
     * Taken only around the check-build-store step in getFontFamily; cache reads before that step
     * do not take it.
     */
    private final Object lock = new Object();
    /**
     * Keys compare ordinally ignoring case, so "Arial" and "ARIAL" share one slot.
     */
    private final Dictionary2<String, FontInfo3> families;

    /**
     * Maps each name passed to getFontFamily to the family built for it, including families that
     * ended up with no faces.
     */
    private final IIterable familyCache = CollectionFactory.createCache();


    public static final String DEFAULT_FAMILY = "Times New Roman";

    /**
     * Positions in this table are the case numbers in getFontMatching, so adding or reordering an
     * entry means moving its case too.
     */
    private static final KeywordTable fallbackFamilies = new KeywordTable("Helvetica", "Khmer", "Lao", "Meiryo", "Segoe");


    public FontCollection2(FontSource2[] sources) {
        families = buildFamilyMap(sources);
    }

    private static Dictionary2<String, FontInfo3> buildFamilyMap(FontSource2[] sources) {
        Dictionary2<String, FontInfo3> tempFonts = new Dictionary2<String, FontInfo3>(StringComparer2.getOrdinalIgnoreCase());
        FontSourceReader sourceReader = new FontSourceReader();
        for (FontSource2 item : sources) {
            // A source whose reading throws a RuntimeException is skipped, and the loop goes on
            // with the next source.
            try {
                FontInfo3[] tempInfos = sourceReader.readFontInfos(item);
                if (tempInfos != null) {
                    for (FontInfo3 tempInfo : tempInfos) {
                        FontInfo3[] tempExisting = new FontInfo3[1];
                        // tryGetValue writes into the one-element array, which stays null when the
                        // key is absent.
                        tempFonts.tryGetValue(tempInfo.getKey(), tempExisting);
                        // An entry fills an empty key, and a primary entry also replaces what is
                        // there: for one key read first as non-primary and then as primary, the
                        // primary wins, while primary then non-primary keeps the first.
                        if (tempExisting[0] == null || tempInfo.isPrimary()) {
                            tempFonts.set_Item(tempInfo.getKey(), tempInfo);
                        }
                    }
                }
            } catch (RuntimeException ignored) {
            }
        }

        return tempFonts;
    }

    void addFontSource(FontSource2 source) {
        // affectedFamilies holds the names of entries actually stored; affectedNames holds the
        // names later removed from the cache.
        HashSet<String> affectedFamilies = new HashSet<String>();
        HashSet<String> affectedNames = new HashSet<String>();
        FontSourceReader fontSourceReader = new FontSourceReader();
        try {

            FontInfo3[] targetInfos = fontSourceReader.readFontInfos(source);
            if (targetInfos != null) {
                for (FontInfo3 temp : targetInfos) {
                    FontInfo3[] tempRef = new FontInfo3[1];
                    families.tryGetValue(temp.getKey(), tempRef);
                    // Same merge rule as buildFamilyMap, applied to the live dictionary.
                    if (tempRef[0] == null || temp.isPrimary()) {
                        families.set_Item(temp.getKey(), temp);
                        affectedFamilies.add(temp.getName());
                    }
                }
            }

            // Each cached entry is checked against every changed family name, first by its cache
            // key and otherwise through the names of its style-0 face.
            Iterator iterator = familyCache.iterator();
            while (iterator.hasNext()) {
                AttributeEntry x = (AttributeEntry) iterator.next();
                for (String y : affectedFamilies) {
                    String x_Key = (String) x.getKey();
                    if (StringUtils.matches(x_Key, y)) {
                        affectedNames.add(y);
                        continue;
                    }
                    FontFamily fontFamily = (FontFamily) x.getValue();
                    // A cached family with no faces has no face names to compare, so only the
                    // direct key check applies to it.
                    if (fontFamily.getFaceCount() == 0) {
                        continue;
                    }
                    FontInfo2 tf = fontFamily.getFace(0, false);
                    if (tf == null) {
                        continue;
                    }
                    for (String name : tf.getNames()) {
                        if (StringUtils.matches(x_Key, name)) {
                            affectedNames.add(name);
                        }
                    }
                }
            }

            // Removal waits until the scan is over so the cache is not changed while it is being
            // iterated.
            for (String x : affectedNames) {
                familyCache.remove(x);
            }
        } catch (RuntimeException ignored) {
        }
    }


    /**
     * Tries the family directly and, on a miss, picks one fallback name and tries it once.
     * Example: "Segoe" with no such family hits index 4 and is retried as "Segoe UI"; a name not
     * in the table is passed through DrawingFontFamily, and if that throws the fallback is null
     * and the result stays null.
     */
    public final FontInfo2 getFontMatching(String family, int style) {
        FontInfo2 res = findFace(family, style);
        if (res == null) {
            String fallbackName = null;
            switch (fallbackFamilies.indexOf(family)) {
                case 0:
                    fallbackName = "Arial";
                    break;
                case 1:
                    fallbackName = "Khmer UI";
                    break;
                case 2:
                    fallbackName = "Lao UI";
                    break;
                case 3:
                    fallbackName = "Meiryo UI";
                    break;
                case 4:
                    fallbackName = "Segoe UI";
                    break;
                default:
                    String[] outFallbackName = new String[1];
                    tryGetFallbackName(family, outFallbackName);
                    fallbackName = outFallbackName[0];
                    break;
            }

            // A fallback is tried only when it passes Rounder.hasText.
            if (Rounder.hasText(fallbackName)) {
                res = findFace(fallbackName, style);
            }
        }

        return res;
    }

    /**
     * Reports through the one-element array; getFontMatching does not read the boolean result.
     */
    private static boolean tryGetFallbackName(String family, String[] fallbackName) {
        try {
            fallbackName[0] = new DrawingFontFamily(family).getFamilyName();
            return true;
        } catch (RuntimeException ignored) {
            fallbackName[0] = null;
            return false;
        }
    }


    public final FontInfo2 getDefaultFont(int style) {
        return findFace(DEFAULT_FAMILY, style);
    }


    /**
     * Walks the dictionary values in their iteration order and returns the first entry whose name
     * yields a style-0 face, or null when none does, as with an empty dictionary.
     */
    public final FontInfo2 getFirstFont() {
        Iterator iterator = families.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                FontInfo3 target = (FontInfo3) iterator.next();
                FontInfo2 result = findFace(target.getName(), 0);
                if (result != null) {
                    return result;
                }
            }

            return null;
        } finally {
            // The iterator is disposed when it implements Disposable, whether the loop returned or
            // threw.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Non-strict, so a missing style can be served by a face whose style bits are a subset of it.
     */
    private FontInfo2 findFace(String family, int style) {
        FontFamily fontFamily = getFontFamily(family);
        return (fontFamily == null) ? null : fontFamily.getFace(style, false);
    }


    /**
     * Double-checked: the first cache read skips the lock, the second under the lock stops two
     * threads building the same family. If createFontFamily throws, nothing is cached and null is
     * returned, so the next call tries again; an unknown name still caches a family with no faces.
     */
    public FontFamily getFontFamily(String requestedName) {
        FontFamily result = (FontFamily) familyCache.get(requestedName);
        if (result == null) {
            synchronized (lock) {
                result = (FontFamily) familyCache.get(requestedName);
                if (result == null) {
                    try {
                        result = createFontFamily(requestedName);
                        familyCache.put(requestedName, result);
                        return result;
                    } catch (RuntimeException ignored) {
                    }
                }
            }
        }

        return result;
    }

    /**
     * Tests every dictionary entry: FontNameMatcher.namesMatch is the first filter, then the entry
     * is reread from its source and kept only if the read font contains the requested name. Each
     * entry that passes the filter costs one read, and an exception from a read propagates to
     * getFontFamily.
     */
    private FontFamily createFontFamily(String familyName) {
        FontFamily result = new FontFamily(familyName);
        Iterator iterator = families.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                FontInfo3 info = (FontInfo3) iterator.next();
                if (!FontNameMatcher.namesMatch(familyName, info.getName())) {
                    continue;
                }
                FontSourceReader fontSourceReader = new FontSourceReader();
                FontInfo2 font = fontSourceReader.readFontInfo(info.getSource(), info.getKey());
                if (!font.containsName(familyName)) {
                    continue;
                }

                result.addFace(font);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return result;
    }

    /**
     * Hands out the same dictionary this collection builds families from.
     */
    public Dictionary2<String, FontInfo3> getFamilies() {
        return families;
    }
}
