/*
 * Decodes a requested region of a JPEG image in bands of MCU rows and hands the converted pixel
 * bytes to an IPartialRawDataLoader. paint registers the loader as a listener on the scan decoder.
 * For each band it checks a memory estimate, sets bounds and clipRect, builds a row converter and
 * component buffers, and then calls decodeRegion. onScanComplete reads those same fields: it runs
 * each component buffer through its quantization table, converts the clipped band through the
 * TileDecoder, and feeds it via RegionProcessor to RegionSubLoader. An OutOfMemoryError halves the
 * band and retries it, until a single MCU row still fails.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.core.Console;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2.JpegScanDecoder;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.ChannelTransformConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.ColorTransformConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.DirectPixelRowConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.IndexedPaletteWriter;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelConverterFactory;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter;
import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PkcsUnpadder;
import com.belvovio.editor.internal.c.a.i.internal.pixels.DecodeState;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IccProfiles;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamCache2;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.arrays.AbstractArrayCache;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.arrays.ArrayAllocator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.multithreading.IInterruptMonitor;
import com.belvovio.editor.internal.c.a.i.multithreading.InterruptMonitor;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class GrayscaleRawLoader implements IPaintable
{
	/**
	 * Shared by every TileDecoder built in initRowConverter, and cleared once paint finishes.
	 */
	private final ArrayAllocator<Byte> bufferAllocator;
	private Object customData;
	private int loadFlags;
	private TileDecoder tileDecoder;
	/**
	 * Decoder buffer area of the current band: x 0, the full MCU-aligned width, and whole MCU rows
	 * from the band's first row. clipRect holds the requested pixels of that band in image
	 * coordinates. paint sets both before initRowConverter and decodeRegion, and the callbacks
	 * subtract the bounds origin from clipRect to index the buffers.
	 */
	private Rectangle bounds = new Rectangle();
	private final Rectangle clipRect = new Rectangle();
	private final JpegScanDecoder scanDecoder;
	private final IPartialRawDataLoader loader;
	private final DecodeState decodeState;
	private final RawDataSettings settings;
	/**
	 * Must be set through setMemoryManager before paint, which uses it unconditionally, including
	 * in its finally block.
	 */
	private MemoryManager memoryManager;
	private LoadOptions loadOptions;
	/**
	 * True only when settings were passed in with a pixel format whose format code or bits per
	 * pixel differ from the decoder's. It selects a converting path in initRowConverter and adds
	 * conversion space in estimateMemory.
	 */
	private final boolean formatChanged;

	public GrayscaleRawLoader(
			JpegScanDecoder scanDecoder,
			IPartialRawDataLoader loader,
			RawDataSettings settings,
			DecodeState decodeState,
			LoadOptions options)
	{
		this.scanDecoder = scanDecoder;
		this.loader = loader;
		this.decodeState = decodeState;
		// Null settings fall back to the decoder's own settings, while formatChanged below tests
		// the argument itself, so null always yields false.
		this.settings = settings != null ? settings : this.scanDecoder.getSettings();
		PixelDataFormat scanFmt = this.scanDecoder.getSettings().getPixelDataFormat();
		PixelDataFormat targetFmt = settings == null ? null : settings.getPixelDataFormat();
		this.formatChanged = (targetFmt != null
				&& (scanFmt.getPixelFormat() != targetFmt.getPixelFormat()
				|| scanFmt.getBitsPerPixel() != targetFmt.getBitsPerPixel()));

		if (options != null)
		{
			applyCustomData(options);
			applyLoadFlags(options);
			this.loadOptions = options;
		}

		bufferAllocator = AbstractArrayCache.create(Byte.TYPE, 1);
	}

	public final MemoryManager getMemoryManager()
	{
		return memoryManager;
	}

	public final void setMemoryManager(MemoryManager memoryManager)
	{
		this.memoryManager = memoryManager;
	}

	@Override
	public void paint(Rectangle region)
	{
		try
		{
			Document2 document = scanDecoder.getDocument();
			IInterruptMonitor monitor = InterruptMonitor.getThreadLocalInstance();

			// The lock is held for the whole decode. The reader is rewound and its markers
			// re-parsed on every call, so each paint starts from the beginning of the stream.
			synchronized (document.getReader().getSyncRoot())
			{
				document.getReader().rewind();
				scanDecoder.addListener(this);
				scanDecoder.processMarkers(document.getReader(), region, -1, -1, -1, false);
				scanDecoder.computeScanLimits();
				// Frame sizes are read as unsigned 16-bit values, and the requested region is
				// clipped to the image.
				Rectangle safeRegion = Rectangle.intersect(
						new Rectangle(0, 0, document.getFrame().getWidth() & 0xFFFF, document.getFrame().getHeight() & 0xFFFF),
						region);
				// Width is rounded up to whole MCUs and height is one MCU row. For width 1001 and
				// maximum horizontal sampling 2 the block is 16 wide, so mcuWidth is 1008. With
				// vertical sampling 2, mcuHeight is 16, and a 500-pixel height gives lastMcuRow
				// ceil(500/16) - 1 = 31.
				int mcuWidth = BitMath.alignUp(document.getFrame().getWidth() & 0xFFFF, 8 * document.getFrame().getMaxHorizontalSampling());
				int mcuHeight = 8 * document.getFrame().getMaxVerticalSampling();
				int lastMcuRow = BitMath.ceilDivide(document.getFrame().getHeight() & 0xFFFF, mcuHeight) - 1;
				int startY = safeRegion.getTop();
				int endY = safeRegion.getBottom();
				// The first band tries every MCU row the region touches. For top 20, bottom 70 and
				// mcuHeight 16 that is rows 1 to ceil(70/16) - 1 = 4, so numMcuRows is 4.
				// maxEndMcuRow keeps that last row as the bound for later bands.
				int startMcuRow = safeRegion.getTop() / mcuHeight;
				int endMcuRow = BitMath.ceilDivide(safeRegion.getBottom(), mcuHeight) - 1;
				int maxEndMcuRow = endMcuRow;
				int numMcuRows = endMcuRow - startMcuRow + 1;
				Rectangle tile = new Rectangle();
				int x = safeRegion.getLeft();
				int width = safeRegion.getWidth();

				while (startY < endY)
				{
					// Interruption is polled only when a band starts on a multiple of 100.
					if ((startY % 100) == 0 && monitor.isInterrupted())
					{
						throw new OperationInterruptedException("The operation has been interrupted.");
					}

					try
					{
						tile.setLeft(x);
						tile.setTop(startY);
						tile.setWidth(width);
						tile.setHeight(endY - startY);

						// The budget is half the memory reserved for this loader multiplied by
						// MemoryBuffers.getState(); a result of zero or less skips the check. An
						// oversized multi-row band throws OutOfMemoryException, while a single-row
						// band only logs a warning and goes on.
						int memoryLimit = MemoryManager.safeMultiply(
								(int) memoryManager.reserveMemory(this) / 2, MemoryBuffers.getState());
						if (memoryLimit > 0)
						{
							long estimatedUsage = estimateMemory(startMcuRow, endMcuRow, lastMcuRow, mcuWidth, mcuHeight, tile);
							if (estimatedUsage > memoryLimit)
							{
								if (startMcuRow != endMcuRow)
								{
									throw new OutOfMemoryException();
								}

								Console.writeLine(
										"WARNING: The memory limit {0} bytes is not enough to allocate a JPEG DCT " +
												"processing buffer {1}x{2} and related structures which require {3} bytes.",
										memoryLimit, mcuWidth, mcuHeight, estimatedUsage);
							}
						}

						// bounds and clipRect must be set before initRowConverter, which derives
						// its source region from them, and before decodeRegion, whose
						// onScanComplete callback reads them.
						bounds = new Rectangle(0, startMcuRow * mcuHeight, mcuWidth, numMcuRows * mcuHeight);
						tile.CloneTo(clipRect);
						initRowConverter();
						ensureBuffers(numMcuRows, mcuWidth, mcuHeight);
						scanDecoder.decodeRegion(startMcuRow, endMcuRow, lastMcuRow, tile);
						memoryManager.collectGarbage();
					}
					catch (OutOfMemoryError error)
					{
						// Dropping the component buffers frees their memory for the retry;
						// ensureBuffers then allocates smaller ones because the slots are null.
						byte[][] buffers = scanDecoder.getComponentData();
						if (buffers != null)
						{
							int numComps = document.getFrame().getComponents().length;
							for (int i = 0; i < numComps; i++)
							{
								buffers[i] = null;
							}
						}

						// A one-row band cannot be split, so the error propagates.
						if (numMcuRows <= 1)
						{
							throw error;
						}

						// Retry with half as many MCU rows
						numMcuRows >>= 1;
						// For example, 5 rows become 2, so endMcuRow is startMcuRow + 1 and endY
						// is that row's bottom clipped to the region; continue retries without
						// advancing startY.
						endMcuRow = startMcuRow + numMcuRows - 1;
						Trace.assertTrue(endMcuRow <= maxEndMcuRow);
						endY = MathUtils.min((endMcuRow + 1) * mcuHeight, safeRegion.getBottom());
						continue;
					}

					// Later bands keep the possibly halved row count and are trimmed at
					// maxEndMcuRow. After rows 1 to 2 with mcuHeight 16 and region bottom 70, endY
					// is 48, so the next band is rows 3 to 4 with endY min(80, 70) = 70. Only the
					// first band may start mid-row.
					startY = endY;
					if (startY < safeRegion.getBottom())
					{
						startMcuRow = startY / mcuHeight;
						endMcuRow = startMcuRow + numMcuRows - 1;
						if (endMcuRow > maxEndMcuRow)
						{
							endMcuRow = maxEndMcuRow;
							numMcuRows = maxEndMcuRow - startMcuRow + 1;
						}
						endY = MathUtils.min((endMcuRow + 1) * mcuHeight, safeRegion.getBottom());
					}
				}
			}
		}
		finally
		{
			// Runs on success, interruption or error alike, unregistering the listener and
			// releasing the buffers and the memory reservation.
			scanDecoder.removeListener(this);
			bufferAllocator.clear();
			memoryManager.releaseMemory(this);
			memoryManager.collectGarbage();
		}
	}

	/**
	 * Sums, in bytes, the component sample buffers, a per-component coefficient term and the
	 * MCU-row rectangle of the band from RectangleTiler. When formatChanged, it also adds that
	 * rectangle scaled by the ratio of target to source channels.
	 */
	private long estimateMemory(
			int startMcuRow, int endMcuRow, int lastMcuRow,
			int mcuWidth, int mcuHeight, Rectangle tile)
	{
		Document2 doc = scanDecoder.getDocument();
		int numMcuRows = endMcuRow - startMcuRow + 1;

		JpegComponentInfo2[] components = doc.getFrame().getComponents();
		int numComponents = components.length;

		// The long cast keeps the product from overflowing int; 2 rows of 1008 by 16 with 3
		// components give 96768.
		long memory = (long) numMcuRows * mcuWidth * mcuHeight * numComponents;

		long coeffMemory = 0L;
		int reserveMemoryForCoeffs = 16;
		for (JpegComponentInfo2 comp : components)
		{
			// Each component adds its unsigned AC table id times its unsigned DC table id, times
			// the row count, the document's sample multiplier and 16.
			coeffMemory += (comp.getAcTableId() & 0xFFL) * numMcuRows
					* ((comp.getDcTableId() & 0xFF) * doc.getSampleMultiplier()) * reserveMemoryForCoeffs;
		}
		memory += coeffMemory;

		Rectangle startMcuRect = RectangleTiler.getMcuRowRegion(
				startMcuRow, lastMcuRow, doc.getFrame().getMaxVerticalSampling(), tile);
		Rectangle endMcuRect = RectangleTiler.getMcuRowRegion(
				endMcuRow, lastMcuRow, doc.getFrame().getMaxVerticalSampling(), tile);
		// Spans from the top of the first row's region to the bottom of the last row's, using the
		// last row's width.
		Rectangle mcuRect = new Rectangle(
				startMcuRect.getX(), startMcuRect.getY(),
				endMcuRect.getWidth(), endMcuRect.getBottom() - startMcuRect.getTop());

		long mcuRectMemory = (long) mcuRect.getWidth() * mcuRect.getHeight() * numComponents;
		memory += mcuRectMemory;

		// We need extra space for row conversion
		if (formatChanged)
		{
			PixelDataFormat scanImgPixelFormat = scanDecoder.getSettings().getPixelDataFormat();
			// Multiplies before dividing, so for 3 source and 4 target channels this adds 4/3 of
			// mcuRectMemory with only the final integer division rounding down.
			memory += settings.getPixelDataFormat().getChannelsCount() * mcuRectMemory / scanImgPixelFormat.getChannelsCount();
		}

		return memory;
	}

	/**
	 * Nothing is done per region; all work happens once a scan completes.
	 */
	public void onRegionDecoded(Object sender, int component, Rectangle region)
	{
	}

	public void onScanComplete(Object sender, int scanIndex)
	{
		// Callbacks from any sender other than a JpegScanDecoder are ignored.
		JpegScanDecoder decoder = TypeHelper.tryCast(sender, JpegScanDecoder.class);
		if (decoder == null)
		{
			return;
		}

		byte[][] componentsData = decoder.getComponentData();
		convertBuffers(componentsData);
		loadTile(componentsData);
	}

	private void applyCustomData(LoadOptions options)
	{
		customData = options.a();
	}

	private void applyLoadFlags(LoadOptions options)
	{
		loadFlags = options.b();
	}

	/**
	 * Replaces each component's buffer in place with its quantization table's processed output
	 * over the full band size; slot i follows the frame's component order.
	 */
	private void convertBuffers(byte[][] componentsData)
	{
		Document2 doc = scanDecoder.getDocument();

		JpegComponentInfo2[] components = doc.getFrame().getComponents();
		for (int i = 0; i < components.length; i++)
		{
			JpegComponentInfo2 ci = components[i];
			componentsData[i] = ci.getQuantizationTable().process(
					componentsData[i], bounds.getWidth(), bounds.getHeight());
		}
	}

	private void loadTile(byte[][] componentsData)
	{
		Rectangle clippedRegion = clipRect.Clone();
		// Moves the clip into band coordinates: with bounds at y 16 and clipRect at y 20, the
		// clipped region starts at row 4 of the buffers.
		clippedRegion.offset(-bounds.getX(), -bounds.getY());
		byte[] region = tileDecoder.decodePlanarTile(componentsData, clippedRegion);
		// RegionProcessor splits clipRect into pieces and reports progress according to
		// loadOptions; RegionSubLoader serves each piece from the converted bytes.
		RegionSubLoader subLoader = new RegionSubLoader(region, clipRect, settings.getPixelDataFormat().getChannelsCount(), loader);
		RegionProcessor.processWithProgress(clipRect, subLoader, loadOptions);
	}

	/**
	 * Picks a converter for the band and wraps it in a TileDecoder. An unchanged format takes
	 * DirectPixelRowConverter, format 5 takes ColorTransformConverter or PkcsUnpadder, and format
	 * 4 takes ChannelTransformConverter. YCbCr to a target passing b() takes IndexedPaletteWriter
	 * with the settings' palette, and anything else goes to PixelConverterFactory. Every branch
	 * passes a source stride of width times channels times precision over 8 (1008 * 3 * 8 / 8 =
	 * 3024) and a target stride of clip width times target channels.
	 */
	public void initRowConverter()
	{
		Rectangle srcRegion = clipRect.Clone();
		srcRegion.offset(-bounds.getX(), -bounds.getY());
		PixelDataFormat scanImgPixelFormat = scanDecoder.getSettings().getPixelDataFormat();
		PixelDataFormat targetPixelDataFormat = settings.getPixelDataFormat();

		if (formatChanged)
		{
			// Pixel formats 5 and 4 are converted through ICC profiles
			if (scanImgPixelFormat.getPixelFormat() == 5)
			{
				StreamContainer rswopContainer = null;
				StreamContainer srgbContainer = null;
				boolean hasProfiles = false;
				PixelRowConverter rowConverter;

				// Profiles are used only when at least one custom profile exists and default
				// profiles are not forced; a missing side falls back to the built-in RSWOP or sRGB
				// v4 profile.
				if (decodeState.getRswopProfile() != null && !decodeState.isUseDefaultProfiles()
						|| decodeState.getSrgbProfile() != null && !decodeState.isUseDefaultProfiles())
				{
					Stream rswopStream = decodeState.getRswopProfile() != null && !decodeState.isUseDefaultProfiles()
							? decodeState.getRswopProfile().getStream()
							: IccProfiles.getRswopProfile().getStream();
					Stream srgbStream = decodeState.getSrgbProfile() != null && !decodeState.isUseDefaultProfiles()
							? decodeState.getSrgbProfile().getStream()
							: IccProfiles.getSrgbV4Profile().getStream();
					rswopContainer = new StreamContainer(rswopStream);
					srgbContainer = new StreamContainer(srgbStream);
					rowConverter = new ColorTransformConverter();
					hasProfiles = true;
				}
				else
				{
					rowConverter = new PkcsUnpadder();
				}

				try
				{
					rowConverter.initialize(
							bounds.getWidth(),
							bounds.getHeight(),
							(bounds.getWidth() * scanImgPixelFormat.getChannelsCount()
									* (scanDecoder.getDocument().getFrame().getPrecision() & 0xFF)) / 8,
							null,
							scanImgPixelFormat,
							srcRegion,
							null,
							targetPixelDataFormat,
							srcRegion.getWidth() * targetPixelDataFormat.getChannelsCount(),
							0,
							null,
							null,
							0,
							customData,
							loadFlags);
					if (hasProfiles)
					{
						((ColorTransformConverter) rowConverter).initialize(
								rswopContainer, srgbContainer, true, true);
					}
					tileDecoder = new TileDecoder(
							rowConverter,
							targetPixelDataFormat.getChannelsCount(),
							bounds.getWidth(),
							bufferAllocator);
				}
				finally
				{
					// The containers are released whether or not initialization throws, and only
					// when they were created.
					if (hasProfiles)
					{
						StreamCache2.releaseContainer(rswopContainer);
						StreamCache2.releaseContainer(srgbContainer);
					}
				}
			}
			else if (scanImgPixelFormat.getPixelFormat() == 4)
			{
				Stream rswopStream = decodeState.getRswopProfile() != null && !decodeState.isUseDefaultProfiles()
						? decodeState.getRswopProfile().getStream()
						: IccProfiles.getRswopProfile().getStream();
				Stream srgbStream = decodeState.getSrgbProfile() != null && !decodeState.isUseDefaultProfiles()
						? decodeState.getSrgbProfile().getStream()
						: IccProfiles.getSrgbV4Profile().getStream();
				StreamContainer rswopContainer = new StreamContainer(rswopStream);
				StreamContainer srgbContainer = new StreamContainer(srgbStream);
				try
				{
					ChannelTransformConverter ycckConverter = new ChannelTransformConverter();
					ycckConverter.initialize(
							bounds.getWidth(),
							bounds.getHeight(),
							(bounds.getWidth() * scanImgPixelFormat.getChannelsCount()
									* (scanDecoder.getDocument().getFrame().getPrecision() & 0xFF)) / 8,
							null,
							scanImgPixelFormat,
							srcRegion,
							null,
							targetPixelDataFormat,
							srcRegion.getWidth() * targetPixelDataFormat.getChannelsCount(),
							0,
							null,
							null,
							0,
							customData,
							loadFlags);
					ycckConverter.initialize(rswopContainer, srgbContainer, true, true);
					tileDecoder = new TileDecoder(
							ycckConverter,
							targetPixelDataFormat.getChannelsCount(),
							bounds.getWidth(),
							bufferAllocator);
				}
				finally
				{
					StreamCache2.releaseContainer(rswopContainer);
					StreamCache2.releaseContainer(srgbContainer);
				}
			}
			else if (PixelDataFormat.op_Equality(scanImgPixelFormat, PixelDataFormat.getYCbCr())
					&& targetPixelDataFormat.b())
			{
				IndexedPaletteWriter palWriter = new IndexedPaletteWriter();
				palWriter.initialize(
						bounds.getWidth(),
						bounds.getHeight(),
						(bounds.getWidth() * scanImgPixelFormat.getChannelsCount()
								* (scanDecoder.getDocument().getFrame().getPrecision() & 0xFF)) / 8,
						null,
						scanImgPixelFormat,
						srcRegion,
						settings.getColorPalette(),
						targetPixelDataFormat,
						srcRegion.getWidth() * targetPixelDataFormat.getChannelsCount(),
						0,
						null,
						null,
						0,
						customData,
						loadFlags);
				tileDecoder = new TileDecoder(
						palWriter,
						targetPixelDataFormat.getChannelsCount(),
						bounds.getWidth(),
						bufferAllocator);
			}
			else
			{
				PixelRowConverter rowConverter = PixelConverterFactory.convert(
						bounds.getWidth(),
						bounds.getHeight(),
						(bounds.getWidth() * scanImgPixelFormat.getChannelsCount()
								* (scanDecoder.getDocument().getFrame().getPrecision() & 0xFF)) / 8,
						null,
						scanImgPixelFormat,
						srcRegion,
						settings.getColorPalette(),
						targetPixelDataFormat,
						srcRegion.getWidth() * targetPixelDataFormat.getChannelsCount(),
						0,
						null,
						null,
						0,
						customData,
						loadFlags);
				tileDecoder = new TileDecoder(
						rowConverter,
						targetPixelDataFormat.getChannelsCount(),
						bounds.getWidth(),
						bufferAllocator);
			}
		}
		else
		{
			PixelRowConverter directConverter = new DirectPixelRowConverter();
			directConverter.initialize(
					bounds.getWidth(),
					bounds.getHeight(),
					(bounds.getWidth() * scanImgPixelFormat.getChannelsCount()
							* (scanDecoder.getDocument().getFrame().getPrecision() & 0xFF)) / 8,
					null,
					scanImgPixelFormat,
					srcRegion,
					null,
					targetPixelDataFormat,
					srcRegion.getWidth() * targetPixelDataFormat.getChannelsCount(),
					0,
					null,
					null,
					0,
					customData,
					loadFlags);
			tileDecoder = new TileDecoder(
					directConverter,
					targetPixelDataFormat.getChannelsCount(),
					bounds.getWidth(),
					bufferAllocator);
		}
	}

	/**
	 * Creates a 10-slot buffer array on first use, so up to 10 components fit. A slot is replaced
	 * only when missing or shorter than mcuWidth * mcuHeight * numMcuRows (1008 * 16 * 2 = 32256
	 * bytes), so buffers only grow across bands. Each component's MCU count is reset to 0 before
	 * every decode.
	 */
	private void ensureBuffers(int numMcuRows, int mcuWidth, int mcuHeight)
	{
		Document2 doc = scanDecoder.getDocument();
		byte[][] componentsData = scanDecoder.getComponentData();
		if (componentsData == null)
		{
			componentsData = new byte[10][];
			scanDecoder.setComponentData(componentsData);
		}

		int requiredBufSize = mcuWidth * mcuHeight * numMcuRows;
		JpegComponentInfo2[] components = doc.getFrame().getComponents();

		for (int i = 0; i < components.length; i++)
		{
			byte[] componentData = componentsData[i];
			if (componentData == null || componentData.length < requiredBufSize)
			{
				componentsData[i] = new byte[requiredBufSize];
			}
			components[i].setMcuCount(0);
		}
	}

	/**
	 * Holds one converted band, interleaved with channels bytes per pixel and region width pixels
	 * per row, and passes requested rectangles of it to the loader.
	 */
	static class RegionSubLoader implements IPaintable
	{
		private final byte[] data;
		private final Rectangle region = new Rectangle();
		private final int channels;
		private final IPartialRawDataLoader loader;

		public RegionSubLoader(byte[] data, Rectangle region, int channels, IPartialRawDataLoader loader)
		{
			this.data = data;
			region.CloneTo(this.region);
			this.channels = channels;
			this.loader = loader;
		}

		@Override
		public void paint(Rectangle rectangle)
		{
			int rectHeight = rectangle.getHeight();
			// A request for the whole region passes the buffer through without copying.
			if (rectangle.getX() == region.getX()
					&& rectangle.getY() == region.getY()
					&& rectangle.getWidth() == region.getWidth()
					&& rectHeight == region.getHeight())
			{
				loader.process(rectangle, data,
						new Point(rectangle.getX(), rectangle.getY()),
						new Point(rectangle.getRight(), rectangle.getBottom()));
				return;
			}

			// Otherwise rows are copied out, assuming the rectangle lies within the region. For
			// region width 100, 3 channels and a rectangle at offset (10, 5), copying starts at (5
			// * 100 + 10) * 3 = 1530 and steps 300 bytes per row.
			int startY = rectangle.getY() - region.getY();
			int startX = rectangle.getX() - region.getX();

			int sourceOffset = (startY * region.getWidth() + startX) * channels;
			int targetOffset = 0;

			int sourceStride = region.getWidth() * channels;
			int rectangleStride = rectangle.getWidth() * channels;

			byte[] regionData = new byte[rectangle.getWidth() * rectHeight * channels];

			for (int row = 0; row < rectHeight; row++)
			{
				System.arraycopy(this.data, sourceOffset, regionData, targetOffset, rectangleStride);
				sourceOffset += sourceStride;
				targetOffset += rectangleStride;
			}

			loader.process(
					rectangle,
					regionData,
					new Point(rectangle.getX(), rectangle.getY()),
					new Point(rectangle.getRight(), rectangle.getBottom()));
		}
	}
}
