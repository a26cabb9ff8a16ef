/*
 * Integer codes for value kinds, paired with a static registration that gives each code a display
 * name through EnumBase. The int constants and the addConstant calls list the same eighteen
 * values. Value 17 appears in neither list, so the codes are not contiguous. A new code has to be
 * added in both places, or the name lookup and the constants will disagree.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@Attribute2
public final class TypeCode extends EnumBase
{
    public static final int EMPTY = 0;
    public static final int OBJECT = 1;
    public static final int DB_NULL = 2;
    public static final int BOOLEAN = 3;
    public static final int CHAR = 4;
    public static final int SBYTE = 5;
    public static final int BYTE = 6;
    public static final int INT16 = 7;
    public static final int UINT16 = 8;
    public static final int INT32 = 9;
    public static final int UINT32 = 10;
    public static final int INT64 = 11;
    public static final int UINT64 = 12;
    public static final int SINGLE = 13;
    public static final int DOUBLE = 14;
    public static final int DECIMAL = 15;
    public static final int DATE_TIME = 16;
    public static final int STRING = 18;

    /**
     * No instances are made; the class carries only the constants and their registration.
     */
    private TypeCode()
    {
    }

    /**
     * Runs when the class is initialised and registers the name-to-value table with EnumBase, with
     * Integer as the underlying type.
     */
    static
    {
        register(new ConstantEnumBuilder(TypeCode.class, Integer.class)
        {
            {
                addConstant("Empty", 0L);
                addConstant("Object", 1L);
                addConstant("DBNull", 2L);
                addConstant("Boolean", 3L);
                addConstant("Char", 4L);
                addConstant("SByte", 5L);
                addConstant("Byte", 6L);
                addConstant("Int16", 7L);
                addConstant("UInt16", 8L);
                addConstant("Int32", 9L);
                addConstant("UInt32", 10L);
                addConstant("Int64", 11L);
                addConstant("UInt64", 12L);
                addConstant("Single", 13L);
                addConstant("Double", 14L);
                addConstant("Decimal", 15L);
                addConstant("DateTime", 16L);
                addConstant("String", 18L);
            }
        });
    }
}
