/*
 * Record that passes the code 61443 to its base and reads its formula from its first child.
 */
package com.belvovio.editor.internal.layout4;

class EscherGroupContainer extends ShapeRecord3 {
    EscherGroupContainer() {
        super(61443);
    }

    final EscherSpRecord getFormula() {
        // The first child must be an EscherSpContainer, or the cast throws.
        EscherSpContainer child = (EscherSpContainer) getChildren().getChild(0);
        return child.getStyleSheet();
    }
}
