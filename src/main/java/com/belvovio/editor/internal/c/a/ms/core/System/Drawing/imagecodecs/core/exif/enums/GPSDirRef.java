/*
 * Defines three int codes, T at 84, M at 77 and Unknown at 0, and registers them with a
 * SimpleEnum.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exif.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class GPSDirRef extends Enum
{
    /**
     * "T"
     */
    public static final int T = 84;

    /**
     * "M"
     */
    public static final int M = 77;

    /**
     * Unknown value
     */
    public static final int Unknown = 0;

    static
    {
        register(new SimpleEnum(GPSDirRef.class, Integer.class)
        {
            {
                // 84 and 77 are the character codes of the letters T and M; the registration order
                // is T, M, Unknown, not numeric order.
                addConstant("T", 84L);
                addConstant("M", 77L);
                addConstant("Unknown", 0L);
            }
        });
    }

    private GPSDirRef()
    {
    }
}
