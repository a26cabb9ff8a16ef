package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg.DecoderContext;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.DecoderState;
import com.belvovio.editor.internal.c.a.pd.internal.numeric.IntegerOps;

/**
 * Reads 3-byte Y,Cb,Cr pixels and converts them to R,G,B through YcbcrToRgbConverter. Each pixel
 * is written as a 2-byte little-endian value with 5 bits per channel and the top bit 0.
 */
public class Rgb16Converter extends PixelConverter {
	private static final int shift = 16;
	private static final int fiveBitMask = (1 << 5) - 1;
	private static final int halfOne = 32768;
	private static final int channels = 3;
	private final DecoderState lookupHelper;
	private int[] cbBlueTable;
	private int[] cbGreenTable;
	private int[] crGreenTable;
	private int[] crRedTable;

	/**
	 * Initializes a new instance of the {@link Rgb16Converter } class.
	 * 
	 * @param imageWidth
	 *            Width of the image to be converted
	 * @param imageHeight
	 *            Height of the image to be converted
	 * @param sourceComponentBitCount
	 *            Number of bits per source component
	 * @param sourceColorType
	 *            Source color type
	 * @param clippingBounds
	 *            Bounds to which source image should be clipped
	 * @param destinationColorType
	 *            Destination color type
	 * @param destinationComponentBitCount
	 *            Number of bits per destination component
	 */
	public Rgb16Converter(int imageWidth, int imageHeight, int sourceComponentBitCount, ColorType3 sourceColorType,
			Rectangle2 clippingBounds, ColorType3 destinationColorType, int destinationComponentBitCount) {
		super(imageWidth, imageHeight, sourceComponentBitCount, sourceColorType, clippingBounds.copy(),
				destinationColorType, destinationComponentBitCount);
		// The state is reset and updated at the start of every convertLine call.
		this.lookupHelper = DecoderContext.getState();
		initTables();
	}

	@Override
	protected void convertLine(byte[] sourceBuffer, int sourceLineOffset, int firstPixelStartCoordinate,
			int convertedPixelCount, int convertedLineCount, byte[] destinationBuffer, int destinationLineOffset,
			int destinationLineSize) {
		lookupHelper.reset();
		lookupHelper.update();

		byte y, cb, cr;
		for (int line = 0; line < convertedLineCount; line++) {
			int sourceIndex = sourceLineOffset + sourceLineSize * line;
			// The source steps 3 bytes per pixel and the destination 2.
			int destinationIndex = line * destinationLineSize + destinationLineOffset;
			for (int x = sourceIndex, j = destinationIndex, i = 0; i < convertedPixelCount; i++) {
				y = sourceBuffer[x++];
				cb = sourceBuffer[x++];
				cr = sourceBuffer[x++];
				byte r = YcbcrToRgbConverter.toRed(y, cb, cr);
				byte g = YcbcrToRgbConverter.toGreen(y, cb, cr);
				byte b = YcbcrToRgbConverter.toBlue(y, cb, cr);

				// pack as 5 bits per channel: blue low, then green, then red
				int result = 0x1f & (int) ((b & 0xFF) / 8.225806451612904 + 0.5)
						| (0x1f & (int) ((g & 0xFF) / 8.225806451612904 + 0.5)) << 5
						| (0x1f & (int) ((r & 0xFF) / 8.225806451612904 + 0.5)) << 10;

				// The low byte is written first, so white becomes 0xFF, 0x7F.
				destinationBuffer[j++] = (byte) (result & 0x00FF);
				destinationBuffer[j++] = (byte) ((result & 0x0000FF00) >> 8);
			}
		}
	}

	/**
	 * 1.402 * 65536 = 91881.47, which becomes 91881.
	 */
	private static int toFixed(double num) {
		return (int) (num * (1 << shift) + 0.5);
	}

	private void initTables() {
		this.crRedTable = new int[256];
		this.cbBlueTable = new int[256];
		this.crGreenTable = new int[256];
		this.cbGreenTable = new int[256];

		// Index i holds the entry for chroma value i - 128, so index 0 is -128 and index 128 is 0.
		int val = -128;
		for (int i = 0; i < 255; i++, val++) {
			// Adding halfOne before shifting by 16 rounds to the nearest integer. For val 100,
			// (91881 * 100 + 32768) >> 16 = 140.
			this.crRedTable[i] = IntegerOps.shiftRight(toFixed(1.402) * val + halfOne, shift);
			this.cbBlueTable[i] = IntegerOps.shiftRight(toFixed(1.772) * val + halfOne, shift);
			// The green entries stay in fixed point. halfOne is carried only by cbGreenTable, so a
			// sum of both green entries is rounded once when shifted.
			this.crGreenTable[i] = -toFixed(0.71414) * val;
			this.cbGreenTable[i] = -toFixed(0.34414) * val + halfOne;
		}
	}
}
