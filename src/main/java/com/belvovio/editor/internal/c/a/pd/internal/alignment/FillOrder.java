package com.belvovio.editor.internal.c.a.pd.internal.alignment;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FillOrder extends EnumBase
{
    private static final class FillOrderRegistrar extends ConstantEnumBuilder
    {
        FillOrderRegistrar()
        {
            super(FillOrder.class, Integer.class);

            addConstant("Msb2Lsb", FillOrder.MSB2LSB);
            addConstant("Lsb2Msb", FillOrder.LSB2MSB);
        }
    }

    /**
     * For 1-bit pixels 1,0,0,0,0,0,0,0, MSB2LSB packs the byte as 0x80 and LSB2MSB as 0x01.
     * MSB2LSB is the TIFF default.
     */
    public static final int MSB2LSB = 1;

    public static final int LSB2MSB = 2;

    /**
     * Initializes static members of the <see cref="FillOrder"/> class.
     */
    static
    {
        // Register enum
        register(new FillOrderRegistrar());
    }

    /**
     * Prevents a default instance of the <see cref="FillOrder"/> class from being created.
     */
    private FillOrder()
    {
    }
}
