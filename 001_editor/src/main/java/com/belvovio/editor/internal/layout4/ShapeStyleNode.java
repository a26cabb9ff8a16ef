/*
 * Record of type 61444 whose style sheet is its Autoshape child, found by class.
 */
package com.belvovio.editor.internal.layout4;

final class ShapeStyleNode extends ShapeRecord3 {

    ShapeStyleNode() {
        super(61444);
    }

    final Autoshape getStyleSheet() {
        return (Autoshape) findChildByClass(Autoshape.class);
    }
}
