package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.util.CollectionUtils;
import com.belvovio.editor.internal.cff.FontInfo;
import com.belvovio.editor.internal.cff.FontSourceSet;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Specifies font configuration settings and provides functionality for Font Substitution.
 */
public class IndividualFontConfigs
{
    /**
     * This stays null until a setter runs. getFontSources and collectFontInfos read its length, so
     * sources must be set before either is called.
     */
    private FontSourceBase[] fontSources = null;

    /** Maps a font name to its substitute font names. */
    private HashMap fontSubstitutes = CollectionUtils.newHashMap();

    /**
     * This reports true until exclusive sources are applied. Each apply resets it.
     */
    private boolean useDefaultFonts = true;

    /**
     * This stays null until sources have been applied at least once.
     */
    private FontSourceSet fontSourceSet = null;

    /**
     * Sets the mapping of font substitutes.
     *
     * @param originalFont           the name of the font to be substituted.
     * @param alternativeFontFamilies a list of substitutes (equivalents) for the font.
     */
    public void setFontSubstitutes(String originalFont, String[] alternativeFontFamilies)
    {
        // A later call for the same font replaces the earlier list. The array is stored by
        // reference.
        fontSubstitutes.put(originalFont, alternativeFontFamilies);
    }

    /**
     * Gets the mapping of font substitutes for the specified font.
     *
     * @param originalFont the name of the font to be substituted.
     * @return the list of substitute font families.
     */
    public String[] getFontSubstitutes(String originalFont)
    {
        // This returns null for a font that was never set, and the stored array itself otherwise.
        return (String[]) fontSubstitutes.get(originalFont);
    }

    /**
     * Sets the font source to a folder with the specified path.
     *
     * @param path             the path to a folder with fonts.
     * @param scanSubFolders   true to scan sub folders recursively.
     */
    public void setFontFolder(String path, boolean scanSubFolders)
    {
        FontSourceBase fontSource = new FolderFontSource(path, scanSubFolders);
        setFontSources(new FontSourceBase[]{fontSource});
    }

    /**
     * Sets the font sources to folders with the specified paths.
     *
     * @param paths            the paths to folders with fonts.
     * @param scanSubFolders   true to scan sub folders recursively.
     */
    public void setFontFolders(String[] paths, boolean scanSubFolders)
    {
        // An empty paths array leaves the configuration with no sources. A null array throws
        // before anything changes.
        FontSourceBase[] fontSources = new FontSourceBase[paths.length];
        for (int i = 0; i < fontSources.length; i++)
        {
            fontSources[i] = new FolderFontSource(paths[i], scanSubFolders);
        }
        setFontSources(fontSources);
    }

    /**
     * Default fonts stay in use alongside these sources.
     */
    public void setFontSources(FontSourceBase[] fontSourcesToSet)
    {
        applyFontSources(fontSourcesToSet, false);
    }

    /**
     * Only these sources are used; default fonts are turned off.
     */
    public void setFontExclusiveSources(FontSourceBase[] fontSourcesToSet)
    {
        applyFontSources(fontSourcesToSet, true);
    }

    void applyFontSources(FontSourceBase[] fontSourcesToSet, boolean exclusive)
    {
        // This must be assigned before the rebuild, because collectFontInfos reads the sources
        // through getFontSources. The array is kept by reference, so the caller's later edits do
        // not rebuild the set.
        this.fontSources = fontSourcesToSet;
        rebuildFontSourceSet(exclusive);
    }

    /**
     * Returns copies of the configured font sources (copied per call).
     */
    public FontSourceBase[] getFontSources()
    {
        // Every call makes fresh copies, so changing a returned source does not affect the
        // configuration.
        FontSourceBase[] fontSources = new FontSourceBase[this.fontSources.length];
        for (int i = 0; i < fontSources.length; i++)
        {
            fontSources[i] = this.fontSources[i].createCopy();
        }
        return fontSources;
    }

    /** Collects all {@link FontInfo} instances from every configured font source. */
    FontInfo[] collectFontInfos()
    {
        ArrayList fontInfoList = new ArrayList();
        // Fonts come out in source order, and duplicates across sources are kept.
        FontSourceBase[] sources = getFontSources();
        for (int j = 0, sourcesLength = sources.length; j < sourcesLength; j++)
        {
            FontSourceBase source = sources[j];
            for (Iterator iter = source.getFontList().iterator(); iter.hasNext();)
            {
                ListUtil.add(fontInfoList, (FontInfo) iter.next());
            }
        }
        FontInfo[] fontInfos = new FontInfo[fontInfoList.size()];
        for (int i = 0; i < fontInfoList.size(); i++)
        {
            fontInfos[i] = (FontInfo) fontInfoList.get(i);
        }
        return fontInfos;
    }

    private void rebuildFontSourceSet(boolean exclusive)
    {
        // The set is rebuilt in full on every apply, so setting sources repeatedly rescans every
        // source each time.
        useDefaultFonts = !exclusive;
        fontSourceSet = new FontSourceSet(collectFontInfos(), useDefaultFonts);
    }

    /** Gets the internal {@link FontSourceSet} built from configured font sources. */
    FontSourceSet getFontSourceSet()
    {
        return fontSourceSet;
    }

    boolean isUseDefaultFonts()
    {
        return useDefaultFonts;
    }
}
