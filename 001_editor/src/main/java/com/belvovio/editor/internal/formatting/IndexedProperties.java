package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 *  Indexed Properties.
 */
public class IndexedProperties extends AbstractProperties {
    /**
     * Kept apart from items. Neither setter updates the other, so count need not match the array
     * size.
     */
    private int count;
    private Array2 items;

    public IndexedProperties(BaseRecord anchor) {
        super(anchor);
    }

    /**
     * Checks flag 0x0e, while isEnabled checks 0x0b.
     */
    public final boolean isVisible() {
        return hasBit(0x0e);
    }

    public final boolean isEnabled() {
        return hasBit(0x0b);
    }

    /**
     * Gets count.
     *
     * @return Count value
     */
    public final int getCount() {
        return count;
    }

    /**
     * Sets count.
     *
     * @param value Count value
     */
    public final void setCount(int value) {
        count = value;
    }

    /**
     * Gets items list.
     *
     * @return List of items
     */
    public final Array2 getItems() {
        return items;
    }

    /**
     * Sets items list.
     *
     * @param value List of items
     */
    public final void setItems(Array2 value) {
        // Keeps the caller's reference, so later changes to that array show through getItems.
        items = value;
    }
}
