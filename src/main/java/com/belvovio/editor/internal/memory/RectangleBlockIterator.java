/*
 * Walks a rectangle in tiles of at most blockWidth by blockHeight, row by row from the top-left,
 * clipping edge tiles to the bounds. Each advance moves to the next tile and stores it for
 * getCurrent. The bounds are cloned into a private Rectangle when the iterator is built.
 */
package com.belvovio.editor.internal.memory;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class RectangleBlockIterator {

    private final Rectangle bounds;
    private final int blockWidth;
    private final int blockHeight;
    private int cursorX;
    private int cursorY;
    private Rectangle current;

    public RectangleBlockIterator(Rectangle bounds, int blockWidth, int blockHeight) {
        this.bounds = new Rectangle();
        bounds.CloneTo(this.bounds);
        this.current = new Rectangle();
        this.blockWidth = blockWidth;
        this.blockHeight = blockHeight;
        this.cursorX = bounds.getX();
        this.cursorY = bounds.getY();
    }

    public final boolean advance() {
        // Once a row is used up, the cursor wraps to the left edge and drops by that row's height,
        // clipped at the bottom.
        if (this.cursorX >= this.bounds.getRight()) {
            this.cursorX = this.bounds.getX();
            int rowHeight = MathUtils.min(this.bounds.getBottom() - this.cursorY, this.blockHeight);
            this.cursorY += rowHeight;
        }

        if (this.cursorY < this.bounds.getBottom()) {
            // Example: bounds 0,0 250x100 with 100x40 tiles give widths 100, 100 and 50 and row
            // heights 40, 40 and 20.
            int currentBlockWidth = MathUtils.min(this.bounds.getRight() - this.cursorX, this.blockWidth);
            int currentBlockHeight = MathUtils
                    .min(this.bounds.getBottom() - this.cursorY, this.blockHeight);
            this.current = new Rectangle(this.cursorX, this.cursorY, currentBlockWidth, currentBlockHeight);
            this.cursorX += currentBlockWidth;
            return true;
        }

        return false;
    }

    /**
     * Holds an empty Rectangle until the first successful advance, and keeps the last tile after
     * advance returns false.
     */
    public final Rectangle getCurrent() {
        return current;
    }
}
