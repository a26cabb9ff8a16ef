/*
 * Long helpers: a 32-bit hash that folds both halves of a long, and parsing that adapts a plain
 * IFormatProvider for Int64Helper.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;

public final class LongHelper
{
	public static int hashLong(long value)
	{
		// XORs the low and high words, so 1L << 32 hashes to 0 ^ 1 = 1.
		return ((int) value) ^ ((int) (value >> 32));
	}

	public static long parseLong(String value, int provider, IFormatProvider fmt)
	{
		// Int64.Parse(s, style, provider); the provider is handed on with the same getFormat contract.
		IFormatProvider2 formatProvider = (fmt == null || fmt instanceof IFormatProvider2) ? (IFormatProvider2) fmt : fmt::getFormat;
		return Int64Helper.parse(value, provider, formatProvider);
	}
}
