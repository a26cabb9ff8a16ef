package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gradients;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Represents a kind of CSS generated image value.
 */
public final class GradientKind extends EnumBase {
    /**
     * Linear.
     */
    public static final byte LINEAR = 1;

    /**
     * Radial.
     */
    public static final byte RADIAL = 2;

    /**
     * Repeating linear.
     */
    public static final byte REPEATING_LINEAR = 3;

    /**
     * Repeating radial.
     */
    public static final byte REPEATING_RADIAL = 4;

    //preventing creation of instances of this class
    private GradientKind() {
    }

    private static final class GradientKindRegistry extends ConstantEnumBuilder {
        GradientKindRegistry() {
            // Constants are registered as Byte so the registry's value type matches the byte
            // fields below.
            super(GradientKind.class, Byte.class);

            addConstant("LINEAR", LINEAR);
            addConstant("RADIAL", RADIAL);
            addConstant("Repeating_LINEAR", REPEATING_LINEAR);
            addConstant("Repeating_RADIAL", REPEATING_RADIAL);
        }
    }

    static {
        // Runs once, when the class is first initialized, so every value is registered before
        // GradientKind is used.
        register(new GradientKindRegistry());
    }
}
