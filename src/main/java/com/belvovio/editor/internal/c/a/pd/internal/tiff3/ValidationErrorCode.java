/*
 * Five int error codes numbered 0 through 4, each registered with a display name in EnumBase by a
 * nested builder when the class is initialized. The private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

public final class ValidationErrorCode extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase {

    public static final int MISSING_HEADER = 0;

    public static final int MISSING_LAYOUTS = 1;

    public static final int MISSING_BLOCKS = 2;

    public static final int MISSING_DIMENSION_STYLES = 3;

    public static final int MISSING_STYLES = 4;

    private ValidationErrorCode() {
    }

    static private final class ConstantBuilder extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.ConstantEnumBuilder {
        ConstantBuilder() {
            super(ValidationErrorCode.class, Integer.class);

            // A new code needs a constant above and a matching addConstant call here to be
            // registered.
            addConstant("MissingHeader", MISSING_HEADER);
            addConstant("MissingLayouts", MISSING_LAYOUTS);
            addConstant("MissingBlocks", MISSING_BLOCKS);
            addConstant("MissingDimensionStyles", MISSING_DIMENSION_STYLES);
            addConstant("MissingStyles", MISSING_STYLES);
        }
    }

    static {
        com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.register(new ConstantBuilder());
    }
}
