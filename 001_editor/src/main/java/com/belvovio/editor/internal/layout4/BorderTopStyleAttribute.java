/*
 * Supplies the fixed attribute name "-aw-border-top-style" to its ShapeTypeBase parent.
 */
package com.belvovio.editor.internal.layout4;

final class BorderTopStyleAttribute extends ShapeTypeBase {
    BorderTopStyleAttribute() {
        super("-aw-border-top-style");
    }
}
