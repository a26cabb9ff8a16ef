/*
 * A YUV color with double components, built either directly from integers or by converting an RGB
 * color with luma weights, with value copying, exact equality and a bit-based hash.
 */
package com.belvovio.editor.internal.c.a.i.magicwand;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.internal.support.internal.StringFormatter;

public class ColorYUV extends Struct<ColorYUV>
{
	private double y;
	private double u;
	private double v;
	
	public final double getY()
	{
		return y;		
	}
	public final double getU()
	{
		return u;
	}
	public final double getV()
	{
		return v;
	}
	public ColorYUV()
	{
		
	}
	public ColorYUV(int y, int u, int v)
	{
		// Integer components are stored as given, with no conversion.
		this.y = y;
		this.u = u;
		this.v = v;
	}
	public ColorYUV(Color c)
	{
		// RGB to YUV conversion
		y = 0.299D * (c.getR() & 0xFF) + 0.587D * (c.getG() & 0xFF) + 0.114D * (c.getB() & 0xFF);
		// Channels are masked with 0xFF to read them as 0 to 255; pure red 255,0,0 gives y 76.245,
		// u about -37.51 and v about 156.77.
		u = 0.492D * ((c.getB() & 0xFF) - y);
		v = 0.877D * ((c.getR() & 0xFF) - y);
	}
	public String toString()
	{
		return StringFormatter.format("YUV=({0}, {1}, {2})", new Object[] { y, u, v });
	}

    public void CloneTo(ColorYUV clone)
	{
					clone.y = y;
			clone.u = u;
			clone.v = v;
	}

    public ColorYUV Clone()
	{
		ColorYUV clone = new ColorYUV();
		CloneTo(clone);
		return clone;
	}
	
    
	public boolean equals(Object o)
	{
		if (this == o) {
    	    return true;
    	}
    	if (!(o instanceof ColorYUV)) {
    	    return false;
    	}
    	ColorYUV y0 = (ColorYUV)o;
    	// Doubles are compared exactly, so colors that differ only by rounding are unequal.
    	return y == y0.y && u == y0.u && v == y0.v;
	}
	
	public int hashCode()
	{
		long result = Double.doubleToRawLongBits(y);
    	result = result * 31 + Double.doubleToRawLongBits(u);
    	result = result * 31 + Double.doubleToRawLongBits(v);
    	return (int)(result >> 2);
	}
}
