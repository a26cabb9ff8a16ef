/*
 * Integer embed-mode constants. A nested builder registers them with EnumBase so that None, Stream
 * and Embedded map to 0, 1 and 2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svg3;

/**
 * Defines embed resources mode
 */
public final class EmbedMode extends com.belvovio.editor.internal.dotnet.System2.EnumBase {
    public static final int NONE = 0;

    public static final int STREAM = 1;

    public static final int EMBEDDED = 2;

    static {
        com.belvovio.editor.internal.dotnet.System2.EnumBase.register(new EmbedModeRegistrar());
    }

    /**
     * The private constructor stops the constant holder from being instantiated outside the class.
     */
    private EmbedMode() {
    }

    private static final class EmbedModeRegistrar extends com.belvovio.editor.internal.dotnet.System2.EnumBase.ConstantEnumBuilder {
        EmbedModeRegistrar() {
            super(EmbedMode.class, java.lang.Integer.class);
            addConstant("None", 0L);
            addConstant("Stream", 1L);
            addConstant("Embedded", 2L);
        }
    }
}
