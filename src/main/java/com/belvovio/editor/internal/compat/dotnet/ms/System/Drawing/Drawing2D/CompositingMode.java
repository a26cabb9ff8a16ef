package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

/**
 * Specifies how the source colors are combined with the background colors.
 */
public final class CompositingMode extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    /**
     * Specifies that when a color is rendered, it is blended with the background color. The blend is determined by the alpha component of the color being rendered.
     */
    public final static int SourceOver = 0;

    /**
     * Specifies that when a color is rendered, it overwrites the background color.
     */
    public final static int SourceCopy = 1;

    static
    {
        // This registers both constants with the Enum registry by name. GraphicsState resets
        // graphics to SourceOver.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(CompositingMode.class, Integer.class)
                {
                    {
                        addConstant("SourceOver", SourceOver);
                        addConstant("SourceCopy", SourceCopy);
                    }
                });
    }
}
