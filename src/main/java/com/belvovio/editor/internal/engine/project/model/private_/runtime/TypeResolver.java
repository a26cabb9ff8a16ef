package com.belvovio.editor.internal.engine.project.model.private_.runtime;

/**
 * The default value of a type, as a field of that type holds it before any assignment: zero or
 * false for the primitive types and their wrappers, null for every other type.
 */
public final class TypeResolver {
    private TypeResolver() {
    }

    public static Object getDefault(Class type) {
        if (type == int.class || type == Integer.class) return 0;
        if (type == long.class || type == Long.class) return 0L;
        if (type == double.class || type == Double.class) return 0d;
        if (type == float.class || type == Float.class) return 0f;
        if (type == short.class || type == Short.class) return (short) 0;
        if (type == byte.class || type == Byte.class) return (byte) 0;
        if (type == char.class || type == Character.class) return '\0';
        if (type == boolean.class || type == Boolean.class) return false;
        return null;
    }
}
