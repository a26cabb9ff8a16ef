/*
 * Keeps a lazily built FontResolver over the folders found under a set of root folders, one
 * FontCache per thread. The roots default to the platform's system font folders, searched
 * recursively. Changing the roots under instanceLock drops the resolver and the remembered default
 * font, so the next lookup rescans. Most lookups go straight to the resolver. findFont() with no
 * arguments can also scan the system folders once and remember what it found. getInstance hands
 * out the current thread's instance, which CompositeFontLookup uses as its fallback.
 */
package com.belvovio.editor.internal.font.truetype;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.SystemFonts;
import com.belvovio.editor.internal.c.a.pd.internal.fonts5.FontCandidate;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.DictionaryFactory;
import com.belvovio.editor.internal.text2.PlatformCategory;
import com.belvovio.editor.internal.text2.SystemFontDirectories;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ThreadStatic;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;

import java.util.Iterator;

public class FontCache extends FontLookupBase {
    /**
     * Candidate roots on Unix-like systems. filterExistingFolders keeps only those for which
     * Directory.exists is true.
     */
    private static final String[] UNIX_FONT_FOLDERS = new String[]
            {
                    "/usr/share/fonts",
                    "~/.fonts",
                    "/usr/local/share/fonts",
                    "/usr/X11R6/lib/X11/fonts",
                    "/usr/openwin/lib/X11/fonts/TrueType"
            };
    private static final String[] MAC_FONT_FOLDERS = new String[]
            {
                    "/Library/Fonts",
                    "~/Library/Fonts",
                    "/System/Library/Fonts",
                    "/System/Folder/Fonts"
            };
    private static final Object STATIC_LOCK = new Object();

    /**
     * The initializer block runs set() while the ThreadLocal is being constructed, so it stores an
     * instance only for the thread that initialises the class. Every other thread first sees null,
     * and getInstance creates an instance for it.
     */
    @ThreadStatic
    private static ThreadLocal<FontCache> threadInstance = new ThreadLocal<FontCache>() {{
        set(new FontCache());
    }};

    private final Object instanceLock = new Object();

    private String[] fontsFolders;
    private boolean searchRecursively;
    private Font2 defaultFont;

    private FontResolver fontInfoCache;

    /**
     * Drops only the current thread's instance. The next getInstance builds a fresh one and starts
     * again from the system folders.
     */
    public static void resetInstance() {
        threadInstance.remove();
    }

    /**
     * A RuntimeException while detecting the platform or listing folders leaves fontsFolders null.
     * Roots can still be set later with setFontsFolders.
     */
    private FontCache() {
        try {
            initFontsFolders();
        } catch (RuntimeException e) {
            // Ignore; the font folders stay unset.
        }
    }

    public static String[] getSystemFontFolders() {
        // 0: platform system fonts folder, 1: Unix folders, 2: macOS folders.
        switch (PlatformCategory.getPlatformCategory()) {
            case 0:
                return SystemFontDirectories.getInstance().getFontDirectories();
            case 1:
                return filterExistingFolders(UNIX_FONT_FOLDERS);
            case 2:
                return filterExistingFolders(MAC_FONT_FOLDERS);
            default:
                throw new InvalidOperationException2("Unknown operating system.");
        }
    }

    /**
     * Keeps the input order and drops folders that do not exist. The result can be an empty array.
     */
    private static String[] filterExistingFolders(String[] folders) {
        GenericList<String> existing = new GenericList<String>();
        for (String folder : folders) {
            if (Directory.exists(folder)) {
                existing.addItem(folder);
            }
        }

        return existing.toArray(new String[0]);
    }

    /**
     * Adds each subdirectory of the given folder as a key, but never the folder itself. An
     * existing key is overwritten rather than added again, so a folder reached from two roots is
     * kept once. With recursive set, each subdirectory is walked in turn. For example, a root
     * containing truetype/dejavu yields truetype, then dejavu. A RuntimeException while listing a
     * folder ends the work for that folder without reporting it.
     */
    private static void collectFontFolders(String fontFolderPath, boolean recursive, IGenericDictionary<String, String> uniqueFontFoldersOut) {
        try {
            for (String s1 : Directory.getDirectories(fontFolderPath)) {
                if (uniqueFontFoldersOut.containsKey(s1)) {
                    uniqueFontFoldersOut.set_Item(s1, s1);
                } else {
                    uniqueFontFoldersOut.addItem(s1, s1);
                }
            }

            if (recursive) {
                for (String s : Directory.getDirectories(fontFolderPath)) {
                    collectFontFolders(s, true, uniqueFontFoldersOut);
                }
            }
        } catch (RuntimeException e) {
            // ignore the folder
        }
    }

    /**
     * Creates the calling thread's instance on first use, which includes every thread other than
     * the one that loaded the class.
     */
    public static FontCache getInstance() {
        if (threadInstance.get() != null) {
            return threadInstance.get();
        } else {
            threadInstance.set(new FontCache());
            return threadInstance.get();
        }
    }

    public void setFontsFolder(String path) {
        setFontsFolders(new String[]{path}, false);
    }

    /**
     * A null array is rejected. The array reference is stored, and the cached resolver and default
     * font are cleared under the lock, so the next lookup rebuilds from the new roots.
     */
    public void setFontsFolders(String[] folders, boolean recursive) {
        if (folders == null) {
            throw new ArgumentNullException2("fontsFolders");
        }

        synchronized (instanceLock) {
            fontsFolders = folders;
            searchRecursively = recursive;

            fontInfoCache = null;
            defaultFont = null;
        }
    }

    public String[] getFontsFolders() {
        return TypeHelper.cast(Array2.wrap((Object) fontsFolders).deepClone(), String[].class);
    }

    /**
     * Replaces the current roots with the platform folders, to be searched recursively. This also
     * clears the cached resolver and the default font.
     */
    public void initFontsFolders() {
        setFontsFolders(getSystemFontFolders(), true);
    }

    @Override
    public Font2 findFont(String familyName, int style) {
        return getFontInfoCache().findFont(familyName, style);
    }

    public GenericList<FontCandidate> getFontTypefaces(String familyName) {
        return getFontInfoCache().getFamilyFonts(familyName);
    }

    public GenericList<FontSource2> getAllFonts() {
        return getFontInfoCache().getSources();
    }

    public FontSource2 getFontInfo(String familyName) {
        return getFontInfoCache().findSourceByFamily(familyName);
    }

    public FontCandidate getDefaultTypeface() {
        return getFontInfoCache().findFirstFont();
    }

    @Override
    public Font2 findFont(int style) {
        return getFontInfoCache().findDefaultFont(style);
    }

    /**
     * Used only when the resolver finds no font at all. The first time, it switches to the system
     * folders, tries style 0 and then the system default font's name, and restores the caller's
     * folders. The result is kept in defaultFont. If both attempts return null, defaultFont stays
     * null and the next call repeats the scan.
     */
    @Override
    public Font2 findFont() {
        Font2 result = getFontInfoCache().findAnyFont();

        if (result == null) {
            if(defaultFont == null) {
                // The caller's settings are captured here because initFontsFolders overwrites
                // them.
                String[] folders = fontsFolders;
                boolean recursive = searchRecursively;

                initFontsFolders();

                result = findFont(0);

                if (result == null) {
                    result = getFontInfoCache().findFont(SystemFonts.getDefaultFont().getName(), 0);
                }
                defaultFont = result;

                Font2 savedDefault = defaultFont;
                // Restoring the folders clears the default font, so it is put back afterwards.
                setFontsFolders(folders, recursive);
                defaultFont = savedDefault;
                result = savedDefault;
            }
            else {
                result = defaultFont;
            }
        }

        return result;
    }

    /**
     * The second check inside the lock stops a caller that waited on the lock from building a
     * second resolver.
     */
    private FontResolver getFontInfoCache() {
        if (fontInfoCache == null) {
            synchronized (instanceLock) {
                if (fontInfoCache == null) {
                    fontInfoCache = createFontInfoCache();
                }
            }
        }

        return fontInfoCache;
    }

    /**
     * Copies the roots and the recursion flag under the lock, then scans the disk outside it. Null
     * or empty root entries are skipped. Each unique folder path found becomes a SystemFontFile
     * source for the new FontResolver.
     */
    private FontResolver createFontInfoCache() {
        String[] fontFolders;
        boolean recursive;
        synchronized (instanceLock) {
            fontFolders = getFontsFolders();
            recursive = searchRecursively;
        }

        IGenericDictionary<String, String> uniqueFolders = DictionaryFactory.create();
        for (String fontFolder : fontFolders) {
            if (HexUtil.isNotEmpty(fontFolder)) {
                collectFontFolders(fontFolder, recursive, uniqueFolders);
            }
        }

        GenericList<SystemFontFile> fontFiles = new GenericList<SystemFontFile>();
        Iterator iterator = uniqueFolders.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                fontFiles.addItem(new SystemFontFile(key));
            }
        } finally {
            // Runs even if creating a SystemFontFile throws, so a Disposable iterator is always
            // released.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return new FontResolver(fontFiles.toArray(new StreamSource2[0]));
    }
}
