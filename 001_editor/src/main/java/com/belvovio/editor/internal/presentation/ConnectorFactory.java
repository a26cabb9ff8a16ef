/*
 * Builds a connector from a parsed connector element. The shape code picks a connector type, the
 * two parsed endpoints become a positive-size box with flip flags, and the connector is added to
 * the collection and styled. Each end is then linked to a shape named in the style index when that
 * shape has connection sites.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.internal.xml.ConnectorElement;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ConnectorFactory {
    public static Shape createConnector(ShapeCollection shapes, ConnectorElement definition,
                                        SlideStyleIndex styleIndex) {
        int type;
        // Codes 3 and 4 pick types 96 and 102; codes 1 and 2 and any other code pick 98.
        switch (definition.getShapeType()) {
            case 1:
                type = 98;
                break;
            case 2:
                type = 98;
                break;
            case 3:
                type = 96;
                break;
            case 4:
                type = 102;
                break;
            default:
                type = 98;
                break;
        }
        float startX = (float) CssValues.parseLength(definition.getX1());
        float startY = (float) CssValues.parseLength(definition.getY1());
        float endX = (float) CssValues.parseLength(definition.getX2());
        float endY = (float) CssValues.parseLength(definition.getY2());
        float w = endX - startX;
        float h = endY - startY;
        // negative extents are moved to the origin and kept as flips
        int flipH = 0;
        int flipV = 0;
        // For example, x1 of 100 and x2 of 40 give w -60, so the box starts at 40, is 60 wide and
        // flipH is 1.
        if (w < 0) {
            startX += w;
            flipH = 1;
        }
        if (h < 0) {
            startY += h;
            flipV = 1;
        }
        Connector result = (Connector) shapes.addConnector(type, startX, startY, MathHelper.abs(w), MathHelper.abs(h));
        // Flips are set by building a new ShapeFrame that keeps the position, size and rotation of
        // the added connector's frame.
        if (flipH == 1 || flipV == 1) {
            IShapeFrame sourceFrame = result.getFrame();
            result.setFrame(new ShapeFrame(sourceFrame.getX(), sourceFrame.getY(), sourceFrame.getWidth(),
                    sourceFrame.getHeight(), (byte) flipH, (byte) flipV, sourceFrame.getRotation()));
        }
        StyleApplier.applyToConnector(result, definition.getStyleName(), styleIndex);
        // A link needs a non-empty name found in the style index and a shape with at least one
        // connection site; otherwise that end stays unattached.
        if (!StringHelper.isNullOrEmpty(definition.getStartShape()) && styleIndex.getShapesByName().containsKey(definition.getStartShape())) {
            Shape startShape = (Shape) styleIndex.getShapesByName().get_Item(definition.getStartShape());
            if (startShape.getConnectionSiteCount() > 0) {
                result.setStartShapeConnectedTo(startShape);
                long gluePointIndex = definition.getStartGluePoint();
                // The glue point is read as unsigned 32 bits. A value of 0, or one at or above the
                // site count, leaves the site index unset; otherwise the index is the count minus
                // the glue point, so 4 and 1 give 3.
                if ((gluePointIndex & 0xFFFFFFFFL) > 0 && (gluePointIndex & 0xFFFFFFFFL) < startShape.getConnectionSiteCount()) {
                    result.setStartShapeConnectionSiteIndex((startShape.getConnectionSiteCount() & 0xFFFFFFFFL) - (gluePointIndex & 0xFFFFFFFFL) & 0xFFFFFFFFL);
                }
            }
        }

        // The end link follows the same rules as the start link.
        if (!StringHelper.isNullOrEmpty(definition.getEndShape()) && styleIndex.getShapesByName().containsKey(definition.getEndShape())) {
            Shape endShape = (Shape) styleIndex.getShapesByName().get_Item(definition.getEndShape());
            if (endShape.getConnectionSiteCount() > 0) {
                result.setEndShapeConnectedTo(endShape);
                long gluePointIndex = definition.getEndGluePoint();
                if ((gluePointIndex & 0xFFFFFFFFL) > 0 && (gluePointIndex & 0xFFFFFFFFL) < endShape.getConnectionSiteCount()) {
                    result.setEndShapeConnectionSiteIndex((endShape.getConnectionSiteCount() & 0xFFFFFFFFL) - (gluePointIndex & 0xFFFFFFFFL) & 0xFFFFFFFFL);
                }
            }
        }
        return result;
    }
}
