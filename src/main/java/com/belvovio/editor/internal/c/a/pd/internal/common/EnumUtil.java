package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/// <summary>
/// The enum util.
/// </summary>
/**
 * The enum util.
 */
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "T:Aspose.Html.Common.EnumUtil`2")
public class EnumUtil<TKey, TValue> {
	
	/// <summary>
	/// Determines whether the flag field value has flag set value.
	/// </summary>
	/// <param name="flagField">The flag field.</param>
	/// <param name="flagValue">The flag value.</param>
	/// <returns>
	///   <c>true</c> if the flag contains flag; otherwise, <c>false</c>.
	/// </returns>
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Common.EnumUtil`2.HasFlags(int,int)")
	public static boolean hasFlags(int flagField, int flagValue) {
		// True only when every bit of flagValue is set in flagField. For example, field 0b0110
		// with value 0b0010 gives true, and with value 0b0011 gives false. A flagValue of 0 always
		// gives true.
		return (flagField & flagValue) == flagValue;
	}

	/// <summary>
	/// Initializes the maps.
	/// </summary>
	/// <typeparam name="TKey">The type of the key.</typeparam>
	/// <typeparam name="TValue">The type of the value.</typeparam>
	/// <param name="values">The values.</param>
	/// <param name="directMap">The direct map.</param>
	/// <param name="reverseMap">The reverse map.</param>
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Common.EnumUtil`2.InitMaps(IList<KeyValuePair<TKey, TValue>>,IDictionary<TKey, TValue>,IDictionary<TValue, TKey>)")
	public static <TKey, TValue> void initMaps(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList<com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2<TKey, TValue>> values, com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary<TKey, TValue> directMap, com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary<TValue, TKey> reverseMap) {
		// Pairs are added in list order. Each pair goes to the direct map and, if one is given, to
		// the reverse map.
		Iterator iterator = values.iterator();
		// The finally block disposes the iterator even when addItem throws partway. Pairs added
		// before the failure stay in both maps.
		try {
			while (iterator.hasNext()) {
				KeyValuePair2 item = (KeyValuePair2) iterator.next();
				directMap.addItem((TKey) item.getKey(), (TValue) item.getValue());

				// A null reverseMap is allowed and means only the direct map is filled.
				if (reverseMap != null) {
					reverseMap.addItem((TValue) item.getValue(), (TKey) item.getKey());
				}
			}
		} finally {
			// Dispose the enumerator if it supports it.
			if (TypeHelper.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}

	/// <summary>
	/// Translates the specified map.
	/// </summary>
	/// <param name="map">The map.</param>
	/// <param name="key">The key.</param>
	/// <returns>
	/// The value.
	/// </returns>
	/// <exception cref="ArgumentException">Cannot convert '{key}'.</exception>
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Common.EnumUtil`2.Translate(IDictionary<TKey, TValue>,TKey)")
	public static <TKey, TValue> Object translate(com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary<TKey, TValue> map, TKey key) {
		// With no default, a null key or a key missing from the map throws.
		return translate(map, key, null);
	}

	/// <summary>
	/// Translates the specified map.
	/// </summary>
	/// <param name="map">The map.</param>
	/// <param name="key">The key.</param>
	/// <param name="defaultValue">The default value.</param>
	/// <returns>
	/// The value.
	/// </returns>
	/// <exception cref="ArgumentException">Cannot convert '{key}'.</exception>
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Common.EnumUtil`2.Translate(IDictionary<TKey, TValue>,TKey,object)")
	public static <TKey, TValue> Object translate(com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary<TKey, TValue> map, TKey key, Object defaultValue) {
		// A null key is never looked up. It falls through to the default or to the exception.
		if ((key != null) && map.containsKey(key)) {
			// A key mapped to null returns null here, not the default.
			return map.get_Item(key);
		} else if (defaultValue != null) {
			// A null default counts as having no default, so a missing key then throws.
			return defaultValue;
		}

		// The message includes the key that could not be converted.
		throw new com.belvovio.editor.internal.dotnet.System.ArgumentException2(com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.format("Cannot convert '{0}'.", new Object[]{key}));
	}

	/// <summary>
	/// Tries the translate.
	/// </summary>
	/// <param name="map">The map.</param>
	/// <param name="key">The key.</param>
	/// <returns>
	/// The mapped value or <c>null</c> if value is not mapped.
	/// </returns>
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Common.EnumUtil`2.TryTranslate(IDictionary<TKey, TValue>,TKey)")
	public static <TKey, TValue> Object tryTranslate(com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary<TKey, TValue> map, TKey key) {
		// A null key returns null without touching the map.
		if (key == null) {
			return null;
		}

		// A missing key and a key mapped to null both give null, so callers cannot tell them
		// apart.
		return map.containsKey(key) ? map.get_Item(key) : null;
	}
}
