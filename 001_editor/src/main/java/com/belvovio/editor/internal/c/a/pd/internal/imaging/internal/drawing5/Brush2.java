package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.HatchStyle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

///	<summary>
///	Defines an object used to fill the interiors of graphical shapes such as rectangles, ellipses, pies, polygons, and paths.
///	</summary>
public class Brush2
{
	/**
	 * Fixed at construction. toString uses it to choose which subclass to cast to.
	 */
	private final int type;

	///	<summary>
	///	Initializes a new instance of the <see cref="Brush2"/> class.
	///	</summary>
	///	<param name="type">
	///	The type of brush.
	///	</param>
	protected Brush2(int type)
	{
		this.type = type;
	}

	///	<summary>
	///	The create default.
	///	</summary>
	///	<returns>
	///	The <see cref="SolidBrush2"/>.
	///	</returns>
	public static Brush2 createDefault()
	{
		// Returns a new instance on each call, so callers may mutate it without affecting other
		// brushes.
		return new SolidBrush2(DrawingColor.Transparent);
	}

	///	<summary>
	///	Gets the type of the brush.
	///	</summary>
	///	<value>
	///	The brush type.
	///	</value>
	public int getType()
	{
		return this.type;
	}

	///	<summary>
	///	The to string.
	///	</summary>
	///	<returns>
	///	The <see cref="String"/>.
	///	</returns>
	@Override
	public String toString()
	{
		String result = StringUtils.EMPTY;

		// Each case casts to the subclass that matches the type. If the cast yields null, the
		// result stays an empty string.
		switch (this.type)
		{
			case BrushType.SOLID:
			{
				SolidBrush2 brush = TypeHelper.cast(this, SolidBrush2.class);

				if (brush != null)
				{
					result = StringUtils.format("DrSolidBrush Color = \"{0}\"", brush.getColor());
				}
			}
			break;

			case BrushType.HATCH:
			{
				GradientPen brush = TypeHelper.cast(this, GradientPen.class);

				if (brush != null)
				{
					result = StringUtils.format("DrHatchBrush BackgroundColor = \"{0}\", ForegroundColor = \"{1}\" HatchStyle \"{2}\"", brush.getStartColor(), brush.getEndColor(), HatchStyle.toString(HatchStyle.class, brush.getWidth()));
				}
			}
			break;

			case BrushType.TEXTURE:
			{
				TextureBrush2 brush = TypeHelper.cast(this, TextureBrush2.class);

				if (brush != null)
				{
					result = StringUtils.format("DrTextureBrush");
				}
			}
			break;

			case BrushType.LINEAR_GRADIENT:
			{
				LinearGradientBrush2 brush = TypeHelper.cast(this, LinearGradientBrush2.class);

				if (brush != null)
				{
					result = StringUtils.format("DrLinearGradientBrush StartColor = \"{0}\", StartPoint = \"{1}\", EndColor = \"{2}\", EndPoint = \"{3}\"", brush.getStartColor(), brush.getStartPoint(), brush.getEndColor(), brush.getEndPoint());
				}
			}
			break;

			case BrushType.PATH_GRADIENT:
			{
				PathGradientBrush2 brush = TypeHelper.cast(this, PathGradientBrush2.class);

				if (brush != null)
				{
					result = StringUtils.format("DrPathGradientBrush CenterColor = \"{0}\", CenterPoint = \"{1}\"", brush.getCenterColor(), brush.getCenterPoint());
				}
			}
			break;

			// A type outside BrushType's five values makes toString throw instead of returning
			// text.
			default:
				throw new ArgumentOutOfRangeException();
		}

		return result;
	}
}
