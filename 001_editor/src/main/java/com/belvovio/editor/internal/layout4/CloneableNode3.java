/*
 * Base for visitable nodes that report a size and copy themselves through clone, rethrowing
 * CloneNotSupportedException as IllegalStateException.
 */
package com.belvovio.editor.internal.layout4;

abstract class CloneableNode3 extends ExtensionHolder implements Cloneable {
    abstract void apply(DrawingVisitor visitor);

    abstract int getSize();

    CloneableNode3 copy() {
        return (CloneableNode3) this.memberwiseClone();
    }

    protected Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
