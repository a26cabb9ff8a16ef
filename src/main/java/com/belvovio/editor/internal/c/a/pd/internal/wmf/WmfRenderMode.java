/*
 * Declares the WMF render modes as int constants 0 to 3, and registers them on class load so each
 * value maps to its name in the shared enum registry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class WmfRenderMode extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase
{
    private WmfRenderMode()
    {
    }

    public static final int wmfRecordsOnly = 0;

    public static final int embeddedEmfOnly = 1;

    public static final int both = 2;

    public static final int auto = 3;

    /**
     * Registration runs once, when the class initializes, before any lookup by name can find these
     * constants.
     */
    static
    {
        EnumBase.register(new WmfRenderModeInfo());
    }

    private static final class WmfRenderModeInfo extends ConstantEnumBuilder
    {
        WmfRenderModeInfo()
        {
            super(com.belvovio.editor.internal.c.a.pd.internal.wmf.WmfRenderMode.class, Integer.class);
            addConstant("WmfRecordsOnly", 0L);
            addConstant("EmbeddedEmfOnly", 1L);
            addConstant("Both", 2L);
            addConstant("Auto", 3L);
        }
    }
}
