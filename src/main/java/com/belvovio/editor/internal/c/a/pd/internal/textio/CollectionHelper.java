/*
 * Static dictionary helpers that turn a flat key/value array into a map and, if given, its
 * inverse. They also read values through tryGetValue with a null or default fallback, and test bit
 * flags.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textio;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DestinationMap;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class CollectionHelper {
	public static void addPairs(Object[] keyValArr, DestinationMap<Object, Object> dest, IGenericDictionary<Object, Object> reverseDest) {
		// Keys sit at even indexes and values at the next odd index. With an odd length the last
		// element is left out: a length of 5 gives 2 pairs and skips index 4.
		int num = keyValArr.length / 2;
		for (int i = 0; i < num; i++) {
			dest.add6(keyValArr[i * 2], keyValArr[i * 2 + 1]);
			if (reverseDest != null) {
				reverseDest.addItem(keyValArr[i * 2 + 1], keyValArr[i * 2]);
			}
		}
	}

	public static <TKey, TValue> TValue getValueOrDefault(IGenericDictionary<TKey, TValue> dictionary, TKey key, TValue defaultValue) {
		if (key != null) {
			// The one-element array acts as the output slot for tryGetValue, and a missing key
			// leaves it null.
			Object[] result = {null};
			dictionary.tryGetValue(key, (TValue[]) result);
			Object rawVal = result[0];
			if (rawVal != null) {
				return (TValue) rawVal;
			}
		}

		// A null key, a missing key and a stored null value all reach this point. Without a
		// default the call throws, which is how getValue fails on any miss.
		if (defaultValue != null)
			return defaultValue;

		throw new InvalidOperationException2(StringUtil.format("Cannot convert '{0}'.", new Object[]{key}));
	}

	public static <TKey, TValue> TValue getValue(IGenericDictionary<TKey, TValue> dictionary, TKey key) {
		return CollectionHelper.<TKey, TValue>getValueOrDefault(dictionary, key, null);
	}

	public static <TKey, TValue> TValue getValueOrNull(IGenericDictionary<TKey, TValue> dictionary, TKey key) {
		if (key == null)
			return null;

		Object[] result = {null};
		dictionary.tryGetValue(key, (TValue[]) result);
		return (TValue) result[0];
	}

	/**
	 * True only when every bit of flag is set: 6 with flag 2 gives true, 6 with flag 10 gives
	 * false, and a flag of 0 always gives true.
	 */
	public static boolean hasFlags(int flagGroup, int flag) {
		return ((flagGroup & flag) == flag);
	}
}
