/*
 * Holds the width and height that a LinearDirection gives for an element and flags whether either
 * is negative. Width, non-negative width and offset can be read scaled by a factor that is 1 until
 * setScale changes it.
 */
package com.belvovio.editor.internal.layout4;

final class ScaledBounds {
    private DrawingElement owner;
    private float width;
    private float positiveWidth;
    private float height;
    private boolean negative;
    private float scale;
    private float offset;


    public ScaledBounds(DrawingElement element, LinearDirection direction) {
        owner = element;
        // Both values are read from the owner's left value; a negative width becomes 0 in
        // positiveWidth, so -5 gives 0.
        float h = direction.getFloatForLongAlt(owner.getLeft());
        width = direction.getFloatForLong(owner.getLeft());
        scale = 1;
        negative = width < 0.0F || h < 0.0F;
        positiveWidth = (width >= 0.0F) ? width : 0.0F;
        height = h;
    }

    ///  Accessors
    public final DrawingElement getOwner() {
        return owner;
    }

    public final float getWidth() {
        return width;
    }

    public final float getPositiveWidth() {
        return positiveWidth;
    }

    public final float getHeight() {
        return height;
    }

    public final boolean isNegative() {
        return negative;
    }

    public final void setScale(float value) {
        scale = value;
    }

    public final float getOffset() {
        return offset;
    }

    public final void setOffset(float value) {
        offset = value;
    }

    /**
     * The scaled getters multiply on each call, so a later setScale changes their results; offset
     * starts at 0.
     */
    public final float getScaledWidth() {
        return width * scale;
    }

    public final float getScaledPositiveWidth() {
        return positiveWidth * scale;
    }

    public final float getScaledOffset() {
        return offset * scale;
    }


}
