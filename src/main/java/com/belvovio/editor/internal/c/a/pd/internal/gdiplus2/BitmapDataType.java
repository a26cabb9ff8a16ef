package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the type of data contained in a bitmap image.
 */
public final class BitmapDataType extends EnumBase
{
    /**
     * The bitmap holds pixel data.
     */
    public static final int bitmapDataTypePixel = 0;

    /**
     * The bitmap holds compressed image data.
     */
    public static final int bitmapDataTypeCompressed = 1;

    private BitmapDataType()
    {
    }

    static
    {
        EnumBase.register(new BitmapDataTypeInfo());
    }

    private static final class BitmapDataTypeInfo extends EnumBase.ConstantEnumBuilder
    {
        BitmapDataTypeInfo()
        {
            // Integer.class matches the int fields.
            super(BitmapDataType.class, Integer.class);

            // Pixel, 0, and compressed, 1, are the only values, and each must match its field.
            addConstant("BitmapDataTypePixel", 0L);
            addConstant("BitmapDataTypeCompressed", 1L);
        }
    }
}
