package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

/// Converter that copies pixel data unchanged. Source pixel format is the same as destination pixel format.
public final class PackedCopyConverter extends PixelConverter {

	private final boolean sameStride;

	public PackedCopyConverter(int width, int height, int rowBytes, Rectangle2 validRect, int bitsPerPixel, PixelFormat2 srcFormat) {
		super(width, height, rowBytes, srcFormat, validRect.copy(), srcFormat, bitsPerPixel);
		// Decided once here so convert() can test for a single bulk copy without comparing strides
		// on every call.
		sameStride = DestLineSize == srcStride;
	}


	@Override
	protected void convert(byte[] srcScan0, int srcOffset, int srcBitOffset, int width, int height,
						   byte[] dstScan0, int dstOffset, int dstStride) {
		// byte index of the last and of the first byte touched in a row
		int postoffset = (srcBitOffset + width * SrcBitsPerPixel - 1) / 8;
		int preoffset = srcBitOffset / 8;


		// The whole block is copied in one call only when both buffers share a stride, there is
		// more than one row, and the row span begins at byte 0 and ends at index rowBytes.
		boolean copyAll = sameStride && height > 1 && preoffset == 0 && postoffset == widthLastByte;

		if (copyAll) {
			// rows are laid out alike in both buffers, so everything is copied at once
			System.arraycopy(srcScan0, srcOffset, dstScan0, dstOffset, dstStride * height);
		} else {
			// Inclusive byte span of one row. For example, srcBitOffset 4, width 3 and 8 bits per
			// pixel give postoffset (4 + 24 - 1) / 8 = 3, preoffset 0 and count 4.
			int count = postoffset - preoffset + 1;
			int srcdstOffset = srcOffset;

			for (int y = 0; y < height; y++) {
				System.arraycopy(srcScan0, srcdstOffset, dstScan0, dstOffset + (dstStride * y), count);
				// Source and destination rows advance by their own strides, so differing row
				// padding still lines up.
				srcdstOffset += srcStride;
			}
		}

	}
}
