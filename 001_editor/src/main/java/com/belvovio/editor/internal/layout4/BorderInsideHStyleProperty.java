/*
 * Supplies the fixed property name "-aw-border-insideh-style" to its base through a no-argument
 * constructor.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Implements the "-aw-border-insideh-style" property.
 */
final class BorderInsideHStyleProperty extends ShapeTypeBase {

    BorderInsideHStyleProperty() {
        super("-aw-border-insideh-style");
    }
}
