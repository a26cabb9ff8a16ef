package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.objects.OdGraphicStyle;

/**
 * A drawing object with its own graphic style and bounding rectangle.
 */
public abstract class OdStyledObject extends OdGraphicObject
{
	protected OdStyledObject(OdObject parent)
	{
		super(parent);
	}

	/**
	 * Null until set, which means the object keeps the style it inherits; the style is stored
	 * and returned as is, so changes made through it alter this object's style.
	 */
	public OdGraphicStyle getStyle()
	{
		return this.fieldstyle;
	}
	public void setStyle(OdGraphicStyle value)
	{
		this.fieldstyle = value;
	}

	private OdGraphicStyle fieldstyle;

	/**
	 * Cloned in and out, so the stored rectangle cannot be changed except through the setter.
	 */
	public RectangleF getRectangle()
	{
		return (RectangleF)this.fieldrectangle.Clone();
	}
	public void setRectangle(RectangleF value)
	{
		this.fieldrectangle = value.Clone();
	}

	private RectangleF fieldrectangle = new RectangleF();
}
