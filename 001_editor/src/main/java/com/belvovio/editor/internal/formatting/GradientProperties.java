package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 *  Gradient properties.
 */
public class GradientProperties extends AbstractProperties {
    /**
     * Read by getOffset2 and written by setOffset(float).
     */
    private float offset3;
    private int index;
    private Array2 values;

    public GradientProperties(BaseRecord anchor) {
        super(anchor);
    }

    public final boolean isVisible() {
        return hasBit(0x0e);
    }

    public final boolean isEnabled() {
        return hasBit(0x0b);
    }

    /**
     * Gets value.
     *
     * @return Value
     */
    public final float getOffset2() {
        return offset3;
    }

    /**
     * Sets value.
     *
     * @param value Value
     */
    public final void setOffset(float value) {
        // Overloads the inherited setOffset(int). An int argument binds to the inherited method
        // and leaves this field unchanged, so pass a float, e.g. 5f.
        offset3 = value;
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
     * Gets values list.
     *
     * @return Values list
     */
    public final Array2 getValues() {
        return values;
    }

    /**
     * Sets values list.
     *
     * @param value Values list
     */
    public final void setValues(Array2 value) {
        // Stores the reference as given.
        values = value;
    }
}
