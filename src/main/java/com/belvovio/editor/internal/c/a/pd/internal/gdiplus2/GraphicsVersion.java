package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Reflects the version of GDI+ for the drawing canvas.
 */
public final class GraphicsVersion extends EnumBase
{

    /**
     * The GDI+ version is 1.0.
     */
    public static final int GraphicsVersion1 = 1;
    /**
     * The GDI+ version is 1.1.
     */
    public static final int GraphicsVersion1_1 = 2;

    /**
     * Never instantiated; the class only carries int constants.
     */
    private GraphicsVersion()
    {
    }

    // register the enum
    static
    {
        // Runs once at class initialization. Reading a constant field alone does not trigger it,
        // because those fields are compile-time constants.
        register(new GraphicsVersionConstants());
    }

    // enum descriptor class
    private static final class GraphicsVersionConstants extends ConstantEnumBuilder
    {
        GraphicsVersionConstants()
        {
            super(GraphicsVersion.class, Integer.class);
            addConstant("GraphicsVersion1", 1);
            addConstant("GraphicsVersion1_1", 2);
        }
    }
}
