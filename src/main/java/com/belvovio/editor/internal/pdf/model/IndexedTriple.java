package com.belvovio.editor.internal.pdf.model;

/**
 * Storage for three ints
 */
public final class IndexedTriple extends ObjectBase {
    private int key;
    private int value;
    private int weight;

    /**
     * Gets the key
     *
     * @return The key
     */
    public int getKey() {
        return key;
    }

    /**
     * Sets the key
     *
     * @param value The key to set
     */
    public void setKey(int value) {
        // Here value is the parameter, shadowing the field of that name; setValue names its
        // parameter newValue instead.
        this.key = value;
    }

    /**
     * Gets the value
     *
     * @return The value
     */
    public int getValue() {
        return value;
    }

    /**
     * Sets the value
     *
     * @param newValue The value
     */
    public void setValue(int newValue) {
        this.value = newValue;
    }

    /**
     * Gets the weight
     *
     * @return The weight
     */
    public int getWeight() {
        return weight;
    }

    /**
     * Sets the weight
     *
     * @param value The weight to set
     */
    public void setWeight(int value) {
        this.weight = value;
    }
}
