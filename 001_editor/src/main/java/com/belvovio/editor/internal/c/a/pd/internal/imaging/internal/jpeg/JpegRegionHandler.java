/*
 * Decodes a requested rectangle of a JPEG image in horizontal bands of whole block rows, converts
 * each band to the target pixel format and passes it to a RegionProcessor. handleRegion locks the
 * shared input and attaches this handler to the decoder. For each band it sets bufferRect and
 * tileRect, builds the row converter, allocates the component planes and asks the decoder to
 * decode that range of block rows. acceptPlanes resamples the decoded planes to bufferRect's size
 * and hands the converted tile to a BufferRegionHandler through Argb32Loader. When an allocation
 * fails, the band is halved and retried, and the finally block always detaches the handler and
 * releases the memory accounting.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraybuffers.ArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraybuffers.ArrayContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ColorProfiles;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ImageSourceSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.CmykAlphaConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.ColorConverterBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.ColorTransformConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.ColorTransformConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.DefaultConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.PixelConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2.YCbCrToIndexedConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arithmetic.ArithmeticUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.core.Console;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.CancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.ThreadCancelFlag;
import com.belvovio.editor.internal.io.streams.Stream2;

public class JpegRegionHandler implements RegionHandler
{
	private final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.JpegDecoder decoder;
	private final RegionProcessor processor;
	private final RawDataSettings2 rawSettings;
	private final ImageSourceSettings sourceSettings;
	/**
	 * True only when the caller passed raw settings whose pixel format differs from the decoder's
	 * own; it selects the converting branches in createRowConverter and adds the converted-output
	 * term in estimateMemory.
	 */
	private final boolean formatChanged;
	private ImageLoadOptions loadOptions;
	/**
	 * Set only when load options were given; loadData is passed to every converter's initialize or
	 * factory call.
	 */
	private Object loadData;
	private RowConverter rowConverter;
	/**
	 * Scratch buffer shared by every RowConverter built for a band; handleRegion clears it when it
	 * finishes.
	 */
	private final ArrayContainer<Byte> rowBuffer = ArrayBuffer.<Byte>create(byte.class, 1);
	/**
	 * Pixel area of the band being decoded: x 0, the full padded stride wide, from the top of its
	 * first block row to the bottom of its last. Plane sizes, resampling and converter strides all
	 * refer to it.
	 */
	private Rectangle2 bufferRect = new Rectangle2();
	/**
	 * Requested part of the current band in image coordinates; converters receive it shifted by
	 * bufferRect's origin, while delivery uses it unshifted.
	 */
	private final Rectangle2 tileRect = new Rectangle2();
	/**
	 * handleRegion uses this for the memory limit and in its finally block, so it must be set
	 * before handleRegion is called.
	 */
	private MemoryManager memoryManager;
	public final MemoryManager getMemoryManager()
	{
		return memoryManager;
	}
	public final void setMemoryManager(MemoryManager value)
	{
		memoryManager = value;
	}
	public JpegRegionHandler(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.JpegDecoder decoder, RegionProcessor processor, 
			RawDataSettings2 rawSettings, ImageSourceSettings sourceSettings, ImageLoadOptions options)
	{
		this.decoder = decoder;
		this.processor = processor;
		this.sourceSettings = sourceSettings;
		// Without explicit settings the decoder's own settings are used, and formatChanged stays
		// false.
		this.rawSettings = rawSettings != null ? rawSettings : this.decoder.getRawDataSettings();
		this.formatChanged = rawSettings != null && this.decoder.getRawDataSettings().getPixelDataFormat().getPixelFormat() != rawSettings.getPixelDataFormat().getPixelFormat();
		if (options != null)
		{
			captureLoadData(options);
			this.loadOptions = options;
		}
	}

	@Override
	public void handleRegion(Rectangle2 rect)
	{
		try
		{
			// Holding the input's sync root for the whole decode stops other code that locks the
			// same root from moving the stream between the reset, header preparation and band
			// decodes.
			ImageLoadState state = this.decoder.getLoadState();
			CancelFlag cancelFlag = ThreadCancelFlag.getCurrent();
			synchronized (state.getInput().getSyncRoot())
			{
				// The input is rewound, so each call decodes from the start of the stream.
				state.getInput().reset();
				// This handler is attached before any decoding, and the finally block detaches it
				// even when decoding fails.
				this.decoder.attach(this);
				this.decoder.beginRead(state.getInput(), rect, -1, -1, -1, false);
				this.decoder.prepare();

				// Header sizes are read as unsigned 16-bit values. The request is clipped to the
				// image so that all band arithmetic stays inside it.
				Rectangle2 imageRect = new Rectangle2(0, 0, state.getHeader().getImageWidth() & 0xFFFF, state.getHeader().getImageHeight() & 0xFFFF);
				rect = Rectangle2.intersect(imageRect, rect);

				// The stride is the width padded to whole MCUs; for example, width 1000 with
				// maximum horizontal sampling 2 gives 1008, a multiple of 16. scanlineDelta is the
				// pixel height of one block row.
				int scanlineStride = ArithmeticUtils.roundUpToMultiple(state.getHeader().getImageWidth() & 0xFFFF, 8* state.getHeader().getMaxHorizontalSampling());
				int scanlineDelta = 8 * state.getHeader().getMaxVerticalSampling();
				// index of the last block row of the whole image
				int imageScanlineCount = ArithmeticUtils.ceilDiv(state.getHeader().getImageHeight() & 0xFFFF, scanlineDelta) - 1;
				int y = rect.getTop();
				int bottom = rect.getBottom();
				// Example: image height 1000 with maximum vertical sampling 2 gives a delta of 16
				// and a last block row of 62. A request from y 40 to 200 then gives top 2,
				// bottomLimit ceilDiv(200,16)-1 = 12 and scanlineCount 11, so the first band tries
				// block rows 2 to 12 at once.
				int top = rect.getTop() / scanlineDelta;
				int bottomLimit = ArithmeticUtils.ceilDiv(rect.getBottom(), scanlineDelta) - 1;
				// lastBlockRow caps the later bands and the halving retry; scanlineCount is the
				// band height in block rows, and later bands reuse it.
				int lastBlockRow = bottomLimit;
				int scanlineCount = bottomLimit - top + 1;

				Rectangle2 region = new Rectangle2();
				int x = rect.getLeft();
				int width = rect.getWidth();
				// Each pass covers y up to bottom. y advances only after a band succeeds, so a
				// failed allocation retries the same start with a smaller band.
				while (y < bottom)
				{
					// Cancellation is checked only when a band starts at a y that is a multiple of
					// 100.
					if (y % 100 == 0 && cancelFlag.isCancelled()) {
						throw new OperationInterruptedException("The operation has been interrupted.");
					}

					try
					{
						region.setLeft(x);
						region.setTop(y);
						region.setWidth(width);
						region.setHeight(bottom - y);

						// Before reading from file pixels, check we have enough memory to fit just one buffer
						int memoryThreshold = MemoryManager.combineLimits((int) memoryManager.getProcessorMemory(this) / 2, BufferUtils.getMaxAllocation());
						// A threshold of zero or less turns the check off. A band over the limit
						// raises OutOfMemoryException while it spans more than one block row; a
						// single block row cannot be split further, so it only logs a warning and
						// is decoded anyway.
						if (memoryThreshold > 0)
						{
							long estimatedBytes = estimateMemory(top, bottomLimit, imageScanlineCount, scanlineStride, scanlineDelta, region);
							if (estimatedBytes > memoryThreshold)
								if (top != bottomLimit)
									throw new OutOfMemoryException();
								else
									Console.writeLine("WARNING: The memory limit {0} bytes is not enough to allocate a JPEG DCT processing buffer {1}x{2} and related structures which require {3} bytes.", memoryThreshold, scanlineStride, scanlineDelta, estimatedBytes);
						}
						// Continuing the example: top 2, 11 rows, delta 16 and stride 1008 give
						// bufferRect (0, 32, 1008, 176).
						bufferRect = new Rectangle2(0, top * scanlineDelta, scanlineStride, scanlineCount * scanlineDelta);

						region.CloneTo(tileRect);

						// The order matters: the converter reads bufferRect and tileRect, and
						// allocateBuffers must size the planes before decodeRange fills them.
						createRowConverter();

						allocateBuffers(scanlineCount, scanlineStride, scanlineDelta);
						this.decoder.decodeRange(top, bottomLimit, imageScanlineCount, region);

						memoryManager.collectIfLowMemory();
					}
					catch (OutOfMemoryError e)
					{
						// The component planes are dropped so that the next allocateBuffers call
						// creates fresh arrays of the smaller size.
						byte[][] planes = this.decoder.getPlanes();
						if (planes != null)
							for (int component = 0, component_len = state.getHeader().getComponents().length; component < component_len; component++)
								planes[component] = null;
						if (scanlineCount > 1)
						{
							// retry the same band with half as many block rows
							scanlineCount >>= 1;
							bottomLimit = top + scanlineCount - 1;
							Diagnostics.check(bottomLimit <= lastBlockRow);

							// Example: 11 rows halve to 5, giving bottomLimit 6 and bottom
							// min(112, 200) = 112. y is unchanged, so the smaller band is retried;
							// a one-row band that still fails rethrows the error.
							bottom = ExtendedMath.min((bottomLimit + 1) * scanlineDelta, rect.getBottom());
							continue;
						}
						else
							throw e;
					}
					y = bottom;

					// The next band starts at the block row holding y, keeps the current band
					// height, and is clipped at the last block row and at the request's bottom.
					if (y < rect.getBottom())
					{
						top = y / scanlineDelta;
						bottomLimit = top + scanlineCount - 1;
						if (bottomLimit > lastBlockRow)
						{
							bottomLimit = lastBlockRow;
							scanlineCount = lastBlockRow - top + 1;
						}
						bottom = ExtendedMath.min((bottomLimit + 1) * scanlineDelta, rect.getBottom());
					}
				}
			}
		}
		finally
		{
			// This cleanup runs after success, cancellation or failure alike, so the decoder never
			// keeps a stale handler and the processor memory is always released.
			this.decoder.detach(this);
			this.rowBuffer.clear();
			memoryManager.releaseProcessorMemory(this);
			memoryManager.collectIfLowMemory();
		}
	}
	
	/**
	 * Estimates the bytes needed for one band, where top and bottom are block-row indexes and
	 * scanlineCount receives the image's last block-row index. s0 covers all component planes at
	 * the per-component size allocateBuffers uses. s1 is, per component, the sampling factors
	 * times block rows times image width times 16. s2 is the clipped tile area times the component
	 * count. s3, counted only on a format change, is s2 scaled by target over source channels.
	 */
	private long estimateMemory(int top, int bottom, int scanlineCount, int scanlineStride, int scanlineDelta, Rectangle2 region) 
	{
		ImageLoadState state = this.decoder.getLoadState();
		int blockRows = bottom - top + 1;
		ComponentSpec[] components = state.getHeader().getComponents();
		int componentsCountX = components.length;
		long s0 = (long)blockRows * scanlineStride * scanlineDelta * componentsCountX;
		long s1 = 0;
		int blockSizeX = 8 * 2;
		for (int componentIndex = 0; componentIndex < componentsCountX; componentIndex++)
		{
			ComponentSpec componentSpec = components[componentIndex];
			s1 += (componentSpec.getHorizontalSampling() & 0xFF) * (long)blockRows * ((componentSpec.getVerticalSampling() & 0xFF) * state.getWidth()) * blockSizeX;
		}

		Rectangle2 clipRegionFirst = TileSplitter.computeTileRect(top, scanlineCount, state.getHeader().getMaxVerticalSampling(), region);
		Rectangle2 clipRegionLast = TileSplitter.computeTileRect(bottom, scanlineCount, state.getHeader().getMaxVerticalSampling(), region);
		// The clip area runs from the top of the first block row's tile to the bottom of the last
		// one's, using the last tile's width.
		Rectangle2 clipRect = new Rectangle2(clipRegionFirst.getX(), clipRegionFirst.getY(), clipRegionLast.getWidth(), clipRegionLast.getBottom() - clipRegionFirst.getTop());
		long s2 = (long) clipRect.getWidth() * clipRect.getHeight() * componentsCountX;
		long s3 = 0;
		if (formatChanged)
		{
			PixelDataFormat sourceFormat = decoder.getRawDataSettings().getPixelDataFormat();
			// For example, 3 source channels and 4 target channels give s3 = 4 * s2 / 3.
			s3 = rawSettings.getPixelDataFormat().getChannelsCount() * s2 / sourceFormat.getChannelsCount();
		}

		return s0 + s1 + s2 + s3;
	}
	
	public void onProgress(Object sender, int progress, Rectangle2 region) {
	}

	/**
	 * Takes the decoded planes from the sender and ignores senders that are not a JpegDecoder.
	 * Conversion reads bufferRect and tileRect, so both must still describe the band being
	 * decoded.
	 */
	public void acceptPlanes(Object sender, int decodingState)
	{
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.JpegDecoder decoder = TypeHelper.as(sender, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.JpegDecoder.class);
		if (decoder == null)
			return;
		final byte[][] planes = decoder.getPlanes();

		resampleComponents(planes);
		deliverRegion(planes);
	}

	private void captureLoadData(ImageLoadOptions options) {
		loadData = options.getData();
	}

	/**
	 * Replaces each component's plane with its resampler's output at bufferRect's width and
	 * height, so all planes share one size before conversion.
	 */
	private void resampleComponents(byte[][] planes)
	{
		ComponentSpec[] components = this.decoder.getLoadState().getHeader().getComponents();
		for (int componentIndex = 0; componentIndex < components.length; componentIndex++)
		{
			planes[componentIndex] = components[componentIndex].getResampler().resample(planes[componentIndex], this.bufferRect.getWidth(), this.bufferRect.getHeight());
		}
	}

	/**
	 * Converts the tile's part of the planes using the tile's position relative to bufferRect,
	 * then lets Argb32Loader.loadRegion drive a BufferRegionHandler that holds those pixels in
	 * image coordinates.
	 */
	private void deliverRegion(byte[][] planes)
	{
		Rectangle2 actualRegion = this.tileRect.Clone();
		actualRegion.offset(-this.bufferRect.getX(), -this.bufferRect.getY());

		final byte[] rgba32Pixels = rowConverter.convert(planes, actualRegion);
		BufferRegionHandler regionHandler = new BufferRegionHandler(rgba32Pixels, this.tileRect, this.rawSettings.getPixelDataFormat().getChannelsCount(), this.processor);
		Argb32Loader.loadRegion(this.tileRect, regionHandler, this.loadOptions);
	}

    /**
     * Tile handler
     */
    static class BufferRegionHandler implements RegionHandler
    {
		/**
		 * Converted pixels of region, row-major, with region-width pixels per row and channels
		 * bytes per pixel.
		 */
		private final byte[] data;
		private final Rectangle2 region = new Rectangle2();
		private final int channels;
		private final RegionProcessor processor;

        public BufferRegionHandler(byte[] data, Rectangle2 region, int channels, RegionProcessor processor)
        {
            this.data = data;
            region.CloneTo(this.region);
            this.channels = channels;
            this.processor = processor;
        }

        @Override
        public void handleRegion(Rectangle2 rect) 
		{
			// A request exactly equal to the stored region gets the array unchanged. Any other
			// rect is taken to lie inside region, and its rows are copied into a tightly packed
			// new array.
			int rectHeight = rect.getHeight();
			if (rect.getX() == region.getX() && 
					rect.getY() == region.getY() &&
					rect.getWidth() == region.getWidth() &&
					rectHeight == region.getHeight()) 
			{
				processor.process(rect, data, new Point2(rect.getX(), rect.getY()), new Point2(rect.getRight(), rect.getBottom()));
			} else {
				// Have to copy region
				int top = rect.getY() - region.getY();
				int left = rect.getX() - region.getX();
                // targetDataOffset indexes data and sourceDataOffset the new array. Example: a
                // region 100 wide at (0,0) with 4 channels and a rect at (10,5) sized 20x3 starts
                // reading at (5*100+10)*4 = 2040, copies 80 bytes per row and steps 400 bytes in
                // data.
                int targetDataOffset = (top * this.region.getWidth() + left) * channels;
                int sourceDataOffset = 0;

				int copyDataStride = region.getWidth() * channels;
				int sourceDataStride =  rect.getWidth() * channels;

				int lineWidth = rect.getWidth() * channels;

				byte[] data2 = new byte[rect.getWidth() * rectHeight * channels];
				for (int lineIndex = 0; lineIndex < rectHeight; lineIndex++) 
				{
                    System.arraycopy(data, targetDataOffset, data2, sourceDataOffset, lineWidth);
					targetDataOffset += copyDataStride;
					sourceDataOffset += sourceDataStride;
				}
				processor.process(rect, data2, new Point2(rect.getX(), rect.getY()), new Point2(rect.getRight(), rect.getBottom()));
			}
        }
    }

	/**
	 * Builds rowConverter for the current band and must run after bufferRect and tileRect are set.
	 * Each path gets the band size, a source stride of bufferRect width times source channels
	 * times sample precision / 8 (1008 * 3 * 8 / 8 = 3024 bytes), the tile relative to the band,
	 * and a target stride of tile width times target channels.
	 */
	public void createRowConverter()
	{
		// This local copy is shifted into band coordinates, while the field stays in image
		// coordinates for delivery.
		Rectangle2 tileRect = this.tileRect.Clone();
		tileRect.offset(-this.bufferRect.getX(), -this.bufferRect.getY());

		PixelDataFormat pd = decoder.getRawDataSettings().getPixelDataFormat();
		PixelDataFormat tpd = this.rawSettings.getPixelDataFormat();
		ColorConverterBase converter;
		// Without a format change DefaultConverter is used; otherwise the decoder's source format
		// picks the branch.
		if(formatChanged)
		{
			if (pd.getPixelFormat() == 5)
			{
				// CMYK format - we cannot pass as it is
				boolean cmykToRgb = false;
				StreamContainer2 cmykProfile = null;
				StreamContainer2 rgbProfile = null;
				// A profile-based transform is used only when a target or source profile is set
				// and palette auto-adjust is off; otherwise CmykAlphaConverter is used. A usable
				// target profile is the CMYK input and a usable source profile the RGB output,
				// each falling back to the built-in CMYK or sRGB profile.
				if ((this.sourceSettings.getTargetProfile() != null && !this.sourceSettings.isAutoAdjustPalette()) || (this.sourceSettings.getSourceProfile() != null && !this.sourceSettings.isAutoAdjustPalette()))
				{
					// cmyk source profile
					Stream2 sourceCmykProfile = this.sourceSettings.getTargetProfile() != null && !this.sourceSettings.isAutoAdjustPalette() ? this.sourceSettings.getTargetProfile().getStream() : ColorProfiles.getCmykProfile().getStream();

					// rgb destination profile
					Stream2 destRgbProfile = this.sourceSettings.getSourceProfile() != null && !this.sourceSettings.isAutoAdjustPalette() ? this.sourceSettings.getSourceProfile().getStream() : ColorProfiles.getSrgbProfile().getStream();

					cmykProfile = new StreamContainer2(sourceCmykProfile);

					rgbProfile = new StreamContainer2(destRgbProfile);
					
					cmykToRgb = true;
					converter = new ColorTransformConverter();
				}
				else
					converter = new CmykAlphaConverter();

				// When profiles were opened, their containers are disposed in finally whether or
				// not initialization succeeds.
				try
				{
					converter.initialize(
							this.bufferRect.getWidth(), 
							this.bufferRect.getHeight(), 
							this.bufferRect.getWidth() * pd.getChannelsCount() * (this.decoder.getLoadState().getHeader().getSamplePrecision() & 0xFF) / 8, 
							null, 
							pd, 
							tileRect, 
							null, 
							tpd, 
							tileRect.getWidth() * tpd.getChannelsCount(), 
							0, 
							null, 
							null, 
							0, 
							loadData);

					if (cmykToRgb)
						((ColorTransformConverter)converter).setProfiles(cmykProfile, rgbProfile, true, true);

					rowConverter = new RowConverter(converter, tpd.getChannelsCount(), bufferRect.getWidth(), this.rowBuffer);
				}
				finally
				{
					if(cmykToRgb)
					{
						StreamManager.disposeStream(cmykProfile);
						StreamManager.disposeStream(rgbProfile);
					}
				}
			}
			else if (pd.getPixelFormat() == 4)
			{
				// Pixel format 4 always goes through ColorTransformConverter2, with profiles
				// picked by the same expressions as above, whether or not any profile was
				// supplied.
				Stream2 cmykProfileStream;
				Stream2 rgbProfileStream;
				// cmyk source profile
				cmykProfileStream = this.sourceSettings.getTargetProfile() != null && !this.sourceSettings.isAutoAdjustPalette() ? this.sourceSettings.getTargetProfile().getStream() : ColorProfiles.getCmykProfile().getStream();

				// rgb destination profile
				rgbProfileStream = this.sourceSettings.getSourceProfile() != null && !this.sourceSettings.isAutoAdjustPalette() ? this.sourceSettings.getSourceProfile().getStream() : ColorProfiles.getSrgbProfile().getStream();
					
				StreamContainer2 cmykProfile = new StreamContainer2(cmykProfileStream);
				StreamContainer2 rgbProfile = new StreamContainer2(rgbProfileStream);
				try
				{
					ColorTransformConverter2 cmykConverter = new ColorTransformConverter2();
					cmykConverter.initialize(this.bufferRect.getWidth(),
							this.bufferRect.getHeight(),
							this.bufferRect.getWidth() * pd.getChannelsCount() * (this.decoder.getLoadState().getHeader().getSamplePrecision() & 0xFF) / 8, 
							null, 
							pd, 
							tileRect, 
							null, 
							tpd, 
							tileRect.getWidth() * tpd.getChannelsCount(), 
							0, 
							null, 
							null, 
							0, 
							loadData);

					cmykConverter.setProfiles(cmykProfile, rgbProfile, true, true);

					rowConverter = new RowConverter(cmykConverter, tpd.getChannelsCount(), this.bufferRect.getWidth(), this.rowBuffer);
				}
				finally
				{
					StreamManager.disposeStream(cmykProfile);
					StreamManager.disposeStream(rgbProfile);
				}
			}
			else if (PixelDataFormat.op_Equality(pd, PixelDataFormat.getYCbCr()))
			{
				// put converter to perform YCbCr to indexed conversion
				if (tpd.isIndexed())
				{
					converter = new YCbCrToIndexedConverter();
					converter.initialize(this.bufferRect.getWidth(), 
							this.bufferRect.getHeight(), 
							this.bufferRect.getWidth() * pd.getChannelsCount() * (this.decoder.getLoadState().getHeader().getSamplePrecision() & 0xFF) / 8,
							null, 
							pd, 
							tileRect, 
							this.rawSettings.getColorPalette(), 
							tpd, 
							tileRect.getWidth() * tpd.getChannelsCount(),
							0, 
							null, 
							null, 
							0, 
							loadData);
					rowConverter = new RowConverter(converter, tpd.getChannelsCount(), this.bufferRect.getWidth(), this.rowBuffer);
				}
				else
				{
					converter = PixelConverterFactory.create(this.bufferRect.getWidth(), 
							this.bufferRect.getHeight(), 
							this.bufferRect.getWidth() * pd.getChannelsCount() * (this.decoder.getLoadState().getHeader().getSamplePrecision() & 0xFF) / 8,
							null, 
							pd, 
							tileRect, 
							this.rawSettings.getColorPalette(), 
							tpd, 
							tileRect.getWidth() * tpd.getChannelsCount(),
							0, 
							null, 
							null, 
							0, 
							loadData);
					rowConverter = new RowConverter(converter, tpd.getChannelsCount(), this.bufferRect.getWidth(), this.rowBuffer);
				}
			}
			else
			{
				converter = PixelConverterFactory.create(this.bufferRect.getWidth(), 
						this.bufferRect.getHeight(), 
						this.bufferRect.getWidth() * pd.getChannelsCount() * (this.decoder.getLoadState().getHeader().getSamplePrecision() & 0xFF) / 8,
						null, 
						pd, 
						tileRect, 
						this.rawSettings.getColorPalette(), 
						tpd, 
						tileRect.getWidth() * tpd.getChannelsCount(),
						0, 
						null, 
						null, 
						0, 
						loadData);
				rowConverter = new RowConverter(converter, tpd.getChannelsCount(), this.bufferRect.getWidth(), this.rowBuffer);
			}
		}
		else
		{
			converter = new DefaultConverter();
			converter.initialize(this.bufferRect.getWidth(), 
					this.bufferRect.getHeight(), 
					this.bufferRect.getWidth() * pd.getChannelsCount() * (this.decoder.getLoadState().getHeader().getSamplePrecision() & 0xFF) / 8,
					null, 
					pd, 
					tileRect, 
					null, 
					tpd, 
					tileRect.getWidth() * tpd.getChannelsCount(),
					0, 
					null, 
					null, 
					0, 
					loadData);
			rowConverter = new RowConverter(converter, tpd.getChannelsCount(), this.bufferRect.getWidth(), this.rowBuffer);
		}
	}

	/**
	 * Ensures each component has a plane of stride * delta * block rows bytes, for example 1008 *
	 * 16 * 11 = 177408 for the example band. The ten-slot plane array is created once and stored
	 * in the decoder, and existing planes are reused when they are at least that large.
	 */
	private void allocateBuffers(int scanlineCount, int scanlineStride, int scanlineDelta)
	{
		ImageLoadState state = this.decoder.getLoadState();
		byte[][] planes = this.decoder.getPlanes();
		if (planes == null)
		{
			planes = new byte[10][];
			decoder.setPlanes(planes);
		}
		int neededSize = scanlineStride * scanlineDelta * scanlineCount;
		ComponentSpec[] components = state.getHeader().getComponents();
		for (int componentIndex = 0; componentIndex < components.length; componentIndex++)
		{
			byte[] componentPixels = planes[componentIndex];
			if (componentPixels == null || componentPixels.length < neededSize)
			{
				planes[componentIndex] = new byte[neededSize];
			}
			// DC predictors restart at zero for each band because DC values are coded as
			// differences from the previous block's value.
			components[componentIndex].setDcPredictor(0);
		}
	}
}
