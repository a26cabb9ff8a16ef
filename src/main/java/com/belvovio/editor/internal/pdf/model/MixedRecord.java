package com.belvovio.editor.internal.pdf.model;

public final class MixedRecord extends ParameterizedObject {
    /**
     * Weight defaults to 0.0f, index and size to 0, and label to null; the setters accept any
     * value, so null labels and negative sizes pass through.
     */
    private float weight;
    private int index;
    private int size;
    private String label;

    /**
     * Gets the label
     *
     * @return The label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the label
     *
     * @param value The label
     */
    public void setLabel(String value) {
        this.label = value;
    }

    /**
     * Gets the size
     *
     * @return The size
     */
    public int getSize() {
        return size;
    }

    /**
     * Sets the size
     *
     * @param value The size
     */
    public void setSize(int value) {
        this.size = value;
    }

    /**
     * Gets the index
     *
     * @return The index
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets the index
     *
     * @param value The index
     */
    public void setIndex(int value) {
        this.index = value;
    }

    /**
     * Gets the weight
     *
     * @return The weight
     */
    public float getWeight() {
        return weight;
    }

    /**
     * Sets the weight
     *
     * @param value The weight
     */
    public void setWeight(float value) {
        this.weight = value;
    }
}
