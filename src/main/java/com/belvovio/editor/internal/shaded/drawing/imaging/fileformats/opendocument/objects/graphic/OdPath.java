/*
 * Adds to a styled object a style name, a text style name, a layer, a raw path data string and an
 * array of enhanced path commands. The string and the array are kept separately, and nothing here
 * derives one from the other.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

public class OdPath extends OdStyledObject
{
	public OdPath(OdObject parent)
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

	public String getData()
	{
		return (String)this.fielddata;
	}
	public void setData(String value)
	{
		this.fielddata = value;
	}

	private String fielddata;

	/**
	 * The array is stored and returned by reference, so changes to its elements are visible
	 * through this path. It is null until set.
	 */
	public OdGraphicObject[] getEnhancedPath()
	{
		return (OdGraphicObject[])this.fieldenhancedPath;
	}
	public void setEnhancedPath(OdGraphicObject[] value)
	{
		this.fieldenhancedPath = value;
	}

	private OdGraphicObject[] fieldenhancedPath;
}
