/*
 * Converts office math through the base converter built with value 10, and sets shape attribute
 * 780 on each created shape to the fill from StyleResolver2.applyFill.
 */
package com.belvovio.editor.internal.layout4;

final class ShapeAttrWriter extends OfficeMathConverter
{
    ShapeAttrWriter(final Document document) {
        super(document, 10);
    }

    @Override
    protected final void onShapeCreated(final OfficeMath officeMath, final Shape shape) throws Exception {
        shape.setShapeAttr(780, StyleResolver2.applyFill(officeMath, false));
    }
}
