package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/** Path command without arguments: Closes the current subpath ('Z' and 'z').*/
public class OdClosePath extends OdGraphicObject
{
	public OdClosePath(OdObject parent)
	{
		super(parent);
	}
}
