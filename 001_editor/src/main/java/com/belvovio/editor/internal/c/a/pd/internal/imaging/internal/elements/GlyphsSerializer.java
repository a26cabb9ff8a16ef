/*
 * Serializes StyledText shapes as "Glyphs" entries. Writing stores spacing, rendering mode, font,
 * origin, text and size, then each optional part only when set: fill, outline, clip reference,
 * hyperlink, indices bytes and a string tag, plus a text flag. Reading needs Font, Origin, Text,
 * Size and CharSpace, or it returns null. It then builds the shape from the Color and OutlineColor
 * pair, or from Brush and Outline when that pair is incomplete, and returns null if both of those
 * are absent too. Optional properties are applied afterwards, each only when found.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyleKey;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

class GlyphsSerializer extends ObjectSerializer {
    @Override
    protected String getElementName() {
        return "Glyphs";
    }

    @Override
    public boolean accepts(Shape2 item) {
        return (TypeHelper.is(item, StyledText.class));
    }

    @Override
    protected void writeContent(Shape2 item, SerializationContext output) {
        final var glyphsElement = TypeHelper.as(item, StyledText.class);

        output.getDictionary().writeFloat("OutlineWidth", glyphsElement.getOutlineWidth());
        output.getDictionary().writeFloat("CharSpace", glyphsElement.getLineHeight());
        // Masking keeps the low 8 bits, so a byte kind of -1 is written as 255; reading casts it
        // back with (byte), which gives -1 again.
        output.getDictionary().putInt("TextRenderingMode", glyphsElement.getKind() & 0xFF);

        if (glyphsElement.getStyle() != null)
            output.getDictionary().putMatrix("RenderTransform", glyphsElement.getStyle());

        output.getDictionary().writeFont("Font", glyphsElement.getFont());
        output.getDictionary().writePoint("Origin", glyphsElement.getOrigin());
        output.getDictionary().writeString("Text", glyphsElement.getText());
        output.getDictionary().writeSize("Size", glyphsElement.getTextSize());

        // The start cap is written as the Brush style and the end cap as the Outline line style;
        // reading looks for these same keys in its fallback branch.
        if (glyphsElement.getStartCap() != null)
            output.getDictionary().writeStyle("Brush", glyphsElement.getStartCap());

        if (glyphsElement.getEndCap() != null)
            output.getDictionary().writeLineStyle("Outline", glyphsElement.getEndCap());

        if (glyphsElement.getOwner() != null)
            output.getDictionary().writeReference("Clip", glyphsElement.getOwner());

        if (glyphsElement.getDecorator() != null)
            output.getDictionary().writeAction("Hyperlink", glyphsElement.getDecorator());

        // The highlight is serialized into a memory buffer and its bytes are stored as the Indices
        // resource. Reading parses them back into a PathData and keeps it only if it is not empty.
        if (glyphsElement.getHighlight() != null) {
            final var memory = new MemoryStream2();
            glyphsElement.getHighlight().write(memory);
            output.getDictionary().writeResource("Indices", memory.toArray());
        }

        // Only a tag that is a String is written, so a tag of any other type is dropped.
        if ((glyphsElement.getTag() != null) && (TypeHelper.is(glyphsElement.getTag(), String.class)))
            output.getDictionary().writeString("Tag", (String) glyphsElement.getTag());

        // The flag is stored as the text "true" or "false"; reading compares with
        // equalsIgnoreCase, so "TRUE" also reads as true.
        output.getDictionary().writeString("IsRightToLeftText", glyphsElement.isSelected() ? "true" : "false");
    }

    @Override
    protected Shape2 readContent(ShapeStateReader state) {
        final var origin = new PointF2();
        final var size = new SizeF2();
        float outlineWidth = 0.0f;

        FontMetrics2 font;
        String text;
        boolean ok;

        {
            final var font_ = new FontMetrics2[]{null};
            final var origin_ = new PointF2[]{origin};
            final var text_ = new String[]{null};
            final var size_ = new SizeF2[]{size};
            final var charSpace = new float[]{0.0f};
            // Because && short-circuits, the chain stops at the first missing key and later
            // holders keep their initial values; any failure makes the method return null below.
            ok = (state.readFont("Font", font_) && state.readPointValue("Origin", origin_) &&
                    state.readName("Text", text_) && state.readSizeValue("Size", size_) &&
                    state.readFloat("CharSpace", charSpace));
            font = font_[0];
            origin_[0].copyFrom(origin);
            text = text_[0];
            size_[0].copyFrom(size);
            // The value read from CharSpace is the one passed to the constructor as its outline
            // width.
            outlineWidth = charSpace[0];
        }

        if (!ok)
            return null;

        DrawingColor fillColor;
        DrawingColor outlineColor;
        {
            final var fillColor_ = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor[]{null};
            final var outlineColor_ = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor[]{null};
            // Both colors must be found for the color constructor; if only one is present, the
            // brush and pen branch is used instead.
            ok = (state.readColor("Color", fillColor_) && state.readColor("OutlineColor", outlineColor_));
            fillColor = fillColor_[0];
            outlineColor = outlineColor_[0];
        }
        StyledText result;
        if (ok) {
            result = new StyledText(font, fillColor, outlineColor, origin, text, size, outlineWidth);
        } else {
            final var brush = new Brush2[]{null};
            // Here the return values are ignored: a missing Brush or Outline leaves its holder
            // null, and the shape is built as long as at least one of the two is non-null.
            state.readBrush("Brush", brush);
            final var brush_ = brush[0];

            final var outline = new Pen2[]{null};
            state.readPen("Outline", outline);
            final var outline_ = outline[0];
            if ((brush_ == null) && (outline_ == null))
                return null;

            result = new StyledText(font, brush_, outline_, origin, text, size, outlineWidth);
        }

        {
            final var renderingMode = new int[]{0};
            ok = state.readInt("TextRenderingMode", renderingMode);
            final var renderingMode_ = renderingMode[0];
            // The stored int is narrowed to a byte, keeping only its low 8 bits.
            if (ok)
                result.setKind((byte) renderingMode_);

            final var style = new Matrix2[]{null};
            ok = state.readMatrix("RenderTransform", style);
            final var style_ = style[0];
            if (ok)
                result.setStyle(style_);

            final var owner = new PathShape[]{null};
            ok = state.readFillElement("Clip", owner);
            final var owner_ = owner[0];
            if (ok)
                result.setOwner(owner_);

            final var decorator = new StyleKey[]{null};
            ok = state.readLinkValue("Hyperlink", decorator);
            final var decorator_ = decorator[0];
            if (ok)
                result.setDecorator(decorator_);

            final var highlight = new byte[][]{null};
            ok = state.readResource("Indices", highlight);
            final var highlight_ = highlight[0];
            if (ok) {
                final var mapping = new PathData();
                mapping.read(new MemoryStream2(highlight_));
                if (!mapping.isEmpty())
                    result.setHighlight(mapping);
            }

            final var tag = new String[]{null};
            // The tag is read back as a name, so any tag restored here is a String.
            ok = state.readName("Tag", tag);
            final var tag_ = tag[0];
            if (ok)
                result.setTag(tag_);

            final var isRightToLeftText = new String[]{"false"};
            ok = state.readName("IsRightToLeftText", isRightToLeftText);
            if (ok)
                result.setSelected(isRightToLeftText[0].equalsIgnoreCase("true"));
        }
        return result;
    }
}
