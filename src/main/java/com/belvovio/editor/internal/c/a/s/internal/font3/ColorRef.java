package com.belvovio.editor.internal.c.a.s.internal.font3;

import com.belvovio.editor.internal.c.a.s.ms.System.ByteHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/// <summary>
/// Defines a structure that describes an RGB color. Color intensities are represented as different unsigned byte fields
/// </summary>
public class ColorRef extends FontStructure
{
	/// <summary>
	/// Initializes an instance of <see cref="ColorRef"/> structure.
	/// </summary>
	public ColorRef()
	{
		
	}

	/// <summary>
	/// Initializes an instance of <see cref="ColorRef"/> structure from specified color value.
	/// </summary>
	/// <param name="value">The 32-bit color value to build structure.</param>
	public ColorRef(int value)
	{
		// Example: 0x00332211 gives green 0x11, blue 0x22 and reserved 0x33. The top byte is kept
		// only in value, and red is not set here.
		this.value = value;

		green = (byte)(value & 0xFF);
		blue = (byte)((value >> 8) & 0xFF);
		reserved = (byte)((value >> 16) & 0xFF);
	}

	/// <summary>
	/// Gets or sets the red intencity value.
	/// </summary>
	private byte red;

	/// <summary>
	/// Gets or sets the red intencity value.
	/// </summary>
	public final byte getRed()
	{
		return red;
	}
	/**
	 * This setter leaves value unchanged, unlike the green, blue and reserved setters.
	 */
	public final void setRed(byte value)
	{
		red = value;
	}

	/// <summary>
	/// Gets or sets the green intencity value.
	/// </summary>
	private byte green;

	/// <summary>
	/// Gets or sets the green intencity value.
	/// </summary>
	public final byte getGreen()
	{
		return green;
	}
	public final void setGreen(byte value)
	{
		green = value;
		int i = 0xFFFFFF00;
		// Rewrites the low byte so value stays in step with green. For example, green 0x44 turns
		// 0x00332211 into 0x00332244. The 0xFF mask stops a negative byte from spreading sign
		// bits.
		this.value = (this.value & i) | ((int)value & 0xFF);
	}

	/// <summary>
	/// Gets or sets the blue intencity value.
	/// </summary>
	private byte blue;

	/// <summary>
	/// Gets or sets the blue intencity value.
	/// </summary>
	public final byte getBlue()
	{
		return blue;
	}
	public final void setBlue(byte value)
	{
		blue = value;
		int i = 0xFFFF00FF;
		// Same rule for bits 8 to 15: blue 0x44 turns 0x00332211 into 0x00334411.
		this.value = (this.value & i) | (((int)value & 0xFF) << 8);
	}

	/// <summary>
	/// Gets or sets the reserved value.
	/// </summary>
	private byte reserved;

	/// <summary>
	/// Gets or sets the reserved value.
	/// </summary>
	public final byte getReserved()
	{
		return reserved;
	}
	public final void setReserved(byte value)
	{
		reserved = value;
		int i = 0xFF00FFFF;
		// Bits 16 to 23 track reserved: 0x44 turns 0x00332211 into 0x00442211.
		this.value = (this.value & i) | (((int)value & 0xFF) << 16);
	}

	/// <summary>
	/// Gets color as 32-bit color integer value.
	/// </summary>
	private int value;

	/// <summary>
	/// Gets color as 32-bit color integer value.
	/// </summary>
	public final int getValue()
	{
		return value;
	}

	protected final boolean equalsColor(ColorRef other)
	{
		// All four bytes and the packed value must match.
		return red == other.red && green == other.green && blue == other.blue && reserved == other.reserved && value == other.value;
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

		return equalsColor(((ColorRef)obj));
	}

	public int hashCode()
	{
		return (((((((ByteHelper.hash(red) * 397) ^ (ByteHelper.hash(green))) * 397) ^ (ByteHelper.hash(blue))) * 397) ^ (ByteHelper.hash(reserved))) * 397) ^ (value);
	}
}
