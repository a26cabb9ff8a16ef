/*
 * Builds lookup dictionaries from flat key/value arrays, optionally with a reverse map, and
 * converts keys through them, throwing where no mapping or fallback exists.
 */
package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.collections2.IDictionary2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class Conversions
{
	private Conversions()
	{
		super();
	}

	/**
	 * Puts the key/value pairs into the first dictionary and, if it is given, the reversed
	 * value/key pairs into the second dictionary.
	 */
	public static void populate(Object[] pairs, IDictionary2 dict1,
			IDictionary2 dict2)
	{
		// Elements are read as pairs, so an odd trailing element is ignored; five elements give
		// two pairs.
		int count = pairs.length / 2;
		for (int i = 0; i < count; i++)
		{
			dict1.set(pairs[2 * i], pairs[2 * i + 1]);
			if (dict2 != null)
			{
				dict2.set(pairs[2 * i + 1], pairs[2 * i]);
			}
		}
	}

	public static Object convertWithDefault(IDictionary2 dict, Object key,
											Object defaultValue)
	{
		if (key != null)
		{
			Object value = dict.lookup(key);
			if (value != null)
				return value;
		}

		// A null default means no fallback, so a null key or missing value throws.
		if (defaultValue == null)
			throw new InvalidOperationException(
				StringHelper.format("Cannot convert '{0}'.", new Object[] { key }));
		return defaultValue;
	}

	public static Object convert(IDictionary2 dict, Object key)
	{
		return Conversions.convertWithDefault(dict, key, null);
	}

	public static Object convertIfNotNull(IDictionary2 dict, Object key)
	{
		if (key == null)
			return null;
		return dict.lookup(key);
	}

    public static boolean hasFlag(int value, int flag)
    {
        // True only when every bit of flag is set: value 6 with flag 4 gives true, with flag 5
        // gives false.
        return (value & flag) == flag;
    }
}
