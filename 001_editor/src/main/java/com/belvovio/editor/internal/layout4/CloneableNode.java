/*
 * A node that carries shape appearance properties and an integer index next to the extensions of
 * ExtensionHolder, with a deep clone that gives the copy its own properties and extensions.
 */
package com.belvovio.editor.internal.layout4;

final class CloneableNode extends ExtensionHolder implements Cloneable {
    private ShapeAppearanceImpl properties;

    private int index;

    final CloneableNode deepClone() {
        // Object.clone copies the index and field references, then properties and extensions are
        // replaced so the clone shares neither. Null properties stay null.
        CloneableNode clone = (CloneableNode)this.memberwiseClone();

        if (this.properties != null) {
            clone.properties = this.properties.copy();
        }

        clone.setExtensions(this.copyExtensions());
        return clone;
    }

    final ShapeAppearanceImpl getProperties() {
        return this.properties;
    }
    final void setProperties(ShapeAppearanceImpl value) {
        this.properties = value;
    }

    final int getIndex() {
        return this.index;
    }
    final void setIndex(int value) {
        this.index = value;
    }

    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
