/*
 * Box-edge property using the "padding-" prefix; copy and derive return new PaddingProperty
 * objects, derive through rotatedCopy with a corner index and swap flag.
 */
package com.belvovio.editor.internal.layout4;

final class PaddingProperty extends BoxEdges {
    PaddingProperty() {
        super("padding-");
    }

    private PaddingProperty(PaddingProperty padding){
        super(padding);
    }

    @Override
    public final Object copy(){
        return new PaddingProperty(this);
    }

    final PaddingProperty derive(int cornerIndex, boolean swap) {
        return (PaddingProperty)rotatedCopy(cornerIndex, swap);
    }
}
