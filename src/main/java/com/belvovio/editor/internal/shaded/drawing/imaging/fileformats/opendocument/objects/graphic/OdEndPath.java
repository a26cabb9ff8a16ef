package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/** Path command without arguments: Ends the current path ('N' and 'n').*/
public class OdEndPath extends OdGraphicObject
{
	public OdEndPath(OdObject parent)
	{
		super(parent);
	}
}
