package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/** Circle (draw:circle); drawn as an angle ellipse in its rectangle.*/
public class OdCircle extends OdAngleEllipse
{
	public OdCircle(OdObject parent)
	{
		super(parent);
	}
}
