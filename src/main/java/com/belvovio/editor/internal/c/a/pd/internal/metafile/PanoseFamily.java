/*
 * Defines six byte-sized family values, numbered 0 to 5 without gaps, and, when the class is
 * initialized, registers a builder that binds each value to a PAN_-prefixed name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.metafile;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class PanoseFamily
        extends EnumBase {
    /**
     * PAN_ANY and PAN_NO_FIT are also registered under the same names by the other Panose classes,
     * each with its own class, so a name alone does not identify the type.
     */
    public static final byte ANY = (byte) 0;
    public static final byte NO_FIT = (byte) 1;
    public static final byte FAMILY_TEXT_DISPLAY = (byte) 2;
    public static final byte FAMILY_SCRIPT = (byte) 3;
    public static final byte FAMILY_DECORATIVE = (byte) 4;
    public static final byte FAMILY_PICTORIAL = (byte) 5;

    private PanoseFamily() {
    }

    static {
        register(new PanoseFamilyType());
    }

    private static final class PanoseFamilyType
            extends ConstantEnumBuilder {
        PanoseFamilyType() {
            super(PanoseFamily.class, Byte.class);
            addConstant("PAN_ANY", 0L);
            addConstant("PAN_NO_FIT", 1L);
            addConstant("PAN_FAMILY_TEXT_DISPLAY", 2L);
            addConstant("PAN_FAMILY_SCRIPT", 3L);
            addConstant("PAN_FAMILY_DECORATIVE", 4L);
            addConstant("PAN_FAMILY_PICTORIAL", 5L);
        }
    }

}
