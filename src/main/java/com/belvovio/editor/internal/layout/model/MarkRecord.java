/*
 * Group2 subtype holding an int kind, an int size and a FixedBuffer label. Size is stored apart
 * from the label, so callers keep the two consistent; label starts null.
 */
package com.belvovio.editor.internal.layout.model;

public class MarkRecord extends Group2 {
    private int kind;
    private int size;
    private FixedBuffer label;

    public final int getKind() {
        return kind;
    }

    public final void setKind(int value) {
        kind = value;
    }

    public final int getSize() {
        return size;
    }

    public final void setSize(int value) {
        size = value;
    }

    public final FixedBuffer getLabel() {
        return label;
    }

    public final void setLabel(FixedBuffer value) {
        label = value;
    }


}
