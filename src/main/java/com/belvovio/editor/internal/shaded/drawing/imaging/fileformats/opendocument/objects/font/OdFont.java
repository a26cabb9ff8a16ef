/*
 * Stores text parameters: a face name, an int height, and bold, italic and strikeout flags, with
 * plain getters and setters and no validation. OdGraphicStyle copies all five values one at a time
 * when it copies a style.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.font;

/** Represents a text style parameters.*/
public class OdFont
{
	public final String getFacename()
	{
		return (String)this.fieldfacename;
	}
	public final void setFacename(String value)
	{
		this.fieldfacename = value;
	}

	/**
	 * This is null until set. OdGraphicStyle's constructor sets it on the font it creates.
	 */
	private String fieldfacename;

	public final int getHeight()
	{
		return (int)this.fieldheight;
	}
	public final void setHeight(int value)
	{
		this.fieldheight = value;
	}

	private int fieldheight;

	public final boolean getBold()
	{
		return (boolean)this.fieldbold;
	}
	public final void setBold(boolean value)
	{
		this.fieldbold = value;
	}

	private boolean fieldbold;

	public final boolean getItalic()
	{
		return (boolean)this.fielditalic;
	}
	public final void setItalic(boolean value)
	{
		this.fielditalic = value;
	}

	private boolean fielditalic;

	public final boolean getStrikeout()
	{
		return (boolean)this.fieldstrikeout;
	}
	public final void setStrikeout(boolean value)
	{
		this.fieldstrikeout = value;
	}

	private boolean fieldstrikeout;
}
