package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.common.util.collation.CollationSettings;

/**
 * Provides globalization settings.
 */
public abstract class AbstractGlobalizationSettings
{
	private CollationSettings collation;

	/**
	 * Compare the given strings.
	 */
	public int compare(String str1, String str2, boolean sensitivity)
	{
		// The sensitivity flag and this instance's collation settings are passed straight through.
		return StringHelper.compare(str1, str2, sensitivity, collation);
	}

	/**
	 * Returns a collation key for the given text; this default implementation returns null.
	 */
	public Comparable getCollationKey(String text, boolean isCaseInsensitive)
	{
		// Callers must handle null, because this base version never returns a key.
		return null;
	}
}
