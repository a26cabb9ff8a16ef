/*
 * Declares the package-private integer constants that tell a default custom line cap apart from an
 * adjustable arrow cap.
 */
package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

/*package-private*/final class CustomLineCapType extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    public final static int Default = 0;
    public final static int AdjustableArrowCap = 1;

    static
    {
        // Registers both constants under their names, so the Enum helper can map between names and
        // values.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(CustomLineCapType.class, Integer.class)
        {
            {
                addConstant("Default", Default);
                addConstant("AdjustableArrowCap", AdjustableArrowCap);
            }
        });
    }
}
