/*
 * A size with an offset. Resizing keeps the center fixed by moving the offset by half of each size
 * change.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.globalization.MathHelper;

class LayoutBounds2 extends SizeF2 {
    private final float offsetX;

    public final float getOffsetX() {
        return offsetX;
    }

    private final float offsetY;

    public final float getOffsetY() {
        return offsetY;
    }

    public LayoutBounds2(float width, float height, float offsetX, float offsetY) {
        super(width, height);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Example: 100 by 60 at offset (0,0), resized to 60 by 60, gets offset (20,0).
     */
    public final LayoutBounds2 resize(float newWidth, float newHeight) {
        return new LayoutBounds2(newWidth, newHeight, getOffsetX() + (getWidth() - newWidth) / 2, getOffsetY() + (getHeight() - newHeight) / 2);
    }

    public final LayoutBounds2 toSquare() {
        float smallerDim = MathHelper.min(getWidth(), getHeight());
        return resize(smallerDim, smallerDim);
    }
}
