package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the options of saving an XML Spreadsheet 2003 file.
 */
public class SpreadsheetML2003SaveOptions extends SaveOptions
{
	public SpreadsheetML2003SaveOptions()
	{
		m_SaveFormat = 15;
	}
}
