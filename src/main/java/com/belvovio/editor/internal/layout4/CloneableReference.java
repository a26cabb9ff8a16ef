/*
 * Holds an optional RunProperties3; deepClone copies the object field by field, then gives the
 * clone content.copy() in place of the original's reference.
 */
package com.belvovio.editor.internal.layout4;

final class CloneableReference implements Cloneable {
    private RunProperties3 content;

    final CloneableReference deepClone() {
        CloneableReference clone = (CloneableReference) this.memberwiseClone();
        if (this.content != null) {
            clone.content = this.content.copy();
        }

        return clone;
    }

    public final boolean isEmpty() {
        return this.content == null;
    }

    public final RunProperties3 getContent() {
        return this.content;
    }

    public final void setContent(RunProperties3 value) {
        // Null is ignored, so content cannot be cleared once it has been set.
        if (value == null) {
            return;
        }

        this.content = value;
    }

    private Object memberwiseClone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
