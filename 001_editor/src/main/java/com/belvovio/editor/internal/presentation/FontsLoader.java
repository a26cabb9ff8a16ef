/*
 * Keeps a process-wide cache of external fonts, loaded either from folders on disk or from raw
 * font bytes, and answers which cached source supplies a given family name. Folder loads run
 * through cacheFontNames, which collects the faces of each new directory into fontsByName and
 * registers those directories with the font manager; byte loads run through cacheFontData into
 * fontsByData. The loading, clearing and lookup paths work on both maps while holding syncLock,
 * and loading folders or clearing ends by bumping the font version in FontCacheManager. Lookups
 * search folder fonts first and fall back to byte fonts, reporting the match through one-element
 * arrays used as out parameters.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font.FontCache2;
import com.belvovio.editor.internal.c.a.s.internal.font.FontManager;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.io2.PlatformInfo;
import com.belvovio.editor.internal.c.a.s.internal.drawingutils.FontSymbolUtils;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public final class FontsLoader implements IFontsLoader {
    /**
     * Guards both dictionaries; the loading, clearing and lookup methods read and change them only
     * inside a block on this lock.
     */
    private static final Object syncLock = new Object();
    /**
     * Maps a normalized font folder path to the font families found in it; the first load of a key
     * wins and later loads never replace its entry.
     */
    private static final Dictionary<String, List<PlatformFontFamily>> fontsByName = new Dictionary<String, List<PlatformFontFamily>>();
    /**
     * Maps the font bytes handed to cacheFontData, after any conversion, to the families parsed
     * from them.
     */
    private static final Dictionary<byte[], List<PlatformFontFamily>> fontsByData = new Dictionary<byte[], List<PlatformFontFamily>>();

    public static void loadExternalFonts(String[] fontsNames) {
        // A null array is ignored, so neither the cache nor the font version changes.
        if (fontsNames == null) {
            return;
        }
        cacheFontNames(fontsNames);
    }

    public static void loadExternalFont(byte[] fontBytes) {
        if (fontBytes == null) {
            return;
        }

        // check for the open type font signature, if present convert the font data first
        if (!"OTTO".equals(TextEncodings.getEncoding().getString(fontBytes, 0, 4))) {
            cacheFontData(fontBytes);
        } else {
            cacheFontData(FontSymbolUtils.decodeBytes(fontBytes));
        }
    }

    public static String[] getFontFolders() {
        return FontManager.getInstance().getFontFolders();
    }

    public static void clearCache() {
        // The shared caches are emptied under the lock; clearing the manager's folders and bumping
        // the version happen after the lock is released.
        synchronized (syncLock) {
            // clear all cached data
            FontCache2.clear();
            // clear fonts cache data
            fontsByName.clear();
            fontsByData.clear();

        }
        FontManager.getInstance().clearFontFolders();

        // Done last, so the version changes only after every cache and folder list has been
        // cleared.
        FontCacheManager.incrementFontVersion();
    }

    /// <summary>
    /// prevents a default instance of the <see cref="FontsLoader" /> class from being created
    /// </summary>
    private FontsLoader() {
    }

    private static void cacheFontNames(String[] fontsNames) {
        synchronized (syncLock) {
            // Collects the folders the font manager already knows, normalized, so a requested
            // folder that is already registered is not scanned again.
            final Dictionary<String, String> fontsFolders = new Dictionary<String, String>();
            final List<String> newFontNames = new List<String>();

            try {
                for (String path : FontsLoader.getFontFolders()) {
                    String normalizedName = MiscUtils.normalizePath(path);
                    // The check is on the raw path: an entry that is exactly fonts is stored as-is
                    // instead of in normalized form.
                    if ("fonts".equals(path)) {
                        normalizedName = "fonts";
                    }
                    fontsFolders.set_Item(normalizedName, normalizedName);
                }
            } catch (Exception ex) {
                MiscUtils.ignoreException(ex);
            }

            for (String path : fontsNames) {
                String normalizedName = MiscUtils.normalizePath(path);

                // Only existing directories not already registered are scanned; files and missing
                // paths are skipped without error. Example: with /a registered and a request of
                // {/a, /b} where /b exists, only /b is collected and passed on.
                if (PlatformInfo.directoryExists(path) && !fontsFolders.containsKey(normalizedName)) {
                    final Dictionary<String, List<PlatformFontFamily>> collectFaces = FontCache2.collectFaces(normalizedName, true);
                    Iterator<String> collectFacesItr = collectFaces.getKeys().iterator();
                    try {
                        while (collectFacesItr.hasNext()) {
                            String key = collectFacesItr.next();
                            // A key that is already cached keeps its original family list; a newly
                            // collected list under the same key is dropped.
                            if (!fontsByName.containsKey(key)) {
                                fontsByName.addItem(key, collectFaces.get_Item(key));
                            }
                        }
                    } finally {
                        // The iterator is disposed, when it supports disposal, whether or not the
                        // loop finishes.
                        if (TypeHelper.isDisposableIterator(collectFacesItr, IDisposable.class)) {
                            ((IDisposable) collectFacesItr).dispose();
                        }
                    }
                    newFontNames.addItem(normalizedName);
                }
            }

            // Only the folders added in this call are handed to the font manager, not the full
            // set.
            FontManager.getInstance().setFontFolders(newFontNames.toArray(new String[0]), true);
        }
        // increase font version after loading new fonts
        FontCacheManager.incrementFontVersion();
    }

    private static void cacheFontData(final byte[] fontBytes) {
        synchronized (syncLock) {
            try {
                final List<PlatformFontFamily> faces = FontCache2.loadFaces(fontBytes);
                // Data yielding no faces, or already cached under this key, is neither stored nor
                // registered as a memory font.
                if ((faces.size() > 0) && !fontsByData.containsKey(fontBytes)) {
                    fontsByData.addItem(fontBytes, faces);

                    FontCacheManager.addMemoryFont(fontBytes);
                }
            } catch (Exception ex) {
                // Any failure while parsing is swallowed, so unreadable font data is dropped
                // without notice to the caller.
                MiscUtils.ignoreException(ex);
            }
        }
    }

    static boolean hasFont(String fontFamily) {
        // The one-element arrays only satisfy the out-parameter signatures; their contents are
        // thrown away.
        final String[] fontsName = {null};
        final byte[][] fontsData = {null};
        // Short-circuits: byte fonts are searched only when no folder font matches.
        return findFontName(fontFamily, fontsName) || findFontData(fontFamily, fontsData);
    }

    static List<byte[]> getCachedFontData() {
        final List<byte[]> result = new List<byte[]>(fontsByData.size());
        synchronized (syncLock) {
            Iterator<KeyValuePair<byte[], List<PlatformFontFamily>>> fontsItr = fontsByData.iterator();
            try {
                while (fontsItr.hasNext()) {
                    KeyValuePair<byte[], List<PlatformFontFamily>> item = fontsItr.next();
                    // Each key is cloned, so callers get copies and cannot alter the cached bytes.
                    result.addItem(item.getKey().clone());
                }
            } finally {
                if (TypeHelper.isDisposableIterator(fontsItr, IDisposable.class)) {
                    ((IDisposable) fontsItr).dispose();
                }
            }
        }
        return result;
    }

    static boolean findFont(final String fontFamily, String[] fontsName, byte[][] fontsData) {
        // Both outputs are reset first, so after a folder match fontsData stays null, and after a
        // byte match fontsName stays null.
        fontsName[0] = null;
        fontsData[0] = null;
        return findFontName(fontFamily, fontsName) || findFontData(fontFamily, fontsData);
    }

    static boolean findFontName(String fontFamily, String[] fontsName) {
        synchronized (syncLock) {
            Iterator<String> fontsItr = fontsByName.getKeys().iterator();

            try {
                while (fontsItr.hasNext()) {
                    final String key = fontsItr.next();

                    Iterator<PlatformFontFamily> fontFamiliesItr = fontsByName.get_Item(key).iterator();
                    try {
                        while (fontFamiliesItr.hasNext()) {
                            PlatformFontFamily fontFamilyItem = fontFamiliesItr.next();
                            // The first matching family ends the scan; the folder reported is the
                            // first key the iteration yields that holds such a family.
                            if (StringHelper.areEqual(fontFamilyItem.getFamilyName(), fontFamily)) {
                                fontsName[0] = key;
                                return true;
                            }
                        }
                    } finally {
                        if (TypeHelper.isDisposableIterator(fontFamiliesItr, IDisposable.class)) {
                            ((IDisposable) fontFamiliesItr).dispose();
                        }
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(fontsItr, IDisposable.class)) {
                    ((IDisposable) fontsItr).dispose();
                }
            }
        }
        // Reached only when nothing matched; the output is cleared.
        fontsName[0] = null;

        return false;
    }

    static boolean findFontData(final String fontFamily, final byte[][] fontsData) {
        synchronized (syncLock) {
            Iterator<byte[]> fontsItr = fontsByData.getKeys().iterator();
            try {
                while (fontsItr.hasNext()) {
                    final byte[] key = fontsItr.next();

                    Iterator<PlatformFontFamily> fontFamiliesItr = fontsByData.get_Item(key).iterator();
                    try {
                        while (fontFamiliesItr.hasNext()) {
                            PlatformFontFamily fontFamilyItem = fontFamiliesItr.next();
                            if (StringHelper.areEqual(fontFamilyItem.getFamilyName(), fontFamily)) {
                                // The cached array itself is handed back, not a copy as
                                // getCachedFontData gives.
                                fontsData[0] = key;
                                return true;
                            }
                        }
                    } finally {
                        if (TypeHelper.isDisposableIterator(fontFamiliesItr, IDisposable.class)) {
                            ((IDisposable) fontFamiliesItr).dispose();
                        }
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(fontsItr, IDisposable.class)) {
                    ((IDisposable) fontsItr).dispose();
                }
            }
        }
        // Cleared on the no-match path so no stale value remains in the output.
        fontsData[0] = null;

        return false;
    }
}
