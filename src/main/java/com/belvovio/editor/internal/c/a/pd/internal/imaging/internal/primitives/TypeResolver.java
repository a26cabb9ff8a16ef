package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.annotations.ComplianceAttribute;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

@ComplianceAttribute
public final class TypeResolver
{
    //#region Methods

    /**
     * Provides a method to compare two objects for equality,
     * handling cases when either or both objects are null.
     *
     * @param a First object instance
     * @param b Another object instance
     * @return True if objects are equal
     */
    public static boolean equalsOrBothNull(Object a, Object b)
    {
        // Reference equality covers both-null and same-instance first, before equals is called.
        return a == b || ((a != null && b != null && a.equals(b)));
    }

    /**
     * Compares two object instances for equality via reference equality comparison.
     *
     * @param a First object instance
     * @param b Another object instance
     * @return True if reference are equal
     */
    public static boolean referenceEquals(Object a, Object b)
    {
        return a == b;
    }

    public static RuntimeType getTypeOf(Object arg)
    {
        // Null throws NullReferenceException instead of returning a type.
        if (arg == null)
        {
            throw new NullReferenceException();
        }

        // An ArrayUtils instance is replaced by the result of ArrayUtils.unwrap, and the type of
        // that result is reported.
        if (arg instanceof Array2)
        {
            arg =  ArrayUtils.unwrap((Array2)arg);
        }

        return TypeHelper.typeOf(arg.getClass());
    }

    /**
     * The primitive overloads ignore the argument's value; the type follows the declared
     * parameter. Because this one is also named getTypeOf, a byte argument selects it rather than
     * being boxed into getTypeOf(Object).
     */
    public static RuntimeType getTypeOf(byte arg)
    {
        return TypeHelper.typeOf(byte.class);
    }

    public static RuntimeType getShortType(short arg)
    {
        return TypeHelper.typeOf(short.class);
    }

    public static RuntimeType getIntType(int arg)
    {
        return TypeHelper.typeOf(int.class);
    }

    public static RuntimeType getLongType(long arg)
    {
        return TypeHelper.typeOf(long.class);
    }

    public static RuntimeType getCharType(char arg)
    {
        return TypeHelper.typeOf(char.class);
    }

    public static RuntimeType getBooleanType(boolean arg)
    {
        return TypeHelper.typeOf(boolean.class);
    }

    public static RuntimeType getFloatType(float arg)
    {
        return TypeHelper.typeOf(float.class);
    }

    public static RuntimeType getDoubleType(double arg)
    {
        return TypeHelper.typeOf(double.class);
    }

    //#endregion
}
