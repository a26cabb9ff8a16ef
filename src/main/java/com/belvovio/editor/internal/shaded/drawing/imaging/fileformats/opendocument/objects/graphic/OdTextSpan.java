/*
 * A styled text run that holds its own string beside the inherited graphic style and rectangle.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/** Text span (text:span, text:s, text:a).*/
public class OdTextSpan extends OdStyledObject
{
	public OdTextSpan(OdObject parent)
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

	/**
	 * Null until set; stored and returned as is.
	 */
	private String fieldtext;
}
