/*
 * Shape style renderer whose style reference points at the table style for the document kind;
 * getLineDash picks a stop for the given colour from that style's entries.
 */
package com.belvovio.editor.internal.layout4;

//
// Shape style renderer.
//
//
final class ShapeStyleCollection extends ShapeStyleRenderer
{
    ShapeStyleCollection(DrawingContext context)
    {
        super(context);
        ShapeStyleCollection.this.setStyleRef(new ReferenceTriple(ShapeStyleTable.getStyle(context.getDocumentKind()), null, null));
    }
    
    @Override
    final ColorContext getLineDash(int phClr)
    {
        return pickStop(phClr, ShapeStyleCollection.this.getStyleRef().getFirst().getEntries());
    }
}
