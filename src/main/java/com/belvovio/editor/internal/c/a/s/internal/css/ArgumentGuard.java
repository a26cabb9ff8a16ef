/*
 * Argument checks that throw at once: requireNotNull throws ArgumentNullException for null, and
 * requireNonEmpty throws ArgumentException for a null or empty string, naming the parameter in
 * both cases.
 */
package com.belvovio.editor.internal.c.a.s.internal.css;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ArgumentGuard
{
	public static void requireNotNull(Object b, String paramName)
	{
		if (ObjectHelper.areSame(null, b))
			throw new ArgumentNullException(paramName);
	}

	public static void requireNonEmpty(String b, String paramName)
	{
		if (StringHelper.isNullOrEmpty(b))
			throw new ArgumentException(paramName);
	}
}
