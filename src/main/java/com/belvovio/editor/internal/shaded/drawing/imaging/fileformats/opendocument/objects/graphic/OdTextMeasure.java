package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/** Measure text (text:measure) of a measure object; the kind is an OdMeasureTextKind value.*/
public class OdTextMeasure extends OdStyledObject
{
	public OdTextMeasure(OdObject parent)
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

	public int getKind()
	{
		return (int)this.fieldkind;
	}
	public void setKind(int value)
	{
		this.fieldkind = value;
	}

	private int fieldkind;
}
