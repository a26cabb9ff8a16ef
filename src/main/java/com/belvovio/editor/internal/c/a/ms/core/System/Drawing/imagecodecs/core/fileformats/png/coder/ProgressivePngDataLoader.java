package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.coder;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.BufferHelper;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngFileSettings;
import com.belvovio.editor.internal.c.a.i.internal.pngfilter.PngFilterDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Class intended to initialize progressive PNG data decoding on loading.
 */
class ProgressivePngDataLoader implements IPartialRawDataLoader {

	/**
	 * Final raw data loader.
	 */
	private final IPartialRawDataLoader finalProcessor;

	/**
	 * PNG file format settings.
	 */
	private final PngFileSettings pngFileSettings;

	/**
	 * Constructor.
	 * 
	 * @param finalProcessor
	 *            Image data finalProcessor pipeline.
	 * @param pngFileSettings
	 *            PNG file format settings.
	 */
	public ProgressivePngDataLoader(IPartialRawDataLoader finalProcessor, PngFileSettings pngFileSettings) {
		this.finalProcessor = finalProcessor;
		this.pngFileSettings = pngFileSettings;
	}

	/**
	 * Gets the pass column shift.
	 * 
	 * @param passNum
	 *            pass number.
	 * @return column shift of the pass.
	 */
	public static int pngPassColShift(int passNum) {
		return passNum > 1 ? 7 - passNum >> 1 : 3;
	}

	/**
	 * Gets the pass cols.
	 * 
	 * @param width
	 *            image width.
	 * @param passNum
	 *            pass number.
	 * @return number of columns in the pass.
	 */
	public static int pngPassCols(int width, int passNum) {
		return width + ((1 << pngPassColShift(passNum)) - 1 - pngPassStartCol(passNum)) >> pngPassColShift(passNum);
	}

	/**
	 * Gets the pass row shift.
	 * 
	 * @param passNum
	 *            pass number.
	 * @return row shift of the pass.
	 */
	public static int pngPassRowShift(int passNum) {
		return passNum > 2 ? 8 - passNum >> 1 : 3;
	}

	/**
	 * Gets the pass rows.
	 * 
	 * @param height
	 *            image height.
	 * @param passNum
	 *            pass number.
	 * @return number of rows in the pass.
	 */
	public static int pngPassRows(int height, int passNum) {
		return height + ((1 << pngPassRowShift(passNum)) - 1 - pngPassStartRow(passNum)) >> pngPassRowShift(passNum);
	}

	/**
	 * Gets the pass's start column.
	 * 
	 * @param passNum
	 *            pass number.
	 * @return start column of the pass.
	 */
	public static int pngPassStartCol(int passNum) {
		return ((1 & passNum) << 3 - (passNum + 1 >> 1) & 7);
	}

	/**
	 * Gets the pass's start row.
	 * 
	 * @param passNum
	 *            pass number.
	 * @return start row of the pass.
	 */
	public static int pngPassStartRow(int passNum) {
		return ((1 & ~passNum) << 3 - (passNum >> 1) & 7);
	}

	/**
	 * Image column from pass column.
	 * 
	 * @param passCol
	 *            column within the pass.
	 * @param passNum
	 *            pass number.
	 * @return column within the image.
	 */
	private int pngColFromPassCol(int passCol, int passNum) {
		return (passCol << pngPassColShift(passNum)) + pngPassStartCol(passNum);
	}

	/**
	 * Image row from pass row.
	 * 
	 * @param passRow
	 *            row within the pass.
	 * @param passNum
	 *            pass number.
	 * @return row within the image.
	 */
	private int pngRowFromPassRow(int passRow, int passNum) {
		return (passRow << pngPassRowShift(passNum)) + pngPassStartRow(passNum);
	}

	/**
	 * Process partial raw data instead of entire.
	 * 
	 * @param rect
	 *            rectangle to load.
	 * @param rawData
	 *            interlaced raw data.
	 * @param rectOffset
	 *            rectangle offset.
	 * @param rowPadding
	 *            row padding.
	 */
	@Override
	public void process(Rectangle rect, byte[] rawData, Point rectOffset, Point rowPadding) {
		final int channelsCount = this.pngFileSettings.getChannelsCount();
		byte[] output = BufferHelper.allocate(channelsCount * Operators.castToInt64(this.pngFileSettings.getWidth(), 10) * Operators.castToInt64(this.pngFileSettings.getHeight(), 10));
		int currentSourcePos = 0;

		// process pass by pass.
		for (int pass = 0; (byte) pass < 7; pass++) {
			final int planeHeight = pngPassRows((int) (this.pngFileSettings.getHeight() & 0xffffffffL), pass);
			final int planeWidth = pngPassCols((int) (this.pngFileSettings.getWidth() & 0xffffffffL), pass);

			if ((planeHeight == 0) || (planeWidth == 0)) {
				// Skip this pass due to zero dimensions.
				continue;
			}

			// allocate buffer for current pass.
			final int passBufferLength = planeHeight * ((this.pngFileSettings.lineByteLen(planeWidth)) + 1);
			byte[] passBuffer = BufferHelper.allocate(passBufferLength);

			// Copy required bytes for current pass into buffer.
			System.arraycopy(rawData, currentSourcePos, passBuffer, 0, passBuffer.length);
			currentSourcePos += passBuffer.length;

			// unfilter current pass.
			final PngFilterDecoder unpackFilter = new PngFilterDecoder(
					this.pngFileSettings.lineByteLen(planeWidth), this.pngFileSettings.getBitDepth() & 0xFF, this.pngFileSettings.getChannelsCount());

			final byte[] currentPassData = unpackFilter.unfilter(passBuffer);

			// scale to 8 bits per sample; color type 3 is indexed color.
			final byte[] unpackedData = (this.pngFileSettings.getBitDepth() & 0xFF) != 8
					? PngImageScalerFactory.getScaler(
							this.pngFileSettings.getBitDepth() & 0xFF,
							planeWidth,
							planeHeight,
							this.pngFileSettings.getColorType() == 3).scaleBytes(currentPassData)
					: currentPassData;

			// go copy line by line.
			int passBufferPos = 0;
			final int planeByteLen = planeWidth * channelsCount;
			for (int planeRow = 0; planeRow < planeHeight; planeRow++) {
				final int imageRow = pngRowFromPassRow(planeRow, pass);

				for (int planeCol = 0; planeCol < planeWidth; planeCol++) {
					final int imageCol = pngColFromPassCol(planeCol, pass);

					if (rect.contains(imageCol, imageRow)) {
						final int relativeCol = imageCol - rect.getLeft();
						final int relativeRow = imageRow - rect.getTop();

						// copy current pixel data to image buffer.
						System.arraycopy(unpackedData, passBufferPos + (planeCol * channelsCount), output, (relativeRow * rect.getWidth() + relativeCol) * channelsCount, channelsCount);
					}
				}

				// shift position in source buffer.
				passBufferPos += planeByteLen;
			}
		}

		// Pass the final result to actual data processor.
		this.finalProcessor.process(rect.Clone(), output, rectOffset.Clone(), rowPadding.Clone());
	}

	/**
	 * Process partial raw data instead of entire.
	 * 
	 * @param rect
	 *            rectangle to load.
	 * @param rawData
	 *            interlaced raw data.
	 * @param rectOffset
	 *            rectangle offset.
	 * @param rowPadding
	 *            row padding.
	 * @param loadOptions
	 *            load options.
	 */
	@Override
	public void process(Rectangle rect, byte[] rawData, Point rectOffset, Point rowPadding, LoadOptions loadOptions) {
		throw new NotImplementedException();
	}
}
