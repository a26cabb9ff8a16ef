/*
 * Decodes a rectangular area of a TIFF page into one int or long sample per pixel and writes the
 * samples to the caller's ImageOptions. decodeStrip picks one of three BrushApplier loaders:
 * TileLoader for tiled pages, SingleStripLoader for strips when planar configuration is 1, and
 * StripLoader for strips stored one plane at a time. It then hands the loader to
 * InterlaceTileSplitter.processArea. Each loader follows the same order: position a TileBitReader,
 * call the subclass's prepareSegment, fill a byte buffer through the subclass's decodeBytes, and
 * feed those bytes to a BitCoder from createCoder. Color correction comes next, then the
 * predictor, then writeSamples. The strip loaders keep decoder, stripBytes, endRow and needsReseek
 * in fields, so state carries from one pass of their loop to the next.
 */
package com.belvovio.editor.internal.c.a.s.internal.ccitt;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.s.internal.allocation.AllocatorFactory;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.presentation.internal.brushes.BrushApplier;
import com.belvovio.editor.internal.c.a.s.internal.chunks.BitCoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.components.imaging.core.internal.errors.IndexException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.BufferFiller;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffStripImage;
import com.belvovio.editor.internal.components.imaging.core.internal.loading.ImageOptions;
import com.belvovio.editor.internal.components.imaging.core.internal.loading.MemoryEstimator;
import com.belvovio.editor.internal.components.imaging.core.internal.loading.SixteenBitOptions;
import com.belvovio.editor.internal.pixels3.ColorSpaceUtils;
import com.belvovio.editor.internal.pixels3.InterlaceTileSplitter;
import com.belvovio.editor.internal.pixels3.PageState;
import com.belvovio.editor.internal.pixels3.TextAttributes;
import com.belvovio.editor.internal.presentation.internal.fax.TileBitReader;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.c.a.s.internal.tiling.TileProvider;
import com.belvovio.editor.internal.c.a.s.internal.tiling.TiledImageRenderer;
import com.belvovio.editor.internal.components.imaging.core.internal.upsampling.ConversionHelper;
import com.belvovio.editor.internal.components.imaging.core.internal.upsampling.RowConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Predicate2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Base class, which implements decoding functionality from TIFF file formats.
 */
abstract class TiffBaseLoader extends TiffStripImage
{
	/**
	 * Limit shared by both strip loaders. When it is positive, an area with more samples than this
	 * throws OutOfMemoryException before any sample array is allocated. Zero or a negative value
	 * disables the check.
	 */
	private static int maxSampleCount;
	/**
	 * Handed to every loader. It supplies the background color for skipped rows, the recovery mode
	 * that decides between skipping a corrupt strip and throwing, and the switch for color
	 * correction. The strip loaders allow it to be null in most places.
	 */
	private final PageState decoderOptions;
	
	private int tileCount;
	private int endRow;
	private int planeCount;
	/**
	 * Read by TileLoader.decodeContiguous, where tileWidth * tileHeight * bytesPerRow sizes the
	 * decode buffer for one tile, so it has to be set before tiles are decoded.
	 */
	private int bytesPerRow;

	public TiffBaseLoader(TiffOptions2 options, int width, int height, PageState decoderOptions)
	{
		// The base class receives the options and page size. The loaders later read the image
		// width, image length and the TIFF tag values back through getOptions.
		super(options, width, height);
		this.decoderOptions = decoderOptions;
	}

	/// <summary>
	/// Sets the tile count.
	/// </summary>
	/// <param name="tileCount">The tile count.</param>
	public final void setTileCount(int tileCount)
	{
		this.tileCount = tileCount;
	}

	/// <summary>
	/// Sets the end row.
	/// </summary>
	/// <param name="endRow">The end row.</param>
	public final void setEndRow(int endRow)
	{
		this.endRow = endRow;
	}

	/// <summary>
	/// Sets the plane count.
	/// </summary>
	/// <param name="planeCount">The plane count.</param>
	public final void setPlaneCount(int planeCount)
	{
		this.planeCount = planeCount;
	}

	/// <summary>
	/// Gets the bytes per row.
	/// </summary>
	/// <returns>The bytes per row.</returns>
	public final int getBytesPerRow()
	{
		return this.bytesPerRow;
	}

	/// <summary>
	/// Sets the bytes per row.
	/// </summary>
	/// <param name="bytesPerRow">The bytes per row.</param>
	public final void setBytesPerRow(int bytesPerRow)
	{
		this.bytesPerRow = bytesPerRow;
	}

	/// <summary>
	/// Decodes the strip.
	/// </summary>
	/// <param name="stripReader">The strip reader.</param>
	/// <param name="rectangle">The rectangle.</param>
	/// <param name="options">The options.</param>
	@Override
	public void decodeStrip(BinaryReader2 stripReader, Rectangle2 rectangle, ImageOptions options)
	{
		// Read once here and used only for untiled pages; TileLoader reads the planar
		// configuration again for each tile.
		int planarFormat = getOptions().getPlanarConfiguration();
		BrushApplier action;
		if (this.tiled)
			action = new TileLoader(this, stripReader, options, rectangle.copy());
		else
			// planar configuration 1: the samples of a pixel are stored together
			action = planarFormat == 1
					? new SingleStripLoader(this, stripReader, options, rectangle.copy()) 
					: new StripLoader(this, stripReader, options, rectangle.copy());

		// Each loader and processArea get their own copy of the rectangle, so later changes to any
		// of them do not affect the others.
		InterlaceTileSplitter.processArea(rectangle.copy(), action);
	}

	/**
	 * Called on a reader right after it has been positioned by setIndex or seek and before each
	 * decodeBytes call, so the subclass can start reading at that segment.
	 */
	protected abstract void prepareSegment(TileBitReader reader);

	/**
	 * Fills buffer with up to count decoded bytes. In the returned TextAttributes, enabled is
	 * false on failure and label then holds the error text; index is the number of bytes actually
	 * produced, which the strip loaders use to size partial reads.
	 */
	protected abstract TextAttributes decodeBytes(byte[] buffer, int count);

	/**
	 * Serves whole tiles to a TiledImageRenderer. The pixels of each tile are decoded either from
	 * one interleaved segment or from one segment per plane, depending on planar configuration.
	 */
	private static class TileLoader extends BrushApplier implements TileProvider
	{
		private final TiffBaseLoader outer;
		private final ImageOptions imageOptions;
		private final TileBitReader stripReader;
		private final int samplesPerPixel;
		private final Rectangle2 stateBuffer = new Rectangle2();
		/**
		 * Bytes in one full image row, rounded up to whole bytes: a width of 10 at 1 bit per pixel
		 * gives (10 + 7) / 8 = 2.
		 */
		private final int rowBytes;
		private final int[][] decodeTables;
		private final PageState decoderOptions;
		private BitCoder decoder;
		private final boolean needsConversion;
		private RowConverter conversionHelper;
		
		public TileLoader(
			TiffBaseLoader outer, 
			BinaryReader2 stripReader, 
			ImageOptions imageOptions,
			Rectangle2 rectangle)
		{
			rectangle.copyTo(this.stateBuffer);
			this.imageOptions = imageOptions;
			this.outer = outer;
			this.samplesPerPixel = this.outer.getSamplesPerPixel();
			int bitsPerPixel = this.outer.getOptions().getBitsPerPixel();
			this.rowBytes = (this.outer.getImageWidth() * bitsPerPixel + 7) / 8;
			// This reader gets the tile offsets and byte counts, so setIndex selects a tile, not a
			// strip.
			this.stripReader = new TileBitReader(stripReader, this.outer.getOptions(), this.outer.getImageLength(), this.outer.tileOffsets, this.outer.tileByteCounts, this.samplesPerPixel);
			// The tables are built once and reused by every coder this loader creates, one coder
			// per tile.
			decodeTables = BufferFiller.createTables(this.outer.getOptions());
			this.decoderOptions = this.outer.decoderOptions;
			// photometric interpretation 6 needs conversion unless the compression is 6 or 7
			this.needsConversion = this.outer.getOptions().getPhotometricInterpretation() == 6
				&& this.outer.getCompression() != 7
				&& this.outer.getCompression() != 6;

			if (this.needsConversion)
			{
				this.conversionHelper = ConversionHelper.create(this.outer.getOptions(), this.outer.tileHeight, this.outer.tileWidth);
			}
		}

		@Override
		public void apply(Rectangle2 areaToApply)
		{
			// A new renderer is built for every area, with this loader as its TileProvider, so
			// tile pixels come from fetchTile.
			new TiledImageRenderer(outer.getImageWidth(), outer.tileHeight, outer.tileWidth, imageOptions)
				.renderRegion(areaToApply.copy(), this);
		}

		@Override
		public final int[] fetchTile(int index, int x, int y, Rectangle2 rectangle)
		{
			// Each call gets its own copy of the tile rectangle, because the decode methods pass
			// it on to createCoder and applyColorCorrection.
			return this.outer.getOptions().getPlanarConfiguration() == 1
				? decodeContiguous(index, x, y, rectangle.copy()) 
				: decodeSeparate(index, x, y, rectangle.copy());
		}

		private int[] decodeContiguous(int index, int x, int y, Rectangle2 rectangle)
		{
			// One result entry per pixel of the tile rectangle; a 64 x 32 rectangle needs 2048
			// entries.
			int sampleCount = rectangle.getWidth() * rectangle.getHeight();
			// The product is computed in int arithmetic and then widened. The optional
			// MemoryEstimator on the image options adds its own estimate on top before the memory
			// check.
			long allocationSize = sampleCount * TypeHelper.sizeOfType(9 /*Int32Type*/);
			MemoryEstimator estimator = TypeHelper.asType(this.imageOptions, MemoryEstimator.class);
			if (estimator != null)
			{
				allocationSize += estimator.estimate(allocationSize);
			}

			// The check runs before the result array is allocated, so a refusal comes before any
			// large allocation.
			this.outer.checkMemory(allocationSize);
			int[] result = new int[sampleCount];
			int i = 0;

			// NB: strip information is actually about Tiles here.
			int uncompressedStripSize = checkedSize(checkedSize(this.outer.tileWidth, this.outer.tileHeight), this.outer.getBytesPerRow());
			byte[] buffer = AllocatorFactory.getAllocator(0).allocate(uncompressedStripSize);

			// The index has to be set before prepareSegment, because prepareSegment starts reading
			// the segment selected here.
			this.stripReader.setIndex(index);
			this.outer.prepareSegment(this.stripReader);
			// With conversion the subclass is asked for exactly the helper's size; otherwise it is
			// asked for the whole buffer.
			int uncompressedSize = this.needsConversion ? (int)this.conversionHelper.getSize() : buffer.length;
			TextAttributes decodeResult = this.outer.decodeBytes(buffer, uncompressedSize).copy();
			// A failed tile always throws here. Unlike the strip loaders, this path has no
			// recovery mode.
			if (!decodeResult.enabled)
			{
				throw new IndexException(decodeResult.label);
			}

			byte[] data;
			if (this.needsConversion)
			{
				data = this.conversionHelper.convert(buffer);
			}
			else
			{
				data = buffer;
			}

			// A fresh coder per tile, started at offset 0, so no coder state carries from one tile
			// to the next.
			this.decoder = this.outer.createCoder(this.outer.getOptions(), this.decodeTables, rectangle.copy(), false);
			this.decoder.skip(0);
			int[] array = new int[]{ i };
			// The coder writes samples into result starting at the index held in the one-element
			// array.
			decoder.decodeBlock(data, data.length, result, result.length, array);
			int bytesRead = array[0];
			// Color correction runs before the predictor, the same order the strip loaders use.
			applyColorCorrection(this.outer.getOptions(), result, rectangle.copy(), this.decoderOptions);
			if (this.outer.usesPredictor())
			{
				outer.applyPredictor(result, 0, result.length);
			}

			return result;
		}

		private int[] decodeSeparate(int index, int x, int y, Rectangle2 rectangle)
		{
			int sampleCount = rectangle.getWidth() * rectangle.getHeight();
			long allocationSize = sampleCount * TypeHelper.sizeOfType(9 /*Int32Type*/);
			MemoryEstimator estimator = TypeHelper.asType(this.imageOptions, MemoryEstimator.class);
			if (estimator != null)
			{
				allocationSize += estimator.estimate(allocationSize);
			}

			this.outer.checkMemory(allocationSize);
			int[] result = new int[sampleCount];
			int i = 0;
			// Bytes per plane for one tile, at one byte per pixel per plane.
			int stripSize = checkedSize(this.outer.tileWidth, this.outer.tileHeight);

			// The sample count is masked to its low 16 bits, so it is read as an unsigned 16-bit
			// value; zero throws before any division by it.
			int planeCount = (this.outer.getOptions().getSamplesPerPixel() & 0xffff);
			if (planeCount == 0)
			{
				throw new IndexException(StringHelper.format("Invalid samples count {0}", new Object[]{ Integer.valueOf(planeCount) }));
			}

			byte[][] planesData = new byte[planeCount][];
			ConversionHelper helper = null;
			if (this.needsConversion)
			{
				helper = new ConversionHelper(this.outer.getOptions(), this.outer.tileHeight, this.outer.tileWidth);
			}

			// Tile offsets are grouped plane by plane. With 3 planes and 12 offsets, tileCount is
			// 4, and tile 2 of plane 1 is read from entry 1 * 4 + 2 = 6.
			int tileCount = this.outer.tileOffsets.length / planeCount;
			for (int plane = 0; plane < planeCount; plane++)
			{
				// NB: strip information is actually about Tiles here.
				this.stripReader.setIndex(plane * tileCount + index);
				this.outer.prepareSegment(this.stripReader);
				int uncompressedStripSize = stripSize;
				// Only planes 1 and 2 go through the conversion helper: they are decoded at
				// getPlaneSize and upsampled afterwards, while plane 0 and any later planes use
				// the full tile size.
				if (plane == 1 || plane == 2)
				{
					uncompressedStripSize = this.needsConversion ? helper.getPlaneSize() : stripSize;
				}

				byte[] buffer = AllocatorFactory.getAllocator(0).allocate(uncompressedStripSize);
				// Each plane gets its own buffer because all planes must be held at once for the
				// interleaving step.
				TextAttributes decodeResult = this.outer.decodeBytes(buffer, uncompressedStripSize).copy();
				if (!decodeResult.enabled)
				{
					throw new IndexException(decodeResult.label);
				}

				if (plane == 1 || plane == 2)
				{
					planesData[plane] = this.needsConversion ? helper.upsample(buffer) : buffer;
				}
				else
				{
					planesData[plane] = buffer;
				}
			}

			long totalBytes = stripSize;
			// The interleaved buffer holds stripSize bytes from each plane, with the product
			// checked against int overflow.
			byte[] data = AllocatorFactory.getAllocator(0).allocate(checkedSize(totalBytes, planeCount));
			// Byte j of plane k goes to position j * planeCount + k. With 3 planes the layout is
			// P0[0] P1[0] P2[0] P0[1] P1[1] P2[1] and so on, so every plane buffer must hold at
			// least stripSize bytes.
			for (long j = 0; j < totalBytes; j++)
			{
				for (long k = 0; k < planeCount; k++)
				{
					data[(int)(j * planeCount + k)] = planesData[(int)k][(int)j];
				}
			}

			// The coder sees the interleaved bytes exactly as it would see a contiguous tile.
			this.decoder = this.outer.createCoder(this.outer.getOptions(), this.decodeTables, rectangle.copy(), false);
			this.decoder.skip(0);
			int[] array = new int[]{ i };
			decoder.decodeBlock(data, data.length, result, result.length, array);
			int bytesRead = array[0];
			return result;
		}

		/**
		 * Multiplies in long arithmetic and refuses the result when it cannot fit an int array
		 * size. For example, 65536 * 32768 = 2147483648 is above Integer.MAX_VALUE and throws
		 * OutOfMemoryException.
		 */
		private static int checkedSize(long first, long second)
		{
			if (first < 0 || second < 0 || first * second > Integer.MAX_VALUE)
			{
				throw new OutOfMemoryException();
			}

			return (int)(first * second);
		}
	}

	/**
	 * Decodes strips stored one plane at a time. Each plane has its own reader; the loader reads
	 * the same rows from every plane, interleaves the bytes, and feeds them to one coder.
	 */
	private static class StripLoader extends BrushApplier
	{
		private final TiffBaseLoader owner;
		private final ImageOptions imageOptions;
		/**
		 * Reader k walks only the strips of plane k, built from that plane's slice of the offset
		 * and byte count arrays.
		 */
		private final TileBitReader[] stripReaders;
		private final int samplesPerPixel;
		private final Rectangle2 stateBuffer = new Rectangle2();
		private final int rowBytes;
		private final int[][] decodeTables;
		private final PageState decoderOptions;
		/**
		 * Rows above this value are filled with the background color instead of decoded. It starts
		 * at 0 and is raised only in recovery mode, after a corrupt strip.
		 */
		private int endRow;
		private BitCoder decoder;
		/**
		 * Per-plane byte length of the strip being decoded. The decoder's bit count is compared
		 * with stripBytes * planeCount to tell when that strip is used up.
		 */
		private int stripBytes;
		/**
		 * Set after background rows have been filled, so the next decoded row seeks again and
		 * starts a new coder.
		 */
		private boolean needsReseek;
		private ConversionHelper predictor;

		static
		{
			// Runs once, when the class is first loaded, and registers with TypeHelper a factory
			// that creates empty TextAttributes instances.
			TypeHelper.registerFactory(TextAttributes.class, new ValueSource()
			{
				@Override
				public Object get()
				{
					return create();
				}

				public TextAttributes create()
				{
					return new TextAttributes();
				}
			});
		}
		/*
			Creates a new instance of the StripLoader class.

			@param owner The owner of the loader instance.
			@param stripReader The strip reader.
			@param imageOptions The image options.
		 */
		public StripLoader(
			TiffBaseLoader owner, 
			BinaryReader2 stripReader, 
			ImageOptions imageOptions,
			Rectangle2 rectangle)
		{
			// The copy is passed to every coder this loader creates.
			rectangle.copyTo(this.stateBuffer);
			this.imageOptions = imageOptions;
			this.owner = owner;
			// tag 273 holds the strip offsets, tag 279 the strip byte counts
			long[] stripOffsets = owner.getOptions().getCachedLongArray(273);
			long[] stripByteCounts = owner.getOptions().getCachedLongArray(279);
			this.samplesPerPixel = owner.getSamplesPerPixel();
			int bitsPerPixel = this.owner.getOptions().getBitsPerPixel();
			this.rowBytes = (this.owner.getImageWidth() * bitsPerPixel + 7) / 8;
			int planeCount = (owner.getOptions().getSamplesPerPixel() & 0xffff);
			if (planeCount == 0)
			{
				throw new IndexException(StringHelper.format("Invalid samples count {0}", new Object[]{ Integer.valueOf(planeCount) }));
			}

			// Strips must split evenly across planes. With 3 planes, 9 offsets give 3 strips per
			// plane, while 10 offsets throw below.
			int stripsPerPlane = stripOffsets.length / planeCount;
			if (stripOffsets.length % planeCount != 0)
			{
				throw new IndexException(StringHelper.format("Invalid strip offsets value {0} for samples count {1}", new Object[]{ Integer.valueOf(stripOffsets.length), Integer.valueOf(owner.getOptions().getSamplesPerPixel()) }));
			}

			if (stripByteCounts.length % planeCount != 0)
			{
				throw new IndexException(StringHelper.format("Invalid strip bytes count {0} for samples count {1}", new Object[]{ Integer.valueOf(stripByteCounts.length), Integer.valueOf(owner.getOptions().getSamplesPerPixel()) }));
			}

			this.stripReaders = new TileBitReader[planeCount];
			for (int planeIndex = 0; planeIndex < planeCount; planeIndex++)
			{
				long[] planeStripOffsets = new long[stripsPerPlane];
				long[] planeStripByteCounts = new long[stripsPerPlane];
				// Copies plane planeIndex's slice; with 3 strips per plane, plane 2 gets entries 6
				// to 8 of both arrays.
				ArrayHelper2.copy(owner.getOptions().getCachedLongArray(273), planeIndex * stripsPerPlane, planeStripOffsets, 0, stripsPerPlane);

				ArrayHelper2.copy(owner.getOptions().getCachedLongArray(279), planeIndex * stripsPerPlane, planeStripByteCounts, 0, stripsPerPlane);

				this.stripReaders[planeIndex] = new TileBitReader(stripReader, owner.getOptions(), owner.getImageLength(), planeStripOffsets, planeStripByteCounts, this.samplesPerPixel);
			}

			// Built once and reused every time a new coder is started for a strip.
			this.decodeTables = createTables(owner.getOptions());
			this.decoderOptions = owner.decoderOptions;
		}

		
		/// <summary>
		/// Determines whether all bit channels are 16-bit.
		/// </summary>
		/// <returns>
		/// <c>true</c>, if image is 16-bit.
		/// </returns>
		private boolean has16BitSamples()
		{
			// True only when the caller passed SixteenBitOptions and every bits-per-sample entry,
			// read as unsigned 16-bit, equals 16. An empty bits-per-sample array also yields true.
			boolean result = false;
			if (TypeHelper.isInstance2(this.imageOptions, SixteenBitOptions.class))
			{
				result = true;
				int[] bitsPerChannel = this.owner.getImageInfo().getDirectory().getBitsPerSample();
				for (int i = 0; i < bitsPerChannel.length; i++)
				{
					if ((bitsPerChannel[i] & 0xffff) != 16)
					{
						result = false;
						break;
					}
				}
			}

			return result;
		}

		/// <summary>
		/// Applies data from this bitmap to a rectangle in a BrushApplier.
		/// </summary>
		/// <param name='rectangle'>
		/// A rectangle describing a rectangular area in a BrushApplier to fill.
		/// </param>
		@Override
		public void apply(Rectangle2 rectangle)
		{
			// This is the same condition TileLoader uses for needsConversion: matching pages go
			// through the path that upsamples planes 1 and 2.
			if (this.owner.getOptions().getPhotometricInterpretation() == 6
				&& this.owner.getCompression() != 7
				&& this.owner.getCompression() != 6)
			{
				decodeStripsPredicted(rectangle.copy());
				return;
			}

			decodeStrips(rectangle.copy());
		}

		/**
		 * Fills the area's sample array row by row. Rows above endRow get the background color;
		 * other rows are decoded by reading the same byte range from every plane, interleaving it,
		 * and passing it to the coder. Correction, the predictor and writeSamples then run once on
		 * the whole area.
		 */
		private void decodeStrips(Rectangle2 rectangle)
		{
			// Chooses long samples written through SixteenBitOptions instead of int samples
			// written through ImageOptions.
			boolean is16Bit = has16BitSamples();

			int sampleCount = rectangle.getWidth() * rectangle.getHeight();
			if (is16Bit)
			{
				// On the 16-bit path this size is computed but not passed to checkMemory, and no
				// estimator is consulted.
				long allocationSize = sampleCount * TypeHelper.sizeOfType(11 /*Int64Type*/);

			}
			else
			{
				long allocationSize = sampleCount * TypeHelper.sizeOfType(9 /*Int32Type*/);
				MemoryEstimator estimator = TypeHelper.asType(this.imageOptions, MemoryEstimator.class);
				if (estimator != null)
				{
					allocationSize += estimator.estimate(allocationSize);
				}

				this.owner.checkMemory(allocationSize);
			}

			// The cap is checked after the memory check and before the sample array is allocated.
			if (TiffBaseLoader.maxSampleCount > 0 && sampleCount > TiffBaseLoader.maxSampleCount)
			{
				throw new OutOfMemoryException();
			}

			Object samples;
			if (is16Bit)
			{
				samples = new long[sampleCount];
			}
			else
			{
				samples = new int[sampleCount];
			}

			int planeCount = (this.owner.getOptions().getSamplesPerPixel() & 0xffff);
			int i = 0;
			int readerIndex = 0;
			// Room for samplesPerPixel rows. Each plane gets an equal share: rowBytes 30 with 3
			// samples per pixel gives 90 bytes, 30 per plane.
			int stripBufferSize = this.rowBytes * this.samplesPerPixel;
			byte[] buffer = AllocatorFactory.getAllocator(0).allocate(stripBufferSize);
			byte[][] planesData = new byte[planeCount][];
			for (int plane = 0; plane < planeCount; plane++)
			{
				planesData[plane] = AllocatorFactory.getAllocator(0).allocate(stripBufferSize / planeCount);
			}

			// Background color to use for filling in the blanks in the image
			int compatibleColor = (this.decoderOptions != null) ? this.decoderOptions.getOptions().toArgb() : Color2.getDefault().toArgb();

			// The same background color widened for the long samples used on the 16-bit path.
			long expandedColor = ColorSpaceUtils.expandToLong(compatibleColor);
			// i counts the samples already written. The row comes from it: with width 100 and top
			// 20, i = 250 is in row 22.
			while (i < sampleCount)
			{
				int j;
				int sampleRow = i / rectangle.getWidth() + rectangle.getTop();
				if (sampleRow < this.endRow)
				{
					// Samples still pending in the coder are taken first; if they finish the area,
					// the fill is skipped.
					if (this.decoder != null)
					{
						int[] array = { i };
						this.decoder.encodeBlock(samples, sampleCount, array);
						i = array[0];
						if (i == sampleCount)
						{
							continue;
						}
					}

					// The fill runs up to the row returned by seekIndex on the plane reader that
					// last failed. If seekIndex returns 24, top is 20 and width is 100, the target
					// is 400, so i = 250 fills 150 pixels unless fewer samples remain.
					int remainedPxCountToFill = (this.stripReaders[readerIndex].seekIndex(sampleRow) - rectangle.getTop()) * rectangle.getWidth();
					// assign a number of empty pixels with a filling color
					int cnt = MathHelper.min(remainedPxCountToFill - i, sampleCount - i);
					if (is16Bit)
					{
						long[] bpx = TypeHelper.coerce(samples, long[].class);
						for (int n = 0; n < cnt; n++)
						{
							bpx[i++] = expandedColor;
						}
					}
					else
					{
						int[] arr = TypeHelper.coerce(samples, int[].class);
						for (int n = 0; n < cnt; n++)
						{
							arr[i++] = compatibleColor;
						}
					}
					// Decoding resumes with a new coder, because the rows just filled skipped part
					// of the stream.
					needsReseek = true;
					continue;
				}

				boolean decoderIsFinal = false;
				j = 0;
				if (decoder != null)
				{
					j = decoder.getBitCount();
					decoderIsFinal = decoder.isFinished();
				}

				boolean isDecodingFromStreamBeg = false;
				// Because && binds tighter than ||, a new coder starts either on a requested
				// reseek or when the current one has used exactly stripBytes * planeCount and has
				// not reported itself finished.
				if (needsReseek || j == this.stripBytes * planeCount && !decoderIsFinal)
				{
					isDecodingFromStreamBeg = true;
					// Reader 0 supplies the offset the coder skips to; the other readers are moved
					// to the same row inside the plane loop, because isDecodingFromStreamBeg is
					// set.
					int stripOffset = this.stripReaders[0].seek(sampleRow);
					decoder = owner.createCoder(owner.getOptions(), decodeTables, this.stateBuffer.copy(), is16Bit);
					// With image length 100, offset 98, 3 samples per pixel, rowBytes 90 and 3
					// planes: min(2, 3) * 90 / 3 = 60 bytes per plane.
					stripBytes = MathHelper.min(this.owner.getImageLength() - stripOffset, this.samplesPerPixel) * this.rowBytes / planeCount;
					decoder.skip(stripOffset);
					needsReseek = false;
				}

				// The coder may already hold enough samples to move i forward without new bytes;
				// when i reaches sampleCount, the plane reads are skipped.
				int[] array = { i };
				this.decoder.encodeBlock(samples, sampleCount, array);
				i = array[0];
				if (i >= sampleCount)
				{
					continue;
				}

				// Holds each plane's produced byte count, taken from the index of its decode
				// result.
				int[] bytesDecodedArr = new int[planeCount];
				TextAttributes[] decodeResults = createDecodeResults(planeCount);
				// Per-plane bytes still to read, capped by the plane buffer. If the coder has used
				// 60 bits over 3 planes (20 each), the buffer holds 30 and stripBytes is 40, the
				// result is min(50, 40) - 20 = 20.
				int[] desiredSizeArr = new int[]{ MathHelper.min(this.decoder.getBitCount() / planeCount + planesData[0].length, this.stripBytes) - this.decoder.getBitCount() / planeCount };
				for (int planeNum = 0; planeNum < planeCount; planeNum++)
				{
					if (isDecodingFromStreamBeg)
					{
						this.stripReaders[planeNum].seek(sampleRow);
					}

					this.owner.prepareSegment(this.stripReaders[planeNum]);
					// Each result is copied into its own preallocated slot, so a mismatch can be
					// reported later with that plane's label.
					this.owner.decodeBytes(planesData[planeNum], desiredSizeArr[0]).copyTo(decodeResults[planeNum]);
					bytesDecodedArr[planeNum] = decodeResults[planeNum].index;
				}

				// check the desired amount of bytes to decode
				boolean areDecodedBytesEqualForAllPlanes = ArrayHelper2.exists(ArrayHelper2.box(bytesDecodedArr)
					, new Predicate2()
					{
						public boolean matches(Integer item)
						{
							return item == desiredSizeArr[0];
						}

						@Override
						public boolean invoke(Object arg0)
						{
							return matches((Integer)arg0);
						}
					});
				// The number of bytes per plane that go into interleaving. It starts at the
				// requested size and changes only when the plane counts disagree.
				int[] STRIP_SIZE = { desiredSizeArr[0] };
				if (!areDecodedBytesEqualForAllPlanes)
				{
					// in case desired amount of decoded bytes was not same for all colour planes,
					// then find the shortest amount of bytes that is decoded for all colour planes
					Integer[] decodedSizesNotEqualToDesiredSize = ArrayHelper2.findAll(Integer.class, ArrayHelper2.box(bytesDecodedArr)
						, new Predicate2()
						{
							public boolean matches(Integer item)
							{
								return item != desiredSizeArr[0];
							}

							@Override
							public boolean invoke(Object arg0)
							{
								return matches((Integer)arg0);
							}
						});
					ArrayHelper2.sort(ArrayHelper2.box((Object) decodedSizesNotEqualToDesiredSize));
					STRIP_SIZE[0] = decodedSizesNotEqualToDesiredSize[0].intValue();
				}

				// if 16-bit, then read data as bytes and then group bytes to 16-bit samples.
				// otherwise the planes are interleaved byte by byte
				int[] tempBitsPerSample = owner.getOptions().getBitsPerSample();
				boolean is16BitImage = true;
				for (int k = 0; k < tempBitsPerSample.length; k++)
				{
					if ((tempBitsPerSample[k] & 0xffff) != 16)
					{
						is16BitImage = false;
						break;

					}
				}
				int bufferIndex = 0;
				if (is16BitImage)
				{
					// Samples are moved two bytes at a time; with two planes the buffer becomes A0
					// A1 B0 B1 A2 A3 B2 B3.
					for (int byteIndex = 0; byteIndex < STRIP_SIZE[0]; byteIndex += 2)
					{
						for (int k = 0; k < planeCount; k++)
						{
							buffer[bufferIndex++] = (byte)(planesData[k][byteIndex] & 0xFF);
							buffer[bufferIndex++] = (byte)(planesData[k][byteIndex + 1] & 0xFF);
						}
					}
				}
				else
				{
					// One byte per plane in turn; with three planes, R0 G0 B0 R1 G1 B1.
					for (int byteIndex = 0; byteIndex < STRIP_SIZE[0]; byteIndex++)
					{
						for (int k = 0; k < planeCount; k++)
						{
							buffer[bufferIndex++] = planesData[k][byteIndex];
						}
					}
				}

				array[0] = i;
				// The coder is given the requested size times the plane count, continuing from the
				// current position i.
				this.decoder.decodeBlock(buffer, desiredSizeArr[0] * planeCount, samples, sampleCount, array);
				i = array[0];
				if (!areDecodedBytesEqualForAllPlanes)
				{
					// The reader whose count equals STRIP_SIZE becomes readerIndex, which the fill
					// branch uses for seekIndex.
					readerIndex = ArrayHelper2.indexOf(ArrayHelper2.box(bytesDecodedArr)
						, new Predicate2()
						{
							public boolean matches(Integer item)
							{
								return item == STRIP_SIZE[0];
							}

							@Override
							public boolean invoke(Object arg0)
							{
								return matches((Integer)arg0);
							}
						});
					// In recovery mode, endRow moves to that reader's row, so the following rows
					// get the background color and decoding restarts after them. Otherwise the
					// error names the strip index, the plane and the subclass's label.
					if (this.decoderOptions != null && this.decoderOptions.getRecoveryMode() != 0)
					{
						this.endRow = this.stripReaders[readerIndex].seekIndex(sampleRow);
						needsReseek = true;
					}
					else
					{
						throw new IndexException(StringHelper.format("The strip {0} in {1} colour plane has corrupt data and cannot be decoded. Error: {2}", new Object[]{ Integer.valueOf(this.stripReaders[readerIndex].getIndex()), Integer.valueOf(readerIndex), decodeResults[readerIndex].label }));
					}
				}
			}

			// The cast to SixteenBitOptions holds because is16Bit is true only when
			// has16BitSamples saw that type.
			if (is16Bit)
			{
				long[] bpx = TypeHelper.coerce(samples, long[].class);
				if (this.decoderOptions != null)
				{
					if (this.decoderOptions.isEnabled())
					{

					}
				}
				if (this.owner.usesPredictor())
				{
					owner.applyPredictor(bpx, 0, bpx.length);
				}

				((SixteenBitOptions)this.imageOptions).writeSamples(rectangle.copy(), bpx, rectangle.getSize().getWidth(), new Vector2(rectangle.getX(), rectangle.getY()));
			}
			else
			{
				int[] bpx = TypeHelper.coerce(samples, int[].class);
				// Correction runs when no decoder options were given or when they are enabled. The
				// predictor always runs after correction.
				if (this.decoderOptions == null || this.decoderOptions.isEnabled())
				{
					applyColorCorrection(this.owner.getOptions(), bpx, rectangle.copy(), this.decoderOptions);
				}
				if (this.owner.usesPredictor())
				{
					owner.applyPredictor(bpx, 0, bpx.length);
				}

				this.imageOptions.writeSamples(rectangle.copy(), bpx, rectangle.getSize().getWidth(), new Vector2(rectangle.getX(), rectangle.getY()));

			}
		}

		/**
		 * Variant of decodeStrips for the conversion case, on int samples only. Planes 1 and 2 are
		 * decoded at the predictor's plane size and upsampled before interleaving, and the
		 * predictor is rebuilt for each new strip to match its height.
		 */
		private void decodeStripsPredicted(Rectangle2 rectangle)
		{
			boolean is16Bit = has16BitSamples();
			if (is16Bit)
			{
				// The check comes before any allocation, so an unsupported 16-bit request fails
				// without side effects.
				throw new NotImplementedException("Upsampling 16-bit TIFF data is not supported at the moment. Please use IPartialArgb32PixelLoader instead.");
			}

			int sampleCount = rectangle.getWidth() * rectangle.getHeight();

			long allocationSize = sampleCount * TypeHelper.sizeOfType(9 /*Int32Type*/);
			MemoryEstimator estimator = TypeHelper.asType(imageOptions, MemoryEstimator.class);
			if (estimator != null)
			{
				allocationSize += estimator.estimate(allocationSize);
			}

			owner.checkMemory(allocationSize);

			if (TiffBaseLoader.maxSampleCount > 0 && sampleCount > TiffBaseLoader.maxSampleCount)
			{
				throw new OutOfMemoryException();
			}

			int[] samples = new int[sampleCount];
			int planeCount = (this.owner.getOptions().getSamplesPerPixel() & 0xffff);
			int i = 0;

			int readerIndex = 0;

			int stripBufferSize = rowBytes * samplesPerPixel;
			byte[] buffer = AllocatorFactory.getAllocator(0).allocate(stripBufferSize);
			byte[][] planesData = new byte[planeCount][];
			for (int plane = 0; plane < planeCount; plane++)
			{
				planesData[plane] = AllocatorFactory.getAllocator(0).allocate(stripBufferSize / planeCount);
			}

			while (i < sampleCount)
			{
				int j;
				int sampleRow = i / rectangle.getWidth() + rectangle.getTop();
				if (sampleRow < this.endRow)
				{
					if (this.decoder != null)
					{
						int[] array = { i };
						this.decoder.encodeBlock(samples, sampleCount, array);
						i = array[0];

						if (i == sampleCount)
						{
							continue;
						}
					}

					int backColor = this.decoderOptions.getOptions().toArgb();
					int remainedPxCountToFill = (this.stripReaders[readerIndex].seekIndex(sampleRow) - rectangle.getTop()) * rectangle.getWidth();
					// assign a number of empty pixels with a filling color
					int cnt = MathHelper.min(remainedPxCountToFill - i, sampleCount - i);
					for (int n = 0; n < cnt; n++)
					{
						samples[i++] = backColor;

					}
					needsReseek = true;
					continue;
				}
				boolean decoderFinished = false;
				j = 0;
				if (this.decoder != null)
				{
					j = this.decoder.getBitCount();
					decoderFinished = this.decoder.isFinished();
				}
				boolean isDecodingFromStreamBeg = false;
				if (needsReseek || j == stripBytes * planeCount && !decoderFinished)
				{
					isDecodingFromStreamBeg = true;
					int stripOffset = this.stripReaders[0].seek(sampleRow);
					decoder = owner.createCoder(owner.getOptions(), decodeTables, stateBuffer.copy(), false);
					int effectiveStripHeight = MathHelper.min(this.owner.getImageLength() - stripOffset, samplesPerPixel);
					stripBytes = effectiveStripHeight * rowBytes / planeCount;
					decoder.skip(stripOffset);
					needsReseek = false;
					// Sized to the image width and the strip's effective height, so getPlaneSize
					// and upsample match the strip being read.
					this.predictor = new ConversionHelper(this.owner.getOptions(), this.owner.getImageWidth(), effectiveStripHeight);
				}

				int[] array = { i };
				decoder.encodeBlock(samples, sampleCount, array);
				i = array[0];
				if (i < sampleCount)
				{
					int[] bytesDecodedArr = new int[planeCount];
					int[] desiredSizeArr = new int[planeCount];
					TextAttributes[] decodeResults = createDecodeResults(planeCount);
					// Same remaining-bytes rule as in decodeStrips; planes 1 and 2 replace it
					// below with the predictor's plane size.
					int desiredSize = MathHelper.min(decoder.getBitCount() / planeCount + planesData[0].length, stripBytes) - decoder.getBitCount() / planeCount;
					for (int planeNum = 0; planeNum < planeCount; planeNum++)
					{
						if (isDecodingFromStreamBeg)
						{
							this.stripReaders[planeNum].seek(sampleRow);
						}

						owner.prepareSegment(this.stripReaders[planeNum]);
						desiredSizeArr[planeNum] = (planeNum != 1 && planeNum != 2) ? desiredSize : predictor.getPlaneSize();
						// read certain amount of bytes
						this.owner.decodeBytes(planesData[planeNum], desiredSizeArr[planeNum]).copyTo(decodeResults[planeNum]);
						bytesDecodedArr[planeNum] = decodeResults[planeNum].index;
					}

					// check the desired amount of bytes to decode
					boolean isDecodedBytesAmountEqualForAllPlanes = true;
					int bytesDecodedEqualCount = 0;
					// Finds the first plane whose produced count differs from its own request;
					// that plane's count becomes STRIP_SIZE, and its index becomes readerIndex for
					// recovery and error reporting.
					for (int plane = 0; plane < planeCount; plane++)
					{
						if (bytesDecodedArr[plane] != desiredSizeArr[plane])
						{
							isDecodedBytesAmountEqualForAllPlanes = false;
							bytesDecodedEqualCount = plane;
							break;
						}
					}

					int STRIP_SIZE = isDecodedBytesAmountEqualForAllPlanes ? desiredSize : bytesDecodedArr[bytesDecodedEqualCount];

					// convert the colour planes 1 and 2 before interleaving
					byte[][] byteArr = new byte[planeCount][];
					for (int plane = 0; plane < planeCount; plane++)
					{
						// Planes 1 and 2 are upsampled so that every plane supplies at least
						// STRIP_SIZE bytes for byte-wise interleaving.
						byteArr[plane] = (plane == 1 || plane == 2) ? predictor.upsample(planesData[plane]) : planesData[plane];
					}
					int bufferIndex = 0;
					for (int byteIndex = 0; byteIndex < STRIP_SIZE; byteIndex++)
					{
						for (int k = 0; k < planeCount; k++)
						{
							buffer[bufferIndex++] = byteArr[k][byteIndex];
						}
					}
					array[0] = i;
					// The coder length is computed from desiredSize, not from STRIP_SIZE.
					decoder.decodeBlock(buffer, desiredSize * planeCount, samples, sampleCount, array);
					i = array[0];
					if (isDecodedBytesAmountEqualForAllPlanes == false)
					{
						readerIndex = bytesDecodedEqualCount;
						if (this.decoderOptions != null && this.decoderOptions.getRecoveryMode() != 0)
						{
							this.endRow = this.stripReaders[readerIndex].seekIndex(sampleRow);
							needsReseek = true;
						}
						else
						{
							throw new IndexException(StringHelper.format("The strip {0} in {1} colour plane has corrupt data and cannot be decoded. Error: {2}", new Object[]{ Integer.valueOf(this.stripReaders[readerIndex].getIndex()), Integer.valueOf(readerIndex), decodeResults[readerIndex].label }));
						}

					}
				}

				// apply color correction if needed
				if (this.decoderOptions == null || this.decoderOptions.isEnabled())
				{
					applyColorCorrection(this.owner.getOptions(), samples, rectangle.copy(), this.decoderOptions);
				}

				if (this.owner.usesPredictor())
				{
					owner.applyPredictor(samples, 0, samples.length);
				}

				imageOptions.writeSamples(rectangle.copy(), samples, rectangle.getSize().getWidth(), new Vector2(rectangle.getX(), rectangle.getY()));
			}
		}

		/**
		 * Gives each plane its own empty result object, so copyTo in the decode loops always has a
		 * target.
		 */
		private TextAttributes[] createDecodeResults(int size)
		{
			TextAttributes[] result = new TextAttributes[size];
			for (int i = 0; i < size; i++)
			{
				result[i] = new TextAttributes();
			}

			return result;
		}
	}

	/**
	 * Decodes strips whose samples are already interleaved. A single reader walks the strips and
	 * each decoded chunk goes straight to the coder, optionally through a conversion step.
	 */
	private static class SingleStripLoader extends BrushApplier
	{
		private final TiffBaseLoader owner;
		private final ImageOptions imageOptions;
		private final TileBitReader stripReader;
		private final int samplesPerPixel;
		private final Rectangle2 stateBuffer = new Rectangle2();
		private final int rowBytes;
		private final int[][] decodeTables;
		private final PageState decoderOptions;
		private int endRow;
		private boolean needsReseek;
		private int stripBytes;
		private BitCoder decoder;
		private RowConverter predictor;

		/**
		 * Creates a new instance of the SingleStripLoader class.
		 *
		 * @param owner The owner of the loader instance.
		 * @param stripReader The strip reader.
		 * @param imageOptions The image options.
		 */
		public SingleStripLoader(
			TiffBaseLoader owner,
			BinaryReader2 stripReader,
			ImageOptions imageOptions,
			Rectangle2 rectangle)
		{
			rectangle.copyTo(this.stateBuffer);
			this.imageOptions = imageOptions;
			this.owner = owner;
			this.samplesPerPixel = owner.getSamplesPerPixel();
			int bitsPerPixel = owner.getOptions().getBitsPerPixel();
			this.rowBytes = (owner.getImageWidth() * bitsPerPixel + 7) / 8;
			// Built without explicit offset and byte count arrays, unlike the readers of the other
			// two loaders.
			this.stripReader = new TileBitReader(stripReader, owner.getOptions(), owner.getImageLength(), this.samplesPerPixel);
			this.decodeTables = createTables(owner.getOptions());
			this.decoderOptions = owner.decoderOptions;
		}

		/**
		 * Determines whether all bit channels are 16-bit.
		 *
		 * @return True if image is 16-bit.
		 */
		private boolean has16BitSamples()
		{
			boolean result = false;
			if (TypeHelper.isInstance2(this.imageOptions, SixteenBitOptions.class))
			{
				result = true;
				int[] bitsPerChannel = this.owner.getImageInfo().getDirectory().getBitsPerSample();
				for (int i = 0; i < bitsPerChannel.length; i++)
				{
					if ((bitsPerChannel[i] & 0xffff) != 16)
					{
						result = false;
						break;
					}
				}
			}

			return result;
		}

		/**
		 * Decodes the strips covering the given area and writes the samples to the image options.
		 */
		@Override
		public void apply(Rectangle2 areaToApply)
		{
			// On 16-bit output with conversion, this throws before anything is allocated or
			// decoded.
			boolean is16Bit = has16BitSamples();
			boolean needsConversion = this.owner.getOptions().getPhotometricInterpretation() == 6
					&& this.owner.getCompression() != 7
					&& this.owner.getCompression() != 6;

			if (is16Bit && needsConversion)
			{
				throw new NotImplementedException("Upsampling 16-bit TIFF image data is not supported at the moment.");
			}

			int sampleCount = areaToApply.getWidth() * areaToApply.getHeight();

			long allocationSize;
			if (is16Bit)
			{
				// On the 16-bit path no MemoryEstimator is consulted; only the plain size is
				// checked.
				allocationSize = sampleCount * TypeHelper.sizeOfType(11 /*Int64Type*/);
			}
			else
			{
				allocationSize = sampleCount * TypeHelper.sizeOfType(9 /*Int32Type*/);
				MemoryEstimator estimator = TypeHelper.asType(imageOptions, MemoryEstimator.class);
				if (estimator != null)
				{
					allocationSize += estimator.estimate(allocationSize);
				}
			}

			owner.checkMemory(allocationSize);

			if (TiffBaseLoader.maxSampleCount > 0 && sampleCount > TiffBaseLoader.maxSampleCount)
			{
				throw new OutOfMemoryException();
			}

			Object samples;
			if (is16Bit)
			{
				samples = new long[sampleCount];
			}
			else
			{
				samples = new int[sampleCount];
			}

			int i = 0;
			// The coder survives between apply calls on this loader, so samples it still holds are
			// taken before any new bytes are read.
			if (this.decoder != null)
			{
				int[] array = { i };
				this.decoder.encodeBlock(samples, sampleCount, array);
				i = array[0];
			}

			if (i < sampleCount)
			{
				byte[] buffer;
				// With conversion the buffer is the helper's size; otherwise it holds
				// samplesPerPixel rows of rowBytes each.
				if (needsConversion)
				{
					predictor = ConversionHelper.create(owner.getOptions(), owner.getImageWidth(), this.samplesPerPixel);
					buffer = AllocatorFactory.getAllocator(0).allocate((int)predictor.getSize());
				}
				else
				{
					buffer = AllocatorFactory.getAllocator(0).allocate(this.rowBytes * this.samplesPerPixel);
				}

				// Background color to use for filling in the blanks in the image
				int compatibleColor = (this.decoderOptions != null) ? this.decoderOptions.getOptions().toArgb() : Color2.getDefault().toArgb();

				long expandedColor = ColorSpaceUtils.expandToLong(compatibleColor);
				// Each pass first takes pending samples from the coder, then either decodes at
				// least one more chunk or fills background rows up to endRow.
				while (i < sampleCount)
				{
					if (this.decoder != null)
					{
						int[] array = { i };
						this.decoder.encodeBlock(samples, sampleCount, array);
						i = array[0];
					}

					int sampleRow = i / areaToApply.getWidth() + areaToApply.getTop();
					if (sampleRow >= this.endRow)
					{
						if (i < sampleCount)
						{
							// A new strip starts when there is no coder yet, when the coder has
							// used exactly stripBytes, or after background rows were filled.
							if (this.decoder == null || this.decoder.getBitCount() == this.stripBytes || this.needsReseek)
							{
								int stripOffset = this.stripReader.seek(sampleRow);
								owner.prepareSegment(this.stripReader);
								int effectiveStripHeight = MathHelper.min(this.owner.getImageLength() - stripOffset, this.samplesPerPixel);
								// Interleaved strips are not divided among planes, so the byte
								// length is the effective height times the full row length.
								stripBytes = effectiveStripHeight * this.rowBytes;
								decoder = owner.createCoder(owner.getOptions(), decodeTables, this.stateBuffer.copy(), is16Bit);
								decoder.skip(stripOffset);
								if (needsConversion)
								{
									predictor = ConversionHelper.create(owner.getOptions(), owner.getImageWidth(), effectiveStripHeight);
								}

								needsReseek = false;
							}

							// Without conversion, reads the rest of the strip up to the buffer
							// size: stripBytes 300, bit count 200 and a 90-byte buffer give 90.
							int stripSize = needsConversion ? (int)predictor.getSize() : MathHelper.min(this.stripBytes - this.decoder.getBitCount(), buffer.length);

							TextAttributes decodeResults = this.owner.decodeBytes(buffer, stripSize).copy();
							if (needsConversion)
							{
								// Converted data reaches the coder only when the whole chunk
								// decoded without error.
								if (decodeResults.enabled)
								{
									byte[] bytes = this.predictor.convert(buffer);
									int[] array = { i };
									this.decoder.decodeBlock(bytes, bytes.length, samples, sampleCount, array);
									i = array[0];
								}
							}
							else
							{
								// try to fill out the image with decoded data
								int bytesToDecode = decodeResults.index;
								// Without conversion, even a failed chunk passes its produced
								// bytes to the coder, so partial rows still get real pixels.
								if (bytesToDecode > 0)
								{
									int[] array = { i };
									this.decoder.decodeBlock(buffer, bytesToDecode, samples, sampleCount, array);
									i = array[0];
								}
							}

							if (!decodeResults.enabled)
							{
								// In recovery mode only endRow moves; the fill branch then sets
								// needsReseek so decoding restarts past the bad strip. Otherwise
								// the strip index and label are thrown.
								if (this.decoderOptions != null && this.decoderOptions.getRecoveryMode() != 0)
								{
									this.endRow = this.stripReader.seekIndex(sampleRow);
								}
								else
								{
									throw new IndexException(StringHelper.concat(new String[]{ "The strip ", Int32.toStringValue(this.stripReader.getIndex()), " has corrupt data and cannot be decoded. Error: ", decodeResults.label }));
								}
							}
						}
					}
					else
					{
						// assign a number of empty pixels with a filling color
						int cnt = MathHelper.min((this.endRow - areaToApply.getTop()) * areaToApply.getWidth() - i, sampleCount - i);
						if (is16Bit)
						{
							long[] bpx = TypeHelper.coerce(samples, long[].class);
							for (int n = 0; n < cnt; n++)
							{
								bpx[i++] = expandedColor;
							}
						}
						else
						{
							int[] arr = TypeHelper.coerce(samples, int[].class);
							for (int n = 0; n < cnt; n++)
							{
								arr[i++] = compatibleColor;
							}
						}
						needsReseek = true;
					}
				}
			}

			// As in StripLoader, the cast holds because is16Bit requires SixteenBitOptions; the
			// predictor runs before writeSamples.
			if (is16Bit)
			{
				long[] bpx = TypeHelper.coerce(samples, long[].class);
				if (this.decoderOptions != null)
				{
					if (this.decoderOptions.isEnabled())
					{

					}
				}
				if (this.owner.usesPredictor())
				{
					owner.applyPredictor(bpx, 0, bpx.length);
				}

				((SixteenBitOptions)this.imageOptions).writeSamples(areaToApply.copy(), bpx, areaToApply.getSize().getWidth(), new Vector2(areaToApply.getX(), areaToApply.getY()));

			}
			else
			{
				int[] bpx = TypeHelper.coerce(samples, int[].class);
				// Correction applies only to int samples, and only when there are no decoder
				// options or they are enabled; the predictor follows it.
				if (this.decoderOptions == null || this.decoderOptions.isEnabled())
				{
					applyColorCorrection(this.owner.getOptions(), bpx, areaToApply.copy(), this.decoderOptions);
				}
				if (this.owner.usesPredictor())
				{
					owner.applyPredictor(bpx, 0, bpx.length);
				}

				this.imageOptions.writeSamples(areaToApply.copy(), bpx, areaToApply.getSize().getWidth(), new Vector2(areaToApply.getX(), areaToApply.getY()));
			}
		}
	}
}
