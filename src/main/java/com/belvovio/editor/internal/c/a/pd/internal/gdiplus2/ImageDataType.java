package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies an image data type.
 */
public final class ImageDataType extends EnumBase
{

    /**
     * Unknown image data type.
     */
    public static final int ImageDataTypeUnknown = 0;
    /**
     * Bitmap (BMP) image data type.
     */
    public static final int ImageDataTypeBitmap = 1;
    /**
     * Metafile image data type.
     */
    public static final int ImageDataTypeMetafile = 2;

    /**
     * Never instantiated; the class only carries int constants.
     */
    private ImageDataType()
    {
    }

    // register the enum
    static
    {
        register(new ImageDataTypeConstants());
    }

    // enum descriptor class
    private static final class ImageDataTypeConstants extends ConstantEnumBuilder
    {
        ImageDataTypeConstants()
        {
            super(ImageDataType.class, Integer.class);
            // Unknown is 0, so a zeroed or unset int reads as unknown rather than as a bitmap.
            addConstant("ImageDataTypeUnknown", 0);
            addConstant("ImageDataTypeBitmap", 1);
            addConstant("ImageDataTypeMetafile", 2);
        }
    }
}
