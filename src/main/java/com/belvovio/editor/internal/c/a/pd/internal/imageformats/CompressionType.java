/*
 * Integer constants for the DICOM compression kinds, with a name for each registered with EnumBase
 * when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageformats;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
* Compression types of nodes for DICOM format.
*/
public final class CompressionType extends EnumBase
{
    /**
     * Private, so the class only serves as a holder of constants.
     */
    private CompressionType() {
    }
    
    /**
    * No compression
    */
    public static final int NONE = 0;
    /**
    * JPEG compression
    */
    public static final int JPEG = 1;
    /**
    * JPEG2000 compression
    */
    public static final int JPEG_2000 = 2;
    /**
    * RLE compression
    */
    public static final int RLE = 3;
    
    private static final class CompressionTypeBuilder extends EnumBase.ConstantEnumBuilder
    {
        CompressionTypeBuilder() {
            super(CompressionType.class, Integer.class);
            // Each name's value must match its int constant above, so a new constant needs a
            // matching entry here.
            addConstant("None", 0L);
            addConstant("Jpeg", 1L);
            addConstant("Jpeg2000", 2L);
            addConstant("Rle", 3L);
        }
    }
    
    static {
        EnumBase.register(new CompressionTypeBuilder());
    }
}
