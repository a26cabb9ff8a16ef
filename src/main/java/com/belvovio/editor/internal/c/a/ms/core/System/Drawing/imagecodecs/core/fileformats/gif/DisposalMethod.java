/*
 * Defines the GIF frame disposal method codes as int constants 0 to 4 and registers the same
 * name-value pairs with Enum.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class DisposalMethod extends Enum
{
    public static final int None = 0;

    public static final int Preserve = 1;

    public static final int Restore = 2;

    public static final int Previuos = 3;

    public static final int Undefined = 4;

    static
    {
        Enum.register(new Enum.SimpleEnum(DisposalMethod.class, Integer.class)
        {
            {
                addConstant("None", 0L);
                addConstant("Preserve", 1L);
                addConstant("Restore", 2L);
                addConstant("Previuos", 3L);
                addConstant("Undefined", 4L);
            }
        });
    }

    /**
     * Private, so the class only carries constants and is never instantiated.
     */
    private DisposalMethod()
    {
    }
}
