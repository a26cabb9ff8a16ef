package com.belvovio.editor.internal.c.a.pd.internal.conversion;

import java.util.HashMap;
import java.util.Map;

/**
 * Element type rules of System.Array on Java classes: which stored values a primitive (or boxed
 * primitive) element type accepts by widening, and when a whole array may be block-copied.
 */
public final class TypeConverter {

    private static final Map<Class<?>, Class<?>> PRIMITIVE_OF_BOX = new HashMap<>();
    /** For each primitive, the primitives it widens to (itself included), as in .NET's Array.Copy. */
    private static final Map<Class<?>, Class<?>[]> WIDENS_TO = new HashMap<>();

    static {
        PRIMITIVE_OF_BOX.put(Boolean.class, boolean.class);
        PRIMITIVE_OF_BOX.put(Character.class, char.class);
        PRIMITIVE_OF_BOX.put(Byte.class, byte.class);
        PRIMITIVE_OF_BOX.put(Short.class, short.class);
        PRIMITIVE_OF_BOX.put(Integer.class, int.class);
        PRIMITIVE_OF_BOX.put(Long.class, long.class);
        PRIMITIVE_OF_BOX.put(Float.class, float.class);
        PRIMITIVE_OF_BOX.put(Double.class, double.class);

        WIDENS_TO.put(boolean.class, new Class<?>[]{boolean.class});
        WIDENS_TO.put(char.class, new Class<?>[]{char.class, int.class, long.class, float.class, double.class});
        WIDENS_TO.put(byte.class, new Class<?>[]{byte.class, short.class, int.class, long.class, float.class, double.class});
        WIDENS_TO.put(short.class, new Class<?>[]{short.class, int.class, long.class, float.class, double.class});
        WIDENS_TO.put(int.class, new Class<?>[]{int.class, long.class, float.class, double.class});
        WIDENS_TO.put(long.class, new Class<?>[]{long.class, float.class, double.class});
        WIDENS_TO.put(float.class, new Class<?>[]{float.class, double.class});
        WIDENS_TO.put(double.class, new Class<?>[]{double.class});
    }

    private TypeConverter() {
    }

    /**
     * The primitive type a wrapper class boxes (Integer -> int), or null for any other class.
     */
    public static Class<?> boxedType(Class<?> type) {
        return PRIMITIVE_OF_BOX.get(type);
    }

    /**
     * Whether a value of valueType can be stored as targetType: by reference assignment, or for
     * primitives and their wrappers by a widening conversion (a boxed Integer into a long element).
     */
    public static boolean canAssign(Class<?> valueType, Class<?> targetType) {
        if (targetType.isAssignableFrom(valueType)) {
            return true;
        }
        Class<?> from = valueType.isPrimitive() ? valueType : boxedType(valueType);
        Class<?> to = targetType.isPrimitive() ? targetType : boxedType(targetType);
        if (from == null || to == null) {
            return false;
        }
        for (Class<?> c : WIDENS_TO.get(from)) {
            if (c == to) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether an array of sourceType elements can be block-copied (System.arraycopy) into one of
     * targetType elements: the same primitive type, or reference types where the target accepts
     * the source.
     */
    public static boolean canWiden(Class<?> sourceType, Class<?> targetType) {
        if (sourceType == targetType) {
            return true;
        }
        if (sourceType.isPrimitive() || targetType.isPrimitive()) {
            return false;
        }
        return targetType.isAssignableFrom(sourceType);
    }
}
