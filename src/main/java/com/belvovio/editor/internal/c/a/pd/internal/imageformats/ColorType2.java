package com.belvovio.editor.internal.c.a.pd.internal.imageformats;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
* Color types of nodes for DICOM format.
*/
public final class ColorType2 extends EnumBase
{
    private ColorType2() {
    }
    
    /**
    * 8 bit on a sample grayscale level
    */
    public static final int GRAYSCALE_8_BIT = 0;
    /**
    * 16 bit on a sample grayscale level
    */
    public static final int GRAYSCALE_16_BIT = 1;
    /**
    * 8 bit on RGB component with no alpha
    */
    public static final int RGB_24_BIT = 2;
    
    /**
     * Builder that registers the names for the int constants. Each value given to addConstant must
     * stay equal to the matching public constant above.
     */
    private static final class ColorTypeBuilder extends EnumBase.ConstantEnumBuilder
    {
        ColorTypeBuilder() {
            super(ColorType2.class, Integer.class);
            addConstant("Grayscale8Bit", 0L);
            addConstant("Grayscale16Bit", 1L);
            addConstant("Rgb24Bit", 2L);
        }
    }
    
    static {
        // Registration runs once, when the class is loaded.
        EnumBase.register(new ColorTypeBuilder());
    }
}
