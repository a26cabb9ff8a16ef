package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.dotnet.System.RuntimeType;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The runtime type of this package (a ReflectedType) for a Java class. The shared TypeHelper
 * answers with the other runtime type family (dotnet.System2), so this package's callers and
 * dotnet.System.RuntimeType get their types here. One instance is kept per class, so a type's
 * member cache is built once.
 */
public final class ReflectedTypes {
    private static final ConcurrentHashMap<Class, RuntimeType> types = new ConcurrentHashMap<Class, RuntimeType>();

    private ReflectedTypes() {
    }

    /**
     * The type of cls; null gives null (for example the base type of Object).
     */
    public static RuntimeType fromClass(Class cls) {
        if (cls == null)
            return null;
        RuntimeType type = types.get(cls);
        if (type == null) {
            // Not computeIfAbsent: building a type looks up its wrapper and declaring types here.
            RuntimeType created = new ReflectedType(cls);
            type = types.putIfAbsent(cls, created);
            if (type == null)
                type = created;
        }
        return type;
    }

    /**
     * The run-time type of a value, as Object.GetType.
     */
    public static RuntimeType typeOf(Object value) {
        return fromClass(value.getClass());
    }
}
