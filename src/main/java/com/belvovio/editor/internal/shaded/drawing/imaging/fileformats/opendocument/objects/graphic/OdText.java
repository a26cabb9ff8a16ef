package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/** Plain text node of a paragraph or span; the reader makes it without a parent.*/
public class OdText extends OdObject
{
	public OdText()
	{
		super(null);
	}

	/**
	 * Null until set; the renderer then draws nothing for this node.
	 */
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
