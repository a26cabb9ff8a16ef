/*
 * Locates font files by scanning a list of folders and answers family and style lookups from a
 * FontCache built from the collected file paths. setFontsFolders replaces the folders and
 * recursion flag under the lock and drops the cached list, so the next findFont call rebuilds it
 * through getFontList, buildFontList and collectFolderFonts. One shared instance is created when
 * the class loads and tries to start from the system font directories, searched recursively.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.collections2.IDictionary2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.util.DictionaryFactory;
import com.belvovio.editor.internal.text2.PlatformCategory;
import com.belvovio.editor.internal.text2.SystemFontDirectories;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class FontFinder extends FontLookup {
	public final void setFontsFolders(String[] fontsFolders, boolean searchRecursively)
	{
		if (fontsFolders == null) {
			throw new ArgumentNullException("fontsFolders");
		}
		synchronized (lock) {
			this.fontsFolders = fontsFolders;
			this.searchRecursively = searchRecursively;
			fontList = null;
			fontIndex = null;
		}
	}

	public final String[] getFontsFolders()
	{
		return TypeHelper.castAs(ArrayHelper2.wrap((Object) fontsFolders).deepClone(), String[].class);
	}

	public final void resetFontsFolders()
	{
		setFontsFolders(SystemFontDirectories.getInstance().getFontDirectories(), true);
	}

	@Override
	public FontInfo2 findFont(String familyName, int style) {
		return getFontList().getFont(familyName, style);
	}

	@Override
	public FontFaceSet findFont(String familyName) {
		return getFontList().getFontEntry(familyName);
	}

	public FontCache getFontList()
	{
		// The unlocked test skips the lock once the list exists; the second test inside the lock
		// stops two threads that both saw null from building it twice.
		if (fontList == null) {
			synchronized (lock) {
				if (fontList == null) {
					fontList = buildFontList();
				}
			}
		}
		return fontList;
	}

	private FontCache buildFontList()
	{
		String[] fontFolders;
		boolean isRecursive;
		// The folders and the flag are read together under the lock, so a concurrent
		// setFontsFolders cannot pair an old list with a new flag.
		synchronized (lock) {
			fontFolders = getFontsFolders();
			isRecursive = searchRecursively;
		}
		// Paths are dictionary keys, so a file reached through two folders, or a folder listed
		// twice, appears once.
		IDictionary2 fonts = DictionaryFactory.createDictionary();
		for (String dir : fontFolders) {
			if (StringHelper.isNullOrEmpty(dir)) {
				collectFolderFonts(dir, isRecursive, fonts);
				// When the platform category is 0 and the folder matches a system font directory,
				// ignoring case, the collected dictionary is passed to configure, at most once per
				// folder because of the break.
				if (PlatformCategory.getPlatformCategory() == 0) {
					String[] systemFolders = SystemFontDirectories.getInstance().getFontDirectories();
					for (String systemFolder : systemFolders) {
						if (StringHelper.equalsIgnoreCase(systemFolder, dir)) {
							SystemFontDirectories.getInstance().configure(fonts);
							break;
						}
					}
				}
			}
		}
		List<DictValue> list = new List<DictValue>();
		Iterator<String> iterator = fonts.getKeys().iterator();
		try {
			while (iterator.hasNext()) {
				String fontPath = (String) iterator.next();
				list.addItem(new StringValue(fontPath));
			}
		} finally  {
			// The iterator is disposed even if copying a key throws.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
				((IDisposable)iterator).dispose();
			}
		}
		return new FontCache((DictValue[])list.toArray(new DictValue[0]));
	}

	private static void collectFolderFonts(String dir, boolean isRecursive, IDictionary2 fonts)
	{
		// A runtime failure, such as an unreadable folder, silently ends the scan of this folder
		// and its remaining subfolders, but files already added stay in the dictionary.
		try {
			String[] directories = Directory.getFiles(dir);
			for (String fontDir : directories) {
				fonts.set(fontDir, fontDir);
			}
			if (isRecursive) {
				String[] subfolders = Directory.getDirectories(dir);
				for (String subfolder : subfolders) {
					collectFolderFonts(subfolder, true, fonts);
				}
			}
		} catch (RuntimeException e) {
			// Swallow
		}
	}

	private FontFinder()
	{
		// If reading the system directories fails, the error is ignored and the folder list stays
		// unset until setFontsFolders or resetFontsFolders succeeds.
		try {
			resetFontsFolders();
		} catch (RuntimeException e) {
			// Swallow
		}
	}

	public static FontFinder getInstance() {
		return instance;
	}

	/**
	 * The lock field is declared below, but instance initializers run before the constructor body,
	 * so resetFontsFolders can already lock on it.
	 */
	private static final FontFinder instance = new FontFinder();
	private final Object lock = new Object();
	private String[] fontsFolders;
	private boolean searchRecursively;
	private FontInfo2 fontIndex;
	private FontCache fontList;
}
