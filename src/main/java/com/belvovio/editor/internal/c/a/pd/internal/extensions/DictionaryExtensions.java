/*
 * Looks up values in a Dictionary2 and returns a caller-supplied fallback instead of failing.
 * getOrDefault does the work. getOrDefaultValue calls it with the value type as the result type,
 * and getOrNull calls it with null as the fallback. The Class arguments stand in for generic types
 * erased at runtime, and resultType is the one used for the type test.
 */
package com.belvovio.editor.internal.c.a.pd.internal.extensions;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@ApiMember
@ApiStatic
@DocReference(id = "T:Aspose.Html.Common.Collections.Extensions.DictionaryExtensions")
public class DictionaryExtensions {

    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Html.Common.Collections.Extensions.DictionaryExtensions.GetOrDefault(Dictionary<TKey, TValue>,TKey,TResult)")
    public static <TKey, TValue, TResult extends TValue> TResult getOrDefault(
            Class<TKey> keyType, Class<TValue> valueType, Class<TResult> resultType,
            Dictionary2<TKey, TValue> dictionary,
            TKey key, TResult defaultValue) {
        // Three cases give the fallback: a missing key, a stored null, or a stored value that is
        // not an instance of resultType. For example, with {"a" → Integer 5} and key "a",
        // resultType Integer returns 5, while resultType String returns defaultValue.
        if (!dictionary.containsKey(key))
            return defaultValue;

        Object item = dictionary.get_Item(key);
        if (null == item)
            return defaultValue;

        // The unchecked cast only runs after isInstanceOf has passed.
        return TypeHelper.isInstanceOf(item, resultType)
                ? (TResult) item
                : defaultValue;
    }

    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Html.Common.Collections.Extensions.DictionaryExtensions.GetOrDefault(Dictionary<TKey, TValue>,TKey,TValue)")
    public static <TKey, TValue> TValue getOrDefaultValue(
            Class<TKey> keyType, Class<TValue> valueType,
            Dictionary2<TKey, TValue> dictionary,
            TKey key, TValue defaultValue) {
        // Because the result type equals the value type, the fallback comes back only for a
        // missing key, a null value, or a value that TypeHelper does not count as an instance of
        // that type.
        return getOrDefault(keyType, valueType, valueType, dictionary, key, defaultValue);
    }

    @ApiMember
    @ApiStatic
    @DocReference(id = "M:Aspose.Html.Common.Collections.Extensions.DictionaryExtensions.GetOrNull(Dictionary<TKey, TValue>,TKey)")
    public static <TKey, TValue> TValue getOrNull(
            Class<TKey> keyType, Class<TValue> valueType,
            Dictionary2<TKey, TValue> dictionary,
            TKey key) {
        // With null as the fallback, a missing key and a key mapped to null both return null and
        // cannot be told apart.
        return getOrDefaultValue(keyType, valueType, dictionary, key, null);
    }
}
