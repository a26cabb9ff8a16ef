/*
 * Defines image file format flags, each a distinct power of two, so formats can be combined with
 * OR and tested with AND. For example, Png | Jpeg is 16 + 8 = 24, and 24 & Png is 16, which is
 * nonzero. The static block registers every name with its value as a flagged enum.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

@FlagsAttribute
public final class FileFormat extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * Undefined is zero, and ANDing with zero always gives zero, so test for it with equality.
     */
    public static final long Undefined = 0L;
    public static final long Custom = 1L;
    public static final long Bmp = 2L;
    public static final long Gif = 4L;
    public static final long Jpeg = 8L;
    public static final long Png = 16L;
    public static final long Tiff = 32L;
    public static final long Psd = 64L;
    public static final long Dxf = 128L;
    public static final long Dwg = 256L;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.FlaggedEnum(FileFormat.class, Long.class) { {
            addConstant("Undefined", Undefined);
            addConstant("Custom", Custom);
            addConstant("Bmp", Bmp);
            addConstant("Gif", Gif);
            addConstant("Jpeg", Jpeg);
            addConstant("Png", Png);
            addConstant("Tiff", Tiff);
            addConstant("Psd", Psd);
            addConstant("Dxf", Dxf);
            addConstant("Dwg", Dwg);
} }
        );
    }

    /**
     * A private constructor means the class is used only through its constants.
     */
    private FileFormat() {
    }
}
