/*
 * Defines int codes 0 to 4 for resource kinds and registers a name for each with EnumBase when the
 * class loads; no instances exist.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

final class ResourceKind extends EnumBase {
    public static final int NONE = 0;
    public static final int FONT = 1;
    public static final int PATTERN = 2;
    public static final int EXT_G_STATE = 3;
    public static final int X_OBJECT = 4;

    private ResourceKind() {
    }

    static {
        register(new Registrar());
    }

    /**
     * The registered values repeat the int constants as literals, so changing a constant means
     * changing its addConstant line to match.
     */
    private static final class Registrar extends ConstantEnumBuilder {
        Registrar() {
            super(ResourceKind.class, Integer.class);
            addConstant("None", 0L);
            addConstant("Font", 1L);
            addConstant("Pattern", 2L);
            addConstant("ExtGState", 3L);
            addConstant("XObject", 4L);
        }
    }
}
