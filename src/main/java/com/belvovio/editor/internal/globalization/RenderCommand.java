/*
 * Static object helpers. One tests equality that tolerates nulls, one tests reference identity,
 * and one looks up the runtime type of a value.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.e.system.exceptions.NullReferenceException;

public final class RenderCommand
{
	public static boolean referenceOrEquals(Object a, Object b)
	{
		// Two nulls are equal through ==, and a single null gives false without calling equals.
		return (a == b) || ((a != null) && (b != null) && (a.equals(b)));
	}

	public static boolean referenceEquals(Object a, Object b)
	{
		return a == b;
	}

	public static RuntimeType getTypeInfo(Object value)
	{
		if (value == null)
			throw new NullReferenceException();

		// An Array2 wrapper is unwrapped, so the type reported is that of the underlying array.
		if (value instanceof Array2)
		{
			value = Array.unwrap((Array2)value);
		}
		return TypeHelper.fromClass(value.getClass());
	}
}
