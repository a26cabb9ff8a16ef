package com.belvovio.editor.internal.bundled.lib.runtime.internal.threading;

import com.belvovio.editor.internal.memory.LockedMap;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.Activator;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;

/// <summary>
/// Helper class for some reflection operations.
/// </summary>
public final class ObjectFactory {

    /**
     * Shared by all callers. Keys are classes and values are their cached default instance, which
     * is null for reference types.
     */
    final static LockedMap<Class, Object> cache = new LockedMap<Class, Object>();

    public static <T> T getInstance(Class type) {
        // A cached null still counts as present, so a reference type is resolved only once.
        if ( cache.containsKey( type ) )
            return (T)cache.getUnlocked( type );

        Object createdInstance = createInstance( AttributeType.fromClass(type) );
        cache.putLocked( type, createdInstance );
        return (T) createdInstance;
    }

    public static <T> boolean isInstanceOf(Class<T> iface, T c) {
        // Compares by reference with the cached default. For a reference type that default is
        // null, so only a null argument matches.
        return ReferenceHelper.areEqual( c, getInstance( iface ) );
    }

    public static boolean isInstanceOf(Object instance, Class iface) {
        return ReferenceHelper.areEqual( instance, getInstance( iface ) );
    }

    public static boolean implementsInterface(ManagedType type, ManagedType interfaceType) {

        // Matches by native class among the nested types of type.
        ManagedType[] interfaces = type.getNestedTypes();
        for (ManagedType item : interfaces) {
            if (item.getNativeClass() ==  interfaceType.getNativeClass())
                return true;

        }

        return false;
    }

    // Only value types get a default instance; reference types map to null.
    private static Object createInstance(ManagedType type) {

        if (type.isValueType()) {
            return Activator.createInstance(type, true);
        } else {
            return null;
        }
    }

    /// <summary>
    /// Prevents a default instance of the <see cref="ObjectFactory"/> class from being created.
    /// </summary>
    private ObjectFactory() {
    }
}
