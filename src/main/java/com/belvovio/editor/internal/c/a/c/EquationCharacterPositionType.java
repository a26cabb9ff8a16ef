package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the position of characters (top or bottom) in equation object.
 */
public final class EquationCharacterPositionType {

    /**
     * A top value of position.
     */
    public static final int TOP = 0;

    /**
     * A bottom value of position.
     */
    public static final int BOTTOM = 1;

    /**
     * Private constructor to instantiate the enumeration.
     */
    private EquationCharacterPositionType() {
    }
}
