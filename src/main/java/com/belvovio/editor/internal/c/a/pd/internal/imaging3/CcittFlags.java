/*
 * Declares int bit flags for CCITT coding options and registers each with its name as a flags type
 * in EnumBase at class load. The bits 1, 2 and 4 can be ORed together, while UNKNOWN is -1, which
 * has every bit set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
public final class CcittFlags extends EnumBase
{
    /**
     * Unknown
     */
    public static final int UNKNOWN = -1;

    /**
     * 2-dimensional coding
     */
    public static final int ENCODING_2D = 0x1;

    /**
     * Data not compressed
     */
    public static final int UNCOMPRESSED = 0x2;

    /**
     * Fill to byte boundary
     */
    public static final int FILL_BITS = 0x4;

    static
    {
        EnumBase.register(new EnumBase.FlagsInfo(CcittFlags.class, Integer.class) {

            {
                addConstant("Unknown", -1L);
                addConstant("Encoding2D", 0x1L);
                addConstant("Uncompressed", 0x2L);
                addConstant("Fillbits", 0x4L);
            }
        });
    }

    /**
     * Private so the class serves only as a holder of constants.
     */
    private CcittFlags()
    {
    }
}
