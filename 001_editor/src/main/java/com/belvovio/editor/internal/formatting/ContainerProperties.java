package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.imaging.RectangleF2;

/**
 *  Container properties.
 */
public class ContainerProperties extends AbstractProperties {
    private int level;
    /**
     * Assigned only here, so getFill never returns null. It returns the held instance.
     */
    private RectangleF2 fill = new RectangleF2();

    public ContainerProperties(BaseRecord anchor) {
        super(anchor);
    }

    /**
     * Gets value that determines if visible.
     *
     * @return Value that determines if visible
     */
    public final boolean isVisible() {
        // Uses the same indices as ColumnProperties: isVisible 0x0f and isEnabled 0x0e.
        return hasBit(0x0f);
    }

    /**
     * Gets value that determines if container is enabled.
     *
     * @return Value that determines if container is enabled
     */
    public final boolean isEnabled() {
        return hasBit(0x0e);
    }

    /**
     * Gets level.
     *
     * @return Level
     */
    public final int getLevel() {
        return level;
    }

    /**
     * Sets level.
     *
     * @param value Level
     */
    public final void setLevel(int value) {
        // Stored unchecked.
        level = value;
    }

    /**
     * Gets fill value.
     *
     * @return RectangleF2
     */
    public final RectangleF2 getFill() {
        return fill;
    }

    /**
     * Copies fill value in RectangleF2.
     *
     * @param value RectangleF2
     */
    public final void copyFillTo(RectangleF2 value) {
        value.copyTo(fill);
    }
}
