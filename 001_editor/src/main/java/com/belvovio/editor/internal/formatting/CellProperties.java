package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.imaging.RectangleF2;

/**
 *  Cell properties.
 */
public class CellProperties extends AbstractProperties {
    private int width;
    private int height;
    /**
     * Unlike the other classes here, this fill is copied on both the way in and the way out.
     */
    private RectangleF2 fill = new RectangleF2();
    /**
     * Stored unchecked; not tied to width or to the items array.
     */
    private int span;
    private Array2 items;

    public CellProperties(BaseRecord anchor) {
        super(anchor);
    }

    public final boolean isVisible() {
        return hasBit(0x0e);
    }

    /**
     * Gets shaded value.
     *
     * @return Shaded value
     */
    public final boolean isShaded() {
        // Checks flag 0x0d, the same index ImageProperties.isLocked and ColumnProperties.isLocked
        // use.
        return hasBit(0x0d);
    }

    /**
     * Gets highlighted value.
     *
     * @return Highlighted value
     */
    public final boolean isHighlighted() {
        // Checks flag 0x0b, the same index the isEnabled methods of ImageProperties,
        // IndexedProperties and GradientProperties use.
        return hasBit(0x0b);
    }

    /**
     * Gets value of width.
     *
     * @return Width value
     */
    public final int getWidth() {
        return width;
    }

    /**
     * Sets value of width.
     *
     * @param value Width value
     */
    public final void setWidth(int value) {
        width = value;
    }

    /**
     * Gets value of height.
     *
     * @return Height value
     */
    public final int getHeight() {
        return height;
    }

    /**
     * Sets value of height.
     *
     * @param value Height value
     */
    public final void setHeight(int value) {
        height = value;
    }

    /**
     * Gets a copy of the fill value.
     *
     * @return Fill value
     */
    public final RectangleF2 getFillValue() {
        // Returns a copy, so changes made by the caller do not reach this cell.
        return fill.copy();
    }

    /**
     * Sets the fill value to a copy of the given value.
     *
     * @param value Fill value
     */
    public final void setFill(RectangleF2 value) {
        // Stores a copy, so later changes to the argument do not show here. A null argument throws
        // NullPointerException on the copy call.
        fill = value.copy();
    }

    /**
     * Gets value of columns span.
     *
     * @return Columns span
     */
    public final int getSpan() {
        return span;
    }

    /**
     * Sets value of columns span.
     *
     * @param value Columns span
     */
    public final void setSpan(int value) {
        span = value;
    }

    /**
     * Gets items value.
     *
     * @return Items value
     */
    public final Array2 getItemsList() {
        return items;
    }

    /**
     * Sets items value.
     *
     * @param value Items value
     */
    public final void setItems(Array2 value) {
        items = value;
    }
}
