/*
 * Offers static font settings that mostly forward to the shared SystemFontProvider2 instance, so a
 * change made here is seen by every caller. Folder lists are replaced whole: adding or removing
 * one folder reads the current list, builds a new array and sets it back with recursive scanning
 * on.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;

import java.util.Arrays;

public final class FontSettings
{
	private FontSettings()
	{
	}

	public static boolean getGetSystemAlternativeFont()
	{
		return SystemFontProvider2.getInstance().isUseSymbolEncoding();
	}

	public static void setGetSystemAlternativeFont(boolean value)
	{
		SystemFontProvider2.getInstance().setUseSymbolEncoding(value);
	}

	public static String getDefaultFontName()
	{
		return SystemFontProvider2.getInstance().getDefaultFamily();
	}

	public static void setDefaultFontName(String value)
	{
		SystemFontProvider2.getInstance().setDefaultFamily(value);
	}

	public static String[] getFontsFolders()
	{
		return SystemFontProvider2.getInstance().getFontFolders();
	}

	public static String[] getDefaultFontsFolders()
	{
		return SystemFontProvider2.getInstance().getSystemFontFolders();
	}

	/**
	 * Passes a single folder to addFontFolder and does not go through setFontFolders as
	 * addFontsFolder does.
	 */
	public static void setFontsFolder(String value)
	{
		SystemFontProvider2.getInstance().addFontFolder(value);
	}

	public static void setFontsFolders(String[] value)
	{
		setFontsFolders(value, true);
	}

	public static void setFontsFolders(String[] value, boolean recursive)
	{
		SystemFontProvider2.getInstance().setFontFolders(value, recursive);
	}

	public static void reset()
	{
		SystemFontProvider2.getInstance().initialize();
	}

	public static void updateFonts()
	{
		OpenTypeFontsCache.updateCache();
	}

	public static void addFontsFolder(String value)
	{
		SystemFontProvider2 fontProvider = SystemFontProvider2.getInstance();
		String[] folders = fontProvider.getFontFolders();
		// Copies the current list one slot longer and puts the new folder last, e.g. [a, b]
		// becomes [a, b, value]; duplicates are not checked.
		String[] newFolders = Arrays.copyOf(folders, folders.length + 1);
		newFolders[folders.length] = value;
		fontProvider.setFontFolders(newFolders, true);
	}

	public static void removeFontsFolder(String value)
	{
		String[] folders = SystemFontProvider2.getInstance().getFontFolders();

		int index = -1;
		for (int i = 0; i < folders.length; i++)
		{
			if (folders[i].equals(value))
			{
				index = i;
				break;
			}
		}

		// Only the first match is removed; if value is not found, the folder list is left
		// unchanged.
		if (index < 0) return;

		String[] newFolders = new String[folders.length - 1];
		if (index > 0) System.arraycopy(folders, 0, newFolders, 0, index);
		// Shifts the tail left over the removed slot; removing b from [a, b, c] copies c to index
		// 1, giving [a, c].
		if (index < newFolders.length) System.arraycopy(folders, index + 1, newFolders, index, newFolders.length - index);
		SystemFontProvider2.getInstance().setFontFolders(newFolders, true);
	}
}
