/*
 * Text layer whose string, font, color and transform are kept in a WarpBody. Reads rebuild the
 * string from the glyph char codes, while drawText moves the layer, stores the text through
 * storeText, writes color and size back into the WarpBody and replaces the glyph list, so a later
 * read returns the new text.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.StringFormat;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.curves2.GlyphEntry;
import com.belvovio.editor.internal.c.a.i.internal.curves2.WarpBody;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdLayerWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// Represents text layer
/// </summary>
public class TextItem extends AbstractTextItem
{
	private final WarpBody textData;

	public TextItem(PsdLayer tElement, PsdLayerWriter tContext, WarpBody tTextData)
	{
		super(tElement, tContext);
		textData = tTextData;
	}

	/// <summary>    
	/// Font of text
	/// </summary>
	@Override
	public Font getFont()
	{
		Font font = null;
		if (textData.getPoints().length > 0 && textData.getSegments().length > 0)
		{
			// Uses the first point's name and the first segment's size; when either array is empty
			// the result stays null.
			font = new Font(textData.getPoints()[0].getName(), textData.getSegments()[0].getSize());
		}

		return font;
	}

	/// <summary>    
	/// Color of text
	/// </summary>
	@Override
	public Color getColor()
	{
		// Argument order is alpha, red, green, blue; drawText stores red in startY, green in endX,
		// blue in endY and alpha in padding, so the two match.
		return Color.fromArgb(textData.getPadding(), textData.getStartY(), textData.getEndX(), textData.getEndY());
	}

	/// <summary>    
	/// Text string
	/// </summary>
	@Override
	public String getLabel()
	{
		return readText();
	}

	@Override
	public void setText3(String value)
	{
		writeText(value);
	}

	/// <summary>    
	/// Gets transform matrix. Returns null if there is no text data.
	/// </summary>
	public double[] getTransform()
	{
		if (textData != null)
		{
			return textData.getTransform();
		}
		return null;
	}

	/// <summary>    
	/// Text of this layer.
	/// </summary>
	@Override
	public String getText()
	{
		return readText();
	}

	/// <summary>    
	/// String format of text. Returns null if this object does not support this property.
	/// </summary>
	@Override
	public StringFormat getStringFormat()
	{
		return null;
	}

	@Override
	public void drawText(String text, Point location, float size, Color color)
	{
		PsdLayer layer = getElement();
		// The layer moves only when the location differs from its top-left corner; width and
		// height are kept by setting bottom and right from the new corner.
		boolean pointLocEqualsLayerLoc = (location.getY() == layer.getTop() && location.getX() == layer.getLeft());
		if (!pointLocEqualsLayerLoc)
		{
			int height = layer.getHeight();
			int width = layer.getWidth();

			layer.setTop(location.getY());
			layer.setLeft(location.getX());
			layer.setBottom(layer.getTop() + height);
			layer.setRight(layer.getLeft() + width);

			//Update Text transform matrix with location
			if (textData != null)
			{
				// Elements 4 and 5 receive the new left and top, written into the array the
				// WarpBody returns.
				textData.getTransform()[4] = HexParser.toDouble(layer.getLeft());
				textData.getTransform()[5] = HexParser.toDouble(layer.getTop());
			}
		}

		//Store text itself
		storeText(text);

		//Set color of text
		textData.setStartY((short)(color.getR() & 0xFF));
		textData.setEndX((short)(color.getG() & 0xFF));
		textData.setEndY((short)(color.getB() & 0xFF));
		textData.setPadding((short)(color.getA() & 0xFF));

		if (textData.getSegments().length > 0)
		{
			// The size is cast to short, dropping any fraction: 12.7 becomes 12.
			textData.getSegments()[0].setSize((short) size);
		}

		//Write changes to internal structure
		writeText(text);

		// The layer is always flagged as changed; its raster image is cleared only when it is a
		// TextElement with a timestamp resource.
		TextElement layerText = TypeHelper.asType(layer, TextElement.class);
		layer.setTextChanged(true);
		if (layerText != null && layerText.findTimestampResource() != null)
		{
			layerText.setRasterImage((RasterImage)null);
		}
	}

	private String readText()
	{
		TextBuilder2 sb = new TextBuilder2();
		// The count comes from getGlyphCount, not from the length of the glyph array.
		int textLength = textData.getGlyphCount();
		for (int i = 0; i < textLength; i++)
		{
			sb.append(textData.getGlyphs()[i].getCharCode());
		}
		return sb.toString();
	}

	private void writeText(String text)
	{
		int textDataLen = text.length();
		GlyphEntry[] glyphs = new GlyphEntry[textDataLen];
		for (int i = 0; i < textDataLen; i++)
		{
			// New glyphs carry only their char code; other properties of the previous glyphs are
			// not copied over.
			GlyphEntry resultGlyph = new GlyphEntry();
			resultGlyph.setCharCode(text.charAt(i));
			glyphs[i] = resultGlyph;
		}
		textData.setGlyphs(glyphs);
	}
}
