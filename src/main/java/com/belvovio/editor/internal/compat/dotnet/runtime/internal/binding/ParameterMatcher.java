package com.belvovio.editor.internal.compat.dotnet.runtime.internal.binding;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Parameter list comparisons used when members are looked up and bound.
 */
public final class ParameterMatcher {
    private ParameterMatcher() {
    }

    /**
     * True when the method's parameter types are exactly the given classes, in order.
     */
    public static boolean parametersMatch(Method method, Class<?>[] types) {
        Class<?>[] own = method.getParameterTypes();
        if (own.length != types.length) {
            return false;
        }
        for (int i = 0; i < own.length; i++) {
            if (own[i] != types[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when each argument can be passed to the constructor's parameter at its position: a
     * null only to a reference type, a value only to a parameter its class is assignable to
     * (boxed values to their primitive parameter).
     */
    public static boolean matches(Constructor<?> constructor, Object[] arguments) {
        Class<?>[] types = constructor.getParameterTypes();
        int count = arguments == null ? 0 : arguments.length;
        if (types.length != count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            Class<?> type = types[i].isPrimitive() ? box(types[i]) : types[i];
            if (arguments[i] == null ? types[i].isPrimitive() : !type.isInstance(arguments[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> primitive) {
        if (primitive == int.class) return Integer.class;
        if (primitive == long.class) return Long.class;
        if (primitive == boolean.class) return Boolean.class;
        if (primitive == double.class) return Double.class;
        if (primitive == float.class) return Float.class;
        if (primitive == short.class) return Short.class;
        if (primitive == byte.class) return Byte.class;
        if (primitive == char.class) return Character.class;
        return Void.class;
    }
}
