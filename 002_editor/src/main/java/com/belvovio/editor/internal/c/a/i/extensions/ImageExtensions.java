/*
 * Moves pixels between AWT BufferedImage and the library's Image and RasterImage types. fromJava
 * copies a region's ARGB pixels into a newly created raster image, while wrap creates a raster
 * image whose pixel loads and saves are sent to the BufferedImage through
 * BufferedImageRasterLoader. The toJava overloads copy raster pixels through
 * BufferedImagePixelWriter or render non-raster images with GraphicsRenderer. fromJava, wrap and
 * the non-raster toJava branches take their options from aa.a and throw FrameworkException when it
 * returns null.
 */
package com.belvovio.editor.internal.c.a.i.extensions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.components.graphics.imaging.awt.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.i.internal.imaging.aF;
import com.belvovio.editor.internal.c.a.i.internal.imaging.aa;
import com.belvovio.editor.internal.bundled.imaging.core.sources.StreamSource;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public final class ImageExtensions {
	private ImageExtensions() {
	}

	/**
	 * Serves ARGB reads and writes straight from the BufferedImage; raw data is reported as
	 * unavailable and loadRawData throws.
	 */
	private static class BufferedImageRasterLoader implements IRasterImageArgb32PixelLoader, aF {
		private final BufferedImage image;
		/**
		 * Kept between calls so a big enough getRGB target buffer can be reused.
		 */
		private int[] pixels;

		public BufferedImageRasterLoader(BufferedImage image) {
			this.image = image;
		}

		@Override
		public void loadPartialArgb32Pixels(com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle rectangle,
				IPartialArgb32PixelLoader loader) {
			// A buffer smaller than width times height is dropped so that getRGB allocates a new
			// one; for example a 100-element buffer left by a 10x10 request is reused for a later
			// 5x5 request.
			if (this.pixels != null)
				if (this.pixels.length < rectangle.getWidth() * rectangle.getHeight())
					this.pixels = null;
			this.pixels = image.getRGB(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(),
					pixels, 0, rectangle.getWidth());
			// The whole rectangle goes to the loader in one call, with topLeft at its location and
			// bottomRight at its right and bottom edges.
			loader.process(rectangle, this.pixels, rectangle.getLocation(),
					new Point(rectangle.getRight(), rectangle.getBottom()));
		}

		@Override
		public boolean isRawDataAvailable() {
			return false;
		}

		@Override
		public RawDataSettings getRawDataSettings() {
			return null;
		}

		@Override
		public void loadRawData(Rectangle rectangle, RawDataSettings settings, IPartialRawDataLoader loader) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void saveArgb32Pixels(Rectangle rectangle, int[] pixels) {
			this.image.setRGB(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), pixels, 0,
					rectangle.getWidth());
		}
	}

	/**
	 * Writes a block from loadPartialArgb32Pixels into the target image, reading the pixels array
	 * row by row with a stride equal to the block width.
	 */
	static class BufferedImagePixelWriter implements IPartialArgb32PixelLoader {
		private final BufferedImage image;

		public BufferedImagePixelWriter(BufferedImage image) {
			this.image = image;
		}

		@Override
		public void process(com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle rectangle, final int[] pixels, final Point topLeft, Point bottomRight) {
			int width = this.image.getWidth();
			int height = this.image.getHeight();
			// A block that starts at the rectangle origin and spans exactly the image size is
			// written whole at (0,0).
			if (topLeft.getY() == rectangle.getY() && topLeft.getX() == rectangle.getX()
					&& (bottomRight.getX() - topLeft.getX()) == width && (bottomRight.getY() - topLeft.getY()) == height)
				this.image.setRGB(0, 0, width, height, pixels, 0, width);
			else {
				// Otherwise the block is placed at its offset from the rectangle origin: for a
				// rectangle at (10,20) and a block from (10,30) to (60,40), a 50x10 block is
				// written at (0,10).
				int x = topLeft.getX() - rectangle.getX(), y = topLeft.getY() - rectangle.getY();
				width = bottomRight.getX() - topLeft.getX();
				height = bottomRight.getY() - topLeft.getY();
				this.image.setRGB(x, y, width, height, pixels, 0, width);
			}
		}
	}

	/**
	 * Pixels are read before any options are built, so rect must lie inside the BufferedImage or
	 * getRGB throws.
	 */
	public static RasterImage fromJava(BufferedImage image, Rectangle rect) {
		int[] pixels = image.getRGB(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), null,
				0, rect.getWidth());
		ImageOptionsBase options = aa.a(new long[]{16L, 2L, 8L});

		if (options == null) {
			throw new FrameworkException("PNG/BMP/JPEG image are unsupported.");
		}

		options.setSource(new StreamSource());
		RasterImage result = (RasterImage) Image.create(options, rect.getWidth(), rect.getHeight());
		// flag stays true until saveArgb32Pixels returns; on success the open image goes to the
		// caller, who then owns closing it.
		boolean flag = true;
		try {
			result.saveArgb32Pixels(new Rectangle(0, 0, rect.getWidth(), rect.getHeight()), pixels);
			flag = false;
		} finally {
			// The image is closed only when saving the pixels failed.
			if(flag) {
				result.close();
			}

		}

		return result;
	}

	/**
	 * Copies the whole BufferedImage.
	 */
	public static RasterImage fromJava(BufferedImage image) {
		return fromJava(image, new Rectangle(0, 0, image.getWidth(), image.getHeight()));
	}

	public static BufferedImage toJava(Image image) {
		// Uses the image bounds as the region and TYPE_INT_ARGB as the output type.
		return toJava(image, image.getBounds(), BufferedImage.TYPE_INT_ARGB);
	}

	public static BufferedImage toJava(Image image, int buffImageType) {
		return toJava(image, image.getBounds(), buffImageType);
	}

	public static BufferedImage toJava(Image image, Rectangle boundsToCopy) {
		return toJava(image, boundsToCopy, BufferedImage.TYPE_INT_ARGB);
	}

	/**
	 * Copies no pixels up front; the result's ARGB loading and saving go through
	 * BufferedImageRasterLoader to the given BufferedImage.
	 */
	public static RasterImage wrap(BufferedImage image) {
		ImageOptionsBase options = aa.a(16L, 2L, 8L, 16777216L, 32L);

		if (options == null) {
			throw new FrameworkException("Non-raster images is unsupported.");
		}

		options.setSource(new StreamSource());

		RasterImage result = (RasterImage) Image.create(options, image.getWidth(), image.getHeight());
		result.a((IRasterImageArgb32PixelLoader) null);
		result.a(new BufferedImageRasterLoader(image));

		return result;
	}

	/**
	 * For raster images only the boundsToCopy region is loaded; for other images the whole image
	 * is rendered into a new BufferedImage of the bounds' size, and the bounds' position is not
	 * used.
	 */
	public static BufferedImage toJava(Image image, Rectangle boundsToCopy, int buffImageType) {
		BufferedImage buffImage;

		// Null is rejected before anything is allocated.
		if (image == null) {
			throw new NullPointerException("Parameter image must be not null!");
		}

		if (!(image instanceof RasterImage)) {
			ImageOptionsBase options = aa.a(new long[]{16L, 2L, 8L});

			if (options == null) {
				throw new FrameworkException("Non-raster images is unsupported.");
			}

			// Only the vector rasterization options are taken from the image's defaults;
			// everything else comes from the options returned by aa.a.
			ImageOptionsBase previous = image.getDefaultOptions(new Object[]{image.getBackgroundColor(), image.getWidth(), image.getHeight()});
			if (previous != null) {
				options.setVectorRasterizationOptions(previous.getVectorRasterizationOptions());
			}
			
			buffImage = new BufferedImage(boundsToCopy.getWidth(), boundsToCopy.getHeight(), buffImageType);
			Graphics2D g2d = buffImage.createGraphics();

			GraphicsRenderer renderer = new GraphicsRenderer(image, options);
			renderer.render(g2d);
			renderer.close();
		} else {
			RasterImage rasterImage = (RasterImage) image;
			buffImage = new BufferedImage(boundsToCopy.getWidth(), boundsToCopy.getHeight(), buffImageType);
			// Pixels are placed relative to boundsToCopy, so the copied region lands at (0,0) of
			// the new image.
			rasterImage.loadPartialArgb32Pixels(boundsToCopy, new BufferedImagePixelWriter(buffImage));
		}
		return buffImage;
	}

	/**
	 * Fills a caller-supplied outputImage instead of allocating one and returns that same object.
	 */
	public static BufferedImage toJava(Image image, Rectangle bounds, BufferedImage outputImage)
	{
		if (image == null) {
			throw new NullPointerException("Parameter image must be not null!");
		}
		// An empty bounds falls back to the full image size.
		if (bounds.isEmpty())
		{
			bounds = new Rectangle(0, 0, image.getWidth(), image.getHeight());
		}


		if (!(image instanceof RasterImage)) {
			ImageOptionsBase options = aa.a(new long[]{16L, 2L, 8L});

			if (options == null) {
				throw new FrameworkException("Non-raster images is unsupported.");
			}

			ImageOptionsBase previous = image.getDefaultOptions(new Object[]{image.getBackgroundColor(), image.getWidth(), image.getHeight()});
			if (previous != null) {
				options.setVectorRasterizationOptions(previous.getVectorRasterizationOptions());
			}

			// This branch renders into outputImage without using bounds.
			Graphics2D g2d = outputImage.createGraphics();

			GraphicsRenderer renderer = new GraphicsRenderer(image, options);
			renderer.render(g2d);
			renderer.close();

			return outputImage;
		}
		else {
			RasterImage rasterImage = (RasterImage) image;
			BufferedImagePixelWriter loader = new BufferedImagePixelWriter(outputImage);

			// If either dimension is too large, both are set to the output size, which changes the
			// caller's Rectangle; for example bounds of 800x300 with a 640x480 output become
			// 640x480, so the height grows.
			if(bounds.getWidth() > outputImage.getWidth() || bounds.getHeight() > outputImage.getHeight()){
				bounds.setWidth(outputImage.getWidth());
				bounds.setHeight(outputImage.getHeight());
			}

			rasterImage.loadPartialArgb32Pixels(bounds, loader);
			return outputImage;
		}
	}
}
