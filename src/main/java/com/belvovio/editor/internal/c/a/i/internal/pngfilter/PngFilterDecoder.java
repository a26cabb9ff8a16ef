/*
 * Reverses PNG row filtering. Given rows that each start with a filter type byte, it rebuilds
 * every row in place in the input array and returns the pixel bytes joined together without the
 * type bytes. Rows are processed top to bottom and bytes left to right, so the left and above
 * neighbours a filter reads have already been rebuilt.
 */
package com.belvovio.editor.internal.c.a.i.internal.pngfilter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.s.internal.prediction.PaethPredictor;

public class PngFilterDecoder {
	private int rowStride = 0;
	private int bytesPerPixel = 0;

	public PngFilterDecoder(int rowStride, int bitDepth, int samplesPerPixel) {
		// Sample size in whole bytes, at least 1 for depths below 8, times the sample count;
		// 16-bit RGBA gives 2*4=8 and 4-bit gray gives 1.
		bytesPerPixel = (bitDepth >= 8 ? bitDepth >> 3 : 1) * samplesPerPixel;
		// The stored stride includes the leading filter type byte.
		this.rowStride = rowStride + 1;
	}

	public byte[] unfilter(byte[] filtered) {
		MemoryStream result = new MemoryStream();
		// Trailing bytes that don't fill a whole row are dropped by the integer division.
		int rows = filtered.length / rowStride;
		for (int i = 0; i < rows; i++) {
			// The type byte is signed, so values above 127 read as negative and reach the default
			// case, which throws.
			byte type = filtered[rowStride * i];
			if ((int)type == 0) {
				// no op
			} else {
				switch ((int)type) {
					case 1:
						unfilterSub(filtered, i, rowStride);
						break;
					case 2:
						unfilterUp(filtered, i, rowStride);
						break;
					case 3:
						unfilterAverage(filtered, i, rowStride);
						break;
					case 4:
						unfilterPaeth(filtered, i, rowStride);
						break;
					default:
						throw new ArgumentException();
				}
			}

			// Appends the rebuilt row without its type byte.
			result.write(filtered, i * rowStride + 1, rowStride - 1);
		}

		byte[] b = result.toArray();
		return b;
	}

	/**
	 * Adds back the floor of the mean of the rebuilt left and above bytes, so left 50 and above 31
	 * add 40. On row 0 the first pixel is skipped because its predictor is 0.
	 */
	private void unfilterAverage(byte[] data, int row, int rowLength) {
		if (row == 0) {
			for (int i = 1 + bytesPerPixel; i < rowLength; i++)
				data[row * rowLength + i] += (byte)MathUtils.floor((data[row * rowLength + i - bytesPerPixel] & 0xFF) / 2.0);

			return;
		}

		for (int i = 1; i <= bytesPerPixel; i++)
			data[row * rowLength + i] += (byte)MathUtils.floor((data[(row - 1) * rowLength + i] & 0xFF) / 2.0);

		for (int i = 1 + bytesPerPixel; i < rowLength; i++)
			data[row * rowLength + i] += (byte)MathUtils.floor((((data[row * rowLength + i - bytesPerPixel] & 0xFF) + (data[(row - 1) * rowLength + i] & 0xFF)) / 2.0));
	}

	private void unfilterPaeth(byte[] data, int row, int rowLength) {
		if (row == 0) {
			data[0] += (byte)(PaethPredictor.predict((byte)0, (byte)0, (byte)0) & 0xFF);

			// Top-row bytes after the first pixel use only the left neighbour, with above and
			// upper-left taken as 0.
			for (int i = 1 + bytesPerPixel; i < rowLength; i++) {
				byte c = data[row * rowLength + i - bytesPerPixel];
				data[row * rowLength + i] += (byte)(PaethPredictor.predict((byte)c, (byte)0, (byte)0) & 0xFF);
			}

			return;
		}

		// The first pixel of a lower row has only an above neighbour.
		for (int i = 1; i <= bytesPerPixel; i++) {
			data[row * rowLength + i] += (byte)(PaethPredictor.predict((byte)0, data[(row - 1) * rowLength + i], (byte)0) & 0xFF);
		}

		for (int i = 1 + bytesPerPixel; i < rowLength; i++) {
			byte c = data[row * rowLength + i - bytesPerPixel];
			byte b = data[(row - 1) * rowLength + i];
			// Arguments go in left, above, upper-left order, the same order the writer uses.
			byte a = data[(row - 1) * rowLength + i - bytesPerPixel];
			data[row * rowLength + i] += (byte)(PaethPredictor.predict(c, b, a) & 0xFF);
		}
	}

	private void unfilterSub(byte[] data, int row, int rowLength) {
		// The first pixel stays as stored because its left neighbour counts as 0; byte addition
		// wraps mod 256.
		for (int i = 1 + bytesPerPixel; i < rowLength; i++) {
			byte left = data[row * rowLength + i - bytesPerPixel];
			data[row * rowLength + i] += left;
		}
	}

	private void unfilterUp(byte[] data, int row, int rowLength) {
		// Row 0 has no row above, so Up leaves it as stored.
		if (row == 0) {
			return;
		}

		for (int i = 1; i < rowLength; i++) {
			byte up = data[(row - 1) * rowLength + i];
			data[row * rowLength + i] += up;
		}
	}
}
