/*
 * Fills a buffer with four-byte-per-pixel rows taken from a region of the image's byte data. It
 * copies the whole buffer in one call when the region is the full image with no row padding, and
 * copies row by row otherwise. writePixel converts a packed RGB int to four CMYK bytes through
 * CmykColorSpace.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RegionPixelIterator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.CmykColorSpace;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class CmykPixelWriter extends MultiChannelRowWriter {
	private static final int CHANNELS = 4;

	private ColorSpace colorSpace = CmykColorSpace.getInstance();

	public CmykPixelWriter(Bitmap2 image, LockedRegion area) {
		super(image, area);
	}

	@Override
	protected void fillRow(final byte[] buffer) {
		byte[] buff = ((DataBufferByte) getDataBuffer5()).getData();

		BufferedImage image = getImage();

		if (left == 0 && top == 0 && width == image.getWidth() && height == image.getHeight() && paddedStride == 0) {
			System.arraycopy(buff, 0, buffer, 0, buff.length);
		} else {
			int stride = image.getWidth() * CHANNELS;
			int scan = width * CHANNELS;

			// Example: image width 100, left 10 and top 2 give a stride of 400 and a start offset
			// of 40 + 800 = 840.
			int pos1 = left * CHANNELS + top * stride;
			int pos2 = 0;

			for (int dy = 0; dy < height; dy++) {
				System.arraycopy(buff, pos1, buffer, pos2, scan);

				pos1 += stride;
				// Each destination row is followed by paddedStride padding bytes, while the source
				// advances by one full image row.
				pos2 += paddedStride + scan;
			}
		}
	}

	@Override
	protected RegionPixelIterator.PixelVisitor createVisitor() {
		throw new InvalidOperationException("This method must not be called!");
	}

	@Override
	protected void writePixel(int pixel, PixelStream stream) {
		float r = ((pixel >> 16) & 0xFF) / 255.0F;
		float g = ((pixel >> 8) & 0xFF) / 255.0F;
		float b = (pixel & 0xFF) / 255.0F;

		float[] values = new float[]{ r, g, b };

		// fromRGB takes components in 0–1, and the four results are scaled by 255 and truncated to
		// bytes, so 1.0 becomes 0xFF.
		float[] converted = colorSpace.fromRGB(values);

		stream.writeByte((byte) (converted[0] * 255));
		stream.writeByte((byte) (converted[1] * 255));
		stream.writeByte((byte) (converted[2] * 255));
		stream.writeByte((byte) (converted[3] * 255));
	}

	@Override
	protected int mapValue(int pixel) {
		return pixel;
	}
}
