/*
 * Keeps one parsed FontInfo2 entry per family, built from font file sources, plus a cache from
 * requested names to loaded FontFamily objects that fills on demand. Every lookup goes through
 * findTypeface, which checks the cache and, under a lock, loads a family from the matching
 * entries' files. findFontByName retries with a fixed substitute for a few names, or with the
 * platform's own family name for others. addFontFile merges new entries and evicts cache keys that
 * may now resolve differently.
 */
package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.collections2.IDictionary2;
import com.belvovio.editor.internal.c.a.i.internal.core.StringComparer4;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.util.DictionaryFactory;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.util.PathValidator;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

import java.util.HashSet;
import java.util.Iterator;

public class FontRegistry implements IDisposable {
    /**
     * Serializes cache loads in findTypeface so two threads asking for the same uncached name do
     * not both load it.
     */
    private final Object lock = new Object();
    /**
     * One FontInfo2 per family, keyed with the ordinal ignore-case comparer, so family names
     * differing only in case share one entry.
     */
    private final Dictionary<String, FontInfo2> entries;
    /**
     * Maps each name passed to findTypeface to the family loaded for it, even one with no faces.
     */
    private final IDictionary2 fontCache = DictionaryFactory.createHashtable();
    public static final String defaultFamily = "Times New Roman";
    /**
     * The position of a name in this table picks the case in findFontByName's switch, so the names
     * must stay in the same order as cases 0 to 4.
     */
    private static final KeywordTable substituteNames =
            new KeywordTable(new String[] { "Helvetica", "Khmer", "Lao", "Meiryo", "Segoe" });

    public FontRegistry(FontFileSource[] files) {
        this.entries = buildEntries(files);
    }

    private static Dictionary<String, FontInfo2> buildEntries(FontFileSource[] files) {
        Dictionary<String, FontInfo2> entries =
                new Dictionary<String, FontInfo2>(StringComparer4.ordinalIgnoreCaseStatic());
        FontEntryParser parser = new FontEntryParser();

        for (FontFileSource file : files) {
            try {
                FontInfo2[] fonts = parser.parse(file);
                if (fonts != null) {
                    for (FontInfo2 font : fonts) {
                        FontInfo2[] entry = new FontInfo2[1];
                        entries.tryGetValue(font.getFamily(), entry);
                        // The first font of a family is kept unless a later one is preferred; when
                        // two fonts of one family are both preferred, the later one wins.
                        if (entry[0] == null || font.isPreferred()) {
                            entries.set_Item(font.getFamily(), font);
                        }
                    }
                }
            } catch (RuntimeException ignored) {
            }
        }

        return entries;
    }

    void addFontFile(FontFileSource file) {
        // Holds the names of fonts that replaced an entry; the cache keys to evict go into
        // toRemove and are removed only after the iteration over fontCache ends.
        HashSet<String> toPurge = new HashSet<String>();
        HashSet<String> toRemove = new HashSet<String>();
        FontEntryParser parser = new FontEntryParser();

        try {
            FontInfo2[] fonts = parser.parse(file);
            if (fonts != null) {
                for (FontInfo2 font : fonts) {
                    FontInfo2[] result = new FontInfo2[1];
                    this.entries.tryGetValue(font.getFamily(), result);
                    if (result[0] == null || font.isPreferred()) {
                        this.entries.set_Item(font.getFamily(), font);
                        toPurge.add(font.getName());
                    }
                }
            }

            Iterator iterator = fontCache.iterator();

            while (iterator.hasNext()) {
                AttributeEntry fontEntry = (AttributeEntry) iterator.next();
                for (String fontName : toPurge) {
                    String key = (String) fontEntry.getKey();
                    if (StringHelper.areEqual(key, fontName)) {
                        toRemove.add(fontName);
                        continue;
                    }

                    FontFamily family = (FontFamily) fontEntry.getValue();
                    if (family.getFaceCount() == 0) {
                        continue;
                    }

                    FontFace face = family.getFace(0, false);
                    if (face == null) {
                        continue;
                    }

                    // An entry is also evicted when its key is one of the aliases of its family's
                    // first face; this test runs once for each replaced name.
                    for (String alias : face.getAliases()) {
                        if (StringHelper.areEqual(key, alias)) {
                            toRemove.add(alias);
                        }
                    }
                }
            }

            for (String fontName : toRemove) {
                fontCache.removeKey(fontName);
            }
        } catch (RuntimeException ignored) {
        }
    }

    public final FontFace findFontByName(String name, int size) {
        FontFace result = this.findFontFromCache(name, size);
        if (result == null) {
            String substituteFamily;
            // A position 0 to 4 picks the fixed replacement family in the matching case; any other
            // result asks the platform for its own name for the family.
            switch (substituteNames.indexOf(name)) {
                case 0:
                    substituteFamily = "Arial";
                    break;
                case 1:
                    substituteFamily = "Khmer UI";
                    break;
                case 2:
                    substituteFamily = "Lao UI";
                    break;
                case 3:
                    substituteFamily = "Meiryo UI";
                    break;
                case 4:
                    substituteFamily = "Segoe UI";
                    break;
                default: {
                    String[] system = new String[] { null };
                    resolveSubstitute(name, system);
                    substituteFamily = system[0];
                    break;
                }
            }

            if (StringUtils.hasText(substituteFamily)) {
                result = this.findFontFromCache(substituteFamily, size);
            }
        }

        return result;
    }

    /**
     * Builds the drawing-layer family for the name and returns the name it reports; an exception
     * from that constructor gives null.
     */
    private static void resolveSubstitute(String name, String[] result) {
        try {
            result[0] = (new com.belvovio.editor.internal.c.a.i.internal.drawing6.FontFamily(name)).getName();
        } catch (RuntimeException e) {
            result[0] = null;
        }
    }

    /**
     * The argument is passed on as the face argument of the hard-coded family, which has the same
     * text as defaultFamily; no other family is tried.
     */
    public final FontFace findFontByIndex(int size) {
        return this.findFontFromCache("Times New Roman", size);
    }

    /**
     * Walks the families in the dictionary's order and returns face 0 of the first entry whose
     * name yields a face, or null when none does.
     */
    public final FontFace findDefaultFont() {
        FontFace result = null;
        Iterator iterator = this.entries.getValues().iterator();

        try {
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                FontInfo2 entry = (FontInfo2)(iterator.next());
                result = this.findFontFromCache(entry.getName(), 0);
            } while(result == null);
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }

        return result;
    }

    private FontFace findFontFromCache(String name, int size) {
        FontFamily family = this.findTypeface(name);
        return family == null ? null : family.getFace(size, false);
    }

    public FontFamily findTypeface(String name) {
        // Checked without the lock for the common hit, then again inside the lock so that a family
        // loaded meanwhile by another thread is reused.
        FontFamily family = (FontFamily)this.fontCache.lookup(name);
        if (family != null) {
            return family;
        } else {
            Object obj = this.lock;
            synchronized (obj) {
                family = (FontFamily)this.fontCache.lookup(name);
                if (family == null) {
                    try {
                        // If loading throws, nothing is cached and null is returned, so the next
                        // call tries again.
                        family = this.loadTypeface(name);
                        this.fontCache.set(name, family);
                    } catch (RuntimeException ignored) {
                    }
                }
            }

            return family;
        }
    }

    /**
     * Starts from an empty family and adds the face from each entry whose name
     * PathValidator.matches the request and whose loaded face reports that name. With no match,
     * the empty family is returned and cached. An exception from loadFace propagates and drops the
     * faces gathered so far.
     */
    private FontFamily loadTypeface(String name) {
        FontFamily family = new FontFamily(name);
        Iterator iterator = this.entries.getValues().iterator();

        try {
            while(true) {
                FontInfo2 entry;
                do {
                    if (!iterator.hasNext()) {
                        return family;
                    }

                    entry = (FontInfo2)(iterator.next());
                } while(!PathValidator.matches(name, entry.getName()));

                FontEntryParser parser = new FontEntryParser();
                FontFace face = parser.loadFace(entry.getFile(), entry.getFamily());
                if (face.hasName(name)) {
                    family.addFace(face);
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
    }

    public Dictionary<String, FontInfo2> getEntries() {
        return entries;
    }

    @Override
    public void dispose() {
        this.fontCache.clear();
        this.entries.clear();
    }
}
