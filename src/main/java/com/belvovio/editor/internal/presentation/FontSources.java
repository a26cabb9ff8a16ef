package com.belvovio.editor.internal.presentation;

/**
 * The font folders and in-memory fonts of LoadOptions; both start as null (none).
 */
public class FontSources implements IFontSources
{
	private String[] fontFolders;
	private byte[][] memoryFonts;

	@Override
	public final String[] getFontFolders()
	{
		return fontFolders;
	}

	public final void setFontFolders(String[] value)
	{
		fontFolders = value;
	}

	@Override
	public final byte[][] getMemoryFonts()
	{
		return memoryFonts;
	}

	public final void setMemoryFonts(byte[][] value)
	{
		memoryFonts = value;
	}
}
