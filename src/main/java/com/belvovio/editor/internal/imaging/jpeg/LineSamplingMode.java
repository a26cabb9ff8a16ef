/*
 * Declares three int constants, 0 to 2, and registers them through EnumBase as None, Line and
 * Sample during class initialization, so they can be looked up by name.
 */
package com.belvovio.editor.internal.imaging.jpeg;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Line sampling modes.
 */
public final class LineSamplingMode extends EnumBase {
    public final static int NONE = 0;
    public final static int LINE = 1;
    public final static int SAMPLE = 2;

    /**
     * The private constructor keeps this constant holder from being instantiated.
     */
    private LineSamplingMode() {
    }

    private static final class LineSamplingRegistry extends ConstantEnumBuilder {
        LineSamplingRegistry() {
            super(LineSamplingMode.class, Integer.class);
            addConstant("None", NONE);
            addConstant("Line", LINE);
            addConstant("Sample", SAMPLE);
        }
    }
    static {
        register(new LineSamplingMode.LineSamplingRegistry());
    }
}
