/*
 * Describes a placed image: a RectangleF frame, an image link string and a byte array of bitmap
 * data. The link and the bytes are stored independently of each other.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

public class OdImageObject extends OdGraphicObject
{
	public OdImageObject(OdObject parent)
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

	/**
	 * The field starts as a new RectangleF so the getter can clone it before any set. The setter
	 * throws NullPointerException on null.
	 */
	private RectangleF fieldrectangle = new RectangleF();

	public String getImageLink()
	{
		return (String)this.fieldimageLink;
	}
	public void setImageLink(String value)
	{
		this.fieldimageLink = value;
	}

	private String fieldimageLink;

	/**
	 * Returns the array reference itself, so changes to its bytes are seen by this object.
	 */
	public byte[] getBitmap()
	{
		return (byte[])this.fieldbitmap;
	}
	public void setBitmap(byte[] value)
	{
		this.fieldbitmap = value;
	}

	private byte[] fieldbitmap;
}
