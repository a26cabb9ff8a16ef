/*
 * ZOrderedShape implementation whose z-order is always 0, for any shape using it.
 */
package com.belvovio.editor.internal.layout4;

final class DefaultZOrderProvider implements ZOrderedShape {
    @Override
    public final int getZOrder_IShape() {
        return 0;
    }
}
