/*
 * Defines three int positioning constants and registers them with display names in EnumBase,
 * through a nested builder, when the class is initialized. The private constructor prevents
 * instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

public final class PositioningType extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase {

    public static final int DEFINED_BY_DOCUMENT = 0;

    public static final int DEFINED_BY_OPTIONS = 1;

    public static final int RELATIVE = 2;

    private PositioningType() {
    }

    static private final class ConstantBuilder extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.ConstantEnumBuilder {
        ConstantBuilder() {
            super(PositioningType.class, Integer.class);

            addConstant("DefinedByDocument", DEFINED_BY_DOCUMENT);
            addConstant("DefinedByOptions", DEFINED_BY_OPTIONS);
            addConstant("Relative", RELATIVE);
        }
    }

    static {
        // The constants are compile-time values, so code that only reads them does not initialize
        // this class or run this registration.
        com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.register(new ConstantBuilder());
    }
}
