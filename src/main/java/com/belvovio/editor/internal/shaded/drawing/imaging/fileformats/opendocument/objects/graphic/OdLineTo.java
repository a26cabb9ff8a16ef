/*
 * Holds the target point of a line-to path command, plus vertical and horizontal flags. The point
 * goes through Clone() when it is stored and when it is returned.
 */
package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

public class OdLineTo extends OdGraphicObject
{
	public OdLineTo(OdObject parent)
	{
		super(parent);
	}

	public PointF getCoordinates()
	{
		return (PointF)this.fieldcoordinates.Clone();
	}
	public void setCoordinates(PointF value)
	{
		this.fieldcoordinates = value.Clone();
	}

	private PointF fieldcoordinates = new PointF();

	/**
	 * The vertical and horizontal flags are independent. Nothing stops both from being true at the
	 * same time.
	 */
	public boolean getVertical()
	{
		return (boolean)this.fieldvertical;
	}
	public void setVertical(boolean value)
	{
		this.fieldvertical = value;
	}

	private boolean fieldvertical;

	public boolean getHorizontal()
	{
		return (boolean)this.fieldhorizontal;
	}
	public void setHorizontal(boolean value)
	{
		this.fieldhorizontal = value;
	}

	private boolean fieldhorizontal;
}
