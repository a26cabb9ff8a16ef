/*
 * A styled object with its own graphic style and rectangle; unlike OdPolygon, it stores no point
 * array.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/** Open polyline (draw:polyline).*/
public class OdPolyLine extends OdStyledObject
{
	public OdPolyLine(OdObject parent)
	{
		super(parent);
	}
}
