/*
 * A Leaf that carries a single int value and can serve as a Binding target.
 */
package com.belvovio.editor.internal.layout.model;

public final class Tag extends Leaf {

    private int value;

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
