package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * Iterates over a rectangular region tile by tile.
 */
public class TileIterator {
    /**
     * Initializes a new instance of the TileIterator class.
     *
     * @param requestedSize Specifies the region to be iterated.
     * @param tileWidth The width of tile.
     * @param tileHeight The height of tile.
     */
    public TileIterator(Rectangle2 requestedSize, int tileWidth, int tileHeight) {
        bounds = new Rectangle2();
        // Bounds are copied, so later changes to the caller's rectangle do not affect iteration.
        requestedSize.CloneTo(bounds);
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        cursorX = requestedSize.getX();
        cursorY = requestedSize.getY();
    }

    /**
     * Move the iterator to the next position.
     *
     * @return If <c>true</c>, new position is valid.
     */
    public final boolean moveNext() {
        // scroll..
        // need to scroll to next row.
        if (cursorX >= bounds.getRight()) {
            cursorX = bounds.getX();

            // Clamped at the bottom, so once the last row is passed cursorY stays there and
            // further calls keep returning false.
            int weHaveRows = ExtendedMath.min(bounds.getBottom() - cursorY, tileHeight);
            cursorY += weHaveRows;
        }

        // Tiles run left to right, then down, and edge tiles are clipped. For example, 10x5 bounds
        // with 4x2 tiles give widths 4, 4, 2 and heights 2, 2, 1.
        if (cursorY < bounds.getBottom()) {
            int weHaveColumns = ExtendedMath.min(bounds.getRight() - cursorX, tileWidth);
            int weHaveRows = ExtendedMath.min(bounds.getBottom() - cursorY, tileHeight);

            // create rectangle..
            currentTile = new Rectangle2(cursorX, cursorY, weHaveColumns, weHaveRows);
            cursorX += weHaveColumns;
            return true;
        }

        return false;
    }

    /**
     * Gets the current tile.
     */
    public final Rectangle2 getCurrentTile() {
        // Before the first moveNext this is an empty rectangle.
        return currentTile;
    }

    private final Rectangle2 bounds;

    private final int tileWidth;
    private final int tileHeight;

    private int cursorX;
    private int cursorY;
    private Rectangle2 currentTile = new Rectangle2();
}
