/*
 * Turns stored bitmap data into either ARGB32 pixels or raw bytes in a requested pixel format, one
 * area at a time. Each public load method wraps a private frame writer around this loader and
 * passes it, with the area and load options, to RegionProcessor.processWithProgress, which calls
 * the writer's processArea. Both writers inherit readAreaBytes from BmpDataReader, which chooses
 * RLE8, RLE4, whole-block or plain row reading from the header. The ARGB path then decodes through
 * the subclass's decodeRows, and the raw path converts through a PixelRowConverter. setImage must
 * run before loading, because the image supplies the processing context and the color correction.
 */
package com.belvovio.editor.internal.imaging.internal.bitmap;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IIndexedColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.bmp.BmpImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.imaging.internal.pixels.RasterPainter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IFrameWriter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelConverterFactory;
import com.belvovio.editor.internal.c.a.i.internal.pixelloaders.Rgb16Loader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.dxt1.Dxt1Codec;
import com.belvovio.editor.internal.c.a.i.internal.streams2.OffsetStream;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.memory.TypeSizes;
import com.belvovio.editor.internal.imaging.internal.processing.PartialProcessorBase;
import com.belvovio.editor.internal.imaging.internal.colorcorrection.ColorCorrection;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.lang.ref.WeakReference;

/// <summary>
/// Base class that can load raw data and process it to the requested pixel format and colors.
/// </summary>
public abstract class BmpRasterLoader extends BitmapDecoder implements IRasterImageArgb32PixelLoader {
	
	/**
	 * May be null; createPixelConverter then passes no conversion context and zero flags.
	 */
	private final LoadOptions loadOptions;
	/// <summary>
	/// weak reference to the image
	/// </summary>
	private java.lang.ref.WeakReference<BmpImage> imageRef;

	public BmpImage getImage() {
		return imageRef.get();
	}

	public void setImage(BmpImage value) {
		imageRef = new java.lang.ref.WeakReference<BmpImage>(value);

	}

	protected BmpRasterLoader(BitmapFile file, StreamContainer streamContainer, IColorPalette palette,
			LoadOptions loadOptions) {
		super(file, streamContainer, palette);
		this.loadOptions = loadOptions;
	}

	/// <summary>
	/// Gets the data settings.
	/// </summary>
	/// <returns>The data settings.</returns>
	@Override
	public RawDataSettings getRawDataSettings() {
		// Describes the stored data as it is: the file's palette, its row stride, and a pixel
		// format chosen from the header's bit depth, which is masked to an unsigned 16-bit value.
		RawDataSettings rawSettings = new RawDataSettings();

		BitmapFile header = getHeader();
		rawSettings.setColorPalette(getPalette());
		rawSettings.setLineSize(header.getStride());

		int bitsPerPixel = header.getBitsPerPixel() & 0xFFFF;
		switch (bitsPerPixel) {
		case 1:
			rawSettings.setPixelDataFormat(PixelDataFormat.getRgbIndexed1Bpp());
			break;
		case 2:
			rawSettings.setPixelDataFormat(PixelDataFormat.getRgbIndexed2Bpp());
			break;
		case 4:
			rawSettings.setPixelDataFormat(PixelDataFormat.getRgbIndexed4Bpp());
			break;
		case 8:
			rawSettings.setPixelDataFormat(PixelDataFormat.getRgbIndexed8Bpp());
			break;
		case 16:
			// The 16-bit layout flag is read from this instance viewed as an Rgb16Loader, the
			// class the factory builds for that depth; isRgb565Layout chooses between 565 and 555.
			rawSettings.setPixelDataFormat(TypeHelper.cast(this, Rgb16Loader.class).isRgb565Layout() ? PixelDataFormat.getRgb16Bpp565()
					: PixelDataFormat.getRgb16Bpp555());
			break;
		case 24:
			rawSettings.setPixelDataFormat(PixelDataFormat.getRgb24Bpp());
			break;
		case 32:
			rawSettings.setPixelDataFormat(PixelDataFormat.getRgb32Bpp());
			break;
		default:
			throw new NotSupportedException(StringHelper.concat(new String[] { "The ", GroupCodes.toString(bitsPerPixel), " bits count is not supported." }));
		}

		return rawSettings;
	}

	/// <summary>
	/// Gets a value indicating whether raw data can be loaded.
	/// </summary>
	@Override
	public boolean isRawDataAvailable() {
		BitmapFile header = getHeader();
		return !header.isCompressed();
	}

	/// <summary>
	/// Loads the raw data from the image.
	/// </summary>
	/// <param name="area">Area for loading the raw data.</param>
	/// <param name="settings">The requested pixel settings.</param>
	/// <param name="progressDelegate">The progress delegate.</param>
	@Override
	public void loadRawData(Rectangle area, RawDataSettings settings, IPartialRawDataLoader progressDelegate) {
		// When the image has already been collected, nothing is loaded and progressDelegate is
		// never called.
		BmpImage img = imageRef.get();
		if (img != null) {
			// The image width lets RawDataLoader recognize full-width areas, whose row size then
			// comes from the settings.
			RawDataLoader rawDataFetcher = new RawDataLoader(this, settings, progressDelegate, img.getWidth());
			rawDataFetcher.setProcessingContext(img.getProcessingContext());
			RegionProcessor.processWithProgress(area, rawDataFetcher, loadOptions);
		}
	}

	/**
	 * Loads the bitmap into ARGB32 pixels.
	 * 
	 * @param area
	 *            Area for loading the ARGB32 pixels.
	 * @param progressDelegate
	 *            The progress delegate.
	 */
	@Override
	public void loadPartialArgb32Pixels(Rectangle area, IPartialArgb32PixelLoader progressDelegate) {
		Argb32PixelLoader argbPixelFetcher = new Argb32PixelLoader(this, progressDelegate);
		// Needs the image to still be reachable through the weak reference: its processing context
		// is read here, and its color correction is read later in processArea.
		BmpImage img = imageRef.get();

		argbPixelFetcher.setProcessingContext(img.getProcessingContext());
		RegionProcessor.processWithProgress(area, argbPixelFetcher, loadOptions);
	}

	// Decodes rows of bitmap data to ARGB32 pixels.
	public abstract void decodeRows(int[] dstBuffer, byte[] srcBuffer, Rectangle area, int lineSize);

	/**
	 * RawDataLoader calls this with each area's source bytes before they are converted.
	 */
	public void onRawDataRead(byte[] data) {
		// This method is void by default. Override this method to get data of
		// IPartialRawDataLoader
	}

	/**
	 * Defines and implements state to create an ARGB32 image.
	 */
	private static class Argb32PixelLoader extends BmpDataReader implements IFrameWriter {

		/**
		 * Receives each finished area of ARGB32 pixels together with its start and end corners.
		 */
		private final IPartialArgb32PixelLoader loader;

		public Argb32PixelLoader(BmpRasterLoader owner, IPartialArgb32PixelLoader loader) {
			super(owner);
			this.loader = loader;
		}

		@Override
		public final void processArea(Rectangle area) {
			// Areas above RasterPainter's pixel limit are refused with OutOfMemoryError before
			// anything is allocated; a limit of zero or less means there is no limit.
			int pixelCount = area.getWidth() * area.getHeight();
			int maxPixelCount = RasterPainter.getMaxPixelCount();
			if (maxPixelCount > 0 && pixelCount > maxPixelCount) {
				throw new OutOfMemoryError();
			}

			int[] pixels = new int[pixelCount];
			byte[] buffer = readAreaBytes(area);
			// Divides the total bytes by the rows to get bytes per source row: for example, 120
			// bytes read for a 4-row area gives 30, which decodeRows uses as the line size.
			int bufferRowCount = buffer.length / area.getHeight();
			decodeToPixels(pixels, buffer, area, bufferRowCount);

			applyPostProcessArgb(pixels, area);
			loader.process(area, pixels, area.getLocation(), new Point(area.getRight(), area.getBottom()));
		}

		@Override
		public long getAreaByteCount(Rectangle area) {
			// Sums the ARGB output, one int per pixel, and the source bytes for the area's byte
			// span over all of its rows.
			long totalByteSize = TypeSizes.byteCount(int.class, area.getWidth() * area.getHeight());
			Bounds byteBounds = owner.getRegionSpan(area);
			return totalByteSize + TypeSizes.byteCount(byte.class, byteBounds.width * area.getHeight());
		}

		@Override
		public long getRowByteCount(Rectangle area) {
			long rowByteSize = TypeSizes.byteCount(int.class, area.getWidth());
			Bounds byteBounds = owner.getRegionSpan(area);
			return rowByteSize + TypeSizes.byteCount(byte.class, byteBounds.width);
		}

		@Override
		public long getMinimalByteCount() {
			// The smallest unit is one output int plus one source byte.
			long indexedPixRowSize = TypeSizes.byteCount(int.class, 1);
			long pixRowSize = TypeSizes.byteCount(byte.class, 1);

			return indexedPixRowSize + pixRowSize;
		}

		/// <summary>
		/// Decode rows of bitmap file image to ARGB32 pixels.
		/// </summary>
		/// <param name="dstBuffer">Buffer containing ARGB32 pixels to return.</param>
		/// <param name="srcBuffer">Buffer containing data to be decoded.</param>
		/// <param name="area">The area to process.</param>
		/// <param name="lineSize">Size of a line in buffer to be decoded.</param>
		private void decodeToPixels(int[] dstBuffer, byte[] srcBuffer, Rectangle area, int lineSize) {
			// Data that the header flags as compressed is handed whole to Dxt1Codec with the
			// compression value and the area; all other data is decoded row by row by the
			// subclass.
			BitmapFile header = owner.getHeader();

			if (header.isCompressed()) {
				Dxt1Codec.encode(header.getCompression(), dstBuffer, srcBuffer, area.Clone());
			} else {
				owner.decodeRows(dstBuffer, srcBuffer, area, lineSize);
			}
		}

		private void applyPostProcessArgb(int[] pixels, Rectangle area) {
			BmpImage image = owner.getImage();
			ColorCorrection correction = image.getColorCorrection();
			// Skipped when the image has no correction or when the correction reports that it
			// doesn't apply to this image.
			if (correction != null && correction.isApplicable(image)) {
				correction.applyToPixels(pixels, area);
			}
		}
	}

	/// <summary>
	/// Defines and implements state to create a target bitmap.
	/// </summary>
	private static class RawDataLoader extends BmpDataReader implements IFrameWriter {
		/**
		 * Receives each converted area as bytes in the target format.
		 */
		private final IPartialRawDataLoader loader;
		/**
		 * Full image width, compared with an area's right edge in getRowBytes.
		 */
		private final int width;
		private final PixelDataFormat pixelFormat;
		private final IColorPalette palette;
		private final int ditheringMethod;
		private final IIndexedColorConverter indexedColorConverter;
		private final IColorConverter colorConverter;
		private final int fallbackIndex;
		/**
		 * Row size requested in the settings, used only for areas that cover the full image width.
		 */
		private final int lineSize;

		public RawDataLoader(BmpRasterLoader owner, RawDataSettings targetPixelSettings, IPartialRawDataLoader loader,
				int width) {
			super(owner);
			this.loader = loader;
			this.width = width;
			this.pixelFormat = targetPixelSettings.getPixelDataFormat();
			this.palette = targetPixelSettings.getColorPalette();
			this.ditheringMethod = targetPixelSettings.getDitheringMethod();
			this.indexedColorConverter = targetPixelSettings.getIndexedColorConverter();
			this.colorConverter = targetPixelSettings.getCustomColorConverter();
			this.fallbackIndex = targetPixelSettings.getFallbackIndex();
			this.lineSize = targetPixelSettings.getLineSize();
		}

		@Override
		public final void processArea(Rectangle area) {
			// The steps run in a fixed order: read the source bytes, expose them to onRawDataRead,
			// convert them into a buffer sized for the target format, correct colors, then
			// deliver.
			byte[] sourceBytes = readAreaBytes(area);
			owner.onRawDataRead(sourceBytes);
			BitmapFile header = owner.getHeader();
			BitmapFile converterHeader = new BitmapFile();
			converterHeader.resetToDefaults();
			converterHeader.setWidth(header.getWidth());
			converterHeader.setBitsPerPixel(pixelFormat.getBitsPerPixel() & 0xFFFF);
			// The buffer holds getRowBytes(area) bytes for each area row, so a partial-width area
			// gets only the bytes its pixels span.
			byte[] buffer = new byte[getRowBytes(area) * area.getHeight()];
			PixelRowConverter rowConverter = createPixelConverter(header, area);
			rowConverter.convert(area, sourceBytes, 0, buffer, 0);
			applyColorCorrection(buffer, area);
			loader.process(area, buffer, area.getLocation(), new Point(area.getRight(), area.getBottom()));
		}

		@Override
		public long getAreaByteCount(Rectangle area) {
			// Adds the area's source bytes to one target row stride per area row. The stride comes
			// from a temporary header with the full image width and the target bit depth, so it
			// covers whole rows even for narrow areas.
			Bounds byteBounds = owner.getRegionSpan(area);
			long readerByteCount = TypeSizes.byteCount(byte.class, byteBounds.width * area.getHeight());
			BitmapFile converterHeader = new BitmapFile();
			converterHeader.resetToDefaults();
			converterHeader.setWidth(owner.getHeader().getWidth());
			converterHeader.setBitsPerPixel(pixelFormat.getBitsPerPixel() & 0xFFFF);
			return readerByteCount
					+ TypeSizes.byteCount(byte.class, converterHeader.getStride() * area.getHeight());
		}

		@Override
		public long getRowByteCount(Rectangle area) {
			Bounds byteBounds = owner.getRegionSpan(area);
			long readerRowByteCount = TypeSizes.byteCount(byte.class, byteBounds.width);
			BitmapFile converterHeader = new BitmapFile();
			converterHeader.resetToDefaults();
			converterHeader.setWidth(owner.getHeader().getWidth());
			converterHeader.setBitsPerPixel(pixelFormat.getBitsPerPixel() & 0xFFFF);
			return readerRowByteCount + TypeSizes.byteCount(byte.class, converterHeader.getStride());
		}

		@Override
		public long getMinimalByteCount() {
			// A fixed estimate that depends on neither the area nor the format.
			long readerRowByteCount = 32;
			long writerRowByteCount = 24;
			long converterRowByteCount = 2;
			return readerRowByteCount + writerRowByteCount + converterRowByteCount;
		}

		private PixelRowConverter createPixelConverter(BitmapFile header, Rectangle area) {
			// Without load options, no conversion context is passed and the flags stay 0.
			Object context = null;
			int conversionFlags = 0;

			if (owner.loadOptions != null) {
				context = owner.loadOptions.getConversionContext();
				conversionFlags = owner.loadOptions.getConversionFlags();
			}

			Bounds pixBounds = owner.getRegionSpan(area);
			// The source side is the area size, the source byte span width, and the file's palette
			// and pixel format. The target side is the requested palette, format and row size,
			// plus the dithering, converters and fallback index from the settings.
			return PixelConverterFactory.convert(area.getWidth(), area.getHeight(), pixBounds.width,
					owner.getPalette(), header.getPixelFormat(), area, palette, pixelFormat, getRowBytes(area),
					ditheringMethod, indexedColorConverter, colorConverter, fallbackIndex, context, conversionFlags);
		}

		private int getRowBytes(Rectangle area) {
			int left = area.getLeft();
			int right = area.getRight();

			// A full-width area uses the line size from the settings unchanged.
			if (left == 0 && right == width) {
				return lineSize;
			}

			int bitsPerPixel = pixelFormat.getBitsPerPixel();
			// Otherwise the span is measured in target bits, with the left edge rounded down and
			// the right edge rounded up to whole bytes: at 4 bits with left 3 and right 10,
			// leftSide is 12 / 8 = 1 and rightSide is 47 / 8 = 5, so each row takes 4 bytes.
			int leftSide = bitsPerPixel * left / 8;
			int rightSide = (bitsPerPixel * right + 7) / 8;

			return rightSide - leftSide;
		}

		private void applyColorCorrection(byte[] pixels, Rectangle area) {
			BmpImage image = owner.getImage();
			ColorCorrection correction = image.getColorCorrection();
			PixelDataFormat targetPixFormat = pixelFormat;
			int bits = targetPixFormat.getBitsPerPixel();
			int fmt = targetPixFormat.getPixelFormat();
			// Bytes are corrected only for 32-bit targets with pixel format code 1 or 2; all other
			// targets are delivered without correction.
			boolean needCorrect = correction != null && correction.isApplicable(image) && bits == 32
					&& (fmt == 2 || fmt == 1);
			if (needCorrect) {
				correction.applyToBytes(pixels, area);
			}
		}
	}

	private static class BmpDataReader extends PartialProcessorBase {
		/**
		 * Loader whose header, stream and palette are read; both frame writers share it.
		 */
		protected final BmpRasterLoader owner;

		protected BmpDataReader(BmpRasterLoader owner) {
			this.owner = owner;
		}

		/**
		 * Get bytes from a bitmap for the specified area.
		 * 
		 * @param area
		 *            The area for loading the bytes.
		 * 
		 * @return Bytes of loaded values.
		 */
		protected byte[] readAreaBytes(Rectangle area) {
			BitmapFile header = owner.getHeader();
			// Compression 1 is decoded as RLE8 and 2 as RLE4. These checks come first, so only
			// other data flagged as compressed reaches readRawBytes.
			if (header.getCompression() == 1L) {
				return loadRleEncoded8(area, header);
			}
			if (header.getCompression() == 2L) {
				return loadRleEncoded4(area, header);
			}
			if (header.isCompressed()) {
				return readRawBytes(area);
			}
			// Plain data is read row by row, and readRows uses the span this way: its width is the
			// bytes read per row, its left value is the stream position of the first row, and its
			// top value is added to the position for each next row.
			Bounds byteBounds = owner.getRegionSpan(area);
			byte[] pixelRow = new byte[byteBounds.width * area.getHeight()];
			readRows(pixelRow, byteBounds.width, byteBounds.left, byteBounds.top, area.getHeight());
			return pixelRow;
		}

		private byte[] loadRleEncoded4(Rectangle area, BitmapFile header) {
			final int stepUp = -1;
			final int stepDown = 1;
			// RLE4 requires a 4-bit header; any other depth raises NotSupportedException before
			// anything is read.
			if ((header.getBitsPerPixel() & 0xFFFF) != 4) {
				throw new NotSupportedException(
						StringHelper.format("BMP RLE 4-bit compression implies 4 bits per pixel. The actual number of bits {0} is not valid. Perhaps the file header is broken.", new Object[] { header.getBitsPerPixel() }));
			}

			// Two pixels share each byte. The array starts zeroed, and the nibble writes depend on
			// that because they OR into it.
			byte[] pixels = new byte[area.getWidth() * area.getHeight() / 2];

			OffsetStream offsetStream = new OffsetStream(owner.getStream().getUnderlyingStream());
			try {
				// Decoding starts at the underlying stream's current position, and the offset
				// stream is disposed in finally even when decoding throws.
				offsetStream.setPosition(offsetStream.getBaseStream().getPosition());

				int coordinateY;
				int updateCoordinateY;

				// A non-negative height means rows are stored bottom-up, so decoding starts at the
				// last row and moves up; a negative height starts at row 0 and moves down.
				if (header.getHeight() >= 0) {
					coordinateY = header.getHeight() - 1;
					updateCoordinateY = stepUp;
				} else {
					coordinateY = 0;
					updateCoordinateY = stepDown;
				}

				decodeRle4(offsetStream, pixels, area.Clone(), header.getWidth(), coordinateY, updateCoordinateY);
				return pixels;
			} finally {
				offsetStream.dispose();
			}
		}

		private byte[] loadRleEncoded8(Rectangle area, BitmapFile header) {
			final int stepUp = -1;
			final int stepDown = 1;
			if ((header.getBitsPerPixel() & 0xFFFF) != 8) {
				throw new NotSupportedException(StringHelper.format("BMP RLE 8-bit compression implies 8 bits per pixel. The actual number of bits {0} is not valid. Perhaps the file header is broken.", new Object[] { header.getBitsPerPixel() }));
			}

			// One byte per pixel, indexed row by row within the area; any pixel the stream never
			// sets stays 0.
			byte[] pixels = new byte[area.getWidth() * area.getHeight()];

			OffsetStream offsetStream = new OffsetStream(owner.getStream().getUnderlyingStream());
			try {
				offsetStream.setPosition(offsetStream.getBaseStream().getPosition());
				int coordinateY;
				int updateCoordinateY;

				if (header.getHeight() >= 0) {
					coordinateY = header.getHeight() - 1;
					updateCoordinateY = stepUp;
				} else {
					coordinateY = 0;
					updateCoordinateY = stepDown;
				}

				decodeRle8(offsetStream, pixels, area, header.getWidth(), coordinateY, updateCoordinateY);
				return pixels;
			} finally {
				offsetStream.dispose();
			}
		}

		private static void decodeRle4(Stream stream, byte[] data, Rectangle area, int totalWidth, int coordinateY, int updateCoordinateY) {
			int coordinateX = 0;
			final int fourBitWidth = 4;
			int bitsRowCount = 0;

			// The loop runs until the row passes the far edge of the area: moving up, it stops
			// once the row is above area.getTop(), and moving down, once it is below
			// area.getBottom(). coordinateY takes nextCoordinateY only at the end of each pass, so
			// the current command still uses the old row.
			for (int nextCoordinateY = coordinateY; ((updateCoordinateY >= 0) || (nextCoordinateY >= area.getTop())) && ((updateCoordinateY <= 0) || (nextCoordinateY <= area.getBottom())); coordinateY = nextCoordinateY) {
				int numAdditionalPixels;
				int additionalPals;
				// Each command is a pair of bytes; a negative value from readByte, as at end of
				// stream, ends decoding.
				additionalPals = stream.readByte();
				numAdditionalPixels = stream.readByte();
				if (additionalPals < 0 || numAdditionalPixels < 0) {
					break;
				}

				// ValueEncodedMode
				if (additionalPals != 0) {
					int row, column;
					int i;
					// A run: the first byte is the pixel count, and the second holds two colors,
					// high nibble then low, used alternately. A run of 3 with 0xAB gives A, B, A.
					int pixNum = (additionalPals & 0xFF);
					int pal1 = (numAdditionalPixels >> 4);
					int pal2 = (numAdditionalPixels & 15);

					// Operate on remaining pixels
					for (i = 0; i < pixNum; i++) {
						byte replaceColor = (i % 2 == 0) ? (byte) pal1 : (byte) pal2;
						// Pixels past the image width are dropped.
						if (coordinateX == totalWidth) {
							break;
						}

						if (area.contains(coordinateX, coordinateY)) {
							row = coordinateY - area.getTop();
							column = coordinateX - area.getLeft();
							// Two pixels share a byte, so each row of the area takes half the area
							// width in bytes.
							int index = row * (area.getWidth() / 2) + column / 2;

							if (index < data.length) {
								// bitsRowCount counts 4 bits per pixel since the row start, so a
								// multiple of 8 marks an even pixel, which goes to the high
								// nibble; odd pixels fill the low nibble.
								if ((bitsRowCount % 8) == 0) {
									data[index] = (byte) (((replaceColor & 0xFFFF) << 4) | (data[index] & 0xFF));
								} else {
									data[index] = (byte) ((data[index] & 0xFF) | (replaceColor & 0xFFFF));
								}
							}
						}

						coordinateX++;
						bitsRowCount += 4;
					}
				}
				// DeltaMode
				else if (numAdditionalPixels == 2) {
					// Delta: the next two bytes move right by the first value and by the second
					// value in rows along the decoding direction. bitsRowCount follows the
					// horizontal move so the nibble parity stays right.
					additionalPals = stream.readByte();
					numAdditionalPixels = stream.readByte();
					coordinateX += (additionalPals & 0xFF);
					nextCoordinateY += (numAdditionalPixels & 0xFF) * updateCoordinateY;
					bitsRowCount += fourBitWidth * (additionalPals & 0xFF);

					// A move that reaches the image width raises IndexOutOfRangeException.
					if (coordinateX >= totalWidth) {
						throw new IndexOutOfRangeException("X coordinate is out of bounds");
					}
				}
				// AbsoluteMode
				else if (numAdditionalPixels != 0 && numAdditionalPixels != 1) {
					// A second byte of 3 or more means that many literal pixels follow. The
					// position and bit count go through one-element arrays so the reader can
					// update them for this loop.
					int[] offsetX = { coordinateX }, offsetBitsRow = { bitsRowCount };
					readRle4Absolute(stream, data, area, totalWidth, numAdditionalPixels, offsetX, nextCoordinateY, offsetBitsRow);
					coordinateX = offsetX[0];
					bitsRowCount = offsetBitsRow[0];
				}
				// EndOfLine
				else if (numAdditionalPixels == 0) {
					// Reset X pointer and go to next raster line
					coordinateX = 0;
					nextCoordinateY += updateCoordinateY;
					bitsRowCount = 0;
				}
				// EndOfBmp
				else if (numAdditionalPixels == 1) {
					// End of bitmap stops decoding even if rows inside the area remain, and those
					// rows stay 0.
					break;
				}
			}
		}

		private static void readRle4Absolute(Stream stream, byte[] data, Rectangle area, int totalWidth, int numAdditionalPixels,
				int[] offsetX, int coordinateY, int[] bitsRowCount) {

			int pixNum = (numAdditionalPixels & 0xFF);
			final int fourBitWidth = 4;
			// Literal data is padded to an even byte count: 5 pixels need 20 bits, and (20 + 15) /
			// 16 gives 2 words, so 4 bytes are read and the padding is consumed with them.
			int len = (pixNum * fourBitWidth + 15) / 16 * 2;
			// ByteAlign
			byte[] pals;
			pals = new byte[len];
			stream.read(pals, 0, pals.length);

			int row, column;
			int index = 0;
			int pixelCount = 0;
			byte pal1 = 0, pal2 = 0;

			// Each byte yields a high-nibble pixel and then a low-nibble pixel. The loop ends
			// after pixNum pixels, at the image width, or when the bytes run out.
			while (index < len && offsetX[0] != totalWidth) {
				int value = pals[index] & 0xFF;
				pal1 = (byte) (value >> 4);

				if (area.contains(offsetX[0], coordinateY)) {
					row = coordinateY - area.getTop();
					column = offsetX[0] - area.getLeft();

					int j = row * (area.getWidth() / 2) + column / 2;
					if (j < data.length) {
						if ((bitsRowCount[0] % 8) == 0) {
							data[j] = (byte) (((pal1 & 0xFFFF) << 4) | (data[j] & 0xFF));
						} else {
							data[j] = (byte) ((data[j] & 0xFF) | (pal1 & 0xFFFF));
						}
					}
				}
				bitsRowCount[0] += fourBitWidth;
				offsetX[0]++;
				if (++pixelCount >= pixNum) {
					break;
				}

				// The same byte supplies the second pixel from its low nibble before index moves
				// on.
				byte pal1right = (byte) (pals[index] & 0xFF);
				pal2 = (byte) (pal1right & 0xFFFF & 15);
				if (area.contains(offsetX[0], coordinateY)) {
					row = coordinateY - area.getTop();
					column = offsetX[0] - area.getLeft();
					int j = row * (area.getWidth() / 2) + column / 2;

					if (j < data.length) {
						if ((bitsRowCount[0] % 8) == 0) {
							data[j] = (byte) (((pal2 & 0xFFFF) << 4) | (data[j] & 0xFF));
						} else {
							data[j] = (byte) ((data[j] & 0xFF) | (pal2 & 0xFFFF));
						}
					}
				}

				bitsRowCount[0] += fourBitWidth;
				offsetX[0]++;
				if (++pixelCount >= pixNum) {
					break;
				}
				index++;
			}
		}

		private static void decodeRle8(Stream stream, byte[] data, Rectangle area, int totalWidth, int coordinateY,
				int updateCoordinateY) {
			// Initialize a loop
			int coordinateX = 0;
			// Uses the same row walk and command pairs as decodeRle4, but with one byte per pixel
			// and no nibble parity to track.
			for (int nextCoordinateY = coordinateY; ((updateCoordinateY >= 0) || (nextCoordinateY >= area.getTop()))
					&& ((updateCoordinateY <= 0) || (nextCoordinateY <= area.getBottom())); coordinateY = nextCoordinateY) {
				int numAdditionalPixels;
				int additionalPals;
				additionalPals = stream.readByte();
				numAdditionalPixels = stream.readByte();
				if (additionalPals < 0 || numAdditionalPixels < 0) {
					break;
				}
				// ValueEncodedMode
				if (additionalPals != 0) {
					int i;
					// Operate on remaining pixels
					for (i = 0; i < (additionalPals & 0xFF); i++) {
						if (coordinateX == totalWidth) {
							break;
						}

						if (area.contains(coordinateX, coordinateY)) {
							// In a run, every pixel takes the second byte as its palette index.
							data[(coordinateY - area.getTop()) * area.getWidth()
									+ (coordinateX - area.getLeft())] = (byte) (numAdditionalPixels);
						}

						coordinateX++;
					}
				}

				// DeltaMode
				else if (numAdditionalPixels == 2) {
					additionalPals = stream.readByte();
					numAdditionalPixels = stream.readByte();
					coordinateX += (additionalPals & 0xFF);
					nextCoordinateY += (numAdditionalPixels & 0xFF) * updateCoordinateY;

					if (coordinateX >= totalWidth) {
						throw new IndexOutOfRangeException("X coordinate is out of bounds");
					}
				}
				// AbsoluteMode
				else if (numAdditionalPixels != 0 && numAdditionalPixels != 1) {
					int pixNum;
					pixNum = (numAdditionalPixels & 0xFF);
					// Literal bytes are padded to an even count: 3 pixels read (24 + 15) / 16 * 2
					// = 4 bytes, and only the first 3 are used.
					int len = (pixNum * 8 + 15) / 16 * 2;
					// ByteAlign
					byte[] pals;
					pals = new byte[len];
					stream.read(pals, 0, pals.length);

					for (int i = 0; i < pixNum; i++) {
						// Stops at the image width; the remaining literal bytes were already read,
						// so they are skipped.
						if (coordinateX == totalWidth) {
							break;
						}

						if (area.contains(coordinateX, coordinateY)) {
							data[(coordinateY - area.getTop()) * area.getWidth()
									+ (coordinateX - area.getLeft())] = pals[i];
						}

						coordinateX++;
					}
				}
				// EndOfLine
				else if (numAdditionalPixels == 0) {
					// Reset X pointer and go to next raster line
					coordinateX = 0;
					nextCoordinateY += updateCoordinateY;
				}
				// EndOfBmp
				else if (numAdditionalPixels == 1) {
					break;
				}
			}
		}

		private byte[] readRawBytes(Rectangle area) {
			// Whole-block data: reads as many bytes as Dxt1Codec reports for the area size,
			// starting at the underlying stream's current position.
			byte[] pixelRow = new byte[Dxt1Codec.getDataSize(area.getWidth(), area.getHeight())];
			OffsetStream offsetStream = new OffsetStream(owner.getStream().getUnderlyingStream());
			try {
				offsetStream.setPosition(offsetStream.getBaseStream().getPosition());
				offsetStream.read(pixelRow, 0, pixelRow.length);
			} finally {
				offsetStream.close();
			}
			return pixelRow;
		}

		/**
		 * Seeks before each row, so rows need not be next to each other in the stream;
		 * rowAreaStride is the distance between the starts of rows.
		 */
		private void readRows(byte[] pixelRow, int rowLineSize, long startRowOffset, long rowAreaStride, int areaHeight) {
			int rowIndex = 0;

			OffsetStream offsetStream = new OffsetStream(owner.getStream().getUnderlyingStream());
			try {
				while (rowIndex < areaHeight) {
					offsetStream.setPosition(startRowOffset);
					offsetStream.read(pixelRow, rowLineSize * rowIndex, rowLineSize);
					rowIndex++;
					startRowOffset += rowAreaStride;
				}
			} finally {
				offsetStream.close();
			}
		}
	}
}
