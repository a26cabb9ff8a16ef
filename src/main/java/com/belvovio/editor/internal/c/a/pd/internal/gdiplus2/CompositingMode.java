package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies how the source colors are combined with the background colors.
 */
public final class CompositingMode extends EnumBase
{
    /**
     * Specifies that when a color is rendered, it is blended with the
     * background color. The blend is determined by the alpha component of the
     * color being rendered.
     */
    public static final byte compositingModeSourceOver = 0;

    /**
     * Specifies that when a color is rendered, it overwrites the background
     * color.
     */
    public static final byte compositingModeSourceCopy = 1;

    private CompositingMode()
    {
    }

    static
    {
        EnumBase.register(new CompositingModeInfo());
    }

    private static final class CompositingModeInfo extends EnumBase.ConstantEnumBuilder
    {
        CompositingModeInfo()
        {
            // Byte.class matches the byte fields.
            super(CompositingMode.class, Byte.class);

            // Source over, 0, blends by the source alpha, while source copy, 1, overwrites the
            // background. Values must match the fields.
            addConstant("CompositingModeSourceOver", 0L);
            addConstant("CompositingModeSourceCopy", 1L);
        }
    }
}
