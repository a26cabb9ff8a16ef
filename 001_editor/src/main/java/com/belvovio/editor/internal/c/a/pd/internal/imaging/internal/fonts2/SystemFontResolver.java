package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.FontResources;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.SystemFonts;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents an object that will be used to resolve font. The default
 * implementation is to look for the fonts in fonts folders.
 * 
 * 
 */
public class SystemFontResolver extends FontResolver {
    private final FontLocator fontSource;
    private final List<NameRecord> substitutions = new ArrayList<NameRecord>();
    private String defaultFontName;
    private boolean allowFallback;
	private final Object lock = new Object();

    /**
     * Initializes a new instance of the SystemFontResolver class.
     */
    public SystemFontResolver() {
        this(new DefaultFontLocator());
        // Only the no-argument constructor turns fallback on. A resolver built from a FontSource
        // starts with it off until setAllowFallback is called.
        allowFallback = true;
    }

    /**
     * Construct using the specified <see cref="FontSource" /> system folder
     * locator to find the font files.
     * 
     * @param fontSource
     *            System folder locator that provides font folder addresses.
     */
    public SystemFontResolver(FontLocator fontSource) {
        this.fontSource = fontSource;
        // If the source throws while it is being read, construction still completes. Settings
        // assigned before the throw are kept.
        try {
            reset();
        } catch (RuntimeException ex) {
        }
    }

    /**
     * Initializes a new instance of the <see cref="SystemFontResolver" /> class
     * using existing instance settings.
     * 
     * @param other
     *            Resovler to clone properties from.
     */
    public SystemFontResolver(SystemFontResolver other) {
        this(other.fontSource);
        // Substitutions are not copied, so the copy starts with the empty list that reset leaves.
        // Subfolder scanning is always on here.
        setFontsFolders(other.getFontsFolders(), true);
        defaultFontName = other.defaultFontName;
        allowFallback = other.allowFallback;
    }

    /**
     * Name of the default font of the resolver.
     * 
     */
    public String getDefaultFontName() {
    	return defaultFontName;
	}

    /**
     * Sets default font name for this resolver.
     * 
     * @param value
     */
    public void setDefaultFontName(String value) {
    	defaultFontName = value;
	}

	/**
     * Gets the system font folders that will be used for looking up the fonts.
     * 
     * @return System font folders that will be used for looking up the fonts.
     */
    public final String[] getSystemFontFolders() {
        return fontSource.getFontDirectories();
    }

    /**
     * Set the fonts directory to use.
     * 
     * @param folderName
     *            The directory to use for looking up the fonts.
     */
    public void useFontsFolder(String folderName) {
        setFontsFolders(new String[] { folderName }, false);
    }

    /**
     * Set the fonts directory to use.
     * 
     * @param folders
     *            An array of folders to use for looking up the fonts.
     * @param includeSubFolders
     *            True to include sub folders when looking for font files; False
     *            otheriwse.
     */
    public void setFontsFolders(String[] folders, boolean includeSubFolders) {
        if (folders == null)
            throw new ArgumentNullException("fontsFolders");

    	// Any change of folders drops the built catalog and the cached font, so the next lookup
    	// rescans the new folders.
    	synchronized (lock)
    	{
            fontsFolders = folders;
            this.includeSubfolders = includeSubFolders;
            fontCatalog = null;
            cachedFont = null;
		}
    }

    /**
     * @return Returns an array of fonts folders that were set with
     *         SetFontsFolders.
     */
    public String[] getFontsFolders() {
    	// This returns a copy, so callers cannot change the resolver's folders without going
    	// through setFontsFolders.
    	return (String[]) fontsFolders.clone();
    }

    /**
     * Reset font resolver settings.
     */
    public void reset() {
        // Going through setFontsFolders also clears the catalog and the cached font. The other
        // settings then return to the source's values.
        setFontsFolders(fontSource.getFontDirectories(), true);
        substitutions.clear();
        defaultFontName = fontSource.getDefaultFontName();
    }
    
    @Override
    public FontFile2 findFont(String fontName, int style) {
    	return getFontCatalog().findFontWithFallback(fontName, style, this.allowFallback);
    }
    
    /**
     * Add font name substitution.
     * 
     * @param name Font name to substitute.
     * @param replacement Replacement name.
     */
    public void addSubstitution(String name, String replacement) {
    	synchronized (lock)
    	{
            // The first substitution registered for a name wins. Later ones for the same
            // normalized name are ignored.
            if (findSubstitution(name) != null)
                return;

            NameRecord rec = new NameRecord();
            rec.setText(replacement);
            // The name is stored normalized, because findSubstitution normalizes its input and
            // compares ignoring case.
            rec.setAltText(StringUtils.normalize(name));
            substitutions.add(rec);
		}
    }
    
    /**
     * Search for the font in the substitution dictionary.
     * @param name Font name to search for.
     * @return Font substitution data or null.
     */
    public NameRecord findSubstitution(String name) {
        String search = StringUtils.normalize(name);
	    for (NameRecord rec : substitutions) {
	        if (StringUtils.equalsIgnoreCase(rec.getAltText(), search))
	            return rec;
	    }
	    return null;
	}

	@Override
	FontFile2 findDefaultFont(int fontStyle) {
    	return getFontCatalog().findFontWithFallback(defaultFontName, fontStyle, this.allowFallback);
	}

	@Override
	public FontFile2 findAnyFont() {
    	FontFile2 f = getFontCatalog().getAnyFont();
        
        // This runs only when the current folders yield no font at all. The system folders are
        // tried once, and the result is kept in cachedFont.
        if (f == null)
        {
        	if (cachedFont == null)
        	{
        	    // These are saved because reset overwrites them. Reset also clears the
        	    // substitutions and replaces the default font name, and neither is restored
        	    // afterwards.
        	    String[] prevFontsFolders = fontsFolders;
        	    boolean includeSubfolders = this.includeSubfolders;
        	    
				reset();
				
            	// Style 0 means no style flags are set.
            	cachedFont = findDefaultFont(0);

            	if (cachedFont == null)
            		cachedFont = getFontCatalog().findFontWithFallback(SystemFonts.defaultFont().getFamily().getName(), 0, this.allowFallback);

            	// restoring the folders clears the cached font, so keep it across the call
            	FontFile2 font = cachedFont;
				setFontsFolders(prevFontsFolders, includeSubfolders);
				cachedFont = font;
        	}
        	
        	f = cachedFont;
        }
        
        return f;
    }

    private FontCatalog fontCatalog;

    private FontCatalog getFontCatalog() {
    	synchronized (lock) {
    		// The catalog is built lazily under the lock, so concurrent first lookups build it
    		// only once.
    		if (fontCatalog == null)
    			fontCatalog = buildFontCatalog();			
		}
		return fontCatalog;
	}

	private FontCatalog buildFontCatalog() {
        String[] fontsFolders;
        boolean includeSubfolders;
		synchronized (lock) {
			// This takes a snapshot of the folder settings, so the scan works on a stable copy of
			// the array.
			fontsFolders = getFontsFolders();
			includeSubfolders = this.includeSubfolders;
		}
		
        // Collect the font file names.
        Dictionary2<String, String> fontFile = new Dictionary2<String, String>();
        for (String path : fontsFolders)
        {
            // Null or empty folder entries are skipped.
            if (AttributeFilter.isNotNullOrEmpty(path))
            {
                collectFontFiles(path, includeSubfolders, fontFile);

                // Resource font names are added only when getFontFallback returns 0, and only for
                // a folder that matches one of the source's system directories, ignoring case. The
                // break adds them once per such folder.
                if (FontResources.getFontFallback() == 0)
                {
                    // for a system font folder also collect the resource font names
                    for (String name : fontSource.getFontDirectories())
                    {
                        if (StringUtils.equalsIgnoreCase(name, path))
                        {
                            FontResources.collectFontNames(fontFile);
                            break;
                        }
                    }
                }
            }
        }

        // append substitutions and the found font files
        ObjectList<FontEntry> names = new ObjectList<FontEntry>();
        // Substitutions go in before files, and loadFontFaces keeps the first face per key unless
        // a later one is preferred.
        for (NameRecord record : substitutions) {
        	names.addItem(record);
		}

        for (String key : fontFile.getKeys()) {
			// The dictionary is keyed by path, so a file reached through overlapping folders
			// appears only once.
			names.addItem(new FontFile(key));
		}
        
        return new FontCatalog(names.toArray(new FontEntry[] {}));
    }

	private static void collectFontFiles(String path, boolean includeSubfolders, Dictionary2<String, String> fntFile) {
		// If a folder cannot be listed, the scan of that folder and everything below it stops.
		// Files already collected stay.
		try {
			String[] strFile = Directory.getFiles(path);
        
	        for (String file : strFile)
	        	fntFile.set_Item(file, file);

    		if (includeSubfolders)
    		{
    			String[] folders = Directory.getDirectories(path);
        
    			for (String fnt : folders) {
    				// The recursion passes true, so every nesting level is scanned.
    				collectFontFiles(fnt, true, fntFile);
				}
    		}
		} catch (RuntimeException ex) {
		}
	}

	/**
	 * This is created when the class loads, with folders from DefaultFontLocator and fallback
	 * enabled.
	 */
	private static final SystemFontResolver defaultInstance = new SystemFontResolver();

	private String[] fontsFolders;

	private boolean includeSubfolders;

	private FontFile2 cachedFont;

	/**
     * Gets the shared default instance of the resolver, which looks for fonts
     * in the system font folders.
     */
    public static SystemFontResolver getDefaultInstance() {
        return defaultInstance;
    }    
    
    /**
     * Gets the font name substitutions.
     * 
     * @return Font substitution list.
     */
    public final List<NameRecord> getSubstitutions() {
        return this.substitutions;
    }
    
    public final boolean isAllowFallback() {
		return allowFallback;
	}

	public final void setAllowFallback(boolean allowFallback) {
		this.allowFallback = allowFallback;
	}
}
