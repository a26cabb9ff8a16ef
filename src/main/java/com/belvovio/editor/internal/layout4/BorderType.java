package com.belvovio.editor.internal.layout4;

/**
 * Specifies which border to apply formatting to.
 *
 */
public final class BorderType {
    /**
     * Holds only int constants and static helpers, so no instance is created.
     */
    private BorderType() {
    }

    /**
     * Formats no borders for this object.
     */
    public static final int NONE = -1;
    /**
     * Formats the bottom border for this object.
     */
    public static final int BOTTOM = 0;
    /**
     * Formats the left border for this object.
     */
    public static final int LEFT = 1;
    /**
     * Formats the right border for this object.
     */
    public static final int RIGHT = 2;
    /**
     * Formats the top border for this object.
     */
    public static final int TOP = 3;
    /**
     * Formats horizontal borders for this object within a table only.
     */
    public static final int HORIZONTAL = 4;
    /**
     * Formats vertical borders for this object within a table only.
     */
    public static final int VERTICAL = 5;
    /**
     * Formats the top left to bottom right diagonal border for this object.
     */
    public static final int DIAGONAL_DOWN = 6;
    /**
     * Formats the bottom left to top right diagonal border for this object
     */
    public static final int DIAGONAL_UP = 7;
    /**
     * Symbolic constant for length of the BorderType symbols' scope.
     */
    public static final int length = 9;

    /**
     * Returns the constant's identifier. An unknown value returns a message string rather than
     * throwing.
     */
    public static String getName(int value) {
        switch (value) {
            case NONE:
                return "NONE";
            case BOTTOM:
                return "BOTTOM";
            case LEFT:
                return "LEFT";
            case RIGHT:
                return "RIGHT";
            case TOP:
                return "TOP";
            case HORIZONTAL:
                return "HORIZONTAL";
            case VERTICAL:
                return "VERTICAL";
            case DIAGONAL_DOWN:
                return "DIAGONAL_DOWN";
            case DIAGONAL_UP:
                return "DIAGONAL_UP";
            default:
                return "Unknown BorderType value.";
        }
    }

    /**
     * Returns the Pascal-case display name. An unknown value gets the same message as getName.
     */
    public static String toString(int value) {
        switch (value) {
            case NONE:
                return "None";
            case BOTTOM:
                return "Bottom";
            case LEFT:
                return "Left";
            case RIGHT:
                return "Right";
            case TOP:
                return "Top";
            case HORIZONTAL:
                return "Horizontal";
            case VERTICAL:
                return "Vertical";
            case DIAGONAL_DOWN:
                return "DiagonalDown";
            case DIAGONAL_UP:
                return "DiagonalUp";
            default:
                return "Unknown BorderType value.";
        }
    }

    /**
     * Matching is exact and case-sensitive against getName spellings. toString output such as
     * "DiagonalUp" is rejected. A null name also ends in IllegalArgumentException.
     */
    public static int fromName(String name) {
        if ("NONE".equals(name)) { return NONE; }
        if ("BOTTOM".equals(name)) { return BOTTOM; }
        if ("LEFT".equals(name)) { return LEFT; }
        if ("RIGHT".equals(name)) { return RIGHT; }
        if ("TOP".equals(name)) { return TOP; }
        if ("HORIZONTAL".equals(name)) { return HORIZONTAL; }
        if ("VERTICAL".equals(name)) { return VERTICAL; }
        if ("DIAGONAL_DOWN".equals(name)) { return DIAGONAL_DOWN; }
        if ("DIAGONAL_UP".equals(name)) { return DIAGONAL_UP; }
        throw new IllegalArgumentException("Unknown BorderType name.");
    }

    /**
     * Builds a new array on each call with nine entries, NONE included, which matches length 9.
     */
    public static int[] getValues() {
        return new int[] {
            -1/*NONE*/,
            0/*BOTTOM*/,
            1/*LEFT*/,
            2/*RIGHT*/,
            3/*TOP*/,
            4/*HORIZONTAL*/,
            5/*VERTICAL*/,
            6/*DIAGONAL_DOWN*/,
            7/*DIAGONAL_UP*/
        };
    }
}
