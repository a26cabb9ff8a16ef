package com.belvovio.editor.internal.presentation;

/**
 * Named reference.
 */
class NamedReference {
    /**
     * The source
     */
    private String source;
    /**
     * The target
     */
    private String target;
    /**
     * The label
     */
    private String label;

    /**
     * Gets the target.
     *
     * @return The target.
     */
    public final String getTarget() {
        // Plain holder: each setter stores its value as given, null included, with no validation
        // and no link between source, target and label.
        return this.target;
    }

    /**
     * Sets the target.
     *
     * @param value The value.
     */
    public final void setTarget(String value) {
        this.target = value;
    }

    /**
     * Gets the source.
     *
     * @return The source.
     */
    public final String getSource() {
        return this.source;
    }

    /**
     * Sets the source.
     *
     * @param value The value.
     */
    public final void setSource(String value) {
        this.source = value;
    }

    /**
     * Gets the label.
     *
     * @return The label.
     */
    public final String getLabel() {
        return this.label;
    }

    /**
     * Sets the label.
     *
     * @param value The value.
     */
    public final void setLabel(String value) {
        this.label = value;
    }

}
