package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 * Contains static helper methods on objects.
 */
public class ObjectHelper {
    /**
     * Determines whether the specified objects are equal.
     *
     * @param a The first object to compare.
     * @param b The second object to compare.
     * @return true if the specified objects are equal, false otherwise.
     */
    public static boolean areEqual(Object a, Object b) {
        // Two nulls are equal, and a null never equals a non-null. equals is called only when both
        // are non-null.
        return (a == b) || (a != null && b != null && a.equals(b));
    }

    /**
     * Determines whether the specified objects are the same.
     *
     * @param a The first object to compare.
     * @param b The second object to compare.
     * @return true if the specified objects are the same, false otherwise.
     */
    public static boolean areSame(Object a, Object b) {
        return (a == b);
    }

    /**
     * Gets type for given instance.
     *
     * @param a Instance of object.
     * @return {@link RuntimeType} of instance.
     */
    public static RuntimeType getType(Object a) {
        if (a == null)
            throw new NullReferenceException();
        // An Array2 is unwrapped first, so the reported type is that of the held value,
        // not the wrapper.
        if (a instanceof Array2)
            a = Array2.getDataOf((Array2) a);
        return TypeHelper.getTypeInfo(a.getClass());
    }

    /**
     * The argument is ignored; this always reports int.
     */
    public static RuntimeType getType(int a) {
        return TypeHelper.getTypeInfo(int.class);
    }

    /**
     * Object.ReferenceEquals: the same instance, or both null.
     */
    public static boolean referenceEquals(Object a, Object b) {
        return areSame(a, b);
    }

    /**
     * Object.Equals(a, b): as areEqual.
     */
    public static boolean equals(Object a, Object b) {
        return areEqual(a, b);
    }

    public static boolean valuesEqual(Object a, Object b) {
        return areEqual(a, b);
    }
}
