package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/**
 * Base of the drawing objects and path commands. A path command with absolute coordinates (an
 * upper-case command letter) places its points as given; otherwise they are relative to the
 * current point.
 */
public abstract class OdGraphicObject extends OdObject
{
	protected OdGraphicObject(OdObject parent)
	{
		super(parent);
	}

	public boolean getAbsoluteCoordinates()
	{
		return this.fieldabsoluteCoordinates;
	}
	public void setAbsoluteCoordinates(boolean value)
	{
		this.fieldabsoluteCoordinates = value;
	}

	private boolean fieldabsoluteCoordinates;
}
