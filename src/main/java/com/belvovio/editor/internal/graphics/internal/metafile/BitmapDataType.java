package com.belvovio.editor.internal.graphics.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * <summary>
 * Types of data contained in the Bitmap object.
 * </summary>
 */
public final class BitmapDataType extends EnumBase {

    static {
        register(new ValueInfo(BitmapDataType.class, Integer.class) {
            {
                // Only two kinds; zero means uncompressed pixel data, and no value stands for an
                // unknown kind.
                addConstant("BitmapDataTypePixel", 0L);
                addConstant("BitmapDataTypeCompressed", 1L);
            }
        });
    }

    private BitmapDataType() {

    }
}
