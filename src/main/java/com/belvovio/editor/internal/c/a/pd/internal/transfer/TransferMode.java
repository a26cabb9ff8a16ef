/*
 * Declares two integer mode constants. Its static initializer registers them under display names,
 * with Integer as the underlying type. The private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.transfer;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies transfer mode values.
 */
public final class TransferMode extends EnumBase {
    /**
     * Binary mode.
     */
    public static final int BINARY = 0;
    /**
     * Interchange mode.
     */
    public static final int INTERCHANGE = 1;

    static {
        register(new ModeRegistrar());
    }

    private TransferMode() {
    }

    private static final class ModeRegistrar extends ConstantEnumBuilder {
        ModeRegistrar() {
            super(TransferMode.class, Integer.class);
            addConstant("Binary", (long) BINARY);
            addConstant("Interchange", (long) INTERCHANGE);
        }
    }
}
