package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.TypeCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.SyncDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The Class ObjectTypes.
 */
public final class ObjectTypes {
    /** The cache of default values per type. */
    static final SyncDictionary<Class, Object> cache = new SyncDictionary<Class, Object>();

    /**
     * Resolves the (cached) default value of a type.
     *
     * @param <T>
     *            the generic type
     * @param clazz
     *            the clazz
     * @return the default value
     */
    @SuppressWarnings("unchecked")
    public static <T> T resolve(Class clazz) {
        // containsKey is checked rather than testing peek for null, because a null default for a
        // reference type is cached too. A lookup that found a cached null must not rebuild it.
        if (cache.containsKey(clazz)) {
            return (T) cache.peek(clazz);
        }
        // Only types whose TypeInfo2 reports a value type get an instance. Every other type
        // resolves to null.
        Object result = instantiate(TypeCache.getType(clazz));
        cache.add(clazz, result);
        return (T) result;
    }

    /**
     * Checks whether the object equals the default value of the given type.
     *
     * @param <T>
     *            the generic type
     * @param clazz
     *            the clazz
     * @param obj
     *            the obj
     * @return true, if the object equals the default value
     */
    public static <T> boolean isInstanceOf(Class<T> clazz, T obj) {
        // Compares obj with the type's default value; this is not a type test. For a reference
        // type it is true only when obj is null.
        return TypeResolver.equalsOrBothNull(obj, resolve(clazz));
    }

    /**
     * Checks whether the object equals the default value of the given type.
     *
     * @param obj
     *            the obj
     * @param clazz
     *            the clazz
     * @return true, if the object equals the default value
     */
    public static boolean isInstanceOf(Object obj, Class clazz) {
        // Same check as the generic overload, with the argument order reversed and no type link
        // between obj and clazz.
        return TypeResolver.equalsOrBothNull(obj, resolve(clazz));
    }

    /**
     * Checks whether the source type implements the interface of the destination type.
     *
     * @param source
     *            the source
     * @param dest
     *            the dest
     * @return true, if successful
     */
    public static boolean inheritsFrom(TypeInfo2 source, TypeInfo2 dest) {
        // Only the interfaces listed by source are checked, matched by native class identity.
        // Superclasses are not checked, and neither is source equal to dest.
        TypeInfo2[] intfs = source.getInterfaces();
        for (TypeInfo2 i : intfs) {
            if (i.getNativeClass() == dest.getNativeClass()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the default value for value types; other types yield null.
     *
     * @param typeInfo
     *            the type info
     * @return the object
     */
    private static Object instantiate(TypeInfo2 typeInfo) {
        if (typeInfo.isValueType()) {
            return TypeHelper.createDefault(typeInfo.getNativeClass());
        }
        return null;
    }

    /**
     * Instantiates a new object types.
     */
    private ObjectTypes() {
    }
}
