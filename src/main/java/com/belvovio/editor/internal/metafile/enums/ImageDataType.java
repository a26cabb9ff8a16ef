/*
 * Registers three integer-backed image data kinds, unknown 0, bitmap 1 and metafile 2, when the
 * class initializes; the private constructor prevents instances.
 */
package com.belvovio.editor.internal.metafile.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ImageDataType extends Enum {
    static {
        register(new SimpleEnum(ImageDataType.class, Integer.class) {
            {
                addConstant("ImageDataTypeUnknown", 0L);
                addConstant("ImageDataTypeBitmap", 1L);
                addConstant("ImageDataTypeMetafile", 2L);
            }
        });
    }

    private ImageDataType() {
    }

}
