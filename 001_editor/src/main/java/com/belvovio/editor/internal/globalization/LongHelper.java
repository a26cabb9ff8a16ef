package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.common.port.runtime.internal.numbers.ParsingHelper;
import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;

public final class LongHelper
{
	public static int hashLong(long value)
	{
		// XORs the high and low 32 bits, giving the same result as Long.hashCode.
		return ((int) value) ^ ((int) (value >> 32));
	}

	public static long parseLong(String value, int provider, IFormatProvider fmt)
	{
		return ParsingHelper.parse(value, provider, fmt);
	}
}
