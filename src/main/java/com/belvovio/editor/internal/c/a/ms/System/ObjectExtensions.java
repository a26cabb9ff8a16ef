package com.belvovio.editor.internal.c.a.ms.System;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * The System.Object members that ported code calls as static helpers.
 */
public final class ObjectExtensions {

    private ObjectExtensions() {
    }

    /**
     * Object.ReferenceEquals: the same instance, or both null.
     */
    public static boolean referenceEquals(Object a, Object b) {
        return ObjectHelper.areSame(a, b);
    }

    /**
     * Object.Equals(a, b): both null, or a.equals(b).
     */
    public static boolean equals(Object a, Object b) {
        return ObjectHelper.areEqual(a, b);
    }

    public static boolean isSame(Object a, Object b) {
        return referenceEquals(a, b);
    }

    /**
     * Same as equals(a, b); callers compare fields that may be null.
     */
    public static boolean referenceOrEquals(Object a, Object b) {
        return equals(a, b);
    }

    public static boolean areEqual(Object a, Object b) {
        return equals(a, b);
    }

    public static RuntimeType getTypeInfo(Object o) {
        return getType(o);
    }

    /**
     * Object.GetType(): the run-time type of the value; null throws NullReferenceException.
     */
    public static RuntimeType getType(Object o) {
        return ObjectHelper.getType(o);
    }

    /**
     * A class stands for the type itself (typeof).
     */
    public static RuntimeType getType(Class<?> clazz) {
        return TypeHelper.getTypeInfo(clazz);
    }

    public static boolean is(Object o, Class<?> type) {
        return TypeHelper.isInstance2(o, type);
    }

    public static <T> T as(Object o, Class<T> type) {
        return TypeHelper.asType(o, type);
    }
}
