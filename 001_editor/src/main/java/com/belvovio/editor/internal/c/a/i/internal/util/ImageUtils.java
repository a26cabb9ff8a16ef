package com.belvovio.editor.internal.c.a.i.internal.util;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.ImageOptionsDefault;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.VectorImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.bO;
import com.belvovio.editor.internal.c.a.i.internal.pixels.bq;
import com.belvovio.editor.internal.c.a.i.internal.resampling.t;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.A;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.n;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.G;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.W;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.X;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.b;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.cD;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.cE;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.z;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/// Utility class for working with images.
public final class ImageUtils
{
	/// Reads an image from the stream, decoding it as a raster image if direct loading fails.
	/// Image source stream.
	/// The loaded image.
	public static G readImage(Stream stream)
	{
		// Rewinds first so reading starts at the beginning whatever the caller's position was.
		stream.setPosition(0L);
		try 
		{
			// Any Exception, not only a format error, triggers the raster fallback.
			return G.a(stream);
		}
		catch (Exception ex) 
		{
			// The failed attempt may have moved the position, so rewind again before the second
			// read.
			stream.setPosition(0L);
			return readRasterImage(stream);
		}
		
	}

	/// Reads a raster image and returns it as a bitmap.
	/// Image source stream.
	/// The loaded image.
	public static G readRasterImage(Stream stream)
	{
		stream.setPosition(0L);
		// The cast throws ClassCastException if the stream does not load as a RasterImage.
		RasterImage raster = (RasterImage)Image.e(stream);
		Stream imageStream;
		try {
			imageStream = com.belvovio.editor.internal.c.a.i.internal.aL.i.a(raster);
		} finally {
			// raster is closed even if conversion throws. imageStream is read only after raster is
			// closed.
			raster.close();
		}
		imageStream.setPosition(0L);
		return G.a(imageStream);
	}

	/// Reads a raster image resized to the supplied area and returns it as a bitmap.
	/// Image source stream.
	/// Rectangle of the final image.
	/// An image, which is resized to the area.
	public static G readResizedImage(
			Stream stream, cE area)
	{
		stream.setPosition(0L);
		RasterImage raster = (RasterImage)Image.e(stream);
		Stream imageStream;
		try 
		{
			Size imageSize = raster.getSize();
			// Resizes only when either side differs by more than 5%. For a target of 1000, a width
			// of 960 (ratio 0.96) is kept and 940 (0.94) is resized.
			if (isSizeDifferent(imageSize.getWidth(), area.j())
					|| isSizeDifferent(imageSize.getHeight(), area.c()))
			{
				// The float sizes are truncated, not rounded: 99.9 becomes 99.
				raster.resize((int)area.j(), (int)area.c(), 10);
			}
			
			imageStream = com.belvovio.editor.internal.c.a.i.internal.aL.i.a(raster);
		} 
		finally 
		{
			raster.close();
		}
		imageStream.setPosition(0L);
		return G.a(imageStream);
	}

	// Check if the sizes are significantly different
	private static boolean isSizeDifferent(float size1, float size2)
	{
		// A zero on one side gives 0 < 0.95, so it counts as different. Both zero gives NaN, and
		// every comparison is false.
		return (size1 / size2 < 0.95F || size2 / size1 < 0.95F);
	}

	/// Temporary method for image rasterization.
	/// The image to rasterize.
	/// A loaded image in the internal bitmap format.
	@Deprecated
	public static G rasterize(Image image)
	{
		// A null image also fails instanceof and gets NotSupportedException.
		if (!(image instanceof RasterImage))
		{
			throw new NotSupportedException("Only raster images are supported at the moment");
		}

		// Retrieve 32-bit pixels of unknown format directly from the source image
		RasterImage rasterImage = (RasterImage)image;
		int[] pixels = rasterImage.loadArgb32Pixels(rasterImage.getBounds());

		// Copy from the pixels to the Bitmap of our format
		b bitmap = new b(rasterImage.getWidth(), rasterImage.getHeight());
		// On success the bitmap passes to the caller. It is disposed only if the pixel copy
		// throws.
		boolean successful = false;
		try
		{
			com.belvovio.editor.internal.c.a.i.internal.bk.b.a(bitmap, pixels, rasterImage.getBounds(), rasterImage.getPalette());
			successful = true;
			return bitmap;
		}
		finally
		{
			if (!successful)
			{
				bitmap.dispose();
			}
		}
	}

	/// Crops a part of bitmap to the supplied rectangle.
	/// The source bitmap to crop a part of.
	/// The rectangle specifying a part to crop.
	/// The cropped bitmap.
	public static b cropBitmap(b bitmap, cD rectangle)
	{
		// Width and height are clamped to the bitmap. The rectangle's k and l, which
		// RectangleConverter reads as x and y, are not used, so the crop always starts at 0,0.
		int height = Math.min(rectangle.c(), bitmap.i());
		int width = Math.min(rectangle.j(), bitmap.s());
		b newBitmap = bitmap.a(new cD(0, 0, width, height), bitmap.m());

		n palette = bitmap.k();
		if (palette != null)
		{
			// The palette is copied only when it exists and has at least one entry.
			if (palette.a().length > 0)
			{
				newBitmap.a(palette);
			}
		}

		return newBitmap;
	}

	/// Rasterizes the supplied image, rasterizing vector images first.
	/// Image to rasterize.
	/// Rasterized image.
	@Deprecated
	public static G rasterizeImage(Image image)
	{
		RasterImage rasterImage;

		// A raster image is used as is and never closed here. A vector image is rasterized into a
		// new raster that this method owns.
		if (image instanceof RasterImage)
		{
			rasterImage = (RasterImage)image;
		}
		else if (image instanceof VectorImage)
		{
			try
			{
				ImageOptionsDefault options = new ImageOptionsDefault(image);
				// The default options receive a transparent color and the image's own width and
				// height.
				options.setVectorRasterizationOptions((VectorRasterizationOptions)image.getDefaultOptions(
						new Object[] { Color.getTransparent(), image.getWidth(), image.getHeight() }));
				rasterImage = com.belvovio.editor.internal.c.a.i.internal.bf.a.a((VectorImage)image, options, image.getBounds());
			}
			catch (RuntimeException e)
			{
				com.belvovio.editor.internal.c.a.i.internal.lw.a.b(aV.a(new String[] { "ImageExtension error:", e.getMessage() }));
				throw new NotSupportedException("This type of images are not supported at the moment!\n"
						+ e.getMessage());
			}
		}
		else
		{
			throw new NotSupportedException("This image is not supported at the moment");
		}

		try
		{
			// Copy from the pixels to the Bitmap of our format
			b bitmap = new b(rasterImage.getWidth(), rasterImage.getHeight());

			// Add transform to unpremultiply if we need so
			ImageUtils.PaletteBitmapLoader bitmapLoader = new ImageUtils.PaletteBitmapLoader(bitmap, rasterImage.getPalette());
			IPartialArgb32PixelLoader loader = rasterImage.getPremultiplyComponents()
					? new bO(bitmapLoader) : bitmapLoader;

			// Load contents of the complex image into the bitmap
			bq coordinator = bq.a();
			coordinator.a(rasterImage, coordinator.hashCode() ^ rasterImage.hashCode());
			coordinator.a(rasterImage, rasterImage.getBounds(), loader);
			return bitmap;
		}
		finally
		{
			// Reference comparison: this closes only the raster created from a vector image, never
			// the caller's image.
			if (rasterImage != image)
			{
				rasterImage.close();
			}
		}
	}

	/// Draws the image at the specified offset into the rectangle using the resampler.
	/// The image to draw.
	/// The rectangle to fill using image as pattern.
	/// The offset defining positioning of the image relative to rectangle.
	/// The resampler that delivers the image.
	public static void drawImageAt(Image image, RectangleF rectangle, PointF offset, t resampler)
	{
		RasterImage rasterImage = d.a(image, RasterImage.class);
		if (rasterImage == null)
		{
			throw new NotSupportedException("Only raster images are supported at the moment");
		}

		// that is rectangle where image will be drawn
		int resamplerBoundsX = d.e(bC.d(rectangle.getX() - offset.getX()));
		int resamplerBoundsY = d.e(bC.d(rectangle.getY() - offset.getY()));
		int resamplerBoundsWidth = d.e(bC.d(rectangle.getWidth()));
		int resamplerBoundsHeight = d.e(bC.d(rectangle.getHeight()));
		Rectangle resamplerBounds = new Rectangle(resamplerBoundsX, resamplerBoundsY, resamplerBoundsWidth, resamplerBoundsHeight);

		// resample the image to needed rectangle
		resampler.a(Rectangle.round(RectangleF.to_RectangleF(resamplerBounds)), rasterImage);
	}

	/// Returns the supplied image, updated from its own internal state when requested.
	public static Image applyTransform(Image image, boolean includeTransform)
	{
		if (includeTransform)
		{
			// The image is updated from its own i_2 field. The same instance is returned, not a
			// new one.
			image.a(image.i_2);
		}

		return image;
	}

	private ImageUtils()
	{
	}

	/// Converts pixels into a serialized bitmap.
	public static class PaletteBitmapLoader implements IPartialArgb32PixelLoader
	{
		private final b bitmap;
		private final IColorPalette palette;

		/**
		 * Only the references are stored, so the bitmap and palette must stay alive while loading
		 * runs.
		 */
		PaletteBitmapLoader(b bitmap, IColorPalette palette)
		{
			this.bitmap = bitmap;
			this.palette = palette;
		}

		@Override
		public void process(Rectangle bounds, int[] argb32Pixels, Point initialPoint, Point screenPoint)
		{
			// Each block is written at its own bounds. initialPoint and screenPoint are not used.
			com.belvovio.editor.internal.c.a.i.internal.bk.b.a(this.bitmap, argb32Pixels, bounds, this.palette);
		}
	}

	/// Image-related class meant to be used as a source of child loads.
	public static class ClippedPixelLoader implements IPartialArgb32PixelLoader
	{
		/**
		 * setClip must run before process: sourceRegion has no other assignment and is
		 * dereferenced there.
		 */
		private final Rectangle boundsRect = new Rectangle();
		private z sourceRegion;
		private final RectangleF destRect = new RectangleF();
		
		private final IColorPalette palette;
		private final A transform;

		/// Initializes a new instance of the class.
		/// The palette.
		/// The bounds.
		/// The transform.
		public ClippedPixelLoader(IColorPalette palette, RectangleF bounds, A transform)
		{
			this.palette = palette;
			this.transform = transform;
			bounds.CloneTo(this.destRect);			
		}

		/// Sets the clip parameters and source render context.
		/// The render source.
		/// The bounds.
		public final void setClip(z renderSource, Rectangle bounds)
		{
			this.sourceRegion = renderSource;			
			bounds.CloneTo(this.boundsRect);
		}

		/// Processes the area specified by bounds and draws it to the render context.
		/// The bounds.
		/// The argb32 pixels as int array.
		/// The initial point.
		/// The screen point.
		@Override
		public final void process(Rectangle rectangle, int[] argb32Pixels, Point initialPoint, Point screenPoint)
		{
			// Empty blocks return before a bitmap is allocated.
			if (rectangle.getHeight() == 0 || rectangle.getWidth() == 0)
			{
				return;
			}

			b bitmap = new b(rectangle.getWidth(), rectangle.getHeight());
			try
			{
				// Block origin plus destRect origin minus clip origin. A block x of 50, destRect x
				// of 10 and bounds x of 40 give 20.
				W pointF = new W(rectangle.getX() + d.e(this.destRect.getX()) - this.boundsRect.getX(),
						rectangle.getY() + d.e(this.destRect.getY()) - this.boundsRect.getY());
				// With no pixels, the bitmap is drawn as allocated.
				if (argb32Pixels.length > 0)
				{
					com.belvovio.editor.internal.c.a.i.internal.bk.b.a(bitmap, argb32Pixels,new Rectangle(0, 0, rectangle.getWidth(), rectangle.getHeight()), this.palette);
				}

				if (this.transform == null)
				{
					this.sourceRegion.b(bitmap, pointF.d());
				}
				else
				{

					// The three points are top-left, top-right and bottom-left, offset by the
					// bitmap's size from pointF.
					X topRight = new X((float) pointF.b() + bitmap.s(), pointF.c());

					X bottomLeft = new X(pointF.b(), (float) pointF.c() + bitmap.i());

					X[] points = new X[] { W.b(pointF), topRight, bottomLeft };

					cE srcRect = new cE(0.0F, 0.0F, bitmap.s(), bitmap.i());

					this.sourceRegion.a(bitmap, points, srcRect, 2, this.transform);
				}
			}

			finally
			{
				// One temporary bitmap per block, disposed even if drawing throws.
				bitmap.dispose();
			}
		}
	}
}
