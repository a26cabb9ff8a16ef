package com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging;

/// 
/// Specifies the categories of bitmaps and metafiles that can have separate color-adjustment settings.
/// 
public final class ColorAdjustType extends com.belvovio.editor.internal.c.a.ms.System.Enum{

    /**
     Color-adjustment settings apply to all categories that do not have their own color-adjustment settings.
     */
    public static final int Default = 0;
    
    /**
     Color-adjustment settings apply to bitmaps.
     */
    public static final int Bitmap = 1;
    
    /**
     Color-adjustment settings apply to brushes (used for fills).
     */
    public static final int Brush = 2;
    
    /**
     Color-adjustment settings apply to pens (used for lines and outlines).
     */
    public static final int Pen = 3;
    
    /**
     Color-adjustment settings apply to text.
     */
    public static final int Text = 4;
    
    /**
     Indicates the number of adjustment types. The <see cref="System.Drawing.Imaging.ColorAdjustType.Count"/> member does not
     represent a category and cannot be used in the <see cref="System.Drawing.Imaging.ImageAttributes.SetColorMatrix"/> method.
     */
    public static final int Count = 5;
    
    /**
     Color-adjustment settings apply to any category that does not have its own color-adjustment settings.
     */
    public static final int Any = 6;

    static {
        // Count (5) equals the number of categories 0 to 4, and Any (6) sits above it. The
        // registry maps each name to the same value as its field.
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(ColorAdjustType.class, Integer.class) {
            {
                addConstant("Default", 0l);
                addConstant("Bitmap", 1l);
                addConstant("Brush", 2l);
                addConstant("Pen", 3l);
                addConstant("Text", 4l);
                addConstant("Count", 5l);
                addConstant("Any", 6l);
            }
        });
    }
}
