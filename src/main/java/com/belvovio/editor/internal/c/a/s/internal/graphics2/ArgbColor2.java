package com.belvovio.editor.internal.c.a.s.internal.graphics2;

/**
 A 32-bit color as ALPHA, RGB Values
 
*/
public final class ArgbColor2 extends RecordBase
{
	/**
	 Initializes a new instance of the <see cref="ArgbColor2" /> class.

	*/
	public ArgbColor2()
	{
	}

	/**
	 Initializes a new instance of the <see cref="ArgbColor2" /> class from color.
	 @param color Source color.

	*/
	public ArgbColor2(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 color)
	{
		// Channels are stored as signed bytes, so values above 127 come back negative until
		// toColor masks them.
		this.alpha = (byte) color.getAlpha();
		this.blue = (byte) color.getBlue();
		this.green = (byte) color.getGreen();
		this.red = (byte) color.getRed();
	}

	/**
	 Alpha channel value

	*/
	private byte alpha;
	/**
	 Alpha channel value

	*/
	public final byte getAlpha()
	{
		return this.alpha;
	}
	/**
	 Alpha channel value

	*/
	public final void setAlpha(byte value)
	{
		this.alpha = value;
	}

	/**
	 Blue channel value

	*/
	private byte blue;
	/**
	 Blue channel value

	*/
	public final byte getBlue()
	{
		return this.blue;
	}
	/**
	 Blue channel value

	*/
	public final void setBlue(byte value)
	{
		this.blue = value;
	}

	/**
	 Green channel value

	*/
	private byte green;
	/**
	 Green channel value

	*/
	public final byte getGreen()
	{
		return this.green;
	}
	/**
	 Green channel value

	*/
	public final void setGreen(byte value)
	{
		this.green = value;
	}

	/**
	 Red channel value

	*/
	private byte red;
	/**
	 Red channel value

	*/
	public final byte getRed()
	{
		return this.red;
	}
	/**
	 Red channel value

	*/
	public final void setRed(byte value)
	{
		this.red = value;
	}

	/**
	 Converts current ARGB values to color instance.

	@return Color instance.

	*/
	public final com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 toColor()
	{
		// Masking with 0xFF restores the 0–255 range, so a byte of -1 becomes 255. fromArgb takes
		// alpha, red, green, blue, which is not the field order alpha, blue, green, red.
		return com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromArgb(this.getAlpha() & 0xFF, this
			.getRed() & 0xFF, this.getGreen() & 0xFF, this.getBlue() & 0xFF);
	}

	/**
	 Gets the size of instance in bytes

	@return Size of instance

	*/
	@Override
	public int size()
	{
		// One byte per channel, so 4 bytes in total.
		return 4;
	}

	/**
	 String representation of the object

	@return object as string which contains object's properties

	*/
	@Override
	public String toString()
	{
		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format(
			"Alpha: {0}, Blue: {1}, Green: {2}, Red: {3}", new Object[]{this.alpha, this.blue, this.green, this.red});
	}

	/**
	 The equals fields.

	*/
	private boolean equalsFields(ArgbColor2 other)
	{
		// All four channels are compared as raw signed bytes.
		return this.alpha == other.alpha && this.blue == other.blue && this.green == other.green && this.red ==
			other.red;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.areSame(null, obj))
		{
			return false;
		}

		if (com.belvovio.editor.internal.dotnet.System2.ObjectHelper.areSame(this, obj))
		{
			return true;
		}

		return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance2(obj,
			ArgbColor2.class) && equalsFields((ArgbColor2)((obj instanceof ArgbColor2) ? obj : null));
	}

	@Override
	public int hashCode()
	{
		// Hash order is alpha, blue, green, red with the multiplier 397, so swapping two channels
		// changes the hash.
		return (((((((com.belvovio.editor.internal.c.a.s.ms.System.ByteHelper.hashByte(this.alpha) * 397) ^ com.belvovio
			.editor.internal.c.a.s.ms.System.ByteHelper.hashByte(this.blue)) * 397) ^ com.belvovio.editor.internal.c.a.s.ms
				.System.ByteHelper.hashByte(this.green)) * 397) ^ com.belvovio.editor.internal.c.a.s.ms.System.ByteHelper
					.hashByte(this.red)));
	}
}
