/*
 * Holds a page's name, the name of its master page, and its style name, all stored as given. Each
 * stays null until set.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

public class OdPage extends OdGraphicObject
{
	public OdPage(OdObject parent)
	{
		super(parent);
	}

	public String getName()
	{
		return (String)this.fieldname;
	}
	public void setName(String value)
	{
		this.fieldname = value;
	}

	private String fieldname;

	public String getMasterPageName()
	{
		return (String)this.fieldmasterPageName;
	}
	public void setMasterPageName(String value)
	{
		this.fieldmasterPageName = value;
	}

	private String fieldmasterPageName;

	public String getStyleName()
	{
		return (String)this.fieldstyleName;
	}
	public void setStyleName(String value)
	{
		this.fieldstyleName = value;
	}

	private String fieldstyleName;
}
