package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class CompositingMode extends Enum
{
    /**
     * Specifies that when a color is rendered, it is blended with the background color. The blend is determined by the
     * alpha component of the color being rendered.
     */
    public static final byte sourceOver = 0x00;
    /**
     * Specifies that when a color is rendered, it overwrites the background color.
     */
    public static final byte sourceCopy = 0x01;


    static
    {
        // Only two modes exist: 0 blends by alpha and 1 overwrites. The registered values must
        // match these byte constants.
        register(new SimpleEnum(CompositingMode.class, Byte.class)
        {
            {
                addConstant("CompositingModeSourceOver", 0);
                addConstant("CompositingModeSourceCopy", 1);
            }
        });
    }

    private CompositingMode()
    {
    }
}
