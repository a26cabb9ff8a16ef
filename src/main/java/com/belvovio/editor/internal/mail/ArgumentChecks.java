/*
 * Rejects null arguments with ArgumentNullException, otherwise returning them, and reports a null
 * array's length as zero.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

class ArgumentChecks
{
	static <T> T requireNonNull(T obj, String message)
	{
		if (obj == null)
		{
			throw new ArgumentNullException(message);
		}

		return obj;
	}

	public static int lengthOf(byte[] arr)
	{
		return arr == null ? 0 : arr.length;
	}
}
