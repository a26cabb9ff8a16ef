package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class OdEnhancedGeometry extends OdGraphicObject
{
	public OdEnhancedGeometry(OdObject parent)
	{
		super(parent);
	}

	/**
	 * The array is stored and returned as is, so changes to its elements show in this object; null
	 * until set.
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

	/**
	 * Cloned both on the way in and on the way out, so callers never hold the stored rectangle.
	 */
	public Rectangle getViewBox()
	{
		return (Rectangle)this.fieldviewBox.Clone();
	}
	public void setViewBox(Rectangle value)
	{
		this.fieldviewBox = value.Clone();
	}

	private Rectangle fieldviewBox = new Rectangle();

	public String getType()
	{
		return (String)this.fieldtype;
	}
	public void setType(String value)
	{
		this.fieldtype = value;
	}

	private String fieldtype;

	/**
	 * The draw:equation elements are read as children of the geometry, so its equations are
	 * found among its children (the caller picks the OdEquation objects out).
	 */
	public List<OdObject> getEquations()
	{
		return getChildren();
	}
}
