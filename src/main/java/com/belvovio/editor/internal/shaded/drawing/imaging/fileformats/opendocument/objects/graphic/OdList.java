/*
 * Models a text list as a styled object, with its own graphic style and bounding rectangle.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/** Text list (text:list).*/
public class OdList extends OdStyledObject
{
	public OdList(OdObject parent)
	{
		super(parent);
	}
}
