/*
 * Defines long flag constants and registers each one by name with the Enum base, using Long.class
 * to match the field type.
 */
package com.belvovio.editor.internal.c.a.i.internal.constants;

/// File type bit values.
public final class FileType extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final long fileTypeDefault = 0;
    /**
     * 0x1, 0x2 and 0x4 each take a separate bit, so one value can hold several of them, for
     * example 0x1 | 0x2 = 3.
     */
    public static final long fileTypeReducedImage = 0x1;
    public static final long fileTypePage = 0x2;
    public static final long fileTypeMask = 0x4;
    public static final long fileTypeLast = 5;

    static {
        register(new SimpleEnum(FileType.class, Long.class) {
            {
                addConstant("FileTypeDefault", 0L);
                addConstant("FileTypeReducedImage", 0x1L);
                addConstant("FileTypePage", 0x2L);
                addConstant("FileTypeMask", 0x4L);
                addConstant("FileTypeLast", 5L);
            }
        });
    }

    // Hide public constructor
    private FileType() {
    }
}
