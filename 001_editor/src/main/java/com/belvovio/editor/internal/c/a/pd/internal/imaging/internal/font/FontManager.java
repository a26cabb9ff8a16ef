/*
 * Process-wide font lookup that keeps a list of font folders and builds a FontCollection2 from
 * every file in them the first time a font is needed. Changing the folders under the lock throws
 * away the collection and the cached default font, so the next lookup rescans. The FontLookup
 * methods all delegate to the collection, and getDefaultFont falls back to the system font folders
 * when the configured folders yield no font at all.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.IIterable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts.CollectionFactory;
import com.belvovio.editor.internal.imaging.internal.fonts.OperatingSystemDetector;
import com.belvovio.editor.internal.imaging.internal.fonts.Rounder;
import com.belvovio.editor.internal.imaging.internal.fonts.SystemFontDirectories;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SystemFonts;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileListing;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class FontManager extends FontLookup {
    /**
     * Guards fontsFolders, recursive and the reset and creation of fontCollection.
     */
    private final Object lock = new Object();
    private String[] fontsFolders;
    private boolean recursive;
    /**
     * Font found by the system-folder fallback in getDefaultFont, reused until the folders change
     * again.
     */
    private FontInfo2 defaultFont;
    private FontCollection2 fontCollection;

    /**
     * Created when the class loads; its constructor points it at the system font folders and
     * swallows a RuntimeException from that.
     */
    private static final FontManager instance = new FontManager();

    private FontManager() {
        try {
            loadSystemFonts();
        } catch (RuntimeException ignored) {
        }
    }

    public final void setFontsFolder(String fontsFolder) {
        // A single folder is scanned without its subfolders.
        setFontsFolders(new String[]{fontsFolder}, false);
    }


    /**
     * Only stores the settings; scanning waits until getFontCollection is next called.
     */
    public final void setFontsFolders(String[] fontsFolders, boolean recursive) {
        if (fontsFolders == null) {
            throw new ArgumentNullException("fontsFolders");
        }

        synchronized (lock) {
            this.fontsFolders = fontsFolders;
            this.recursive = recursive;
            this.fontCollection = null;
            this.defaultFont = null;
        }
    }

    public final String[] getFontsFolders() {
        // Returns a copy, so changes to the returned array do not reach the stored list.
        return fontsFolders.clone();
    }

    public final void loadSystemFonts() {
        setFontsFolders(SystemFontDirectories.getInstance().getDirectories(), true);
    }

    @Override
    public FontInfo2 getFont(String name, int style) {
        return getFontCollection().getFontMatching(name, style);
    }


    @Override
    public FontFamily getFontFamily(String name) {
        return getFontCollection().getFontFamily(name);
    }


    @Override
    public FontInfo2 getDefaultFontByStyle(int style) {
        return getFontCollection().getDefaultFont(style);
    }


    @Override
    public FontInfo2 getDefaultFont() {
        FontInfo2 res = getFontCollection().getFirstFont();
        if (res == null) {
            if (defaultFont == null) {
                String[] fontsFolders = this.fontsFolders;
                boolean recursive = this.recursive;
                loadSystemFonts();
                defaultFont = getDefaultFontByStyle(0);
                if (defaultFont == null) {
                    defaultFont = getFontCollection().getFontMatching(SystemFonts.defaultFont().getFontFamily().getFamilyName(), 0);
                }

                res = defaultFont;
                // Restoring the folders nulls defaultFont and the collection, so the result is
                // stored again next, and the collection is rebuilt from the restored folders on
                // next use.
                setFontsFolders(fontsFolders, recursive);
                defaultFont = res;
            } else {
                res = defaultFont;
            }
        }

        return res;
    }


    /**
     * Double-checked so concurrent first callers build the collection once.
     */
    public FontCollection2 getFontCollection() {
        if (fontCollection == null) {
            synchronized (lock) {
                if (fontCollection == null) {
                    fontCollection = createFontCollection();
                }
            }
        }

        return fontCollection;
    }

    private FontCollection2 createFontCollection() {
        String[] folders;
        boolean recursive;
        IIterable collection;
        // Settings are taken under the lock so a concurrent setFontsFolders cannot mix old and new
        // values during the scan.
        synchronized (lock) {
            folders = getFontsFolders();
            recursive = this.recursive;
        }

        // Keys are file paths stored with themselves as values, so a file reached through two
        // folders is listed once.
        collection = CollectionFactory.createCollection();

        for (String folder : folders) {
            if (!Rounder.hasText(folder)) {
                continue;
            }

            addFontsFromFolder(folder, recursive, collection);
            // On platform 0, a folder matching a system font directory triggers one onProgress
            // call with the paths gathered so far; the break keeps it to one call per folder.
            if (OperatingSystemDetector.getPlatform() == 0) {
                for (String systemFontDirectory : SystemFontDirectories.getInstance().getDirectories()) {
                    if (StringUtils.matches(systemFontDirectory, folder)) {
                        SystemFontDirectories.getInstance().onProgress(collection);
                        break;
                    }
                }
            }
        }

        // Each distinct path becomes one FontFileEntry, in the key order of the collection.
        ObjectList<FontSource2> sources = new ObjectList<FontSource2>();
        Iterator iterator = collection.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String path = (String) iterator.next();
                sources.addItem(new FontFileEntry(path));
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return new FontCollection2(sources.toArray(new FontSource2[0]));
    }

    /**
     * Adds every file in the folder and, when recursive, descends into each subfolder with
     * recursive true. A RuntimeException stops only the folder it happens in: entries already
     * added stay, and since each subfolder call catches its own, sibling folders are still
     * scanned.
     */
    private static void addFontsFromFolder(String folder, boolean recursive, IIterable collection) {
        try {
            for (String item : FileListing.getFiles(folder)) {
                collection.put(item, item);
            }
            if (recursive) {
                for (String item : FileListing.getDirectories(folder)) {
                    addFontsFromFolder(item, true, collection);
                }
            }
        } catch (RuntimeException ignored) {
        }
    }

    public static FontManager getInstance() {
        return instance;
    }
}
