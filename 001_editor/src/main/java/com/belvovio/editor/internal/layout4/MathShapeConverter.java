package com.belvovio.editor.internal.layout4;

final class MathShapeConverter extends OfficeMathConverter {
    /**
     Initializes an instance.
     @param doc The owner document.
     */
    MathShapeConverter(Document doc) {
        super(doc, 31);
    }

    /**
     Finalizes the shape generation.
     @param shape The shape.
     @param math The office:math element.
     */
    @Override
    protected final void onShapeCreated(OfficeMath math, Shape shape) throws Exception {
        // The fill is derived from the math element and set only after the shape exists.
        shape.setShapeAttr(780, StyleResolver2.applyFill(math, true));
    }

}
