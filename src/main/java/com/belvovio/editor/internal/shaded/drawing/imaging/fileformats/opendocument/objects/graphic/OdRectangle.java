/*
 * A styled rectangle shape that adds one float corner radius to the inherited style and bounding
 * rectangle.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/** Rectangle (draw:rect); a corner radius of 0 gives square corners.*/
public class OdRectangle extends OdStyledObject
{
	public OdRectangle(OdObject parent)
	{
		super(parent);
	}

	public float getCornerRadius()
	{
		return (float)this.fieldcornerRadius;
	}
	public void setCornerRadius(float value)
	{
		this.fieldcornerRadius = value;
	}

	/**
	 * Defaults to 0; the setter stores any float, negative ones included, unchecked.
	 */
	private float fieldcornerRadius;
}
