package com.belvovio.editor.internal.shapes;

/**
 * Represents the alignment of mathematical components property defining the mathematical zone.
 */
public final class EquationHorizontalJustificationType {

    /**
     * Constant holder with a private constructor. Justification is stored as an int from 0
     * (CENTER) to 3 (RIGHT).
     */
    private EquationHorizontalJustificationType() {
    }

    /**
     * Represents centered alignment.
     */
    public static final int CENTER = 0;

    /**
     * Represents centered group alignment.
     */
    public static final int CENTER_GROUP = 1;

    /**
     * Represents the alignment of the mathematical text to the left.
     */
    public static final int LEFT = 2;

    /**
     * Represents the alignment of the mathematical text to the right.
     */
    public static final int RIGHT = 3;

}
