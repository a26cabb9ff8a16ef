/*
 * Adds three strings to a styled object: a style name, a text style name and a layer. Each is
 * stored as given and stays null until set. The constructor only forwards the parent.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

public class OdCustomShape extends OdStyledObject
{
	public OdCustomShape(OdObject parent)
	{
		super(parent);
	}

	public String getStyleName()
	{
		return (String)this.fieldstyleName;
	}
	public void setStyleName(String value)
	{
		this.fieldstyleName = value;
	}

	private String fieldstyleName;

	public String getTextStyleName()
	{
		return (String)this.fieldtextStyleName;
	}
	public void setTextStyleName(String value)
	{
		this.fieldtextStyleName = value;
	}

	private String fieldtextStyleName;

	public String getLayer()
	{
		return (String)this.fieldlayer;
	}
	public void setLayer(String value)
	{
		this.fieldlayer = value;
	}

	private String fieldlayer;
}
