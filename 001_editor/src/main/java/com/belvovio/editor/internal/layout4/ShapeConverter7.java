/*
 * Imports a shape element at the reader's position into a new Shape appended to the parent.
 * convertShape sets the context's shape flag and copies any run properties. It reads the element's
 * attributes into graphicAttrs, lets ShapeConverter.updateGraphic fill shapeAttrs, and then reads
 * the child elements. Finally it applies shapeAttrs and then graphicAttrs to the shape before
 * clearing the flag. Attributes not taken as frame properties are looked up in a keyword table,
 * where the listed geometry names raise unsupported warnings and all other names raise
 * unknown-attribute warnings.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class ShapeConverter7 {
    static void convertShape(ImportContext context, CompositeNode parent, RunProperties runProperties, String ns) throws Exception {
        context.setShapeFlag(true);

        // The element name is captured before reading, because readShapeChildren uses it to find
        // where the element ends.
        String topElement = context.getReader().getLocalName();
        Shape shape = new Shape(context.getDocument());

        if (runProperties != null) {
            runProperties.copyTo(shape.getRunProperties());
        }

        // Read the graphic frame properties and the actual shape/picture/group.
        ShapeProperties4 shapeAttrs = new ShapeProperties4();
        ShapeProperties4 graphicAttrs = new ShapeProperties4();
        graphicAttrs.set(4155, 3);

        readShapeAttributes(context, graphicAttrs, ns);
        ShapeConverter.updateGraphic(context, shapeAttrs);

        readShapeChildren(context, topElement, shape, graphicAttrs);

        shape.setAttributes(shapeAttrs);
        // Copying after setAttributes layers the graphic values onto the attributes just assigned.
        graphicAttrs.copyTo(shape.getAttributes());
        parent.appendChild(shape);

        context.setShapeFlag(false);
    }

    private static void readShapeChildren(ImportContext context, String topElement, Shape shape, ShapeProperties4 graphicAttrs) throws Exception {
        ElementCursor2 reader = context.getReader();
        while (reader.readChild(topElement)) {
            // A child consumed neither as shape content nor as a description or title is warned
            // about only if it is a glue point or listeners, and anything else is passed over.
            if (!ImportContext.readShapeChild(context, shape) && !context.readDescOrTitle(graphicAttrs)) {
                if (ImportContext.isGluePointOrListeners(reader.getLocalName())) {
                    context.warnUnsupportedCurrent(1, true, topElement);
                    continue;
                }
            }
        }
    }

    private static void readShapeAttributes(ImportContext context, ShapeProperties4 graphicAttrs, String ns) {
        // Clearing the style name keeps a previous element's style from carrying over.
        context.setStyleName(null);

        ElementCursor2 reader = context.getReader();

        context.readChildren(reader, graphicAttrs, ns);

        while (reader.moveToNextAttribute()) {
            // Frame properties are handled first and skip the keyword lookup.
            if (context.readFrameProperty(context, graphicAttrs, ns)) {
                continue;
            }

            // "r" (index 0) is warned about only in the circle namespace, indices 1 to 7
            // (end-angle through ry) are warned as unsupported, and any other name falls to the
            // default branch.
            switch (shapeAttributes.indexOf(reader.getLocalName())) {
                case 0:
                    if ("circle".equals(ns)) {
                        context.warnUnsupportedCurrent(1, false, ns);
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    context.warnUnsupportedCurrent(256, false, ns);
                    break;
                default:
                    context.warnUnknownAttribute(ns, reader.getLocalName());
                    break;

            }
        }
    }

    private static final KeywordTable shapeAttributes = new KeywordTable(
            "r", "end-angle", "kind", "start-angle", "cx", "cy", "rx", "ry");
}
