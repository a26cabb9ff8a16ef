package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/** Path command without arguments: Marks the current path as not stroked ('S' and 's' outside VML paths).*/
public class OdNoStrokePath extends OdGraphicObject
{
	public OdNoStrokePath(OdObject parent)
	{
		super(parent);
	}
}
