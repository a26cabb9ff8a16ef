/*
 * Holds two int constants and registers them under the names Extrapolate and Truncate through
 * EnumBase when the class loads.
 */
package com.belvovio.editor.internal.imaging.jpeg;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * The values to decide how to deal with missing pixels in integer scaling.
 */
public final class ExtrapolationMode extends EnumBase {
    public final static int EXTRAPOLATE = 0;
    public final static int TRUNCATE = 1;

    /**
     * The private constructor keeps this constant holder from being instantiated.
     */
    private ExtrapolationMode() {
    }

    private static final class ExtrapolationRegistry extends ConstantEnumBuilder {
        ExtrapolationRegistry() {
            super(ExtrapolationMode.class, Integer.class);
            addConstant("Extrapolate", EXTRAPOLATE);
            addConstant("Truncate", TRUNCATE);
        }
    }
    static {
        register(new ExtrapolationMode.ExtrapolationRegistry());
    }
}
