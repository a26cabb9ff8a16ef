/*
 * Defines subfile-type values as long constants and registers them with the Enum registry as a
 * simple enum, not a flagged one.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.tiff.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TiffNewSubFileTypes extends Enum {

    private TiffNewSubFileTypes() {
    }

    private static final class SimpleRegistrar extends Enum.SimpleEnum {
        SimpleRegistrar() {
            // Long.class here matches the long type of the public fields, unlike the
            // Integer-backed enums beside it.
            super(TiffNewSubFileTypes.class, Long.class);
            addConstant("FileTypeDefault", 0L);
            addConstant("FileTypeReducedImage", 1L);
            addConstant("FileTypePage", 2L);
            addConstant("FileTypeMask", 4L);
            addConstant("FileTypeLast", 5L);
        }
    }

    public static final long FileTypeDefault = 0L;

    public static final long FileTypeReducedImage = 1L;

    public static final long FileTypePage = 2L;

    public static final long FileTypeMask = 4L;

    public static final long FileTypeLast = 5L;

    static {
        Enum.register(new SimpleRegistrar());
    }
}
