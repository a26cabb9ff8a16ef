/*
 * Base type for brushes that holds only an integer kind and turns it into readable text. toString
 * switches on the kind, casts this object to the subclass for that kind, and formats its colours
 * or points. The numbers 0 to 4 match the constants in BrushType. getDefault builds a new solid
 * brush of the empty colour on every call.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing5;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.HatchStyle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Brush2
{
	/**
	 * Set once at construction; toString relies on it agreeing with the runtime subclass.
	 */
	private final int kind;

	protected Brush2(int kind)
	{
		this.kind = kind;
	}

	public static Brush2 getDefault()
	{
		return new SolidBrush2(Color2.EMPTY);
	}

	public int getKind()
	{
		return kind;
	}

	@Override
	public String toString()
	{
		// Stays empty when the cast for the kind yields null, so a kind that disagrees with the
		// subclass prints as an empty string instead of failing.
		String str = StringHelper.EMPTY;
		switch (this.kind)
		{
			case 0:
			{
				SolidBrush2 brush = TypeHelper.tryCast(this, SolidBrush2.class);
				if (brush != null)
				{
					str = StringHelper.format("DrSolidBrush Color = \"{0}\"", new Object[] {brush.getColor()});
				}
				break;
			}
			case 1:
			{
				HatchBrush2 brush = TypeHelper.tryCast(this, HatchBrush2.class);
				if (brush != null)
				{
					str = StringHelper.format("DrHatchBrush BackgroundColor = \"{0}\", ForegroundColor = \"{1}\" HatchStyle \"{2}\"", new Object[] {brush.getBackColor(), brush.getForeColor(), HatchStyle.toString(HatchStyle.class,brush.getHatchStyle())});
				}
				break;
			}
			case 2:
			{
				TextureBrush2 brush = TypeHelper.tryCast(this, TextureBrush2.class);
				if (brush != null)
				{
					str = StringHelper.format("DrTextureBrush", new Object[] {});
				}
				break;
			}
			case 3:
			{
				// Kind 3 is cast to CustomLineCapValue, and its start and end colours and points
				// fill the text.
				CustomLineCapValue brush = TypeHelper.tryCast(this, CustomLineCapValue.class);
				if (brush != null)
				{
					str = StringHelper.format("DrLinearGradientBrush StartColor = \"{0}\", StartPoint = \"{1}\", EndColor = \"{2}\", EndPoint = \"{3}\"", new Object[] {brush.getStartColor(), brush.getStartPoint(), brush.getEndColor(), brush.getEndPoint()});
				}
				break;
			}
			case 4:
			{
				PathGradientBrush2 brush = TypeHelper.tryCast(this, PathGradientBrush2.class);
				if (brush != null)
				{
					str = StringHelper.format("DrPathGradientBrush CenterColor = \"{0}\", CenterPoint = \"{1}\"", new Object[] {brush.getCenterColor(), brush.getCenterPoint()});
				}
				break;
			}
			default:
				// Any kind outside 0 to 4 throws here instead of returning text.
				throw new ArgumentOutOfRangeException();
		}
		return str;
	}
}
