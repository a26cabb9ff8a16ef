package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

/// 
/// Specifies the types of images that have separate color-adjustment settings.
/// 
public final class ColorMapType extends com.belvovio.editor.internal.c.a.ms.System.Enum
{

    /**
     Specifies a color map for the default color-adjustment settings.
     */
    public final static int Default = 0;
    
    /**
     Specifies a color map for color-adjustment setting that affect brushes.
     */
    public final static int Brush = 1;

    static {
        // Registered names and values must match the two fields for Enum lookups to agree with
        // them.
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(ColorMapType.class, Integer.class) {
            {
                addConstant("Default", 0l);
                addConstant("Brush", 1l);
            }
        });
    }
}
