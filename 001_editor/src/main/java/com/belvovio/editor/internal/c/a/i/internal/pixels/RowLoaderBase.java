/*
 * Makes pixels in a rectangle of a raster image take on a transparent colour, with the per-pixel
 * match test left to subclasses through tryMapPixel. apply either hands the rectangle to
 * processPalette or runs transformPixels, depending on isPaletteMode. transformPixels loads the
 * rectangle as ARGB ints, asks tryMapPixel about each pixel that is not already the transparent
 * colour, and rewrites each matched pixel through setPixel. It writes the array back only if
 * something was mapped. Buffer sizing always assumes 4 bytes per pixel.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class RowLoaderBase implements IFrameWriter {

	protected final boolean hasTransparency;

	protected final int transparentArgb;
	private final byte transparentAlpha;
	private final byte transparentRed;
	private final byte transparentGreen;
	private final byte transparentBlue;
	protected final RasterImage image;
	private final boolean autoAdjustPalette;

	/**
	 * The transparent colour is split once into channel bytes for setPixel. hasTransparency is
	 * read from the image's container when that container is a RasterImage, and from the image
	 * itself otherwise.
	 */
	RowLoaderBase(int transparentArgb, RasterImage image, boolean autoAdjustPalette) {
		this.transparentArgb = transparentArgb;
		this.transparentAlpha = (byte) ((transparentArgb >> 24) & 0xff);
		this.transparentRed = (byte) ((transparentArgb >> 16) & 0xff);
		this.transparentGreen = (byte) ((transparentArgb >> 8) & 0xff);
		this.transparentBlue = (byte) (transparentArgb & 0xff);
		this.image = image;
		this.autoAdjustPalette = autoAdjustPalette;
		RasterImage rasterImage = TypeHelper.tryCast(image.getContainer(), RasterImage.class);
		if (rasterImage != null) {
			this.hasTransparency = rasterImage.hasTransparentColor() || rasterImage.hasAlpha();
		} else {
			this.hasTransparency = image.hasTransparentColor() || image.hasAlpha();
		}
	}

	@Override
	public final MemoryManager getMemoryManager() {
		return this.image.getMemoryManager();
	}

	@Override
	public final void setMemoryManager(MemoryManager value) {
		// The manager always comes from image, so it cannot be replaced here.
		throw new NotSupportedException(
				"Memory manager change is not allowed because it is injected through the constructor");
	}

	protected abstract boolean isPaletteMode();

	@Override
	public final long getBufferSize(Rectangle srcRect) {
		// For example, a 10x3 rectangle gives a row size of 10*4=40 bytes and a buffer size of
		// 3*40=120 bytes.
		return srcRect.getHeight() * getRowSize(srcRect);
	}

	@Override
	public final long getRowSize(Rectangle srcRect) {
		return srcRect.getWidth() * getBytesPerPixel();
	}

	@Override
	public final long getBytesPerPixel() {
		return 4L;
	}

	@Override
	public void apply(Rectangle srcRect) {
		// This can only switch the image flag on; a false value leaves the image's current setting
		// alone.
		if (autoAdjustPalette) {
			image.setAutoAdjustPalette(true);
		}
		if (this.isPaletteMode()) {
			processPalette(srcRect);
		} else {
			transformPixels(srcRect);
		}
	}

	protected void transformPixels(Rectangle srcRect) {
		int[] pixels = image.loadArgb32Pixels(srcRect.Clone());
		int count = pixels.length;
		int width = srcRect.getWidth();
		int height = srcRect.getHeight();
		// A run of identical pixels takes the result of its first pixel:
		// mapped runs copy the previous pixel, unmapped runs are skipped.
		boolean copyPrevious = false;
		// skipRun marks that the previous pixel was not mapped and is identical to this one, so
		// this pixel is left unchanged without calling tryMapPixel again.
		boolean skipRun = false;
		boolean hasChanges = false;
		int offset = 0;
		byte cachedAlpha = 0;

		for (int rowIndex = 0; rowIndex < height; ++rowIndex) {
			for (int pixelIndex = 0; pixelIndex < width; ++pixelIndex) {
				int i = offset + pixelIndex;

				int pixel = pixels[i];
				// Pixels that already equal the transparent colour are never remapped, and they
				// end any copy run.
				if (pixel != transparentArgb && !skipRun) {
					if (copyPrevious) {
						// The look-ahead compares the original value of the next pixel, and it can
						// cross into the next row because offset runs on continuously. The count
						// check keeps it inside the array.
						copyPrevious = i + 1 < count && pixel == pixels[i + 1];
						// pixels[i-1] already holds the replacement for the first pixel of the
						// run, so the run reuses it.
						pixels[i] = pixels[i - 1];
					} else {
						// tryMapPixel reports the pixel's alpha through this one-element array.
						byte[] tmpAlpha = { cachedAlpha };
						boolean mapPixel = tryMapPixel(pixels[i], tmpAlpha);
						cachedAlpha = tmpAlpha[0];
						if (mapPixel) {
							copyPrevious = i + 1 < count && pixel == pixels[i + 1];
							setPixel(pixels, i, cachedAlpha);
							hasChanges = true;
						} else {
							skipRun = i + 1 < count && pixel == pixels[i + 1];
						}

					}

				} else {
					// Inside a skipped run, skipping continues only while the next pixel is still
					// identical.
					if (skipRun)
						skipRun = i + 1 < count && pixel == pixels[i + 1];
					copyPrevious = false;

				}
			}

			offset += width;
		}

		// When no pixel was mapped, the image is not written to at all.
		if (hasChanges) {
			image.saveArgb32Pixels(srcRect, pixels);
		}
	}

	protected abstract void processPalette(Rectangle srcRect);

	protected abstract boolean tryMapPixel(int argb, byte[] tmpAlpha);

	private void setPixel(int[] pixels, int index, byte alpha) {
		// A mapped pixel takes the RGB of the transparent colour but keeps its own alpha. For
		// example, with a transparent colour of 0x8000FF00 and a source alpha of 0xFF, the result
		// is 0xFF00FF00.
		if (alpha == this.transparentAlpha)
			pixels[index] = this.transparentArgb;
		else {
			pixels[index] = (alpha & 0xff) << 24 | (this.transparentRed & 0xff) << 16
					| (this.transparentGreen & 0xff) << 8 | this.transparentBlue & 0xff;
		}
	}
}
