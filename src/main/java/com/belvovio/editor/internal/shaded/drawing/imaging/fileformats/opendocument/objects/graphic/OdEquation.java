/*
 * Keeps an equation's name, its formula text and a float value side by side. Nothing here
 * evaluates the formula or keeps the value in step with it.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

public class OdEquation extends OdGraphicObject
{
	public OdEquation(OdObject parent)
	{
		super(parent);
	}

	public String getName()
	{
		return (String)this.fieldname;
	}
	public void setName(String value)
	{
		this.fieldname = value;
	}

	private String fieldname;

	public String getFormula()
	{
		return (String)this.fieldformula;
	}
	public void setFormula(String value)
	{
		this.fieldformula = value;
	}

	private String fieldformula;

	public float getValue()
	{
		return (float)this.fieldvalue;
	}
	public void setValue(float value)
	{
		this.fieldvalue = value;
	}

	private float fieldvalue;
}
