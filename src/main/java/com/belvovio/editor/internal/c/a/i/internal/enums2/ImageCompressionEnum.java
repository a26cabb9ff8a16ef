/*
 * Declares compression kinds as int constants and registers a name table for them with Enum when
 * the class is first initialised, so values can be turned into names.
 */
package com.belvovio.editor.internal.c.a.i.internal.enums2;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ImageCompressionEnum extends Enum {
    public static final int uncompressed = 0;

    public static final int jpeg = 1;

    public static final int jpeg2000 = 2;

    public static final int rle = 3;

    public static final int rfc = 4;

    public static final int jpip = 5;

    public static final int mpeg2 = 6;

    public static final int mpeg4 = 7;

    public static final int none = 8;

    private ImageCompressionEnum() {
    }

    private static final class ImageCompressionValues extends Enum.SimpleEnum {
        ImageCompressionValues() {
            super(ImageCompressionEnum.class, Integer.class);
            // Each name is paired with the same number as its int constant above, so a new
            // constant needs an entry here too or it has no registered name. Uncompressed and None
            // are distinct values, 0 and 8.
            this.addConstant("Uncompressed", 0L);
            this.addConstant("Jpeg", 1L);
            this.addConstant("Jpeg2000", 2L);
            this.addConstant("Rle", 3L);
            this.addConstant("Rfc", 4L);
            this.addConstant("Jpip", 5L);
            this.addConstant("Mpeg2", 6L);
            this.addConstant("Mpeg4", 7L);
            this.addConstant("None", 8L);
        }
    }

    static {
        Enum.register(new ImageCompressionValues());
    }
}
