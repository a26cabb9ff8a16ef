/*
 * Writes a canvas's transform, clip and hyperlink, and builds a new canvas from them. Each value
 * is written only when it is non-null. On read, each is set on the new canvas only when the reader
 * finds its key, so absent values keep the canvas defaults. Id and attributes are handled by
 * NodeSerializer's writeNode and readNode around these two methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Matrix;

public class CanvasSerializer extends NodeSerializer {

    @Override
    protected String getTypeName() {
        return "Canvas";
    }

    @Override
    public boolean accepts(ApsNode node) {
        return (node instanceof Canvas);
    }

    @Override
    protected void writeContent(ApsNode apsNode, DocumentWriter writer) {
        Canvas node = TypeHelper.asType(apsNode, Canvas.class);

        if (node.getResources() != null) {
            // The getResources value is stored as "RenderTransform" and restored as a Matrix
            // through setResources. Clip maps to getGraphics and setGraphics, and Hyperlink maps
            // to getLayer and setLayer, so reading must keep the same pairing.
            writer.getCache().writeProperty("RenderTransform", node.getResources());
        }
        if (node.getGraphics() != null) {
            writer.getCache().writeValue("Clip", node.getGraphics());
        }
        if (node.getLayer() != null) {
            writer.getCache().writeValue("Hyperlink", node.getLayer());
        }
    }


    @Override
    protected ApsNode createNode(AttributeReader reader) {
        // createNode never returns null, so readNode always goes on to apply the id and attributes
        // to a canvas.
        Canvas result = new Canvas();

        Matrix[] matrixHolder = {null};
        boolean found = reader.tryGetMatrix("RenderTransform", matrixHolder);
        Matrix matrix = matrixHolder[0];
        if (found) {
            result.setResources(matrix);
        }
        PathObject[] clipHolder = {null};
        found = reader.tryGetAnnotation("Clip", clipHolder);
        PathObject clip = clipHolder[0];
        if (found) {
            result.setGraphics(clip);
        }
        DestinationValue[] hyperlinkHolder = {null};
        found = reader.tryGetDestination("Hyperlink", hyperlinkHolder);
        DestinationValue hyperlink = hyperlinkHolder[0];
        if (found) {
            result.setLayer(hyperlink);
        }
        return result;
    }
}
