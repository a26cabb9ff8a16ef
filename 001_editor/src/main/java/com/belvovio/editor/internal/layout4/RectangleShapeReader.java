package com.belvovio.editor.internal.layout4;

/**
 * Reads a rect element into a Shape.
 */
final class RectangleShapeReader {
    private static final com.belvovio.editor.internal.support.internal.KeywordTable keywordTable = new com.belvovio.editor.internal.support.internal.KeywordTable(
        "corner-radius",
        "rx",
        "ry"
    );

    /** Converts a rect element into a Shape. */
    static void convertRectangle(ImportContext context, CompositeNode target, RunProperties runProperties) throws Exception {
        // The flag stays set while attributes and children are read. It is cleared only after the
        // shape is appended.
        context.setInShape(true);

        Shape shape = new Shape(context.getDocument());

        // Null run properties leave the shape's own run properties untouched.
        if (runProperties != null) {
            runProperties.copyTo(shape.getRunProperties());
        }

        ShapeProperties4 props = new ShapeProperties4();
        // Shape type 1 is a rectangle.
        props.set(4155, 1);

        // Name here is "rect"
        readRectAttributes(context, props);

        // Now we know which attributes are in effect, translate to shape attributes
        ShapeConverter.updateGraphic(context, shape.getAttributes());

        // Also fill properties from the children of rect but add them directly to the shape
        readRectChildren(context, "rect", shape, props);

        // Now that all children are known, apply those props to the shape
        props.applyTo(shape.getAttributes());

        target.appendChild(shape);
        context.setInShape(false);
    }

    private static void readRectChildren(ImportContext context, String endTag, Shape shape, ShapeProperties4 props) throws Exception {
        ElementCursor2 elementCursor = context.getReader();

        // Each child goes to the first reader that consumes it, in this order. Reordering changes
        // which reader wins for an element that more than one can read.
        while (elementCursor.moveToChild(endTag, 7)) {
            if (ImportContext.readShapeContent(context, shape))
                continue;

            if (context.readExtension(props))
                continue;

            if (ImportContext.readShapeChild(context, shape))
                continue;

            // Known elements that no reader handled are reported.
            if (!ImportContext.isKnownElement(elementCursor.getLocalName()))
                continue;

            context.reportUnsupported(1, true, endTag);
        }

        // Runs after all children are read, so it sees the final child list.
        removeEmptyParagraph(shape);
    }

    /**
     * Removes the shape's only child node if it is an empty paragraph.
     */
    private static void removeEmptyParagraph(Shape shape) {
        NodeCollection shapeParas;
        Paragraph paragraph;

        if ((shapeParas = shape.getChildNodes(0, false)).getCount() == 1
            && ((paragraph = com.belvovio.editor.internal.support.internal.MapUtil.asType(shapeParas.get(0), Paragraph.class)) != null)
            && !paragraph.hasChildNodes()) {
            shape.getChildNodes(0, false).clear();
        }
    }

    private static void readRectAttributes(ImportContext context, ShapeProperties4 props) {
        // Clears any style left from an earlier element before this element's attributes are read.
        context.setStyle(null);

        ElementCursor2 elementCursor = context.getReader();
        context.beginAttributes(elementCursor, props, "rect");

        while (elementCursor.moveToNextAttribute()) {
            if (context.readCommonAttribute(context, props, "rect"))
                continue;

            // corner-radius, rx and ry are recognised but reported as unsupported rather than
            // unknown.
            switch (keywordTable.indexOf(elementCursor.getLocalName())) {
                case 0:
                case 1:
                case 2:
                    context.reportUnsupported(256, false, "rect");
                    continue;
            }

            context.reportUnknownAttribute("rect", elementCursor.getLocalName());
        }
    }
}
