/*
 * Static helpers for equality and runtime type lookup. areEqual treats two nulls as equal and
 * otherwise calls equals, while referenceEquals compares identity only. getType maps a value to a
 * RuntimeType through TypeHelper, with one overload per primitive so that a primitive argument
 * gives its primitive type rather than a boxed class.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Exported;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

@Exported
public final class ReferenceHelper
{
    public static boolean areEqual(Object a, Object b)
    {
        return a == b || (a != null && b != null && a.equals(b));
    }

    public static boolean referenceEquals(Object a, Object b)
    {
        return a == b;
    }

    public static RuntimeType getType(Object a)
    {
        if (a == null)
        {
            // null has no runtime type, so getType(Object) throws here.
            throw new NullReferenceException();
        }

        if (a instanceof Array2)
        {
            // An Array2 is unwrapped to its data first, so the type returned is that of the data
            // it holds.
            a = Array2.getDataOf((Array2) a);
        }

        return TypeHelper.typeOf(a.getClass());
    }

    public static RuntimeType getType(byte a)
    {
        // The argument is ignored, because the overload picked at compile time decides the result;
        // a boxed Byte goes to getType(Object) instead.
        return TypeHelper.typeOf(byte.class);
    }

    public static RuntimeType getType(short a)
    {
        return TypeHelper.typeOf(short.class);
    }

    public static RuntimeType getType(int a)
    {
        return TypeHelper.typeOf(int.class);
    }

    public static RuntimeType getType(long a)
    {
        return TypeHelper.typeOf(long.class);
    }

    public static RuntimeType getType(char a)
    {
        return TypeHelper.typeOf(char.class);
    }

    public static RuntimeType getType(boolean a)
    {
        return TypeHelper.typeOf(boolean.class);
    }

    public static RuntimeType getType(float a)
    {
        return TypeHelper.typeOf(float.class);
    }

    public static RuntimeType getType(double a)
    {
        return TypeHelper.typeOf(double.class);
    }
}
