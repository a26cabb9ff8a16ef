/*
 * Int constants for measurement units. The codes skip 3 and 5, so compare against the named
 * constants rather than looping over a range.
 */
package com.belvovio.editor.internal.c.a.c;

/**
 * Enumeration for units
 */
public final class CellsUnitType {
    /**
     * Pixel
     */
    public static final int PIXEL = 0x1;

    /**
     * Point
     */
    public static final int POINT = 0x2;

    /**
     * Inch
     */
    public static final int INCH = 0x4;

    /**
     * Centimeter
     */
    public static final int CM = 0x6;

    /**
     * Character
     */
    public static final int CHARACTER = 0x7;

    private CellsUnitType() {
    }

}
