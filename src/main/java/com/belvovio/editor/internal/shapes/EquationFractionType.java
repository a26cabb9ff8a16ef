package com.belvovio.editor.internal.shapes;

/**
 * Represents the type of a fraction.
 */
public final class EquationFractionType {

    /**
     * Not instantiable; fraction types are plain int codes from 0 to 3.
     */
    private EquationFractionType() {
    }

    /**
     * Represents standard bar fraction types.
     */
    public static final int BAR = 0;

    /**
     * Represents standard fraction types without bar.
     */
    public static final int NO_BAR = 1;

    /**
     * Represents linear fraction.
     */
    public static final int LINEAR = 2;

    /**
     * Represents skewed fraction.
     */
    public static final int SKEWED = 3;
}
