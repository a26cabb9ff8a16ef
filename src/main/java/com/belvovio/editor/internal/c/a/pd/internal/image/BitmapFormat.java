/*
 * An enum-style set of bitmap output formats held as int constants. Each constant is registered by
 * name with EnumBase in the static block when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.image;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class BitmapFormat extends EnumBase {
    public static final int Bitmap1BitNonTransparent = 0;
    public static final int Bitmap8BitGrayNonTransparent = 1;
    public static final int Bitmap24BitRGBNonTransparent = 2;
    public static final int Bitmap1BitTransparent = 3;
    public static final int Bitmap32BitRGBTransparent = 4;

    /**
     * Private so the class holds only constants and is never instantiated.
     */
    private BitmapFormat() {
    }

    static {
        // Each name matches its constant's field name. A new constant also needs an addValue line
        // here, or it is not registered.
        register(new EnumBase.EnumRegistration(BitmapFormat.class, Integer.class) {
            {
                addValue("Bitmap1BitNonTransparent", BitmapFormat.Bitmap1BitNonTransparent);
                addValue("Bitmap8BitGrayNonTransparent", BitmapFormat.Bitmap8BitGrayNonTransparent);
                addValue("Bitmap24BitRGBNonTransparent", BitmapFormat.Bitmap24BitRGBNonTransparent);
                addValue("Bitmap1BitTransparent", BitmapFormat.Bitmap1BitTransparent);
                addValue("Bitmap32BitRGBTransparent", BitmapFormat.Bitmap32BitRGBTransparent);
            }
        });
    }
}
