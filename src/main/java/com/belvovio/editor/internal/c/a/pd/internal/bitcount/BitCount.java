/*
 * Defines fixed short values named BIT_COUNT_0 to BIT_COUNT_6 and registers each name with its
 * value in EnumBase when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.bitcount;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class BitCount extends EnumBase
{
    private BitCount()
    {
    }

    public static final short BIT_COUNT_0 = 0;

    public static final short BIT_COUNT_1 = 1;

    /**
     * The values are not consecutive: after 0 and 1 they run 4, 8, 16, 24, 32.
     */
    public static final short BIT_COUNT_2 = 4;

    public static final short BIT_COUNT_3 = 8;

    public static final short BIT_COUNT_4 = 16;

    public static final short BIT_COUNT_5 = 24;

    public static final short BIT_COUNT_6 = 32;

    /**
     * Registration runs once, on class initialization, so the name table exists before any lookup
     * through EnumBase.
     */
    static
    {
        register(new BitCountRegistrar());
    }

    private static final class BitCountRegistrar extends ConstantEnumBuilder
    {
        BitCountRegistrar()
        {
            // Each name and value here must match its field above; changing a constant means
            // changing both places.
            super(BitCount.class, Short.class);
            addConstant("BIT_COUNT_0", 0L);
            addConstant("BIT_COUNT_1", 1L);
            addConstant("BIT_COUNT_2", 4L);
            addConstant("BIT_COUNT_3", 8L);
            addConstant("BIT_COUNT_4", 16L);
            addConstant("BIT_COUNT_5", 24L);
            addConstant("BIT_COUNT_6", 32L);
        }
    }
}
