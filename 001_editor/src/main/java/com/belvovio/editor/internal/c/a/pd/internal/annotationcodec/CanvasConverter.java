/*
 * Writes shape nodes as Canvas elements with an optional render transform, clip group and
 * hyperlink destination, and reads them back into a new ShapeNode. Each attribute is written only
 * when set and applied only when found, so an empty Canvas round-trips to a ShapeNode with all
 * three unset. Unlike the bookmark and glyphs readers, this reader does not return null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotationcodec;

import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsGroup;
import com.belvovio.editor.internal.c.a.pd.internal.document3.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ShapeNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class CanvasConverter extends ElementConverter {
    @Override
    protected String getTypeName() {
        return "Canvas";
    }

    @Override
    public boolean canConvert(DocumentNode node) {
        return TypeHelper.isInstance(node, ShapeNode.class);
    }

    @Override
    protected void writeContent(DocumentNode node, ExportContext context) {
        ShapeNode shape = TypeHelper.as(node, ShapeNode.class);
        // A null transform produces no attribute rather than an empty one, so tryGetMatrix reports
        // it as not found on read.
        if (shape.getRenderTransform() != null) {
            context.getResourceWriter().writeAttribute("RenderTransform", shape.getRenderTransform());
        }

        if (shape.getClip() != null) {
            context.getResourceWriter().writeAttribute("Clip", shape.getClip());
        }

        if (shape.getHyperlink() != null) {
            context.getResourceWriter().writeAttribute("Hyperlink", shape.getHyperlink());
        }
    }

    @Override
    protected DocumentNode createElement(AttributeReader reader) {
        // This converter writes and reads no child nodes itself; it handles only the three
        // attributes.
        ShapeNode shape = new ShapeNode();
        Matrix2[] transform = {null};
        if (reader.tryGetMatrix("RenderTransform", transform)) {
            shape.setRenderTransform(transform[0]);
        }

        ApsGroup[] clip = {null};
        if (reader.tryGetObject("Clip", clip)) {
            shape.setClip(clip[0]);
        }

        Border2[] hyperlink = {null};
        if (reader.tryGetDestination("Hyperlink", hyperlink)) {
            shape.setHyperlink(hyperlink[0]);
        }

        return shape;
    }
}
