/*
 * Defines twelve byte-sized arm style values, numbered 0 to 11 without gaps. When the class is
 * initialized, it registers a builder that binds each value to a PAN_-prefixed name, with Byte as
 * the value type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PanoseArmStyle
        extends EnumBase {
    /**
     * ANY (0) and NO_FIT (1) take the same values and registered names as in the other Panose
     * classes. The specific styles start at 2.
     */
    public static final byte ANY = (byte) 0;
    public static final byte NO_FIT = (byte) 1;
    /**
     * Values 2 to 6 are the straight-arm styles and 7 to 11 are the bent-arm styles in the same
     * order, so each bent style equals its straight counterpart plus 5. For example,
     * STRAIGHT_ARMS_VERT is 4 and BENT_ARMS_VERT is 9.
     */
    public static final byte STRAIGHT_ARMS_HORZ = (byte) 2;
    public static final byte STRAIGHT_ARMS_WEDGE = (byte) 3;
    public static final byte STRAIGHT_ARMS_VERT = (byte) 4;
    public static final byte STRAIGHT_ARMS_SINGLE_SERIF = (byte) 5;
    public static final byte STRAIGHT_ARMS_DOUBLE_SERIF = (byte) 6;
    public static final byte BENT_ARMS_HORZ = (byte) 7;
    public static final byte BENT_ARMS_WEDGE = (byte) 8;
    public static final byte BENT_ARMS_VERT = (byte) 9;
    public static final byte BENT_ARMS_SINGLE_SERIF = (byte) 10;
    public static final byte BENT_ARMS_DOUBLE_SERIF = (byte) 11;

    private PanoseArmStyle() {
    }

    static {
        register(new PanoseArmStyleType());
    }

    private static final class PanoseArmStyleType
            extends ConstantEnumBuilder {
        PanoseArmStyleType() {
            super(PanoseArmStyle.class, Byte.class);
            addConstant("PAN_ANY", 0L);
            addConstant("PAN_NO_FIT", 1L);
            addConstant("PAN_STRAIGHT_ARMS_HORZ", 2L);
            addConstant("PAN_STRAIGHT_ARMS_WEDGE", 3L);
            addConstant("PAN_STRAIGHT_ARMS_VERT", 4L);
            addConstant("PAN_STRAIGHT_ARMS_SINGLE_SERIF", 5L);
            addConstant("PAN_STRAIGHT_ARMS_DOUBLE_SERIF", 6L);
            addConstant("PAN_BENT_ARMS_HORZ", 7L);
            addConstant("PAN_BENT_ARMS_WEDGE", 8L);
            addConstant("PAN_BENT_ARMS_VERT", 9L);
            addConstant("PAN_BENT_ARMS_SINGLE_SERIF", 10L);
            addConstant("PAN_BENT_ARMS_DOUBLE_SERIF", 11L);
        }
    }

}
