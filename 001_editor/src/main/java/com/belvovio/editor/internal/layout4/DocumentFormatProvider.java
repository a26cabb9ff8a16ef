/*
 * Builds a shape style renderer from the context's document kind, keeping an override, descriptor
 * and font entry, and answers fill requests from the descriptor.
 */
package com.belvovio.editor.internal.layout4;

final class DocumentFormatProvider extends ShapeStyleRenderer {
    DocumentFormatProvider(DrawingContext context, boolean paintExternalSurface) {
        super(context);
        setStyleRef(new ReferenceTriple(
                ShapeStyleTable.getStyleOverride(context.getDocumentKind(), isFillEnabled()),
                ShapeStyleTable.getStyleDescriptor(context.getDocumentKind(), paintExternalSurface),
                ShapeStyleTable.getFontEntry(context.getDocumentKind())));
    }

    @Override
    final ColorContext getFillGradient(int tintKind) {
        // The second element of the triple is the descriptor chosen in the constructor.
        return pickStop(tintKind, getStyleRef().getSecond().getEntries());
    }
}
