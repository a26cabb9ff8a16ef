package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.StringFormat;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.curves2.StringResource;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdLayerWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// Represents text layer
/// </summary>
public abstract class AbstractTextItem implements TextElement2
{
	private PsdLayerWriter context;
	private PsdLayer element;
	private StringResource charRecord;

	/**
	 * If several StringResource blocks exist, the last one wins. With none, charRecord stays null
	 * and storeText skips it.
	 */
	public AbstractTextItem(PsdLayer tElement, PsdLayerWriter tContext)
	{
		this.setElement(tElement);
		this.setContext(tContext);
		for (ResourceBlock resource : tElement.getResources())
		{
			if (TypeHelper.isType(resource, StringResource.class))
			{
				setCharRecord((StringResource) resource);
			}
		}
	}

	/// <summary>	/// Text of this layer	/// </summary>
	@Override
	public String getText()
	{
		String rawText = getLabel();
		//Decrease the length to remove last zero char (if there is)
		if (!rawText.isEmpty() && CharHelper.equalChars(rawText.charAt(rawText.length() - 1), (char) 0))
		{
			// Only one trailing zero char is removed: "Hi" followed by two zero chars keeps one of
			// them.
			rawText = StringHelper.substring(rawText, 0, rawText.length() - 1);
		}
		return rawText;
	}

	/// <summary>	/// Font of text	/// </summary>
	@Override
	public abstract Font getFont();

	/// <summary>	/// Color of text	/// </summary>
	@Override
	public abstract Color getColor();

	/// <summary>	/// Text string	/// </summary>
	@Override
	public abstract String getLabel();

	public abstract void setText3(String value);

	public PsdLayerWriter getContext()
	{
		return context;
	}

	public void setContext(PsdLayerWriter value)
	{
		context = value;
	}

	/// <summary>	/// Reference to parent PSD layer	/// </summary>
	public PsdLayer getElement()
	{
		return element;
	}

	public void setElement(PsdLayer value)
	{
		element = value;
	}

	/// <summary>	/// Raw block with text	/// </summary>
	public StringResource getCharRecord()
	{
		return charRecord;
	}

	public void setCharRecord(StringResource value)
	{
		charRecord = value;
	}

	/// <summary>	/// String format of text. Returns null if this object does not support this property.	/// </summary>
	public abstract StringFormat getStringFormat();

	@Override
	public abstract void drawText(String text, Point location, float size, Color color);

	@Override
	public void setText(String value)
	{
		// Requires getFont() to be non-null. The location (-1, -1) is passed on as given.
		drawText(value, new Point(-1, -1), getFont().getSize(), getColor());
	}

	/// Draws text at current location with current color.
	@Override
	public void drawText(String text, float size)
	{
		// Each overload below fills a missing size from getFont() and a missing color from
		// getColor(). When no location is given, it passes (-1, -1).
		drawText(text, new Point(-1, -1), size, getColor());
	}

	/// Draws text at current location with current size.
	@Override
	public void drawText(String text, Color color)
	{
		drawText(text, new Point(-1, -1), getFont().getSize(), color);
	}

	/// Draws text at current location.
	@Override
	public void drawText(String text, float size, Color color)
	{
		drawText(text, new Point(-1, -1), size, color);
	}

	/// Draws text to given location with current color.
	@Override
	public void drawText(String text, Point location, float size)
	{
		drawText(text, location, size, getColor());
	}

	/// Draws text to given location with current size.
	@Override
	public void drawText(String text, Point location, Color color)
	{
		drawText(text, location, getFont().getSize(), color);
	}

	/// Draws text to given location with current size and color.
	@Override
	public void drawText(String text, Point location)
	{
		drawText(text, location, getFont().getSize(), getColor());
	}

	/// <summary>
	/// Stores the text into internal data.
	/// </summary>
	/// <param name="text">The text.</param>
	protected void storeText(String text)
	{
		if (charRecord != null)
		{
			String correctedText = text;
			// Example: "abc" (3 chars) is stored as 4 chars, while "ab" is stored as is.
			if (correctedText.length() % 2 == 1)
			{
				//Add last zero char manually for it to be not lost
				correctedText = StringHelper.concat(correctedText, (char)0);
			}

			charRecord.setText(correctedText);
		}

		// The layer always receives the unpadded text, even when charRecord is null.
		element.updateText(text);
	}
}
