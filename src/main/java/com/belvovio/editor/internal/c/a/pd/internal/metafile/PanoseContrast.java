/*
 * Defines ten byte-sized contrast values, numbered 0 to 9 without gaps. When the class is
 * initialized, it registers a builder that binds each value to a PAN_-prefixed name, with Byte as
 * the value type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PanoseContrast
        extends EnumBase {
    public static final byte ANY = (byte) 0;
    public static final byte NO_FIT = (byte) 1;
    /**
     * From CONTRAST_NONE at 2 up to CONTRAST_VERY_HIGH at 9, the values rise in the same order as
     * the names. The values 0 and 1 lie outside that sequence.
     */
    public static final byte CONTRAST_NONE = (byte) 2;
    public static final byte CONTRAST_VERY_LOW = (byte) 3;
    public static final byte CONTRAST_LOW = (byte) 4;
    public static final byte CONTRAST_MEDIUM_LOW = (byte) 5;
    public static final byte CONTRAST_MEDIUM = (byte) 6;
    public static final byte CONTRAST_MEDIUM_HIGH = (byte) 7;
    public static final byte CONTRAST_HIGH = (byte) 8;
    public static final byte CONTRAST_VERY_HIGH = (byte) 9;

    private PanoseContrast() {
    }

    static {
        register(new PanoseContrastType());
    }

    private static final class PanoseContrastType
            extends ConstantEnumBuilder {
        PanoseContrastType() {
            // Byte.class matches the byte fields, and all values fit the byte range of -128 to
            // 127.
            super(PanoseContrast.class, Byte.class);
            addConstant("PAN_ANY", 0L);
            addConstant("PAN_NO_FIT", 1L);
            addConstant("PAN_CONTRAST_NONE", 2L);
            addConstant("PAN_CONTRAST_VERY_LOW", 3L);
            addConstant("PAN_CONTRAST_LOW", 4L);
            addConstant("PAN_CONTRAST_MEDIUM_LOW", 5L);
            addConstant("PAN_CONTRAST_MEDIUM", 6L);
            addConstant("PAN_CONTRAST_MEDIUM_HIGH", 7L);
            addConstant("PAN_CONTRAST_HIGH", 8L);
            addConstant("PAN_CONTRAST_VERY_HIGH", 9L);
        }
    }

}
