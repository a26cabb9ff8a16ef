/*
 * Process-wide singleton provider that finds fonts in a list of folders, by default the font
 * directories from DefaultFontSubsystem, which are scanned recursively. The folder list, the
 * recursion flag, the cached default font and the FontRegistry are changed together under one
 * lock. Changing the folders drops the registry, and getRegistry rebuilds it on the next lookup by
 * scanning the folders for file paths. Every lookup goes to that registry; findDefaultFont adds a
 * fallback that reloads the system folders for a while.
 */
package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.collections2.IDictionary2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.SystemFonts;
import com.belvovio.editor.internal.c.a.i.internal.graphics2.CultureUtil;
import com.belvovio.editor.internal.c.a.i.internal.graphics2.DefaultFontSubsystem;
import com.belvovio.editor.internal.util.DictionaryFactory;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class SystemFontProvider extends FontProvider {
    private final Object lock = new Object();
    private String[] folders;
    private boolean recursive;
    private FontFace defaultFont;
    private FontRegistry registry;
    /**
     * Created eagerly; a failure while reading the system directories is swallowed so that
     * creating the singleton does not fail.
     */
    private static final SystemFontProvider instance = new SystemFontProvider();

    private SystemFontProvider() {
        try {
            loadSystemFolders();
        } catch (RuntimeException ignored) {
        }
    }

    public final void addFolder(String s) {
        // Replaces the whole folder list with this one folder and turns recursion off.
        setFolders(new String[] { s }, false);
    }

    public final void setFolders(String[] strings, boolean recursively) {
        if (strings == null) {
            throw new ArgumentNullException("fontsFolders");
        }

        Object obj = this.lock;
        synchronized (obj) {
            this.folders = strings;
            this.recursive = recursively;
            // Clearing the registry and the default font makes the next lookup rebuild both from
            // the new folders.
            this.registry = null;
            this.defaultFont = null;
        }
    }

    public final String[] getFolders() {
        // Returns a copy, so callers cannot change the stored list.
        return (String[]) this.folders.clone();
    }

    public final void loadSystemFolders() {
        this.setFolders(DefaultFontSubsystem.getInstance()
                .getFontDirectories(), true);
    }

    @Override
    public FontFace findFontByName(String name, int collectionIndex) {
        return this.getRegistry().findFontByName(name, collectionIndex);
    }

    @Override
    public FontFamily findTypeface(String s) {
        return this.getRegistry().findTypeface(s);
    }

    @Override
    public FontFace findFontByIndex(int collectionIndex) {
        return this.getRegistry().findFontByIndex(collectionIndex);
    }

    @Override
    public FontFace findDefaultFont() {
        FontFace result = this.getRegistry().findDefaultFont();
        if (result == null) {
            // Fallback when the registry finds nothing: switch to the system folders, try the
            // registry's fixed-family lookup, then the platform default font name, and restore the
            // caller's folders afterwards.
            if (this.defaultFont == null) {
                String[] saveFolders = this.folders;
                boolean saveRecursive = this.recursive;
                this.loadSystemFolders();
                this.defaultFont = this.findFontByIndex(0);
                if (this.defaultFont == null) {
                    this.defaultFont =
                            this.getRegistry().findFontByName(SystemFonts.defaultFont()
                                    .getName(), 0);
                }
                // setFolders clears defaultFont, so the face found is kept in a local and stored
                // again after the folders are restored.
                FontFace defaultFont = this.defaultFont;
                this.setFolders(saveFolders, saveRecursive);
                this.defaultFont = defaultFont;
                result = defaultFont;
            } else {
                // Later calls reuse the cached face without scanning again, until setFolders
                // clears it.
                result = this.defaultFont;
            }
        }

        return result;
    }

    @Override
    public void dispose() {
    }

    public FontRegistry getRegistry() {
        if (this.registry == null) {
            Object obj = this.lock;
            synchronized (obj) {
                if (this.registry == null) {
                    // Checked again inside the lock so that concurrent callers build only one
                    // registry.
                    this.registry = createRegistry();
                }
            }
        }

        return this.registry;
    }

    private FontRegistry createRegistry() {
        String[] folders;
        boolean isRecursive;
        Object obj = this.lock;
        synchronized (obj) {
            // The lock is reentrant, so this also works when called from inside getRegistry's
            // synchronized block, and the folder list and flag are read as a consistent pair.
            folders = this.getFolders();
            isRecursive = this.recursive;
        }

        // The keys are file paths, so a file reached through several folders appears only once.
        IDictionary2 entries = DictionaryFactory.createDictionary();
        for (String f : folders) {
            if (StringUtils.hasText(f)) {
                scanFolder(f, isRecursive, entries);
                // On platform 0, when a folder is one of the system font directories,
                // DefaultFontSubsystem.configure is also given the collected entries; the first
                // match ends the search.
                if (CultureUtil.getPlatform() == 0) {
                    for (final String sysFontDir :
                            DefaultFontSubsystem.getInstance().getFontDirectories()) {
                        if (StringHelper.areEqual(sysFontDir, f)) {
                            DefaultFontSubsystem.getInstance()
                                    .configure(entries);
                            break;
                        }
                    }
                }
            }
        }

        List<FontFileSource> sources = new List<FontFileSource>();

        Iterator iterator = entries.getKeys().iterator();

        try {
            while (iterator.hasNext()) {
                String path = (String) (iterator.next());
                sources.addItem(new FontFileEntry(path));
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return new FontRegistry((FontFileSource[]) sources.toArray(new FontFileSource[0]));
    }

    /**
     * Adds each file path as both key and value, descending into subdirectories when recursive. An
     * unreadable folder ends its own scan, and paths already added are kept.
     */
    private static void scanFolder(String folder, boolean recursive, IDictionary2 entries) {
        try {
            for (String f : Directory.getFiles(folder)) {
                entries.set(f, f);
            }

            if (recursive) {
                for (String f : Directory.getDirectories(folder)) {
                    scanFolder(f, recursive, entries);
                }
            }
        } catch (RuntimeException ignored) {
        }
    }

    public static SystemFontProvider getInstance() {
        return instance;
    }
}
