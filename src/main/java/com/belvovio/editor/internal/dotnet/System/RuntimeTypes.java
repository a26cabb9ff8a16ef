package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.TypeAnnotation;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * Static helpers for equality and runtime type lookup across boxed and primitive values.
 */
@TypeAnnotation
public final class RuntimeTypes {

/// <summary>
/// Compares two objects by value.
/// </summary>
/// <param name="o1">
/// The first object
/// </param>
/// <param name="o2">
/// The second object
/// </param>
/// <returns>
/// true if values of the objects are equal
/// </returns>
public static boolean valuesEqual(Object o1, Object o2) {
    // Null equals only null. Otherwise o1.equals(o2) decides, so equality follows o1's class.
    return (o1 == o2) || ((o1 != null) && (o2 != null) && o1.equals(o2));
}

/// <summary>
/// Compares two objects by reference.
/// </summary>
/// <param name="o1">
/// The first object
/// </param>
/// <param name="o2">
/// The second object
/// </param>
/// <returns>
/// true if references are equal
/// </returns>
public static boolean referenceEquals(Object o1, Object o2) {
    return o1 == o2;
}

/// <summary>
/// Gets the <see cref="RuntimeType"/> for the specified object.
/// </summary>
/// <param name="obj">
/// The object.
/// </param>
/// <returns>
/// The runtime type.
/// </returns>
/// <exception cref="NullReferenceException2"> thrown if obj is null
/// </exception>
public static RuntimeType typeOf(Object obj) {
    if (obj == null) {
        throw new NullReferenceException2();
    }
    // For an Array2 wrapper, the type of the wrapped data is reported, not the wrapper class.
    if (obj instanceof Array2) {
        obj = Array2.getDataOf((Array2) obj);
    }
    return TypeHelper.typeOf(obj.getClass());
}

/**
 * The primitive overloads are chosen at compile time and report the primitive class. So typeOf(5)
 * gives int, while typeOf((Object) 5) gives Integer.
 */
public static RuntimeType typeOf(byte arg) {
    return TypeHelper.typeOf(byte.class);
}

public static RuntimeType typeOf(short arg) {
    return TypeHelper.typeOf(short.class);
}

public static RuntimeType typeOf(int arg) {
    return TypeHelper.typeOf(int.class);
}

public static RuntimeType typeOf(long arg) {
    return TypeHelper.typeOf(long.class);
}

public static RuntimeType typeOf(char arg) {
    return TypeHelper.typeOf(char.class);
}

public static RuntimeType typeOf(boolean arg) {
    return TypeHelper.typeOf(boolean.class);
}

public static RuntimeType typeOf(float arg) {
    return TypeHelper.typeOf(float.class);
}

public static RuntimeType typeOf(double arg) {
    return TypeHelper.typeOf(double.class);
}

}
