/*
 * Keeps a process-wide font lookup with three maps keyed by cleaned names: aliases, full names and
 * family names. The single instance comes from the holder. Building it gathers the font sources
 * and records the font names the local graphics environment knows. The holder's initialize step
 * then fills the maps under initLock from the bundled AFM fonts, and from either a pattern-limited
 * folder load or a recursive folder scan. Lookups try aliases, then full and family names, then
 * the name with style words stripped, and may trigger one scan of local folders when nothing
 * matches. Any change to the source collection clears the maps.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.FolderFontSource;
import com.belvovio.editor.internal.c.a.pd.FontRepository;
import com.belvovio.editor.internal.c.a.pd.SystemFontSource;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.FloatEquality;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.LogFactory;
import com.belvovio.editor.internal.c.a.pd.internal.collections.StringMap;
import com.belvovio.editor.internal.c.a.pd.internal.fontengine.FileFontSource;
import com.belvovio.editor.internal.c.a.pd.internal.fontengine.FontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontRecord;
import com.belvovio.editor.internal.c.a.pd.internal.fontengine.FontType;
import com.belvovio.editor.internal.c.a.pd.internal.fontutil.Type1FontUtil;
import com.belvovio.editor.internal.c.a.pd.internal.lazy.LazyValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.EventHandler;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.text.FontSourceCollection;
import com.belvovio.editor.internal.c.a.pd.text.FontSubstitutionCollection;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.security.AccessControlException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FontCache {
    private static final Logger logger = LogFactory.getLogger(FontCache.class.getName());
    /**
     * Static monitor held by getInstance, so concurrent callers are serialized around the holder.
     */
    private static Object lock = new Object();
    /**
     * Font names reported by the local graphics environment, each stored as both key and value;
     * registerFamily checks it to skip fonts the environment already has.
     */
    private final Map<String, String> fontNames = new HashMap<String, String>();
    /**
     * createValue builds the instance, with its sources and known AWT names; initializeValue then
     * fills its lookup maps through ensureInitialized.
     */
    private static LazyValue<FontCache> holder = new LazyValue<FontCache>() {
        @Override
        public FontCache createValue() {
            return new FontCache();
        }

        @Override
        public void initializeValue(FontCache obj) {
            obj.ensureInitialized();
        }
    };
    /**
     * Set by scanLocalFonts, so a failed lookup triggers at most one on-demand scan until
     * clearCaches resets it.
     */
    private boolean fontsScanned = false;
    /**
     * Read once per initialization: true selects the pattern-limited loadFontsFromFolders, false
     * the full scanLocalFonts. Only setFontScanning writes it.
     */
    private static boolean scanFonts = false;
    /**
     * Holds each descriptor's alternative names, or its own name, plus a copy of any name ending
     * in "Regular" with that suffix removed.
     */
    private final StringMap<String, FontDescriptor> byFullName = new StringMap<String, FontDescriptor>();
    /**
     * Holds each descriptor's metrics names, or its own name when it has no metrics.
     */
    private final StringMap<String, FontDescriptor> byFamilyName = new StringMap<String, FontDescriptor>();
    /**
     * Filled by the standard AFM fonts and by addAlias; findFontInternal searches it before the
     * other maps.
     */
    private final StringMap<String, FontDescriptor> byAlias = new StringMap<String, FontDescriptor>();
    /**
     * Volatile, so the unlocked checks in ensureInitialized and initializeOnce see a value written
     * under initLock by another thread.
     */
    private volatile boolean initialized = false;
    /**
     * Guards initializeOnce and clearCaches, so the maps are never cleared while they are being
     * filled.
     */
    private final Object initLock = new Object();
    private FontSubstitutionCollection substitutions = new FontSubstitutionCollection();
    /**
     * Its CollectionChanged event is wired to clearCaches in the constructor.
     */
    private FontSourceCollection fontSources = new FontSourceCollection();
    private String defaultFontName;
    private boolean fallbackEnabled;
    /**
     * Font file paths the graphics environment refused; registerFontFile returns early for them on
     * later calls.
     */
    private final List<String> unregisteredFontFiles = new ArrayList<String>();
    /**
     * Resource prefix for the bundled fonts. Files are named prefix + name + "." + extension, e.g.
     * prefix + "Courier.afm".
     */
    private static String standardFontsPath = "/com/belvovio/editor/internal/c/a/pd/internal/engine/commondata/text/fonts/StandartFonts/";

    private FontCache() {
        // The sources are added before the change handler is attached, so these adds do not fire
        // clearCaches.
        fontSources.add(new SystemFontSource());
        try {
            // Joins an environment folder path with three fixed subfolder names using the platform
            // separator; the folder is added only if it exists.
            String windowsFontsFolder = Strings.concat(new Object[]{Environment.getFolderPath(28),
                    Character.valueOf(Path.DirectorySeparatorChar), "Microsoft",
                    Character.valueOf(Path.DirectorySeparatorChar), "Windows",
                    Character.valueOf(Path.DirectorySeparatorChar), "Fonts"});
            if (Directory.exists(windowsFontsFolder)) {
                fontSources.add(new FolderFontSource(windowsFontsFolder));
            }
            // Extra folders supplied by FloatEquality are added one by one, and any that do not
            // exist are skipped.
            if (FloatEquality.hasFontFolders()) {
                Iterator iterator = FloatEquality.getFontFolders().iterator();
                while (iterator.hasNext()) {
                    String folder = (String) iterator.next();
                    if (Directory.exists(folder)) {
                        fontSources.add(new FolderFontSource(folder));
                    }
                }
            }
        } catch (InvalidOperationException2 e) {
            // ignored: the additional font folders are optional
        } catch (Exception e) {
            // Other failures are logged and handed to LogFactory.handleException. Construction
            // carries on with whatever sources were already added.
            logger.log(Level.INFO, "exception");
            LogFactory.handleException(e);
        }
        EventHandler handler = new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs e) {
                FontCache.this.onFontSourcesChanged(sender, e);
            }
        };
        // From here on, any change to the source collection clears the lookup maps through
        // onFontSourcesChanged.
        fontSources.CollectionChanged.add(handler);
        // Loads the AWT names before any font registration, so registerFamily can tell which fonts
        // need registering.
        registerSystemFontNames();
    }

    public static boolean isCreated() {
        return LazyValue.isCreated();
    }

    public static void setLazy(boolean value) {
        holder.setLazy(value);
    }

    public static void release() {
        holder.release();
    }

    public static FontCache getInstance() {
        // Callers are serialized on the static lock while the holder supplies the instance.
        synchronized (lock) {
            return holder.getValue();
        }
    }

    public static void setFontScanning(boolean enableFontScanning) {
        // Affects only the next initialization, because initializeOnce reads scanFonts just once
        // while filling the maps.
        scanFonts = !enableFontScanning;
    }

    public FontSubstitutionCollection getSubstitutions() {
        return substitutions;
    }

    public FontSourceCollection getFontSources() {
        return fontSources;
    }

    public String getDefaultFontName() {
        return defaultFontName;
    }

    public void setDefaultFontName(String value) {
        defaultFontName = value;
    }

    public final boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    public final void setFallbackEnabled(boolean value) {
        fallbackEnabled = value;
    }

    public FontRecord findFont(String name) {
        return findFont(name, false);
    }

    public FontRecord findFont(String name, boolean isBold) {
        return findFont(name, isBold, false);
    }

    public FontRecord findFont(String name, boolean isBold, boolean isItalic) {
        // One-element array used as an out parameter. It receives the style-stripped name when a
        // fallback was tried; this overload discards it.
        String[] usedFontName = new String[1];
        FontRecord ret = findFontInternal(name, isBold, isItalic, usedFontName);
        String unused = usedFontName[0];
        return ret;
    }

    /**
     * Searches aliases first, then the same name with "Italic" replaced by "Oblique". For example,
     * if cleaning leaves "Courier-Italic" unchanged, it becomes the standard alias
     * "Courier-Oblique". usedName[0] stays null unless the fallback step sets it.
     */
    public final FontRecord findFontInternal(String name, boolean isBold, boolean isItalic, String[] usedName) {
        usedName[0] = null;
        String cleanName = Type1FontUtil.cleanName(name);
        FontRecord ret = lookupFont(this.byAlias, cleanName, isItalic);
        if (ret != null) {
            return ret;
        } else {
            if (ret == null && Strings.contains(cleanName, "Italic")) {
                String obliqueName = Strings.replace(cleanName, "Italic", "Oblique");
                FontRecord ret2 = lookupFont(this.byAlias, obliqueName, isItalic);
                if (ret2 != null) {
                    return ret2;
                }
            }

            // When isBold is true and no alias matched, the result is null without searching the
            // full and family maps.
            return !isBold ? this.findFontWithFallback(cleanName, isItalic, usedName) : null;
        }
    }

    /**
     * Runs the full/family search with fallback directly, skipping the alias map, and discards the
     * used name.
     */
    public final FontRecord findFontWithStatus(String name, boolean isBold) {
        String[] usedName = new String[1];
        FontRecord ret = this.findFontWithFallback(name, isBold, usedName);
        String unused = usedName[0];
        return ret;
    }

    /**
     * Tries the cleaned name, then the name stripped of Bold/Italic/Oblique. If both miss and no
     * scan has run, it scans the local folders once and retries both names. usedName[0] holds the
     * stripped name whenever the first try misses, even if nothing is found.
     */
    FontRecord findFontWithFallback(String name, boolean isItalic, String[] usedName) {
        usedName[0] = null;
        String cleanName = Type1FontUtil.cleanName(name);
        FontRecord ret = lookupFontAll(cleanName, isItalic);
        if (ret != null) {
            return ret;
        } else {
            usedName[0] = stripStyles(cleanName);
            FontRecord ret2 = lookupFontAll(usedName[0], isItalic);
            if (ret2 == null && !this.fontsScanned) {
                // scanLocalFonts clears byFullName and rebuilds it, so both retries run against
                // the freshly scanned entries.
                this.scanLocalFonts();
                ret2 = lookupFontAll(cleanName, isItalic);
                if (ret2 == null) {
                    ret2 = lookupFontAll(usedName[0], isItalic);
                }
            }

            return ret2;
        }
    }

    /**
     * Same search order as findFontWithFallback without reporting the used name. fallbackName is
     * always set before the post-scan retry uses it, because the scan runs only after both earlier
     * lookups missed.
     */
    public FontRecord findFontStrict(String name, boolean isItalic) {
        FontRecord ret = null;
        String cleanName = Type1FontUtil.cleanName(name);
        String fallbackName = null;
        ret = lookupFontAll(cleanName, isItalic);
        if (ret == null) {
            fallbackName = stripStyles(cleanName);
            ret = lookupFontAll(fallbackName, isItalic);
        }

        if (ret == null && !this.fontsScanned) {
            this.scanLocalFonts();
            ret = lookupFontAll(cleanName, isItalic);
            if (ret == null) {
                ret = lookupFontAll(fallbackName, isItalic);
            }
        }

        return ret;
    }

    private void registerFont2(FontRecord font) {
        this.registerFontDescriptor(new FontRecordDescriptor(font));
    }

    /**
     * Skips descriptors without a name. Each map gets the descriptor's name list when it has one,
     * otherwise its own name. A FontEntry returns null for both lists, so its name lands in both
     * maps.
     */
    private void registerFontDescriptor(FontDescriptor descriptor) {
        FontDescriptor d = descriptor;
        if (Strings.isNullOrEmpty(descriptor.getName())) {
            return;
        } else {
            if (descriptor.getAlternativeNames() != null) {
                String[] names = descriptor.getAlternativeNames().getNames();
                for (String name1 : names) {
                    this.registerName(name1, this.byFullName, d);
                }
            } else {
                this.registerName(d.getName(), this.byFullName, d);
            }

            if (d.getMetrics() != null) {
                String[] names = d.getMetrics().getNames();
                for (String name2 : names) {
                    this.registerName(name2, this.byFamilyName, d);
                }
            } else {
                this.registerName(d.getName(), this.byFamilyName, d);
            }

        }
    }


    /**
     * Null or empty names are ignored. registerFamily runs for every name registered, so each name
     * can trigger a registration attempt. Example: "ArialRegular" also goes into byFullName as
     * "Arial", since 7 is the length of "Regular". That stripped copy always goes to byFullName,
     * even when the call targets byFamilyName.
     */
    private void registerName(String name, StringMap<String, FontDescriptor> map, FontDescriptor descriptor) {
        if (name != null && !Strings.areEqual(name, Strings.Empty)) {
            String clean = Type1FontUtil.cleanName(name);
            map.setItem(clean, descriptor);
            registerFamily(descriptor);
            // also register the name without the "Regular" suffix
            if (clean.endsWith("Regular")) {
                String baseName = clean.substring(0, clean.length() - 7);
                byFullName.setItem(baseName, descriptor);
                registerFamily(descriptor);
            }
        }
    }

    /**
     * Proceeds to file registration only when the descriptor's name is absent from the AWT names
     * collected so far.
     */
    private void registerFamily(FontDescriptor descriptor) {
        // Register font in the System Font path
        if( fontNames.get(descriptor.getName()) == null) {
            for (String key : fontNames.keySet()) {
                if (key.equals(descriptor.getName())){
                    return;
                }
            }
            registerFontFile(descriptor);
        }
    }

    /**
     * Looks only at the first file of the font instance, and only when it comes from a
     * FileFontSource. Because getFontInstance is called for every descriptor reaching here, a
     * FontEntry loads its bundled bytes at this point.
     */
    private void registerFontFile(FontDescriptor descriptor){
        // check if the font comes from a file
        if (descriptor.getFontInstance().getFiles()[0].getSource() instanceof FileFontSource) {
            try {
                // get the font path
                String fontSource = ((FileFontSource) descriptor.getFontInstance().getFiles()[0].getSource()).getFilePath();
                // The file is parsed as TrueType. Format or I/O failures are logged at INFO level
                // and the font is simply not registered with AWT.
                java.awt.Font font = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, new File(fontSource));
                // registration already failed for this file
                if (unregisteredFontFiles.contains(fontSource)) {
                    return;
                }
                // register the new font from the font path
                if (GraphicsEnvironment.getLocalGraphicsEnvironment().registerFont(font)) {
                    registerSystemFontNames();
                } else {
                    unregisteredFontFiles.add(fontSource);
                }
            } catch (java.awt.FontFormatException e) {
                logger.log(Level.INFO, "Unsupported font in the font path for the font:" + descriptor.getName(), e);
            } catch (java.io.IOException e) {
                logger.log(Level.INFO, "Cannot open the font from the font path for the font:" + descriptor.getName(), e);
            }
        }
    }

    /**
     * Adds every font name the environment reports. Names are never removed, so fonts that are no
     * longer available stay listed.
     */
    private void registerSystemFontNames(){
        // get the set of fonts available to the user
        for (java.awt.Font font : GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts()) {
            fontNames.put(font.getFontName(), font.getFontName());
        }
    }

    /**
     * Registers the name as an alias without overwriting, so an alias already present keeps its
     * first descriptor. The font bytes are not read here.
     */
    private void registerStandardFont(FontEntry font) {
        String name = font.getName();
        if (!Strings.isNullOrEmpty(name)) {
            this.addDescriptorAlias(font, name, false);
        }
    }

    public void addAlias(FontRecord font, String alias, boolean overwrite) {
        this.addDescriptorAlias(new FontRecordDescriptor(font), alias, overwrite);
    }

    /**
     * Null or empty aliases are ignored. With overwrite false, an existing cleaned key keeps its
     * descriptor.
     */
    public void addDescriptorAlias(FontDescriptor descriptor, String alias, boolean overwrite) {
        if (alias != null && !Strings.areEqual(alias, Strings.Empty)) {
            String clean = Type1FontUtil.cleanName(alias);
            if (overwrite || !this.byAlias.containsKey(clean)) {
                this.byAlias.addItem(clean, descriptor);
            }

        }
    }

    /**
     * Reached from the holder's initializeValue. Cheap when already initialized, since only the
     * volatile flag is read.
     */
    private void ensureInitialized() {
        if (!this.initialized) {
            long start = 0L;
            this.initializeOnce();
        }
    }

    private void onFontSourcesChanged(Object sender, EventArgs e) {
        this.clearCaches();
    }

    /**
     * Double-checked: the flag is tested before and after taking initLock. AFM aliases are
     * registered first, then folder fonts. initialized is set last, so an exception leaves it
     * false and a later call retries.
     */
    private void initializeOnce() {
        if (!this.initialized) {
            synchronized (this.initLock) {
                if (!this.initialized) {
                    this.registerAfmFonts();
                    if (FontCache.scanFonts) {
                        this.loadFontsFromFolders();
                    } else {
                        this.scanLocalFonts();
                    }
                    this.initialized = true;
                }
            }
        }
    }

    /**
     * Clears the maps and the font sources of the held instance, then empties the holder so the
     * next getInstance can build a new one.
     */
    public static void clearInstance() {
        if (holder.getValue() != null) {
            holder.getValue().clearCaches();
            holder.getValue().fontSources.clear();
            holder.setValue(null);
        }
    }

    /**
     * Resets both flags, so the next initialization refills the maps and the next failed lookup
     * may scan again. fontNames and unregisteredFontFiles are kept.
     */
    public void clearCaches() {
        synchronized (this.initLock) {
            this.byAlias.clear();
            this.byFullName.clear();
            this.byFamilyName.clear();
            this.initialized = false;
            this.fontsScanned = false;
        }
    }

    /**
     * Registers the bundled Type1 fonts as aliases; each entry reads its bytes only when its font
     * instance is first requested.
     */
    private void registerAfmFonts() {
        this.registerStandardFont(new FontEntry("Courier", FontType.Type1, "afm", Strings.format("{0}{1}.{2}", new Object[]{standardFontsPath, "Courier", "afm"})));
        this.registerStandardFont(new FontEntry("Courier-Bold", FontType.Type1, "afm", Strings.format("{0}{1}.{2}", new Object[]{standardFontsPath, "Courier-Bold", "afm"})));
        this.registerStandardFont(new FontEntry("Courier-BoldOblique", FontType.Type1, "afm", Strings.format("{0}{1}.{2}", new Object[]{standardFontsPath, "Courier-BoldOblique", "afm"})));
        this.registerStandardFont(new FontEntry("Courier-Oblique", FontType.Type1, "afm", Strings.format("{0}{1}.{2}", new Object[]{standardFontsPath, "Courier-Oblique", "afm"})));
        this.registerStandardFont(new FontEntry("Helvetica", FontType.Type1, "afm", Strings.format("{0}{1}.{2}", new Object[]{standardFontsPath, "Helvetica", "afm"})));
        this.registerStandardFont(new FontEntry("Helvetica-Bold", FontType.Type1, "afm", Strings.format("{0}{1}.{2}", new Object[]{standardFontsPath, "Helvetica-Bold", "afm"})));
        this.registerStandardFont(new FontEntry("Helvetica-BoldOblique", FontType.Type1, "afm", Strings.format("{0}{1}.{2}", new Object[]{standardFontsPath, "Helvetica-BoldOblique", "afm"})));
        this.registerStandardFont(new FontEntry("Helvetica-Oblique", FontType.Type1, "afm", Strings.format("{0}{1}.{2}", new Object[]{standardFontsPath, "Helvetica-Oblique", "afm"})));
        this.registerStandardFont(new FontEntry("Times-Roman", FontType.Type1, "afm", Strings.format("{0}{1}.{2}", new Object[]{standardFontsPath, "Times-Roman", "afm"})));
        // "Times" is a second alias that points at the Times-Roman metrics file.
        this.registerStandardFont(new FontEntry("Times", FontType.Type1, "afm", Strings.format("{0}{1}.{2}", new Object[]{standardFontsPath, "Times-Roman", "afm"})));
        this.registerStandardFont(new FontEntry("Times-Bold", FontType.Type1, "afm", Strings.format("{0}{1}.{2}", new Object[]{standardFontsPath, "Times-Bold", "afm"})));
        this.registerStandardFont(new FontEntry("Times-BoldItalic", FontType.Type1, "afm", Strings.format("{0}{1}.{2}", new Object[]{standardFontsPath, "Times-BoldItalic", "afm"})));
        this.registerStandardFont(new FontEntry("Times-Italic", FontType.Type1, "afm", Strings.format("{0}{1}.{2}", new Object[]{standardFontsPath, "Times-Italic", "afm"})));
        this.registerStandardFont(new FontEntry("Symbol", FontType.Type1, "afm", Strings.format("{0}{1}.{2}", new Object[]{standardFontsPath, "Symbol", "afm"})));
        this.registerStandardFont(new FontEntry("ZapfDingbats", FontType.Type1, "afm", Strings.format("{0}{1}.{2}", new Object[]{standardFontsPath, "ZapfDingbats", "afm"})));
        this.registerStandardFont(new FontEntry("BPGArial", FontType.Type1, "ttf", Strings.format("{0}{1}.{2}", new Object[]{standardFontsPath, "ZapfDingbats", "ttf"})));
    }

    /**
     * These bundled TrueType entries go into the full-name and family maps rather than the alias
     * map.
     */
    private void registerTrueTypeFonts() {
        this.registerFontDescriptor((FontDescriptor) (new FontEntry("DjVuDingbats", FontType.TTF, "ttf", Strings.format("{0}djVuDingbats.ttf", new Object[]{standardFontsPath}))));
        this.registerFontDescriptor((FontDescriptor) (new FontEntry("OpenSans", FontType.TTF, "ttf", Strings.format("{0}OpenSans-Regular.ttf", new Object[]{standardFontsPath}))));
        this.registerFontDescriptor((FontDescriptor) (new FontEntry("DjVu Serif", FontType.TTF, "ttf", Strings.format("{0}DejaVuSerif.ttf", new Object[]{standardFontsPath}))));
    }

    /**
     * Clears only byFullName, leaving the family and alias entries. It walks every local font path
     * recursively, then adds the bundled TrueType entries and marks the scan as done.
     */
    private void scanLocalFonts() {
        if (this.byFullName.size() != 0) {
            this.byFullName.clear();
        }

        for (String dir : FontRepository.getLocalFontPaths()) {
            this.scanFolder(dir);
        }

        this.registerTrueTypeFonts();
        this.fontsScanned = true;
    }

    private void loadFontsFromFolders() {
        // Name patterns "Arial*" and "times*" passed to FontLoader for each local font path.
        String[] FontNames = new String[]{Strings.concat(new String[]{"Arial", "*"}), Strings.concat(new String[]{"times", "*"})};
        List<FontRecord> list = new ArrayList<FontRecord>();

        for (String dir : FontRepository.getLocalFontPaths()) {
            list.addAll(Arrays.asList(FontLoader.loadFontsMatching(dir, FontNames)));
        }

        // Registration starts only after every path has been loaded.
        for (FontRecord font : list) {
            this.registerFont2(font);
        }

    }


    /**
     * Returns the live map itself, so changes made by callers affect later lookups.
     */
    public final StringMap<String, FontDescriptor> getFontsByName() {
        return this.byFullName;
    }

    /**
     * An empty map gives null. An exact key hit wins. Otherwise keys of the same length are
     * compared with Strings.compare, with isItalic passed as its third argument; the first match
     * in iteration order is returned. That fallback is a linear pass over all keys.
     */
    private FontRecord lookupFont(StringMap<String, FontDescriptor> map, String clean, boolean isItalic) {
        if (map.size() == 0) {
            return null;
        } else {
            FontDescriptor direct = map.getItem(clean);
            if (direct != null) {
                return direct.getFontInstance();
            } else {
                int cleanLen = clean.length();
                Iterator iterator = map.getKeys().iterator();

                while (iterator.hasNext()) {
                    boolean comparison = false;
                    String key = (String) iterator.next();
                    if (key.length() == cleanLen && Strings.compare(key, clean, isItalic) == 0) {
                        return map.getItem(key).getFontInstance();
                    }
                }
                return null;
            }
        }
    }

    /**
     * Full names take precedence over family names for the same lookup name.
     */
    private FontRecord lookupFontAll(String name, boolean isItalic) {
        FontRecord ret = lookupFont(this.byFullName, name, isItalic);
        if (ret == null) {
            ret = lookupFont(this.byFamilyName, name, isItalic);
        }

        return ret;
    }

    private static String stripStyles(String name) {
        return normalizeFontName(name);
    }

    public static String normalizeFontName(String name) {
        // Removes every occurrence of the three style words, then trims. Example: "Arial Bold
        // Italic" becomes "Arial  " and then "Arial". "Courier-BoldOblique" becomes "Courier-",
        // since trimming keeps the hyphen.
        return Strings.trim(Strings.replace(Strings.replace(Strings.replace(name, "Bold", Strings.Empty), "Italic", Strings.Empty), "Oblique", Strings.Empty));
    }

    private void scanFolder(String dir) {
        // A failure while loading one folder is logged, and the walk still descends into its
        // subfolders.
        try {
            File dirInfo = new File(dir);
            if (dirInfo.exists() && dirInfo.isDirectory()) {
                try {
                    long start = 0L;
                    FontRecord[] fonts = FontLoader.loadFonts(dir);

                    for (FontRecord font : fonts) {
                        this.registerFont2(font);
                    }
                } catch (Exception e) {
                    logger.log(Level.INFO, "Exception occur", e);
                }
            }

            // listFiles returns null for a missing path or a plain file, so recursion stops there.
            File[] files = dirInfo.listFiles();
            if (files != null && files.length > 0) {

                for (File file : files) {
                    if (file.isDirectory()) {
                        this.scanFolder(file.getAbsolutePath());
                    }
                }
            }
        } catch (AccessControlException e) {
            // folders that may not be read are skipped
        }

    }

}
