package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Verifies whether the argument is valid.
 */
class ArgumentGuard
{
	/**
	 * Check that the argument is not null
	 */
	public static void requireNotNull(Object arg, String argName)
	{
		// Throws ArgumentNullException carrying the given name. Any non-null value passes.
		if (arg == null)
		{
			throw new ArgumentNullException(argName);
		}
	}
}
