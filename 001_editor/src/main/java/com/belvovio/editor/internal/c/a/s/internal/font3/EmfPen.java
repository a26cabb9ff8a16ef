/*
 * Holds a pen record's packed style bits, width and color and converts them into a Pen2 for
 * drawing. toPen decodes the style as four independent bit groups: the line type in bits 16 to 19,
 * the dash pattern in bits 0 to 3, the end cap in bits 8 to 11 and the join in bits 12 to 15. Each
 * group sets one aspect of the pen, and a value a switch does not list leaves that aspect as the
 * Pen2 constructor set it. The device context supplies the transform used to size one-unit
 * cosmetic pens and the miter limit, so it must be set up before toPen is called.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.gdi2.PenStyle;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// EMF Pen
/// </summary>
public class EmfPen extends EmfObjectBase implements Cloneable
{

	private long style;

	/**
	 EmfPen style.
	*/
	public long getStyle()
	{
		return style;
	}
	public void setStyle(long value)
	{
		style = value;
	}

	/**
	 * Only the X coordinate is read, as the line width.
	 */
	private Point2 width;

	public final Point2 getWidth()
	{
		return width;
	}
	public final void setWidth(Point2 value)
	{
		width = value;
	}

	/**
	 * The actual width of the line
	 */
	public int getActualWidth()
	{
		return width.getX();
	}

	private RgbQuad color;

	/**
	 * EmfPen color.
	 */
	public RgbQuad getColor()
	{
		return color;
	}
	public void setColor(RgbQuad value)
	{
		color = value;
	}

	/**
	 * Returns a string that represents the current object.
	 * 
	 * @return A string that represents the current object.
	 */
	@Override
	public String toString()
	{
		return StringHelper.format("PenStyle: {0}, Width: {1}, ActualWidth: {2}, ColorRef: {3}", new Object[] { EnumFormatter.format(PenStyle.class, getStyle()), getWidth(), getActualWidth(), getColor() });
	}

	protected final boolean equalsPen(EmfPen other)
	{

		return style == other.style && ObjectHelper.areEqual(width, other.width) && ObjectHelper.areEqual(color, other.color);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.areSame(null, obj))
		{
			return false;
		}
		if (ObjectHelper.areSame(this, obj))
		{
			return true;
		}
		if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
		{
			return false;
		}

		return equalsPen(((EmfPen)obj));
	}

	@Override
	public int hashCode()
	{
		return (((((int)style) * 397) ^ ((width != null) ? width.hashCode() : 0)) * 397) ^ ((color != null) ? color.hashCode() : 0);
	}

	public Pen2 toPen(DeviceContext dc)
	{

		// null pen
		if (getStyle() == 5L)
		{
			// Only the exact value 5 means no pen. A style such as 0x10005 still builds a pen, and
			// because its dash group 5 is not matched, the default dash stays.
			return null;
		}

		Pen2 pen = new Pen2(getColor().toArgbColor());

		// Example: style 0x11201 gives type group 0x10000 (width taken as is), dash 1, cap group
		// 0x200 (end cap 0) and join group 0x1000 (join 1).
		switch ((int)(((int)getStyle() & 0xF0000) & 0xFFFFFFFFL))
		{
			case 0x10000: // geometric
				pen.setWidth((float)getWidth().getX());
				break;
			case 0: // cosmetic
				if (getWidth().getX() == 1)
				{
					// A width of 1 is divided by the transform's scale so the line stays thin on
					// the device. With matrix elements 2 and 2, the pen width becomes 2 / (2 + 2)
					// = 0.5.
					Matrix2 matrix = dc.computeMatrix();
					float scale = 2 / (MathHelper.abs(matrix.getElements()[0]) + MathHelper.abs(matrix.getElements()[3]));
					pen = new Pen2(getColor().toArgbColor(), scale);
				}
				else
				{
					pen.setWidth((float)getWidth().getX());
				}

				break;
		}

		switch ((int)(((int)getStyle() & 0x0F) & 0xFFFFFFFFL))
		{
			case 0: /* solid */
				pen.setDashStyle(0);
				break;

			case 1: /* ------ */
				pen.setDashStyle(1);
				break;

			case 2: /* ....... */
				pen.setDashStyle(2);
				break;

			case 3: /* _._._ */
				pen.setDashStyle(3);
				break;

			case 4: /* _.._.. */
				pen.setDashStyle(4);
				break;

			case 6: /* inside frame */
				pen.setDashStyle(0);
				break;

			case 8: /* alternate, dotted for cosmetic pens */
				// The line is dotted only when the type group is 0; for other types the dash style
				// is left unchanged.
				if (((((int)getStyle()) & 0xf0000) & 0xffffffffL) == 0L)
				{
					pen.setDashStyle(2);
				}

				break;
				
			case 7:
				Debug2.write("Warning: EmfPenStyle.PS_USERSTYLE for EmfLogPen"); //Note: This lets you specify your own line style.
				pen.setDashStyle(0);
				break;
		}

		switch ((int)(((int)getStyle() & 0xF00) & 0xFFFFFFFFL))
		{
		// Group 0 sets both caps to 2, while 0x100 and 0x200 set only the end cap.
		case 0: // round end caps
			pen.setEndCap(2);
			pen.setStartCap(2);
			break;
		case 0x100: // square end cap
			pen.setEndCap(1);
			break;
		case 0x200: // flat end cap
			pen.setEndCap(0);
			break;
		}

		switch ((int)(((int)getStyle() & 0xF000) & 0xFFFFFFFFL))
		{
		case 0: // round join
			pen.setLineJoin(2);
			break;
		case 0x1000: // bevel join
			pen.setLineJoin(1);
			break;
		case 0x2000: // miter join
			pen.setLineJoin(0);
			break;
		}

		// Applied last, to every pen that is built, using the context's value at call time.
		pen.setMiterLimit(dc.getMiterLimit());

		return pen;
	}
}
