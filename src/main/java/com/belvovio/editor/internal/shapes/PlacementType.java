package com.belvovio.editor.internal.shapes;

/**
 * Represents the placement type of a shape.
 */
public final class PlacementType {
    /**
     * The shape is free floating and does not move or size with cells.
     */
    public static final int FREE_FLOATING = 0x00;

    /**
     * The shape moves with cells but does not size with cells.
     */
    public static final int MOVE = 0x01;

    /**
     * The shape moves and sizes with cells.
     */
    public static final int MOVE_AND_SIZE = 0x02;

    /**
     * Constants only, so no instance is needed; values 0 to 2 bind the shape ever more tightly to
     * cells.
     */
    private PlacementType() {

    }
}
