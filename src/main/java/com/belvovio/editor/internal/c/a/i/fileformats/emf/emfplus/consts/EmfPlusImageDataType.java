/*
 * Defines the three EMF+ image data type codes and registers them by name through Enum.register
 * from a static initializer; the class itself is never instantiated.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Image data types
 */
public final class EmfPlusImageDataType extends Enum {

    /**
     * ImageDataTypeUnknown
     */
    public static final int ImageDataTypeUnknown = 0x00000000;

    /**
     * ImageDataTypeBitmap
     */
    public static final int ImageDataTypeBitmap = 0x00000001;

    /**
     * ImageDataTypeMetafile
     */
    public static final int ImageDataTypeMetafile = 0x00000002;

    private EmfPlusImageDataType() {
    }

    private static final class ImageDataTypeValues extends SimpleEnum {
        ImageDataTypeValues() {
            super(EmfPlusImageDataType.class, Integer.class);
            // Zero is registered as ImageDataTypeUnknown, so a zero type still resolves to a name;
            // bitmap is 1 and metafile is 2.
            this.addConstant("ImageDataTypeUnknown", ImageDataTypeUnknown);
            this.addConstant("ImageDataTypeBitmap", ImageDataTypeBitmap);
            this.addConstant("ImageDataTypeMetafile", ImageDataTypeMetafile);
        }
    }

    static {
        Enum.register(new ImageDataTypeValues());
    }
}
