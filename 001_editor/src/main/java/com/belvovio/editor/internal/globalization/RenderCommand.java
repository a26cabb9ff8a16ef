package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.core.ported.dotnet.internal.types.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.exceptions.NullReferenceException;

public final class RenderCommand
{
	/**
	 * True for the same reference, or for two non-null objects that are equal; a single null never
	 * matches.
	 */
	public static boolean referenceOrEquals(Object a, Object b)
	{
		return (a == b) || ((a != null) && (b != null) && (a.equals(b)));
	}

	public static boolean referenceEquals(Object a, Object b)
	{
		return a == b;
	}

	public static TypeInfo2 getTypeInfo(Object value)
	{
		if (value == null)
			throw new NullReferenceException();

		// Unwraps Array so the class of the underlying array is used.
		if (value instanceof Array)
		{
			value = Array.unwrap((Array)value);
		}
		return TypeConverter.fromClass(value.getClass());
	}
}
