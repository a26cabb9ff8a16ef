package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the options of saving an Office Open XML workbook (xlsx, xlsm, xltx, xltm, xlam).
 */
public class OoxmlSaveOptions extends SaveOptions
{
	public OoxmlSaveOptions()
	{
		m_SaveFormat = 6;
	}

	public OoxmlSaveOptions(int saveFormat)
	{
		// 7 to 10 select xlsm, xltx, xltm and xlam; anything else the plain xlsx format
		if (saveFormat >= 7 && saveFormat <= 10)
			m_SaveFormat = saveFormat;
		else
			m_SaveFormat = 6;
	}
}
