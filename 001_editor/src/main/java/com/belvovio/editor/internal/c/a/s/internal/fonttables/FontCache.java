/*
 * Keeps a per-family cache of FontFaceSet entries, built from a registry of font descriptors keyed
 * by file path. The constructor parses every DictValue into descriptors once. getFontEntry builds
 * a family's face set on first request by parsing each matching descriptor, then stores it, and
 * getFont picks a face by style, retrying with a substitute family when nothing matches.
 * registerFont adds descriptors later and evicts cached families they may affect, so the next
 * lookup rebuilds them. The lock is taken only around building and storing in getFontEntry.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.collections2.IDictionary2;
import com.belvovio.editor.internal.text2.CaseInsensitiveEquality;
import com.belvovio.editor.internal.text2.StringHelpers;
import com.belvovio.editor.internal.c.a.s.internal.common.TextDictionaryFactory;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Cache for fonts.
 */
public class FontCache {
    /**
     * Guards the load-and-store step in getFontEntry so concurrent misses for one family load it
     * once.
     */
    private final Object lock = new Object();

    /**
     * Keyed case-insensitively by file path.
     */
    private final Dictionary<String, FontDescriptor> nameEntries;
    /**
     * Maps a family name to its FontFaceSet, including empty sets for families with no matching
     * descriptor.
     */
    private final IDictionary2 fontCache;
    /**
     * Cases 0 to 4 in getFont pair with these five names in the same order.
     */
    private static final NameIndex substituteFamilies = new NameIndex(
            "Helvetica",
            "Khmer",
            "Lao",
            "Meiryo",
            "Segoe"
    );

    public FontCache(DictValue[] dictValues) {
        fontCache = TextDictionaryFactory.createDictionary();
        nameEntries = readNameEntries(dictValues);
    }

    /**
     * A DictValue that throws while parsing is skipped and the rest still load. For a repeated
     * path, a later descriptor replaces the earlier one only if it is loaded: unloaded then loaded
     * keeps the loaded one, while loaded then unloaded keeps the first.
     */
    private static Dictionary<String, FontDescriptor> readNameEntries(DictValue[] dictValues) {
        final Dictionary<String, FontDescriptor> nameEntries = new Dictionary<>(StringComparer2.getOrdinalIgnoreCase());
        final ProgressCallback helper = new ProgressCallback();
        for (DictValue dictValue : dictValues) {
            try {
                final FontDescriptor[] descriptors = helper.parseDescriptors(dictValue);
                if (descriptors == null)
                    continue;
                for (FontDescriptor descriptor : descriptors) {
                    FontDescriptor[] existing = new FontDescriptor[1];
                    nameEntries.tryGetValue(descriptor.getFilePath(), existing);
                    if (existing[0] == null || descriptor.isLoaded())
                        nameEntries.set_Item(descriptor.getFilePath(), descriptor);
                }
            } catch (RuntimeException ex) {
            }
        }
        return nameEntries;
    }

    /**
     * Follows the same replace-if-loaded rule as the constructor and collects the family names it
     * accepted.
     */
    void registerFont(DictValue dictValue) {
        final HashSet<String> registeredNames = new HashSet<>();
        final HashSet<String> removedNames = new HashSet<>();
        ProgressCallback helper = new ProgressCallback();
        try {
            final FontDescriptor[] descriptors = helper.parseDescriptors(dictValue);
            if (descriptors != null) {
                for (FontDescriptor descriptor : descriptors) {
                    FontDescriptor[] existing = new FontDescriptor[1];
                    nameEntries.tryGetValue(descriptor.getFilePath(), existing);
                    if (existing[0] == null || descriptor.isLoaded()) {
                        nameEntries.set_Item(descriptor.getFilePath(), descriptor);
                        registeredNames.add(descriptor.getFamilyName());
                    }
                }
            }
            // Removal waits until after the scan so the dictionary is not changed while its
            // iterator is live.
            Iterator iterator = fontCache.iterator();
            while (iterator.hasNext()) {
                AttributeEntry cacheItem = (AttributeEntry) iterator.next();
                for (String regFamilyName : registeredNames) {
                    final String familyName = (String) cacheItem.getKey();
                    // On a key match, the registered name itself is queued, and removeKey later
                    // drops the cache entry under that name.
                    if (StringHelper.matchesFamily(familyName, regFamilyName)) {
                        removedNames.add(regFamilyName);
                        continue;
                    }
                    FontFaceSet entry = (FontFaceSet) cacheItem.getValue();
                    if (entry.getCount() == 0) {
                        continue;
                    }
                    // For other keys, the entry's face for flags 0 is checked, and each alternate
                    // name of it that matches the key is queued; empty sets and sets without such
                    // a face are skipped.
                    FontInfo2 fi = entry.findFace(0, false);
                    if (fi == null) {
                        continue;
                    }
                    for (String name : fi.getAlternateNames()) {
                        if (StringHelper.matchesFamily(familyName, name)) {
                            removedNames.add(name);
                        }
                    }
                }
            }
            // A failure part way through leaves earlier descriptor updates in place but can skip
            // these removals.
            for (String removedName : removedNames) {
                fontCache.removeKey(removedName);
            }
        } catch (RuntimeException ex) {
            // Ignore possible errors
        }
    }

    /**
     * Looks up the exact family first and tries a substitute only when that yields no face; null
     * comes back if no substitute can be named.
     */
    public final FontInfo2 getFont(String familyName, int style) {
        FontInfo2 result = findFontByStyle(familyName, style);
        if (result == null) {
            String substFamily;
            switch (substituteFamilies.indexOf(familyName)) {
                case 0:
                    substFamily = "Arial";
                    break;
                case 1:
                    substFamily = "Khmer UI";
                    break;
                case 2:
                    substFamily = "Lao UI";
                    break;
                case 3:
                    substFamily = "Meiryo UI";
                    break;
                case 4:
                    substFamily = "Segoe UI";
                    break;
                // Other names are resolved through PlatformFontFamily. When resolution fails or
                // gives empty text, the null from the first lookup is returned; when it gives the
                // same name, the second lookup repeats the first.
                default:
                    String[] familyNameRef = new String[1];
                    tryGetFamilyName(familyName, familyNameRef);
                    substFamily = familyNameRef[0];
                    break;
            }
            if (!StringHelpers.hasText(substFamily)) {
                return result;
            }
            result = findFontByStyle(substFamily, style);
        }
        return result;
    }

    /**
     * Never throws a RuntimeException; it reports failure as false with null in result[0].
     */
    private static boolean tryGetFamilyName(String familyName, String[] result) {
        try {
            result[0] = new PlatformFontFamily(familyName).getFamilyName();
            return true;
        } catch (RuntimeException ex) {
            result[0] = null;
            return false;
        }
    }

    /**
     * Passing false lets findFace fall back to a face whose flags are a subset of the requested
     * style.
     */
    private FontInfo2 findFontByStyle(String familyName, int style) {
        FontFaceSet fontEntry = getFontEntry(familyName);
        return fontEntry == null ? null : fontEntry.findFace(style, false);
    }

    /**
     * Returns an instance of a font entry.
     */
    public FontFaceSet getFontEntry(String familyName) {
        // The first lookup runs without the lock; the repeat under the lock catches a set stored
        // meanwhile by another thread.
        FontFaceSet fontEntry = (FontFaceSet) fontCache.lookup(familyName);
        if (fontEntry == null) {
            synchronized (lock) {
                fontEntry = (FontFaceSet) fontCache.lookup(familyName);
                if (fontEntry == null) {
                    try {
                        // If loading throws, nothing is stored and null is returned, so the next
                        // request tries again. A successful load is stored even when empty, so a
                        // family with no faces is not rescanned.
                        fontEntry = loadFontEntry(familyName);
                        fontCache.set(familyName, fontEntry);
                    } catch (RuntimeException ex) {
                        // Ignore possible errors.
                    }
                }
            }
        }
        return fontEntry;
    }

    private FontFaceSet loadFontEntry(String familyName) {
        final FontFaceSet fontSet = new FontFaceSet(familyName);
        // Scans every registered descriptor, so each miss costs time in proportion to the registry
        // size.
        Iterator<FontDescriptor> iterator = getNameEntries().getValues().iterator();
        try {
            while (iterator.hasNext()) {
                final FontDescriptor is = iterator.next();
                // Compare font family name with registered font instances
                if (CaseInsensitiveEquality.equalsIgnoreCase(familyName, is.getFamilyName())) {
                    // A parse failure here propagates out, and getFontEntry then discards the
                    // whole set.
                    final FontInfo2 fi = new ProgressCallback()
                            .parseFontInfo(is.getLoadedFont(), is.getFilePath());
                    // Check whether registered font contains required family name
                    if (fi.containsName(familyName)) {
                        fontSet.addFace(fi);
                    }
                }
            }
        } finally {
            // Disposes the iterator when it is disposable, even if parsing throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return fontSet;
    }

    /**
     * Returns the registered font descriptors keyed by their file paths.
     */
    public Dictionary<String, FontDescriptor> getNameEntries() {
        // Returns the live dictionary, so later registerFont changes are visible through it.
        return nameEntries;
    }
}
