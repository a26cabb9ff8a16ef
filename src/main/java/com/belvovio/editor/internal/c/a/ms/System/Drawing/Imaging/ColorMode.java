package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

/// 
/// Contains an enumeration that specifies how the A, R, G, and B components of a pixel are stored in memory.
/// 
public final class ColorMode extends com.belvovio.editor.internal.c.a.ms.System.Enum
{

    /**
     A, R, G, and B components each have 8 bits (one byte) of data.
     */
    public final static int Argb32Mode = 0;
    
    /**
     R, G, and B components each have 16 bits of data, and the A component has 8 bits of data.
     */
    public final static int Argb64Mode = 1;

    static {
        // Values 0 and 1 are registered under the same names as the fields.
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(ColorMode.class, Integer.class) {
            {
                addConstant("Argb32Mode", 0l);
                addConstant("Argb64Mode", 1l);
            }
        });
    }
}
