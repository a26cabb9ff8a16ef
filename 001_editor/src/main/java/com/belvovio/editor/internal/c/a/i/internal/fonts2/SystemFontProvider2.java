/*
 * Finds installed fonts by scanning font folders into a FontResolver that is built lazily on the
 * first lookup and dropped whenever the folder list changes. Folders start as the font source's
 * system folders, searched recursively, and substitution blobs from addSubstitution go to the
 * resolver ahead of the files found. findFont adds FontCatalog as a middle step, and findAnyFont
 * rebuilds from the system folders when the index holds nothing. setFontFolders and getFontIndex
 * change the folder fields and the index under one lock object; getInstance returns a shared
 * instance.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.SystemFonts;
import com.belvovio.editor.internal.c.a.i.internal.compression3.FontEnvironment;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SystemFontProvider2 extends FontProviderBase implements SystemFontSource {
    
    /**
     * Supplies the system font folders and default family; it is read by initialize and again in
     * buildFontIndex.
     */
    private final SystemFontSource fontSource;
    /**
     * Substitution blobs, matched by normalized label and passed to the resolver before any file
     * source.
     */
    private final List<TextBlob> entries = new ArrayList<TextBlob>();
    
    /**
     * Guards the folder list, recursion flag, index and default font in setFontFolders, plus index
     * creation and substitution adds.
     */
    private final Object lock = new Object();

    private String defaultFamily;
    private boolean useSymbolEncoding;
    private String[] fontFolders;
    private boolean recursiveSearch;
    private FontDescriptor defaultFont;
    /**
     * Null means the next lookup rebuilds the index from the current folders and substitutions.
     */
    private FontResolver fontIndex;
    
    /**
     * Created when the class loads, so the system folders are read at that point through the
     * no-argument constructor.
     */
    private static final SystemFontProvider2 DEFAULT_INSTANCE = new SystemFontProvider2();
    
    public SystemFontProvider2() {
        this(new SystemFontProvider());
        // Set after the delegating constructor, so only instances made this way start with symbol
        // encoding on; the source-only constructor leaves it false.
        useSymbolEncoding = true;
    }

    public SystemFontProvider2(SystemFontSource fontsystemSource) {
        this.fontSource = fontsystemSource;
        try {
            initialize();
        } catch (RuntimeException ex) {
            // initialization failures leave the provider without folders
        }
    }
    
    public SystemFontProvider2(SystemFontProvider2 systemFontProvider) {
        this(systemFontProvider.fontSource);
        
        // The source's folders arrive as a clone and are always searched recursively, whatever the
        // source's own flag was; substitutions are not copied, because initialize has just emptied
        // the list.
        setFontFolders(systemFontProvider.getFontFolders(), true);
        defaultFamily = systemFontProvider.defaultFamily;
        useSymbolEncoding = systemFontProvider.useSymbolEncoding;
    }

    public String getDefaultFamily() {
        return defaultFamily;
    }

    public void setDefaultFamily(String value) {
        this.defaultFamily = value;
    }

    public final String[] getSystemFontFolders() {
        return fontSource.getSystemFontFolders();
    }
    
    public void addFontFolder(String fontFolder) {
        setFontFolders(new String[] { fontFolder }, false);
    }

    // resets the font index and the default font
    public void setFontFolders(String[] fontsFolders, boolean includeSubdirs) {
        // The array is stored as given rather than copied; getFontFolders hands out clones
        // instead.
        if (fontsFolders == null) {
            throw new ArgumentNullException("fontsFolders");
        }
        
        synchronized (lock) {
            this.fontFolders = fontsFolders;
            this.recursiveSearch = includeSubdirs;
            this.fontIndex = null;
            this.defaultFont = null;
        }
    }

    public String[] getFontFolders() {
        return this.fontFolders.clone();
    }

    /**
     * Resets folders to the system folders with recursion, empties all substitutions and reloads
     * the default family; the folder reset also discards the index and default font.
     */
    public void initialize() {
        setFontFolders(fontSource.getSystemFontFolders(), true);
        entries.clear();
        defaultFamily = fontSource.getDefaultFamily();
    }

    @Override
    public FontDescriptor findFont(String familyName, int style) {
        // Lookup order: the index without symbol encoding, then the shared FontCatalog unless it
        // is disposed, then the index again with the symbol-encoding setting.
        FontDescriptor desc = getFontIndex().getFont(familyName, style, false);
        if (desc != null) {
            return desc;
        }
        
        if (!FontCatalog.isDisposed()) {
            FontDescriptor compatibleDesc = FontCatalog.getInstance().findFont(familyName, style);
            if (compatibleDesc != null)
                return compatibleDesc;
        }
        
        return getFontIndex().getFont(familyName, style, isUseSymbolEncoding());
    }

    public void addSubstitution(String fontName, String replacementFontName) {
        synchronized (lock) {
            // A name already present keeps its first replacement; later calls for the same
            // normalized name are ignored. A substitution added after the index is built only
            // reaches lookups once the index is rebuilt.
            TextBlob blob = findSubstitution(fontName);
            if (blob != null) {
                return;
            }

            blob = new TextBlob();
            blob.setText(replacementFontName);
            blob.setLabel(StringHelper.normalize(fontName));
            entries.add(blob);
        }
    }
    
    public TextBlob findSubstitution(String fontName)
    {
        // Linear scan comparing normalized labels; null when no entry matches.
        String fontNameLabel = StringHelper.normalize(fontName);
        for (TextBlob entry : entries)
        {
            if (StringHelper.areEqual(entry.getLabel(), fontNameLabel))
            {
                return entry;
            }
        }
            
        return null;
    }

    @Override
    FontDescriptor findFontByStyle(int fontStyle) {
        return getFontIndex().getFont(defaultFamily, fontStyle, useSymbolEncoding);
    }

    @Override
    public FontDescriptor findAnyFont() {
        // With an empty index, the provider falls back to the system folders once, tries the
        // default family, then the platform default font name, and caches the result in
        // defaultFont.
        FontDescriptor font = getFontIndex().getFirstFont();
        if (font == null)
        {
            if (defaultFont == null)
            {
                // Saved because initialize replaces the caller's folders with the system ones.
                String[] savedFontFolders = fontFolders;
                boolean recursive = recursiveSearch;
                
                initialize();
                defaultFont = findFontByStyle(0);
                if (defaultFont == null)
                {
                    defaultFont = getFontIndex().getFont(SystemFonts.defaultFont().getName(), 0, useSymbolEncoding);
                }
                font = defaultFont;
                // Restoring the folders also nulls defaultFont and the index, which is why
                // defaultFont is assigned again on the next line.
                setFontFolders(savedFontFolders, recursive);
                defaultFont = font;
            }
            else
            {
                font = defaultFont;
            }
        }
        return font;
    }

    private FontResolver getFontIndex()
    {
        synchronized (lock) {
            if (fontIndex == null)
            {
                // Built while holding the lock, so concurrent first lookups produce a single
                // index; the nested lock in buildFontIndex is reentrant.
                fontIndex = buildFontIndex();
            }
        }
        return fontIndex;
    }

    private FontResolver buildFontIndex()
    {
        String[] folders;
        boolean recursive;
        synchronized (lock) {
            folders = getFontFolders();
            recursive = recursiveSearch;
        }
        
        // Keyed by path, so a file reached through overlapping or nested folders becomes only one
        // file source.
        IGenericDictionary<String, String> filenames = new Dictionary<String, String>();
        for (String folder : folders)
        {
            if (!StringHelper.isNullOrEmpty(folder))
            {
                SystemFontProvider2.collectFontFiles(folder, recursive, filenames);
                // Only on OS family 0 and only for a folder that equals one of the system folders
                // does FontEnvironment add entries; the break stops after the first match.
                if (FontEnvironment.getOsFamily() == 0) {
                    String[] systemFontFolders = fontSource.getSystemFontFolders();
                    for (String systemFontFolder : systemFontFolders) {
                        if (StringHelper.areEqual(systemFontFolder, folder))
                        {
                            FontEnvironment.populateFontNames(filenames);
                            break;
                        }
                    }
                }
            }
        }
        
        com.belvovio.editor.internal.presentation.Collections.Generic.List sources =
                new com.belvovio.editor.internal.presentation.Collections.Generic.List<>();
        // Substitutions enter the source array before the scanned files.
        for (TextBlob blob : entries) {
            sources.addItem(blob);
        }
        
        Iterator keys = filenames.getKeys().iterator();
        while (keys.hasNext())
        {
            String filepath = (String) keys.next();
            sources.addItem(new FileFontSource2(filepath));
        }
        
        FontResolver fontResolver = new FontResolver((BinaryData[]) sources.toArray(new BinaryData[0]));
        
        return fontResolver;
    }

    /**
     * Collects every file regardless of extension. A runtime exception ends the scan of that
     * folder only, and files already added stay. Each subfolder recurses with its own catch, so
     * one unreadable subfolder does not stop its siblings.
     */
    private static void collectFontFiles(String folder, boolean recursive, IGenericDictionary<String, String> filenames) {
        try
        {
            for (String filename : Directory.getFiles(folder))
            {
                filenames.set_Item(filename, filename);
            }

            if (recursive)
            {
                String[] subfolders = Directory.getDirectories(folder);
                for (String subfolder : subfolders)
                {
                    collectFontFiles(subfolder, true, filenames);
                }
            }
        }
        catch(RuntimeException ex)
        {
            // folders that cannot be read are skipped
        }
    }
    
    public static SystemFontProvider2 getInstance()
    {
        return DEFAULT_INSTANCE;
    }
    
    public final List<TextBlob> getSubstitutions() {
        // The live list is returned, so changes made through it bypass the lock and the duplicate
        // check.
        return entries;
    }

    public final boolean isUseSymbolEncoding() {
        return useSymbolEncoding;
    }

    public final void setUseSymbolEncoding(boolean value) {
        useSymbolEncoding = value;
    }
}
