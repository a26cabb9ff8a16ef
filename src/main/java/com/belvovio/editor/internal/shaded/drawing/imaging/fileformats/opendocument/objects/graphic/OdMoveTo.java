package com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;

/** Path command that moves the current point without drawing ('M' and 'm').*/
public class OdMoveTo extends OdGraphicObject
{
	public OdMoveTo(OdObject parent)
	{
		super(parent);
	}

	/**
	 * Cloned in and out, so the stored point cannot be changed except through the setter.
	 */
	public PointF getCoordinates()
	{
		return (PointF)this.fieldcoordinates.Clone();
	}
	public void setCoordinates(PointF value)
	{
		this.fieldcoordinates = value.Clone();
	}

	private PointF fieldcoordinates = new PointF();
}
