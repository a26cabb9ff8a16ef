package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Colour model codes. PixelDataFormat takes its default caption from the names registered here.
 */
public final class PixelFormat extends Enum
{
    /**
    Grayscale
    */
    public static final int Grayscale = 0;
    
    /**
    Blue Green Red ordering of bytes
    */
    public static final int Bgr = 1;
    
    /**
    Red Green Blue ordering of bytes
    */
    public static final int Rgb = 2;
    
    /**
    YCbCr color format
    */
    public static final int YCbCr = 3;
    
    /**
    Cmyk color format
    */
    public static final int Cmyk = 4;
    
    /**
    YCCK color format
    */
    public static final int Ycck = 5;
    
    /**
    CIE L*a*b* color format
    */
    public static final int CieLab = 6;
    
    static
    {
        Enum.register(new PixelFormatEnumRegistrar());
    }
    
    private PixelFormat()
    {
        
    }
    
    /**
     * Names and numbers must match the constants above, since they become default captions.
     */
    private static final class PixelFormatEnumRegistrar extends SimpleEnum
    {
        PixelFormatEnumRegistrar()
        {
            super(PixelFormat.class, Integer.class);
            addConstant("Grayscale", 0L);
            addConstant("Bgr", 1L);
            addConstant("Rgb", 2L);
            addConstant("YCbCr", 3L);
            addConstant("Cmyk", 4L);
            addConstant("Ycck", 5L);
            addConstant("CieLab", 6L);
        }
    }
}
