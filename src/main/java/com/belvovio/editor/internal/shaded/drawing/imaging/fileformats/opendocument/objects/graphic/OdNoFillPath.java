package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/** Path command without arguments: Marks the current path as not filled ('F' and 'f').*/
public class OdNoFillPath extends OdGraphicObject
{
	public OdNoFillPath(OdObject parent)
	{
		super(parent);
	}
}
