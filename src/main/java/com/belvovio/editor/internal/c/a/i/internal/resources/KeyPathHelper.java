/*
 * Ensures key path strings start with the prefix character, substituting a default for null or
 * empty input; normalizePrefix also drops a leading altPrefix before adding prefix.
 */
package com.belvovio.editor.internal.c.a.i.internal.resources;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

/**
 * Some special methods for prefix key path.
 */
public final class KeyPathHelper
{
	// usual path prefix
	public final static String prefix = CharHelper.convertFromUtf32(65279);

	// an alternative path prefix
	public final static String altPrefix = CharHelper.convertFromUtf32(16191);

	// a path prefix for line
	public final static String linePrefix = StringHelper.concat(new String[] { KeyPathHelper.prefix, "\r" });

	/**
	 * Ensures the prefix.
	 */
	public static String ensurePrefix(String keyPath)
	{
		if (StringHelper.isNullOrEmpty(keyPath))
		{
			// linePrefix already begins with prefix, so the check below leaves it as is.
			keyPath = linePrefix;
		}
		if (!StringHelper.areEqual(CharHelper.charToString(keyPath.charAt(0)), prefix))
		{
			keyPath = StringHelper.concat(new String[] { prefix, keyPath });
		}
		return keyPath;
	}

	/**
	 * Normalizes the prefix.
	 */
	public static String normalizePrefix(String keyPath)
	{
		if (StringHelper.isNullOrEmpty(keyPath))
		{
			// An empty path becomes prefix alone.
			keyPath = prefix;
		}
		if (StringHelper.areEqual(CharHelper.charToString(keyPath.charAt(0)), altPrefix))
		{
			// For example altPrefix followed by A becomes A here, then prefix followed by A on the
			// next step.
			keyPath = StringHelper.substring(keyPath, KeyPathHelper.altPrefix.length());
		}
		if (!StringHelper.areEqual(CharHelper.charToString(keyPath.charAt(0)), prefix))
		{
			keyPath = StringHelper.concat(new String[] { prefix, keyPath });
		}
		return keyPath;
	}

	private KeyPathHelper()
	{
	}
}
