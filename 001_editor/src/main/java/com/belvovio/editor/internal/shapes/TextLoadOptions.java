/*
 * Load options with a format code and version, whose load format is fixed at 254.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class TextLoadOptions extends LoadOptions
{
	int formatCode;
	int formatVersion;

	TextLoadOptions()
	{
		m_LoadFormat = 254;
	}

	/**
	 * Returns the same instance when it is already this type; otherwise a new one copies its
	 * settings.
	 */
	static TextLoadOptions fromLoadOptions(LoadOptions src)
	{
		TextLoadOptions dest = TypeHelper.tryCast(src, TextLoadOptions.class);

		if (dest != null)
		{
			return dest;
		}

		dest = new TextLoadOptions();

		dest.copySettings(src);

		return dest;
	}
}
