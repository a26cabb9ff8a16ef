package com.belvovio.editor.internal.imaging.util;

/**
 * Holds a boxed numeric value and an item holder target. Both stay null until set.
 */
class TargetHolder {
    /**
     * Sets the <code>long</code> value
     *
     * @param value the <code>long</code> value
     */
    public void setNumericValue(Long value) {
        this.numericValue = value;
    }

    /**
     * Returns the target holder
     *
     * @return the target holder
     */
    public ItemHolder getTarget() {
        return this.target;
    }

    /**
     * Sets the target holder
     *
     * @param value the target holder
     */
    public void setTarget(ItemHolder value) {
        this.target = value;
    }

    private Long numericValue;
    private ItemHolder target;
}
