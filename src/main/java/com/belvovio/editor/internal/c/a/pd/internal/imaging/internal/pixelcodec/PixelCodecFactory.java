package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelcodec;

/**
 * Factory that creates sample unpackers by bit depth.
 */
class PixelCodecFactory {

	/**
	 * Creates sample unpacker.
	 *
	 * @param depth                   The depth.
	 * @param width                   The width.
	 * @param height                  The height.
	 * @param hasTrailSkippedSamples  the alignment flag
	 * @return The initialized SampleUnpacker, or null for an unsupported depth
	 */
	public static SampleUnpacker create(int depth, int width, int height, boolean hasTrailSkippedSamples)
	{
		// Stays null unless one of the cases below matches, so any other depth (8 included)
		// returns null and callers must check.
		SampleUnpacker codec = null;

		switch (depth)
		{
			case 1:
				codec = new OneBitUnpacker(width, height, hasTrailSkippedSamples);
				break;

			case 2:
				codec = new TwoBitUnpacker(width, height, hasTrailSkippedSamples);
				break;

			case 4:
				codec = new FourBitUnpacker(width, height, hasTrailSkippedSamples);
				break;

			// The 16-bit converter takes no alignment flag, so hasTrailSkippedSamples has no
			// effect at this depth.
			case 16:
				codec = new SixteenToEightConverter(width, height);
				break;
		}

		return codec;
	}
}
