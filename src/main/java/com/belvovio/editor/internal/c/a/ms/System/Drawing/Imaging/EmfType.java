package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

/// 
/// Specifies the type of an enhanced metafile.
/// 
public final class EmfType extends com.belvovio.editor.internal.c.a.ms.System.Enum
{

    /**
     The metafile contains only GDI records.
     */
    public final static int EmfOnly = 3;
    
    /**
     The metafile contains both GDI and GDI+ records.
     */
    public final static int EmfPlusDual = 5;
    
    /**
     The metafile contains only GDI+ records.
     */
    public final static int EmfPlusOnly = 4;

    static {
        // Values start at 3 and are not in declaration order (EmfPlusOnly 4, EmfPlusDual 5). Each
        // registered value must match its field.
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(EmfType.class, Integer.class) {
            {
                addConstant("EmfOnly", 3l);
                addConstant("EmfPlusDual", 5l);
                addConstant("EmfPlusOnly", 4l);
            }
        });
    }
}
