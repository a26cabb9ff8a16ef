/*
 * Collects font files from a list of folders and answers face and family queries through a
 * FontRegistry that is built only when first needed. Changing the folders clears the registry
 * under a lock. The next findFace, findFamily or getRegistry call then rebuilds it: collectFonts
 * walks the folders, each file path is wrapped in a FileFontSource2, and the sources are handed to
 * a new FontRegistry. One shared instance exists, and it starts out with the system font
 * directories.
 */
package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.internal.globalization.StringUtils2;
import com.belvovio.editor.internal.c.a.e.internal.io.HeaderParser;
import com.belvovio.editor.internal.util.DictionaryFactory;
import com.belvovio.editor.internal.util.PathValidator;
import com.belvovio.editor.internal.util.PlatformDetector;
import com.belvovio.editor.internal.util.SystemFontDirectories;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.collections2.IDictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.util.Iterator;

/**
 * Provides fonts from local folders.
 */
public class FolderFontProvider extends FontProvider {
    /**
     * Guards fontFolders, searchSubfolders and registry so that a folder change and a registry
     * build do not interleave.
     */
    private final Object lock = new Object();
    private String[] fontFolders;
    private boolean searchSubfolders;
    private FontInfo2 faceCache;
    private FontRegistry registry;

    /**
     * A RuntimeException from loading the default folders is swallowed, so creating the static
     * instance does not fail class initialization.
     */
    private FolderFontProvider() {
        try {
            loadDefaultFolders();
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Explicitly set the folders to search for fonts.
     *
     * @param fontsFolders     Root folders to search.
     * @param includeSubfolers Whether to search subfolders as well.
     */
    public final void setFolders(String[] fontsFolders, boolean includeSubfolers) {
        if (fontsFolders == null) {
            throw new ArgumentNullException("fontsFolders");
        }

        // Clearing registry in the same step as the folder change forces the next getRegistry call
        // to rebuild from the new folders; the array reference is stored as given.
        synchronized (lock) {
            fontFolders = fontsFolders;
            searchSubfolders = includeSubfolers;
            registry = null;
            faceCache = null;
        }
    }

    public final String[] getFolders() {
        return TypeConverter.cast(Array.wrap(fontFolders).deepClone(), String[].class);
    }

    /**
     * Sets the folders to the system font directories, including subfolders.
     */
    public final void loadDefaultFolders() {
        SystemFontDirectories fontFolderHelper = SystemFontDirectories.getInstance();
        setFolders(fontFolderHelper.getFontDirectories(), true);
    }

    /**
     * @param familyName A font family name.
     * @param style      The requested font style.
     * @see FontProvider#findFace(String, int)
     */
    @Override
    public FontInfo2 findFace(String familyName, int style) {
        return getRegistry().findFace(familyName, style);
    }

    /**
     * @param familyName A font family name.
     * @return The fonts of the given family.
     */
    @Override
    public PlatformEncodingMap findFamily(String familyName) {
        return getRegistry().findFamily(familyName);
    }

    /**
     * Loads font information for a list of folder and caches it.
     *
     * @return A FontRegistry object.
     */
    public FontRegistry getRegistry() {
        // Double-checked: the unlocked test skips the lock once a registry exists, and the second
        // test stops two threads that both saw null from each building one.
        if (registry == null) {
            synchronized (lock) {
                if (registry == null) {
                    registry = createRegistry();
                }
            }
        }
        return registry;
    }

    private FontRegistry createRegistry() {
        String[] folders;
        boolean includeSubfolers;
        // Folders and the subfolder flag are read together under the lock, so they form one
        // consistent snapshot. When getRegistry calls this method the lock is already held, which
        // Java permits because monitors are reentrant.
        synchronized (lock) {
            folders = getFolders();
            includeSubfolers = searchSubfolders;
        }

        // The dictionary is keyed by file path, so a file reached twice, for example through
        // overlapping folders, becomes a single source.
        IDictionary2 fontFiles = DictionaryFactory.createDictionary();
        for (String folder : folders)
        {
            if (PathValidator.isValid(folder))
            {
                collectFonts(folder, includeSubfolers, fontFiles);

                // on this platform, a system font folder also brings in the system font list
                if (PlatformDetector.getPlatform() == 0)
                {
                    String[] windowsFontFoldersPath = SystemFontDirectories.getInstance().getFontDirectories();
                    for (String windowsFontFolderPath : windowsFontFoldersPath)
                    {
                        // When a scanned folder matches one of the system font directories, the
                        // system font list is also added; the break means it is added once per
                        // matching folder.
                        if (StringUtils2.areEqual(windowsFontFolderPath, folder))
                        {
                            SystemFontDirectories.getInstance().addFontFiles(fontFiles);
                            break;
                        }
                    }
                }
            }
        }

        // Every collected path becomes a source regardless of extension; FontRegistry skips
        // sources its parser cannot read.
        List<FontSource2> results = new List<FontSource2>();
        Iterator en = fontFiles.getKeys().iterator();
        try {
            while (en.hasNext()) {
                String file = (String) en.next();
                results.addItem(new FileFontSource2(file));
            }
        } finally {
            // The iterator is disposed in finally when it implements IDisposable, so it is
            // released even if reading a key fails.
            if (TypeConverter.isInstanceOf(en, IDisposable.class)) {
                ((IDisposable) en).dispose();
            }
        }

        return new FontRegistry(results.toArray(new FontSource2[0]));
    }

    /**
     * Adds every file in folder to result, keyed and valued by its path, then, if asked, recurses
     * into each subfolder with recursion always on. A RuntimeException stops the rest of that
     * folder's work but keeps what was already added. Because each call catches its own
     * exceptions, a failure in one subfolder does not stop its sibling folders.
     */
    private static void collectFonts(String folder, boolean includeSubfolers, IDictionary2 result) {
        try {
            String[] files = HeaderParser.getFiles(folder);
            for (String file : files) {
                result.set(file, file);
            }

            if (includeSubfolers) {
                String[] subfolders = HeaderParser.getDirectories(folder);
                for (String subfolder : subfolders) {
                    collectFonts(subfolder, true, result);
                }
            }
        } catch (RuntimeException ignored) {
        }
    }

    private static final FolderFontProvider instance = new FolderFontProvider();

    public static FolderFontProvider getInstance() {
        return instance;
    }
}
