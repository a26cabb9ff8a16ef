/*
 * Adds start and end angles, a closed flag and an int kind to an OdStyledObject. The constructor
 * only passes the parent to the base class.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

public class OdAngleEllipse extends OdStyledObject
{
	public OdAngleEllipse(OdObject parent)
	{
		super(parent);
	}

	public float getStartAngle()
	{
		return (float)this.fieldstartAngle;
	}
	public void setStartAngle(float value)
	{
		this.fieldstartAngle = value;
	}

	private float fieldstartAngle;

	public float getEndAngle()
	{
		return (float)this.fieldendAngle;
	}
	public void setEndAngle(float value)
	{
		this.fieldendAngle = value;
	}

	private float fieldendAngle;

	public boolean getClosed()
	{
		return (boolean)this.fieldclosed;
	}
	public void setClosed(boolean value)
	{
		this.fieldclosed = value;
	}

	private boolean fieldclosed;

	/**
	 * The kind is stored as a raw int with no range check, and it defaults to 0.
	 */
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
