package com.belvovio.editor.internal.c.a.pd.internal.transform3;

import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutItem;

/**
 * One transform step. Its fields can only be set through the constructor, since all setters are
 * private.
 */
public class TransformEntry {

    /**
     * Type is a TransformType constant. Value and values may be null, as parse keeps functions
     * whose amount alone is significant.
     */
    public TransformEntry(int type, LayoutItem value, float amount, float[] values) {
        this.setType(type);
        this.setValue(value);
        this.setAmount(amount);
        this.setValues(values);
    }

    /**
     * The _type.
     */
    private int type;
    /**
     * The _value.
     */
    private LayoutItem value;
    /**
     * The _amount.
     */
    private float amount;
    /**
     * The _values.
     */
    private float[] values;

    /**
     * Gets the type.
     *
     * @return the type.
     */
    public int getType() {
        return type;
    }

    /**
     * Sets the type.
     *
     * @param value the new type.
     */
    private void setType(int value) {
        type = value;
    }

    /**
     * Gets the value.
     *
     * @return the value.
     */
    public LayoutItem getValue() {
        return value;
    }

    /**
     * Sets the value.
     *
     * @param value the new value.
     */
    private void setValue(LayoutItem value) {
        this.value = value;
    }

    /**
     * Gets the amount.
     *
     * @return the amount.
     */
    public float getAmount() {
        return amount;
    }

    /**
     * Sets the amount.
     *
     * @param value the new amount.
     */
    private void setAmount(float value) {
        amount = value;
    }

    /**
     * Gets the values.
     *
     * @return the values.
     */
    public float[] getValues() {
        // This returns the array stored at construction without copying it. Changes made through
        // it are seen by every holder.
        return values;
    }

    /**
     * Sets the values.
     *
     * @param value the new values.
     */
    private void setValues(float[] value) {
        values = value;
    }

}
