package com.belvovio.editor.internal.presentation;

/**
 * Fonts a presentation may use besides the system's: folders to search and fonts held in memory.
 */
public interface IFontSources
{
	String[] getFontFolders();

	byte[][] getMemoryFonts();
}
