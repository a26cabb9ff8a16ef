package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.SaveOptions;

/**
 * Provides options of saving file in DIF format.
 */
public class DifSaveOptions extends SaveOptions
{
	public DifSaveOptions()
	{		
		// Selects the DIF save format, code 30.
		m_SaveFormat = 30;
	}
}
