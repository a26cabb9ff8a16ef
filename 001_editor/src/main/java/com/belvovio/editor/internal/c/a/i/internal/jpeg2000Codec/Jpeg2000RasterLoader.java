/*
 * Decodes a rectangle of a JPEG 2000 image into packed ARGB32 pixels and hands them, segment by
 * segment, to an IPartialArgb32PixelLoader. loadPartialArgb32Pixels wraps the requested bounds in
 * a RegionDecoder and lets RegionProcessor.processWithProgress drive it. On each processRegion
 * call the header is re-read from the start of the image's data stream, the decode area is
 * narrowed when needed, and the codestream is decoded. Components are then turned into pixels by
 * one of three paths: grey, RGB or CMYK, with an embedded ICC profile optionally converting
 * colours in place. Elapsed time since each call's start is checked between stages against the
 * load options' maximum decoding time.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg2000Codec;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.Jpeg2000Exception;
import com.belvovio.editor.internal.c.a.i.fileformats.jpeg2000.Jpeg2000CustomException;
import com.belvovio.editor.internal.c.a.i.fileformats.jpeg2000.Jpeg2000Image;
import com.belvovio.editor.internal.core.api.imaging.imageloadoptions.Jpeg2000LoadOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2000Decoder.DecodingBuffer;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2000Decoder.DecodeAreaHelper;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2000Decoder.ImageComponent;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2000.ColorTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2000Decoder.StreamBuffer;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IntMemoryBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.imageloader.ColorTransform;
import com.belvovio.editor.internal.c.a.i.internal.imageloader.CmykImageLoader;
import com.belvovio.editor.internal.c.a.i.internal.imageloader.RgbImageLoader;
import com.belvovio.editor.internal.c.a.i.internal.icc.IccProfile;
import com.belvovio.editor.internal.c.a.i.internal.streams2.OffsetStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public class Jpeg2000RasterLoader extends DisposableObject implements IRasterImageArgb32PixelLoader
{
	/**
	 * Supplies the shared DecodingBuffer, whose coordinates each processRegion call overwrites
	 * with its own region.
	 */
	private final Jpeg2000Loader decodingContext;
	/**
	 * Passed to each RegionDecoder, which swaps in a fresh buffer per region before decoding.
	 */
	private final StreamBuffer streamBuffer;
	/**
	 * The loader does not keep the image alive; setImage must run first, and readers get null once
	 * the image has been collected.
	 */
	private WeakReference<Jpeg2000Image> imageRef;
	
	public final Jpeg2000Image getImage()
	{		
		return imageRef.get();
	}
	
	public final void setImage(Jpeg2000Image value)
	{		
		imageRef = new WeakReference<Jpeg2000Image>(value);
	}
	
	/**
	 * May be null; the timeout check then falls back to
	 * Jpeg2000LoadOptions.getDefaultMaximumDecodingTime.
	 */
	private Jpeg2000LoadOptions loadOptions;

	public Jpeg2000RasterLoader(StreamBuffer streamBuffer, Jpeg2000Loader decodingContext)
	{
		this.streamBuffer = streamBuffer;
		this.decodingContext = decodingContext;
	}

	/**
	 * Raw data is never offered here, and getRawDataSettings and loadRawData both throw, so
	 * callers must use the ARGB32 path.
	 */
	@Override
	public final boolean isRawDataAvailable()
	{
		return false;
	}

	@Override
	public final RawDataSettings getRawDataSettings()
	{
		throw new NotImplementedException();
	}

	public final Jpeg2000LoadOptions getLoadOptions()
	{
		return loadOptions;
	}

	public final void setLoadOptions(Jpeg2000LoadOptions value)
	{
		loadOptions = value;
	}

	@Override
	public final void loadPartialArgb32Pixels(Rectangle bounds, IPartialArgb32PixelLoader pixelLoader)
	{
		// The image is read from the weak reference at this moment and fixed for the decoder's
		// lifetime.
		RegionDecoder decoder = new RegionDecoder(imageRef.get(), streamBuffer, decodingContext, loadOptions, bounds, pixelLoader);
		try
		{
			RegionProcessor.processWithProgress(bounds, decoder, loadOptions);
		}
		finally
		{
			// Runs even when decoding throws; RegionDecoder.dispose itself does no work, because
			// processRegion frees its per-call resources.
			decoder.dispose();
		}
	}

	@Override
	public final void loadRawData(Rectangle bounds, RawDataSettings rawDataSettings, IPartialRawDataLoader rawDataLoader)
	{
		throw new NotImplementedException();
	}
	
	/**
	 * Decodes one requested rectangle; processRegion may run for several sub-bounds, and each run
	 * re-decodes from the stream independently.
	 */
	private static class RegionDecoder implements IPaintable, IDisposable
	{
		private final Jpeg2000Image image;
		private final Jpeg2000LoadOptions options;
		private final Jpeg2000Loader decodingContext;
		private final IPartialArgb32PixelLoader pixelLoader;
		/**
		 * Filled from the caller's rectangle through CloneTo, and later compared with each
		 * sub-bounds to decide whether to restrict the decode area.
		 */
		private final Rectangle region = new Rectangle();
		/**
		 * Not final because processRegion replaces it with a new 1 MiB buffer over the reopened
		 * stream.
		 */
		private StreamBuffer dataBuffer;

		RegionDecoder(Jpeg2000Image image, StreamBuffer dataBuffer, Jpeg2000Loader decodingContext, Jpeg2000LoadOptions options, Rectangle region, IPartialArgb32PixelLoader pixelLoader)
		{
			this.image = image;
			this.dataBuffer = dataBuffer;
			this.decodingContext = decodingContext;
			region.CloneTo(this.region);
			this.pixelLoader = pixelLoader;
			this.options = options;
		}

		@Override
		public final void processRegion(Rectangle bounds)
		{
			ColorTable colorTable = null;
			try
			{
				// The clock restarts for every region, so the maximum decoding time limits each
				// call rather than the whole load.
				image.setDecodingStartTime(DateTimeValue.getNow());
				Rectangle actualRegion = Rectangle.intersect(region, bounds);
				// Bounds outside the requested region produce no work; the finally block still
				// runs with a null colour table.
				if (actualRegion.isEmpty())
				{
					return;
				}

				colorTable = new ColorTable();
				// Rewinding first makes every call read the header from byte 0, whatever an
				// earlier call left the position at.
				image.getDataStreamContainer().getStream().seek(0L, 0);
				Stream stream = new OffsetStream(image.getDataStreamContainer().getStream());
				try
				{
					// 1024 * 1024 gives a 1,048,576-byte read buffer.
					dataBuffer = new StreamBuffer(stream, 1024 * 1024);
					Jpeg2000Loader fileDecoder = new Jpeg2000Loader(stream, image.getMemoryContext(), options);
					// One-element array used as an out parameter, since readHeader and decode may
					// replace the colour table.
					ColorTable[] imageHolder = {colorTable};
					boolean failed = !fileDecoder.getCodec().readHeader(dataBuffer, fileDecoder.getCodec().getCodecInfo(), imageHolder);
					colorTable = imageHolder[0];
					if (failed)
					{
						throw new Jpeg2000CustomException("ERROR : failed to read the header");
					}

					DecodingBuffer decodingRegion = decodingContext.getDecodingBuffer();

					int x0 = actualRegion.getLeft();
					int y0 = actualRegion.getTop();
					// Right and bottom are exclusive: left 10 and width 5 give x1 = 15.
					int x1 = actualRegion.getLeft() + actualRegion.getWidth();
					int y1 = actualRegion.getTop() + actualRegion.getHeight();

					decodingRegion.setX0(x0);
					decodingRegion.setY0(y0);
					decodingRegion.setX1(x1);
					decodingRegion.setY1(y1);

					// When the sub-bounds equal the whole requested region no decode area is set,
					// so the codec decodes without this restriction.
					if (!region.equals(bounds))
					{
						DecodeAreaHelper.setDecodeArea(fileDecoder.getCodec().getCodecInfo(), colorTable, decodingRegion.getX0(), decodingRegion.getY0(), decodingRegion.getX1(), decodingRegion.getY1());
					}

					checkDecodingTimeout(image);

					imageHolder[0] = colorTable;
					failed = !fileDecoder.getCodec().decode(fileDecoder.getCodec().getCodecInfo(), dataBuffer, imageHolder, image.getMemoryContext());
					colorTable = imageHolder[0];
					if (failed)
					{
						throw new Jpeg2000CustomException("ERROR : failed to decode image");
					}

					// Order matters: decode, finishDecoding, timeout check, then endDecompress
					// before the components are read.
					fileDecoder.getCodec().finishDecoding();
					checkDecodingTimeout(image);

					fileDecoder.getCodec().endDecompress(fileDecoder.getCodec().getCodecInfo(), dataBuffer);
					ImageComponent[] imageComponents = colorTable.getComponents();
					// Colour space code 3 is converted here, before the inference below, so a code
					// assigned later is not converted.
					if (colorTable.getColorSpace() == 3)
					{
						colorTable.convertColorSpace(image.getMemoryContext());
					}
					if (colorTable.getColorSpace() != 3 && (colorTable.getComponentCount() & 0xFFFFFFFFL) == 3)
					{
						// With three components, equal subsampling in component 0 and a component
						// 1 horizontal step other than 1, the image is marked with code 3.
						if (imageComponents[0].getDx() == imageComponents[0].getDy() && (imageComponents[1].getDx() & 0xFFFFFFFFL) != 1)
						{
							colorTable.setColorSpace(3);
						}
						else if ((colorTable.getComponentCount() & 0xFFFFFFFFL) <= 2)
						{
							colorTable.setColorSpace(2);
						}
					}
					else if ((colorTable.getComponentCount() & 0xFFFFFFFFL) <= 2)
					{
						colorTable.setColorSpace(2);
					}
					else if ((colorTable.getComponentCount() & 0xFFFFFFFFL) >= 4 && colorTable.getColorSpace() == -1)
					{
						colorTable.setColorSpace(5);
					}

					MemoryStream colorProfileStream = null;
					boolean[] isCmykProfile = {false};
					boolean[] isRgbProfile = {false};
					ColorTransform colorTransform = null;
					if (colorTable.getIccProfile() != null)
					{
						colorProfileStream = new MemoryStream(colorTable.getIccProfile());
						// Returns null when the profile is neither CMYK nor RGB or fails to load,
						// and pixels are then built without it.
						colorTransform = createColorTransform(colorProfileStream, bounds, options, isCmykProfile, isRgbProfile);
					}

					// Holds exactly the clipped region; disposed in the finally below even if
					// conversion or delivery throws.
					IntMemoryBuffer destinationBuffer = image.getMemoryContext().createBuffer(actualRegion);
					try
					{
						// Component 0 width is the row stride for every band index, so bands are
						// indexed over the full image, not the region.
						int imageWidth = (int) (imageComponents[0].getWidth());
						int imageHeight = (int) (imageComponents[0].getHeight());

						// The colour paths need at least three components with identical
						// subsampling and precision; anything else with components falls to the
						// grey path.
						if ((colorTable.getComponentCount() & 0xFFFFFFFFL) >= 3 &&
								(imageComponents[0].getDx() == imageComponents[1].getDx()) &&
								(imageComponents[1].getDx() == imageComponents[2].getDx()) &&
								(imageComponents[0].getDy() == imageComponents[1].getDy()) &&
								(imageComponents[1].getDy() == imageComponents[2].getDy()) &&
								(imageComponents[0].getPrecision() == imageComponents[1].getPrecision()) &&
								(imageComponents[1].getPrecision() == imageComponents[2].getPrecision()))
						{
							// With a working transform the profile decides the path; without one,
							// code 5 means CMYK and any other code RGB, so code 2 with no profile
							// takes fillPixels.
							boolean isConvertedCmyk = (colorTransform != null && colorTransform.isValid()) ? isCmykProfile[0] : colorTable.getColorSpace() == 5;
							boolean isConvertedRgb = (colorTransform != null && colorTransform.isValid()) ? isRgbProfile[0] : colorTable.getColorSpace() != 5;

							if (isConvertedRgb)
							{
								fillPixels(actualRegion, imageWidth, destinationBuffer, colorTable);
							}
							else if (isConvertedCmyk)
							{
								fillPixelsWithAlpha(actualRegion, imageWidth, colorTransform != null && colorTransform.isValid(), destinationBuffer, colorTable);
							}
							else
							{
								throw new Jpeg2000Exception("The embedded ICC profile has an invalid color space");
							}

							// The transform rewrites the already filled pixels in place, one
							// buffer segment at a time.
							if (colorTransform != null && colorTransform.isValid())
							{
								Iterator iterator = destinationBuffer.enumerateAll(false).iterator();
								try
								{
									while (iterator.hasNext())
									{
										BufferSegment segment = (BufferSegment) iterator.next();
										colorTransform.transform(segment.getPixels(), segment.bounds);
									}
								}
								finally
								{
									// The iterator is disposed only if it implements IDisposable.
									if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
									{
										((IDisposable) iterator).dispose();
									}
								}
							}
						}
						else if ((colorTable.getComponentCount() & 0xFFFFFFFFL) > 0)
						{
							int shiftAlpha = 0;
							int shiftNdx = 0;
							// Exactly two components mean grey plus alpha; one or three-plus
							// unmatched components use only component 0.
							boolean hasAlpha = (colorTable.getComponentCount() & 0xFFFFFFFFL) == 2;

							if ((imageComponents[0].getPrecision() & 0xFFFFFFFFL) > 8)
							{
								// Precision above 8 bits is shifted down to 8: 12-bit samples give
								// a shift of 4.
								shiftNdx = (int) imageComponents[0].getPrecision() - 8;
							}
							if (hasAlpha && (imageComponents[1].getPrecision() & 0xFFFFFFFFL) > 8)
							{
								shiftAlpha = (int) imageComponents[1].getPrecision() - 8;
							}

							int y = actualRegion.getTop();
							int bottom = actualRegion.getBottom();
							int right = actualRegion.getRight();
							BandKind bandIndex = imageComponents[0].getData();
							BandKind bandAlpha = null;
							if (hasAlpha)
							{
								bandAlpha = imageComponents[1].getData();
							}
							while (y < bottom)
							{
								// Offset of row y within a band, e.g. stride 100 and y 3 give 300.
								int xt = y * imageWidth;
								for (int x = actualRegion.getLeft(); x < right; x++)
								{
									int itm = xt + x;
									// same column in the vertically mirrored row
									itm = imageWidth * imageHeight - (itm / imageWidth + 1) * imageWidth + itm % imageWidth;

									// Signed samples are offset by 2^(precision-1), so signed
									// 8-bit -128 becomes 0.
									int i = bandIndex.get(itm) + ((imageComponents[0].getSigned() & 0xFFFFFFFFL) > 0 ? 1 << ((int) imageComponents[0].getPrecision() - 1) : 0);
									// Adds the highest dropped bit to round: 12-bit 2040 gives 127
									// + 1 = 128; with shift 0 the count -1 is masked to 31, so
									// non-negative values gain nothing.
									i = (i >> shiftNdx) + ((i >> (shiftNdx - 1)) % 2);
									int a = 255;
									int aa = 255 << 24;

									if (i > 255)
									{
										i = 255;
									}
									else if (i < 0)
									{
										i = 0;
									}

									if (hasAlpha)
									{
										a = bandAlpha.get(itm) + ((imageComponents[1].getSigned() & 0xFFFFFFFFL) > 0 ? 1 << ((int) imageComponents[1].getPrecision() - 1) : 0);
										a = (a >> shiftAlpha) + ((a >> (shiftAlpha - 1)) % 2);
										aa = (a << 24);
									}

									// The grey level is copied into red, green and blue below the
									// alpha byte.
									int result = (aa | i << 16 | i << 8 | i);
									int offsetX = x - actualRegion.getLeft();
									// Rows are written bottom-up: the region's first row lands in
									// the buffer's last row.
									destinationBuffer.set(offsetX + (actualRegion.getBottom() - y - 1) * actualRegion.getWidth(), result);
								}
								++y;
							}
						}

						// Last timeout check before any pixels reach the caller.
						checkDecodingTimeout(image);

						Iterator iterator = destinationBuffer.enumerateAll(true).iterator();
						try
						{
							while (iterator.hasNext())
							{
								BufferSegment segment = (BufferSegment) iterator.next();
								// Each segment is reported with its bounds, its top-left point and
								// its exclusive bottom-right point.
								pixelLoader.process(segment.bounds, segment.getPixels(), segment.bounds.getLocation(), new Point(segment.bounds.getRight(), segment.bounds.getBottom()));
							}
						}
						finally
						{
							if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
							{
								((IDisposable) iterator).dispose();
							}
						}
					}
					finally
					{
						if (destinationBuffer != null)
						{
							destinationBuffer.dispose();
						}
					}

					// The profile stream and transform are released after the pixels have been
					// delivered.
					if (colorProfileStream != null)
					{
						colorProfileStream.dispose();
					}
					if (colorTransform != null)
					{
						colorTransform.dispose();
					}
				}
				finally
				{
					// The offset stream over the image data is closed whether decoding succeeds or
					// fails.
					stream.dispose();
				}
			}
			catch (RuntimeException e)
			{
				// Any runtime failure after the time limit, including checkDecodingTimeout's own
				// exception, is reported as a timeout, and the start time is set to the timeout
				// marker; other failures propagate unchanged.
				if (isDecodingTimedOut(image))
				{
					image.setDecodingStartTime(DateTimeValue.timeout.cloneValue());
					throw new Jpeg2000Exception("Decoding timeout has expired");
				}
				throw e;
			}
			finally
			{
				// Band data of every decoded component is freed on all exits, including the
				// empty-region return.
				if (colorTable != null && colorTable.getComponents() != null)
					for (ImageComponent imageComponent : colorTable.getComponents())
						if (imageComponent.getData() != null)
							imageComponent.getData().dispose();
			}
		}

		@Override
		public final void dispose()
		{
		}

		/**
		 * Loads the profile only to report whether it is CMYK or RGB through the one-element flag
		 * arrays; a null stream throws ArgumentNullException.
		 */
		private static void readColorProfile(Stream colorProfileStream, boolean[] isCmykColor, boolean[] isRgbColor)
		{
			if (colorProfileStream == null)
			{
				throw new ArgumentNullException("srcProfile");
			}

			IccProfile colorProfile = new IccProfile();
			colorProfile.load(colorProfileStream);
			isCmykColor[0] = colorProfile.isCmyk();
			isRgbColor[0] = colorProfile.isRgb();
			colorProfile.close();
		}

		/**
		 * Flags are reset first and may stay set even when null is returned, which is harmless
		 * because callers ignore them unless the transform is valid.
		 */
		private ColorTransform createColorTransform(Stream colorProfileStream, Rectangle region, LoadOptions loadOptions, boolean[] isCmykColor, boolean[] isRgbColor)
		{
			isCmykColor[0] = false;
			isRgbColor[0] = false;

			ColorTransform colorTransform = null;
			if (colorProfileStream != null)
			{
				try
				{
					readColorProfile(colorProfileStream, isCmykColor, isRgbColor);
					// CMYK is checked before RGB, so a profile reporting both gets the CMYK
					// loader.
					if (isCmykColor[0])
					{
						colorTransform = new CmykImageLoader(colorProfileStream, loadOptions, region, !image.getMemoryContext().isMemoryOptimized());
					}
					else if (isRgbColor[0])
					{
						colorTransform = new RgbImageLoader(colorProfileStream, loadOptions, region, !image.getMemoryContext().isMemoryOptimized());
					}

					// a trial conversion of one pixel rejects unsupported profiles
					if (colorTransform != null)
					{
						// The one-pixel conversion of a zeroed array runs inside the try, so a
						// profile that cannot convert is rejected now.
						colorTransform.transform(new int[1], new Rectangle(0, 0, 1, 1));
					}
				}
				catch (Throwable colorProfileNotSupported)
				{
					if (colorTransform != null)
					{
						colorTransform.dispose();
					}
					colorTransform = null;
				}
			}
			return colorTransform;
		}

		private boolean isDecodingTimedOut(Jpeg2000Image image)
		{
			// Compares elapsed time since the region started with the options' limit, or the
			// default limit when options are null.
			return DateTimeValue.getNow().subtract(image.getDecodingStartTime()).getTotalTime() > (options != null ? options.getMaximumDecodingTime() : Jpeg2000LoadOptions.getDefaultMaximumDecodingTime());
		}

		private void checkDecodingTimeout(Jpeg2000Image image)
		{
			if (isDecodingTimedOut(image))
				throw new Jpeg2000Exception("The decoding timeout has expired");
		}

		/**
		 * Writes packed ARGB pixels in row-major order over the region, top row first, into
		 * bandArray starting at index 0; a fourth component, when present, supplies alpha.
		 */
		private static void fillPixels(Rectangle region, int width, BandKind bandArray, ColorTable colorTable)
		{
			// Write pixels
			int shift = 0;
			int shiftR = 0;
			int shiftG = 0;
			int shiftB = 0;
			int r, g, b, a, aa;
			boolean param41 = (colorTable.getComponentCount() & 0xFFFFFFFFL) > 3;
			ImageComponent[] imageComponents = colorTable.getComponents();

			if ((imageComponents[0].getPrecision() & 0xFFFFFFFFL) > 8)
			{
				shiftR = (int) imageComponents[0].getPrecision() - 8;
			}
			if ((imageComponents[1].getPrecision() & 0xFFFFFFFFL) > 8)
			{
				shiftG = (int) imageComponents[1].getPrecision() - 8;
			}
			if ((imageComponents[2].getPrecision() & 0xFFFFFFFFL) > 8)
			{
				shiftB = (int) imageComponents[2].getPrecision() - 8;
			}

			if (param41)
			{
				shift = (int) imageComponents[3].getPrecision() - 8;
			}

			int ndx = 0;

			BandKind bandR = imageComponents[0].getData();
			BandKind bandG = imageComponents[1].getData();
			BandKind bandB = imageComponents[2].getData();
			BandKind bandAlpha = null;
			if (param41)
			{
				bandAlpha = imageComponents[3].getData();
			}

			int bottom = region.getBottom();
			int right = region.getRight();
			// Reading stops at the shortest of the three bands; once an index reaches it the
			// method returns and the remaining destination pixels are left unwritten.
			int endPtr = MathUtils.min(bandR.getLength(), MathUtils.min(bandG.getLength(), bandB.getLength()));
			for (int y = region.getTop(), left = region.getLeft(); y < bottom; y++)
			{
				// Source index is row times full image width plus column: width 100, y 3, x 7
				// gives 307.
				int xt = y * width;
				for (int x = left; x < right; x++)
				{
					aa = 255 << 24;
					int itm = xt + x;
					if (itm >= endPtr)
					{
						return;
					}
					else
					{
						if (param41)
						{
							a = bandAlpha.get(itm) + ((imageComponents[3].getSigned() & 0xFFFFFFFFL) > 0 ? 1 << ((int) imageComponents[3].getPrecision() - 1) : 0);
							a = (a >> shift) + ((a >> (shift - 1)) % 2);
							aa = (a << 24);
						}
						r = bandR.get(itm) + ((imageComponents[0].getSigned() & 0xFFFFFFFFL) > 0 ? 1 << ((int) imageComponents[0].getPrecision() - 1) : 0);
						// Same rounding shift as the grey path, applied per channel with its own
						// precision.
						r = (r >> shiftR) + ((r >> (shiftR - 1)) % 2);
						g = bandG.get(itm) + ((imageComponents[1].getSigned() & 0xFFFFFFFFL) > 0 ? 1 << ((int) imageComponents[1].getPrecision() - 1) : 0);
						g = (g >> shiftG) + ((g >> (shiftG - 1)) % 2);
						b = bandB.get(itm) + ((imageComponents[2].getSigned() & 0xFFFFFFFFL) > 0 ? 1 << ((int) imageComponents[2].getPrecision() - 1) : 0);
						b = (b >> shiftB) + ((b >> (shiftB - 1)) % 2);

						if (r > 255)
						{
							r = 255;
						}
						else if (r < 0)
						{
							r = 0;
						}
						if (g > 255)
						{
							g = 255;
						}
						else if (g < 0)
						{
							g = 0;
						}
						if (b > 255)
						{
							b = 255;
						}
						else if (b < 0)
						{
							b = 0;
						}

						// Alpha in the top byte, then red, green and blue.
						int result = (aa | r << 16 | g << 8 | b);
						bandArray.set(ndx++, result);
					}
				}
			}
		}

		/**
		 * Treats components 0 to 3 as C, M, Y and K, and component 4, when more than four exist,
		 * as alpha; pixels are written in row-major region order from index 0.
		 */
		private static void fillPixelsWithAlpha(Rectangle region, int width, boolean useColorProfile, BandKind bandArray, ColorTable colorTable)
		{
			// Write pixels
			int shiftC = 0;
			int shiftM = 0;
			int shiftY = 0;
			int shiftK = 0;
			int shiftAlpha = 0;
			int c, m, y, k;
			int a, aa;
			boolean param41 = (colorTable.getComponentCount() & 0xFFFFFFFFL) > 4;
			ImageComponent[] imageComponents = colorTable.getComponents();
			BandKind bandC = imageComponents[0].getData();
			BandKind bandM = imageComponents[1].getData();
			BandKind bandY = imageComponents[2].getData();
			BandKind bandK = imageComponents[3].getData();
			BandKind bandAlpha = null;
			if (param41)
			{
				bandAlpha = imageComponents[4].getData();
			}

			if ((imageComponents[0].getPrecision() & 0xFFFFFFFFL) > 8)
			{
				shiftC = (int) imageComponents[0].getPrecision() - 8;
			}
			if ((imageComponents[1].getPrecision() & 0xFFFFFFFFL) > 8)
			{
				shiftM = (int) imageComponents[1].getPrecision() - 8;
			}
			if ((imageComponents[2].getPrecision() & 0xFFFFFFFFL) > 8)
			{
				shiftY = (int) imageComponents[2].getPrecision() - 8;
			}
			if ((imageComponents[3].getPrecision() & 0xFFFFFFFFL) > 8)
			{
				shiftK = (int) imageComponents[3].getPrecision() - 8;
			}
			if (param41)
			{
				shiftAlpha = (int) imageComponents[4].getPrecision() - 8;
			}

			int ndx = 0;
			int bottom = region.getBottom();
			int right = region.getRight();
			int left = region.getLeft();

			// With a profile, the raw CMYK bytes are packed for the ColorTransform applied
			// afterwards and no alpha is written; without one, they are converted to RGB here.
			if (useColorProfile)
			{
				for (int top = region.getTop(); top < bottom; top++)
				{
					int xt = top * width;
					for (int x = left; x < right; x++)
					{
						int itm = xt + x;
						c = bandC.get(itm) + ((imageComponents[0].getSigned() & 0xFFFFFFFFL) > 0 ? 1 << ((int) imageComponents[0].getPrecision() - 1) : 0);
						c = (c >> shiftC) + ((c >> (shiftC - 1)) % 2);

						m = bandM.get(itm) + ((imageComponents[1].getSigned() & 0xFFFFFFFFL) > 0 ? 1 << ((int) imageComponents[1].getPrecision() - 1) : 0);
						m = (m >> shiftM) + ((m >> (shiftM - 1)) % 2);

						y = bandY.get(itm) + ((imageComponents[2].getSigned() & 0xFFFFFFFFL) > 0 ? 1 << ((int) imageComponents[2].getPrecision() - 1) : 0);
						y = (y >> shiftY) + ((y >> (shiftY - 1)) % 2);

						k = bandK.get(itm) + ((imageComponents[3].getSigned() & 0xFFFFFFFFL) > 0 ? 1 << ((int) imageComponents[3].getPrecision() - 1) : 0);
						k = (k >> shiftK) + ((k >> (shiftK - 1)) % 2);

						if (m > 255)
						{
							m = 255;
						}
						else if (m < 0)
						{
							m = 0;
						}

						if (y > 255)
						{
							y = 255;
						}
						else if (y < 0)
						{
							y = 0;
						}

						if (k > 255)
						{
							k = 255;
						}
						else if (k < 0)
						{
							k = 0;
						}

						int result = c | m << 16 | y << 8 | k;
						bandArray.set(ndx++, result);
					}
				}
			}
			else
			{
				for (int top = region.getTop(); top < bottom; top++)
				{
					int xt = top * width;
					for (int x = left; x < right; x++)
					{
						// Opaque unless a fifth component supplies alpha.
						aa = 255 << 24;
						int itm = xt + x;
						if (param41)
						{
							a = bandAlpha.get(itm) + ((imageComponents[4].getSigned() & 0xFFFFFFFFL) > 0 ? 1 << ((int) imageComponents[3].getPrecision() - 1) : 0);
							a = (a >> shiftAlpha) + ((a >> (shiftAlpha - 1)) % 2);
							aa = (a << 24);
						}
						c = bandC.get(itm) + ((imageComponents[0].getSigned() & 0xFFFFFFFFL) > 0 ? 1 << ((int) imageComponents[0].getPrecision() - 1) : 0);
						c = (c >> shiftC) + ((c >> (shiftC - 1)) % 2);
						m = bandM.get(itm) + ((imageComponents[1].getSigned() & 0xFFFFFFFFL) > 0 ? 1 << ((int) imageComponents[1].getPrecision() - 1) : 0);
						m = (m >> shiftM) + ((m >> (shiftM - 1)) % 2);
						y = bandY.get(itm) + ((imageComponents[2].getSigned() & 0xFFFFFFFFL) > 0 ? 1 << ((int) imageComponents[2].getPrecision() - 1) : 0);
						y = (y >> shiftY) + ((y >> (shiftY - 1)) % 2);
						k = bandK.get(itm) + ((imageComponents[3].getSigned() & 0xFFFFFFFFL) > 0 ? 1 << ((int) imageComponents[3].getPrecision() - 1) : 0);
						k = (k >> shiftK) + ((k >> (shiftK - 1)) % 2);

						// Each channel is (255 - ink) scaled by (255 - K): C 0, M 255, Y 0, K 0
						// gives magenta (255, 0, 255); C 0 with K 128 gives red 127.
						int newR = (255 - c) * (255 - k) / 255;
						int newG = (255 - m) * (255 - k) / 255;
						int newB = (255 - y) * (255 - k) / 255;

						// Clamps the RGB results into 0 to 255 before packing.
						if (newR > 255)
						{
							newR = 255;
						}
						else if (newR < 0)
						{
							newR = 0;
						}

						if (newG > 255)
						{
							newG = 255;
						}
						else if (newG < 0)
						{
							newG = 0;
						}

						if (newB > 255)
						{
							newB = 255;
						}
						else if (newB < 0)
						{
							newB = 0;
						}

						int result = (aa | newR << 16 | newG << 8 | newB);
						bandArray.set(ndx++, result);
					}
				}
			}
		}
	}
}
