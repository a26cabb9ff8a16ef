/*
 * Encodes one frame's ARGB pixels as a lossless bitstream through a BitWriter, and can wrap that
 * bitstream in a chunk written to an output stream. The first initialize writes the dimensions and
 * alpha flag, runs encode, then writeHeader; the second initialize only runs encode into a writer
 * supplied by the caller. encode calls analyzeImage, which builds the palette and chooses
 * histoBits, transformBits and the transforms. It then may write the palette and pack indices into
 * argb, applies the chosen transforms, and ends with encodeEntropy, which computes backward
 * references, merges tile histograms and writes the Huffman codes and image. Later steps read
 * fields set by earlier ones (flags, palette, argb, currentWidth, pixelCache), so the call order
 * inside encode matters.
 */
package com.belvovio.editor.internal.bundled.image.processing.internal.vp8l;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IntMemoryBuffer;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.webp2.BitConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.bundled.image.processing.internal.huffman.HuffmanTree;
import com.belvovio.editor.internal.bundled.image.processing.internal.huffman.HuffmanTreeCode;
import com.belvovio.editor.internal.bundled.image.processing.internal.huffman.HuffmanTreeToken;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.bundled.image.processing.internal.options.EncoderSettings;
import com.belvovio.editor.internal.c.a.i.internal.utils.ArrayUtils;
import com.belvovio.editor.internal.bundled.image.processing.internal.webp.FrameSource;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class LosslessEncoder extends DisposableObject
{
	/**
	 * Two reference buffers sized in analyzeImage and passed to BackwardReferences.compute and
	 * encodeImageNoHuffman; the capacity of backwardRefs[0] also sizes refs_best in encodeEntropy.
	 */
	final SegmentSource[] backwardRefs = new SegmentSource[2];
	/**
	 * Color cache size in bits: requested as 10 or 0 in encodeEntropy, then replaced by the value
	 * BackwardReferences.compute returns through its holder.
	 */
	private int cacheBits;

	/**
	 * Working pixel buffer with currentWidth pixels per row; writePalette fills it with packed
	 * palette indices, otherwise encode fills it with a copy of the source pixels.
	 */
	private IntMemoryBuffer argb;

	public final IntMemoryBuffer getArgb()
	{
		return this.argb;
	}

	private BitWriter bitWriter;

	public final BitWriter getBitWriter()
	{
		return this.bitWriter;
	}

	private PixelCache pixelCache;

	public final PixelCache getPixelCache()
	{
		return this.pixelCache;
	}

	private int transformBits;

	public final int getTransformBits()
	{
		return this.transformBits;
	}

	public final int getWidth()
	{
		return this.frameSource.getWidth();
	}

	public final int getHeight()
	{
		return this.frameSource.getHeight();
	}

	private final EncoderSettings encoderSettings = new EncoderSettings();
	private Stream output;
	private FrameSource frameSource;
	/**
	 * Row stride of argb: the source width, or the packed width ceilShift(width, xbits) when a
	 * palette packs several indices into one pixel.
	 */
	private int currentWidth;
	private boolean lowEffort;
	private int histoBits;
	private boolean useCrossColor;
	private boolean usePredict;
	private boolean useSubtractGreen;
	private boolean usePalette;
	private Transforms residuals;
	/**
	 * True only when initialize created the writer; releaseManagedResources disposes the writer
	 * only in that case.
	 */
	private boolean ownsBitWriter;
	private final MemoryManager memory;

	// Replaces each pixel by its palette index and packs the indices into dst.
	private void applyPalette(BandKind src, int src_offset, BandKind dst, int dst_offset, int xbits, byte[] row)
	{
		boolean palette_has_no_alpha = true;
		for (int i = 0; i < paletteSize; ++i)
		{
			// The mask keeps the alpha, red and blue bytes; the fast path below needs every entry
			// to have all three equal to zero.
			long k = palette[i] & 0xffff00ffL & 0xffffffffL;
			if (k != 0L)
			{
				palette_has_no_alpha = false;
				break;
			}
		}
		if (palette_has_no_alpha)
		{
			// Only the green channel differs, so it can be used as a direct lookup key.
			final byte[] counter = new byte[256];
			for (int i = 0; i < paletteSize; ++i)
			{
				// Maps a green byte to its palette index; entries are distinct and differ only in
				// green, so no two entries share a slot.
				counter[palette[i] >> 8 & 0xff] = (byte) i;
			}
			for (int y = 0; y < getHeight(); ++y)
			{
				for (int x = 0; x < getWidth(); ++x)
				{
					row[x] = counter[src.get(src_offset + x) >> 8 & 0xff];
				}
				packRow(row, xbits, dst, dst_offset);
				src_offset += getWidth();
				// dst advances by the packed stride while src advances by the full source width.
				dst_offset += currentWidth;
			}
		}
		else
		{
			// prev_pix and prev_idx carry the last match across rows through one-element holders,
			// so a color continuing onto the next row needs no search.
			int prev_pix = palette[0];
			int prev_idx = 0;
			for (int y = 0; y < getHeight(); ++y)
			{
				int[] pix_ref = new int[]
				{ prev_pix };
				int[] idx_ref = new int[]
				{ prev_idx };
				indexPixels(pix_ref, idx_ref, src, src_offset, row);
				prev_pix = pix_ref[0];
				prev_idx = idx_ref[0];

				packRow(row, xbits, dst, dst_offset);
				src_offset += getWidth();
				dst_offset += currentWidth;
			}
		}
	}

	// Looks up the palette index of each pixel of a row, remembering the last match.
	private void indexPixels(int[] prev_pix, int[] prev_idx, BandKind pixels, int offset, byte[] result)
	{
		int last_idx = prev_idx[0];
		int last_pix = prev_pix[0];
		for (int x = 0; x < getWidth(); ++x)
		{
			int pix = pixels.get(offset + x);
			// Only a change of color triggers a linear palette search; repeated pixels reuse
			// last_idx.
			if (pix != last_pix)
			{
				for (int k = 0; k < paletteSize; ++k)
				{
					if (pix == palette[k])
					{
						last_idx = k;
						last_pix = pix;
						break;
					}
				}
			}
			result[x] = (byte) last_idx;
		}
		prev_idx[0] = last_idx;
		prev_pix[0] = last_pix;
	}

	private void packRow(byte[] row, int xbits, BandKind dst, int dst_offset)
	{
		int x;
		int width = getWidth();
		if (xbits > 0)
		{
			// Shift binds looser than minus, so this is 1 << (3 - xbits): xbits 3, 2 and 1 give 1,
			// 2 and 4 bits per index, i.e. 8, 4 and 2 indices per packed pixel.
			int bits_per_pixel = 1 << 3 - xbits;
			int mask = (1 << xbits) - 1;
			long code = 0xff000000L;
			for (x = 0; x < width; ++x)
			{
				int xsub = x & mask;
				// The first index of each group resets the code to opaque alpha with an empty
				// green byte.
				if (xsub == 0)
				{
					code = 0xff000000L;
				}
				// The index lands in the green byte at bit 8 + bits_per_pixel * xsub; e.g. xbits 2
				// and x 5 give xsub 1, shift 10, written to slot 1.
				code |= (long) ((row[x] & 0xff) << 8 + bits_per_pixel * xsub);
				// The slot is rewritten after every index, so it holds the whole group once the
				// group's last pixel, or the row end, is reached.
				dst.set(dst_offset + (x >> xbits), (int) code);
			}
		}
		else
		{
			for (x = 0; x < width; ++x)
			{
				dst.set(dst_offset + x, (int) (0xff000000L | (row[x] & 0xff) << 8 & 0xffffffffL));
			}
		}
	}

	private int[] palette;
	private int paletteSize;

	private static final int MAX_PALETTE_SIZE = 256;

	// Collects the distinct colors of the image; fails when there are more than MAX_PALETTE_SIZE.
	private boolean buildPalette()
	{
		int palette_size = 0;
		// Both arrays have 1024 slots, matching the 10-bit hash key and the & 0x3ff wraparound of
		// the probe.
		byte[] used_palette_entry = new byte[MAX_PALETTE_SIZE * 4];
		int[] palette = new int[MAX_PALETTE_SIZE * 4];
		long hash_multiplier = 506832829L;
		int offset = 0;
		int width = getWidth();
		int height = getHeight();
		// Starting from the complement of the first pixel makes that pixel differ, so it is always
		// inserted.
		long last_pix = ~(frameSource.getPixels().getInt(offset) & 0xffffffffL) & 0xffffffffL;
		for (int y = 0; y < height; ++y)
		{
			for (int x = 0; x < width; ++x)
			{
				// Consecutive equal pixels skip the hash lookup.
				if ((frameSource.getPixels().getInt(offset + x) & 0xffffffffL) != last_pix)
				{
					last_pix = frameSource.getPixels().getInt(offset + x) & 0xffffffffL;
					// Open-addressing hash table with 1024 slots.
					long key = ((hash_multiplier & 0xffffffffL) * (last_pix & 0xffffffffL) & 0xffffffffL) >>> 22
							& 0xffffffffL;
					while (true)
					{
						if ((used_palette_entry[(int) key] & 0xff) == 0)
						{
							palette[(int) key] = (int) last_pix;
							used_palette_entry[(int) key] = 1;
							// Returns as soon as a 257th distinct color is inserted; this.palette
							// and paletteSize are then left unchanged.
							if (++palette_size > MAX_PALETTE_SIZE)
							{
								return false;
							}
							break;
						}
						if ((palette[(int) key] & 0xffffffffL) == last_pix)
						{
							break;
						}
						// Linear probing with wraparound; the table cannot fill because insertion
						// stops at 257 entries out of 1024 slots.
						key = key + 1L & 0x3ffL;
					}
				}
			}
			offset += frameSource.getWidth();
		}
		int idx = 0;
		// Compacts the used slots in slot order, then sorts the first paletteSize entries.
		this.palette = new int[palette.length];
		for (int j = 0; j < used_palette_entry.length; j++)
		{
			if ((used_palette_entry[j] & 0xff) != 0)
			{
				this.palette[idx] = palette[j];
				idx++;
			}
		}
		this.paletteSize = idx;
		ArrayHelper2.sort(ArrayHelper2.fromJava(this.palette), 0, this.paletteSize);
		// Only encodes that are not low effort may reorder the sorted palette.
		if (!this.lowEffort)
		{
			if (EncoderAnalysis.paletteNeedsSorting(this.palette, idx))
			{
				sortPalette(this.palette, idx);
			}
		}
		return true;
	}

	// Decides which transforms to use and allocates the working buffers.
	private boolean analyzeImage()
	{
		final int pix_count = getWidth() * getHeight();
		// range is pix_count / 16 rounded up, e.g. 100x100 gives 9999 / 16 + 1 = 625; it sizes
		// both reference buffers and is halved when a palette is used.
		int range = (pix_count - 1) / 16 + 1;
		this.useCrossColor = false;
		this.usePredict = false;
		this.useSubtractGreen = false;

		// Computed first because chooseHistoBits starts higher with a palette, and transformBits
		// depends on histoBits.
		this.usePalette = buildPalette();
		this.histoBits = chooseHistoBits();
		this.transformBits = EncoderAnalysis.getTransformBits(this.encoderSettings.getMethod(), this.histoBits);
		// Low effort skips analysis: predictor and subtract-green are used exactly when there is
		// no palette, cross-color never.
		if (this.lowEffort)
		{
			this.usePredict = !this.usePalette;
			this.useSubtractGreen = !this.usePalette;
			this.useCrossColor = false;
		}
		else
		{
			final int[] flags = new int[]
			{ 0 };
			final int[] flags1 = new int[]
			{ 0 };
			// When analyzeEntropy returns false, analyzeImage returns false before the cache and
			// reference buffers are allocated.
			final boolean got_analysis = !EncoderAnalysis.analyzeEntropy(getWidth(), getHeight(),
					this.frameSource.getPixels(), this.usePalette, flags, flags1);
			final int flags_analysis = flags[0];
			final int flags_transforms = flags1[0];
			if (got_analysis)
			{
				return false;
			}

			// flags_analysis picks the transforms: 4 palette, 1 predictor, 2 subtract-green, 3
			// predictor and subtract-green; cross-color needs the predictor and flags_transforms
			// 0.
			this.usePalette = (flags_analysis == 4);
			this.useSubtractGreen = (flags_analysis == 2) || (flags_analysis == 3);
			this.usePredict = (flags_analysis == 1) || (flags_analysis == 3);
			this.useCrossColor = ((flags_transforms == 0) && this.usePredict);
		}
		this.pixelCache = new PixelCache(pix_count, memory);
		if (this.usePalette)
		{
			range /= 2;
		}
		this.backwardRefs[0] = new SegmentSource(range, memory);
		this.backwardRefs[1] = new SegmentSource(range, memory);
		return true;
	}

	// Builds the entropy histograms per tile and merges them.
	private void chooseSegments(int xsize, int ysize, SegmentSource refs, int quality, boolean low_effort,
			HistogramSet histo, HistogramSet raw_tmp, short[] histogram_symbols)
	{
		// Number of entropy-histograms:
		final int image_histo_bits = this.histoBits != 0 ? PrefixCodes.ceilShift(xsize, this.histoBits) : 1;
		// Tile counts across and down, e.g. width 1000 with histoBits 5 gives 32 tiles across;
		// each is 1 when histoBits is 0.
		final int image_histo_raster_step = this.histoBits != 0 ? PrefixCodes.ceilShift(ysize, this.histoBits) : 1;
		final int image_histo_subsampled_size = image_histo_bits * image_histo_raster_step;
		final int expected_num_symbols = low_effort ? 4 : 64;

		final int stride = 1 + image_histo_subsampled_size;
		short[] symbols = null;

		HistogramSet cur_histo = new HistogramSet(image_histo_subsampled_size, this.cacheBits);

		// Pooling runs only with more than twice the target count (8 or 128 histograms) and below
		// quality 100; symbols is allocated only then.
		boolean do_pooled = (cur_histo.size() > expected_num_symbols * 2) && (quality < 100);

		if (do_pooled)
		{
			symbols = new short[stride * expected_num_symbols];
		}
		cur_histo.buildFromRefs(xsize, this.histoBits, refs);
		// histo starts as a copy of the per-tile histograms and is merged in place; cur_histo
		// keeps the originals for the final remap.
		histo.copyFrom(cur_histo);
		Histogram combo_histo_cost = raw_tmp.getHistograms()[1];
		if (do_pooled)
		{
			final double local_cost_one = Histogram.costFactor(image_histo_subsampled_size, quality);
			cur_histo.analyzeEntropyBins(symbols, low_effort);
			combo_histo_cost = histo.combineEntropyBins(combo_histo_cost, symbols, stride, expected_num_symbols,
					local_cost_one, low_effort);
		}
		// Low-effort pooled runs stop after the entropy-bin merge; all other runs go on to
		// stochastic merging.
		if (!low_effort || !do_pooled)
		{
			final double bit_cost_thresh = quality / 100.0;
			// The threshold grows with the cube of quality: quality 75 gives 1 + 0.421875 * 99,
			// about 42.77, before toInt.
			final int histo_threshold = TypeHelper.toInt(1.0 + bit_cost_thresh * bit_cost_thresh * bit_cost_thresh * 99.0);
			final Histogram combo_single_histo_cost = raw_tmp.getHistograms()[0];
			Histogram histo_best = histo.combineStochastic(combo_single_histo_cost, combo_histo_cost, quality,
					histo_threshold);
			// Greedy merging runs only once stochastic merging has brought the count down to the
			// threshold.
			if (histo.size() <= histo_threshold)
			{
				histo.combineGreedy(histo_best);
			}
		}
		// Writes each tile's final histogram index into histogram_symbols.
		histo.remap(cur_histo, histogram_symbols);
	}

	// Greedily reorders the palette so that each color follows a close one.
	private void sortPalette(int[] separators, int num_separators)
	{
		int last_color = 0;
		int[] first = new int[]
		{ 0 };
		int[] second = new int[]
		{ 0 };

		// For each position, chooses an entry from the unplaced tail by colorDistance to the
		// previously placed color, starting from 0.
		for (int i = 0; i < num_separators; ++i)
		{
			int best_ix = i;
			int best_score = -1;
			for (int k = i; k < num_separators; ++k)
			{
				int score = EncoderAnalysis.colorDistance(separators[k], last_color);
				if (best_score > score)
				{
					best_score = score;
					best_ix = k;
				}
			}
			first[0] = this.palette[best_ix];
			second[0] = this.palette[i];
			// The swap goes through one-element holders; last_color is then read from
			// separators[i], which is this.palette when called from buildPalette.
			ArrayUtils.swapFirstInt(first, second);
			this.palette[best_ix] = first[0];
			this.palette[i] = second[0];
			last_color = separators[i];
		}
	}

	/**
	 * Starts at 7 - method (9 - method with a palette) and grows until the grid has at most 2600
	 * tiles, then clamps to 2..9; e.g. 1000x1000, method 4, no palette: 3 gives 15625 tiles, 4
	 * gives 3969, 5 gives 1024, so 5.
	 */
	private int chooseHistoBits()
	{
		int histo_bits;
		// Grow the tile size until the number of tiles is small enough.
		for (histo_bits = (this.usePalette ? 9 : 7) - this.encoderSettings.getMethod(); PrefixCodes.ceilShift(
				getWidth(), histo_bits) * PrefixCodes.ceilShift(getHeight(), histo_bits) > 2600; histo_bits++)
		{
		}
		return histo_bits < 2 ? 2 : Math.min(histo_bits, 9);
	}

	/**
	 * Initializes a new instance of the {@link LosslessEncoder} class.
	 *
	 * @param output
	 *            The <see cref="Stream"/> to write to.
	 * @param settings
	 *            <see cref="EncoderSettings"/> to apply.
	 * @param memory
	 *            MemoryManager.
	 */
	public LosslessEncoder(Stream output, EncoderSettings settings, MemoryManager memory)
	{
		this.memory = memory;
		this.configure(output, settings);
	}

	/**
	 * Initializes this instance.
	 *
	 * @param source
	 *            <see cref="FrameSource"/> to read data from.
	 * @param width
	 *            The width.
	 * @param height
	 *            The height.
	 * @return Always {@code true}.
	 */
	public final boolean initialize(FrameSource source, int width, int height)
	{
		this.frameSource = source;

		// Initial writer capacity: width * height when the encoding mode is 3, otherwise twice
		// that; width and height are used only here, and the written dimensions come from the
		// frame source.
		int sizeEstimate = this.encoderSettings.getEncodingMode() == 3 ? width * height
				: width * height * 2;

		this.bitWriter = new BitWriter(sizeEstimate, memory);
		this.ownsBitWriter = true;

		// Dimensions and alpha flag must precede the encoded data, and writeHeader must come last
		// because it flushes the writer and copies it to output.
		this.writeDimensions();
		this.writeAlphaFlag(frameSource.hasAlpha());

		this.encode(false);

		this.writeHeader();

		return true;
	}

	/**
	 * Encodes into a writer supplied by the caller without dimensions or header;
	 * releaseManagedResources leaves this writer undisposed.
	 */
	public final boolean initialize(FrameSource source, BitWriter writer)
	{
		this.frameSource = source;

		this.bitWriter = writer;
		this.ownsBitWriter = false;

		this.encode(false);

		return true;
	}

	public final void encode(boolean useColorCache)
	{
		int quality = TypeHelper.toInt(encoderSettings.getQuality());

		// Set before analyzeImage, which reads it.
		lowEffort = encoderSettings.getMethod() == 0;

		// Writer length before this image's bits, which encodeEntropy uses to measure its own
		// output.
		final long initialBytes = this.getBitWriter().getLength();

		this.analyzeImage();

		// Near-lossless preprocessing runs only without a palette and below quality 100, before
		// the pixels are copied into argb.
		if (!usePalette && encoderSettings.getNearLosslessQuality() < 100)
		{
			NearLossless.apply(this.getWidth(), this.getHeight(), encoderSettings.getNearLosslessQuality(),
					this.frameSource.getPixels());
		}

		if (this.usePalette)
		{
			this.writePalette();
		}

		// writePalette has already allocated and filled argb at the packed width; otherwise the
		// source pixels are copied at full width.
		if (argb == null)
		{
			this.allocateBuffers(this.getWidth());

			Trace.assertTrueWithMessage(argb != null, "Does not meet the condition this.Argb != null");
			IntMemoryBuffer.copyElements(this.frameSource.getPixels(), 0L, argb, 0L, argb.getLength());
			currentWidth = this.getWidth();
		}

		// Transforms apply in a fixed order: subtract-green, predictor, cross-color.
		if (this.useSubtractGreen)
		{
			residuals.applySubtractGreen();
		}
		if (this.usePredict)
		{
			residuals.applyPredictors(quality, lowEffort, memory);
		}
		if (this.useCrossColor)
		{
			residuals.applyCrossColor(currentWidth, getHeight(), quality, memory);
		}

		// No further transforms follow.
		this.getBitWriter().writeBits(0, 1);

		final int[] palette_code_bits = new int[]
		{ 0 };
		final int[] argbSize = new int[]
		{ 0 };

		encodeEntropy(quality, lowEffort, useColorCache, initialBytes, palette_code_bits, argbSize);
	}

	public final void allocateBuffers(int width)
	{
		// For width 100 and transformBits 4: 16-pixel blocks, a temporary of 16 * 100 + 100 = 1700
		// pixels, and 7 block columns times the block rows.
		final int transform_block_size = (1 << this.transformBits);
		final int argb_size = width * this.getHeight();
		final long tmp_argb_size = (long) transform_block_size * width + width;
		final int image_array_size = PrefixCodes.ceilShift(width, this.transformBits)
				* PrefixCodes.ceilShift(this.getHeight(), this.transformBits);

		this.argb = memory.createIntCollection((long) argb_size);
		this.residuals = new Transforms(
				image_array_size, tmp_argb_size, this);

		this.currentWidth = width;
	}

	@Override
	protected void releaseManagedResources()
	{
		if (this.argb instanceof IDisposable)
		{
			this.argb.dispose();
		}

		// The writer is disposed only when initialize created it.
		if (this.ownsBitWriter && this.getBitWriter() instanceof IDisposable)
		{
			this.getBitWriter().dispose();
		}

		if (this.getPixelCache() instanceof IDisposable)
		{
			this.getPixelCache().dispose();
		}

		super.releaseManagedResources();
	}

	/**
	 * Encodes and writes the entropy coded image stream.
	 *
	 * @param quality
	 *            Image quality.
	 * @param low_effort
	 *            Specifies if the faster, less thorough search is used.
	 * @param useColorCache
	 *            If true, a color cache of 10 bits is requested.
	 * @param initialBytes
	 *            The bit writer length before encoding.
	 * @param p_byte_position
	 *            Receives the number of bytes written up to the end of the
	 *            entropy codes.
	 * @param p_palette_code_bits
	 *            Receives the number of bytes written for the image data.
	 */
	private void encodeEntropy(int quality, boolean low_effort, boolean useColorCache, long initialBytes,
			int[] p_byte_position, int[] p_palette_code_bits)
	{
		int i;
		// One histogram tile per 2^histoBits square; e.g. 1000x800 at histoBits 5 gives 32 * 25 =
		// 800 entries.
		final long histogram_image_xysize = 0xffffffffL & PrefixCodes.ceilShift(currentWidth, histoBits)
				* PrefixCodes.ceilShift(getHeight(), histoBits) & 0xffffffffL;

		short[] histogram_symbols = new short[(int) histogram_image_xysize];

		Trace.assertTrueWithMessage(histoBits >= 2,
				"Does not meet the condition this.histoBits >= Vp8LEncConst.MinHuffmanBits");
		Trace.assertTrueWithMessage(histoBits <= 9,
				"Does not meet the condition this.histoBits <= Vp8LEncConst.MaxHuffmanBits");

		SegmentSource refs_best = new SegmentSource(backwardRefs[0].getCapacity(), memory);
		// Requests 10 bits or none; BackwardReferences.compute may return another size through
		// cacheBitsRef, and that size governs the histograms and the header.
		this.cacheBits = useColorCache ? 10 : 0;
		final int[] cacheBitsRef = new int[]
		{ this.cacheBits };
		SegmentSource refs_best01 = BackwardReferences.compute(currentWidth, getHeight(), this.argb,
				quality, low_effort, cacheBitsRef, this.getPixelCache(), backwardRefs, memory);
		this.cacheBits = cacheBitsRef[0];
		refs_best.copyFrom(refs_best01);
		final HistogramSet histogram_image = new HistogramSet((int) histogram_image_xysize, cacheBits);
		final HistogramSet combined_histos = new HistogramSet(2, cacheBits);

		this.chooseSegments(currentWidth, getHeight(), refs_best, quality, low_effort,
				histogram_image, combined_histos, histogram_symbols);

		int histogram_symbols_num = histogram_image.size();

		// Five Huffman codes per histogram group.
		HuffmanTreeCode[] huffman_codes = new HuffmanTreeCode[(int) (5L * histogram_symbols_num)];
		for (i = 0; i < huffman_codes.length; i++)
		{
			huffman_codes[i] = new HuffmanTreeCode();
		}

		EntropyWriter.buildHuffmanCodes(histogram_image, huffman_codes);
		BitWriter bw = this.getBitWriter();

		// A 1-bit cache flag, followed by the 4-bit cache size only when the cache is used.
		if (cacheBits > 0)
		{
			bw.writeBits(1, 1);
			bw.writeBits(cacheBits, 4);
		}
		else
		{
			bw.writeBits(0, 1);
		}

		// Huffman image + meta huffman.
		final int write_histogram_image = HexParser.boolToInt(histogram_symbols_num > 1);
		bw.writeBits(write_histogram_image, 1);

		if (write_histogram_image != 0)
		{
			int[] huffman_image = new int[(int) histogram_image_xysize];
			int maxSymbol = 0;

			// Tracks the largest used index, so histogram_symbols_num becomes that index plus one.
			for (i = 0; i < histogram_image_xysize; i++)
			{
				final int symbol = histogram_symbols[i] & 0xffff;
				// The histogram index is stored in the green channel.
				huffman_image[i] = symbol << 8;
				if (symbol >= maxSymbol)
				{
					maxSymbol = symbol + 1;
				}
			}
			histogram_symbols_num = maxSymbol;

			// histoBits in 2..9 is stored minus 2 in 3 bits, e.g. 5 is written as 3.
			bw.writeBits(histoBits - 2, 3);
			EntropyWriter.encodeImageNoHuffman(huffman_image, this.getPixelCache(), this.backwardRefs,
					PrefixCodes.ceilShift(currentWidth, histoBits), PrefixCodes.ceilShift(getHeight(), histoBits),
					quality, bw, memory);
		}

		int max_tokens = 0;
		// Scratch trees shared across all storeHuffmanCode calls.
		HuffmanTree[] CODE_AND_DIST = new HuffmanTree[57];
		ArrayUtils.fillArrayClear(CODE_AND_DIST, (Object) new HuffmanTree(), false);

		// Tables are sized to the largest symbol count among the codes, so one array serves every
		// call.
		for (i = 0; i < 5 * histogram_symbols_num; ++i)
		{
			final HuffmanTreeCode p = huffman_codes[i];
			if (max_tokens < p.getNumSymbols())
			{
				max_tokens = p.getNumSymbols();
			}
		}

		HuffmanTreeToken[] huffman_tables = (HuffmanTreeToken[]) ArrayHelper2.toJava(
				ArrayHelper2.createInstance(TypeHelper.typeOf(HuffmanTreeToken.class), max_tokens));
		ArrayUtils.fillArrayValue(huffman_tables, new HuffmanTreeToken());

		for (i = 0; i < 5 * histogram_symbols_num; ++i)
		{
			final HuffmanTreeCode p = huffman_codes[i];
			EntropyWriter.storeHuffmanCode(CODE_AND_DIST, huffman_tables, p, bw);
			// Each code is cleared once it has been written.
			EntropyWriter.clearHuffmanTree(p);
		}
		// First out-value: bytes from initialBytes through the stored codes; the second counts
		// only the bytes of the image data that follow.
		p_byte_position[0] = (int) (bw.getLength() - initialBytes);

		EntropyWriter.storeImageToBitMask(currentWidth, this.histoBits, refs_best, histogram_symbols, huffman_codes, bw);
		p_palette_code_bits[0] = (int) (bw.getLength() - initialBytes - p_byte_position[0]);
	}

	// Writes the color indexing transform and maps the image to palette indices.
	private void writePalette()
	{
		IntMemoryBuffer pixels = this.frameSource.getPixels();
		int xbits;
		// Small palettes pack 2, 4 or 8 pixels into one.
		if (this.paletteSize <= 4)
		{
			// E.g. 3 colors: xbits 2, four indices per pixel, so width 10 packs to 3.
			xbits = this.paletteSize <= 2 ? 3 : 2;
		}
		else
		{
			xbits = this.paletteSize <= 16 ? 1 : 0;
		}
		// argb must be allocated at the packed width before applyPalette writes into it.
		this.allocateBuffers(PrefixCodes.ceilShift(getWidth(), xbits));
		this.applyPalette(pixels, 0, this.argb.getInner(), 0, xbits, new byte[getWidth()]);
		BitWriter bw = this.getBitWriter();
		// Transform-present bit, 2-bit transform type 3, then palette size minus one in 8 bits,
		// which holds sizes 1..256.
		bw.writeBits(1, 1);
		bw.writeBits(3, 2);
		Trace.assertTrueWithMessage(this.paletteSize >= 1, "Does not meet the condition this.paletteSize >= 1");
		bw.writeBits(this.paletteSize - 1, 8);
		// The palette is stored as differences to the previous color.
		for (int i = this.paletteSize - 1; i >= 1; i--)
		{
			this.palette[i] = PrefixCodes.addPixels(this.palette[i], this.palette[i - 1]);
		}
		// The delta palette is written as a paletteSize x 1 image at quality 20.
		EntropyWriter.encodeImageNoHuffman(this.palette, this.getPixelCache(), this.backwardRefs, this.paletteSize, 1,
				20, bw, this.memory);
	}

	private void configure(Stream output, EncoderSettings settings)
	{
		settings.copyTo(this.encoderSettings);
		this.output = output;
	}

	/**
	 * Writes the VP8L header.
	 *
	 * @return The number of bytes written to stream.
	 */
	private int writeHeader()
	{
		BitWriter bw = this.getBitWriter();
		bw.flush();
		// E.g. 100 bytes of bitstream: chunk_size 101, padding 1, riff_size 114, and 122 is
		// returned.
		int chunk_size = 1 + bw.getLength(); // signature byte + bitstream
		// Pads the chunk to an even byte count.
		int padding = chunk_size & 1;
		int riff_size = 12 + chunk_size + padding;
		// Without an output stream nothing is written, but the size is still returned.
		if (output != null)
		{
			// "VP8L" chunk tag
			output.write(BitConverter2.toBytesBE(1448097868), 0, 4);
			byte[] data = BitConverter2.toBytesLE(chunk_size);
			output.write(data, 0, data.length);
			// the vp8l signature
			output.write(new byte[]
			{ 47 }, 0, 1);
			bw.writeTo(output);
			// padding if required
			if (padding != 0)
			{
				byte[] pad = new byte[]
				{ 0 };
				output.write(pad, 0, 1);
			}
		}
		return 8 + riff_size;
	}

	private void writeDimensions()
	{
		// Stored minus one in 14 bits each, so 640 is written as 639; the assertion keeps the
		// value below 16383.
		final int width = this.getWidth() - 1;
		final int height = this.getHeight() - 1;
		Trace.assertTrueWithMessage(width < 16383 && height < 16383,
				"Does not meet the condition width < Vp8LEncConst.InternalMaxDimension && height < Vp8LEncConst.InternalMaxDimension");

		this.getBitWriter().writeBits(width, 14);
		this.getBitWriter().writeBits(height, 14);
	}

	private void writeAlphaFlag(boolean alpha)
	{
		// One alpha bit, then a 3-bit version of 0.
		this.getBitWriter().writeBits(HexParser.boolToInt(alpha), 1);
		// version
		this.getBitWriter().writeBits(0, 3);
	}
}
