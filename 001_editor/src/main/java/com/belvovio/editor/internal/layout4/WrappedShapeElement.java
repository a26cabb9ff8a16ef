/*
 * RTF handler for a new Shape of type 75. When the options' type is 103, it sets wrap type 0 and
 * passes the shape to the document's lists before base processing.
 */
package com.belvovio.editor.internal.layout4;

final class WrappedShapeElement extends ShapePictureHandler {
    public WrappedShapeElement(final RtfImportContext parserContext) {
        super(parserContext, new Shape(parserContext.getDocument(), 75));
    }

    @Override
    final void processPendingShape() throws Exception {
        if (this.getOptions().getType() == 103) {
            super.getShape().setWrapType(0);
            this.getDocument().getLists().zzVQR(super.getShape());
        }
        super.processPendingShape();
    }
}
