/*
 * Shape node whose copy returns a fresh instance and carries over no field values.
 */
package com.belvovio.editor.internal.layout4;

final class FontFace extends ShapeNodeBase {
    @Override
    final LayoutNode3 copy() {
        return new FontFace();
    }
}
