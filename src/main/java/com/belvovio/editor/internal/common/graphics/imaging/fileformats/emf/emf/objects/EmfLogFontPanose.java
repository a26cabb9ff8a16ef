package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * The EmfLogFontPanose object specifies an extended logical font including panose information.
 * It defines the attributes of a font, including its typeface, size, and other characteristics.
 * It also includes extended Panose attributes.
 */
public final class EmfLogFontPanose
		extends EmfLogFont
{
	/**
	 * The full name of the font.
	 */
	private String fullName;

	/**
	 * The style of the font.
	 */
	private String style;

	/**
	 * Specifies the version of this structure.
	 */
	private int version;

	/**
	 * This field is present for structure alignment and contains the unsigned integer
	 * size of this data structure, including the end of string information.
	 */
	private int styleSize;

	/**
	 * Specifies the match for this font.
	 */
	private int match;

	/**
	 * Specifies the vendor ID for this font.
	 * It is alternately viewed as a sequence of four ASCII characters, or a sequence of four unsigned 8-bit integers.
	 */
	private int vendorId;

	/**
	 * Specifies the culture for this font.
	 * Only value 0x00000000 is supported.
	 */
	private int culture;

	/**
	 * Contains a presentation of 10 PANOSE properties for the font.
	 */
	private EmfPanose panose;

	/**
	 * This is comprised of one 16-bit Unicode character long.
	 * It is added for structure alignment.
	 */
	private short padding;

	/**
	 * Creates a panose logical font copying the attributes of the given logical font.
	 */
	public EmfLogFontPanose(EmfLogFont logFont)
	{
		// Uses the same setter-based copy as EmfLogFontEx. The panose-specific fields keep their
		// Java defaults: the strings and panose are null, and the numbers are 0.
		setHeight(logFont.getHeight());
		setWidth(logFont.getWidth());
		setEscapement(logFont.getEscapement());
		setOrientation(logFont.getOrientation());
		setWeight(logFont.getWeight());
		setItalic(logFont.getItalic());
		setUnderline(logFont.getUnderline());
		setStrikeout(logFont.getStrikeout());
		setCharSet(logFont.getCharSet());
		setOutPrecision(logFont.getOutPrecision());
		setClipPrecision(logFont.getClipPrecision());
		setQuality(logFont.getQuality());
		setPitchAndFamily(logFont.getPitchAndFamily());
		setFacename(logFont.getFacename());
	}

	/**
	 * Returns the full name of the font.
	 */
	public String getFullName()
	{
		return fullName;
	}

	/**
	 * Sets the full name of the font.
	 */
	public void setFullName(String value)
	{
		fullName = value;
	}

	/**
	 * Returns the style of the font.
	 */
	public String getStyle()
	{
		return style;
	}

	/**
	 * Sets the style of the font.
	 */
	public void setStyle(String value)
	{
		style = value;
	}

	/**
	 * Specifies the version of this structure.
	 */
	public int getVersion()
	{
		return version;
	}

	/**
	 * Sets the version of this structure.
	 */
	public void setVersion(int value)
	{
		// Any version is stored. Unlike culture, it is not checked.
		version = value;
	}

	/**
	 * This field is present for structure alignment and contains the unsigned integer
	 * size of this data structure, including the end of string information.
	 */
	public int getStyleSize()
	{
		return styleSize;
	}

	/**
	 * Sets the size of this data structure.
	 */
	public void setStyleSize(int value)
	{
		// Held as given. It is not compared with the lengths of fullName or style.
		styleSize = value;
	}

	/**
	 * Specifies the match for this font.
	 */
	public int getMatch()
	{
		return match;
	}

	/**
	 * Sets the match for this font.
	 */
	public void setMatch(int value)
	{
		match = value;
	}

	/**
	 * Specifies the vendor ID for this font.
	 * It is alternately viewed as a sequence of four ASCII characters, or
	 * a sequence of four unsigned 8-bit integers.
	 */
	public int getVendorId()
	{
		return vendorId;
	}

	/**
	 * Sets the vendor ID for this font.
	 */
	public void setVendorId(int value)
	{
		// Four bytes packed into one int. No byte order is applied or checked here.
		vendorId = value;
	}

	/**
	 * Specifies the culture for this font.
	 * Only value 0x00000000 is supported.
	 */
	public int getCulture()
	{
		return culture;
	}

	/**
	 * Sets the culture for this font.
	 */
	public void setCulture(int value)
	{
		// Only 0 is accepted, and any other value throws before the field changes. A fresh object
		// already holds 0.
		if (value != 0)
		{
			throw new ArgumentOutOfRangeException("value");
		}

		culture = value;
	}

	/**
	 * Contains a presentation of 10 PANOSE properties for the font.
	 */
	public EmfPanose getPanose()
	{
		return panose;
	}

	/**
	 * Sets a presentation of 10 PANOSE properties for the font.
	 */
	public void setPanose(EmfPanose value)
	{
		// Stored by reference and may be null. getPanose returns the same object, so edits through
		// it affect this font.
		panose = value;
	}

	/**
	 * This is comprised of one 16-bit Unicode character long.
	 * It is added for structure alignment.
	 */
	public short getPadding()
	{
		return padding;
	}

	/**
	 * Sets the padding.
	 */
	public void setPadding(short value)
	{
		// Any short is stored. Nothing in this class reads it.
		padding = value;
	}

}
