package com.belvovio.editor.internal.c.a.pd.internal.alignment;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FieldType extends EnumBase
{
    private static final class FieldTypeRegistrar extends ConstantEnumBuilder
    {
        FieldTypeRegistrar()
        {
            super(FieldType.class, Integer.class);

            // Codes 1 to 12 are the TIFF 6.0 field types. Sizes in bytes are 1 for BYTE, ASCII,
            // SBYTE and UNDEFINED; 2 for SHORT and SSHORT; 4 for LONG, SLONG, FLOAT and IFD; and 8
            // for RATIONAL, SRATIONAL and DOUBLE.
            addConstant("Byte", FieldType.BYTE);
            addConstant("Ascii", FieldType.ASCII);
            addConstant("Short", FieldType.SHORT);
            addConstant("Long", FieldType.LONG);
            // Stored as two 32-bit values, numerator then denominator. For example, 72 dpi is
            // stored as 72/1.
            addConstant("Rational", FieldType.RATIONAL);
            addConstant("Sbyte", FieldType.SBYTE);
            addConstant("Undefined", FieldType.UNDEFINED);
            addConstant("Sshort", FieldType.SSHORT);
            addConstant("Slong", FieldType.SLONG);
            addConstant("Srational", FieldType.SRATIONAL);
            addConstant("Float", FieldType.FLOAT);
            addConstant("Double", FieldType.DOUBLE);
            // A 4-byte offset to another directory.
            addConstant("Ifd", FieldType.IFD);
        }
    }

    /**
     * 8-bit unsigned integer
     */
    public static final int BYTE = 0x0001;

    /**
     * 8-bit bytes with last byte null
     */
    public static final int ASCII = 0x0002;

    /**
     * 16-bit unsigned integer
     */
    public static final int SHORT = 0x0003;

    /**
     * 32-bit unsigned integer
     */
    public static final int LONG = 0x0004;

    /**
     * 64-bit unsigned fraction
     */
    public static final int RATIONAL = 0x0005;

    /**
     * 8-bit signed integer
     */
    public static final int SBYTE = 0x0006;

    /**
     * 8-bit untyped data
     */
    public static final int UNDEFINED = 0x0007;

    /**
     * 16-bit signed integer
     */
    public static final int SSHORT = 0x0008;

    /**
     * 32-bit signed integer
     */
    public static final int SLONG = 0x0009;

    /**
     * 64-bit signed fraction
     */
    public static final int SRATIONAL = 0x000A;

    /**
     * 32-bit IEEE floating point
     */
    public static final int FLOAT = 0x000B;

    /**
     * 64-bit IEEE floating point
     */
    public static final int DOUBLE = 0x000C;

    /**
     * 32-bit unsigned integer (offset)
     */
    public static final int IFD = 0x000D;

    static
    {
        // Register enum
        register(new FieldTypeRegistrar());
    }

    /**
     * Prevents a default instance of the <see cref="FieldType"/> class from being created.
     */
    private FieldType()
    {
    }
}
