/*
 * Holds a CMYK colour as four 8-bit channels packed into the low 32 bits of a long, with cyan
 * highest and black lowest, plus a flag that tells a value built by fromCmyk apart from a
 * default-constructed one. fromCmyk range-checks each channel before packing, and the getters
 * shift and mask the channels back out. Conversions to int or ARGB go to CmykConverter, always
 * with a copy when a single colour is passed. Equality and hashing cover both the packed bits and
 * the flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.dotnet.System.BooleanHelper;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

@MarkerAttribute()
public class CmykColor extends GenericWrapper
{
	
	public CmykColor()
	{
	}
	
	/**
	 * Sets fromValue, which the public constructor leaves false; this is how isDefault and equals
	 * tell fromCmyk(0, 0, 0, 0) apart from EMPTY, even though both pack to 0.
	 */
	private CmykColor(long packedValue)
	{
		this.packedValue = packedValue;
		this.fromValue = true;
	}
	
	public static CmykColor getEmpty()
	{
		return EMPTY;
	}
	
	private static final CmykColor EMPTY = new CmykColor();
	
	/**
	 * The cast to byte is signed, so any channel above 127 comes back negative: a cyan of 200 is
	 * returned as -56, and masking with 0xFF gives back 0 to 255; the other three getters behave
	 * the same way.
	 */
	public byte getCyan()
	{
		return (byte) ((packedValue >> CYAN_SHIFT) & (0xFF));
	}
	
	public byte getMagenta()
	{
		return (byte) ((packedValue >> MAGENTA_SHIFT) & (0xFF));
	}
	
	public byte getYellow()
	{
		return (byte) ((packedValue >> YELLOW_SHIFT) & (0xFF));
	}
	
	public byte getBlack()
	{
		return (byte) ((packedValue >> BLACK_SHIFT) & (0xFF));
	}
	
	public boolean isDefault()
	{
		return !fromValue;
	}
	
	public static CmykColor fromCmyk(int cyan, int magenta, int yellow, int black)
	{
		checkComponent(cyan, "cyan");
		checkComponent(magenta, "magenta");
		checkComponent(yellow, "yellow");
		checkComponent(black, "black");
		
		return new CmykColor(pack(cyan, magenta, yellow, black));
	}
	
	@Override
	public int hashCode()
	{
		return Int64Helper.computeHash(this.packedValue) ^ BooleanHelper.toInt(this.fromValue);
	}
	
	private static final int CYAN_SHIFT = 24;
	private static final int MAGENTA_SHIFT = 16;
	private static final int YELLOW_SHIFT = 8;
	private static final int BLACK_SHIFT = 0;
	
	private static void checkComponent(int component, String name)
	{
		if (component < 0 || component > 0xFF)
		{
			throw new ArgumentOutOfRangeException2(name);
		}
	}
	
	/**
	 * Each shift is done in int arithmetic, so a cyan of 128 or more sets the sign bit, and
	 * widening to long would fill the upper 32 bits with ones; the mask keeps only the low 32
	 * bits, so cyan 200 with the rest 0 gives 0xC8000000 rather than a negative long.
	 */
	private static long pack(int cyan, int magenta, int yellow, int black)
	{
		return ((cyan << CYAN_SHIFT) | (magenta << MAGENTA_SHIFT) | (yellow << YELLOW_SHIFT) | (black << BLACK_SHIFT)) & (0xFFFFFFFFL);
	}
	
	public static int[] toIntArray(final CmykColor[] cmykColors)
	{
		return CmykConverter.toIntArray(cmykColors);
	}
	
	/**
	 * Passes copy(), so the converter gets its own instance rather than the caller's object.
	 */
	public static int toInt(final CmykColor cmykColor)
	{
		return CmykConverter.toInt(cmykColor.copy());
	}
	
	public static int[] toArgbArray(final CmykColor[] cmykColors)
	{
		return CmykConverter.toArgbArray(cmykColors);
	}
	
	public static int toArgb(final CmykColor cmykColor)
	{
		return CmykConverter.toArgb(cmykColor.copy());
	}
	
	static int[] toIntArrayWithProfiles(final CmykColor[] cmykColors, final Stream srcStream, final Stream dstStream)
	{
		return CmykConverter.toIntArrayWithProfiles(cmykColors, srcStream, dstStream);
	}
	
	static int toIntWithProfiles(final CmykColor cmykColor, final Stream srcStream, final Stream dstStream)
	{
		return CmykConverter.toIntWithProfiles(cmykColor.copy(), srcStream, dstStream);
	}
	
	public long getPackedValue()
	{
		return packedValue;
	}
	
	public void copyTo(CmykColor objectTo)
	{
		objectTo.fromValue = fromValue;
		objectTo.packedValue = packedValue;
	}
	
	public CmykColor copy()
	{
		CmykColor obj = new CmykColor();
		copyTo(obj);
		return obj;
	}
	
	private boolean fromValue;
	private long packedValue;
	
	@Override
	public Object clone()
	{
		return copy();
	}
	
	private boolean matches(CmykColor other)
	{
		return other.fromValue == fromValue && other.packedValue == packedValue;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		assert obj != null;
		if (RuntimeTypes.referenceEquals(null, obj))
		{
			return false;
		}
		
		if (RuntimeTypes.referenceEquals(this, obj))
		{
			return true;
		}
		
		if (!(obj instanceof CmykColor))
		{
			return false;
		}
		
		return matches((CmykColor) obj);
	}
	
	public static boolean areEqual(CmykColor a, CmykColor b)
	{
		return a.equals(b);
	}
	
	@Override
	public Object Clone()
	{
		return copy();
	}
	
	@Override
	public void CloneTo(Object objectTo)
	{
		copyTo(((CmykColor) (objectTo)));
	}
}
