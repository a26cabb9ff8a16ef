package com.belvovio.editor.internal.c.a.pd.internal.jpeg2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/** 
 Color spaces used to encode the image internally.
*/
public final class ColorSpace2 extends EnumBase {
    /** 
	 Grayscale color space
	*/
    public static final int Grayscale = 0;

    /** 
	 YCbCr color space
	*/
    public static final int YCbCr = 1;

    /** 
	 CMYK color space
	*/
    public static final int CMYK = 2;

    /** 
	 YCCK color space
	*/
    public static final int Ycck = 3;

    /** 
	 RGB color space
	*/
    public static final int Rgb = 4;

    static {
        // Registers each name with its value so EnumBase can map between them. The values 0 to 4
        // are distinct and must stay distinct.
        register(new EnumBase.EnumRegistration(ColorSpace2.class, Integer.class) {
            {
                 { add("Grayscale", Grayscale); add("YCbCr", YCbCr); add("CMYK", CMYK); add("Ycck", Ycck); add("Rgb", Rgb); }
            }
        });
    }

    /**
     * Only the int constants are used, so no instances are created.
     */
    private ColorSpace2() {
    }
}
