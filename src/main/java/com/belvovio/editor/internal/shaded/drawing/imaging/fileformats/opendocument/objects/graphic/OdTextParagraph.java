package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/** Text paragraph (text:p); its spans and text nodes are its children.*/
public class OdTextParagraph extends OdStyledObject
{
	public OdTextParagraph(OdObject parent)
	{
		super(parent);
	}

	public String getText()
	{
		return (String)this.fieldtext;
	}
	public void setText(String value)
	{
		this.fieldtext = value;
	}

	private String fieldtext;
}
