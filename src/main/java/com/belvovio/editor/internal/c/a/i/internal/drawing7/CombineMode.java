package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class CombineMode extends Enum
{
    /**
     * Specifies that the new region replaces the old region.
     */
    public static final byte replace = 0x00;
    /**
     * Specifies that the new region replaces the intersection of the old region with the new region.
     */
    public static final byte intersect = 0x01;
    /**
     * Specifies that a union of the old region and the new region replaces the old region.
     */
    public static final byte union = 0x02;
    /**
     * Specifies that the result of an XOR of the old region and the new region replaces the old region.
     */
    public static final byte xor = 0x03;
    /**
     * Specifies that the new region replaces the portion of the old region covered by the new region.
     */
    public static final byte exclude = 0x04;
    /**
     * Specifies that the old region is replaced with the portion of the new region that does not intersect with the
     * old region.
     */
    public static final byte complement = 0x05;


    static
    {
        // Registered with Byte as the underlying type, so the values 0 to 5 must fit in a byte.
        // Names and numbers must stay in step with the constants above, because each mode's
        // meaning is tied to its number.
        register(new SimpleEnum(CombineMode.class, Byte.class)
        {
            {
                addConstant("CombineModeReplace", 0);
                addConstant("CombineModeIntersect", 1);
                addConstant("CombineModeUnion", 2);
                addConstant("CombineModeXor", 3);
                addConstant("CombineModeExclude", 4);
                addConstant("CombineModeComplement", 5);
            }
        });
    }

    private CombineMode()
    {
    }
}
