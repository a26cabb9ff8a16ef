/*
 * Mutable RGB triple stored as signed bytes. It converts to and from an opaque Color2 and compares
 * by exact runtime type and the three components.
 */
package com.belvovio.editor.internal.c.a.s.internal.color2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class RgbColor
{
	private byte red;
	private byte green;
	private byte blue;

	public RgbColor(Color2 color)
	{
		// Casting to byte keeps only the low 8 bits, so 200 is stored as -56.
		red = (byte) color.getRed();
		green = (byte) color.getGreen();
		blue = (byte) color.getBlue();
	}

	public RgbColor(byte red, byte green, byte blue)
	{
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public final byte getRed()
	{
		return red;
	}

	public final void setRed(byte value)
	{
		red = value;
	}

	public final byte getGreen()
	{
		return green;
	}

	public final void setGreen(byte value)
	{
		green = value;
	}

	public final byte getBlue()
	{
		return blue;
	}

	public final void setBlue(byte value)
	{
		blue = value;
	}

	public Color2 toColor()
	{
		// Masking with 0xFF turns the signed bytes back into 0–255 (for example, -56 becomes 200).
		// Alpha is fully opaque.
		return Color2.fromArgb(0xFF, red & 0xFF, green & 0xFF, blue & 0xFF);
	}

	protected final boolean equalsRgb(RgbColor other)
	{
		return red == other.red &&
				green == other.green &&
				blue == other.blue;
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

		return equalsRgb((RgbColor) obj);
	}
}
