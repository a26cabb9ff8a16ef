/*
 * Writes a text run as a Glyphs XML element and rebuilds it on read. Font, Origin, Text, Size and
 * CharSpace are all required on read; the paint comes either from the Color and OutlineColor pair
 * or from Brush and Outline, and every other value is optional. The glyph path is stored as raw
 * bytes under Indices.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.vendor.rendering.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathData;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextStyleKey;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class GlyphsSerializer extends ElementSerializer
{
	@Override
	protected String getElementName()
	{
		return "Glyphs";
	}

	@Override
	public boolean accepts(VisualElement element)
	{
		return TypeHelper.is(element, TextFragment2.class);
	}

	@Override
	protected void writeContent(VisualElement element, XmlExportContext context)
	{
		TextFragment2 glyphs = TypeHelper.as(element, TextFragment2.class);

		XmlElementWriter writer = context.getWriter();
		writer.writeProperty("OutlineWidth", glyphs.getStrokeWidth());
		writer.writeProperty("CharSpace", glyphs.getAdvance());
		// Only the low eight bits of the flags are written, so the value lies in 0..255;
		// readElement narrows it back to a byte.
		writer.writeAttribute("TextRenderingMode", glyphs.getFlags() & 255);

		if (glyphs.getExtent() != null)
			writer.writeAttribute("RenderTransform", glyphs.getExtent());

		writer.writeProperty("Font", glyphs.getFont());
		writer.writeProperty("Origin", glyphs.getMatrix());
		writer.writeProperty("Text", glyphs.getText());
		writer.writeProperty("Size", glyphs.getMetrics());

		if (glyphs.getLeftBound() != null)
			writer.writeProperty("Brush", glyphs.getLeftBound());

		if (glyphs.getBounds() != null)
			writer.writeProperty("Outline", glyphs.getBounds());

		if (glyphs.getDecorations() != null)
			writer.writeProperty("Clip", glyphs.getDecorations());

		if (glyphs.getStyle() != null)
			writer.writeProperty("Hyperlink", glyphs.getStyle());

		// The path serializes itself into a memory stream, and the resulting byte array is written
		// as Indices.
		if (glyphs.getPath() != null)
		{
			MemoryStream pathStream = new MemoryStream();
			glyphs.getPath().write(pathStream);

			writer.writeProperty("Indices", pathStream.toArray());
		}

		// Tag is written only when it is a String; tag objects of any other type are left out of
		// the output.
		if (glyphs.getTag() != null && TypeHelper.is(glyphs.getTag(), String.class))
			writer.writeProperty("Tag", (String) glyphs.getTag());

		writer.writeProperty("IsRightToLeftText", glyphs.isSelected() ? "true" : "false");
	}

	@Override
	protected VisualElement readElement(ScopedPropertyReader reader)
	{
		PointF2 point = new PointF2();
		SizeF2 size = new SizeF2();
		float defaultCharSpace = 0;

		FontInfo2[] font = new FontInfo2[] { null };
		PointF2[] originPoint = new PointF2[] { point };
		String[] text = new String[] { null };
		SizeF2[] sizeF2 = new SizeF2[] { size };
		float[] charSpace = new float[] { defaultCharSpace };

		// The && chain stops at the first missing value, so later keys are not read once one
		// fails; hasFontData is true only when all five were found.
		boolean hasFontData = reader.tryGetFont("Font", font) &&
			reader.tryGetPoint("Origin", originPoint) &&
			reader.tryGetStringOrDefault("Text", text) &&
			reader.tryGetSize("Size", sizeF2) &&
			reader.tryGetFloat("CharSpace", charSpace);

		font = new FontInfo2[] { font[0] };
		originPoint[0].copyTo(point); text = new String[] { text[0] };
		sizeF2[0].copyTo(size);
		charSpace = new float[] { charSpace[0] };

		if (hasFontData)
		{
            Color2[] color1 = new Color2[] { null };
            Color2[] color2 = new Color2[] { null };
            // Both colors must be present to use the color constructor; if only Color is found,
            // the Brush/Outline branch is taken instead.
            boolean hasColor = reader.tryGetColor("Color", color1) &&
				reader.tryGetColor("OutlineColor", color2);

			color1 = new Color2[] { color1[0] };
			color2 = new Color2[] { color2[0] };

			TextFragment2 glyphs;
			if (hasColor)
			{
				// Arguments follow the same order as the brush constructor below: font, two paint
				// values, origin, text, size, char space.
				glyphs = new TextFragment2(font[0], color1[0], color2[0], point, text[0], size, charSpace[0]);
			}
			else
			{
                Brush2[] brush = new Brush2[] { null };
                Pen2[] outline = new Pen2[] { null };


				reader.tryGetBrush("Brush", brush);
				reader.tryGetStroke("Outline", outline);

				// With neither a brush nor an outline no element is created, and the base read()
				// then skips Id and Attributes.
				if (brush[0] == null && outline[0] == null)
					return null;

				glyphs = new TextFragment2(font[0], brush[0], outline[0], point, text[0], size, charSpace[0]);
			}

            int[] textRenderingMode = new int[] { 0 };
            if (reader.tryGetInt("TextRenderingMode", textRenderingMode))
			{
				glyphs.setFlags((byte) textRenderingMode[0]);
			}

            Matrix2[] matrix = new Matrix2[] { null };
            if (reader.tryGetMatrix("RenderTransform", matrix))
			{
				glyphs.setExtent(matrix[0]);
			}

			Path2[] clip = new Path2[] { null };
			if (reader.tryGetAnnotation("Clip", clip))
			{
				glyphs.setClip(clip[0]);
			}

			TextStyleKey[] hyperlink = new TextStyleKey[] { null };
			if (reader.tryGetLinkTarget("Hyperlink", hyperlink))
			{
				glyphs.setHyperlink(hyperlink[0]);
			}

			byte[][] indices = new byte[][] { null };
			if (reader.tryGetResourceBytes("Indices", indices))
			{
				byte[] buffer = indices[0];
				PathData path = new PathData();
				path.read(new MemoryStream(buffer));

				// A decoded path that is empty is not attached, leaving the glyphs without a path.
				if (!path.isEmpty())
					glyphs.setPath(path);
			}

            String[] tag = new String[] { null };
            if (reader.tryGetStringOrDefault("Tag", tag))
			{
				glyphs.setTag(tag[0]);
			}

			// The default is "false"; only a case-insensitive "true" turns the flag on, so values
			// such as "yes" or "1" read as false.
			tag = new String[] { "false" };
			if (reader.tryGetStringOrDefault("IsRightToLeftText", tag))
				glyphs.setSelected(tag[0].equalsIgnoreCase("true"));

			return glyphs;
		}
		else
			return null;
	}
}
