package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/** Group of objects (draw:g); the grouped objects are its children.*/
public class OdContainer extends OdGraphicObject
{
	public OdContainer(OdObject parent)
	{
		super(parent);
	}
}
