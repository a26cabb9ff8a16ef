package com.belvovio.editor.internal.layout4;

/**
 * Border inside-vertical style property definition.
 */
final class BorderInsideVStyleProperty extends ShapeTypeBase {
    /**
     * Binds this property to the name -aw-border-insidev-style.
     */
    BorderInsideVStyleProperty() {
        super("-aw-border-insidev-style");
    }
}
