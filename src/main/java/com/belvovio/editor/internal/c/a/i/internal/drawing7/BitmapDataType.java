/*
 * Declares the two bitmap data kinds, pixel 0 and compressed 1, as int constants and registers the
 * same name-value pairs as a SimpleEnum backed by Integer when the class initializes.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class BitmapDataType extends Enum {

    public static final int pixel = 0;

    public static final int compressed = 1;

    static {
        Enum.register(new SimpleEnum(BitmapDataType.class, Integer.class) {
            {
                addConstant("BitmapDataTypePixel", 0L);
                addConstant("BitmapDataTypeCompressed", 1L);
            }
        });
    }

    private BitmapDataType() {}
}
