package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

/**
 * Specifies the style of a line.
 */
public final class DashStyle extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    /**
     * Specifies a solid line.
     */
    public final static int Solid = 0;

    /**
     * Specifies a line consisting of dashes.
     */
    public final static int Dash = 1;

    /**
     * Specifies a line consisting of dots.
     */
    public final static int Dot = 2;

    /**
     * Specifies a line consisting of a repeating pattern of dash-dot.
     */
    public final static int DashDot = 3;

    /**
     * Specifies a line consisting of a repeating pattern of dash-dot-dot.
     */
    public final static int DashDotDot = 4;

    /**
     * Specifies a user-defined pattern of dashes and gaps.
     */
    public final static int Custom = 5;

    static
    {
        // This registers all six styles by name. Custom is 5, after the built-in patterns 0 to 4.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(DashStyle.class, Integer.class)
                {
                    {
                        addConstant("Solid", Solid);
                        addConstant("Dash", Dash);
                        addConstant("Dot", Dot);
                        addConstant("DashDot", DashDot);
                        addConstant("DashDotDot", DashDotDot);
                        addConstant("Custom", Custom);
                    }
                });
    }
}
