package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Types of the blip from OfficeArtBlipType enumeration.
 */
public final class BlipType extends EnumBase {

    // An error occurred during loading or rendering.
    public static final int ERROR = 0;

    // Unknown.
    public static final int UNKNOWN = 1;

    // Enhanced Metafile.
    public static final int EMF = 2;

    // Windows Metafile.
    public static final int WMF = 3;

    // Macintosh PICT.
    public static final int PICT = 4;

    // JPEG; either JFIF or JPEG/JFIF interchange (JIF) format
    public static final int JPEG = 5;

    // PNG format
    public static final int PNG = 6;

    // BMP format
    public static final int DIB = 7;

    // TIFF format
    public static final int TIFF = 17;

    // a CMYK JPEG
    public static final int CMYKJPEG = 18;

    static {
        // Values 8 to 16 are not registered; TIFF is 17 and CMYK JPEG is 18. The string names are
        // the registered text forms of these values.
        EnumBase.register(new EnumRegistration(BlipType.class, Integer.class) {
                {
                    this.add("MsoblipError", ERROR);
                    this.add("MsoblipUnknown", UNKNOWN);
                    this.add("MsoblipEmf", EMF);
                    this.add("MsoblipWmf", WMF);
                    this.add("MsoblipPict", PICT);
                    this.add("MsoblipJpeg", JPEG);
                    this.add("MsoblipPng", PNG);
                    this.add("MsoblipDib", DIB);
                    this.add("MsoblipTiff", TIFF);
                    this.add("MsoblipCmykjpeg", CMYKJPEG);
                }
            });
    }

    private BlipType() {
        // Private constructor prevents the creation of instances of this class.
    }
}
