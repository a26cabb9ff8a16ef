package com.belvovio.editor.internal.c.a.pd.internal.alignment;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ByteOrder2 extends EnumBase
{
    private static final class ByteOrderRegistrar extends ConstantEnumBuilder
    {
        ByteOrderRegistrar()
        {
            super(ByteOrder2.class, Integer.class);

            addConstant("BigEndian", ByteOrder2.BIG_ENDIAN);
            addConstant("LittleEndian", ByteOrder2.LITTLE_ENDIAN);
        }
    }

    /**
     * 0x4D4D is the ASCII pair "MM" and 0x4949 is "II" at the start of a TIFF file. Both bytes of
     * each mark are equal, so either mark reads the same in both byte orders.
     */
    public static final int BIG_ENDIAN = 0x4D4D;

    public static final int LITTLE_ENDIAN = 0x4949;

    /**
     * Initializes static members of the <see cref="ByteOrder2"/> class.
     */
    static
    {
        // Register enum
        register(new ByteOrderRegistrar());
    }

    /**
     * Prevents a default instance of the <see cref="ByteOrder2"/> class from being created.
     */
    private ByteOrder2()
    {
    }
}
