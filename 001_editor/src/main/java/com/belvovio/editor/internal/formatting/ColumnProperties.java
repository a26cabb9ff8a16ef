package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 *  Column properties.
 */
public class ColumnProperties extends AbstractProperties {
    private int index;
    /**
     * Stored unchecked; any float is accepted.
     */
    private float weight;
    private int span;
    private Array2 items;

    public ColumnProperties(BaseRecord anchor) {
        super(anchor);
    }

    /**
     * Gets value that determines if visible.
     *
     * @return Value that determines if visible
     */
    public final boolean isVisible() {
        // This layout differs from the 0x0e-for-isVisible classes: here isVisible is 0x0f,
        // isEnabled 0x0e, isLocked 0x0d and isHidden 0x0b.
        return hasBit(0x0f);
    }

    /**
     * Gets value that determines if column is enabled.
     *
     * @return Determines if column is enabled
     */
    public final boolean isEnabled() {
        return hasBit(0x0e);
    }

    /**
     * Gets value that determines if column is locked.
     *
     * @return Value that determines if column is locked
     */
    public final boolean isLocked() {
        return hasBit(0x0d);
    }

    /**
     * Gets value that determines if column is hidden.
     *
     * @return Value that determines if column is hidden
     */
    public final boolean isHidden() {
        // Reads a different flag from isVisible, so isVisible and isHidden can both be true.
        return hasBit(0x0b);
    }

    /**
     * Gets index.
     *
     * @return Index
     */
    public final int getIndex() {
        return index;
    }

    /**
     * Sets index.
     *
     * @param value Index
     */
    public final void setIndex(int value) {
        index = value;
    }

    /**
     * Gets value of weight.
     *
     * @return Value of weight
     */
    public final float getWeight() {
        return weight;
    }

    /**
     * Sets value of weight.
     *
     * @param value Value of weight
     */
    public final void setWeight(float value) {
        weight = value;
    }

    /**
     * Gest value of span.
     *
     * @return Value of span
     */
    public final int getSpan() {
        return span;
    }

    /**
     * Sets value of span.
     *
     * @param value Value of span
     */
    public final void setSpan(int value) {
        span = value;
    }

    /**
     * Gets items list.
     *
     * @return Items list
     */
    public final Array2 getItemsList() {
        // Returns the reference passed to setItems.
        return items;
    }

    /**
     * Sets items list.
     *
     * @param value Items list
     */
    public final void setItems(Array2 value) {
        items = value;
    }
}
