/*
 * Holds two export helpers for raster images. encodeRegion loads a region as ARGB ints, packs them
 * into three-byte RGB, and hands them to a pixel converter that writes the requested format.
 * exportToBytes runs an exporter into an in-memory stream and returns its bytes. When the image's
 * container is a multipage image, its page-exporting action is cleared during the export and put
 * back afterwards.
 */
package com.belvovio.editor.internal.c.a.i.internal.dicomutil;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageExporter;
import com.belvovio.editor.internal.c.a.i.IMultipageImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.PageExportingAction;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Actions.Action0;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelConverterFactory;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public final class ImageExportUtils {
	private ImageExportUtils() {
	}

	/**
	 * The result is width*height*bytes-per-pixel of desiredFormat, with no row padding. For
	 * example, a 10x2 region at 8 bits per pixel gives 20 bytes. Alpha is dropped before
	 * conversion.
	 */
	public static byte[] encodeRegion(RasterImage image, Rectangle region, PixelDataFormat desiredFormat) {

		int[] pixels = image.loadArgb32Pixels(region);
		byte[] pixels24Bit = toRgb24Bytes(pixels);
		return renderRegion(image, region, desiredFormat, pixels24Bit);
	}

	public static byte[] exportToBytes(final RasterImage image, final IImageExporter exporter,
			final ImageOptionsBase options, final Rectangle exportRect) {
		// The bytes are copied out before the finally block disposes the stream, and dispose still
		// runs if the exporter throws.
		final MemoryStream stream = new MemoryStream();
		try {
			runExportAction(image, new Action0() {
				@Override
				public void invoke() {
					exporter.export(image, stream.toOutputStream(), options, exportRect);
				}
			});
			return stream.toArray();
		} finally {
			stream.dispose();
		}
	}

	private static void runExportAction(RasterImage image, Action0 action) {
		// When the container is not a multipage image, the action runs directly with no state
		// changed.
		IMultipageImage multipageImage = TypeHelper.as(image.getContainer(), IMultipageImage.class);
		if (multipageImage == null) {
			action.invoke();
		} else {
			runWithoutPageExportingAction(multipageImage, action);
		}
	}

	private static void runWithoutPageExportingAction(IMultipageImage multipageImage, Action0 action) {
		PageExportingAction oldExportingAction = multipageImage.getPageExportingAction();
		// The action is touched only when one is set, so a null action is never written back.
		if (oldExportingAction != null) {
			multipageImage.setPageExportingAction(null);
		}

		action.invoke();
		if (oldExportingAction != null) {
			multipageImage.setPageExportingAction(oldExportingAction);
		}
	}

	/**
	 * Writes R, G, B per pixel in that order and discards the alpha byte. For example, 0x80FF1020
	 * becomes FF, 10, 20.
	 */
	private static byte[] toRgb24Bytes(int[] argb32Pixels) {
		int bytesPerPixel = getBytesPerPixel(PixelDataFormat.getRgb24Bpp());
		byte[] rgb24Pixels = new byte[argb32Pixels.length * bytesPerPixel];
		for (int i = 0; i < argb32Pixels.length; i++) {
			int offset = i * bytesPerPixel;
			int pixel = argb32Pixels[i];

			rgb24Pixels[offset] = (byte) (((pixel) >> 16) & 0xFF);
			rgb24Pixels[offset + 1] = (byte) (((pixel) >> 8) & 0xFF);
			rgb24Pixels[offset + 2] = (byte) (pixel & 0xFF);
		}
		return rgb24Pixels;
	}

	private static byte[] renderRegion(RasterImage image, Rectangle regionToProcess, PixelDataFormat desiredFormat,
			byte[] rgb24Pixels) {
		// The destination is sized with no row padding, matching the destination stride passed to
		// the converter.
		byte[] destBytes = new byte[regionToProcess.getWidth() * regionToProcess.getHeight()
				* getBytesPerPixel(desiredFormat)];
		PixelRowConverter resampler = createRegionResampler(image, regionToProcess, desiredFormat);
		resampler.convert(regionToProcess, rgb24Pixels, 0, destBytes, 0);
		return destBytes;
	}

	private static PixelRowConverter createRegionResampler(RasterImage image, Rectangle regionToProcess,
			PixelDataFormat desiredFormat) {
		// The source stride is width*3, which matches the packed layout that toRgb24Bytes
		// produces. The destination stride is width times the target bytes per pixel. The other
		// null and zero arguments are passed as given.
		return PixelConverterFactory.convert(regionToProcess.getWidth(), regionToProcess.getHeight(),
				regionToProcess.getWidth() * getBytesPerPixel(PixelDataFormat.getRgb24Bpp()), null,
				PixelDataFormat.getRgb24Bpp(), regionToProcess, null, desiredFormat,
				regionToProcess.getWidth() * getBytesPerPixel(desiredFormat), 0, null, null, 0,
				image.getPixelConversionOptions(), image.getPixelConversionContext());
	}

	private static int getBytesPerPixel(PixelDataFormat format) {
		// Integer division truncates the bit count, so 24 gives 3 and 12 gives 1.
		return format.getBitsPerPixel() / 8;
	}
}
