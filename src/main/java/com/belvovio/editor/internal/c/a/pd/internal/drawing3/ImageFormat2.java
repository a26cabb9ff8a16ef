/*
 * Lists image formats as long bit flags and registers them with EnumBase as a flags type when the
 * class loads, so values can be combined with bitwise OR; for example Png | Jpeg is 0x18.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/**
 * Specifies format of the image.
 */
@EnumMarker
public final class ImageFormat2 extends EnumBase
{
    /**
     * Zero sets no bit, so it cannot be told apart inside another flag value.
     */
    public static final long Undefined = 0x00L;
    public static final long Custom = 0x01L;
    public static final long Bmp = 0x02L;
    public static final long Gif = 0x04L;
    public static final long Jpeg = 0x08L;
    public static final long Png = 0x10L;
    public static final long Tiff = 0x20L;
    public static final long Psd = 0x40L;
    /**
     * Bits 0x80 and 0x100 are skipped; each later constant still takes a single bit of its own.
     */
    public static final long Jpeg2000 = 0x200L;
    public static final long Djvu = 0x400L;
    public static final long Webp = 0x800L;
    public static final long Emf = 0x1000L;
    public static final long Dicom = 0x2000L;
    public static final long Svg = 0x4000L;
    public static final long Wmf = 0x8000L;
    public static final long Dng = 0x10000L;
    public static final long Odg = 0x20000L;
    public static final long Eps = 0x40000L;
    public static final long Cdr = 0x80000L;
    public static final long Cmx = 0x100000L;
    public static final long Otg = 0x200000L;
    public static final long Html5Canvas = 0x400000L;
    public static final long Apng = 0x800000L;
    public static final long Tga = 0x1000000L;
    public static final long Dxf = 0x2000000L;

    private static final class ImageFormatDescriptor extends EnumBase.FlagsInfo
    {
        ImageFormatDescriptor()
        {
            // Long.class matches the long constants; each addConstant pairs a name with its value,
            // and Eps is added out of numeric order.
            super(ImageFormat2.class, Long.class);

            addConstant("Undefined", Undefined);
            addConstant("Custom", Custom);
            addConstant("Bmp", Bmp);
            addConstant("Gif", Gif);
            addConstant("Jpeg", Jpeg);
            addConstant("Png", Png);
            addConstant("Tiff", Tiff);
            addConstant("Psd", Psd);
            addConstant("Jpeg2000", Jpeg2000);
            addConstant("Djvu", Djvu);
            addConstant("Webp", Webp);
            addConstant("Emf", Emf);
            addConstant("Dicom", Dicom);
            addConstant("Svg", Svg);
            addConstant("Wmf", Wmf);
            addConstant("Dng", Dng);
            addConstant("Odg", Odg);
            addConstant("Cdr", Cdr);
            addConstant("Cmx", Cmx);
            addConstant("Otg", Otg);
            addConstant("Html5Canvas", Html5Canvas);
            addConstant("Eps", Eps);
            addConstant("Apng", Apng);
            addConstant("Tga", Tga);
            addConstant("Dxf", Dxf);
        }
    }

    static
    {
        // Registration runs in the static initializer, once, when the class is first initialized.
        EnumBase.register(new ImageFormatDescriptor());
    }

    /**
     * Private so the class is never instantiated; only its constants are used.
     */
    private ImageFormat2()
    {
    }
}
