/*
 * Holds optional inputs: a detection level, a bounding rectangle and two colours, any of which may
 * be null. The setters store clones of the rectangle and the colours, while the getters return the
 * stored object itself. duplicate builds a separate copy by passing each value back through those
 * setters.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.c.Color;

public class RemoveBackgroundSettings
{

	private Integer detectionLevel;

	public final Integer getDetectionLevel()
	{
		return detectionLevel;
	}

	public final void setDetectionLevel(Integer value)
	{
		detectionLevel = value;
	}

	private RectangleF bounds;

	public final RectangleF getBounds()
	{
		return bounds;
	}

	public final void setBounds(RectangleF value)
	{
		// A null value clears the bounds; only a non-null rectangle is cloned.
		bounds = value != null ? value.Clone() : null;
	}

	private Color color1;

	public final Color getColor1()
	{
		return color1;
	}

	public final void setColor1(Color value)
	{
		if (value != null)
		{
			color1 = value.Clone();
		}
		else
		{
			color1 = null;
		}
	}

	private Color color2;

	public final Color getColor2()
	{
		return color2;
	}

	public final void setColor2(Color value)
	{
		if (value != null)
		{
			color2 = value.Clone();
		}
		else
		{
			color2 = null;
		}

	}

	public final RemoveBackgroundSettings duplicate()
	{
		RemoveBackgroundSettings clone = new RemoveBackgroundSettings();

		// Integer is immutable, so this copy can share the reference directly without cloning it.
		clone.detectionLevel = this.detectionLevel;
		clone.setBounds(this.bounds);
		clone.setColor1(this.color1);
		clone.setColor2(this.color2);

		return clone;

	}

}
