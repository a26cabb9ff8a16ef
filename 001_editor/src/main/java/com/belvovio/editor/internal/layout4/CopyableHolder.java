/*
 * Holds an optional ColorValue and copies itself through Object.clone. It then swaps in the
 * value's own copy, so the copies don't share it.
 */
package com.belvovio.editor.internal.layout4;

abstract class CopyableHolder implements Cloneable {
    private ColorValue node;

    final ColorValue getNode() {
        return this.node;
    }

    final void setNode(ColorValue value) {
        this.node = value;
    }

    CopyableHolder copy() {
        CopyableHolder holder = (CopyableHolder) this.memberwiseClone();

        if (this.node != null) {
            holder.node = this.node.copy();
        }

        return holder;
    }

    final boolean isEmpty() {
        return this.node == null;
    }

    /**
     * The class implements Cloneable, so the checked exception is only rewrapped as unchecked.
     */
    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
