/*
 * Declares image-format flags as long constants, each zero or a distinct power of two, so formats
 * combine with bitwise OR: bmp | png is 18. The static block registers the same names and values
 * with the enum registry as a flag enum over Long. The private constructor keeps the class from
 * being instantiated.
 */
package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

@TypeAnnotation
public final class ImageFormatFlags extends Enum {
    static {
        register(new FlaggedEnum(ImageFormatFlags.class, Long.class) {
            {
                addConstant("Undefined", 0L);
                addConstant("Custom", 1L);
                addConstant("Bmp", 2L);
                addConstant("Gif", 4L);
                addConstant("Jpeg", 8L);
                addConstant("Png", 16L);
                addConstant("Tiff", 32L);
                addConstant("Psd", 64L);
                addConstant("Dxf", 128L);
                addConstant("Dwg", 256L);
            }
        });
    }

    private ImageFormatFlags() {
    }

    public static final long undefined = 0L;
    public static final long custom = 1L;
    public static final long bmp = 2L;
    public static final long gif = 4L;
    public static final long jpeg = 8L;
    public static final long png = 16L;
    public static final long tiff = 32L;
    public static final long psd = 64L;
    public static final long dxf = 128L;
    public static final long dwg = 256L;
}
