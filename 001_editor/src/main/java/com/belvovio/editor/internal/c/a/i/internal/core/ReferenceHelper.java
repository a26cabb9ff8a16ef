package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Exported;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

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

    /**
     * For an ArrayHelper, the type of the wrapped value is reported instead of the wrapper's. Null
     * throws NullReferenceException.
     */
    public static ManagedType getType(Object a)
    {
        if (a == null)
        {
            throw new NullReferenceException();
        }

        if (a instanceof ArrayHelper)
        {
            a = ArrayHelper.getWrapped(((ArrayHelper) a));
        }

        return TypeHelper.getType(a.getClass());
    }

    /**
     * The primitive overloads ignore the argument and return the primitive type, so an int
     * argument reports int rather than Integer.
     */
    public static ManagedType getType(byte a)
    {
        return TypeHelper.getType(byte.class);
    }

    public static ManagedType getType(short a)
    {
        return TypeHelper.getType(short.class);
    }

    public static ManagedType getType(int a)
    {
        return TypeHelper.getType(int.class);
    }

    public static ManagedType getType(long a)
    {
        return TypeHelper.getType(long.class);
    }

    public static ManagedType getType(char a)
    {
        return TypeHelper.getType(char.class);
    }

    public static ManagedType getType(boolean a)
    {
        return TypeHelper.getType(boolean.class);
    }

    public static ManagedType getType(float a)
    {
        return TypeHelper.getType(float.class);
    }

    public static ManagedType getType(double a)
    {
        return TypeHelper.getType(double.class);
    }
}
