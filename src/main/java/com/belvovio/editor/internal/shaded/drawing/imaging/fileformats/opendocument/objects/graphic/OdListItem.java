/*
 * Unlike OdList, extends only OdGraphicObject, so it has no graphic style or bounding rectangle.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/** Item of a text list (text:list-item).*/
public class OdListItem extends OdGraphicObject
{
	public OdListItem(OdObject parent)
	{
		super(parent);
	}
}
