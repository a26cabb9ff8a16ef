package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharMapper;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.FontEntry3;
import com.belvovio.editor.internal.core.office.words.internal.FontFace;
import com.belvovio.editor.internal.core.office.words.internal.FontSourceManager;
import com.belvovio.editor.internal.support.internal.FontStreamSource;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;

/**
 Font settings object. Allows to setup and change fonts and set font related options.
 */
public class FontSettings {
    /**
     * One shared instance is created when the class loads, so every caller of getDefaultInstance
     * reads and changes the same settings.
     */
    private static FontSettings defaultInstance = new FontSettings();

    /**
     * This one monitor guards sources and fallbackEntry. It is also handed to the fallback
     * settings, the substitution settings and every substitution rule, so toggling a rule waits
     * while a lookup is running.
     */
    private Object lock = new Object();
    private FontSourceManager sources;
    private FontFallbackSettings fallbackSettings = new FontFallbackSettings(lock, this);
	private FontSubstitutionSettings substitutionSettings = new FontSubstitutionSettings(lock);
    private FontEntry3 fallbackEntry;

    /**
     * A new instance starts with the system font source as its only source.
     */
    public FontSettings() {
        resetFontSources();
    }

    /**
     Specify folder with font files to use for converting documents.

     @param folderPath A directory containing font files.
     @param recursive  Specifies whether the folder(s) should be searched recursively or not.
     */
    public void setFontsFolder(String folderPath, boolean recursive) {
        setFontsFolders(new String[]{folderPath}, recursive);
    }

    /**
     Specify list of folders with font files to use for converting documents.

     @param folderPaths A list of directories containing font files.
     @param recursive   Specifies whether the folder(s) should be searched recursively or not.
     */
    public void setFontsFolders(String[] folderPaths, boolean recursive) {
        // A null array is rejected here, but null entries in it are not checked.
        if (folderPaths == null)
            throw new NullPointerException("Value cannot be null.\r\nParameter name: fontsFolders");

        // Each path becomes its own folder source, in the given order, and all of them share the
        // same recursive flag.
        FontSourceBase[] sources = new FontSourceBase[folderPaths.length];
        for (int i = 0; i < folderPaths.length; i++)
            sources[i] = new FolderFontSource(folderPaths[i], recursive);

        setFontsSources(sources);
    }

    /**
     Specify fonts sources to use for converting documents.

     @param sources Sources list.
     */
    public void setFontsSources(FontSourceBase[] sources) {
        if (sources == null)
            throw new NullPointerException("Value cannot be null.\r\nParameter name: sources");

        // The list is built outside the lock, and only the swap of the manager is locked. Readers
        // see either the whole old manager or the whole new one.
        Iterable<FontStreamSource> sourceList = toSourceList(sources);
        synchronized (lock) {
            // The whole manager is replaced, so anything the previous manager had found or cached
            // is dropped.
            this.sources = new FontSourceManager(sourceList);
        }
    }

    /**
     * Copies the array references into a new list, so later writes to the caller's array do not
     * change the installed sources.
     */
    private static Iterable<FontStreamSource> toSourceList(FontSourceBase[] sources) {
        ArrayList<FontStreamSource> list = new ArrayList<FontStreamSource>();
        for (FontSourceBase source : sources)
            ListUtil.add(list, source);

        return list;
    }

    /**
     Gets detected fonts information sources list.
     */
    public FontSourceBase[] getFontsSources() {
        // Only the reference to the current source list is read under the lock. The iteration
        // below runs outside it.
        Iterable<FontStreamSource> sources;
        synchronized (lock) {
            sources = this.sources.getSources();
        }

        ArrayList<FontSourceBase> list = new ArrayList<FontSourceBase>();
        for (FontStreamSource source : sources)
            ListUtil.add(list, (FontSourceBase) source);

        // The zero-length array lets toArray allocate a result of the right size. An empty source
        // list yields an empty array.
        FontSourceBase[] result = new FontSourceBase[0];
		
		return list.toArray(result);
    }

    /**
     * Resets sources to the default state.
     */
    public void resetFontSources() {
        // The constructor also calls this, so a reset returns to exactly the state of a new
        // instance.
        synchronized (lock) {
            sources = new FontSourceManager(new FontStreamSource[]{new SystemFontSource()});
        }
    }

    private void writeSearchCache(DataStream stream) throws Exception {
        synchronized (lock) {
            sources.writeCache(stream);
        }
    }

    /**
     Writes font search cache to the <code>stream</code>.

     @param stream Output stream.
     */
    public void saveSearchCache(OutputStream stream) throws Exception {
        // The cache is written while holding the lock, so a concurrent source change cannot swap
        // the manager mid-write.
        writeSearchCache(DataStream.fromOutputStream(stream));
    }

    /**
     * Both the sources and the cache are read before the manager is swapped. If reading the cache
     * fails, the previous manager stays in place.
     */
    private void loadSources(FontSourceBase[] sources, DataStream readFontStream) throws Exception {
        if (sources == null)
            throw new NullPointerException("Value cannot be null.\r\nParameter name: sources");

        Iterable<FontStreamSource> sourceList = toSourceList(sources);
        synchronized (lock) {
            this.sources = FontSourceManager.fromCache(sourceList, readFontStream);
        }
    }

    /**
     Specify fonts sources to use.

     @param sources      Sources list.
     @param searchCache Contains data required to identify fonts on source streams list that were cached by <see cref="saveSearchCache(Stream)"/>.
     */
    public void setFontsSources(FontSourceBase[] sources, InputStream searchCache) throws Exception {
        // The stream is expected to hold data written by saveSearchCache and to match the sources
        // given here.
        loadSources(sources, DataStream.forReading(searchCache));
    }

    /**
     * Default FontSettings instance.
     */
    public static FontSettings getDefaultInstance() {
        return defaultInstance;
    }

    /**
     Gets font fallback settings that should be used when the required font is not found.
     */
    public FontFallbackSettings getFallbackSettings() {
        return fallbackSettings;
    }

    /**
     Gets this instance of <see cref="FontSubstitutionSettings"/> class.
     */
    public FontSubstitutionSettings getSubstitutionSettings() {
        return substitutionSettings;
    }

    final FontEntry3 findFont(String name, int styles) {
        synchronized (lock) {
            return sources.findFont(name, styles);
        }
    }

    /**
     * Every substitute* method runs its rule under the shared lock against whatever manager is
     * current. A disabled rule returns null without searching.
     */
    final FontEntry3 substituteTable(String name, int styles, FontInfo info) {
        synchronized (lock) {
            return getSubstitutionSettings().getTableSubstitution().substitute(name, styles, info, sources);
        }
    }

    final FontEntry3 substituteFontInfo(String name, int styles, FontInfo info) {
        synchronized (lock) {
            return getSubstitutionSettings().getFontInfoSubstitution().substitute(name, styles, info, sources);
        }
    }

    final FontEntry3 substituteDefault(String name, int styles, FontInfo info) {
        synchronized (lock) {
            return getSubstitutionSettings().getDefaultFontSubstitution().substitute(name, styles, info, sources);
        }
    }

    final FontEntry3 substituteFontConfig(String name, int styles, FontInfo info) {
        synchronized (lock) {
            return getSubstitutionSettings().getFontConfigSubstitution().substitute(name, styles, info, sources);
        }
    }

    final FontEntry3 substituteFontName(String name, int styles, FontInfo info) {
        synchronized (lock) {
            return getSubstitutionSettings().getFontNameSubstitution().substitute(name, styles, info, sources);
        }
    }

    /**
     * A default font from the configured sources wins. Only when there is none is the CharMapper
     * fallback used.
     */
    final FontEntry3 findFallbackFont() {
        synchronized (lock) {
            FontEntry3 defaultFont = sources.findDefaultFont();
            if (defaultFont != null)
                return defaultFont;

            // The CharMapper fallback is fetched once per instance and kept even after the sources
            // change.
            if (fallbackEntry == null)
                fallbackEntry = CharMapper.getFallbackFont();

            return fallbackEntry;
        }
    }

    final void clearCache() {
        synchronized (lock) {
            sources.clearCache();
        }
    }

    /**
     * The lock is held only while the collection is fetched, not while the caller iterates it.
     */
    final Collection<FontFace> getFontFaces() {
        synchronized (lock) {
            return sources.getFontFaces();
        }
    }
}
