package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

/// 
/// Specifies how to affect the matrix when adjusting non-gray colors.
/// 
public final class ColorMatrixFlag extends com.belvovio.editor.internal.c.a.ms.System.Enum
{

    /**
     The entire matrix is to be used to adjust colors.
     */
    public final static int Default = 0;
    
    /**
     Non-gray colors are not changed by the matrix.
     */
    public final static int SkipGrays = 1;
    
    /**
     Non-gray colors are adjusted by average gray color.
     */
    public final static int AltGrays = 2;

    static {
        // Values 0 to 2 are registered under the same names as the fields.
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(ColorMatrixFlag.class, Integer.class) {
            {
                addConstant("Default", 0l);
                addConstant("SkipGrays", 1l);
                addConstant("AltGrays", 2l);
            }
        });
    }
}
