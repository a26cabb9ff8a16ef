package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Mode used to combine colors in a metafile.
*/

final class BinaryRasterOp extends Enum
{
    private BinaryRasterOp()
    {
    }

    static
    {
        Enum.register(new Constants());
    }

    /**
     The combined colors have a one bit in each position in which they both had a one bit.
    */
    public static final int AND = 1;

    /**
     The combined colors have a one bit in each position in which either had a one bit.
    */
    public static final int OR = 2;

    /**
     The combined colors have a one bit in each position in which they had different bits.
    */
    public static final int XOR = 3;

    /**
     The combined colors have a one bit in each position in which the first color had a one bit and the second a zero bit.
    */
    public static final int DIFF = 4;

    /**
     The combined colors copy bits from the first color.
    */
    public static final int COPY = 5;

    /**
     * The values 1 to 5 are plain codes, not bit masks, even though the names are Boolean
     * operators. ORing them gives wrong results: AND | OR = 3, which is XOR.
     */
    private static final class Constants extends Enum.SimpleEnum
    {
        Constants()
        {
            super(BinaryRasterOp.class, Integer.class);
                    this.addConstant("And", 1L);
                    this.addConstant("Or", 2L);
                    this.addConstant("Xor", 3L);
                    this.addConstant("Diff", 4L);
                    this.addConstant("Copy", 5L);
        }
    }
}
