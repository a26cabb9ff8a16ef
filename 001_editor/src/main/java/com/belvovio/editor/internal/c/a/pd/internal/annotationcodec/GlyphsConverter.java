/*
 * Converts glyph-run nodes to Glyphs elements and back. The writer always emits font, origin,
 * text, size, spacing and outline width. It adds transform, brush, outline, clip and hyperlink
 * only when set, the glyph index list as a byte array, and a Tag only when the tag is a string.
 * The reader requires five attributes, picks a brush-and-pen or a color-and-outline-color
 * constructor, returns null when neither pair yields anything, and then applies the optional
 * attributes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotationcodec;

import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsGroup;
import com.belvovio.editor.internal.c.a.pd.internal.document3.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.document3.DocumentNode;
import com.belvovio.editor.internal.c.a.pd.internal.document3.GlyphsElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.IndexList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GlyphsConverter extends ElementConverter {
    @Override
    protected String getTypeName() {
        return "Glyphs";
    }

    @Override
    public boolean canConvert(DocumentNode node) {
        return TypeHelper.isInstance(node, GlyphsElement.class);
    }

    @Override
    protected void writeContent(DocumentNode node, ExportContext context) {
        GlyphsElement glyphs = TypeHelper.as(node, GlyphsElement.class);
        context.getResourceWriter().writeAttribute("OutlineWidth", glyphs.getOutlineWidth());
        context.getResourceWriter().writeAttribute("CharSpace", glyphs.getCharSpace());
        if (glyphs.getRenderTransform() != null) {
            context.getResourceWriter().writeAttribute("RenderTransform", glyphs.getRenderTransform());
        }

        context.getResourceWriter().writeAttribute("Font", glyphs.getFont());
        context.getResourceWriter().writeAttribute("Origin", glyphs.getOrigin().toPoint());
        context.getResourceWriter().writeText("Text", glyphs.getText());
        context.getResourceWriter().writeAttribute("Size", glyphs.getSize().toSize());
        if (glyphs.getBrush() != null) {
            context.getResourceWriter().writeAttribute("Brush", glyphs.getBrush());
        }

        if (glyphs.getOutline() != null) {
            context.getResourceWriter().writeAttribute("Outline", glyphs.getOutline());
        }

        if (glyphs.getClip() != null) {
            context.getResourceWriter().writeAttribute("Clip", glyphs.getClip());
        }

        if (glyphs.getHyperlink() != null) {
            context.getResourceWriter().writeAttribute("Hyperlink", glyphs.getHyperlink());
        }

        // The index list serializes itself into an in-memory stream whose bytes become the
        // attribute; the reader reverses this with IndexList.read.
        if (glyphs.getIndices() != null) {
            MemoryStream2 data = new MemoryStream2();
            glyphs.getIndices().write(data);
            context.getResourceWriter().writeAttribute("Indices", data.toArray());
        }

        // Tags that are not strings are dropped on write, since only text is stored.
        if ((glyphs.getTag() != null)
                && TypeHelper.isInstance(glyphs.getTag(), String.class)) {
            context.getResourceWriter().writeText("Tag", (String) glyphs.getTag());
        }
    }

    @Override
    protected DocumentNode createElement(AttributeReader reader) {
        FontInfo2[] fonts = {null};
        PointF2 origin = new PointF2();
        PointF2[] origins = {origin};
        String[] texts = {null};
        SizeF2 size = new SizeF2();
        SizeF2[] sizes = {size};
        float[] spacings = {0.0f};
        // All five are required and && stops at the first miss: if Origin is absent, Text, Size
        // and CharSpace are never read and found is false.
        boolean found = reader.tryGetFont("Font", fonts)
                && reader.tryGetPoint("Origin", origins)
                && reader.tryGetText("Text", texts)
                && reader.tryGetSize("Size", sizes)
                && reader.tryGetFloat("CharSpace", spacings);
        FontInfo2 font = fonts[0];
        // copy the values read back into the local point and size
        origins[0].cloneTo(origin);
        String text = texts[0];
        sizes[0].cloneTo(size);
        float spacing = spacings[0];
        // A null result makes readElement skip Id and attribute restoration for this element.
        if (!found) {
            return null;
        }

        GlyphsElement result;
        Handle[] brushes = {null};
        Pen2[] outlines = {null};
        // non-short-circuit: both values are read even if the first one is present
        if (reader.tryGetBrush("Brush", brushes)
                | reader.tryGetPen("Outline", outlines)) {
            // Either value may still be null here: a Brush alone gives a null pen, and an Outline
            // alone gives a null brush.
            result = new GlyphsElement(font, brushes[0], outlines[0], origin.toPoint(), text, size.toSize(), spacing);
        } else {
            // writeContent in this class emits neither Color nor OutlineColor, so this branch
            // serves input that carries plain colors instead of a brush or pen.
            DrawingColor[] colors = {null};
            DrawingColor[] outlineColors = {null};
            if (reader.tryGetColor("Color", colors)
                    | reader.tryGetColor("OutlineColor", outlineColors)) {
                result = new GlyphsElement(font, colors[0], outlineColors[0], origin.toPoint(), text, size.toSize(), spacing);
            } else {
                // With none of Brush, Outline, Color or OutlineColor present, the element is
                // rejected even though the five required attributes were found.
                return null;
            }
        }

        // The optional attributes below are applied to whichever constructor branch produced
        // result.
        Matrix2[] transform = {null};
        if (reader.tryGetMatrix("RenderTransform", transform)) {
            result.setRenderTransform(transform[0]);
        }

        ApsGroup[] clip = {null};
        if (reader.tryGetObject("Clip", clip)) {
            result.setClip(clip[0]);
        }

        Border2[] hyperlink = {null};
        if (reader.tryGetDestination("Hyperlink", hyperlink)) {
            result.setHyperlink(hyperlink[0]);
        }

        byte[][] indexList = {null};
        if (reader.tryGetResource("Indices", indexList)) {
            IndexList indices = new IndexList();
            indices.read(new MemoryStream2(indexList[0]));
            // An empty decoded list leaves the indices unset, so it behaves like a missing Indices
            // attribute.
            if (!indices.isEmpty()) {
                result.setIndices(indices);
            }
        }

        String[] tag = {null};
        // Tag is read as text to match writeText on the write side, and setTag is not called when
        // it is absent.
        if (reader.tryGetText("Tag", tag)) {
            result.setTag(tag[0]);
        }

        return result;
    }
}
