/*
 * Lists the kinds of image an image object record can carry as Integer constants 0, 1 and 2,
 * registered with EnumBase when the class is initialized.
 */
package com.belvovio.editor.internal.graphics.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * <summary>
 * Types of images contained in the image object record.
 * </summary>
 */
public final class ImageDataType extends EnumBase {

    static {
        register(new ValueInfo(ImageDataType.class, Integer.class) {
            {
                // Zero belongs to the unknown kind, so an int left at its default of zero matches
                // ImageDataTypeUnknown.
                addConstant("ImageDataTypeUnknown", 0L);
                addConstant("ImageDataTypeBitmap", 1L);
                addConstant("ImageDataTypeMetafile", 2L);
            }
        });
    }

    private ImageDataType() {

    }
}
