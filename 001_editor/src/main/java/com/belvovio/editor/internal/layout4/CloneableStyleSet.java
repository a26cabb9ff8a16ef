/*
 * Keeps one ShapeAppearanceImpl plus the extensions inherited from ExtensionHolder, and builds
 * deep copies of both on top of a shallow Object.clone.
 */
package com.belvovio.editor.internal.layout4;

final class CloneableStyleSet extends ExtensionHolder implements Cloneable {
    private ShapeAppearanceImpl properties = new ShapeAppearanceImpl();

    /**
     * The shallow clone shares the properties reference with this instance, so it is replaced with
     * a copy; otherwise edits to the copy's properties would show up here. A null properties field
     * is left null in the result.
     */
    final CloneableStyleSet copy() {
        CloneableStyleSet result = (CloneableStyleSet) memberwiseClone();
        if (this.properties != null) {
            result.properties = this.properties.copy();
        }

        result.setExtensions(this.copyExtensions());
        return result;
    }

    final ShapeAppearanceImpl getProperties() {
        return this.properties;
    }

    /**
     * Turns the checked CloneNotSupportedException into an unchecked IllegalStateException, so
     * copy() needs no throws clause.
     */
    private Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
