/*
 * Encodes a raster image region as a PNG byte stream in chunk order: signature and header chunks
 * first, then compressed pixel data, then the end chunk. createState builds a PngImageSettings
 * from the options and image, and writePreamble writes the leading chunks. writePreamble also
 * clears the settings' optimized flag unless it wrote a tRNS chunk for grayscale or truecolor.
 * writePixels reads that flag afterwards, so the preamble must be written before the pixels.
 * writePixels picks one of three pixel paths: raw data, 64-bit ARGB or 32-bit ARGB.
 */
package com.belvovio.editor.internal.c.a.i.internal.png;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PngImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.png.PngColorType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.PngOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.InterlacedArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.InterlacedArgb64PixelLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.InterlacedRawDataLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ReplacingArgb32Loader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ReplacingArgb64Loader;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.BackgroundGrayData;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.BackgroundPaletteIndexData;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.ChunkData;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkBkgd;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkEnd;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkIhdr;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkPalette;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkPhys;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkTime;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkTrns;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkXmp;
import com.belvovio.editor.internal.c.a.i.internal.pngcommon.ImageCursor;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngDataStream;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngImageSettings;
import com.belvovio.editor.internal.raster3.Argb32AdapterBase;
import com.belvovio.editor.internal.raster3.Argb32ToBytesLoader;
import com.belvovio.editor.internal.raster3.Argb32ToGrayAlphaLoader;
import com.belvovio.editor.internal.raster3.Argb32ToGrayLoader;
import com.belvovio.editor.internal.raster3.Argb32ToPaletteLoader;
import com.belvovio.editor.internal.raster3.Argb32ToRgb24Loader;
import com.belvovio.editor.internal.raster3.Argb64AdapterBase;
import com.belvovio.editor.internal.raster3.Argb64ToRgb24Loader;
import com.belvovio.editor.internal.raster3.Argb64ToRgba32Loader;
import com.belvovio.editor.internal.c.a.i.internal.streams2.OffsetStream;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class PngEncoder {
	private PngEncoder() {
		// Prevent from instantiation
	}

	/**
	 * Runs the whole encode in chunk order: settings, preamble, pixel data through an
	 * IdatChunkStream, then the end chunk. The finally block closes the offset wrapper even when
	 * any step throws. disposeStream is only handed on to writePixels.
	 */
	public static void save(Stream stream, RasterImage image, PngOptions options, Rectangle rectangle,
							boolean disposeStream, String time) {
		PngImageSettings pngSt = createState(options, image, rectangle);
		OffsetStream offsetStream = new OffsetStream(stream);
		try {
			PngDataStream pngStream = new PngDataStream(offsetStream);
			//writing preamble
			writePreamble(pngStream, pngSt, time);
			//writing pixels
			IdatChunkStream idatStream = new IdatChunkStream(pngStream);
			// Must follow writePreamble, because the preamble may reset the optimized flag that
			// decides whether transparent-color replacement is applied here.
			writePixels(idatStream, image, pngSt, rectangle, disposeStream);
			//writing end of file
			new PngChunkEnd().writeTo(pngStream);
		} finally {
			offsetStream.close();
		}
	}

	/**
	 * Flags come from the image: optimized from its transparent color and transparent from its
	 * background color. The two size values are masked to an unsigned 32-bit range in a long.
	 */
	public static PngImageSettings createState(PngOptions options, RasterImage image, Rectangle rectangle) {
		options.c();
		PngImageSettings pngSt = new PngImageSettings(options);
		pngSt.setOptimized(image.hasTransparentColor());
		if (pngSt.isOptimized()) {
			pngSt.setTransparentColor(image.getTransparentColor());
		}
		pngSt.setTransparent(image.hasBackgroundColor());
		if (pngSt.isTransparent()) {
			pngSt.setBackgroundColor(image.getBackgroundColor());
		}
		pngSt.setHeight(((long) rectangle.getWidth()) & 0xFFFFFFFFl);
		pngSt.setWidth(((long) rectangle.getHeight()) & 0xFFFFFFFFl);
		return pngSt;
	}

	/**
	 * Chunks go out in a fixed order: signature, IHDR, optional XMP, optional time, palette (color
	 * type 3), optional pHYs, then tRNS and bKGD when their flags hold. A null or empty time
	 * string skips the time chunk.
	 */
	public static void writePreamble(PngDataStream stream, PngImageSettings st, String time) {
		//writing signature
		byte[] signature = ImageCursor.getPngSignature();
		stream.write(signature, 0, signature.length);

		//writing header
		new PngChunkIhdr(st).writeTo(stream);

		//writing Xmp data
		if (st.getXmpData() != null) {
			PngChunkXmp xmp = new PngChunkXmp();
			xmp.setXmp(st.getXmpData().getData());
			xmp.writeTo(stream);
		}

		//writing time information
		if (!StringHelper.isNullOrEmpty(time)) {
			DateTimeValue timeValue = DateTimeValue.parse(time);
			PngChunkTime chunkTime = new PngChunkTime();
			chunkTime.setTime(timeValue);
			chunkTime.writeTo(stream);
		}

		//writing palette
		if (st.getColorType() == 3) {
			writePalette(stream, st);
		}

		if (st.isResolutionSpecified()) {
			PngChunkPhys data = new PngChunkPhys();
			// dots per inch to pixels per metre
			data.setPixelsPerUnitX(TypeHelper.toInt32(st.getHorizontalResolution() * 39.3701));
			data.setPixelsPerUnitY(TypeHelper.toInt32(st.getVerticalResolution() * 39.3701));
			data.setUnitSpecifier(1);
			data.writeTo(stream);
		}

		// tRNS for a single transparent color is written only for grayscale (0) and truecolor (2).
		// Indexed color gets its alpha from writePalette instead.
		if (st.isOptimized()
				&& (st.getColorType() == 0
				|| st.getColorType() == 2)) {
			PngChunkTrns trns = new PngChunkTrns();
			byte[] trnsData = null;
			int col = st.getTransparentColor().toArgb();
			byte r = (byte) ((col >> 16) & 0xff);
			byte g = (byte) ((col >> 8) & 0xff);
			byte b = (byte) (col & 0xff);

			if (st.getColorType() == 0) {
				trnsData = new byte[2];
				// set gray channel = average of rgb
				trnsData[1] = (byte) (((r & 255) + (g & 255) + (b & 255)) / 3);
			}
			if (st.getColorType() == 2) {
				// Three two-byte samples, with each channel in the low byte of its sample and the
				// high bytes left zero.
				trnsData = new byte[6];
				trnsData[1] = r;
				trnsData[3] = g;
				trnsData[5] = b;
			}
			trns.setTransparency(trnsData);
			trns.writeTo(stream);
		} else {
			// With the flag cleared, writePixels skips the replacing loaders for color types 3, 4
			// and 6 and whenever no transparent color was set.
			st.setOptimized(false);
		}

		if (st.isTransparent()) {
			ChunkData data;
			switch (st.getColorType()) {
				case 0: // grayscale
				case 4: // grayscale with alpha
					BackgroundGrayData gray = new BackgroundGrayData();
					int col = st.getBackgroundColor().toArgb();
					// Gray is the integer mean of RGB. For example, (200+100+0)/3 = 100.
					int g = (((col >> 16) & 255) + ((col >> 8) & 255) + (col & 255)) / 3;
					gray.setGray(g & 0xFFFF);
					data = gray;
					break;
				case 2: // truecolor (RGB)
				case 6: // truecolor with alpha (RGBA)
					PngChunkBkgd pngbkgd = new PngChunkBkgd();
					pngbkgd.setBackgroundRgb(st.getBackgroundColor().toArgb());
					data = pngbkgd;
					break;
				case 3: // indexed color (palette)
					BackgroundPaletteIndexData paletteColor = new BackgroundPaletteIndexData();
					IColorPalette palette = st.getPalette();
					if (palette == null) {
						throw new FrameworkException(StringHelper.EMPTY, new PngImageException("You need to specify color palette."));
					}
					// The background must be given as a palette index, so the closest palette
					// entry stands in for the background color.
					int i = palette.getNearestColorIndex(st.getBackgroundColor().toArgb());
					paletteColor.setPaletteIndex(i);
					data = paletteColor;
					break;
				default:
					throw new ArgumentOutOfRangeException(StringHelper.format("Unexpected color type: {0}", new Object[]{EnumExtensions.toString(PngColorType.class, st.getColorType())}));
			}
			data.writeTo(stream);
		}
	}

	/**
	 * Writes PLTE, then a tRNS with one alpha byte per palette entry. Throws FrameworkException
	 * when no palette is set.
	 */
	private static void writePalette(PngDataStream stream, PngImageSettings st) {
		IColorPalette colors = st.getPalette();
		if (colors == null) {
			throw new FrameworkException(StringHelper.EMPTY, new PngImageException("You need to specify color palette."));
		}

		// write palette
		PngChunkPalette pal = new PngChunkPalette(colors);
		pal.writeTo(stream);

		// write transparency for palette
		int count = colors.getEntriesCount();
		byte[] trns = new byte[count];
		int[] entries = colors.getArgb32Entries();
		for (int i = 0; i < count; i++) {
			int packedColor = entries[i];
			// Alpha is the top byte of each packed ARGB entry. For example, 0x80FF0000 gives 0x80.
			trns[i] = (byte) ((packedColor >> 24) & 0xff);
		}
		PngChunkTrns trans = new PngChunkTrns(trns);
		trans.writeTo(stream);
	}

	/**
	 * Every path feeds rows into one InterlacedImageLoader that writes to the stream. finish runs
	 * only on success, and close always runs. Unsupported color types throw
	 * ArgumentOutOfRangeException. The 16-bit path accepts only types 2 and 6.
	 */
	public static void writePixels(Stream stream, RasterImage image, PngImageSettings st, Rectangle rectangle, boolean disposeStream) {
		InterlacedImageLoader loader = new InterlacedImageLoader(stream, st, disposeStream, image.h());

		try {
			// Pixels are read only where the requested rectangle overlaps the image. When the
			// overlap is empty, loading is skipped but each path still flushes its loader.
			Rectangle sourceRectangle = Rectangle.intersect(image.getBounds(), rectangle);
			// The raw path is taken only when the image has raw data and is set to use it. It maps
			// the PNG color type to a matching pixel format.
			if (image.isRawDataAvailable() && image.getUseRawData()) {
				RawDataSettings rawDataSettings = new RawDataSettings();
				switch (st.getColorType()) {
					case 0: rawDataSettings.setPixelDataFormat(PixelDataFormat.Grayscale); break;
					case 2: rawDataSettings.setPixelDataFormat(PixelDataFormat.getRgb24BppPng()); break;
					case 3: rawDataSettings.setPixelDataFormat(PixelDataFormat.getRgbIndexed8Bpp());
						rawDataSettings.setColorPalette(st.getPalette()); break;
					case 4: rawDataSettings.setPixelDataFormat(PixelDataFormat.getGrayscaleAlpha()); break;
					case 6: rawDataSettings.setPixelDataFormat(PixelDataFormat.getRgba32Bpp()); break;
					default: throw new ArgumentOutOfRangeException();
				}
				// Converter, dithering and fallback index are copied from the image's own raw-data
				// settings, so conversion to the target format uses them too.
				rawDataSettings.setCustomColorConverter(image.getRawDataSettings().getCustomColorConverter());
				rawDataSettings.setDitheringMethod(image.getRawDataSettings().getDitheringMethod());
				rawDataSettings.setFallbackIndex(image.getRawDataSettings().getFallbackIndex());
				// Bytes per row come from the overlap width. For example, 10 pixels at 24 bits per
				// pixel gives 10*24/8 = 30, and integer division drops any remainder.
				rawDataSettings.setLineSize(sourceRectangle.getWidth() * rawDataSettings.getPixelDataFormat().getBitsPerPixel() / 8);

				InterlacedRawDataLoader rawDataLoader = new InterlacedRawDataLoader(image, rawDataSettings, rectangle, loader, true);
				try {
					if (sourceRectangle.getWidth() > 0 && sourceRectangle.getHeight() > 0) {
						image.loadRawData(sourceRectangle, sourceRectangle, rawDataSettings, rawDataLoader);
					}
					// Runs whether or not data was loaded, so rows still held by the loader are
					// passed on before it is closed.
					rawDataLoader.flushRemainingRows();
				} finally {
					rawDataLoader.close();
				}

			} else if ((st.getBitDepth() & 0xFF) == 16) {
				Argb64AdapterBase adapter;
				switch (st.getColorType()) {
					case 2: adapter = new Argb64ToRgb24Loader(loader); break;
					case 6: adapter = new Argb64ToRgba32Loader(loader); break;
					default: throw new ArgumentOutOfRangeException();
				}

				InterlacedArgb64PixelLoader interlacedLoader = new InterlacedArgb64PixelLoader(image, rectangle.Clone(), adapter, image.getPalette(), true);
				try {
					if (sourceRectangle.getWidth() > 0 && sourceRectangle.getHeight() > 0) {
						// The replacing wrapper is used only when the image has a transparent
						// color and the preamble left the optimized flag set. The transparent
						// color is passed as both of its arguments.
						if (image.hasTransparentColor() && st.isOptimized()) {
							image.loadPartialArgb64Pixels(sourceRectangle.Clone(),
									new ReplacingArgb64Loader(image.getTransparentColor().toArgb(), image.getTransparentColor().toArgb(), interlacedLoader));
						} else {
							image.loadPartialArgb64Pixels(sourceRectangle.Clone(), interlacedLoader);
						}
					}
					// Flushes buffered rows into the shared loader before the interlaced loader is
					// disposed in the finally block.
					interlacedLoader.flush();
				} finally {
					interlacedLoader.dispose();
				}

			} else {
				Argb32AdapterBase adapter;
				// The 32-bit path covers every PNG color type the encoder handles. The palette
				// adapter takes the palette from the settings.
				switch (st.getColorType()) {
					case 0: adapter = new Argb32ToGrayLoader(loader); break;
					case 2: adapter = new Argb32ToRgb24Loader(loader); break;
					case 3: adapter = new Argb32ToPaletteLoader(loader, st.getPalette()); break;
					case 4: adapter = new Argb32ToGrayAlphaLoader(loader); break;
					case 6: adapter = new Argb32ToBytesLoader(loader); break;
					default: throw new ArgumentOutOfRangeException();
				}

				InterlacedArgb32PixelLoader interlacedLoader = new InterlacedArgb32PixelLoader(image, rectangle, adapter, image.getPalette(), true);
				try {
					if (sourceRectangle.getWidth() > 0 && sourceRectangle.getHeight() > 0) {
						// Same rule as the 64-bit path, applied to 32-bit ARGB pixels.
						if (image.hasTransparentColor() && st.isOptimized()) {
							image.a(sourceRectangle,
									new ReplacingArgb32Loader(image.getTransparentColor().toArgb(), image.getTransparentColor().toArgb(), interlacedLoader), true);
						} else {
							image.a(sourceRectangle, interlacedLoader, true);
						}
					}
					interlacedLoader.flush();
				} finally {
					interlacedLoader.close();
				}
			}
			// Called only after every row has been handed on, and before close releases the
			// loader.
			loader.finish();
		} finally {
			loader.close();
		}
	}
}
