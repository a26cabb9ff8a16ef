/*
 * Registers two integer-backed constants, pixel 0 and compressed 1, when the class initializes;
 * the private constructor prevents instances.
 */
package com.belvovio.editor.internal.metafile.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class BitmapDataType extends Enum {
    static {
        register(new SimpleEnum(BitmapDataType.class, Integer.class) {
            {
                addConstant("BitmapDataTypePixel", 0L);
                addConstant("BitmapDataTypeCompressed", 1L);
            }
        });
    }

    private BitmapDataType() {
    }

}
