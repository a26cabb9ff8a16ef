package com.belvovio.editor.internal.tiff4;

import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.c.a.i.internal.exceptions.enums.InvalidEnumValueException;
import com.belvovio.editor.internal.thirdparty.imaging.engine.internal.imageio.InputHandler;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.tiff3.TiffOptions2;

/// <summary>
/// Base strip decoder
/// </summary>
public abstract class StripDecoder extends DecoderBase
{
	/// <summary>
	/// Initializes a new instance and checks that the strip offsets and strip byte counts are defined and match.
	/// </summary>
	protected StripDecoder(TiffOptions2 dataOptions, int width, int height) 
	{ 
		// The base constructor runs before these checks, so the base class sees the options even
		// when validation fails here.
		super(dataOptions, width, height); 
		long[] stripOffsets = dataOptions.getStripOffsets();
		long[] stripByteCounts = dataOptions.getStripByteCounts();
		// Both arrays must be present; a decoder cannot locate strip data without offsets and byte
		// counts.
		if (stripOffsets == null || stripByteCounts == null)
		{
			throw new InvalidEnumValueException("Cannot read image data. The strip offset counts or strip byte counts were undefined.");
		}

		// Each strip pairs an offset with a byte count at the same index, so the lengths must
		// match. Two empty arrays pass both checks.
		if (stripOffsets.length != stripByteCounts.length)
		{
			throw new InvalidEnumValueException("Cannot read image data. The strip offset counts and strip byte counts array lengths are not equal.");
		}
	}

	/// <summary>
	/// Decodes the specified input data stream.
	/// </summary>
	/// <param name="inputDataStream">The input data stream.</param>
	/// <param name="rectangle">The rectangle.</param>
	/// <param name="outputDataBuffer">The output data buffer.</param>
	public abstract void decode(BinaryStream inputDataStream, IntRectangle rectangle, InputHandler outputDataBuffer);
}
