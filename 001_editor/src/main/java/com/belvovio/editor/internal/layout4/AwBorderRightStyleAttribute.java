/*
 * Binds the fixed name "-aw-border-right-style" to a ShapeTypeBase through its constructor.
 */
package com.belvovio.editor.internal.layout4;

final class AwBorderRightStyleAttribute extends ShapeTypeBase {
    
    AwBorderRightStyleAttribute() {
        super("-aw-border-right-style");
    }
}
