package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

/// <summary>
/// Class that provides the conversion of indexed byte pixel data to compressed bit-wise coded pixel data.
/// </summary>
public class IndexedBitPacker extends IndexedPackingConverter
{
	/**
	 * Holds a partly filled output byte from one call to the next, so the calls for one row must
	 * come left to right. It must be 0 before the first value of each output byte is ORed in.
	 */
	private byte pendingByte;

	/// <summary>
    /// Performs color conversion for the given rows of image data.
    /// </summary>
    /// <param name="src">The source pixel data to convert.</param>
    /// <param name="srcOffset">The source offset.</param>
    /// <param name="srcBitOffset">The source bit offset.</param>
    /// <param name="pixelCount">The source pixels count.</param>
    /// <param name="rowCount">The count of rows to convert</param>
    /// <param name="dst">The destination pixel data.</param>
    /// <param name="dstOffset">The destination offset.</param>
    /// <param name="dstStride">The stride of destination image data.</param>
    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcBitOffset, int pixelCount,
    	int rowCount, byte[] dst, int dstOffset, int dstStride)
	{
                int sourceBitCount = pixelCount * sourceBitDepth;               // The source bits count
                int sourceBitStartIndex = srcBitOffset;                       // The source bit start index
                int sourceBitEndIndex = sourceBitStartIndex + sourceBitCount - 1;   // The source bit end index
                int sourceByteStartIndex = sourceBitStartIndex / 8;                 // The source starting byte index
                int sourceByteEndIndex = sourceBitEndIndex / 8;                 // The source ending byte index
                int sourceByteCount = sourceByteEndIndex - sourceByteStartIndex + 1;    // The source bytes count

                // Example: 8-bit indices packed to 1-bit output give 8 values per output byte, a
                // span of 64 source bits and a shift step of 1. Packed to 4-bit output they give 2
                // values and a step of 4.
                int destinationValuesPerByte = sourceBitDepth / destinationBitDepth;    // The destination values per byte
                int destinationPixelsPerByte = destinationValuesPerByte * 8;            // The bit span used to locate the starting value
                int destinationBitIncrement = 8 / destinationValuesPerByte;             // The bit shift for each value

                // This is the slot inside the first output byte where this chunk starts. With 8
                // values per byte and srcBitOffset 24, the first value goes to slot 3.
                int destinationByteStartIndex = sourceBitStartIndex % destinationPixelsPerByte / 8; // The destination starting value index

                // Determine if we are on the last set of bytes for this area.
                int lastBytePosition = (pixelWidth * sourceBitDepth - 1) / 8;
                // Example: width 10 at 8 bits gives lastBytePosition 9. Only a chunk that ends on
                // the row's last source byte flushes a partial byte. Otherwise the partial byte
                // stays in pendingByte for the next call.
                boolean isLastByte = sourceByteEndIndex == lastBytePosition;

                for (int row = 0; row < rowCount; row++)
                {
                    int sourceOffset = srcOffset + sourceLineSize * row;

                    int destinationIndex = row * dstStride + dstOffset;

                    // Convert the bytes to the destination.
                    int destinationByteIndex = destinationByteStartIndex;

                    // Each source byte is taken as one index and mapped through lookupTable. Each
                    // later slot is shifted right by destinationBitIncrement more than the one
                    // before it.
                    for (int sourceIndex = 0; sourceIndex < sourceByteCount; sourceIndex++)
                    {
                        byte sourceByte = src[sourceOffset++];
                        byte outputByte = (byte)((lookupTable[(int)(sourceByte & 0xff)] & 0xff) >> (destinationBitIncrement * destinationByteIndex));

                        // Or the destination bits into the pending byte, assuming the destination values 
                    	// have 0 for bits to be set.
                        pendingByte = (byte)((int)(pendingByte & 0xff) | (int)(outputByte & 0xff));

                        destinationByteIndex++;

                        if (destinationByteIndex == destinationValuesPerByte)
                        {
                            destinationByteIndex = 0;
                            dst[destinationIndex++] = pendingByte;
                            pendingByte = (byte)0;
                        }
                    }

                    // The partial byte is written without advancing destinationIndex, and its
                    // unfilled slots stay 0.
                    if (isLastByte && destinationByteIndex > 0)
                    {
                        dst[destinationIndex] = pendingByte;
                        pendingByte = (byte)0;
                    }
                }
    }
}
