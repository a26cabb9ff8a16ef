/*
 * Holds a reference to a Leaf element, such as a Frame or Tag, together with an int of flags, each
 * set and read through plain accessors with no checks.
 */
package com.belvovio.editor.internal.layout.model;

public final class Binding extends AttributedRecord {

    private Leaf target;
    private int flags;

    public final Leaf getTarget() {
        return this.target;
    }

    public final void setTarget(Leaf value) {
        this.target = value;
    }

    public final void setFlags(int value) {
        this.flags = value;
    }

    public final int getFlags() {
        return this.flags;
    }
}
