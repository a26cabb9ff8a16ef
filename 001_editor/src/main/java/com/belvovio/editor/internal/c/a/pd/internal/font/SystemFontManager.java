/*
 * Finds font files on disk and answers lookups from a font cache built lazily over them. The
 * shared instance starts with the operating system's default folders. setFontsFolders swaps the
 * folder list and drops the cache; the next lookup rescans, wraps each file as a FileFontSource2
 * and passes them to createFontCache. findDefaultFont can switch to the system folders to find a
 * fallback face, then restores the caller's folders.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.SystemFonts;
import com.belvovio.editor.internal.c.a.pd.internal.format.EmbeddedResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.format.DictionaryFactory;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;

import java.util.LinkedList;
import java.util.List;

public class SystemFontManager extends FontManagerBase
{
	/// Contains set of system related default font folders.
	private static final String[] DEFAULT_FOLDERS = {"/Library/Fonts", "/usr/share/fonts", "/usr/local" +
		"/share/fonts", "/usr/X11R6/lib/X11/fonts", System.getProperty("user.home") +
		"/.fonts"};
	private static final Object INSTANCE_LOCK = new Object();
	/**
	 * Guards the folder list, recursion flag and cache reset, and serializes cache building.
	 */
	private final Object folderLock = new Object();
	private String[] fontsFolders;
	private boolean recursiveSearch;
	private FontFace cachedFont;
	private FontCache fontCache;
	/**
	 * Created at class load, so getInstance returns it without locking.
	 */
	private static volatile SystemFontManager instance = new SystemFontManager();

	/**
	 * A SystemException2 from resetToDefaultFolders is swallowed, leaving fontsFolders unset.
	 */
	protected SystemFontManager()
	{
		try
		{
			this.resetToDefaultFolders();
		}
		catch (SystemException2 ex)
		{
		}
	}

	/// <summary>
	/// Retrieves an array of folder paths to default system fonts for the current operating system.
	/// </summary>
	/// <returns>A string array containing list of fonts folder paths.</returns>
	public static String[] getSystemFontFolders()
	{
		// Platform code 1 keeps only the listed folders that exist and returns a single empty
		// string when none do; unknown codes throw.
		switch (EmbeddedResourceLoader.getPlatform())
		{
		case 0:
			return new String[] { EmbeddedResourceLoader.getDefaultFolder() };
		case 1:
		{
			List<String> list = new LinkedList<String>();
			for (String defaultFolder : DEFAULT_FOLDERS)
			{
				if (Directory.directoryExists(defaultFolder))
				{
					list.add(defaultFolder);
				}
			}

			if (list.size() == 0)
			{
				return new String[] { "" };
			}

			return list.toArray(new String[list.size()]);
		}
		case 2:
			return new String[] { "/Library/Fonts" };
		case 3:
			return new String[] { "/QIBM/UserData/OS400/Fonts" };
		default:
			throw new InvalidOperationException2("Unknown operating system.");
		}
	}

	/**
	 * Sets the path to search the fonts in.
	 *
	 * @param value The location of the fonts folder.
	 */
	public void setFontsFolder(String value)
	{
		this.setFontsFolders(new String[] { value }, false);
	}

	public void setFontsFolders(String[] fontsFolders, boolean recursiveSearch)
	{
		if (fontsFolders == null)
		{
			throw new ArgumentNullException2("fontsFolders");
		}

		synchronized (this.folderLock)
		{
			this.fontsFolders = fontsFolders;
			this.recursiveSearch = recursiveSearch;

			// rebuild cache
			this.fontCache = null;
			this.cachedFont = null;
		}
	}

	/**
	 * Retrieves the path to search the fonts in.
	 *
	 * @return The location of the fonts folder.
	 */
	public String[] getFontsFolders()
	{
		// Returns a copy so callers cannot change the stored array.
		return this.fontsFolders.clone();
	}

	/// <summary>
	/// Sets list of default folders containing fonts specific for current operating system.
	/// </summary>
	public void resetToDefaultFolders()
	{
		this.setFontsFolders(getSystemFontFolders(), true);
	}

	@Override 
	public FontFace findFontByName(String familyName, int style)
	{
		return this.getFontCache().findFontByName(familyName, style);
	}

	@Override 
	public FontFace findFontByIndex(int familyIndex)
	{
		return this.getFontCache().findFontByIndex(familyIndex);
	}

	@Override 
	public FontFace findDefaultFont()
	{
		FontFace fontFace = this.getFontCache().findDefaultFont();
		if (fontFace == null)
		{
			if (cachedFont == null)
			{
				String[] oldFolders = this.fontsFolders;
				boolean oldRecursive = this.recursiveSearch;
				// Switching folders drops the cache, so the next lookups rescan the system folders
				// recursively: index 0 first, then the platform default font's name.
				this.resetToDefaultFolders();
				cachedFont = this.findFontByIndex(0);

				if (cachedFont == null)
				{
					cachedFont = this.getFontCache().findFontByName(SystemFonts.getDefaultFont().getFont().getName(), 0);
				}

				// setFontsFolders clears cachedFont, so the face is held in fontFace and written
				// back afterwards for reuse by later calls.
				fontFace = cachedFont;
				this.setFontsFolders(oldFolders, oldRecursive);
				cachedFont = fontFace;
			}
			else
			{
				fontFace = cachedFont;
			}
		}

		return fontFace;
	}

	/**
	 * The outer null test skips locking once built; the inner one stops two threads from both
	 * building.
	 */
	private FontCache getFontCache()
	{
		if (fontCache == null)
		{
			synchronized (this.folderLock)
			{
				if (fontCache == null)
				{
					fontCache = this.buildFontCache();
				}
			}
		}

		return fontCache;
	}

	/**
	 * Folders and flag are copied under the lock so a concurrent setFontsFolders cannot change
	 * them mid-scan; paths are dictionary keys, so a file reached twice yields one source.
	 */
	private FontCache buildFontCache()
	{
		String[] folders;
		boolean recursive;
		synchronized (this.folderLock)
		{
			folders = this.getFontsFolders();
			recursive = this.recursiveSearch;
		}

		IGenericDictionary<String, String> fonts = DictionaryFactory.createDictionary();
		for (String folder : folders)
		{
			if (ConversionUtils2.isValid(folder))
			{
				collectFonts(folder, recursive, fonts);
			}
		}

		List<FontSource2> list = new LinkedList<FontSource2>();
		for (String key : fonts.getKeys())
		{
			list.add(new FileFontSource2(key));
		}

		return createFontCache(list.toArray(new FontSource2[0]));
	}

	protected FontCache createFontCache(FontSource2[] sources)
	{
		return new SystemFontProvider(sources);
	}

	/**
	 * Takes every file regardless of extension; a SystemException2 ends only this folder's scan,
	 * keeping files already added.
	 */
	private static void collectFonts(String folder, boolean recursive, IGenericDictionary<String, String> fonts)
	{
		try
		{
			for (String file : Directory.listFiles(folder))
			{
				fonts.set_Item(file, file);
			}

			if (recursive)
			{
				for (String subdirectory : Directory.listSubdirectories(folder))
				{
					collectFonts(subdirectory, true, fonts);
				}
			}
		}
		catch (SystemException2 ex)
		{

		}
	}

	/**
	 * Gets the instance.
	 *
	 * @return The instance.
	 */
	public static SystemFontManager getInstance()
	{
		if (instance != null)
		{
			return instance;
		}

		synchronized (INSTANCE_LOCK)
		{
			if (instance != null)
			{
				return instance;
			}

			return instance = new SystemFontManager();
		}
	}
}
