/*
 * Lists sixteen letterform codes, 0 to 15, as byte constants and, during class initialization,
 * registers them with EnumBase as Byte values under PAN_-prefixed names. Values 0 and 1 are the
 * ANY and NO_FIT entries that the other PAN classes also start with; 2 to 8 form the NORMAL group
 * and 9 to 15 the OBLIQUE group, in the same seven-step order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PanLetterFamily extends EnumBase {
    public static final byte ANY = 0;
    public static final byte NO_FIT = 1;
    public static final byte NORMAL_CONTACT = 2;
    public static final byte NORMAL_WEIGHTED = 3;
    public static final byte NORMAL_BOXED = 4;
    public static final byte NORMAL_FLATTENED = 5;
    public static final byte NORMAL_ROUNDED = 6;
    public static final byte NORMAL_OFF_CENTER = 7;
    public static final byte NORMAL_SQUARE = 8;
    /**
     * An OBLIQUE value is its NORMAL counterpart plus 7, for example NORMAL_BOXED 4 becomes
     * OBLIQUE_BOXED 11.
     */
    public static final byte OBLIQUE_CONTACT = 9;
    public static final byte OBLIQUE_WEIGHTED = 10;
    public static final byte OBLIQUE_BOXED = 11;
    public static final byte OBLIQUE_FLATTENED = 12;
    public static final byte OBLIQUE_ROUNDED = 13;
    public static final byte OBLIQUE_OFF_CENTER = 14;
    public static final byte OBLIQUE_SQUARE = 15;


    private PanLetterFamily() {
    }

    private static final class PanLetterFamilyConstants extends ConstantEnumBuilder {
        PanLetterFamilyConstants() {
            // Byte.class matches the byte field type; every long value passed to addConstant below
            // fits in a byte.
            super(PanLetterFamily.class, Byte.class);
            addConstant("PAN_ANY", 0L);
            addConstant("PAN_NO_FIT", 1L);
            addConstant("PAN_LETT_NORMAL_CONTACT", 2L);
            addConstant("PAN_LETT_NORMAL_WEIGHTED", 3L);
            addConstant("PAN_LETT_NORMAL_BOXED", 4L);
            addConstant("PAN_LETT_NORMAL_FLATTENED", 5L);
            addConstant("PAN_LETT_NORMAL_ROUNDED", 6L);
            addConstant("PAN_LETT_NORMAL_OFF_CENTER", 7L);
            addConstant("PAN_LETT_NORMAL_SQUARE", 8L);
            addConstant("PAN_LETT_OBLIQUE_CONTACT", 9L);
            addConstant("PAN_LETT_OBLIQUE_WEIGHTED", 10L);
            addConstant("PAN_LETT_OBLIQUE_BOXED", 11L);
            addConstant("PAN_LETT_OBLIQUE_FLATTENED", 12L);
            addConstant("PAN_LETT_OBLIQUE_ROUNDED", 13L);
            addConstant("PAN_LETT_OBLIQUE_OFF_CENTER", 14L);
            addConstant("PAN_LETT_OBLIQUE_SQUARE", 15L);
        }
    }

    static {
        EnumBase.register(new PanLetterFamilyConstants());
    }
}
