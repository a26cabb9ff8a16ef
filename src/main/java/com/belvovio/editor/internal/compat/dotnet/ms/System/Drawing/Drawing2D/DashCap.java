package com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D;

/**
 * Specifies the cap style used at the ends of the dashes in a dashed line.
 */
public final class DashCap extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    /**
     * Specifies a square cap that squares off both ends of each dash.
     */
    public final static int Flat = 0;

    /**
     * Specifies a round cap that rounds both ends of each dash.
     */
    public final static int Round = 2;

    /**
     * Specifies a triangular cap that points both ends of each dash.
     */
    public final static int Triangle = 3;

    static
    {
        // This registers the constants by name. The values skip 1, so code must not treat them as
        // contiguous indexes.
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(DashCap.class, Integer.class)
                {
                    {
                        addConstant("Flat", Flat);
                        addConstant("Round", Round);
                        addConstant("Triangle", Triangle);
                    }
                });
    }
}
