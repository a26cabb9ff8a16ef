/*
 * Builds a Shape for a caption element during import and appends it to a container, with the
 * context flagged as inside a caption meanwhile. Attributes are read first, into a separate
 * defaults set, and then child elements, both through the context's shared cursor. The shape's own
 * attribute set is filled by ShapeConverter.updateGraphic.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class CaptionShapeParser {
    /**
     * Positions matter: the switch in readCaptionProperties sends the first two names to geometry
     * and the other sixteen to a warning.
     */
    private static final KeywordTable captionAttributeNames = new KeywordTable("caption-point-x", "caption-point-y", "caption-id", "class-names", "corner-radius", "id", "layer", "name", "style-name", "text-style-name", "transform", "z-index", "end-cell-address", "end-x", "end-y", "table-background", "anchor-page-number", "anchor-type");

    static void insertCaptionShape(ImportContext context, CompositeNode container, RunProperties referenceStyle) throws Exception {
        context.setInCaption(true);
        Shape captionShape = new Shape(context.getDocument());
        // A null reference style leaves the run properties as the new shape created them.
        if (referenceStyle != null) {
            referenceStyle.copyTo(captionShape.getRunProperties());
        }

        ShapeProperties4 shapeAttributes = new ShapeProperties4();
        ShapeProperties4 defaultCaptionAttributes;
        (defaultCaptionAttributes = new ShapeProperties4()).put(4155, 48);
        readCaptionProperties(context, defaultCaptionAttributes);
        ShapeConverter.updateGraphic(context, shapeAttributes);
        readCaptionElements(context, captionShape, defaultCaptionAttributes);
        // Set after updateGraphic has run, so the shape always gets false under key 190.
        shapeAttributes.put(190, Boolean.FALSE);
        captionShape.setAttributes(shapeAttributes);
        defaultCaptionAttributes.copyFrom(captionShape.getAttributes());
        container.appendChild(captionShape);
        context.setInCaption(false);
    }

    private static void readCaptionProperties(ImportContext context, ShapeProperties4 attributes) {
        context.setStyleName(null);
        ElementCursor2 cursor = context.getCursor();
        int pageWidth;
        int pageHeight;
        Object attrValue;
        // A value under key 4126 must be an Integer; without one, 21600 is used.
        if ((attrValue = attributes.get(4126)) != null) {
            pageHeight = ((Integer) attrValue).intValue();
        } else {
            pageHeight = 21600;
        }

        attributes.put(327, 0);
        int defaultTop;
        // Keys 328 and 330 default to half of pageHeight, e.g. 21600 gives 10800.
        attributes.put(328, defaultTop = pageHeight / 2);
        attributes.put(330, defaultTop);

        context.readChildren(cursor, attributes, "caption");

        int width;
        int height;
        while (cursor.moveToNextAttribute()) {
            // Attributes claimed by readFrameProperty never reach the switch.
            if (!context.readFrameProperty(context, attributes, "caption")) {
                switch (captionAttributeNames.lookup(cursor.getLocalName())) {
                    case 0:
                        if ((attrValue = attributes.get(4125)) != null) {
                            pageWidth = ((Integer) attrValue).intValue();
                        } else {
                            pageWidth = 21600;
                        }

                        // Example: 10 points, pageWidth 21600 and 432.0 under key 4131 give 500,
                        // so key 331 gets 500 and key 329 gets 250; key 4131 must hold a Double.
                        width = (int) (CssLength.toPoints(cursor.getValue()) * ((double) pageWidth / (double) (Double) attributes.get(4131)));
                        attributes.put(331, width);
                        attributes.put(329, width / 2);
                        break;
                    case 1:
                        // Same scaling against key 4132, but no half value is stored.
                        height = (int) (CssLength.toPoints(cursor.getValue()) * ((double) pageHeight / (double) (Double) attributes.get(4132)));
                        attributes.put(332, height);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                        context.warnUnsupportedCurrent(256, false, "caption");
                        break;
                    default:
                        context.reportUnknown("caption", cursor.getLocalName());
                }
            }
        }
    }

    private static void readCaptionElements(ImportContext context, Shape captionShape, ShapeProperties4 attributes) throws Exception {
        // Never changes, so every warning from this loop passes true.
        boolean documentFormat = true;
        ElementCursor2 cursor = context.getCursor();

        while (cursor.nextChild("caption")) {
            // Unclaimed glue point or listener children raise a warning; other unclaimed children
            // are skipped silently.
            if (!ImportContext.readShapeChild(context, captionShape) && !context.readDescOrTitle(attributes)) {
                String localName = cursor.getLocalName();
                if (ImportContext.isGluePointOrListeners(localName)) {
                    context.warnUnsupportedCurrent(1, documentFormat, "caption");
                }
            }
        }

    }
}
