/*
 * Defines three integer constants for where a color comes from: foreground, background or a user
 * color. When the class loads, a static initializer registers each one with its display name
 * through a ConstantEnumBuilder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ColorSource extends EnumBase
{
    static
    {
        register(new ColorSourceDefinition());
    }

    /**
     * Private, so the class serves only as a holder of constants.
     */
    private ColorSource()
    {
    }

    public static final int FOREGROUND = 0;

    public static final int BACKGROUND = 1;

    public static final int USER_COLOR = 2;

    private static final class ColorSourceDefinition extends ConstantEnumBuilder
    {
        ColorSourceDefinition()
        {
            super(ColorSource.class, Integer.class);

            addConstant("Foreground", FOREGROUND); //$NON-NLS-1$
            addConstant("Background", BACKGROUND); //$NON-NLS-1$
            addConstant("UserColor", USER_COLOR); //$NON-NLS-1$
        }
    }
}
