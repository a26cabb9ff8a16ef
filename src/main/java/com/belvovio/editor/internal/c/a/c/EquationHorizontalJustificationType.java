package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the justification in the equation of array type
 */
public final class EquationHorizontalJustificationType {

    /**
     * A center justification
     */
    public static final int CENTER = 0;

    /**
     * A center group justification
     */
    public static final int CENTER_GROUP = 1;

    /**
     * A left justification
     */
    public static final int LEFT = 2;

    /**
     * A right justification
     */
    public static final int RIGHT = 3;

    /**
     * Private constructor to instantiate the enumeration.
     */
    private EquationHorizontalJustificationType() {
    }
}
