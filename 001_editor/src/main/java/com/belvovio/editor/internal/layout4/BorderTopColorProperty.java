/*
 * Gives DrawingFormatBase the property name border-top-color.
 */
package com.belvovio.editor.internal.layout4;

final class BorderTopColorProperty extends DrawingFormatBase {
    BorderTopColorProperty() {
        super("border-top-color");
    }
}
