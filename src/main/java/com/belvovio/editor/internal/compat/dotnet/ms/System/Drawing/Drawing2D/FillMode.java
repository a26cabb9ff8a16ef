package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

/**
 * Specifies how the interior of a closed path is filled.
 */
public final class FillMode extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    /**
     * Specifies the alternate fill mode.
     */
    public final static int Alternate = 0;

    /**
     * Specifies the winding fill mode.
     */
    public final static int Winding = 1;

    static
    {
        // This registers both fill modes by name with the Enum registry.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(FillMode.class, Integer.class)
                {
                    {
                        addConstant("Alternate", Alternate);
                        addConstant("Winding", Winding);
                    }
                });
    }
}
