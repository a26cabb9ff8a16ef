package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 *  Value Array properties.
 */
public class ValueArrayProperties extends AbstractProperties {
    /**
     * Kept apart from items. Neither setter updates the other, so count need not equal the array
     * size.
     */
    private int count;
    private Array2 items;

    public ValueArrayProperties(BaseRecord anchor) {
        super(anchor);
    }

    public final boolean isVisible() {
        return hasBit(0x0e);
    }

    /**
     * Gets value of count.
     *
     * @return Value of count
     */
    public final int getCount() {
        return count;
    }

    /**
     * Sets value of count.
     *
     * @param value Value of count
     */
    public final void setCount(int value) {
        count = value;
    }

    /**
     * Gets items list.
     *
     * @return Items list
     */
    public final Array2 getItemsArray() {
        return items;
    }

    /**
     * Sets items list.
     *
     * @param value Items list
     */
    public final void setItems(Array2 value) {
        // Stores the reference as given; getItemsArray returns that same reference.
        items = value;
    }
}
