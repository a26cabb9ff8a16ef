/*
 * Defines integer type tags as constants and registers the same names and values with the Enum
 * helper so they can be looked up by name.
 */
package com.belvovio.editor.internal.common.platform.runtime.internal.resources;

final class TypeCode extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int Null = 0;
    public static final int String = 1;
    public static final int Bool = 2;
    public static final int Char = 3;
    public static final int Byte = 4;
    public static final int SByte = 5;
    public static final int Int16 = 6;
    public static final int UInt16 = 7;
    public static final int Int32 = 8;
    public static final int UInt32 = 9;
    public static final int Int64 = 10;
    public static final int UInt64 = 11;
    public static final int Single = 12;
    public static final int Double = 13;
    public static final int Decimal = 14;
    public static final int DateTime = 15;
    public static final int TimeSpan = 16;
    /**
     * Values jump from 16 to 32 and then to 64, so 17 to 31 and 34 to 63 are not assigned to any
     * name.
     */
    public static final int ByteArray = 32;
    public static final int Stream = 33;
    public static final int FistCustom = 64;

    /**
     * Only the static constants are used; the private constructor stops any instance from being
     * created.
     */
    private TypeCode() {
    }

    static {
        // Registers each constant with Integer as the underlying type; the names and long values
        // here must be kept in step with the int fields above by hand, because nothing ties the
        // two lists together.
        register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(TypeCode.class, Integer.class) {
            {
                addConstant("Null", 0L);
                addConstant("String", 1L);
                addConstant("Bool", 2L);
                addConstant("Char", 3L);
                addConstant("Byte", 4L);
                addConstant("SByte", 5L);
                addConstant("Int16", 6L);
                addConstant("UInt16", 7L);
                addConstant("Int32", 8L);
                addConstant("UInt32", 9L);
                addConstant("Int64", 10L);
                addConstant("UInt64", 11L);
                addConstant("Single", 12L);
                addConstant("Double", 13L);
                addConstant("Decimal", 14L);
                addConstant("DateTime", 15L);
                addConstant("TimeSpan", 16L);
                addConstant("ByteArray", 32L);
                addConstant("Stream", 33L);
                addConstant("FistCustom", 64L);
            }
        });
    }
}
