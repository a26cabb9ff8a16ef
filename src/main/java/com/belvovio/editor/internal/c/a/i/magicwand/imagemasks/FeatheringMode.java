/*
 * Integer codes for three feathering modes, None 0, MathematicallyCorrect 1 and Adjusted 2,
 * registered by name with the shared Enum registry when the class initializes.
 */
package com.belvovio.editor.internal.c.a.i.magicwand.imagemasks;

/**
 Determines the mathematical model used for applying the alpha channel
*/
public final class FeatheringMode extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    /**
     No feathering applied.
    
*/
    public static final int None = 0;

    /**
     Mathematically correct feathering.
    
*/
    public static final int MathematicallyCorrect = 1;

    /**
     Adjusted feathering.
    
*/
    public static final int Adjusted = 2;

    static
    {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new FeatheringModeRegistrar());
    }

    private static final class FeatheringModeRegistrar extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum
    {
        FeatheringModeRegistrar()
        {
            // Integer.class is the underlying type, and the names and values added below must stay
            // in step with the public constants.
            super(FeatheringMode.class, Integer.class);
                    addConstant("None", 0L);
                    addConstant("MathematicallyCorrect", 1L);
                    addConstant("Adjusted", 2L);                
        }
    }
    private FeatheringMode()
    {
    }
}
