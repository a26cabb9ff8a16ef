package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/** Frame (draw:frame) holding a text box or an image.*/
public class OdFrame extends OdStyledObject
{
	public OdFrame(OdObject parent)
	{
		super(parent);
	}
}
