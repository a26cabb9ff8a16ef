package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the justification in the equation of array type
 */
public final class EquationVerticalJustificationType {

    /**
     * A top justification
     */
    public static final int TOP = 0;

    /**
     * A center justification
     */
    public static final int CENTER = 1;

    /**
     * A bottom justification
     */
    public static final int BOTTOM = 2;

    /**
     * Private constructor to instantiate the enumeration.
     */
    private EquationVerticalJustificationType() {
    }
}
