/*
 * Describes a line-end marker: a name, a RectangleF bounding frame, and an array of path commands
 * that draws it. OdGraphicStyle holds markers for the start and end of a line.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

public class OdMarker extends OdGraphicObject
{
	public OdMarker(OdObject parent)
	{
		super(parent);
	}

	public RectangleF getRectangle()
	{
		return (RectangleF)this.fieldrectangle.Clone();
	}
	public void setRectangle(RectangleF value)
	{
		this.fieldrectangle = value.Clone();
	}

	private RectangleF fieldrectangle = new RectangleF();

	/**
	 * The array is stored and returned by reference. It is null until setPathCommands is called.
	 */
	public OdGraphicObject[] getPathCommands()
	{
		return (OdGraphicObject[])this.fieldpathCommands;
	}
	public void setPathCommands(OdGraphicObject[] value)
	{
		this.fieldpathCommands = value;
	}

	private OdGraphicObject[] fieldpathCommands;

	public String getName()
	{
		return (String)this.fieldname;
	}
	public void setName(String value)
	{
		this.fieldname = value;
	}

	private String fieldname;
}
