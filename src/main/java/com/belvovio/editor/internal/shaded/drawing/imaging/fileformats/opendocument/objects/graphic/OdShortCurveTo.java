package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/** Smooth curve command ('S' and 's' of VML paths); its first control point is the reflection of the previous curve's last one.*/
public class OdShortCurveTo extends OdCurveTo
{
	public OdShortCurveTo(OdObject parent)
	{
		super(parent);
	}
}
