/*
 * Applies PNG row filtering to a block of pixel bytes laid out as consecutive rows of rowLength
 * bytes, and sends each filtered row to the output ColorData as its own one-row rectangle. Each
 * filtered row is rowLength+1 bytes: a leading filter type byte, then the filtered bytes.
 * filterType selects one filter for every row through applyFilter, while 5 makes a choice per row
 * by smallest byte sum. Up, Average and Paeth read the row above from the same buffer, so row
 * indexes count from the start of the block.
 */
package com.belvovio.editor.internal.c.a.i.internal.pngfilter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.pixelio.ColorData;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.resample.PaletteOptions;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.s.internal.prediction.PaethPredictor;

public class PngFilterWriter implements ColorData {
	private final ColorData output;
	/**
	 * Image height. A block of any other height takes the branch that writes its first row
	 * unfiltered.
	 */
	private final int rows;
	/**
	 * Bytes in one whole pixel, which is the distance back to the left neighbour used by Sub,
	 * Average and Paeth.
	 */
	private final int bytesPerPixel;
	/**
	 * Values 0 to 4 select a single filter and 5 selects the per-row choice; any other value
	 * throws ArgumentOutOfRangeException when a row is filtered.
	 */
	private final int filterType;
	/**
	 * Bytes in one unfiltered row, which is also the stride between rows in the input buffer.
	 */
	private final int rowLength;

	public PngFilterWriter(ColorData output, int rowLength, int h, int bytesPerPixel, int filterType) {
		this.output = output;
		this.rowLength = rowLength;
		this.rows = h;
		this.bytesPerPixel = bytesPerPixel;
		this.filterType = filterType;
	}

	public ColorData getOutput() {
		return output;
	}

	@Override
	public void processBytes(IntRectangle rectangle, byte[] pixelData, Point2 dpi, Point2 offset) {
		if (rows != rectangle.getHeight()) {
			// the first row is written unfiltered when the block is not the full image height
			byte[] row = filterNone(pixelData, 0);
			// Row 0 of a partial block always gets type 0 whatever filterType is, and later rows
			// of the block still use it as their row above.
			output.processBytes(new IntRectangle(0, 0, rowLength, 1), row, dpi.copy(), offset.copy());
			for (int i = 1; i < rectangle.getHeight(); i++) {
				row = applyFilter(pixelData, i);
				// Output rectangles count y from 0 within the block, not from the block's position
				// in the image.
				output.processBytes(new IntRectangle(0, i, rowLength, 1), row, dpi.copy(), offset.copy());
			}
		} else {
			byte[] row = null;
			for (int i = 0; i < rectangle.getHeight(); i++) {
				row = applyFilter(pixelData, i);
				output.processBytes(new IntRectangle(0, i, rowLength, 1), row, dpi.copy(), offset.copy());
			}
		}
	}

	@Override
	public void processBytesWithOptions(IntRectangle rectangle, byte[] pixelData, Point2 dpi, Point2 offset, PaletteOptions options) {
		throw new NotImplementedException();
	}

	/**
	 * Picks the candidate row whose bytes, read as unsigned and excluding the type byte, have the
	 * smallest sum. The no-filter row's sum is the starting best, and the candidates at indexes 1
	 * to 3 replace it only when strictly smaller, so a tie keeps the lower index.
	 */
	private byte[] selectBestFilter(byte[] data, int y) {
		byte[][] result = new byte[5][];
		result[0] = filterNone(data, y);
		result[1] = filterSub(data, y);
		result[2] = filterUp(data, y);
		result[3] = filterAverage(data, y);
		result[3] = filterPaeth(data, y);

		int min = 0;
		int bestFilter = 0;
		for (int i = 1; i < result[0].length; i++)
			min += (result[0][i] & 0xFF);

		for (int i = 1; i < 4; i++) {
			int sum = 0;
			for (int j = 1; j < result[i].length; j++)
				sum += (result[i][j] & 0xFF);

			if (sum < min) {
				min = sum;
				bestFilter = i;
			}
		}

		return result[bestFilter];
	}

	/**
	 * Subtracts the floor of the mean of the left and above bytes, treating missing neighbours as
	 * 0. Value 100 with left 50 and above 30 stores 100-40=60; negative results wrap mod 256
	 * through the byte cast.
	 */
	private byte[] filterAverage(byte[] data, int y) {
		int rowSize = rowLength;
		int bytesPerPixel = this.bytesPerPixel;
		byte[] result = new byte[rowSize + 1];
		result[0] = 3;
		if (y == 0) {
			// On the top row the first pixel has neither a left nor an above neighbour, so its
			// bytes are stored unchanged.
			System.arraycopy(data, 0, result, 1, bytesPerPixel);
			for (int i = bytesPerPixel; i < rowSize; i++) {
				result[i + 1] = (byte)((data[i] & 0xFF) - ((data[i - bytesPerPixel] & 0xFF) / 2));
			}
		} else {
			for (int i = 0; i < bytesPerPixel; i++) {
				// On lower rows the first pixel has only the above neighbour, so its predictor is
				// above/2.
				result[i + 1] = (byte)((data[(rowSize * y) + i] & 0xFF) - ((data[(rowSize * (y - 1)) + i] & 0xFF) / 2));
			}

			for (int i = bytesPerPixel; i < rowSize; i++) {
				result[i + 1] = (byte)((data[(rowSize * y) + i] & 0xFF) - (((data[(rowSize * y) + i - bytesPerPixel] & 0xFF) +
						(data[(rowSize * (y - 1)) + i] & 0xFF)) / 2));
			}
		}

		return result;
	}

	/**
	 * Dispatches on filterType; each call returns a new rowLength+1 array for row y of the block.
	 */
	private byte[] applyFilter(byte[] data, int y) {
		switch (filterType) {
			case 0:
				return filterNone(data, y);
			case 1:
				return filterSub(data, y);
			case 2:
				return filterUp(data, y);
			case 3:
				return filterAverage(data, y);
			case 4:
				return filterPaeth(data, y);
			case 5:
				return selectBestFilter(data, y);
			default:
				throw new ArgumentOutOfRangeException();
		}
	}

	private byte[] filterNone(byte[] data, int y) {
		int rowSize = rowLength;
		byte[] result = new byte[rowSize + 1];
		// Copies row y's bytes after the leading type byte 0.
		System.arraycopy(data, y * rowSize, result, 1, rowSize);
		result[0] = 0;

		return result;
	}

	/**
	 * Predicts each byte with PaethPredictor, passing left, above and upper-left in that order
	 * with 0 for any neighbour outside the block, and stores the wrapped difference.
	 */
	private byte[] filterPaeth(byte[] data, int y) {
		int rowSize = rowLength;
		int bytesPerPixel = this.bytesPerPixel;
		byte[] result = new byte[rowSize + 1];
		result[0] = 4;
		if (y == 0) {
			// The first pixel of the top row has all three neighbours taken as 0.
			for (int i = 0; i < bytesPerPixel; i++) {
				result[i + 1] = (byte)((data[i] & 0xFF) - (PaethPredictor.predict((byte)0, (byte)0, (byte)0) & 0xFF));
			}

			for (int i = bytesPerPixel; i < rowSize; i++) {
				byte c = data[y * rowSize + i - bytesPerPixel];
				result[i + 1] = (byte)((data[i] & 0xFF) - (PaethPredictor.predict(c, (byte)0, (byte)0) & 0xFF));
			}
		} else {
			for (int i = 0; i < bytesPerPixel; i++) {
				byte b = data[(y - 1) * rowSize + i];
				result[i + 1] = (byte)((data[(rowSize * y) + i] & 0xFF) - (PaethPredictor.predict((byte)0, b, (byte)0) & 0xFF));
			}

			for (int i = bytesPerPixel; i < rowSize; i++) {
				byte a = data[y * rowSize + i - bytesPerPixel];
				byte b = data[(y - 1) * rowSize + i];
				byte c = data[(y - 1) * rowSize + i - bytesPerPixel];
				result[i + 1] = (byte)((data[(y * rowSize) + i] & 0xFF) - (PaethPredictor.predict(a, b, c) & 0xFF));
			}
		}

		return result;
	}

	private byte[] filterSub(byte[] data, int y) {
		int rowSize = rowLength;
		int bytesPerPixel = this.bytesPerPixel;
		byte[] result = new byte[rowSize + 1];
		// The first pixel has no left neighbour, so its bytes are copied. With 3 bytes per pixel,
		// row 10, 20, 30, 15, 25, 35 becomes 1, 10, 20, 30, 5, 5, 5.
		for (int i = 0; i < bytesPerPixel; i++) {
			result[i + 1] = data[(rowSize * y) + i];
		}

		for (int i = bytesPerPixel; i < rowSize; i++) {
			result[i + 1] = (byte)((data[(rowSize * y) + i] & 0xFF) - (data[(rowSize * y) + i - bytesPerPixel] & 0xFF));
		}

		result[0] = 1;
		return result;
	}

	private byte[] filterUp(byte[] data, int y) {
		int rowSize = rowLength;
		byte[] result = new byte[rowSize + 1];
		result[0] = 2;
		if (y == 0) {
			// The top row has no row above, so its bytes are copied as if Up subtracted zeros.
			System.arraycopy(data, y * rowSize, result, 1, rowSize);
		} else {
			for (int i = 0; i < rowSize; i++) {
				// The value 5 below 3 gives 2, and 3 below 5 gives -2, stored as 254.
				result[i + 1] = (byte)((data[i + (rowSize * y)] & 0xFF) - (data[i + (rowSize * (y - 1))] & 0xFF));
			}
		}

		return result;
	}
}
