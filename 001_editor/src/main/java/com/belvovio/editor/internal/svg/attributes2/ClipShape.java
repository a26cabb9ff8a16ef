package com.belvovio.editor.internal.svg.attributes2;

import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.svg2.SvgSettings;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ClipShape
{
	private float top;
	private float right;
	private float bottom;
	private float left;

	/**
	 * A rectangle.
	 */
	public ClipShape()
	{
	}

	/**
	 * A rectangle.
	 *
	 * @param top    The offset of the top edge of the rectangle.
	 * @param right  The offset of the right edge of the rectangle.
	 * @param bottom The offset of the bottom edge of the rectangle.
	 * @param left   The offset of the left edge of the rectangle.
	 */
	public ClipShape(float top, float right, float bottom, float left)
	{
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
	}

	public final RectangleF2 toRectangle(LengthConverter lengthConverter)
	{
		return new RectangleF2(
				lengthConverter.toPixels(this.top),
				lengthConverter.toPixels(this.right),
				lengthConverter.toPixels(this.bottom),
				lengthConverter.toPixels(this.left));
	}

	public static ClipShape parse(String value)
	{
		if (StringHelper.isNullOrEmpty(value))
			return null;

		String[] parameters = StringHelper.split(value, new String[] {" ", ","}, 1);
		if (parameters.length < 4)
			return null;

		ClipShape clip = new ClipShape();
		try
		{
			clip.top = SvgNumber.parseOrDefault(parameters[0], 0.0F);
			clip.right = SvgNumber.parseOrDefault(parameters[1], 0.0F);
			clip.bottom = SvgNumber.parseOrDefault(parameters[2], 0.0F);
			clip.left = SvgNumber.parseOrDefault(parameters[3], 0.0F);
		}
		catch (RuntimeException rex)
		{
			if (!SvgSettings.swallowErrors) throw rex;
		}

		return clip;
	}

	@Override
	public String toString()
	{
		return StringHelper.format("{0} {1} {2} {3}", new Object[] {
				SvgNumber.format(this.top),
				SvgNumber.format(this.right),
				SvgNumber.format(this.bottom),
				SvgNumber.format(this.left)});
	}

}
