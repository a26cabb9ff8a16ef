/*
 * Indexes font entries from a set of sources by key, then builds families by name when they are
 * first asked for. The constructor reads every source once into faces. findFamily scans those
 * entries for a matching family, parses each match fully and caches the result per name. findFace
 * picks a face for a style from that family, and falls back to a substitute family name when none
 * is found.
 */
package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

import com.belvovio.editor.internal.globalization.StringComparerBase;
import com.belvovio.editor.internal.c.a.e.internal.runtime.HeaderMapping;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FontFamily;
import com.belvovio.editor.internal.util.DictionaryFactory;
import com.belvovio.editor.internal.util.IgnoreCaseEquality;
import com.belvovio.editor.internal.util.PathValidator;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.collections2.IDictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

import java.util.Iterator;

/**
 * Provides font information for a list of font sources.
 */
public class FontRegistry {
    private final Object lock = new Object();
    private final Dictionary<String, FontEntry> faces;
    /**
     * Holds one PlatformEncodingMap per requested name, including maps that have no faces; it is
     * read without the lock and written only under it.
     */
    private final IDictionary2 familyCache = DictionaryFactory.createHashtable();
    private static final HeaderMapping substitutes = new HeaderMapping(new String[]{
            "Helvetica", "Khmer", "Lao", "Meiryo", "Segoe"});


    /**
     * @param sources A list of font sources to get information from.
     */
    public FontRegistry(FontSource2[] sources) {
        faces = loadFaces(sources);
    }

    private static Dictionary<String, FontEntry> loadFaces(FontSource2[] sources) {
        // Keys compare ordinal and case-insensitive. For each key the first entry seen is kept
        // unless a later one is preferred. For example, if sources A then B both give key k, A's
        // entry stays unless B's entry is preferred, in which case B's replaces it. A source that
        // throws or returns null adds nothing.
        Dictionary<String, FontEntry> faces = new Dictionary<String, FontEntry>(StringComparerBase.getOrdinalIgnoreCase());
        FontFaceParser parser = new FontFaceParser();
        for (FontSource2 source : sources) {
            try {
                FontEntry[] entries = parser.readEntries(source);

                if (entries != null) {
                    for (FontEntry entry : entries) {
                        FontEntry[] current = new FontEntry[1];
                        faces.tryGetValue(entry.getKey(), current);
                        if (current[0] == null || entry.isPreferred()) {
                            faces.set_Item(entry.getKey(), entry);
                        }
                    }
                }
            } catch (RuntimeException ignored) {
            }
        }
        return faces;
    }

    /**
     * @param familyName A font family name.
     * @param style      The requested font style.
     * @return A FontInfo2 object.
     */
    public final FontInfo2 findFace(String familyName, int style) {
        FontInfo2 info = findFaceInFamily(familyName, style);
        if (info == null) {
            String substitute = null;
            // indexOf gives the name's position in substitutes, so "Segoe" gives 4 and is retried
            // as "Segoe UI"; every other name goes through resolveSubstitute instead.
            switch (substitutes.indexOf(familyName)) {
                case 0:
                    substitute = "Arial";
                    break;
                case 1:
                    substitute = "Khmer UI";
                    break;
                case 2:
                    substitute = "Lao UI";
                    break;
                case 3:
                    substitute = "Meiryo UI";
                    break;
                case 4:
                    substitute = "Segoe UI";
                    break;
                default:
                    String[] familyNameRef = new String[]{substitute};
                    resolveSubstitute(familyName, familyNameRef);
                    substitute = familyNameRef[0];
                    break;
            }

            // The second lookup runs only when PathValidator.isValid accepts the substitute; a
            // failed resolution leaves it null.
            if (PathValidator.isValid(substitute)) {
                info = findFaceInFamily(substitute, style);
            }
        }
        return info;
    }

    /**
     * Asks FontFamily for the family name it resolves to; any RuntimeException yields null and
     * false.
     */
    private static boolean resolveSubstitute(String familyName, String[] substitute) {
        try {
            substitute[0] = new FontFamily(familyName).getFamilyName();
            return true;
        } catch (RuntimeException ignored) {
            substitute[0] = null;
            return false;
        }
    }

    private FontInfo2 findFaceInFamily(String familyName, int style) {
        PlatformEncodingMap family = findFamily(familyName);
        return family == null ? null : family.findEntry(style, false);
    }

    public PlatformEncodingMap findFamily(String familyName) {
        PlatformEncodingMap family = (PlatformEncodingMap) familyCache.lookup(familyName);
        // Double-checked cache: if loadFamily throws, nothing is stored and null is returned, so
        // the next call for the same name tries again.
        if (family == null) {
            synchronized (lock) {
                family = (PlatformEncodingMap) familyCache.lookup(familyName);
                if (family == null) {
                    try {
                        family = loadFamily(familyName);
                        familyCache.set(familyName, family);
                    } catch (RuntimeException ignored) {
                    }
                }
            }
        }

        return family;
    }

    private PlatformEncodingMap loadFamily(String familyName) {
        PlatformEncodingMap family = new PlatformEncodingMap(familyName);
        Iterator en = faces.getValues().getEnumerator();
        try {
            while (en.hasNext()) {
                FontEntry entry = (FontEntry) en.next();
                // The cheap name check filters entries before the costly full parse. A parsed face
                // is still added only if it carries familyName as an alias. A readFace failure
                // propagates out to findFamily.
                if (!IgnoreCaseEquality.equalsIgnoreCase(familyName, entry.getFamilyName())) {
                    continue;
                }

                FontInfo2 face = new FontFaceParser().readFace(entry.getSource(), entry.getKey());
                if (face.hasAlias(familyName)) {
                    family.addFace(face);
                }
            }
        } finally {
            if (TypeConverter.isInstanceOf(en, IDisposable.class)) {
                ((IDisposable) en).dispose();
            }
        }

        return family;
    }
}
