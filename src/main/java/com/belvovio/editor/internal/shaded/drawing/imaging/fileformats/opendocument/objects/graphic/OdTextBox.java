package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/** Text box (draw:text-box); takes the rectangle of the frame that holds it.*/
public class OdTextBox extends OdStyledObject
{
	public OdTextBox(OdObject parent)
	{
		super(parent);
	}
}
