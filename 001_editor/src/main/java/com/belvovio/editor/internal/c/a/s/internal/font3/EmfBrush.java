/*
 * Holds a brush record's style, color and hatch value and turns them into a paint for drawing.
 * createBrush branches on the style. Style 0 gives a single-color BitmapSurface, style 2 picks a
 * paint from the hatch value, and any other style gives null, so callers must handle a null paint.
 * Hatched paints also read the device context's background color, and some hatch values read its
 * text color instead, so the context must hold the colors in effect when createBrush is called.
 * equals and hashCode compare style, color and hatch together.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

import com.belvovio.editor.internal.c.a.s.internal.brushes.SymbolPaint;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.styles.BrushStyle;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.c.a.s.internal.gdi2.HatchStyle;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// EMF Brush
/// </summary>
public class EmfBrush extends FontStructure implements Cloneable
{
	/**
	 * Compared with 0 and 2 in createBrush. hashCode uses only its low 16 bits, so 0x10002 and 2
	 * hash alike but are not equal.
	 */
	private int style;

	/**
	 Brush style.
	*/
	public final int getStyle()
	{
		return style;
	}
	public final void setStyle(int value)
	{
		style = value;
	}

	private RgbQuad color;

	/**
	 Brush color value.
	*/
	public final RgbQuad getColor()
	{
		return color;
	}
	public final void setColor(RgbQuad value)
	{
		color = value;
	}

	/**
	 * Read only when style is 2. createBrush casts it to int, so only its low 32 bits choose the
	 * paint.
	 */
	private long hatch;

	/**
	 Brush hatch value. Used only for hatched brushes.
	*/
	public final long getHatch()
	{
		return hatch;
	}
	public final void setHatch(long value)
	{
		hatch = value;
	}

	/**
	 Returns a string that represents the current object.
	 
	 @return A string that represents the current object.
	*/
	@Override
	public String toString()
	{
		return StringHelper.format("[BrushStyle: {0}, ColorRef: {1}, BrushHatch: {2}]", new Object[] { EnumFormatter.format(BrushStyle.class, style), color, EnumFormatter.format(HatchStyle.class, hatch) });
	}

	protected final boolean equalsBrush(EmfBrush b)
	{
		return style == b.style && ObjectHelper.areEqual(color, b.color) && hatch == b.hatch;
	}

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

		return equalsBrush(((EmfBrush)obj));
	}

	public int hashCode()
	{
		// Mixes the fields with the factor 397. For example, style 2, a null color and hatch 3
		// give (2*397 ^ 0) * 397 ^ 3 = 315218 ^ 3 = 315217.
		return ((((int)style & 0x0000FFFF) * 397) ^ ((color != null) ? color.hashCode() : 0)) * 397 ^ (int)(hatch);
	}

	public final TransformablePaint createBrush(DeviceContext dc)
	{

		// solid brush
		if (getStyle() == 0)
		{
			return new BitmapSurface(getColor().toArgbColor());
		}
		// hatched brush
		if (getStyle() == 2)
		{
			// Hatch values 1 to 5 are passed on as the paint's hatch style.
			switch ((int) getHatch())
			{
				case 1:
					return new SymbolPaint(1, getColor().toArgbColor(), dc.getBackgroundColor().copy());
				case 2:
					return new SymbolPaint(2, getColor().toArgbColor(), dc.getBackgroundColor().copy());
				case 3:
					return new SymbolPaint(3, getColor().toArgbColor(), dc.getBackgroundColor().copy());
				case 4:
					return new SymbolPaint(4, getColor().toArgbColor(), dc.getBackgroundColor().copy());
				case 5:
					return new SymbolPaint(5, getColor().toArgbColor(), dc.getBackgroundColor().copy());
				// Values 6 and 7 fall back to a plain paint in the brush color, and 7 also writes
				// a debug line.
				case 6:
					return new BitmapSurface(getColor().toArgbColor());
				case 7:
					Debug2.write("EmfHatchStyle.HS_DITHEREDCLR");
					return new BitmapSurface(getColor().toArgbColor());
				// Values 8 and 9 ignore the brush color and fill with the context's current text
				// color.
				case 8:
					return new BitmapSurface(dc.getTextColor().copy());
				case 9:
					Debug2.write("EmfHatchStyle.HS_DITHEREDTEXTCLR");
					return new BitmapSurface(dc.getTextColor().copy());
				// Values 10 and 11 ignore the brush color and fill with the context's background
				// color.
				case 10:
					return new BitmapSurface(dc.getBackgroundColor().copy());
				case 11:
					Debug2.write("EmfHatchStyle.HS_DITHEREDTEXTCLR");
					return new BitmapSurface(dc.getBackgroundColor().copy());
				// Hatch 0, negative values and values above 11 all land here and pass hatch style
				// 0 to SymbolPaint.
				default:
					return new SymbolPaint(0, getColor().toArgbColor(), dc.getBackgroundColor().copy());
			}
		}
		// Any style other than 0 or 2 gets no paint.
		return null;
	}
}
