package com.belvovio.editor.internal.c.a.i.magicwand;

/**
 Determines how to trace region bounds from given starting point

*/
public final class FloodFillDirectionalMode extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    /**
     Process region by walking from point in 4 directions (left, top, right, bottom)

*/
    public static final int FourDirectional = 0;

    /**
     Process region by walking from point in 8 directions
    (left, top, right, bottom and diagonal ones)
    
*/
    public static final int EightDirectional = 1;

    /**
     * Registering here maps the names FourDirectional and EightDirectional to 0 and 1 when the
     * class is initialized.
     */
    static
    {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new FloodFillDirectionalModeRegistrar());
    }

    private static final class FloodFillDirectionalModeRegistrar extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum
    {
        FloodFillDirectionalModeRegistrar()
        {
            // Names and values must stay in step with the public constants.
            super(FloodFillDirectionalMode.class, Integer.class);
                    addConstant("FourDirectional", 0L);
                    addConstant("EightDirectional", 1L);                
        }
    }
    /**
     * Not instantiable; only the int constants are used.
     */
    private FloodFillDirectionalMode()
    {
    }
}
