/*
 * Declares int codes 0 to 8 for image kinds, with 0 meaning undetermined, and registers each code
 * with its name through EnumBase at class load.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ImageKind extends EnumBase
{
    // / Undetermined image type
    public static final int UNKNOWN = 0;
    // / Windows EMF type
    public static final int EMF = 1;
    // / Windows WMF type
    public static final int WMF = 2;
    // / PICT type
    public static final int PICT = 3;
    // / JPEG type
    public static final int JPEG = 4;
    // / PNG type
    public static final int PNG = 5;
    // / BMP type
    public static final int BMP = 6;
    // / GIF type
    public static final int GIF = 7;
    // / TIFF type
    public static final int TIFF = 8;

    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(ImageKind.class, Integer.class) {

            {
                // Each name is paired with the same value as its field, for example Bmp with 6.
                // When a kind is added, the field and this registration must both change, since
                // nothing links them.
                addConstant("Unknown", 0L);
                addConstant("Emf", 1L);
                addConstant("Wmf", 2L);
                addConstant("Pict", 3L);
                addConstant("Jpeg", 4L);
                addConstant("Png", 5L);
                addConstant("Bmp", 6L);
                addConstant("Gif", 7L);
                addConstant("Tiff", 8L);
            }
        });
    }

    private ImageKind()
    {
    }
}
