/*
 * Integer constants for five text alignment modes, registered with EnumBase under their names; the
 * private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// Text alignment values.
public final class TextAlignment extends EnumBase {
    public static final int Center = 0;
    public static final int Inset = 1;
    public static final int Outset = 2;
    public static final int Left = 3;
    public static final int Right = 4;

    static {
        // Runs once when the class is initialized; because the constants are compile-time
        // constants, reading them alone does not initialize the class or trigger this
        // registration.
        EnumBase.register(new EnumBase.EnumRegistration(TextAlignment.class, Integer.class) {{
            addValue("Center", TextAlignment.Center);
            addValue("Inset", TextAlignment.Inset);
            addValue("Outset", TextAlignment.Outset);
            addValue("Left", TextAlignment.Left);
            addValue("Right", TextAlignment.Right);
        }});
    }

    private TextAlignment() {
    }
}
