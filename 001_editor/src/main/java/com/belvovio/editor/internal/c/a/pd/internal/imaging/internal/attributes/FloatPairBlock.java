/*
 * Holds a horizontal and a vertical float offset on top of BaseFlagRecord and exposes inherited
 * bit 13 as a read-only visibility test.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

public class FloatPairBlock extends BaseFlagRecord {
    private float horizontalOffset;

    public final float getHorizontalOffset() {
        return horizontalOffset;
    }

    public final void setHorizontalOffset(float horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }

    private float verticalOffset;

    public final float getVerticalOffset() {
        return verticalOffset;
    }

    public final void setVerticalOffset(float verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    public FloatPairBlock(BaseRecord parent) {
        super(parent);
    }

    /**
     * This class declares no setter for bit 13.
     */
    public final boolean isVisible() {
        return this.getBit(13);
    }

}
