/*
 * Lists image data kinds as int constants and registers them by name with Enum.register as a
 * simple enum of Integer on class load.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ImageDataType extends Enum {
    /**
     * Zero is also the value an unset int field holds, so an uninitialised field reads as unknown.
     */
    public static final int unknown = 0;
    public static final int bitmap = 1;
    public static final int metafile = 2;

    private ImageDataType() {
    }

    static {
        Enum.register(new Enum.SimpleEnum(ImageDataType.class, Integer.class) {
            {
                this.addConstant("ImageDataTypeUnknown", 0L);
                this.addConstant("ImageDataTypeBitmap", 1L);
                this.addConstant("ImageDataTypeMetafile", 2L);
            }
        });
    }
}
