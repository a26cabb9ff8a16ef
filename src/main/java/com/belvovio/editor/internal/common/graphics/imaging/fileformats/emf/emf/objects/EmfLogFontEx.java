package com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;

/**
 * The EmfLogFontEx object specifies an extended logical font. It defines the attributes of a
 * font, including its typeface, size, and so on.
 */
public class EmfLogFontEx
		extends EmfLogFont
{

	/** The full name of the font. */
	private String fullName;

	/** The style of the font. */
	private String style;

	/** The script of the font. */
	private String script;

	/**
	 * Creates an extended logical font copying the attributes of the given logical font.
	 * @param logFont the logical font to copy from
	 */
	public EmfLogFontEx(EmfLogFont logFont)
	{
		// Copies through the setters, so their rules apply. Height can never arrive as zero, and
		// pitchAndFamily is filled into this font's own instance rather than shared. A null
		// logFont throws NullPointerException.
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
		// fullName, style and script are not copied and stay null until they are set.
		setFacename(logFont.getFacename());
	}

	/**
	 * Gets the full name of the font.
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
	 * Gets the style of the font.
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
	 * Gets the script of the font.
	 */
	public String getScript()
	{
		return script;
	}

	/**
	 * Sets the script of the font.
	 */
	public void setScript(String value)
	{
		script = value;
	}

    /**
     * Creates a deep copy of this object.
     * @return Returns clone of this object
     */
    @Override
    public MetaObject deepClone()
    {
        // Only delegates to the base copy. The three added fields are immutable strings.
        return super.deepClone();
    }
}
