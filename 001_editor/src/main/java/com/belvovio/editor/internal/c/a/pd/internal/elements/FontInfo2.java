package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;

public class FontInfo2 extends Element2
{
	/**
	 * Has no setter and is set only by readFontInfo. A directly constructed instance keeps a null
	 * name and zero metrics.
	 */
	private String name;

	private float ascent;
	private float descent;
	private float capHeight;
	private float xHeight;
	private float leftBearing;
	private float advanceWidth;
	private boolean embedded;

	public FontInfo2()
	{
		super(8, 1);
	}

	/**
	 * Gets the name of the font.
	 * 
	 * @value The name of the font.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Gets or sets the ascent.
	 * 
	 * @value The ascent.
	 */
	public float getAscent()
	{
		return ascent;
	}

	public void setAscent(float value)
	{
		ascent = value;
	}

	/**
	 * Gets or sets the descent.
	 * 
	 * @value The descent.
	 */
	public float getDescent()
	{
		return descent;
	}

	public void setDescent(float value)
	{
		descent = value;
	}

	/**
	 * Gets or sets the cap height.
	 * 
	 * @value The cap height.
	 */
	public float getCapHeight()
	{
		return capHeight;
	}

	public void setCapHeight(float value)
	{
		capHeight = value;
	}

	/**
	 * Gets or sets the x-height.
	 * 
	 * @value The x-height.
	 */
	public float getXHeight()
	{
		return xHeight;
	}

	public void setXHeight(float value)
	{
		xHeight = value;
	}

	/**
	 * Gets or sets the left bearing.
	 * 
	 * @value The left bearing.
	 */
	public float getLeftBearing()
	{
		return leftBearing;
	}

	public void setLeftBearing(float value)
	{
		leftBearing = value;
	}

	/**
	 * Gets or sets the advance width.
	 * 
	 * @value The advance width.
	 */
	public float getAdvanceWidth()
	{
		return advanceWidth;
	}

	public void setAdvanceWidth(float value)
	{
		advanceWidth = value;
	}

	/**
	 * Gets or sets a value that determines if the font is embedded or not.
	 * 
	 * @value True if the font is embedded; otherwise, false.
	 */
	public boolean isEmbedded()
	{
		return embedded;
	}

	public void setEmbedded(boolean value)
	{
		embedded = value;
	}

	/**
	 * Returns a new instance of the <see cref="FontInfo2"/> class.
	 * 
	 * @param reader An instance of the <see cref="CgmBinaryReader"/> class.
	 * @return A new instance of the <see cref="FontInfo2"/> class.
	 */
	public static FontInfo2 readFontInfo(CgmBinaryReader reader)
	{
		FontInfo2 fontInfo = new FontInfo2();

		// The read order must match the record exactly: name, four geometry values, two attribute
		// values, then the embedded integer. Reordering shifts every later field.
		fontInfo.name = reader.readBinaryString();
		// Each value is narrowed from double to float, so precision beyond float is lost.
		fontInfo.setAscent((float) reader.readGeometry().getValue());
		fontInfo.setDescent((float) reader.readGeometry().getValue());
		fontInfo.setCapHeight((float) reader.readGeometry().getValue());
		fontInfo.setXHeight((float) reader.readGeometry().getValue());
		fontInfo.setLeftBearing((float) reader.readAttributes().getValue());
		fontInfo.setAdvanceWidth((float) reader.readAttributes().getValue());
		// Only exactly 1 means embedded. 0, 2 or any other value gives false.
		fontInfo.setEmbedded(reader.readIntegerArg().getValue() == 1);

		return fontInfo;
	}

}
