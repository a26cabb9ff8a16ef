/*
 * Finds font files on disk, reads their name tables into NameRecord arrays keyed by file path,
 * keeps that map in a Java-serialized cache file, and resolves Font2 requests to FontDescriptor
 * objects. A single shared manager is created lazily under the static lock. The constructor only
 * reads the cache, and the first lookup calls loadFonts, which scans the directories, parses files
 * not yet cached, drops vanished ones and rebuilds the PostScript-name lookup. Matching fonts are
 * copied into a temp folder and loaded through a TempFileTracker that wraps a
 * PrivateFontCollection. Disposing the manager deletes those copies.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontname;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Runtime.Serialization.SerializationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.FontUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontparser.FontFileParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontparser.FontTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontparser.FontTableEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontparser.NameTableEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.Console;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.SystemEnvironment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SystemFonts;
import com.belvovio.editor.internal.c.a.ms.System.IO.DirectoryInfo;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileInfo;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.NameIndexList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime.DebugFlags;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.SafeExecutor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.FontResources;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts.FontDirectoryCollector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontsource.FontConfigLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontsource.PrivateFontCollection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.i.FontStyle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.Collections.DictionaryEntry;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.io.File;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Manages font discovery, caching, and resolution.
 */
public final class FontManager extends DisposableObject {

    /**
     * Subfolder of the system temp path where tryInstallFont and installPrivateFont copy font
     * files before they are loaded into the private collection.
     */
    private static final String TEMP_FONTS_DIR_NAME = "TempFontsGraphics";

    /**
     * Primary cache location. saveCache tries it first, but initMaps reads it only when the
     * fallback file does not exist.
     */
    private static String cacheFilePath;
    /**
     * Second cache location. initMaps prefers it whenever it exists, and saveCache writes here
     * only when the primary file cannot be opened.
     */
    private static String fallbackCacheFilePath;
    /**
     * Three per-user font folder candidates, or an empty array if any folder lookup throws.
     * loadFonts uses them only on the generic branch, and only when the resolver reports no font
     * folders.
     */
    private static final String[] fontDirectories;
    private static final String tempFontsDir = PathUtils.combine(PathUtils.getTempPath(), TEMP_FONTS_DIR_NAME);
    /**
     * Guards the singleton and all loading and lookup. Java monitors are reentrant, so
     * resolveFont's nested call to getFont on the same thread does not block.
     */
    private static final Object lock = new Object();
    private static FontManager instance = null;

    static {
        // Starts empty so fontDirectories is still assigned once, at the end, even when the outer
        // catch swallows a failure.
        String[] dirs = new String[0];
        try {
            // Both cache paths use this same file name and differ only in the folder they are
            // combined with.
            String cacheName = String.format(
                    "%s-%d-%d-FontsInfo.Java.cache", "Aspose.Imaging", 21, 8);

            String cacheDir = null;
            try {
                // If the folder lookup throws or yields an empty path, the cache falls back to
                // java.io.tmpdir.
                cacheDir = PathUtils.combine(SystemEnvironment.getFolderPath(35), cacheName);
            } catch (RuntimeException e) {
                // Folder path not available.
            }

            if (cacheDir == null || cacheDir.isEmpty()) {
                cacheDir = PathUtils.combine(System.getProperty("java.io.tmpdir"), cacheName);
            }

            cacheFilePath = cacheDir;

            // Reset before the second lookup, so a throwing lookup here cannot leave the primary
            // path in place as the fallback path.
            cacheDir = null;
            try {
                cacheDir = PathUtils.combine(SystemEnvironment.getFolderPath(28), cacheName);
            } catch (RuntimeException e) {
                // Folder path not available.
            }

            if (cacheDir == null || cacheDir.isEmpty()) {
                cacheDir = PathUtils.combine(System.getProperty("java.io.tmpdir"), cacheName);
            }

            fallbackCacheFilePath = cacheDir;

            try {
                // The three paths are built in one expression, so a failure in any single lookup
                // discards the whole list rather than keeping part of it.
                dirs = new String[]{
                    PathUtils.combine(SystemEnvironment.getFolderPath(35), "fonts"),
                    PathUtils.combine(SystemEnvironment.getFolderPath(28), "fonts"),
                    PathUtils.combine(SystemEnvironment.getFolderPath(5), ".fonts")
                };
            } catch (RuntimeException e) {
                dirs = new String[0];
            }
        } catch (Throwable e) {
            // Any other failure is logged so class loading can continue. Fields assigned before
            // the failure keep their values, and the rest stay null.
            Diagnostics.logException(e);
        }
        fontDirectories = dirs;
    }

    /**
     * Builds the temp folder and loads cached records only. No directory is scanned until
     * loadFonts runs.
     */
    public FontManager() {
        usePrivateFonts = false;
        initialized = false;
        loadedFonts = new Dictionary<String, NameRecord>();
        init();
    }

    public static FontManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new FontManager();
            }
            return instance;
        }
    }

    /**
     * Holds the static lock for the whole resolution. resolveFont may call back into getFont for a
     * rewritten "Condensed" name.
     */
    public static FontDescriptor getFont(Font2 font) {
        synchronized (lock) {
            return getInstance().resolveFont(font);
        }
    }

    /**
     * Exact lookup by PostScript name in the table built by rebuildLookup. Returns null when the
     * name is absent.
     */
    public static NameRecord findFont(String fontName) {
        synchronized (lock) {
            return getInstance().getLoadedFont(fontName);
        }
    }

    /**
     * Disposing deletes the temp font copies. The next getInstance builds a new manager that
     * rereads the cache file.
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
     * Set by loadFonts. It selects which search order resolveFont uses.
     */
    private boolean usePrivateFonts;
    /**
     * Once true, loadFonts returns at once until refresh clears it.
     */
    private boolean initialized;
    /**
     * Family names that findFontEntry refuses to return. removeStaleFonts adds to it, and
     * loadFonts clears it on one branch.
     */
    private final Dictionary<String, NameRecord> loadedFonts;
    /**
     * Font file path mapped to the name records parsed from that file. This whole map is what
     * saveCache serializes.
     */
    private HashMap<String, NameRecord[]> fontFileMap;
    /**
     * PostScript name mapped to the record used for it, filled by rebuildLookup and
     * resolveDuplicates.
     */
    private Dictionary<String, NameRecord> fontLookup;
    private TempFileTracker fontFileStore;
    /**
     * Family name mapped to the style values that the platform font configuration reports.
     * hasStyle reads it.
     */
    private Dictionary<String, IntSet> styleFlags;

    /**
     * Chooses directories by mode and platform, parses new files, and in non-private mode rebuilds
     * the lookup tables. initialized is set last, inside the lock, so a failed load is retried on
     * the next call.
     */
    public final void loadFonts(boolean usePrivate) {
        if (initialized) return;

        String systemFontsDir = StringUtils.EMPTY;
        if (!usePrivate) {
            String fontsDir = SystemEnvironment.getFolderPath(37);

            if (!StringUtils.isNullOrEmpty(fontsDir)) {
                // The parent of the returned folder plus "Fonts". For example, a result of X/Sub
                // gives X/Fonts.
                DirectoryInfo dirInfo = new DirectoryInfo(fontsDir).getParent();
                if (dirInfo != null) {
                    systemFontsDir = PathUtils.combine(dirInfo.getFullName(), "Fonts");
                }
            }
        }

        synchronized (lock) {
            this.usePrivateFonts = usePrivate;
            final ObjectList<String> dirs = new ObjectList<>();
            final String[] jfondDirs = SystemFontResolver.getDefaultInstance().getFontsFolders();

            // Private mode uses only those resolver folders that exist.
            if (usePrivate) {
                for (final String jfondDir : jfondDirs) {
                    if (!StringUtils.isNullOrEmpty(jfondDir)) {
                        if (Directory.exists(jfondDir)) {
                            dirs.addItem(jfondDir);
                        }
                    }
                }

                loadFontFiles(dirs.toArray(new String[0]));
            } else {
                // When the system Fonts folder exists it is listed first, followed by the existing
                // resolver folders.
                if (Directory.exists(systemFontsDir)) {
                    dirs.addItem(systemFontsDir);

                    for (final String jfondDir : jfondDirs) {
                        if (!StringUtils.isNullOrEmpty(jfondDir)) {
                            if (Directory.exists(jfondDir)) {
                                dirs.addItem(jfondDir);
                            }
                        }
                    }

                    // Clearing loadedFonts lets findFontEntry return families that
                    // removeStaleFonts had excluded earlier.
                    if (SystemFontResolver.getDefaultInstance().getSubstitutions().isEmpty()) {
                        loadedFonts.clear();
                    }
                } else if (DebugFlags.isMacOs) {
                    // On macOS only the two Library/Fonts folders are scanned. Resolver folders
                    // are not added on this branch.
                    dirs.addRange(new String[]{
                        "/Library/Fonts",
                        PathUtils.combine(DebugFlags.homeDirectory, "Library/Fonts")
                    });
                } else {
                    // Otherwise the resolver folders are used. If the resolver reports none, the
                    // static per-user folders are used instead, plus whatever
                    // FontDirectoryCollector adds.
                    final ObjectList<String> fontDirectoriesList = new ObjectList<>();

                    fontDirectoriesList.addRange(jfondDirs);

                    if (jfondDirs.length == 0) {
                        fontDirectoriesList.addRange(fontDirectories);
                        FontDirectoryCollector.collectFontDirectories(fontDirectories, fontDirectoriesList);
                    }

                    dirs.addAll(fontDirectoriesList);
                }
            }

            loadFontFiles(dirs.toArray(new String[0]));
            // Private mode skips the lookup rebuild, because getFontEntry and installPrivateFont
            // read fontFileMap directly.
            if (!usePrivate) rebuildLookup();

            initialized = true;
        }
    }

    /**
     * Ensures fonts are loaded before looking up the PostScript name under the lock.
     */
    private NameRecord getLoadedFont(String fontArg) {
        loadFonts(false);
        synchronized (lock) {
            if (this.fontLookup.containsKey(fontArg)) {
                return this.fontLookup.get_Item(fontArg);
            }
            return null;
        }
    }

    /**
     * Non-private mode checks platform style support first, then the tracked temp copies. Private
     * mode checks the temp copies first. If neither finds the font, a "Condensed" name is retried
     * as "Cond", and the last resort is the default family with the requested size, style, unit
     * and character set.
     */
    private FontDescriptor resolveFont(Font2 font) {
        loadFonts(false);

        // Read without the lock. loadFonts has set it just above.
        if (usePrivateFonts) {
            FontFamily entry = getFontEntry(font.getName(), font.getStyle());
            if (entry != null) {
                return new FontDescriptor(
                        entry, font.getSize(), font.getStyle(), font.getUnit(), (byte) font.getCharacterSet());
            } else if (hasStyle(font.getName(), font.getStyle())) {
                return FontUtils.createFont(font);
            }
        } else {
            if (hasStyle(font.getName(), font.getStyle())) return FontUtils.createFont(font);
            FontFamily entry = findFontEntry(font.getName(), font.getStyle());
            if (entry != null) {
                return new FontDescriptor(
                        entry, font.getSize(), font.getStyle(), font.getUnit(), (byte) font.getCharacterSet());
            }
        }

        if (StringUtils.contains(font.getName(), "Condensed")) {
            // For example, "Foo Condensed" is retried as "Foo Cond" through the static getFont.
            // The retry therefore uses the current singleton rather than this instance.
            return getFont(new Font2(StringUtils.replace(font.getName(), "Condensed", "Cond"), font.getSize(), font.getStyle(), font.getUnit()));
        }

        return new FontDescriptor(
                SystemFonts.defaultFont().getFamily(),
                font.getSize(),
                font.getStyle(),
                font.getUnit(), (byte) font.getCharacterSet());
    }

    /**
     * Forces a rescan. Files already in fontFileMap are not reparsed, so only new files are read
     * and vanished ones are removed.
     */
    public final void refresh() {
        this.initialized = false;
        this.loadFonts(false);
    }

    /**
     * The tracker must exist before anything can resolve fonts. The cache is read last, so
     * fontFileMap is ready for the first scan.
     */
    private void init() {
        fontFileStore = new TempFileTracker();
        ensureCacheDir();
        initMaps();
    }

    /**
     * Collects candidate files from every directory, then parses only those not yet in
     * fontFileMap. It drops cached entries for files that were not found in this scan, and writes
     * the cache only when the map changed.
     */
    @SuppressWarnings("unchecked")
    private void loadFontFiles(String[] fontDirs) {
        boolean shouldUpdateCache = false;
        final ObjectList<NameRecord> fontNames = new ObjectList<>();
        final ObjectList<String> fontFiles = new ObjectList<>();

        for (String fontDir : fontDirs) {
            collectFontFiles(fontDir, fontFiles);
        }

        final FontFileParser parser = new FontFileParser();

        Iterator iterator = fontFiles.iterator();
        try {
            while (iterator.hasNext()) {
                final String fontFile = (String) iterator.next();
                // Files already cached are skipped, so a file replaced at the same path keeps its
                // old records.
                if (fontFileMap.containsKey(fontFile)) continue;
                if (!FileOperations.fileExists(fontFile)) continue;

                // Allowed read exceptions make this return null, and the file is then skipped
                // below.
                byte[] data = SafeExecutor.executeWithResult(new SafeExecutor.ResultAction<byte[]>() {
                    @Override
                    public byte[] invoke() {
                        return FileOperations.readAllBytes(fontFile);
                    }
                }, SafeExecutor.allowedExceptions, null, null);

                if (data == null || data.length == 0) continue;

                try {
                    // The parser may return several tables for one file. Only "name" entries that
                    // have a full name, a family name and a PostScript name become records.
                    for (FontTable table : parser.parse(data)) {
                        Iterator entryIterator = table.entries.iterator();
                        try {
                            while (entryIterator.hasNext()) {
                                FontTableEntry entry = (FontTableEntry) entryIterator.next();
                                if (!"name".equals(entry.getTag())) {
                                    continue;
                                }
                                NameTableEntry nameEntry = TypeHelper.asType(entry, NameTableEntry.class);
                                if (nameEntry != null &&
                                        !StringUtils.isNullOrEmpty(nameEntry.getFullFontName()) &&
                                        !StringUtils.isNullOrEmpty(nameEntry.getFamilyName()) &&
                                        !StringUtils.isNullOrEmpty(nameEntry.getPostScriptName())) {
                                    fontNames.addItem(new NameRecord(TypeHelper.asType(entry, NameTableEntry.class)));
                                }
                            }
                        } finally {
                            if (TypeHelper.isInstanceOf(entryIterator, Disposable.class)) {
                                ((Disposable) entryIterator).dispose();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse failure only logs the path. Records gathered before the failure
                    // still go through the check below.
                    Console.writeLine("Error while load the font file: " + fontFile);
                }

                // The list is reused for every file and cleared after storing, so each file's
                // array holds only its own records. A file that yields no records stays out of the
                // map and is parsed again on the next scan.
                if (fontNames.size() > 0) {
                    fontFileMap.put(fontFile, fontNames.toArray(new NameRecord[0]));
                    fontNames.clear();
                    if (!shouldUpdateCache) shouldUpdateCache = true;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // removeStaleFonts is the left operand, so it runs even when the cache already needs
        // writing.
        if (removeStaleFonts(fontFiles) && !shouldUpdateCache) {
            shouldUpdateCache = true;
        }

        if (shouldUpdateCache) saveCache();
    }

    /**
     * Removes every cached path that is missing from this scan's file list. Scanning a different
     * directory set therefore drops the records of files outside it. For each removed record, a
     * registered platform style is unregistered. Otherwise, a matching tracked family is recorded
     * in loadedFonts and released.
     */
    private boolean removeStaleFonts(ObjectList<String> activeFiles) {
        final boolean[] hadStale = new boolean[]{false};

        // Paths are gathered first and removed afterwards, because removing from fontFileMap while
        // iterating its key set would throw ConcurrentModificationException.
        List<String> toRemove = new ArrayList<String>();
        for (String cachedFile : fontFileMap.keySet()) {
            if (!activeFiles.containsItem(cachedFile)) {
                hadStale[0] = true;
                toRemove.add(cachedFile);
            }
        }

        for (String path : toRemove) {
            for (final NameRecord record : fontFileMap.get(path)) {
                final String family = record.getFamilyName();
                final int style = record.getWeight();

                if (hasStyle(family, style)) {
                    styleFlags.get_Item(family).remove(style);
                } else {
                    // Only ObjectDisposedException is absorbed here, for example from an entry
                    // whose collection was already disposed.
                    SafeExecutor.execute(new SafeExecutor.Action() {
                        @Override
                        public void invoke() {
                            FontFamily entry = findFontEntry(family, style);
                            if (entry != null) {
                                loadedFonts.addItem(record.getFamilyName(), record);
                                entry.release();
                            }
                        }
                    }, new Class[]{ObjectDisposedException.class}, null);
                }
            }
            fontFileMap.remove(path);
        }
        return hadStale[0];
    }

    /**
     * Style and lookup tables start empty. fontFileMap comes from whichever cache file exists,
     * checking the fallback first, or starts empty.
     */
    private void initMaps() {
        styleFlags = new Dictionary<String, IntSet>();
        fontLookup = new Dictionary<String, NameRecord>();

        if (FileOperations.fileExists(fallbackCacheFilePath)) {
            fontFileMap = readFontCache(fallbackCacheFilePath);
        } else if (FileOperations.fileExists(cacheFilePath)) {
            fontFileMap = readFontCache(cacheFilePath);
        } else {
            fontFileMap = new HashMap<String, NameRecord[]>();
        }
    }

    /**
     * Reads the serialized map. On any handled failure it deletes the cache file, so the next
     * start does not fail on it again, and returns an empty map.
     */
    @SuppressWarnings("unchecked")
    private static HashMap<String, NameRecord[]> readFontCache(final String cachePath) {
        // The handled list is the four cache-specific exceptions followed by the defaults. With
        // three defaults, for example, indices 0–3 are the cache exceptions and 4–6 are the
        // defaults.
        int allowedCount = SafeExecutor.allowedExceptions.length;
        Class[] cacheExceptions = {ArgumentException.class, InvocationTargetException.class, SerializationException.class,
                ClassCastException.class};
        int cacheExceptionCount = cacheExceptions.length;
        int totalCount = allowedCount + cacheExceptionCount;
        // Grow the array and append the default exceptions after the cache-specific ones.
        Class[][] resizable = {cacheExceptions};
        ArrayUtils.resize(resizable, totalCount);
        Class[] handledExceptions = resizable[0];
        System.arraycopy(SafeExecutor.allowedExceptions, 0, handledExceptions, cacheExceptionCount, allowedCount);
        // The same empty map serves as the result for a missing file and as the default when an
        // exception is handled.
        final HashMap<String, NameRecord[]>[] fallback = new HashMap[]{new HashMap<String, NameRecord[]>()};

        return SafeExecutor.executeWithResult(new SafeExecutor.ResultAction<HashMap<String, NameRecord[]>>() {
            @Override
            public HashMap<String, NameRecord[]> invoke() {
                if (!FileOperations.fileExists(cachePath)) {
                    return fallback[0];
                }

                FileStream source = new FileStream(cachePath, 3);
                try {
                    // resolveClass rejects any class that isCacheClass does not allow. The
                    // resulting InvalidClassException is an IOException, so it ends up as a
                    // SerializationException that deletes the cache.
                    ObjectInputStream stream = new ObjectInputStream(source.toInputStream()) {
                        @Override
                        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                            if (!isCacheClass(desc.getName())) {
                                throw new InvalidClassException(desc.getName(), "Unexpected class in font cache");
                            }
                            return super.resolveClass(desc);
                        }
                    };
                    return (HashMap<String, NameRecord[]>) stream.readObject();
                } catch (IOException e) {
                    // Wrapped because SerializationException is in the handled list, while the
                    // checked exceptions could not leave invoke.
                    throw new SerializationException(e.getMessage());
                } catch (ClassNotFoundException e) {
                    throw new SerializationException(e.getMessage());
                } finally {
                    // The file is released on success and on failure, before deleteCacheFile may
                    // run.
                    source.dispose();
                }
            }
        }, handledExceptions, new SafeExecutor.Action() {
            @Override
            public void invoke() {
                deleteCacheFile(cachePath);
            }
        }, fallback[0]);
    }

    /**
     * Array prefixes are stripped first. A single remaining character is a primitive element code
     * such as "I" from "[I", and is accepted. "[Lpkg.NameRecord;" becomes "pkg.NameRecord", which
     * passes when it lies in this package. Any other type must be one of the listed JDK classes,
     * so "java.util.ArrayList" is rejected.
     */
    private static boolean isCacheClass(String className) {
        String name = className;
        while (name.startsWith("[")) {
            name = name.substring(1);
        }
        if (name.length() == 1) {
            return true;
        }
        if (name.startsWith("L") && name.endsWith(";")) {
            name = name.substring(1, name.length() - 1);
        }
        if (name.startsWith(FontManager.class.getPackage().getName() + ".")) {
            return true;
        }
        return name.equals("java.util.HashMap")
                || name.equals("java.lang.String")
                || name.equals("java.lang.Number")
                || name.equals("java.lang.Integer")
                || name.equals("java.lang.Long")
                || name.equals("java.lang.Short")
                || name.equals("java.lang.Byte")
                || name.equals("java.lang.Boolean")
                || name.equals("java.lang.Character")
                || name.equals("java.lang.Float")
                || name.equals("java.lang.Double")
                || name.equals("java.lang.Enum");
    }

    /**
     * Deletion failures of the allowed kinds are swallowed, so a locked cache file only stays in
     * place.
     */
    private static void deleteCacheFile(final String cachePath) {
        SafeExecutor.execute(new SafeExecutor.Action() {
            @Override
            public void invoke() {
                if (FileOperations.fileExists(cachePath)) {
                    FileOperations.deleteFile(cachePath);
                }
            }
        }, SafeExecutor.allowedExceptions, null);
    }

    /**
     * Registers platform styles before filling the lookup, so hasStyle answers below are current.
     * For each PostScript name, the first record met wins. HashMap order decides which file that
     * is when several share a name.
     */
    private void rebuildLookup() {
        styleFlags.clear();

        loadFontRegistry();
        fontLookup.clear();

        final ObjectList<NameRecord> candidates = new ObjectList<NameRecord>();

        for (Map.Entry<String, NameRecord[]> entry : fontFileMap.entrySet()) {
            for (NameRecord nameRecord : entry.getValue()) {
                if (fontLookup.containsKey(nameRecord.getPostScriptName())) continue;
                // A record is accepted when the platform already supports its style, or when
                // tryInstallFont loads a copy. Any other record is kept for resolveDuplicates.
                if (hasStyle(nameRecord.getFamilyName(), nameRecord.getWeight())
                        || tryInstallFont(entry.getKey(), nameRecord.getFamilyName(), nameRecord.getWeight())) {
                    fontLookup.addItem(nameRecord.getPostScriptName(), nameRecord);
                } else {
                    candidates.addItem(nameRecord);
                }
            }
        }

        resolveDuplicates(candidates);
    }

    /**
     * Maps each unresolved record's PostScript name onto an accepted record of the same family,
     * compared without case, with a different weight of 0 or 1. Weight 0 is preferred, otherwise
     * the first match collected. For example, a weight-2 candidate with accepted weights 1 and 0
     * in its family maps to the weight-0 record.
     */
    @SuppressWarnings("unchecked")
    private void resolveDuplicates(final ObjectList<NameRecord> candidates) {
        Dictionary.ValueCollection values = fontLookup.getValues();
        Dictionary<NameRecord, ObjectList<NameRecord>> duplicateMap = new Dictionary<NameRecord, ObjectList<NameRecord>>();

        Iterator valueIterator = values.iterator();
        try {
            while (valueIterator.hasNext()) {
                NameRecord existing = (NameRecord) valueIterator.next();
                Iterator candidateIterator = candidates.iterator();
                try {
                    while (candidateIterator.hasNext()) {
                        NameRecord candidate = (NameRecord) candidateIterator.next();
                        if (StringUtils.equalsIgnoreCase(existing.getFamilyName(), candidate.getFamilyName())
                                && candidate.getWeight() != existing.getWeight() && (existing.getWeight() == 1 || existing.getWeight() == 0)) {
                            if (!duplicateMap.containsKey(candidate)) {
                                duplicateMap.addItem(candidate, new ObjectList<NameRecord>());
                            }
                            duplicateMap.get_Item(candidate).addItem(existing);
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(candidateIterator, Disposable.class)) {
                        ((Disposable) candidateIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(valueIterator, Disposable.class)) {
                ((Disposable) valueIterator).dispose();
            }
        }

        // The pass over fontLookup's values has finished before this loop adds keys, so that
        // collection is not changed while it is being iterated.
        Iterator groupIterator = duplicateMap.iterator();
        try {
            while (groupIterator.hasNext()) {
                DictionaryEntry group = (DictionaryEntry) groupIterator.next();
                NameRecord selected = null;
                NameRecord candidate = (NameRecord) group.getKey();
                ObjectList<NameRecord> duplicates = (ObjectList<NameRecord>) group.getValue();

                Iterator duplicateIterator = duplicates.iterator();
                try {
                    while (duplicateIterator.hasNext()) {
                        NameRecord duplicate = (NameRecord) duplicateIterator.next();
                        if (duplicate.getWeight() != 0) continue;
                        selected = duplicate;
                        break;
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(duplicateIterator, Disposable.class)) {
                        ((Disposable) duplicateIterator).dispose();
                    }
                }

                if (selected == null && duplicates.size() > 0) {
                    selected = duplicates.get_Item(0);
                }

                if (selected != null) {
                    fontLookup.addItem(candidate.getPostScriptName(), selected);
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(groupIterator, Disposable.class)) {
                ((Disposable) groupIterator).dispose();
            }
        }
    }

    /**
     * Returns true when a tracked collection entry already matches, or matches after copying the
     * file into the temp folder as family-style plus extension. FileNotFoundException is added to
     * the handled list. Any handled exception, as well as a RuntimeException caught inside, ends
     * with false or with the current entry state.
     */
    private boolean tryInstallFont(final String path, final String family, final int style) {
        Class[] allowed = SafeExecutor.allowedExceptions;
        int allowedCount = allowed.length;
        Class[] handledExceptions = new Class[allowedCount + 1];
        handledExceptions[0] = FileNotFoundException.class;
        System.arraycopy(allowed, 0, handledExceptions, 1, allowedCount);
        return SafeExecutor.executeWithResult(new SafeExecutor.ResultAction<Boolean>() {
            @Override
            public Boolean invoke() {
                FontFamily entry = findFontEntry(family, style);

                if (entry == null) {
                    try {
                        String fileName = StringUtils.concat(new String[]{family, "-", FontStyle.toString(FontStyle.class, style), PathUtils.getExtension(path)});
                        String target = PathUtils.combine(tempFontsDir, fileName);

                        // Copies only when no copy exists or its length differs. uniqueFileName
                        // then avoids overwriting a different existing copy.
                        if (isCacheStale(target, path)) {
                            Diagnostics.trace(StringUtils.concat(new String[]{"TryInstallFontFile: font file: ", path}));
                            target = uniqueFileName(target);
                            FileOperations.copyFile(path, target, true);
                        }

                        // The target is tracked even when no copy was made, so an existing
                        // same-length copy is reused. The next findFontEntry call loads it through
                        // getNewEntries.
                        fontFileStore.track(target);
                        entry = findFontEntry(family, style);
                    } catch (RuntimeException e) {
                        // Ignored: the font stays unresolved.
                    }
                }

                return entry != null;
            }
        }, handledExceptions, new SafeExecutor.Action() {
            @Override
            public void invoke() {
                // ignore
            }
        }, false);
    }

    /**
     * Compares only existence and byte length, so a same-length file with different content counts
     * as current.
     */
    private static boolean isCacheStale(String targetPath, String sourcePath) {
        File target = new File(targetPath);

        if (!target.exists()) return true;

        File source = new File(sourcePath);

        return target.length() != source.length();
    }

    /**
     * For example, if T/Foo-Bold.ttf exists, it tries T/Foo-Bold0.ttf, then T/Foo-Bold1.ttf, and
     * so on up to counter 254. If all of these exist, it returns the original path.
     */
    private static String uniqueFileName(String path) {
        if (!new File(path).exists()) return path;

        String dir = PathUtils.getDirectoryName(path);
        String pathTempFileName = PathUtils.getFileNameWithoutExtension(path);
        String pathTempFileExtension = PathUtils.getExtension(path);

        for (int counter = 0; counter < 255; counter++) {
            String tempPath = StringUtils.concatValues(new Object[]{dir, File.separator, pathTempFileName, counter, pathTempFileExtension});
            if (!FileOperations.fileExists(tempPath)) {
                return tempPath;
            }
        }

        return path;
    }

    /**
     * getNewEntries first loads any newly tracked files. The first family that matches the name
     * without case, supports the converted style and is not listed in loadedFonts wins.
     */
    private FontFamily findFontEntry(String familyName, int style) {
        FontFamily result = null;

        for (FontFamily entry : fontFileStore.getNewEntries()) {
            if (entry != null && StringUtils.equalsIgnoreCase(entry.getName(), familyName)
                    && entry.supportsStyle(PathConverter.toInt(style))
                    && !loadedFonts.containsKey(familyName)) {
                result = entry;
                break;
            }
        }

        return result;
    }

    /**
     * In fallback mode 1 every call discards the tracker, deleting its temp copies, and installs
     * again. Otherwise an already loaded family is reused, and its style support is checked only
     * at the end. An entry whose name matches but lacks the style therefore returns null without a
     * new install.
     */
    private FontFamily getFontEntry(String name, int style) {
        FontFamily result;

        // Fallback mode 1 starts over with a fresh private font collection.
        boolean useDefaultFallback = FontResources.getFontFallback() == 1;
        if (useDefaultFallback) {
            fontFileStore.dispose();
            fontFileStore = new TempFileTracker();
            result = null;
        } else {
            result = findEntryByName(name);
        }

        if (result == null) {
            installPrivateFont(name, style);
            result = findEntryByName(name);
        }

        return (result != null && StringUtils.equalsIgnoreCase(result.getName(), name) && result.supportsStyle(style))
                ? result
                : null;
    }

    /**
     * Matches the family name only, ignoring case and style. Like findFontEntry, it loads newly
     * tracked files first.
     */
    private FontFamily findEntryByName(String familyName) {
        FontFamily result = null;

        for (FontFamily entry : fontFileStore.getNewEntries()) {
            if (entry != null && StringUtils.equalsIgnoreCase(entry.getName(), familyName)) {
                result = entry;
                break;
            }
        }

        return result;
    }

    /**
     * An existing temp folder is marked hidden. If hiding fails, the folder is still used.
     */
    private static void ensureCacheDir() {
        DirectoryInfo info = new DirectoryInfo(tempFontsDir);
        if (info.exists()) {
            try {
                info.setHidden(true);
            } catch (RuntimeException e) {
                // Hiding the folder is optional.
            }
        }
        info.create();
    }

    /**
     * Registers each of the six style values that every configured family supports. A
     * RuntimeException stops registration, but styles already registered remain. The configuration
     * loader is disposed in every case.
     */
    private void loadFontRegistry() {
        FontConfigLoader config = new FontConfigLoader();
        try {
            for (FontFamily entry : config.getFonts()) {
                if (entry.supportsStyle(0)) {
                    registerStyle(entry.getName(), 0);
                }
                if (entry.supportsStyle(1)) {
                    registerStyle(entry.getName(), 1);
                }
                if (entry.supportsStyle(2)) {
                    registerStyle(entry.getName(), 2);
                }
                if (entry.supportsStyle(3)) {
                    registerStyle(entry.getName(), 3);
                }
                if (entry.supportsStyle(8)) {
                    registerStyle(entry.getName(), 8);
                }
                if (entry.supportsStyle(4)) {
                    registerStyle(entry.getName(), 4);
                }
            }
        } catch (RuntimeException e) {
            return;
        } finally {
            config.dispose();
        }
    }

    /**
     * Writes fontFileMap to the primary path, or to the fallback path if the primary cannot be
     * opened. If neither opens, nothing is written and no error is raised.
     */
    private void saveCache() {
        FileStream outputStream = SafeExecutor.executeWithResult(new SafeExecutor.ResultAction<FileStream>() {
            @Override
            public FileStream invoke() {
                return new FileStream(cacheFilePath, 4, 3);
            }
        }, SafeExecutor.allowedExceptions, null, null);

        if (outputStream == null) {
            outputStream = SafeExecutor.executeWithResult(new SafeExecutor.ResultAction<FileStream>() {
                @Override
                public FileStream invoke() {
                    return new FileStream(fallbackCacheFilePath, 4, 3);
                }
            }, SafeExecutor.allowedExceptions, null, null);
        }

        if (outputStream != null) {
            try {
                ObjectOutputStream stream = new ObjectOutputStream(outputStream.toOutputStream());
                stream.writeObject(fontFileMap);
                stream.close();
            } catch (IOException e) {
                // The write error is rethrown as the library IOException after the finally block
                // releases the file.
                throw new com.belvovio.editor.internal.c.a.ms.System.IO.IOException(e.getMessage(), e);
            } finally {
                outputStream.dispose();
            }
        }
    }

    /**
     * Recursively adds .ttf, .otf and .ttc files; "ARIAL.TTF" also matches because the extension
     * is lowercased. Each directory runs in its own SafeExecutor call, so a failing subfolder
     * stops only its own listing. Files already added are kept.
     */
    private static void collectFontFiles(final String directory, final ObjectList<String> fontFiles) {
        if (Directory.exists(directory)) {
            SafeExecutor.execute(new SafeExecutor.Action() {
                @Override
                public void invoke() {
                    DirectoryInfo info = new DirectoryInfo(directory);

                    for (FileInfo file : info.getFiles()) {
                        String suffix = file.getExtension().toLowerCase();
                        if (suffix.equals(".ttf") || suffix.equals(".otf") || suffix.equals(".ttc")) {
                            fontFiles.addItem(file.getFullName());
                        }
                    }

                    for (DirectoryInfo subdir : info.getSubdirectories()) {
                        collectFontFiles(subdir.getFullName(), fontFiles);
                    }
                }
            }, SafeExecutor.allowedExceptions, null);
        }
    }

    /**
     * Creates the family's set on first use and ignores a duplicate style.
     */
    private void registerStyle(String family, int style) {
        if (!styleFlags.containsKey(family)) {
            styleFlags.addItem(family, new IntSet(5));
        }

        IntSet styles = styleFlags.get_Item(family);
        if (!styles.contains(style)) {
            styles.add(style);
        }
    }

    /**
     * Returns false when the family has no entry in styleFlags.
     */
    private boolean hasStyle(String family, int style) {
        return styleFlags.containsKey(family) && styleFlags.get_Item(family).contains(style);
    }

    /**
     * Copies every cached file with a record for this family (compared without case) into the temp
     * folder. Normally it tracks all copies. In fallback mode 1 it tracks only the first copy
     * whose record weight equals the desired style, or else the last copy listed, if that file
     * exists.
     */
    private void installPrivateFont(String name, int desiredStyle) {
        boolean isMatchWeightToHeight = FontResources.getFontFallback() == 1;
        NameIndexList tempItems = new NameIndexList<>();

        for (Map.Entry<String, NameRecord[]> entry : fontFileMap.entrySet()) {
            for (NameRecord bold : entry.getValue()) {
                if (!StringUtils.equalsIgnoreCase(bold.getFamilyName(), name)) continue;

                String fontName = entry.getKey();
                String fileExtension = PathUtils.getExtension(fontName);
                // The name is built per record, so a file holding several records of the family is
                // copied once for each style.
                String fileName = StringUtils.concat(new String[]{bold.getFamilyName(), "-", FontStyle.toString(FontStyle.class, bold.getWeight()), fileExtension});
                String cachePath = PathUtils.combine(tempFontsDir, fileName);

                if (isCacheStale(cachePath, fontName)) {
                    Diagnostics.trace(StringUtils.concat(new String[]{"AddPrivateFont: font file: ", fontName}));
                    cachePath = uniqueFileName(cachePath);
                    FileOperations.copyFile(fontName, cachePath, true);
                }

                if (isMatchWeightToHeight) {
                    tempItems.add(cachePath, bold.getWeight());
                } else {
                    fontFileStore.track(cachePath);
                }
            }
        }

        if (isMatchWeightToHeight) {
            String boldItem = StringUtils.EMPTY;
            boolean boldItemFound = false;
            Iterator itemIterator = tempItems.iterator();
            try {
                while (itemIterator.hasNext()) {
                    NameIndexList.Entry item = (NameIndexList.Entry) itemIterator.next();
                    boldItem = (String) item.getKey();
                    if (desiredStyle == (Integer) item.getValue()) {
                        fontFileStore.track((String) item.getKey());
                        boldItemFound = true;
                        break;
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(itemIterator, Disposable.class)) {
                    ((Disposable) itemIterator).dispose();
                }
            }

            if (!boldItemFound) {
                if (FileOperations.fileExists(boldItem)) {
                    // Desired style not found: use the last file that was listed.
                    fontFileStore.track(boldItem);
                }
            }
        }
    }

    /**
     * Disposing the tracker removes the temp copies before base cleanup.
     */
    @Override
    protected void releaseManagedResources() {
        fontFileStore.dispose();
        super.releaseManagedResources();
    }

    /**
     * Holds temp font paths in the order they were tracked and loads them lazily into the private
     * collection. lastIndex is the position of the last path already loaded, with -1 meaning none.
     */
    private static final class TempFileTracker implements Disposable {

        private final PrivateFontCollection entries;
        private final ObjectList<String> tempFiles;
        private int lastIndex;

        TempFileTracker() {
            this.entries = new PrivateFontCollection();
            this.tempFiles = new ObjectList<String>(10);
            this.lastIndex = -1;
        }

        /**
         * Duplicate paths are ignored, so a file is never added to the collection twice.
         */
        public void track(String path) {
            if (tempFiles.contains(path)) return;
            tempFiles.add(path);
        }

        /**
         * Deletes each tracked copy that still exists. Copies that cannot be deleted now are
         * scheduled for deletion when the JVM exits.
         */
        @Override
        public void dispose() {
            entries.dispose();
            for (String tempFile : tempFiles) {
                File file = new File(tempFile);
                if (!file.exists()) continue;
                if (!file.delete()) {
                    file.deleteOnExit();
                }
            }
        }

        /**
         * Adds only paths beyond lastIndex. With three tracked paths and lastIndex -1, it adds
         * indices 0–2 and leaves lastIndex at 2, so a later call after one more track adds only
         * index 3. If addFontFile throws, lastIndex does not advance and that path is tried again
         * on the next call.
         */
        public FontFamily[] getNewEntries() {
            for (int i = lastIndex + 1; i < tempFiles.size(); i++, lastIndex++) {
                entries.addFontFile(tempFiles.get(i));
            }
            return entries.getFonts();
        }
    }
}
