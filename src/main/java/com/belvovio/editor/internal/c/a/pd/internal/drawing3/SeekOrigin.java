package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Provides seek reference points.
 *
 */
public final class SeekOrigin extends EnumBase {

    /**
     * Specifies the beginning of a stream.
     */
    public static final int Begin = 0;

    /**
     * Specifies the current position within a stream.
     */
    public static final int Current = 1;

    /**
     * Specifies the end of a stream.
     */
    public static final int End = 2;

    static {
        // Runs once, when the class is initialized.
        register(new SeekOriginInfo());
    }

    private SeekOrigin() {
    }

    private static final class SeekOriginInfo extends ConstantEnumBuilder {

        SeekOriginInfo() {
            // Registered with Integer as the underlying type, matching the int constants 0, 1 and
            // 2.
            super(SeekOrigin.class, Integer.class);

            this.addConstant("Begin", (long) Begin);
            this.addConstant("Current", (long) Current);
            this.addConstant("End", (long) End);
        }
    }
}
