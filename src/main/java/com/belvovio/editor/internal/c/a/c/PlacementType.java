package com.belvovio.editor.internal.c.a.c;

/**
 * Defines how an object is placed relative to the cells.
 */
public final class PlacementType {
    /**
     * Don't move or size with cells.
     */
    public static final int FREE_FLOATING = 0;
    /**
     * Move but don't size with cells.
     */
    public static final int MOVE = 1;
    /**
     * Move and size with cells.
     */
    public static final int MOVE_AND_SIZE = 2;


    /**
     * Constants only. The private constructor prevents instances.
     */
    private PlacementType() {
    }
}
