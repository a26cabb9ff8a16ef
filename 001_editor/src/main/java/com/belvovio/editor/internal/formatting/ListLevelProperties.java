package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 *  List Level properties.
 */
public class ListLevelProperties extends AbstractProperties {
    /**
     * start, increment and end are independent. The setters enforce no order between start and end
     * and no sign on increment.
     */
    private int start;
    private int increment;
    /**
     * Stored unchecked; any float is accepted, including zero and negatives.
     */
    private float scale;
    private int end;
    private Array2 items;

    public ListLevelProperties(BaseRecord anchor) {
        super(anchor);
    }

    /**
     * Checks flag 0x0e, the same index the other isVisible methods here use.
     */
    public final boolean isVisible() {
        return hasBit(0x0e);
    }

    /**
     * Gets value of scale.
     *
     * @return Value of scale
     */
    public final float getScale() {
        return scale;
    }

    /**
     * Sets value of scale.
     *
     * @param value Value of scale
     */
    public final void setScale(float value) {
        scale = value;
    }

    /**
     * Gets start index.
     *
     * @return Start index
     */
    public final int getStart() {
        return start;
    }

    /**
     * Sets start index.
     *
     * @param value Start index
     */
    public final void setStart(int value) {
        start = value;
    }

    /**
     * Gets value of increment.
     *
     * @return Value of increment
     */
    public final int getIncrement() {
        return increment;
    }

    /**
     * Sets value of increment.
     *
     * @param value Value of increment
     */
    public final void setIncrement(int value) {
        increment = value;
    }

    /**
     * Gets end index.
     *
     * @return End index
     */
    public final int getEnd() {
        return end;
    }

    /**
     * Sets end index.
     *
     * @param value End index
     */
    public final void setEnd(int value) {
        end = value;
    }

    /**
     * Gets items list.
     *
     * @return Items list
     */
    public final Array2 getItemsValue() {
        // Pairs with setItems. It returns the same reference the caller passed in.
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
