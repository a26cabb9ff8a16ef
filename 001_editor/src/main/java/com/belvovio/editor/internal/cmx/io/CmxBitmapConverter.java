/*
 * Moves pixel data between CMX raster images and Bitmap2 objects, and redraws images at a new
 * size. Reading goes through toBitmapWithMask, which takes an optional mask from the second entry
 * and passes both to fromRasterImage. That method checks the buffer length with coversRows,
 * converts each row into the locked bitmap, then copies mask bytes into the fourth byte of every
 * pixel. blendByMask turns a one-bit-per-pixel image into two colours, pulling bits in order
 * through blendBit, while toRasterImage copies three bytes per pixel of a bitmap back into a
 * row-padded raster. Each pixel loop runs between lockBits and unlockBits on the same BitmapData2.
 */
package com.belvovio.editor.internal.cmx.io;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRasterImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Palette;
import com.belvovio.editor.internal.c.a.i.internal.marshal.PointerMarshal;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Helper methods that convert CMX raster images to bitmaps and back.
 */
public final class CmxBitmapConverter {
	
	/**
	 * Fixes the interpolation mode at 0x05; rasterizeWithBits handles the extent and resolution.
	 */
	public static BaseImage rasterize(BaseImage source, Extent2D extent) {
		return rasterizeWithBits(source, extent, 0x05);
	}

	/**
	 * Draws the whole source stretched onto a new bitmap of the given extent, passing bits as the
	 * interpolation mode; the context and palette are disposed in finally blocks, so they are
	 * released even if drawing throws.
	 */
	public static BaseImage rasterizeWithBits(BaseImage source, Extent2D extent, int bits) {
		Rectangle2 rect = new Rectangle2(0, 0, extent.getWidth(), extent.getHeight());
		Bitmap2 bitmap = new Bitmap2(extent.getWidth(), extent.getHeight());

		// A zero resolution on either axis falls back to 300 on that axis alone, so a source at 0
		// horizontal and 96 vertical gives a 300 x 96 bitmap.
		bitmap.setResolution(source.getHorizontalResolution() != 0 ? source.getHorizontalResolution() : 300.0f, source.getVerticalResolution() != 0 ? source.getVerticalResolution() : 300.0f);

		Rasterizer context = Rasterizer.createContext(bitmap);
		try {
			context.setStateCount(1);
			context.setAlphaQuality(2);
			context.setInterpolationMode(bits);
			context.setSmoothingMode(2);
			context.setRenderMode(2);

			Palette palette = new Palette();
			try {
				palette.setWrapMode(3);

				// The source rectangle is the full source size and the target is the full extent,
				// so the image is scaled rather than cropped.
				context.drawImage(source, rect.toRectangleF(), 0, 0, source.getWidth(), source.getHeight(), 2, palette);
			} finally {
				palette.dispose();
			}
		} finally {
			context.dispose();
		}

		return bitmap;
	}

	/**
	 * Converts CMX raster images to a bitmap.
	 * The 1st image is considered as the bitmap itself. If the 2nd image is a mask,
	 * it is used as the bitmap mask. Other images are ignored.
	 * If no image is specified, then returns "null".
	 *
	 * @param images CMX raster images.
	 * @return Bitmap object or "null" in case no image is specified or the 1st image has no raw data.
	 */
	public static BaseImage toBitmapWithMask(CmxRasterImage[] images) {
		if (images == null || images.length == 0) {
			return null;
		}

		// The second image is used only when it is flagged as a mask; a non-mask second image and
		// any later entries are ignored.
		CmxRasterImage mask = images.length > 1 && images[1].isMask() ? images[1] : null;

		return fromRasterImage(images[0], mask);
	}

	/**
	 * Maps each bit of the raw data to colorSet when set and colorClear when clear, one pixel per
	 * bit with no padding between source rows; returns null when the image or its data is missing.
	 */
	public static BaseImage blendByMask(CmxRasterImage image, Color2 colorClear, Color2 colorSet) {
		if (image == null || image.getRawData() == null) {
			return null;
		}

		long maskWidth = image.getWidth();
		long maskHeight = image.getHeight();
		// Rejects sizes that exceed an int or need more bits than the data holds: 10 x 10 needs
		// 100 bits, so 12 bytes (96 bits) throws while 13 bytes pass.
		if (maskWidth > Integer.MAX_VALUE || maskHeight > Integer.MAX_VALUE || maskWidth * maskHeight > (long) image.getRawData().length * 8) {
			throw new IllegalArgumentException("Raster image data does not match its dimensions.");
		}

		Bitmap2 bitmap = new Bitmap2((int) image.getWidth(), (int) image.getHeight());
		int bitIndex = 0;
		BitmapData2 bitmapData = bitmap.lockBits(new Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight()), 3, bitmap.getPixelFormat());
		int bytesPerPixel = BaseImage.getPixelFormatSize(bitmap.getPixelFormat()) / 8;
		int height = bitmapData.getHeight();
		// Row width in bytes without stride padding; the inner loop steps one pixel at a time over
		// it, while rowOffset jumps by the full stride.
		int rowBytes = bitmapData.getWidth() * bytesPerPixel;
		int stride = bitmapData.getStride();


		for (int row = 0; row < height; row++) {
			int rowOffset = row * stride;
			for (int col = 0; col < rowBytes; col += bytesPerPixel) {
				// blendBit advances the index through a one-element array, so the running bit
				// position is copied in and read back for each pixel.
				int[] bitIndexRef = new int[]{bitIndex};
				Color2 color = blendBit(image, colorClear, colorSet, bitIndexRef);
				bitIndex = bitIndexRef[0];

				// Bytes go in B, G, R order, and the fourth byte is forced to 0xFF so every pixel
				// is opaque; this needs at least four bytes per pixel.
				PointerMarshal.writeByte(bitmapData.getScan0(), (int) (rowOffset + col), color.getB());
				PointerMarshal.writeByte(bitmapData.getScan0(), (int) (rowOffset + col + 1), color.getG());
				PointerMarshal.writeByte(bitmapData.getScan0(), (int) (rowOffset + col + 2), color.getR());
				PointerMarshal.writeByte(bitmapData.getScan0(), (int) (rowOffset + col + 3), (byte) 0xFF);
			}
		}

		bitmap.unlockBits(bitmapData);

		return bitmap;
	}

	/**
	 * Builds a raster with color model 0x01 from any image, first copying non-Bitmap2 images into
	 * a new Bitmap2.
	 */
	public static CmxRasterImage toRasterImage(BaseImage image) {
		CmxRasterImage raster = new CmxRasterImage();

		raster.setColorModel(0x01);
		// Masking with 0xFFFFFFFFL stores the int dimension as an unsigned long.
		raster.setWidth(image.getWidth() & 0xFFFFFFFFL);
		raster.setHeight(image.getHeight() & 0xFFFFFFFFL);

		Bitmap2 bitmap;
		if (TypeHelper.isInstanceOf((Object) image, Bitmap2.class)) {
			bitmap = (Bitmap2) image;
		} else {
			bitmap = new Bitmap2(image);
		}

		BitmapData2 bitmapData = bitmap.lockBits(new Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight()), 3, bitmap.getPixelFormat());

		int bytesPerPixel = BaseImage.getPixelFormatSize(bitmap.getPixelFormat()) / 8;
		int height = bitmapData.getHeight();
		int bytesPerLine = bitmapData.getWidth() * bytesPerPixel;

		raster.setBitsPerPixel(BaseImage.getPixelFormatSize(bitmap.getPixelFormat()) & 0xFFFFFFFFL);
		raster.setBytesPerLine(bytesPerLine & 0xFFFFFFFFL);
		raster.setRawData(new byte[height * bytesPerLine]);

		int index = 0;
		int stride = bitmapData.getStride();
		byte[] rawData = raster.getRawData();
		LongHandle buffer = bitmapData.getScan0();

		for (int row = 0; row < height; row++) {
			final int rowOffset = row * stride;

			for (int col = 0; col < bytesPerLine; col += bytesPerPixel) {
				// Only the first three bytes of each pixel are copied; any fourth byte is dropped.
				rawData[index++] = PointerMarshal.readByte(buffer, rowOffset + col);
				rawData[index++] = PointerMarshal.readByte(buffer, rowOffset + col + 1);
				rawData[index++] = PointerMarshal.readByte(buffer, rowOffset + col + 2);
			}

			// Align each row to 4 bytes.
			int padding = index % 4;
			// index runs across all rows, so padding is taken from the running total: after 3
			// pixels (9 bytes), index % 4 is 1 and index moves to 12.
			if (padding > 0) {
				index += 4 - padding;
			}
		}

		bitmap.unlockBits(bitmapData);

		return raster;
	}
	
	/**
	 * Converts CMX raster image to a bitmap.
	 *
	 * @param image CMX raster image.
	 * @param mask CMX raster mask.
	 * @return Bitmap object or "null" in case the image is missing or has no raw data.
	 */
	private static BaseImage fromRasterImage(CmxRasterImage image, CmxRasterImage mask) {
		if (image == null || image.getRawData() == null) {
			return null;
		}

		// Throws before any bitmap is created when the rows described by width, bits per pixel and
		// bytesPerLine do not fit in the raw data.
		if (!coversRows(image.getRawData(), image.getWidth(), image.getHeight(), image.getBitsPerPixel(), image.getBytesPerLine())) {
			throw new IllegalArgumentException("Raster image data does not match its dimensions.");
		}

		Bitmap2 bitmap = new Bitmap2((int) image.getWidth(), (int) image.getHeight());
		if (image.getColorPalette() == null) {
			BitmapData2 bitmapData = bitmap.lockBits(new Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight()), 3, bitmap.getPixelFormat());
			int height = bitmapData.getHeight();
			int bytesPerPixel = BaseImage.getPixelFormatSize(bitmap.getPixelFormat()) / 8;
			int rowBytes = bitmapData.getWidth() * bytesPerPixel;
			int index = 0;
			int stride = bitmapData.getStride();
			LongHandle buffer = bitmapData.getScan0();

			for (int row = 0; row < height; row++) {
				// ColorConverter2 decodes one row of width pixels by bits per pixel and color
				// model, and writes it at that row's stride offset in the locked buffer.
				ColorConverter2.convertPixels(image.getRawData(), index, (int) image.getWidth(), (int) image.getBitsPerPixel(), (int) image.getColorModel(), buffer, row * stride);

				// Advancing by bytesPerLine rather than the decoded width skips any padding at the
				// end of each source row.
				index += (int) image.getBytesPerLine();
			}

			// Only masks with color model 0x05 or 0x63 are applied; with any other mask, the alpha
			// bytes stay as the conversion wrote them.
			if (mask != null && ((mask.getColorModel() & 0xFFFFFFFFL) == 0x05 || (mask.getColorModel() & 0xFFFFFFFFL) == 0x63)) {
				// A mask that is not 8 bits per pixel, or whose rows do not cover the bitmap, is
				// skipped without an error.
				if ((mask.getBitsPerPixel() & 0xFFFFFFFFL) == 8 && mask.getRawData() != null
						&& coversRows(mask.getRawData(), bitmapData.getWidth(), height, 8, mask.getBytesPerLine())) {
					int maskIndex = 0;
					for (int row = 0; row < height; row++) {
						int maskPos = maskIndex;
						int rowOffset = row * stride;

						// Write mask bytes into the alpha channel.
						for (int col = 0; col < rowBytes; col += bytesPerPixel) {
							PointerMarshal.writeByte(buffer, rowOffset + col + 3, mask.getRawData()[maskPos++]);
						}

						maskIndex += (int) mask.getBytesPerLine();
					}
				}
			}

			bitmap.unlockBits(bitmapData);
		} else {
			throw new NotSupportedException("Image with color palette is not supported.");
		}

		return bitmap;		
	}

	/**
	 * True when height rows of width pixels at bitsPerPixel, spaced bytesPerLine apart, fit in
	 * data, where the last row needs only its own length; width 10 at 24 bits gives rowLength 30,
	 * and with bytesPerLine 32 and height 3 that needs 2*32+30 = 94 bytes. Negative or over-int
	 * values give false, and an empty image gives true.
	 */
	private static boolean coversRows(byte[] data, long width, long height, long bitsPerPixel, long bytesPerLine) {
		if (width < 0 || height < 0 || bitsPerPixel < 0 || bytesPerLine < 0
				|| width > Integer.MAX_VALUE || height > Integer.MAX_VALUE || bitsPerPixel > Integer.MAX_VALUE) {
			return false;
		}
		if (width == 0 || height == 0) {
			return true;
		}
		// Rounds up to whole bytes, so 10 pixels at 1 bit need 2 bytes.
		long rowLength = (width * bitsPerPixel + 7) / 8;
		return bytesPerLine >= rowLength && (height - 1) * bytesPerLine + rowLength <= data.length;
	}

	/**
	 * Get color of the bit of the raster image.
	 *
	 * @param image Raster.
	 * @param bitIndex Bit index, advanced by one.
	 * @return Bit color.
	 */
	private static Color2 blendBit(CmxRasterImage image, Color2 colorClear, Color2 colorSet, int[] bitIndex) {
		// Bit k is read from byte k / 8 at position k % 8, counting from the least significant
		// bit; bit 10 is bit 2 of byte 1.
		int bit = (image.getRawData()[bitIndex[0] / 8] & 0xFF & (1 << (bitIndex[0] % 8))) > 0 ? 1 : 0;

		bitIndex[0]++;

		return bit != 0 ? colorSet : colorClear;
	}

	/**
	 * Prevents a default instance of the {@link CmxBitmapConverter} class from being created.
	 */
	private CmxBitmapConverter() {
	}
}
