/*
 * Holds a hue clamped to 0..360 and saturation and value clamped to 0..1; the constructor and
 * every setter apply the same clamps, and equality compares all three exactly.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.lang.Operators;

class HsvColor
{
	private double hue;
	private double saturation;
	private double value;
	static final HsvColor EMPTY = new HsvColor();

	HsvColor()
	{
		this.hue = this.saturation = this.value = 0.0D;
	}

	HsvColor(double hue, double saturation, double value)
	{
		// Out-of-range inputs are pinned, not rejected: hue 400 becomes 360 and saturation -0.2
		// becomes 0.
		this.hue = hue > 360.0D ? 360.0D : (hue < 0.0D ? 0.0D : hue);
		this.saturation = saturation > 1.0D ? 1.0D : (saturation < 0.0D ? 0.0D : saturation);
		this.value = value > 1.0D ? 1.0D : (value < 0.0D ? 0.0D : value);
	}

	double getHue()
	{
		return this.hue;
	}

	void setHue(double value)
	{
		this.hue = value > 360.0D ? 360.0D : (value < 0.0D ? 0.0D : value);
	}

	double getSaturation()
	{
		return this.saturation;
	}

	void setSaturation(double value)
	{
		this.saturation = value > 1.0D ? 1.0D : (value < 0.0D ? 0.0D : value);
	}

	double getValue()
	{
		return this.value;
	}

	void setValue(double value)
	{
		this.value = value > 1.0D ? 1.0D : (value < 0.0D ? 0.0D : value);
	}

	@Override
	public int hashCode()
	{
		// Combines the hashes of the same three fields that equals compares.
		int result = (new Double(this.getHue())).hashCode();
		result ^= (new Double(this.getSaturation())).hashCode();
		result ^= (new Double(this.getValue())).hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		HsvColor color = Operators.as(obj, HsvColor.class);
		// Anything the conversion does not turn into an HsvColor is unequal.
		if (color == null)
		{
			return false;
		}
		else
		{
			return color.hue == this.hue && color.saturation == this.saturation && color.value == this.value;
		}
	}
}
