/*
 * Holds platform signature values as named long constants and registers each one with EnumBase
 * under a display name. The registration repeats the constant values, so any change must be made
 * in both places.
 */
package com.belvovio.editor.internal.c.a.pd.internal.icc3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class PlatformSignature extends EnumBase
{
    private PlatformSignature() { }

    public static final long macintosh = 0x4150504C;

    public static final long microsoft = 0x4D534654;

    public static final long solaris = 0x53554E57;

    public static final long sgi = 0x53474920;

    public static final long taligent = 0x54474E54;

    public static final long unknown = 0;

    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(PlatformSignature.class, Long.class)
        {
            {
                addValue("Macintosh", 0x4150504C);
                addValue("Microsoft", 0x4D534654);
                addValue("Solaris", 0x53554E57);
                addValue("SGI", 0x53474920);
                addValue("Taligent", 0x54474E54);
                addValue("Unknown", 0L);
            }
        });
    }
}
