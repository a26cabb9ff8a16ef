/*
 * Holds integer codes 0 to 18 for background fill types: none, solid, five gray shades, and
 * striped and crosshatch patterns with thick and thin variants. The codes are plain int constants
 * rather than an enum, so any int compiles where a type is expected, and values outside 0 to 18
 * are not rejected here.
 */
package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the background type.
 */
public final class BackgroundType {
    /**
     * Private, so the class serves only as a holder for constants and cannot be instantiated.
     */
    private BackgroundType() {
    }

    /**
     * none
     */
    public static final int NONE = 0;
    /**
     * solid
     */
    public static final int SOLID = 1;
    /**
     * gray_50
     */
    public static final int GRAY_50 = 2;
    /**
     * gray_75
     */
    public static final int GRAY_75 = 3;
    /**
     * gray_25
     */
    public static final int GRAY_25 = 4;
    /**
     * horizontalStripe
     */
    public static final int HORIZONTAL_STRIPE = 5;
    /**
     * verticalStripe
     */
    public static final int VERTICAL_STRIPE = 6;
    /**
     * reverseDiagonalStripe
     */
    public static final int REVERSE_DIAGONAL_STRIPE = 7;
    /**
     * diagonalStripe
     */
    public static final int DIAGONAL_STRIPE = 8;
    /**
     * diagonalCrosshatch
     */
    public static final int DIAGONAL_CROSSHATCH = 9;
    /**
     * thickDiagonalCrosshatch
     */
    public static final int THICK_DIAGONAL_CROSSHATCH = 10;
    /**
     * thinHorizontalStripe
     */
    public static final int THIN_HORIZONTAL_STRIPE = 11;
    /**
     * thinVerticalStripe
     */
    public static final int THIN_VERTICAL_STRIPE = 12;
    /**
     * thinReverseDiagonalStripe
     */
    public static final int THIN_REVERSE_DIAGONAL_STRIPE = 13;
    /**
     * thinDiagonalStripe
     */
    public static final int THIN_DIAGONAL_STRIPE = 14;
    /**
     * thinHorizontalCrosshatch
     */
    public static final int THIN_HORIZONTAL_CROSSHATCH = 15;
    /**
     * thinDiagonalCrosshatch
     */
    public static final int THIN_DIAGONAL_CROSSHATCH = 16;
    /**
     * gray_12
     */
    public static final int GRAY_12 = 17;
    /**
     * gray_6
     */
    public static final int GRAY_6 = 18;
}
