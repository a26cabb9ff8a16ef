/*
 * Writes a glyph run's text, font, geometry, paint, clip, link, index resources and tag, and
 * builds a glyph run from them. Reading first requires font, origin, text, size and char space, in
 * that order, and returns null if any of them is missing. The run is built from a brush and/or an
 * outline pen. When neither is present it falls back to fill and outline colors, and it returns
 * null if no paint of either kind exists. Bidi level, transform, clip, hyperlink, indices and tag
 * are optional and are applied only when found.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.ImageResources;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Brush;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.FontMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Pen;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class GlyphsSerializer extends NodeSerializer {

    @Override
    protected String getTypeName() {
        return "Glyphs";
    }

    @Override
    public boolean accepts(ApsNode node) {
        return (node instanceof GlyphRun);
    }

    @Override
    protected void writeContent(ApsNode apsNode, DocumentWriter writer) {
        GlyphRun node = TypeHelper.asType(apsNode, GlyphRun.class);

        writer.getCache().writeValue("OutlineWidth", node.getOutlineWidth());
        writer.getCache().writeValue("CharSpace", node.getCharSpace());
        // A bidi level of zero is not written, so on read the level is left unset in that case.
        if (node.getBidiLevel() != 0) {
            writer.getCache().writeProperty("BidiLevel", node.getBidiLevel());
        }
        if (node.getRenderTransform() != null) {
            writer.getCache().writeProperty("RenderTransform", node.getRenderTransform());
        }

        // Font, Origin, Text and Size, along with CharSpace above, are written unconditionally
        // because createNode needs all of them to build a run.
        writer.getCache().writeValue("Font", node.getFont());
        writer.getCache().writeValue("Origin", node.getOrigin().copy());
        writer.getCache().writeValue("Text", node.getText());
        writer.getCache().writeValue("Size", node.getSize().copy());

        if (node.getBrush() != null) {
            writer.getCache().writeValue("Brush", node.getBrush());
        }
        if (node.getOutline() != null) {
            writer.getCache().writeValue("Outline", node.getOutline());
        }
        if (node.getClip() != null) {
            writer.getCache().writeValue("Clip", node.getClip());
        }
        if (node.getHyperlink() != null) {
            writer.getCache().writeValue("Hyperlink", node.getHyperlink());
        }
        if (node.getIndices() != null) {

            // The indices go through writeResources and are also serialized into an in-memory byte
            // array stored as "Indices". createNode later rebuilds them from those bytes with
            // readFrom.
            writer.getCache().writeResources(node.getIndices());
            MemoryStream stream = new MemoryStream();
            try {
                node.getIndices().writeTo(stream);
                writer.getCache().writeValue("Indices", stream.toArray());
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        }
        // The tag is written only when it is a String, and other tag types are left out.
        if ((node.getTag() != null) && (TypeHelper.isType(node.getTag(), String.class))) {
            writer.getCache().writeValue("Tag", (String) node.getTag());
        }
    }


    @Override
    protected ApsNode createNode(AttributeReader reader) {


        FontMetrics font = null;
        Color color = null;
        Color strokeColor = null;
        Brush brush = null;
        Pen pen = null;
        PointF origin = new PointF();
        String str = null;
        SizeF size = new SizeF();

        // single-element arrays receive the values read by the reader
        FontMetrics[] fontHolder = {font};
        PointF[] originHolder = {origin};
        String[] textHolder = {str};
        SizeF[] sizeHolder = {size};
        float[] charSpaceHolder = {0.0F};
        int[] bidiLevelHolder = {0};

        // The && chain short-circuits at the first missing attribute, and the later attributes are
        // not read. For example, if Origin is absent, Text, Size and CharSpace are never looked
        // up, found is false, and the method returns null.
        boolean found = reader.tryGetFont("Font", fontHolder)
                && reader.tryGetPoint("Origin", originHolder)
                && reader.tryGetStringOrDefault("Text", textHolder)
                && reader.tryGetSize("Size", sizeHolder)
                && reader.tryGetFloat("CharSpace", charSpaceHolder);
        font = fontHolder[0];
        // The reader may replace the holder contents, so origin and size are copied back into the
        // locals.
        originHolder[0].copyTo(origin);
        str = textHolder[0];
        sizeHolder[0].copyTo(size);
        float charSpace = charSpaceHolder[0];

        if (found) {
            Brush[] brushHolder = {brush};
            Pen[] penHolder = {pen};
            // The non-short-circuit | makes both lookups run, so a run with only an outline still
            // gets its pen. found is true when either one exists, and the other argument may then
            // be null.
            found = reader.tryGetBrush("Brush", brushHolder) | reader.tryGetStrokeStyle("Outline", penHolder);

            brush = brushHolder[0];
            pen = penHolder[0];

            GlyphRun glyphRun;
            if (found) {
                glyphRun = new GlyphRun(font, brush, pen, origin.copy(), str, size.copy(), charSpace);
            } else {
                // Neither a brush nor an outline exists, so plain fill and outline colors are
                // tried instead. Both are again read with |, so either one is enough.
                Color[] colorHolder = {color};
                Color[] strokeColorHolder = {strokeColor};
                found = reader.tryGetColor("Color", colorHolder) | reader.tryGetColor("OutlineColor", strokeColorHolder);

                color = colorHolder[0];
                strokeColor = strokeColorHolder[0];

                // With no brush, pen, fill color or outline color the run has no paint, and null
                // is returned.
                if (!found) {
                    return null;
                }

                glyphRun = new GlyphRun(font, color, strokeColor, origin.copy(), str, size.copy(), charSpace);
            }

            found = reader.tryGetInt("BidiLevel", bidiLevelHolder);
            int bidiLevel = bidiLevelHolder[0];
            if (found) {
                glyphRun.setBidiLevel(bidiLevel);
            }

            Matrix[] matrixHolder = {null};
            found = reader.tryGetMatrix("RenderTransform", matrixHolder);
            Matrix matrix = matrixHolder[0];
            if (found) {
                glyphRun.setRenderTransform(matrix);
            }

            PathObject[] clipHolder = {null};
            found = reader.tryGetAnnotation("Clip", clipHolder);
            PathObject clip = clipHolder[0];
            if (found) {
                glyphRun.setClip(clip);
            }

            DestinationValue[] linkHolder = {null};
            found = reader.tryGetDestination("Hyperlink", linkHolder);
            DestinationValue link = linkHolder[0];
            if (found) {
                glyphRun.setHyperlink(link);
            }

            byte[][] resBufHolder = {null};
            // The indices arrive as the raw bytes written by writeContent and are parsed back into
            // a resource set below.
            found = reader.tryGetResource("Indices", resBufHolder);

            byte[] resBuf = resBufHolder[0];

            if (found) {
                ImageResources resources = new ImageResources();
                MemoryStream localMemoryStream = new MemoryStream(resBuf);
                try {
                    resources.readFrom(localMemoryStream);
                    // An empty resource set is dropped and the run gets no indices. Otherwise,
                    // images are resolved through the reader before the set is attached.
                    if (!resources.isEmpty()) {
                        reader.resolveImages(resources);
                        glyphRun.setIndices(resources);
                    }
                } finally {
                    if (localMemoryStream != null) localMemoryStream.dispose();
                }
            }
            String[] tagHolder = {null};
            found = reader.tryGetStringOrDefault("Tag", tagHolder);
            str = tagHolder[0];
            if (found) {
                glyphRun.setTag(str);
            }
            return glyphRun;
        }
        // A missing required attribute ends here with null, and readNode then skips the id and
        // attributes.
        return null;
    }
}
