/*
 * A color transform that rotates a color's hue by a stored angle and keeps the input alpha. It
 * copies, hashes and compares itself by that angle, and writes itself as a prefixed hue XML
 * element whose val attribute holds the angle's raw value.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorFader;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

class HueFilter extends KeyedValue
{
	private Angle amount;
	
	@Override
	public final ColorValue2 normalize(ColorValue2 color)
	{
		ColorFader fader = new ColorFader(color);
		// The angle becomes a fraction of a full turn, so 90 degrees rotates by 0.25.
		fader.rotateHue(this.amount.toDegrees() / 360.0d);
		// Alpha comes from the input color, and only the color channels come from the fader.
		return new ColorValue2(color.getAlpha(), fader.toColor());
	}
	
	@Override
	public final ColorContext copy()
	{
		HueFilter copy = new HueFilter();
		copy.amount = this.amount;
		return copy;
	}
	
	@Override
	public int hashCode()
	{
		// The seed 12 matches getKey, and a null amount leaves the hash at the seed.
		int hash = 12;
		if (this.amount != null)
		{
			hash = hash ^ HashUtil.hashOf(this.amount.getValue());
		}
		
		return hash;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		HueFilter other = MapUtil.safeCast(obj, HueFilter.class);
		if (other != null)
		{
			// Two filters whose amounts are both null skip the angle check and fall through to the
			// base comparison.
			if (this.amount != null || other.amount != null)
			{
				if (this.amount == null)
				{
					return false;
				}
				if (!this.amount.equals(other.amount))
				{
					return false;
				}
			}
			return super.equals(obj);
		}
		return false;
	}
	
	@Override
	public final void write(String prefix, DocumentXmlWriter writer)
	{
		String qName = StringFormatter.format("{0}:hue", prefix);
		
		// amount must be set before writing, since its value is read without a null check.
		writer.writeElementWithAttributes(qName, new Object[] { DrawingNamespaces.qualifyName(prefix, "val"), this.amount.getValue() });
	}
	
	@Override
	public final int getKey()
	{
		return 12;
	}
	
	public final void setAmount(Angle amount)
	{
		this.amount = amount;
	}
}
