package com.belvovio.editor.internal.c.a.i.internal.cmxreader;

/**
 * Precision of the numeric values in a CMX stream.
 */ 
public final class Precision extends com.belvovio.editor.internal.c.a.i.system.Enum
{
    /**
     * Unknown precision.
     */ 
    public static final int UNKNOWN = 0;
    /**
     * 16-bit precision.
     */ 
    public static final int PRECISION_16_BIT = 1;
    /**
     * 32-bit precision.
     */ 
    public static final int PRECISION_32_BIT = 2;
    
    /**
     * Registration runs when the class is first loaded, so the names below reach the Enum registry
     * only after that.
     */
    static
    {
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new PrecisionEnumDefinition());
    }
    
    private Precision()
    {
    }

    /**
     * Defines type-aware enum for `Precision` enum
     */ 
    private static final class PrecisionEnumDefinition extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
    {
        /**
         * Creates and register enum type
         */ 
        PrecisionEnumDefinition()
        {
            super(Precision.class, Integer.class);
            // Registered names map to the int constants that the readers compare against
            // getPrecision().
            addConstant("Unknown", UNKNOWN);
            addConstant("Precision16Bit", PRECISION_16_BIT);
            addConstant("Precision32Bit", PRECISION_32_BIT);
        }
    }
}
