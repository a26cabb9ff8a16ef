package com.belvovio.editor.internal.c.a.pd.internal.fill;

/**
 * Represents an indexed fill value.
 */
public class IndexedFillValue extends FillValue {
    /**
     * Gets or sets the start index.
     *
     * @return The start index.
     */
    private int startIndex;

    /**
     * Kind 3 fill value described by a start index, an end index, a step count and an opacity.
     */
    public final int getStartIndex() {
        return startIndex;
    }

    public final void setStartIndex(int value) {
        startIndex = value;
    }

    /**
     * Gets or sets the end index.
     *
     * @return The end index.
     */
    private int endIndex;

    public final int getEndIndex() {
        return endIndex;
    }

    public final void setEndIndex(int value) {
        endIndex = value;
    }

    /**
     * Gets or sets the step count.
     *
     * @return The step count.
     */
    private int stepCount;

    public final int getStepCount() {
        return stepCount;
    }

    public final void setStepCount(int value) {
        stepCount = value;
    }

    /**
     * The setters do not check this value or the indices; any float is stored.
     */
    private float opacity;

    public final float getOpacity() {
        return opacity;
    }

    public final void setOpacity(float value) {
        opacity = value;
    }

    /**
     * Gets the kind of this value.
     *
     * @return The kind of this value.
     */
    @Override
    public int getKind() {
        return 0x03;
    }

    /**
     * Clones this instance.
     *
     * @return The clone of this instance.
     */
    @Override
    public Object deepClone() {
        // Copies all four fields; a new field must be added here as well, or clones lose it.
        IndexedFillValue copy = new IndexedFillValue();
        copy.startIndex = this.startIndex;
        copy.endIndex = this.endIndex;
        copy.stepCount = this.stepCount;
        copy.opacity = this.opacity;
        return copy;
    }
}
