/*
 * Lists bits-per-pixel values as short constants and, from its static block, registers the same
 * names and values with the Enum registry. The names run BIT_COUNT_0 to BIT_COUNT_6 in order and
 * differ from their values, so BIT_COUNT_2 is 4 and BIT_COUNT_6 is 32.
 */
package com.belvovio.editor.internal.c.a.i.apsbuilder.dib;

/**
 * Represenatation of count of bits per pixel
 
*/
public final class DibBitCount extends com.belvovio.editor.internal.c.a.i.system.Enum
{
    private DibBitCount()
    {
    }
    
    /**
     Undefined
    */
    public static final short BIT_COUNT_0 = 0;
    
    /**
     Bit count is 1
    */
    public static final short BIT_COUNT_1 = 1;
    
    /**
     Bit count is 4
    */
    public static final short BIT_COUNT_2 = 4;
    
    /**
     Bit count is 8
    */
    public static final short BIT_COUNT_3 = 8;
    
    /**
     Bit count is 16
    */
    public static final short BIT_COUNT_4 = 16;
    
    /**
     Bit count is 24
    */
    public static final short BIT_COUNT_5 = 24;
    
    /**
     Bit count is 32
    */
    public static final short BIT_COUNT_6 = 32;
    
    static
    {
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new DibBitCountValues());
    }
    
    private static final class DibBitCountValues extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
    {
        DibBitCountValues()
        {
            // Short.class matches the declared short constants, while addConstant below takes each
            // value as a long.
            super(DibBitCount.class, Short.class);
            
            addConstant("BIT_COUNT_0", 0L);
            addConstant("BIT_COUNT_1", 1L);
            // This name maps to 4, not 2; keep it equal to the constant above.
            addConstant("BIT_COUNT_2", 4L);
            addConstant("BIT_COUNT_3", 8L);
            addConstant("BIT_COUNT_4", 16L);
            addConstant("BIT_COUNT_5", 24L);
            addConstant("BIT_COUNT_6", 32L);
        }
    }
}
