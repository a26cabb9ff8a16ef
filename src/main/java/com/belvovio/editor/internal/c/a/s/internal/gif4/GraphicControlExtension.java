package com.belvovio.editor.internal.c.a.s.internal.gif4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.gif2.BlockBase;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

/// <summary>
/// Contains data associated with a graphic rendering block or
/// a plain text extension, optionally preceding a
/// graphic-rendering block or a special purpose block. It contains data that is
/// solely for the use with the graphic-rendering block that follows. It is only
/// valid with image or plain text data.
/// </summary>
public class GraphicControlExtension extends BlockBase
{

	private int delay;
	private byte transparentIndex;
	/**
	 * Packed layout, as built by packFlags: bit 0 is transparency, bit 1 is user input, bits 2-4
	 * are the disposal method.
	 */
	private byte packedFlags;

	/// <summary>
	/// Initializes a new instance of the <see cref="GraphicControlExtension"/> class.
	/// </summary>
	public GraphicControlExtension()
	{
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="GraphicControlExtension"/> class.
	/// </summary>
	/// <param name="packedFlags">The packed field containing flags.</param>
	/// <param name="delay">The delay.</param>
	/// <param name="transparentIndex">The transparent color index.</param>
	public GraphicControlExtension(byte packedFlags, int delay, byte transparentIndex)
	{
		this.packedFlags = packedFlags;
		this.delay = delay;
		this.transparentIndex = transparentIndex;
	}

	/**
	 * Builds the packed byte from its parts. A disposal method above 7 throws here.
	 */
	public GraphicControlExtension(int delay, boolean hasTransparency, byte transparentIndex, boolean userInputs, int disposalMethod)
	{
		this.packedFlags = packFlags(hasTransparency, userInputs, disposalMethod);
		this.delay = delay;
		this.transparentIndex = transparentIndex;
	}

	/// <summary>
	/// Gets the index of the transparent color in the color table.
	/// </summary>
	public byte getTransparentIndex()
	{
		return this.transparentIndex;
	}

	/// <summary>
	/// Gets a value indicating whether graphics rendering data has transparent color.
	/// </summary>
	/// <value>
	/// 	<c>true</c> if this instance has transparency; otherwise, <c>false</c>.
	/// </value>
	public boolean hasTransparency()
	{
		// Only bit 0 is tested. The user-input and disposal bits do not affect the result.
		return (TypeHelper.toInt(this.packedFlags, 6) & 1) > 0; //0x0000_0001
	}

	public void setTransparency(boolean value)
	{
		// Only bit 0 is set or cleared (mask 0xfe). The user-input and disposal bits are kept.
		byte newPackedFlags = value ? (byte)(TypeHelper.toInt(this.packedFlags, 6) | 1) : (byte)(TypeHelper.toInt(this.packedFlags, 6) & 0xfe);

		// The block is enabled only on a real change, so setting the current value again does
		// nothing.
		if (TypeHelper.toInt(this.packedFlags, 6) != TypeHelper.toInt(newPackedFlags, 6))
		{
			this.packedFlags = newPackedFlags;
			this.setEnabled(true);
		}
	}

	/**
	 * Example: transparency true, user input false, disposal 2 gives 1 | (2 << 2) = 0x09.
	 */
	public static byte packFlags(boolean hasTransparency, boolean userInput, int disposalMethod)
	{
		byte result = (byte)0;
		if (hasTransparency)
		{
			result = (byte)1; //0x0000_0001
		}
		if (userInput)
		{
			result = (byte)(TypeHelper.toInt(result, 6) | 2); //0x0000_0010
		}
		// The disposal method must fit the three bits 2-4, so only 0 to 7 pass.
		if (TypeHelper.toInt((byte)disposalMethod, 6) > (byte)7) //0x0000_0111
		{
			throw new ArgumentOutOfRangeException("disposalMethod", "The disposal method value is not supported.");
		}
		// Shifting by 2 moves the disposal method above the transparency and user-input bits.
		result = (byte)(TypeHelper.toInt(result, 6) | TypeHelper.toInt(TypeHelper.toByte((TypeHelper.toInt((byte)disposalMethod, 6) << 2), 9), 6));
		return result;
	}

	/// <summary>
	/// Writes the block to the specified stream.
	/// </summary>
	/// <param name="stream">The stream to write to.</param>
	@Override
	public void writeTo(SeekableStream stream)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}
		// The 'Extension Introducer' is the byte value 0x21, the 'Graphic Control'
		// label is 249, the Block Size is 4.
		final byte[] gce = {0x21, (byte)0xf9, 0x04};

		// Then follow the packed fields (bit 0: transparent color flag, bit 1: user input flag,
		// bits 2-4: disposal method), the 2-byte delay time, the transparent color index
		// and the block terminator.
		stream.writeByte(gce[0]);
		stream.writeByte(gce[1]);
		stream.writeByte(gce[2]);
		stream.writeByte(this.packedFlags);

		// The delay takes two bytes. Block size 4 counts the packed byte, 2 delay bytes and the
		// transparent index: 1 + 2 + 1.
		byte[] delay = ByteConverter2.getBytes2(this.delay);
		stream.write(delay, 0, delay.length);

		stream.writeByte(this.transparentIndex);
		// A zero byte terminates the block.
		stream.writeByte((byte)0);
	}
}
