/*
 * Mutable holder pairing a double size with a string label. Until set, size is 0 and label is
 * null.
 */
package com.belvovio.editor.internal.presentation;

class NamedValue2
{
    private double size;
    private String label;

    public final double getSize() {
        return this.size;
    }

    public final void setSize(final double size) {
        this.size = size;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(final String label) {
        this.label = label;
    }
}
