package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

/**
 * Values are distinct powers of two, so formats can be combined with bitwise OR. Undefined (0)
 * means no format.
 */
@Flags
public final class ImageFormat2 extends com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase
{
    static
    {
        // The registered names and values must match the constants below.
        EnumBase.register(new EnumBase.EnumRegistration(ImageFormat2.class, Long.class)
        {
            {
                addConstant("Undefined", 0L);
                addConstant("Custom", 1L);
                addConstant("Bmp", 2L);
                addConstant("Gif", 4L);
                addConstant("Jpeg", 8L);
                addConstant("Png", 16L);
                addConstant("Tiff", 32L);
                addConstant("Psd", 64L);
                addConstant("Dxf", 128L);
                addConstant("Dwg", 256L);
            }
        });
    }

    // Unknown format.
    public static final long UNDEFINED = 0;
    // Custom image format.
    public static final long CUSTOM = 1;
    // Bmp image format.
    public static final long BMP = 2;
    // Gif image format.
    public static final long GIF = 4;
    // Jpeg image format.
    public static final long JPEG = 8;
    // Png image format.
    public static final long PNG = 16;
    // Tiff image format.
    public static final long TIFF = 32;
    // Psd image format.
    public static final long PSD = 64;
    // Dxf image format.
    public static final long DXF = 128;
    // Dwg image format.
    public static final long DWG = 256;

    /**
     * Never instantiated; only the constants are used.
     */
    private ImageFormat2()
    {
    }
}
