package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the type of fraction in the fraction equations
 */
public final class EquationFractionType {

    /**
     * A bar type
     */
    public static final int BAR = 0;

    /**
     * A no-bar type
     */
    public static final int NO_BAR = 1;

    /**
     * A linear type
     */
    public static final int LINEAR = 2;

    /**
     * A skewed type
     */
    public static final int SKEWED = 3;

    /**
     * Private constructor to instantiate the enumeration.
     */
    private EquationFractionType() {
    }
}
