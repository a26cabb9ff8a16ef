/*
 * Static helpers for mapping values through an AttributeMap: populateBidirectional fills a forward
 * map, and optionally an inverse map, from a flat key/value array. The convert methods then look
 * keys up with different handling of misses. hasFlags is an independent bit test.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public final class ConverterUtil {

    /**
     * aItems alternates key, value, key, value. The integer halving drops an odd trailing element,
     * so five items give two pairs and item 4 is ignored. Passing null for inverseMap fills only
     * the forward map.
     */
    public static void populateBidirectional(Object[] aItems, AttributeMap map, AttributeMap inverseMap) {
        int length = aItems.length / 2;
        for (int i = 0; i < length; i++) {
            map.put(aItems[i * 2], aItems[i * 2 + 1]);
            if (inverseMap != null) {
                inverseMap.put(aItems[i * 2 + 1], aItems[i * 2]);
            }
        }
    }

    /**
     * A null key and a key whose lookup yields null both fall through to the fallback. The call
     * throws only when neither a mapped value nor a fallback exists.
     */
    public static Object convertOrFallback(AttributeMap map, Object key, Object fallback) {
        Object result = null;
        if (key != null) {
            result = map.get(key);
            if (result != null) {
                return result;
            }
        }
        if (fallback != null) {
            return fallback;
        }
        throw new InvalidOperationException(StringUtils.format("Cannot convert '{0}'.", new Object[]{key}));
    }

    public static Object convert(AttributeMap map, Object key) {
        return convertOrFallback(map, key, null);
    }

    /**
     * Unlike convert, a miss is not an error here; whatever map.get returns for an unmapped key is
     * passed back.
     */
    public static Object convertNullable(AttributeMap map, Object key) {
        if (key == null) {
            return null;
        }
        return map.get(key);
    }

    /**
     * True only when every bit of flags is set in value, so value 0x6 with flags 0x2 gives true.
     * Flags 0 always gives true.
     */
    public static boolean hasFlags(int value, int flags) {
        return (value & flags) == flags;
    }

    private ConverterUtil() {
    }
}
