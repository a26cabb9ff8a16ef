package com.belvovio.editor.internal.shapes;

/**
 * Represents values that specify the vertical position of an equation argument over or under the base equation argument.
 */
public final class EquationCharacterPositionType {

    /**
     * Not instantiable; the positions are plain int codes, with TOP as 0 and BOTTOM as 1.
     */
    private EquationCharacterPositionType() {
    }

    /**
     * Represents the position at the top of the base equation argument.
     */
    public static final int TOP = 0;

    /**
     * Represents the position at the bottom of the base equation argument.
     */
    public static final int BOTTOM = 1;
}
