/*
 * Holds the two transparency modes as int constants, 1 for transparent and 2 for opaque, and
 * registers their names when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class TransparencyMode extends EnumBase
{
    public static final int transparent = 1; // 0x1
    public static final int opaque = 2; // 0x2

    static
    {
        register(new TransparencyModeRegistration());
    }

    private TransparencyMode()
    {
    }

    private final static class TransparencyModeRegistration
            extends EnumBase.ConstantEnumBuilder
    {
        /**
         * Each name is registered with the same number as its int constant, so the names and
         * values match.
         */
        TransparencyModeRegistration()
        {
            super(TransparencyMode.class, Integer.class);
            this.addConstant("Transparent", 1L);
            this.addConstant("Opaque", 2L);
        }
    }
}
