/*
 * Scans font directories for .ttf, .otf and .ttc files, parses each file's name table into
 * FontDescriptor records, and saves the path-to-descriptors map with Java serialization so that
 * later runs only parse files they have not seen. Lookups go through one lazily created shared
 * instance. loadFonts builds the map and, unless private-only mode is chosen, an index keyed by
 * PostScript name. resolveFont then tries styles the layout reports, copies of font files in a
 * temporary directory loaded through TempFileTracker, a font catalog, and finally the default
 * system family. Copies are made on demand and deleted when the instance is released.
 */
package com.belvovio.editor.internal.c.a.i.internal.fontmeta;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.c.a.i.FontStyle;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.Runtime.Serialization.SerializationException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.FontContext;
import com.belvovio.editor.internal.c.a.i.internal.pixels.SafeInvoker;
import com.belvovio.editor.internal.c.a.i.internal.compression3.FontEnvironment;
import com.belvovio.editor.internal.c.a.i.internal.compression3.FontFactory;
import com.belvovio.editor.internal.c.a.i.internal.fonts.FontDirectories;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.CatalogFont;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.FontCatalog;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;
import com.belvovio.editor.internal.c.a.i.internal.fonts3.DefaultLayout;
import com.belvovio.editor.internal.c.a.i.internal.fonts3.FontLoader;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontFamily;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.SystemFonts;
import com.belvovio.editor.internal.c.a.i.internal.util.FontConverter;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.Console;
import com.belvovio.editor.internal.c.a.i.internal.core.Environment2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.c.a.i.internal.fontfile.FontFileParser;
import com.belvovio.editor.internal.c.a.i.internal.fontfile.FontNameSource;
import com.belvovio.editor.internal.c.a.i.internal.fontfile.FontTable;
import com.belvovio.editor.internal.c.a.i.internal.fontfile.FontTableEntry;
import com.belvovio.editor.internal.c.a.i.internal.fileio.DirectoryHelper;
import com.belvovio.editor.internal.c.a.i.internal.fileio.FileEntry;
import com.belvovio.editor.internal.io2.FileHelper;
import com.belvovio.editor.internal.c.a.i.internal.fileio.FolderEntry;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.c.a.i.internal.intlists.IntList;
import com.belvovio.editor.internal.c.a.i.internal.pairs.PairList;
import com.belvovio.editor.internal.c.a.i.internal.platform.Platform;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.lifecycle.Releasable;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Manages font resources: discovers font files, caches their metadata and
 * resolves fonts for rendering.
 */
public final class FontCacheManager extends DisposableObject {
    /**
     * Name of the subdirectory under the system temp path where font files are copied before they
     * are loaded; the directory is wiped on each construction.
     */
    private static final String FONTS_DIR_NAME = "TempFontsGraphics";

    /**
     * Path the map is written to first by saveFontMap; loadFontMaps reads it only when the
     * fallback file is absent.
     */
    private static String fontsInfoCachePath;
    /**
     * Second cache location: saveFontMap writes here only when the primary path can't be opened,
     * but loadFontMaps checks it before the primary path.
     */
    private static String fallbackCachePath;
    /**
     * Default user font folders; loadFonts uses them only on non-Mac systems whose font provider
     * reports no folders. They are empty if the folder lookup failed.
     */
    private static final String[] fontDirectories;
    private static final String tempFontsDir = PathHelper.combine(PathHelper.getTempPath(), FONTS_DIR_NAME);

    /**
     * Guards the shared instance, the static entry points and the body of loadFonts. Java monitors
     * are reentrant, so nested entry from resolveFont into loadFonts, or into a recursive
     * resolveFont call, does not block.
     */
    private static final Object lock = new Object();
    private static FontCacheManager instance = null;

    /**
     * Mode chosen by the last loadFonts call; resolveFontInternal uses it to pick between
     * on-demand private installs and the prebuilt index.
     */
    private boolean privateFontsOnly = false;
    /**
     * Set only after a full load, so loadFonts becomes a no-op until reset clears it.
     */
    private boolean initialized = false;
    /**
     * Family names that findFontFile must skip; removeStaleFonts adds to it, and loadFonts clears
     * it when the provider has no substitutions.
     */
    private final Dictionary<String, FontDescriptor> loadedFonts = new Dictionary<String, FontDescriptor>();
    /**
     * Font file path to the descriptors parsed from that file; loaded from the cache file at
     * construction and rewritten whenever a scan adds or removes paths.
     */
    private HashMap<String, FontDescriptor[]> fontFilesByPath;
    /**
     * PostScript name to descriptor, including fallback entries that map a missing font's name
     * onto another style of the same family.
     */
    private Dictionary<String, FontDescriptor> fontsByName;

    /**
     * Holds the temp copies registered so far and the loader that turns them into FontFamily
     * objects.
     */
    private TempFileTracker tempFiles;
    /**
     * Family name to the style values that the default layout reports it can render; refilled on
     * every index rebuild.
     */
    private Dictionary<String, IntList> styleFlags;

    // Computes the font info cache paths and the default user font directories
    static {
        // Each folder lookup is wrapped on its own, so a failure in one falls back to
        // java.io.tmpdir instead of leaving the path unset; the file name is formatted from a
        // fixed label and two numbers.
        String[] sysFontDirs = new String[0];
        try {
            String cacheFileName = String.format("%s-%d-%d-FontsInfo.Java.cache",
                    "Aspose.Imaging", 23, 6);
            String ls = null;
            try {
                ls = PathHelper.combine(Environment2.getFolderPath(35), cacheFileName);
            } catch (RuntimeException ex) {
                // falls back to the temp directory below
            }
            // A null or empty folder path would leave the cache file relative to the working
            // directory, so the JVM temp directory is used instead.
            if (ls == null || ls.isEmpty()) {
                ls = PathHelper.combine(System.getProperty("java.io.tmpdir"), cacheFileName);
            }
            fontsInfoCachePath = ls;

            ls = null;
            try {
                ls = PathHelper.combine(Environment2.getFolderPath(28), cacheFileName);
            } catch (RuntimeException ex) {
                // falls back to the temp directory below
            }
            if (ls == null || ls.isEmpty()) {
                ls = PathHelper.combine(System.getProperty("java.io.tmpdir"), cacheFileName);
            }
            fallbackCachePath = ls;

            // If any of the three folder lookups throws, no default directories are kept at all,
            // not just the failing one.
            try {
                sysFontDirs = new String[] {
                        PathHelper.combine(Environment2.getFolderPath(35), "fonts"),
                        PathHelper.combine(Environment2.getFolderPath(28), "fonts"),
                        PathHelper.combine(Environment2.getFolderPath(5), ".fonts")
                };
            } catch (RuntimeException ex) {
                sysFontDirs = new String[0];
            }
        } catch (Throwable ex) {
            Trace.writeException(ex);
        }
        fontDirectories = sysFontDirs;
    }

    /**
     * Prepares the tracker, wipes the temp copy directory and reads the cached map; no font
     * directory is scanned until loadFonts runs.
     */
    public FontCacheManager() {
        this.initialize();
    }

    /**
     * Lazily creates the instance under the lock, so concurrent first callers share one instance.
     */
    public static FontCacheManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new FontCacheManager();
            }
            return instance;
        }
    }

    /**
     * Holds the lock for the whole resolution, including the first font load and any retry with a
     * shortened name.
     */
    public static Font2 resolveFont(final Font font, FontContext context) {
        synchronized (lock) {
            return getInstance().resolveFontInternal(font, context);
        }
    }

    /**
     * Returns null when the name is in neither the index nor its fallback entries; keys are
     * PostScript names.
     */
    public static FontDescriptor findFontInfo(String fontName) {
        synchronized (lock) {
            return getInstance().findEntry(fontName);
        }
    }

    /**
     * Disposing deletes the temp copies through releaseManagedResources; the next getInstance
     * builds a new instance and rereads the cache file.
     */
    public static void releaseInstance() {
        synchronized (lock) {
            if (instance != null) {
                instance.dispose();
                instance = null;
            }
        }
    }

    /**
     * Runs once per instance until reset. The first caller's mode sticks, so a later call with a
     * different flag is ignored.
     */
    public void loadFonts(boolean privateFontsOnly) {
        if (this.initialized) {
            return;
        }

        // Computed outside the lock: the user font folder is taken as the parent of a system
        // folder plus "Fonts". It stays empty in private-only mode.
        String userFontsPath = StringHelper.Empty;
        if (!privateFontsOnly) {
            String val = Environment2.getFolderPath(37);
            if (!StringHelper.isNullOrEmpty(val)) {
                FolderEntry dirEntry = DirectoryHelper.getParent(val);
                if (dirEntry != null) {
                    userFontsPath = PathHelper.combine(dirEntry.getFullName(), "Fonts");
                }
            }
        }

        synchronized (lock) {
            this.privateFontsOnly = privateFontsOnly;
            List<String> systemDirs = new List<String>();
            String[] systemFolders = SystemFontProvider2.getInstance().getFontFolders();

            // In private-only mode only existing provider folders are scanned, and the index is
            // not rebuilt below; fonts are installed per request instead.
            if (privateFontsOnly) {
                for (String dir : systemFolders) {
                    if (!StringHelper.isNullOrEmpty(dir) && DirectoryHelper.exists(dir)) {
                        systemDirs.addItem(dir);
                    }
                }
                this.loadFontFiles(systemDirs.toArray(new String[0]));
            } else if (DirectoryHelper.exists(userFontsPath)) {
                systemDirs.addItem(userFontsPath);
                for (String dir : systemFolders) {
                    if (!StringHelper.isNullOrEmpty(dir) && DirectoryHelper.exists(dir)) {
                        systemDirs.addItem(dir);
                    }
                }

                if (SystemFontProvider2.getInstance().getSubstitutions().isEmpty()) {
                    this.loadedFonts.clear();
                }
            } else if (!Platform.isMac && !Platform.isOsx) {
                List<String> allDirs = new List<String>();
                allDirs.addRange(systemFolders);

                if (systemFolders.length == 0) {
                    allDirs.addRange(fontDirectories);
                    FontDirectories.collectFontDirectories(fontDirectories, allDirs);
                }
                systemDirs.addAll(allDirs);
            } else {
                systemDirs.addRange(new String[] {
                        "/Library/Fonts",
                        PathHelper.combine(Platform.userHome, "Library/Fonts")
                });
            }

            // Files already in fontFilesByPath are skipped, so a repeat scan of the same folders
            // only parses new files and prunes vanished ones.
            this.loadFontFiles(systemDirs.toArray(new String[0]));
            if (!privateFontsOnly) {
                this.rebuildFontIndex();
            }

            // Set last and inside the lock, so a failure during loading leaves the instance ready
            // to retry on the next call.
            this.initialized = true;
        }
    }

    /**
     * If the instance was already loaded in private-only mode, loadFonts returns early and the
     * index was never filled, so this returns null.
     */
    private FontDescriptor findEntry(String fontKey) {
        this.loadFonts(false);
        synchronized (lock) {
            if (this.fontsByName.containsKey(fontKey)) {
                return this.fontsByName.get_Item(fontKey);
            }
        }
        return null;
    }

    /**
     * Tries the sources from most to least specific. In private-only mode it installs and loads
     * the requested family first, and uses layout-reported styles second. Otherwise it uses
     * layout-reported styles first and then a matching temp copy. After that it retries with a
     * shortened name, asks the catalog, and falls back to the default system family.
     */
    private Font2 resolveFontInternal(Font font, FontContext context) {
        this.loadFonts(false);
        FontFamily resolvedFont;

        if (this.privateFontsOnly) {
            resolvedFont = this.getOrCreateFont(font.getName(), font.getStyle());
            if (resolvedFont != null) {
                return new Font2(resolvedFont, font.getSize(), font.getStyle(), font.getUnit(),
                        (byte) font.getCharacterSet());
            }
            if (this.hasStyleFlag(font.getName(), font.getStyle())) {
                return FontConverter.toFontMetrics(font);
            }
        } else {
            if (this.hasStyleFlag(font.getName(), font.getStyle())) {
                return FontConverter.toFontMetrics(font);
            }

            resolvedFont = this.findFontFile(font.getName(), font.getStyle());
            if (resolvedFont != null) {
                return new Font2(resolvedFont, font.getSize(), font.getStyle(), font.getUnit(),
                        (byte) font.getCharacterSet());
            }
        }

        // Example: "Foo Condensed" is retried as "Foo Cond", which no longer ends with
        // "Condensed", so the recursion stops after one extra call.
        if (StringHelper.endsWith(font.getName(), "Condensed")) {
            return resolveFont(new Font(
                    StringHelper.replace(font.getName(), "Condensed", "Cond"),
                    font.getSize(), font.getStyle(), font.getUnit()), context);
        }

        // The catalog is skipped entirely when it reports itself unavailable; a match there is
        // built for the context's render target.
        if (!FontCatalog.isUnavailable()) {
            CatalogFont catalogFont = FontCatalog.getInstance().findFont(font.getName(), font.getStyle());
            if (catalogFont != null) {
                FontInfo2 fontInfo = new FontInfo2(
                        font.getSize(),
                        GeometryConverter.identity(font.getStyle()),
                        catalogFont);
                return FontFactory.createFont(fontInfo, context.getTarget());
            }
        }

        // Keeps the requested size, style, unit and character set, but uses the default family, so
        // a font is always returned.
        return new Font2(SystemFonts.defaultFont().getFamily(), font.getSize(), font.getStyle(),
                font.getUnit(), (byte) font.getCharacterSet());
    }

    /**
     * Keeps the in-memory map, so only new files are parsed and files no longer present are
     * pruned; the mode is forced to non-private.
     */
    public void reset() {
        this.initialized = false;
        this.loadFonts(false);
    }

    /**
     * loadFontMaps must run before any loadFonts call, because loadFontFiles and the index code
     * use fontFilesByPath without creating it.
     */
    private void initialize() {
        this.tempFiles = new TempFileTracker();
        cleanTempFontsDir();
        loadFontMaps();
    }

    /**
     * Collects candidate files from all directories first, then parses each new one, keeping name
     * entries whose family, full and PostScript names are all non-empty. The cache file is written
     * only when a path was added or removed.
     */
    private void loadFontFiles(String[] directories) {
        boolean changed = false;
        List<FontDescriptor> descriptors = new List<FontDescriptor>();

        List<String> fontFilePaths = new List<String>();
        for (String dir : directories) {
            collectFontFiles(dir, fontFilePaths);
        }

        FontFileParser parser = new FontFileParser();

        Iterator pathIter = fontFilePaths.iterator();

        try {
            while (pathIter.hasNext()) {
                final String filePath = (String) pathIter.next();

                // Known paths are never reparsed, even if the file changed; vanished paths are
                // skipped here and pruned by removeStaleFonts.
                if (this.fontFilesByPath.containsKey(filePath) || !FileHelper.exists(filePath)) {
                    continue;
                }

                // A read failure of an allowed exception type yields null instead of aborting the
                // scan.
                byte[] fontBytes = SafeInvoker.call(new SafeInvoker.Producer<byte[]>() {
                    public byte[] compute() {
                        return FileHelper.readAllBytes(filePath);
                    }

                    @Override
                    public Object produce() {
                        return compute();
                    }
                }, SafeInvoker.allowedExceptions, null, null);

                // Unreadable or empty files get no map entry, so they are tried again on the next
                // load.
                if (fontBytes == null || fontBytes.length == 0) {
                    continue;
                }

                // A parse failure is only logged; descriptors gathered from earlier tables of the
                // same file are still stored below.
                try {
                    FontTable[] fontTables = parser.parse(fontBytes);
                    for (FontTable fontTable : fontTables) {
                        Iterator tableIter = fontTable.entries.iterator();
                        try {
                            while (tableIter.hasNext()) {
                                FontTableEntry tableEntry = (FontTableEntry) tableIter.next();
                                if ("name".equals(tableEntry.getTag())) {
                                    FontNameSource names = TypeHelper.castAs(tableEntry, FontNameSource.class);
                                    if (names != null && !StringHelper.isNullOrEmpty(names.getFamilyName())
                                            && !StringHelper.isNullOrEmpty(names.getFullName())
                                            && !StringHelper.isNullOrEmpty(names.getPostScriptName())) {
                                        descriptors.addItem(new FontDescriptor(TypeHelper.castAs(tableEntry, FontNameSource.class)));
                                    }
                                }
                            }
                        } finally {
                            if (TypeHelper.isInstanceOf(tableIter, IDisposable.class)) {
                                ((IDisposable) tableIter).dispose();
                            }
                        }
                    }
                } catch (Exception ex) {
                    Console.writeLine("Error while load the font file: " + filePath);
                }

                // Only files with at least one usable name record are stored, so a path without
                // descriptors stays unknown and is parsed again next time.
                if (descriptors.size() > 0) {
                    this.fontFilesByPath.put(filePath, descriptors.toArray(new FontDescriptor[0]));
                    // Cleared so the next file's descriptors start from an empty list.
                    descriptors.clear();
                    if (!changed) {
                        changed = true;
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(pathIter, IDisposable.class)) {
                ((IDisposable) pathIter).dispose();
            }
        }

        // removeStaleFonts is placed first so that short-circuiting never skips it when changed is
        // already true.
        changed = this.removeStaleFonts(fontFilePaths) || changed;
        if (changed) {
            this.saveFontMap();
        }
    }

    /**
     * A path is stale when this scan did not find it, so a font dropped from all scanned folders
     * disappears from the map. Paths are collected first and removed afterwards so that the map is
     * not modified while its entry set is being iterated.
     */
    private boolean removeStaleFonts(List<String> validPaths) {
        boolean changed = false;
        java.util.List<String> stalePaths = new ArrayList<String>();
        Iterator iter = this.fontFilesByPath.entrySet().iterator();
        try {
            while (iter.hasNext()) {
                String filePath = (String) ((Map.Entry) iter.next()).getKey();
                if (!validPaths.containsItem(filePath)) {
                    changed = true;
                    stalePaths.add(filePath);
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iter, IDisposable.class)) {
                ((IDisposable) iter).dispose();
            }
        }

        for (String stalePath : stalePaths) {
            final FontDescriptor[] fontDescriptors = fontFilesByPath.get(stalePath);
            for (final FontDescriptor descriptor : fontDescriptors) {
                final String familyName = descriptor.getFamilyName();
                final int style = descriptor.getStyle();

                // A style the layout knows is just removed from the flags; otherwise a loaded temp
                // copy of that family is recorded in loadedFonts, so findFontFile skips it from
                // then on, and the family is disposed.
                if (this.hasStyleFlag(familyName, style)) {
                    styleFlags.get_Item(familyName).removeValue(style);
                    continue;
                }

                // An ObjectDisposedException from the lookup is swallowed, so one bad family does
                // not stop the pruning.
                SafeInvoker.run(new SafeInvoker.Action() {
                    @Override
                    public void execute() {
                        FontFamily fontFile = findFontFile(familyName, style);
                        if (fontFile != null) {
                            loadedFonts.addItem(descriptor.getFamilyName(), descriptor);
                            fontFile.dispose();
                        }
                    }
                }, new Class[] {ObjectDisposedException.class}, null);
            }

            // Removed only after all of its descriptors are handled, because the loop above reads
            // them from this entry.
            this.fontFilesByPath.remove(stalePath);
        }

        return changed;
    }

    /**
     * Both maps start empty because rebuildFontIndex fills them. If both cache files exist, the
     * fallback one wins.
     */
    private void loadFontMaps() {
        this.styleFlags = new Dictionary<String, IntList>();
        this.fontsByName = new Dictionary<String, FontDescriptor>();

        if (FileHelper.exists(fallbackCachePath)) {
            this.fontFilesByPath = readFontMap(fallbackCachePath);
        } else if (FileHelper.exists(fontsInfoCachePath)) {
            this.fontFilesByPath = readFontMap(fontsInfoCachePath);
        } else {
            this.fontFilesByPath = new HashMap<>();
        }
    }

    /**
     * Reads the serialized map from the given path. Any handled or default invoker exception
     * deletes the cache file and yields an empty map, so a corrupt cache is rebuilt by the next
     * scan.
     */
    private static HashMap<String, FontDescriptor[]> readFontMap(final String cachePath) {
        int allowedCount = SafeInvoker.allowedExceptions.length;
        Class[] handled = {ArgumentException.class, InvocationTargetException.class, SerializationException.class,
                ClassCastException.class};
        int handledCount = handled.length;
        int total = allowedCount + handledCount;
        // Grow the array so the invoker's default exception types follow the ones handled here
        Class[][] holder = {handled};
        // Example: with three default types the array grows from 4 to 7 entries; the copy below
        // fills indices 4 to 6.
        ArrayHelper2.resize(holder, total);
        Class[] allowedExceptions = holder[0];
        System.arraycopy(SafeInvoker.allowedExceptions, 0, allowedExceptions, handledCount, allowedCount);
        // The same empty map is returned for a missing file and for a failed read.
        final HashMap[] emptyMap = new HashMap[] { new HashMap<>() };
        return SafeInvoker.call(new SafeInvoker.Producer<HashMap<String, FontDescriptor[]>>() {
            public HashMap<String, FontDescriptor[]> compute() {
                if (FileHelper.exists(cachePath)) {
                    FileStream fileStream = new FileStream(cachePath, 3);

                    try {
                        ObjectInputStream ois = new ObjectInputStream(fileStream.toInputStream());
                        return (HashMap<String, FontDescriptor[]>) ois.readObject();
                    } catch (IOException e) {
                        // Converted so that I/O and missing-class failures match the handled types
                        // and trigger deletion of the cache file.
                        throw new SerializationException(e.getMessage());
                    } catch (ClassNotFoundException e) {
                        throw new SerializationException(e.getMessage());
                    } finally {
                        fileStream.dispose();
                    }
                } else {
                    return emptyMap[0];
                }
            }

            @Override
            public Object produce() {
                return compute();
            }
        }, allowedExceptions, new SafeInvoker.Action() {
            @Override
            public void execute() {
                FontCacheManager.deleteCacheFile(cachePath);
            }
        }, emptyMap[0]);
    }

    /**
     * Any allowed exception while deleting is swallowed; the cache is then simply read and
     * rejected again next time.
     */
    private static void deleteCacheFile(final String cachePath) {
        SafeInvoker.run(new SafeInvoker.Action() {
            @Override
            public void execute() {
                if (FileHelper.exists(cachePath)) {
                    FileHelper.delete(cachePath);
                }
            }
        }, SafeInvoker.allowedExceptions, null);
    }

    /**
     * Rebuilds the flags and the index from scratch. Each PostScript name keeps the first
     * descriptor seen that is usable; descriptors that can't be made loadable are passed to
     * chooseFallbackFonts.
     */
    private void rebuildFontIndex() {
        this.styleFlags.clear();
        this.loadStyleFlags();
        this.fontsByName.clear();
        List<FontDescriptor> missingFonts = new List<FontDescriptor>();
        Iterator iter = this.fontFilesByPath.entrySet().iterator();

        try {
            while (iter.hasNext()) {
                Map.Entry<String, FontDescriptor[]> e = (Map.Entry) iter.next();
                for (FontDescriptor fonts : e.getValue()) {
                    if (!this.fontsByName.containsKey(fonts.getPostScriptName())) {
                        // Thanks to short-circuiting, a font is copied to the temp directory only
                        // when the layout does not already report its family and style.
                        if (this.hasStyleFlag(fonts.getFamilyName(), fonts.getStyle()) || this.tryInstallFont(e.getKey(), fonts.getFamilyName(), fonts.getStyle())) {
                            this.fontsByName.addItem(fonts.getPostScriptName(), fonts);
                        } else {
                            missingFonts.addItem(fonts);
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iter, IDisposable.class)) {
                ((IDisposable) iter).dispose();
            }
        }

        this.chooseFallbackFonts(missingFonts);
    }

    /**
     * For each missing font it collects indexed fonts of the same family with another style,
     * limited to style values 0 and 1, and maps the missing PostScript name to one of them.
     * Entries are added only in the second pass, after the values collection has been fully
     * iterated.
     */
    private void chooseFallbackFonts(List<FontDescriptor> fonts) {
        Dictionary.ValueCollection loadedFontsValues = this.fontsByName.getValues();
        Dictionary<FontDescriptor, List<FontDescriptor>> fallbackCandidates = new Dictionary<FontDescriptor, List<FontDescriptor>>();
        Iterator iter = loadedFontsValues.iterator();

        try {
            while(iter.hasNext()) {
                FontDescriptor loaded = (FontDescriptor)iter.next();
                Iterator iter2 = fonts.iterator();

                try {
                    while(iter2.hasNext()) {
                        FontDescriptor testFont = (FontDescriptor)iter2.next();
                        if (StringHelper.areEqual(loaded.getFamilyName(), testFont.getFamilyName())) {
                            int loadedStyle = loaded.getStyle();
                            if (testFont.getStyle() != loadedStyle) {
                                // Example: missing Foo style 3 with indexed Foo fonts of styles 1
                                // and 0 yields both as candidates; style 2 would not be a
                                // candidate.
                                if (loadedStyle == 1 || loadedStyle == 0) {
                                    if (!fallbackCandidates.containsKey(testFont)) {
                                        fallbackCandidates.addItem(testFont, new List<FontDescriptor>());

                                    }

                                    fallbackCandidates.get_Item(testFont).addItem(loaded);
                                }
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(iter2, IDisposable.class)) {
                        ((IDisposable) iter2).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iter, IDisposable.class)) {
                ((IDisposable) iter).dispose();
            }
        }

        iter = fallbackCandidates.iterator();

        try {
            while(iter.hasNext()) {
                KeyValuePair<FontDescriptor, List<FontDescriptor>> e = (KeyValuePair)iter.next();
                FontDescriptor key = e.getKey();
                List<FontDescriptor> value = e.getValue();
                FontDescriptor selected = null;
                Iterator iter2 = value.iterator();

                try {
                    while(iter2.hasNext()) {
                        FontDescriptor fd = (FontDescriptor)iter2.next();
                        // A style-0 candidate is preferred; otherwise the first collected one is
                        // used.
                        if (fd.getStyle() == 0) {
                            selected = fd;
                            break;
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(iter2, IDisposable.class)) {
                        ((IDisposable) iter2).dispose();
                    }
                }

                if (selected == null && value.size() > 0) {
                    selected = value.get_Item(0);
                }

                if (selected != null) {
                    this.fontsByName.addItem(key.getPostScriptName(), selected);
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iter, IDisposable.class)) {
                ((IDisposable) iter).dispose();
            }
        }
    }

    /**
     * Returns true when a loaded temp copy with this family and style exists, copying the file
     * into the temp directory if needed. A FileNotFoundException or a default invoker exception
     * yields false.
     */
    private boolean tryInstallFont(final String fontPath, final String familyName, final int style) {
        int allowedCount = SafeInvoker.allowedExceptions.length;
        Class[] allowedExceptions = new Class[allowedCount + 1];
        allowedExceptions[0] = FileNotFoundException.class;
        System.arraycopy(SafeInvoker.allowedExceptions, 0, allowedExceptions, 1, allowedCount);
        return SafeInvoker.call(new SafeInvoker.Producer<Boolean>() {
            public Boolean compute() {
                FontFamily fontFile = findFontFile(familyName, style);
                if (fontFile == null) {
                    try {
                        // Copy name is family, a dash, the style's name and the source extension;
                        // different source files of the same family and style compete for this
                        // name.
                        String destPath = StringHelper.concat(new String[]{
                                familyName, "-", FontStyle.toString(FontStyle.class, style), PathHelper.getExtension(fontPath)
                        });
                        String path = PathHelper.combine(tempFontsDir, destPath);

                        // An existing copy of the same size is reused without copying; otherwise a
                        // free numbered name is chosen and the file is copied, overwriting any
                        // file at that name.
                        if (isFileOutdated(path, fontPath)) {
                            Trace.writeLine(StringHelper.concat(new String[]{"TryInstallFontFile: font file: ", fontPath}));
                            path = uniqueFileName(path);
                            FileHelper.copy(fontPath, path, true);
                        }
                        // Registered even when the copy was skipped, so the existing file is
                        // loaded; the tracker ignores duplicate paths.
                        tempFiles.addFile(path);
                        fontFile = findFontFile(familyName, style);
                    } catch (RuntimeException re) {
                    }
                }

                return fontFile != null;
            }

            @Override
            public Object produce() {
                return compute();
            }
        }, allowedExceptions, new SafeInvoker.Action() {
            @Override
            public void execute() {
            }
        }, false);
    }

    /**
     * Compares sizes only. Example: a 100-byte copy of a 120-byte source is outdated; a same-size
     * file with different content is not.
     */
    private static boolean isFileOutdated(String path, String sourcePath) {
        File target = new File(path);
        if (!target.exists()) {
            return true;
        } else {
            File source = new File(sourcePath);
            return target.length() != source.length();
        }
    }

    /**
     * Inserts a counter 0 to 254 before the extension: if "Foo-X.ttf" exists, "Foo-X0.ttf" is
     * tried, then "Foo-X1.ttf". If all are taken, the original path comes back.
     */
    private static String uniqueFileName(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return path;
        } else {
            String directory = PathHelper.getDirectoryName(path);
            String baseName = PathHelper.getFileNameWithoutExtension(path);
            String extension = PathHelper.getExtension(path);

            for(int i = 0; i < 255; ++i) {
                String candidate = StringHelper.concatValues(new Object[]{directory, File.separator, baseName, i, extension});
                if (!FileHelper.exists(candidate)) {
                    return candidate;
                }
            }

            return path;
        }
    }

    /**
     * Calling getFonts first loads any newly registered copies. The match needs the same family
     * name and a family that reports the style; a name listed in loadedFonts never matches,
     * because every copy of that name is skipped.
     */
    private FontFamily findFontFile(String name, int style) {
        FontFamily[] fontFiles = this.tempFiles.getFonts();

        FontFamily result = null;
        for (FontFamily fontFile : fontFiles) {
            if (fontFile != null && StringHelper.areEqual(fontFile.getName19(), name)) {
                if (fontFile.hasGlyph(GeometryConverter.identity(style))) {
                    if (this.loadedFonts.containsKey(name)) {
                        continue;
                    }

                    result = fontFile;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns a loaded family only if its name matches exactly and it reports the requested style;
     * otherwise null.
     */
    private FontFamily getOrCreateFont(String name, int style) {
        FontFamily valueResult = null;
        // On this OS family the tracked fonts are dropped and loaded again on every lookup
        if (FontEnvironment.getOsFamily() == 1) {
            // On this OS family the old tracker's copies are deleted and the lookup always goes
            // through installPrivateFonts.
            this.tempFiles.release();
            this.tempFiles = new TempFileTracker();
        } else {
            valueResult = this.findFontByFamily(name);
        }

        if (valueResult == null) {
            this.installPrivateFonts(name, style);
            valueResult = this.findFontByFamily(name);
        }

        if (valueResult != null && StringHelper.areEqual(valueResult.getName19(), name) && valueResult.hasGlyph(style)) {
            return valueResult;
        } else {
            valueResult = null;
            return valueResult;
        }
    }

    /**
     * Returns the first loaded family with exactly this name, without checking the style.
     */
    private FontFamily findFontByFamily(String name) {
        FontFamily[] fontFiles = this.tempFiles.getFonts();

        FontFamily result = null;
        for (FontFamily fontFile : fontFiles) {
            if (fontFile != null && StringHelper.areEqual(fontFile.getName19(), name)) {
                result = fontFile;
                break;
            }
        }
        return result;
    }

    /**
     * Copies every cached file that has a descriptor of this family into the temp directory. On OS
     * family 1 the copies are collected and only one is registered with the tracker; elsewhere all
     * copies are registered.
     */
    private void installPrivateFonts(String familyName, int style) {
        boolean useLoadedPaths = FontEnvironment.getOsFamily() == 1;

        PairList<String, Integer> loadedPaths = new PairList<String, Integer>();
        Iterator<Map.Entry<String, FontDescriptor[]>> fileIter = this.fontFilesByPath.entrySet().iterator();

        try {
            while (fileIter.hasNext()) {
                Map.Entry<String, FontDescriptor[]> entry = fileIter.next();
                FontDescriptor[] fonts = entry.getValue();
                String filePath = entry.getKey();
                String ext = PathHelper.getExtension(filePath);

                for (FontDescriptor fd : fonts) {
                    if (StringHelper.areEqual(fd.getFamilyName(), familyName)) {
                        String fontFileName = StringHelper.concat(new String[]{
                                fd.getFamilyName(), "-", FontStyle.toString(FontStyle.class, fd.getStyle()), ext
                        });
                        String installPath = PathHelper.combine(tempFontsDir, fontFileName);

                        // Same reuse rule as tryInstallFont: the file is copied only when no
                        // same-size copy exists.
                        if (isFileOutdated(installPath, filePath)) {
                            Trace.writeLine(StringHelper.concat(new String[]{"AddPrivateFont: font file: ", filePath}));
                            installPath = uniqueFileName(installPath);
                            FileHelper.copy(filePath, installPath, true);
                        }

                        if (useLoadedPaths) {
                            loadedPaths.addPair(installPath, style);
                        } else {
                            this.tempFiles.addFile(installPath);
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(fileIter, IDisposable.class)) {
                ((IDisposable) fileIter).dispose();
            }
        }

        // The first collected path whose stored value equals the requested style is registered. If
        // none does, the last path seen is registered, provided that file exists.
        if (useLoadedPaths) {
            boolean hasStyleMatch = false;
            String firstInstalledPath = StringHelper.Empty;

            Iterator<PairList.PairEntry<String, Integer>> pairIter = loadedPaths.iterator();

            try {
                while (pairIter.hasNext()) {
                    PairList.PairEntry<String, Integer> pair = pairIter.next();
                    firstInstalledPath = pair.getKey();
                    if (style == pair.getValue()) {
                        this.tempFiles.addFile(pair.getKey());
                        hasStyleMatch = true;
                        break;
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(pairIter, IDisposable.class)) {
                    ((IDisposable) pairIter).dispose();
                }
            }

            if (!hasStyleMatch && FileHelper.exists(firstInstalledPath)) {
                this.tempFiles.addFile(firstInstalledPath);
            }
        }

    }

    /**
     * Walks depth-first, listing a folder's files before its subfolders; extensions are compared
     * case-insensitively. An error aborts only the rest of that folder, because each subfolder
     * runs in its own invoker call.
     */
    private static void collectFontFiles(final String directory, final List<String> fontFiles) {
        if (DirectoryHelper.exists(directory)) {
            SafeInvoker.run(new SafeInvoker.Action() {
                @Override
                public void execute() {
                    FolderEntry dir = new FolderEntry(directory);
                    FileEntry[] files = dir.getFiles();
                    for (FileEntry file : files) {
                        String ext = file.getExtension().toLowerCase();
                        if (ext.equals(".ttf") || ext.equals(".otf") || ext.equals(".ttc")) {
                            fontFiles.addItem(file.getFullName());
                        }
                    }

                    FolderEntry[] subDirs = dir.getDirectories();

                    for (FolderEntry subDir : subDirs) {
                        FontCacheManager.collectFontFiles(subDir.getFullName(), fontFiles);
                    }
                }
            }, SafeInvoker.allowedExceptions, null);
        }
    }

    /**
     * Probes six style values for every family the default layout reports. A runtime failure stops
     * the probing but keeps the flags set so far, and the layout is always disposed.
     */
    private void loadStyleFlags() {
        DefaultLayout layout = new DefaultLayout();
        try {
            FontFamily[] families = layout.getFamilies();
            for (FontFamily family : families) {
                if (family.hasGlyph(0)) {
                    setStyleFlag(family.getName19(), 0);
                }

                if (family.hasGlyph(1)) {
                    setStyleFlag(family.getName19(), 1);
                }

                if (family.hasGlyph(2)) {
                    setStyleFlag(family.getName19(), 2);
                }

                if (family.hasGlyph(3)) {
                    setStyleFlag(family.getName19(), 3);
                }

                if (family.hasGlyph(8)) {
                    setStyleFlag(family.getName19(), 8);
                }

                if (family.hasGlyph(4)) {
                    setStyleFlag(family.getName19(), 4);
                }
            }
        } catch (RuntimeException ex) {
        } finally {
            layout.dispose();
        }
    }

    /**
     * Creates a family's list on first use and stores each style at most once.
     */
    private void setStyleFlag(String fontFamily, int style) {
        if (!styleFlags.containsKey(fontFamily)) {
            styleFlags.addItem(fontFamily, new IntList(5));
        }

        IntList list = styleFlags.get_Item(fontFamily);
        if (!list.containsValue(style)) {
            list.addValue(style);
        }
    }

    private boolean hasStyleFlag(String fontFamily, int style) {
        return styleFlags.containsKey(fontFamily) && styleFlags.get_Item(fontFamily).containsValue(style);
    }

    /**
     * Tries the primary path and then the fallback path; if neither opens, the map is not saved
     * and the next run rescans. I/O errors while writing are rethrown as the library's IOException
     * after the stream is disposed.
     */
    private void saveFontMap() {
        FileStream fileStream = SafeInvoker.call(new SafeInvoker.Producer<FileStream>() {
            public FileStream compute() {
                return new FileStream(fontsInfoCachePath, 4, 3);
            }

            @Override
            public Object produce() {
                return compute();
            }
        }, SafeInvoker.allowedExceptions, null, null);
        if (fileStream == null) {
            fileStream = SafeInvoker.call(new SafeInvoker.Producer<FileStream>() {
                public FileStream compute() {
                    return new FileStream(fallbackCachePath, 4, 3);
                }

                @Override
                public Object produce() {
                    return compute();
                }
            }, SafeInvoker.allowedExceptions, null, null);
        }

        if (fileStream != null) {
            try {
                ObjectOutputStream oos = new ObjectOutputStream(fileStream.toOutputStream());
                oos.writeObject(this.fontFilesByPath);
                oos.close();
            } catch (IOException e) {
                throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.IO.IOException(e.getMessage(), e);
            } finally {
                fileStream.dispose();
            }

        }
    }

    /**
     * Static, so each new instance deletes the copies left by earlier ones. A failed delete is
     * ignored, and the directory is created either way.
     */
    private static void cleanTempFontsDir() {
        FolderEntry tempDir = new FolderEntry(tempFontsDir);
        if (tempDir.exists()) {
            try {
                tempDir.delete(true);
            } catch (RuntimeException ex) {
            }
        }

        tempDir.create();
    }

    /**
     * Deletes this instance's temp copies before the base class releases its own resources.
     */
    @Override
    protected void releaseManagedResources() {
        this.tempFiles.release();
        super.releaseManagedResources();
    }

    /**
     * Keeps the registered copy paths in order, and index marks the last one handed to the loader,
     * -1 meaning none yet.
     */
    private static final class TempFileTracker implements Releasable {
        private final FontLoader fontList = new FontLoader();
        private final List<String> fileNames = new List<String>(10);
        private int index = -1;

        /**
         * A duplicate path is ignored, so the same file is never loaded twice.
         */
        public void addFile(String fontFilePath) {
            if (!this.fileNames.contains(fontFilePath)) {
                this.fileNames.add(fontFilePath);
            }
        }

        /**
         * The loader is disposed before the files are deleted. A file that can't be deleted now is
         * scheduled for deletion when the JVM exits.
         */
        @Override
        public void release() {
            this.fontList.dispose();
            Iterator fn = this.fileNames.iterator();

            while (fn.hasNext()) {
                String path = (String) fn.next();
                File file = new File(path);
                if (file.exists() && !file.delete()) {
                    file.deleteOnExit();
                }
            }
        }

        /**
         * Example: with three registered paths and index 0, paths 1 and 2 are loaded and index
         * becomes 2, so the next call loads nothing new.
         */
        public FontFamily[] getFonts() {
            // Loads only the files added since the previous call
            while (this.index + 1 < this.fileNames.size()) {
                this.fontList.addFontFile(this.fileNames.get(this.index + 1));
                ++this.index;
            }

            return this.fontList.getFamilies();
        }
    }
}
