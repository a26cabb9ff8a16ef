/*
 * Encodes per-channel coefficient buffers into JPEG scans. Each scan is written to its own
 * in-memory stream, and on the writing pass these streams are copied in scan order into the stream
 * held by the frame settings. configure chooses the colour layout, the quantization and Huffman
 * tables and the scan list. It also creates one quantizer, entropy encoder, stream and progress
 * record per scan, kept in parallel lists indexed by frame.index. The memory-budgeted constructor
 * sizes the buffers to a strip of rows, and each encode call walks every scan through the next
 * strip, using per-scan progress offsets to map image positions into the strip. With deferred
 * encoding, a pass-0 instance entropy-codes each scan to derive Huffman tables, which
 * getHuffmanTables copies out for a pass-1 instance built with them; collectStatistics separately
 * feeds transformed blocks to a rate-distortion optimizer.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.i.imageoptions.JpegOptions;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.arrays.AbstractArrayCache;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.arrays.ArrayAllocator;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.c.a.i.internal.codec.CmykTables;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.JpegTables;
import com.belvovio.editor.internal.c.a.i.internal.codec.StandardTables;
import com.belvovio.editor.internal.c.a.i.internal.collections.TableMap;
import com.belvovio.editor.internal.c.a.i.internal.dct.Transform;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.rdoptimizer.ComponentStatistics;
import com.belvovio.editor.internal.rdoptimizer.RdOptimizer;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamCache;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteArrayComparer;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamSearch;
import com.belvovio.editor.internal.c.a.i.internal.jpegencoder.JpegDctQuantizer;
import com.belvovio.editor.internal.c.a.i.internal.runtime.delegates.Factory;
import com.belvovio.editor.internal.c.a.i.internal.settings.ChannelSettings;
import com.belvovio.editor.internal.c.a.i.internal.upsampling.FilterSelector;
import com.belvovio.editor.internal.c.a.i.internal.upsampling.LineFilter;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegOptions2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.ScanHeader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.DecoderState;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.QuantizationTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.HuffmanTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegComponentInfo2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.FrameState;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.ScanHeader2;
import com.belvovio.editor.internal.c.a.i.internal.huffman.BaselineEntropyEncoder;
import com.belvovio.editor.internal.c.a.i.internal.huffman.JpegEntropyEncoder;
import com.belvovio.editor.internal.c.a.i.internal.huffman.ProgressiveEntropyEncoder;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.multithreading.IInterruptMonitor;
import com.belvovio.editor.internal.c.a.i.multithreading.InterruptMonitor;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

/**
 * Holds a memory reservation and per-scan streams; releaseManagedResources closes the streams and
 * returns the reservation.
 */
public class JpegEncoder extends DisposableObject {
	/**
	 * Source of the reservation taken in the memory-budgeted constructor and released on disposal;
	 * the copy constructor reuses the source encoder's manager.
	 */
	private final MemoryManager memoryManager;
	private final Rectangle bounds = new Rectangle();
	/**
	 * One quantizer per scan, added in configure in scan order and picked by frame.index.
	 */
	private final List<JpegDctQuantizer> quantizers = new List<JpegDctQuantizer>();

	/**
	 * Rebuilt by prepareScan for each scan; gatherBlocks asks it for the line filter of each
	 * component position in the scan.
	 */
	private FilterSelector filterSelector;
	private JpegOptions options;
	private FrameState frame;
	/**
	 * Selects the per-scan work: 0 runs the entropy coding that yields Huffman tables when
	 * deferredEncoding is set, 1 writes scan headers, tables and coded data.
	 */
	private final int pass;
	/**
	 * True when configure leaves the Huffman tables to be derived from the data instead of
	 * installing the standard ones; matches what needsDeferredEncoding reports.
	 */
	private boolean deferredEncoding;
	/**
	 * states, containers and scanSettings are parallel per-scan lists filled by allocateStreams:
	 * the container holds the bytes, the DecoderState wraps it, and the JpegOptions2 wraps that
	 * state for the entropy encoder and for table writing.
	 */
	private List<DecoderState> states = new List<DecoderState>();
	private List<StreamContainer> containers = new List<StreamContainer>();
	private List<JpegOptions2> scanSettings = new List<JpegOptions2>();
	/**
	 * Rows of blocks one coefficient buffer holds (restart times rowsPerPass); it is also the
	 * column step each encode call advances a scan's progress by.
	 */
	private int columnsPerPass = 1;
	/**
	 * MCU rows per strip; bounds how far encode moves a scan's row counter per call.
	 */
	private int rowsPerPass = 1;
	private RdOptimizer rdOptimizer;
	/**
	 * One buffer per channel, laid out as consecutive block rows of pointCount*8 samples per line;
	 * gatherBlocks and extractBlock subtract an offset so the buffer can hold just the current
	 * strip.
	 */
	private short[][] coefficients;
	/**
	 * Per-scan position and table record, index-aligned with the scan list.
	 */
	private List<ScanProgress> scanProgress = new List<ScanProgress>();
	/**
	 * Number of MCU rows in the image, computed in configure; clips the row count of the last
	 * strip.
	 */
	private int mcuRows;
	/**
	 * Samples already consumed by collectStatistics; extractBlock subtracts it to turn absolute
	 * positions into strip positions.
	 */
	private int blockOffset = 0;
	/**
	 * Block rows already passed to the rate-distortion optimizer; when it reaches the frame line
	 * count, collectStatistics runs the optimization.
	 */
	private int rowsCollected = 0;

	private static final String COMPRESSION_TYPE_NAME = "CompressionType";
	private static final String BITS_ERROR_MESSAGE = "Jpeg DCT supports only 8 or 12 bits per sample.";
	/**
	 * One entropy encoder per scan, baseline or progressive by compression type, each bound to
	 * that scan's JpegOptions2.
	 */
	private List<JpegEntropyEncoder> entropyEncoders = new List<JpegEntropyEncoder>();
	/**
	 * False until the first encode call finishes, so quantizer table setup, finishScan and the
	 * scan header happen only on that first call.
	 */
	private boolean encodingStarted = false;

	/**
	 * Builds the encoder as the memory-budgeted constructor does, then points the frame settings
	 * at v, the stream copyOutputs appends the finished scans to.
	 */
	public JpegEncoder(Rectangle rectangle, JpegOptions options, DecoderState v, PixelDataFormat format, int i1,
			List<HuffmanTable[]> tables, MemoryManager memoryManager) {
		this(rectangle, options, format, i1, tables, memoryManager);
		this.frame.setSettings(new JpegOptions2(v));
	}

	/**
	 * Configures the frame, then sizes one coefficient buffer per channel to fit the memory
	 * budget, shrinking the strip height and retrying after an OutOfMemoryError.
	 */
	public JpegEncoder(Rectangle rectangle, JpegOptions options, PixelDataFormat format, int pass,
			List<HuffmanTable[]> tables, MemoryManager memoryManager) {
		rectangle.CloneTo(this.bounds);
		this.pass = pass;
		this.configure(options, tables);

		this.coefficients = new short[format.getChannelsCount()][];
		// Use half of the memory reserved for this encoder as the buffer budget.
		this.memoryManager = memoryManager != null ? memoryManager : MemoryManager.root;
		int budget = ((int) this.memoryManager.reserveMemory(this)) / 2;
		// Bytes for one restart-high row of blocks in one channel at two bytes per sample, e.g.
		// restart 2 and pointCount 100 give 2*100*64*2 = 25,600; used as the floor that stops the
		// retries.
		int rowBytes = this.frame.getHeader().getRestart() * this.frame.getPointCount() * 64 * 2;
		int totalBytes = rowBytes * format.getChannelsCount();
		long bufferLength = rowBytes;
		boolean done = false;
		while (!done) {
			try {
				// Whole-image byte size per channel, e.g. lineCount 100 and pointCount 80 give
				// 100*80*64*2 = 1,024,000.
				bufferLength = ((long) this.frame.getLineCount()) * this.frame.getPointCount() * 64L * 2;

				// Asks how many pieces the full set of channel buffers must be split into to fit
				// the budget; a count above 1 means a strip of rows instead of the whole image.
				long allocCount = ByteArrayComparer
						.computeSplitCount(bufferLength * format.getChannelsCount() * 2, budget);
				if (allocCount > 1) {
					// Divides the line count by the split count times restart, e.g. 100 lines, 4
					// pieces and restart 1 give 25, which is passed with 1 to MathUtils.limit to
					// set the rows per strip.
					this.rowsPerPass = MathUtils.limit(1, this.frame.getLineCount() / ((int) allocCount * this.frame.getHeader().getRestart()));
				} else {
					this.rowsPerPass = this.frame.getLineCount();
				}

				// The buffer holds restart rows of blocks per MCU row, so bufferLength from here
				// on counts shorts, not bytes.
				this.columnsPerPass = this.frame.getHeader().getRestart() * this.rowsPerPass;
				bufferLength = ((long) this.columnsPerPass * this.frame.getPointCount() * 64);
				short[][] buffers = this.getCoefficients();
				for (int c = 0; c < format.getChannelsCount(); c++) {
					buffers[c] = new short[(int) bufferLength];
				}
				done = true;
			} catch (OutOfMemoryError oom) {
				// Gives up once the strip is a single MCU row or the buffer is already at the
				// one-row size, since the loop has nothing smaller to try.
				if (this.rowsPerPass == 1 || bufferLength == rowBytes) {
					throw new FrameworkException("Not enough memory to process jpeg file.", oom);
				}
				// Halves the budget, combines it with totalBytes through MathUtils.limit, and
				// loops to recompute the strip from it.
				budget = MathUtils.limit(budget >> 1, totalBytes);
			}
		}
	}

	/**
	 * Creates a further-pass encoder over the same image: it reconfigures scans and tables from
	 * options and the given Huffman tables, but reuses the source's coefficient buffers, memory
	 * manager and strip sizes without reserving memory again.
	 */
	public JpegEncoder(JpegEncoder source, JpegOptions options, DecoderState v, List<HuffmanTable[]> tables,
			int pass) {
		source.bounds.CloneTo(this.bounds);
		this.pass = pass;
		this.configure(options, tables);
		short[][] buffers = source.getCoefficients();
		this.coefficients = new short[buffers.length][];
		// Copies only the channel references, so both encoders read and write the same coefficient
		// arrays.
		System.arraycopy(buffers, 0, this.coefficients, 0, buffers.length);
		this.memoryManager = source.memoryManager;
		this.rowsPerPass = source.rowsPerPass;
		this.columnsPerPass = source.columnsPerPass;
		this.frame.setSettings(new JpegOptions2(v));
	}

	/**
	 * Returns deep copies of each scan's recorded Huffman tables in scan order. Scans with null
	 * tables are skipped, so the list lines up with the scans only when every scan has tables;
	 * configure ignores a list whose size differs from the scan count.
	 */
	public final List<HuffmanTable[]> getHuffmanTables() {
		List list = new List();
		int size = this.frame.getComponents().size();
		for (int index = 0; index < size; index++) {
			HuffmanTable[] tables = this.scanProgress.get_Item(index).tables;
			if (tables != null) {
				HuffmanTable[] copies = new HuffmanTable[tables.length];
				int length = tables.length;
				for (int entry = 0; entry < length; entry++) {
					copies[entry] = (HuffmanTable)tables[entry].deepClone();
				}
				list.addItem(copies);
			}
		}
		return list;
	}

	public final int getColumnsPerPass() {
		return this.columnsPerPass;
	}

	public final FrameState getFrame() {
		return this.frame;
	}

	public final void setFrame(FrameState frameState) {
		this.frame = frameState;
	}

	/**
	 * Returns the live per-channel buffers; writes through it change what encode and
	 * collectStatistics read.
	 */
	public final short[][] getCoefficients() {
		return this.coefficients;
	}

	public final Rectangle getBounds() {
		return this.bounds;
	}

	/**
	 * Copies the rectangle's values into the existing bounds; configure has already used the old
	 * bounds for the header size, so this alone does not re-derive the layout.
	 */
	public final void setBounds(Rectangle rectangle) {
		rectangle.CloneTo(this.bounds);
	}

	public final JpegOptions getOptions() {
		return this.options;
	}

	/**
	 * Encodes the next strip of every scan. prepareScan runs for each scan on every call, so in
	 * pass 0 with deferred encoding the table-building work happens there; the block loop below
	 * runs only in pass 1. Once scan 0 has covered all columns, the per-scan streams are copied to
	 * the output.
	 */
	public final void encode() {
		int totalColumns = BitMath.ceilDivide((this.frame.getHeader().getSpectralEnd() & 0xFFFF), 8);
		// One pool of 64-sample blocks for gatherBlocks output and one pool of sample arrays for
		// its temporary area, shared by all scans of this call.
		ArrayAllocator<short[]> blockAllocator = AbstractArrayCache.create(short[].class, 0,
				new Factory<short[]>() {
                    public short[] createBlock()
                    {
                        return new short[64];
                    }

                    @Override
                    public Object invoke()
                    {
                        return createBlock();
                    }
                });
		ArrayAllocator<Short> shortAllocator = AbstractArrayCache.create(Short.class, 1);
		// frame.index is the shared cursor: prepareScan, gatherBlocks and the per-scan lists all
		// find the current scan through it.
		this.frame.index = 0;
		while (this.frame.index < this.frame.getComponents().size()) {
			this.prepareScan();
			if (this.pass == 1) {
				ScanHeader scan = (ScanHeader) this.frame.getComponents().get_Item(this.frame.index);
				JpegDctQuantizer quantizer = this.quantizers.get_Item(this.frame.index);
				JpegEntropyEncoder encoder = this.entropyEncoders.get_Item(this.frame.index);
				// Only on the first encode call does this prepare the quantizer tables, finish the
				// encoder's setup via finishScan and write the scan header into this scan's
				// stream.
				if (!this.encodingStarted) {
					quantizer.prepareTables();
					encoder.finishScan();
					ScanHeader.writeScanHeader(this.states.get_Item(this.frame.index), this.frame.getHeader(),
							(ScanHeader) this.frame.getComponents().get_Item(this.frame.index));
				}

				ScanProgress progress = scanProgress.get_Item(this.frame.index);
				// Clips the strip to what is left, e.g. mcuRows 10, row 8 and rowsPerPass 4 give 2
				// rows; the column count is clipped against totalColumns the same way.
				int rowCount = progress.row + this.rowsPerPass > this.mcuRows ? this.mcuRows - progress.row
						: this.rowsPerPass;
				int columnCount = progress.column + this.columnsPerPass > totalColumns
						? totalColumns - progress.column
						: this.columnsPerPass;
				// Scans over several components walk MCU rows. Single-component scans walk block
				// columns, except in lossless frames where lineCount divided by the component's
				// predictor exceeds 1.
				boolean interleaved = scan.componentIds.length > 1;
				if (!interleaved) {
					if (this.frame.getHeader().isLossless()) {
						JpegComponentInfo2 info = this.frame.getHeader()
								.getComponents()[scan.componentIds[0]];
						if (this.frame.getLineCount() / info.getPredictor() > 1) {
							interleaved = true;
						}
					}
				}

				// start and end are MCU rows when interleaved, block columns otherwise.
				int start = interleaved ? progress.row : progress.column;
				int end = interleaved ? start + rowCount : start + columnCount;

				IInterruptMonitor threadLocalInstance = InterruptMonitor.getThreadLocalInstance();
				for (int blockY = start; blockY < end; blockY++) {
					// Polls the thread's interrupt monitor only when blockY is a multiple of 100,
					// e.g. at 0, 100 and 200.
					if (blockY % 100 == 0 && threadLocalInstance.isInterrupted()) {
						throw new OperationInterruptedException("The operation has been interrupted.");
					}
					// The header height holds the across count set by prepareScan for this scan,
					// so it bounds the inner loop.
					int componentCount = this.frame.getHeader().getHeight();
					for (int blockX = 0; blockX < componentCount; blockX++) {
						short[][] original = quantizer.quantize(this.gatherBlocks(blockX, blockY, blockAllocator, shortAllocator));
						encoder.encodeBlocks(original);
					}
				}

				// Advances the strip offset by the samples the strip held, e.g. 16 columns at
				// pointCount 80 move it by 16*80*64 = 81,920, so gatherBlocks can subtract it on
				// the next call.
				progress.offset += columnCount * this.frame.getPointCount() * 64;
				progress.row += rowCount;
				progress.column += columnCount;
				// The encoder is flushed only once the scan has covered every column.
				if (progress.column == totalColumns) {
					encoder.flush();
				}
			}
			this.frame.index++;
		}

		// Set after the loop so every scan of the first call gets its header and setup.
		this.encodingStarted = true;
		// Copy the scan streams to the output once all rows are encoded.
		if (this.scanProgress.get_Item(0).column == totalColumns) {
			this.copyOutputs();
		}
	}

	/**
	 * Feeds the next strip of blocks to the rate-distortion optimizer and returns its result once
	 * every block row has been seen, otherwise null. The first call sizes the optimizer settings
	 * by the channel count and creates the optimizer from them.
	 */
	public final ComponentStatistics collectStatistics() {
		int length = this.getCoefficients().length;
		this.frame.getProfile().getRdOptSettings().setComponentCount(length);
		if (this.rdOptimizer == null) {
			this.rdOptimizer = new RdOptimizer(this.frame.getProfile().getRdOptSettings());
		}
		
		// Uses columnsPerPass as the strip height in block rows, clipped to the rows left, e.g. 60
		// lines, 48 collected and 16 per strip give 12.
		int rowsHere = this.rowsCollected + this.columnsPerPass > this.frame.getLineCount()
				? this.frame.getLineCount() - this.rowsCollected
				: this.columnsPerPass;

		int endRow = this.rowsCollected + rowsHere;
		int startRow = this.rowsCollected;
		int passes = this.frame.getProfile().getRdOptSettings().getPassCount();
		int pointCount = this.frame.getPointCount();
		// The outer index picks both the optimizer slot and the coefficient channel read by
		// extractBlock, so the settings' pass count must not exceed the channel count.
		for (int processorIndex = 0; processorIndex < passes; ++processorIndex) {
			for (int row = startRow; row < endRow; ++row) {
				int y = row * 8;
				for (int col = 0; col < pointCount; col++) {
					// Each 8x8 block goes through Transform.forward before collection, so the
					// optimizer receives transformed values rather than raw samples.
					double[] block = Transform.forward(this.extractBlock(processorIndex, col * 8, y));
					this.rdOptimizer.collect(processorIndex, block);
				}
			}
		}

		// Keeps the absolute addressing in extractBlock aligned with the strip now in the buffer.
		this.blockOffset += rowsHere * this.frame.getPointCount() * 64;
		this.rowsCollected += rowsHere;
		if (this.rowsCollected == this.frame.getLineCount()) {
			int count = pointCount * this.frame.getLineCount();
			// Totals for the whole frame, e.g. pointCount 80 and 60 lines give 4,800 blocks and
			// 307,200 samples.
			return this.rdOptimizer.optimize(count, count * 64);
		} else {
			return null;
		}
	}

	/**
	 * Rebuilds the frame from options. It picks the quantization and Huffman tables, the frame
	 * header and the scan list for the colour and compression type, allocates a stream and entropy
	 * encoder per scan, then derives the image geometry and a quantizer and progress record per
	 * scan. entries supplies earlier-derived Huffman tables and is used only when it has one entry
	 * per scan. Unknown colour or compression types throw, as do baseline bit depths other than 8
	 * or 12.
	 */
	public final void configure(JpegOptions options, List<HuffmanTable[]> entries) {
		this.options = options;
		this.frame = new FrameState();
		// Reuses options as the channel profile when it already is one; otherwise wraps it in a
		// new ChannelSettings.
		this.frame.setProfile(
				TypeHelper.tryCast(this.options, ChannelSettings.class) != null
						? (ChannelSettings) TypeHelper.tryCast(this.options, ChannelSettings.class)
						: new ChannelSettings(this.options));
		// Colour type 4 with a JFIF block present is handled as colour type 1, the same mapping
		// needsDeferredEncoding uses.
		switch (options.getColorType() == 4 && options.getJfif() != null ? 1 : options.getColorType()) {
		case 0:
			switch (this.options.getCompressionType()) {
			case 0:
				initQuantTables(true);
				if ((options.getBitsPerChannel() & 255) == 8) {
					frame.setHeader(new ScanHeader2((byte) 192, createGrayscaleComponents()));
					// Relies on initQuantTables having just created the frame's Huffman map; only
					// 8-bit baseline grayscale and colour get these standard tables, and every
					// other mode leaves the map for derived tables.
					initStandardHuffmanTables();
					deferredEncoding = false;
				} else {
					if ((options.getBitsPerChannel() & 255) == 12) {
						frame.setHeader(new ScanHeader2((byte) -63, createGrayscaleComponents()));
						deferredEncoding = true;
					} else {
						throw new NotSupportedException(BITS_ERROR_MESSAGE);
					}
				}
				frame.getHeader().setPrecision(options.getBitsPerChannel());
				List list1 = createGrayscaleScan();
				frame.setComponents(list1);
				int size = list1.size();
				// Streams must exist before the encoders, which take each scan's JpegOptions2 from
				// scanSettings.
				allocateStreams(size);
				for (int index = 0; index < size; index++) {
					JpegOptions2 scanSetting = scanSettings.get_Item(index);
					entropyEncoders.addItem(new BaselineEntropyEncoder(frame, scanSetting));
				}
				break;
			case 1:
				// Progressive quantization tables are created with the baseline flag false, unlike
				// the baseline branch above.
				initQuantTables(false);
				frame.setHeader(new ScanHeader2((byte) -62, createGrayscaleComponents()));
				frame.getHeader().setPrecision(options.getBitsPerChannel());
				frame.setComponents(createProgressiveGrayscaleScans());
				deferredEncoding = true;
				allocateStreams(frame.getComponents().size());
				for (int index = 0; index < frame.getComponents().size(); index++) {
					JpegOptions2 scanSetting = scanSettings.get_Item(index);
					entropyEncoders.addItem(new ProgressiveEntropyEncoder(frame, scanSetting));
				}
				break;
			default:
				throw new ArgumentOutOfRangeException(COMPRESSION_TYPE_NAME);
			}
			break;
		case 1:
			switch (options.getCompressionType()) {
			case 0: {
				initQuantTables(true);
				if ((options.getBitsPerChannel() & 255) == 8) {
					frame.setHeader(new ScanHeader2((byte) -64, createYCbCrComponents()));
					initStandardHuffmanTables();
					deferredEncoding = false;
				} else {
					if ((options.getBitsPerChannel() & 255) == 12) {
						frame.setHeader(new ScanHeader2((byte) -63, createYCbCrComponents()));
						deferredEncoding = true;
					} else {
						throw new NotSupportedException(BITS_ERROR_MESSAGE);
					}
				}
				frame.getHeader().setPrecision(options.getBitsPerChannel());
				frame.setComponents(createInterleavedScan());
				allocateStreams(frame.getComponents().size());
				int size = frame.getComponents().size();
				for (int index = 0; index < size; index++) {
					JpegOptions2 scanSetting = scanSettings.get_Item(index);
					entropyEncoders.addItem(new BaselineEntropyEncoder(frame, scanSetting));
				}
				break;
			}
			case 1: {
				initQuantTables(false);
				frame.setHeader(new ScanHeader2((byte) -62, createYCbCrComponents()));
				frame.getHeader().setPrecision(options.getBitsPerChannel());
				frame.setComponents(createProgressiveColorScans());
				deferredEncoding = true;
				allocateStreams(frame.getComponents().size());
				int size = frame.getComponents().size();
				for (int index = 0; index < size; index++) {
					JpegOptions2 scanSetting = scanSettings.get_Item(index);
					entropyEncoders.addItem(new ProgressiveEntropyEncoder(frame, scanSetting));
				}
				break;
			}
			default:
				throw new ArgumentOutOfRangeException(COMPRESSION_TYPE_NAME);
			}
			break;
		case 2:
			// In this branch the quantization tables are set once for both compression types, and
			// deferred encoding is always on.
			initJpegTables();
			deferredEncoding = true;
			switch (this.options.getCompressionType()) {
			case 0: {
				if ((options.getBitsPerChannel() & 255) == 8) {
					frame.setHeader(new ScanHeader2((byte) -64, createCmykComponents()));
				} else {
					if ((options.getBitsPerChannel() & 255) == 12) {
						frame.setHeader(new ScanHeader2((byte) -63, createCmykComponents()));
					} else {
						throw new NotSupportedException(BITS_ERROR_MESSAGE);
					}
				}
				frame.getHeader().setPrecision(options.getBitsPerChannel());
				frame.setComponents(createCmykScan());
				allocateStreams(frame.getComponents().size());
				int size = frame.getComponents().size();
				for (int index = 0; index < size; index++) {
					JpegOptions2 scanSetting = scanSettings.get_Item(index);
					entropyEncoders.addItem(new BaselineEntropyEncoder(frame, scanSetting));
				}
				break;
			}
			case 1: {
				frame.setHeader(new ScanHeader2((byte) -62, createCmykComponents()));
				frame.getHeader().setPrecision(options.getBitsPerChannel());
				frame.setComponents(createProgressiveCmykScans());
				allocateStreams(frame.getComponents().size());
				int size = frame.getComponents().size();
				for (int index = 0; index < size; index++) {
					JpegOptions2 scanSetting = scanSettings.get_Item(index);
					entropyEncoders.addItem(new ProgressiveEntropyEncoder(frame, scanSetting));
				}
				break;
			}
			default:
				throw new ArgumentOutOfRangeException(COMPRESSION_TYPE_NAME);
			}
			break;
		case 3:
			// CMYK output needs both an RGB and a CMYK colour profile; if either is missing,
			// configuration stops before any stream is allocated.
			if (this.options.getRgbColorProfile() == null || this.options.getCmykColorProfile() == null) {
				throw new ArgumentException("Icc profiles needed to perform saving in CMYK format.");
			}

			initCmykQuantTables();
			deferredEncoding = true;
			switch (this.options.getCompressionType()) {
			case 0: {
				if ((options.getBitsPerChannel() & 255) == 8) {
					frame.setHeader(new ScanHeader2((byte) -64, createCmykComponents()));
				} else {
					if ((options.getBitsPerChannel() & 255) == 12) {
						frame.setHeader(new ScanHeader2((byte) -63, createCmykComponents()));
					} else {
						throw new NotSupportedException(BITS_ERROR_MESSAGE);
					}
				}
				frame.getHeader().setPrecision(options.getBitsPerChannel());
				frame.setComponents(createCmykScan());
				allocateStreams(frame.getComponents().size());
				int size = frame.getComponents().size();
				for (int index = 0; index < size; index++) {
					JpegOptions2 scanSetting = scanSettings.get_Item(index);
					entropyEncoders.addItem(new BaselineEntropyEncoder(frame, scanSetting));
				}
				break;
			}
			case 1: {
				frame.setHeader(new ScanHeader2((byte) -62, createCmykComponents()));
				frame.getHeader().setPrecision(options.getBitsPerChannel());
				frame.setComponents(createProgressiveCmykScans());
				allocateStreams(frame.getComponents().size());
				int size = frame.getComponents().size();
				for (int index = 0; index < size; index++) {
					JpegOptions2 scanSetting = scanSettings.get_Item(index);
					entropyEncoders.addItem(new ProgressiveEntropyEncoder(frame, scanSetting));
				}
				break;
			}
			default:
				throw new ArgumentOutOfRangeException(COMPRESSION_TYPE_NAME);
			}
			break;
		case 4:
			// A single quantization table serves all three components.
			initSingleQuantTable();
			deferredEncoding = true;
			switch (this.options.getCompressionType()) {
			case 0: {
				if ((options.getBitsPerChannel() & 255) == 8) {
					frame.setHeader(new ScanHeader2((byte) -64, createRgbComponents()));
				} else {
					if ((options.getBitsPerChannel() & 255) == 12) {
						frame.setHeader(new ScanHeader2((byte) -63, createRgbComponents()));
					} else {
						throw new NotSupportedException(BITS_ERROR_MESSAGE);
					}
				}

				frame.getHeader().setPrecision(options.getBitsPerChannel());
				frame.setComponents(createRgbScan());

				allocateStreams(frame.getComponents().size());
				for (int index = 0; index < frame.getComponents().size(); index++) {
					JpegOptions2 scanSetting1 = scanSettings.get_Item(index);
					entropyEncoders.addItem(new BaselineEntropyEncoder(frame, scanSetting1));
				}

				break;
			}
			case 1: {
				frame.setHeader(new ScanHeader2((byte) -62, createRgbComponents()));
				frame.getHeader().setPrecision(options.getBitsPerChannel());

				frame.setComponents(createProgressiveRgbScans());
				allocateStreams(frame.getComponents().size());
				for (int index = 0; index < frame.getComponents().size(); index++) {
					JpegOptions2 scanSetting1 = scanSettings.get_Item(index);
					entropyEncoders.addItem(new ProgressiveEntropyEncoder(frame, scanSetting1));
				}
				break;
			}
			default:
				throw new ArgumentOutOfRangeException(COMPRESSION_TYPE_NAME);
			}
			break;
		default:
			throw new ArgumentOutOfRangeException("ColorType");
		}

		ScanHeader2 header = this.frame.getHeader();
		// The header's spectral-start and spectral-end fields carry the image width and height,
		// masked to their low 16 bits; the geometry below reads them back from there.
		header.setSpectralStart(this.bounds.getWidth() & 0xFFFF);
		header.setSpectralEnd(this.bounds.getHeight() & 0xFFFF);
		// Folds each component's DC and AC table-id values into the header width and restart
		// fields through MathUtils.limit; the next loop needs the folded values, so the two loops
		// cannot be merged.
		for (JpegComponentInfo2 component : header.getComponents()) {
			header.setWidth(MathUtils.limit(header.getWidth(), component.getDcTableId() & 0xFF));
			header.setRestart(MathUtils.limit(header.getRestart(), component.getAcTableId() & 0xFF));
		}

		for (JpegComponentInfo2 component : header.getComponents()) {
			// Per-component block counts across (index) and down (predictor), scaled by the
			// component's values against the folded header values.
			component.index = BitMath
					.ceilDivide((header.getSpectralStart() & 0xFFFF) * (component.getDcTableId() & 0xFF),
							header.getWidth() * 8);
			component.setPredictor(BitMath.ceilDivide((header.getSpectralEnd() & 0xFFFF)
					* (component.getAcTableId() & 0xFF), header.getRestart() * 8));
		}

		// MCU rows, plus the height and width padded by alignUp to whole MCUs; dividing by 8 gives
		// lineCount and pointCount in blocks, the units every buffer offset uses.
		this.mcuRows = BitMath.ceilDivide(header.getSpectralEnd() & 0xFFFF, header.getRestart() * 8);
		int alignedRows = BitMath.alignUp(header.getSpectralEnd() & 0xFFFF, header.getRestart() * 8);
		int alignedCols = BitMath.alignUp(header.getSpectralStart() & 0xFFFF, header.getWidth() * 8);

		this.frame.setLineCount(alignedRows / 8);
		this.frame.setPointCount(alignedCols / 8);

		List list1 = this.frame.getComponents();
		for (int index = 0; index < list1.size(); index++) {
			this.quantizers.addItem(new JpegDctQuantizer(this.frame));
			HuffmanTable[] tables = (HuffmanTable[]) null;
			// Earlier tables are taken only when their count equals the scan count; otherwise
			// every progress record starts with null tables.
			if (entries != null && entries.size() == list1.size()) {
				tables = entries.get_Item(index);
			}

			this.scanProgress.addItem(new ScanProgress(tables));
		}
	}

	/**
	 * Reports the deferred-encoding choice configure would make, without building anything. Unlike
	 * configure, a compression type other than 0 or 1, or a colour type outside 0 to 4, returns
	 * false instead of throwing; a baseline bit depth other than 8 or 12 still throws.
	 */
	public static boolean needsDeferredEncoding(JpegOptions options) {
		boolean result = false;
		switch (options.getColorType() == 4 && options.getJfif() != null ? 1 : options.getColorType()) {
		case 0:
		case 1: {
			switch (options.getCompressionType()) {
			case 0:
				if ((options.getBitsPerChannel() & 255) == 8) {
					result = false;
					break;
				}
				if ((options.getBitsPerChannel() & 255) == 12) {
					result = true;
					break;
				}
				throw new NotSupportedException(BITS_ERROR_MESSAGE);
			case 1:
				result = true;
				break;
			}
			break;
		}
		case 2:
		case 3:
		case 4:
			result = true;
			break;
		}

		return result;
	}

	/**
	 * Closes every scan's state and container that is not yet disposed, drops the coefficient
	 * references, closes the channel profile and clears the per-scan lists before returning the
	 * memory reservation. The scan loop reads frame before it is nulled below, so the order
	 * matters.
	 */
	@Override
	protected void releaseManagedResources() {
		int size = this.frame.getComponents().size();
		for (int index = 0; index < size; index++) {
			DecoderState v = this.states.get_Item(index);
			if (v != null && !v.getDisposed()) {
				v.close();
			}

			StreamContainer container = this.containers.get_Item(index);
			if (container != null && !container.getDisposed()) {
				container.close();
			}
		}

		// Clears only this encoder's own outer array; an encoder built with the copy constructor
		// has a separate outer array pointing at the same channel buffers.
		short[][] buffers = this.getCoefficients();
		int length = buffers.length;
		for (int index = 0; index < length; index++) {
			buffers[index] = null;
		}

		// The profile is closed and detached from the frame before the frame reference is dropped.
		ChannelSettings profile = this.frame.getProfile();
		if (profile != null) {
			profile.close();
			this.frame.setProfile((ChannelSettings) null);
		}

		this.scanSettings.clear();
		this.states.clear();
		this.containers.clear();
		this.scanProgress.clear();
		this.entropyEncoders.clear();
		this.scanSettings = null;
		this.containers = null;
		this.states = null;
		this.coefficients = (short[][]) null;
		this.frame = null;
		this.scanProgress = null;
		this.entropyEncoders = null;
		this.filterSelector = null;
		if (this.memoryManager != null) {
			this.memoryManager.releaseMemory(this);
		}

		super.releaseManagedResources();
	}

	/**
	 * Four component descriptors: the first and last share one parameter set, the middle two
	 * another, and the first arguments run 1 to 4.
	 */
	private static JpegComponentInfo2[] createCmykComponents() {
		JpegComponentInfo2[] components = new JpegComponentInfo2[4];
		components[0] = new JpegComponentInfo2((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
		components[1] = new JpegComponentInfo2((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 1);
		components[2] = new JpegComponentInfo2((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 1);
		components[3] = new JpegComponentInfo2((byte) 4, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
		return components;
	}

	/**
	 * Three descriptors that are identical apart from their first argument, 0 to 2.
	 */
	private static JpegComponentInfo2[] createRgbComponents() {
		JpegComponentInfo2[] components = new JpegComponentInfo2[3];
		components[0] = new JpegComponentInfo2((byte) 0, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
		components[1] = new JpegComponentInfo2((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
		components[2] = new JpegComponentInfo2((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
		return components;
	}

	/**
	 * Three descriptors where the first has its own parameter set and the other two share one.
	 */
	private static JpegComponentInfo2[] createYCbCrComponents() {
		JpegComponentInfo2[] components = new JpegComponentInfo2[3];
		components[0] = new JpegComponentInfo2((byte) 1, (byte) 2, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
		components[1] = new JpegComponentInfo2((byte) 2, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1);
		components[2] = new JpegComponentInfo2((byte) 3, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1);
		return components;
	}

	/**
	 * A single descriptor for the lone channel.
	 */
	private static JpegComponentInfo2[] createGrayscaleComponents() {
		JpegComponentInfo2[] components = new JpegComponentInfo2[1];
		components[0] = new JpegComponentInfo2((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
		return components;
	}

	/**
	 * Copies the samples for one block position of the current scan out of the strip buffers and
	 * cuts them into 64-sample blocks, in the order the scan's components appear, for the
	 * quantizer. The block array comes from blockAllocator, sized by the frame row count that
	 * prepareScan set.
	 */
	private short[][] gatherBlocks(int blockX, int blockY, ArrayAllocator<short[]> blockAllocator,
			ArrayAllocator<Short> shortAllocator) {
		ScanHeader scan = (ScanHeader) this.frame.getComponents().get_Item(this.frame.index);
		// For multi-component scans the extent in blocks comes from the scan's previousDc and
		// previousAc fields, which prepareScan folds from the component values.
		int blockWidth = scan.getPreviousDc();
		int blockHeight = scan.getPreviousAc();
		int offset = this.scanProgress.get_Item(this.frame.index).offset;
		int outIndex = 0;
		// Unlike encode, only the component count decides here; lossless single-component scans
		// still take the per-component extent.
		boolean interleaved = scan.componentIds.length != 1;
		int rowStride = this.frame.getPointCount() * 8;

		short[][] blocks = (short[][]) blockAllocator.get(this.frame.getRowCount());
		for (int c = 0; c < scan.componentIds.length; c++) {
			int componentId = scan.componentIds[c];
			JpegComponentInfo2 info = this.frame.getHeader().getComponents()[componentId];
			LineFilter filter = this.filterSelector.getFilter(c);
			// Single-component scans cover pointCount/index by lineCount/predictor blocks per
			// position, replacing the scan fields.
			if (!interleaved) {
				blockWidth = this.frame.getPointCount() / info.index;
				blockHeight = this.frame.getLineCount() / info.getPredictor();
			}

			int rowLength = 8 * blockHeight;
			int stride = 8 * blockWidth;
			// Start of the area in the strip: block-row offset plus block-column offset minus the
			// samples already passed, e.g. pointCount 80 (rowStride 640), 1x1 blocks, blockY 2,
			// blockX 5 and offset 0 give 2*8*640 + 5*8 = 10,280.
			int pos = blockY * rowLength * rowStride + blockX * stride - offset;
			int area = blockWidth * blockHeight * 64;

			short[] temp = (short[]) shortAllocator.get(area);
			int fill = 0;
			for (int row = 0; row < rowLength; row++) {
				// Copies one line of stride samples per step, moving pos forward by a full image
				// line of rowStride samples.
				System.arraycopy(this.coefficients[componentId], pos, temp, fill, stride);
				fill += stride;
				pos += rowStride;
			}

			// A 1x1 area is already one block and skips filtering.
			if (blockWidth == 1 && blockHeight == 1) {
				System.arraycopy(temp, 0, blocks[outIndex++], 0, 64);
			} else {
				int lineStride = blockWidth * 8;
				// Larger areas are filtered in place by the component's line filter before being
				// cut into blocks, with the area width as the line stride.
				filter.filterLine(temp, 0, area, lineStride);
				// Blocks are emitted row by row, getBlockWidth rows of getCoefficientCount blocks
				// each, and the quantizer receives them in that order.
				int rowsOfBlocks = info.getBlockWidth() * 8;
				int colsOfBlocks = info.getCoefficientCount() * 8;
				for (int by = 0; by < rowsOfBlocks; by += 8) {
					for (int bx = 0; bx < colsOfBlocks; bx += 8) {
						short[] block = blocks[outIndex++];
						int srcIndex = lineStride * by + bx;
						int dstIndex = 0;
						// Split the filtered area into separate 8x8 blocks.
						for (int line = 0; line < 8; line++) {
							System.arraycopy(temp, srcIndex, block, dstIndex, 8);
							srcIndex += lineStride;
							dstIndex += 8;
						}
					}
				}
			}
		}

		return blocks;
	}

	/**
	 * On the writing pass, appends each scan's stream from its start to the frame settings stream,
	 * in scan order; pass 0 writes nothing.
	 */
	private void copyOutputs() {
		if (this.pass == 1) {
			DecoderState v = this.frame.getSettings().getStream();
			int size = this.frame.getComponents().size();
			for (int index = 0; index < size; index++) {
				Stream stream = this.states.get_Item(index).getStream();
				stream.setPosition(0L);
				StreamSearch.copyStream(stream, v);
			}
		}
	}

	/**
	 * Pass-0 counterpart of encode's block loop: it quantizes the current scan's strip and passes
	 * it through encodeAcBlocks. Returns the encoder's tables once the scan has covered every
	 * column, otherwise null, and prepareScan stores that result in the scan's progress.
	 */
	private HuffmanTable[] encodeCurrentRows() {
		JpegDctQuantizer quantizer = this.quantizers.get_Item(this.frame.index);
		JpegEntropyEncoder encoder = this.entropyEncoders.get_Item(this.frame.index);
		// Table preparation and encoder reset happen lazily on the first strip, guarded by the
		// quantizer's and encoder's own state rather than by encodingStarted.
		if (!quantizer.isInitialized()) {
			quantizer.prepareTables();
		}

		if (!encoder.getFlag()) {
			encoder.reset();
		}

		ScanHeader scan = this.frame.getCurrentComponent();
		ScanProgress progress = this.scanProgress.get_Item(this.frame.index);
		int totalColumns = BitMath.ceilDivide(this.frame.getHeader().getSpectralEnd() & 0xFFFF, 8);
		int rowCount = progress.row + this.rowsPerPass > this.mcuRows ? this.mcuRows - progress.row
				: this.rowsPerPass;

		int columnCount = progress.column + this.columnsPerPass > totalColumns ? totalColumns - progress.column
				: this.columnsPerPass;
		// Same traversal choice as encode, so both passes visit the blocks in the same order.
		boolean interleaved = scan.componentIds.length > 1;
		if (!interleaved) {
			if (this.frame.getHeader().isLossless()) {
				JpegComponentInfo2 info = this.frame.getHeader().getComponents()[scan.componentIds[0]];
				if (this.frame.getLineCount() / info.getPredictor() > 1) {
					interleaved = true;
				}
			}
		}

		int start = interleaved ? progress.row : progress.column;
		int end = interleaved ? start + rowCount : start + columnCount;
		IInterruptMonitor threadLocalInstance = InterruptMonitor.getThreadLocalInstance();
		ArrayAllocator<short[]> blockAllocator = AbstractArrayCache.create(short[].class, 0,
				new Factory<short[]>() {
			public short[] createBlock()
			{
				return new short[64];
			}

			@Override
			public Object invoke()
			{
				return createBlock();
			}
		});
		ArrayAllocator<Short> shortAllocator = AbstractArrayCache.create(short.class, 1);
		int componentCount = this.frame.getHeader().getHeight();
		for (int blockY = start; blockY < end; blockY++) {
			if (blockY % 100 == 0 && threadLocalInstance.isInterrupted()) {
				throw new OperationInterruptedException("The operation has been interrupted.");
			}

			for (int blockX = 0; blockX < componentCount; blockX++) {
				encoder.encodeAcBlocks(quantizer.quantize(this.gatherBlocks(blockX, blockY, blockAllocator, shortAllocator)));
			}
		}

		progress.offset += columnCount * this.frame.getPointCount() * 64;
		progress.row += rowCount;
		progress.column += columnCount;
		// progress.tables stays null until this final strip returns the tables.
		if (progress.column == totalColumns) {
			return encoder.getEncodingTables();
		} else {
			return null;
		}
	}

	/**
	 * One scan covering all four components.
	 */
	private static List<ScanHeader> createCmykScan() {
		List list = new List();
		ScanHeader scan = new ScanHeader();
		scan.componentIds = new int[] { 0, 1, 2, 3 };
		list.addItem(scan);
		return list;
	}

	/**
	 * One scan covering all three components.
	 */
	private static List<ScanHeader> createRgbScan() {
		List list = new List();
		ScanHeader scan = new ScanHeader();
		scan.componentIds = new int[] { 0, 1, 2 };
		list.addItem(scan);
		return list;
	}

	/**
	 * Builds 24 single-component scans in six stages of four; each stage lists components 0 to 3
	 * before the next stage starts.
	 */
	private static List<ScanHeader> createProgressiveCmykScans() {
		List list = new List();
		for (int index = 0; index < 4; index++) {
			ScanHeader scan = new ScanHeader((byte) 0, (byte) 0, 0, 1, 1);
			scan.componentIds = new int[] { index };
			list.addItem(scan);
		}

		for (int index = 0; index < 4; index++) {
			ScanHeader scan = new ScanHeader((byte) 1, (byte) 5, 0, 2, 1);
			scan.componentIds = new int[] { index };
			list.addItem(scan);
		}

		for (int index = 0; index < 4; index++) {
			ScanHeader scan = new ScanHeader((byte) 6, (byte) 63, 0, 2, 1);
			scan.componentIds = new int[] { index };
			list.addItem(scan);
		}

		for (int index = 0; index < 4; index++) {
			ScanHeader scan = new ScanHeader((byte) 1, (byte) 63, 2, 1, 1);
			scan.componentIds = new int[] { index };
			list.addItem(scan);
		}

		// Send DC refinement bits.
		for (int index = 0; index < 4; index++) {
			ScanHeader scan = new ScanHeader((byte) 0, (byte) 0, 1, 0, 1);
			scan.componentIds = new int[] { index };
			list.addItem(scan);
		}

		// Send the remaining lower-order bits for all components.
		for (int index = 0; index < 4; index++) {
			ScanHeader scan = new ScanHeader((byte) 1, (byte) 63, 1, 0, 1);
			scan.componentIds = new int[] { index };
			list.addItem(scan);
		}
		return list;
	}

	/**
	 * Same six-stage layout as the CMYK list, for three components, giving 18 scans.
	 */
	private static List<ScanHeader> createProgressiveRgbScans() {
		List list = new List();
		for (int index = 0; index < 3; index++) {
			ScanHeader scan = new ScanHeader((byte) 0, (byte) 0, 0, 1, 1);
			scan.componentIds = new int[] { index };
			list.addItem(scan);
		}

		for (int index = 0; index < 3; index++) {
			ScanHeader scan = new ScanHeader((byte) 1, (byte) 5, 0, 2, 1);
			scan.componentIds = new int[] { index };
			list.addItem(scan);
		}

		for (int index = 0; index < 3; index++) {
			ScanHeader scan = new ScanHeader((byte) 6, (byte) 63, 0, 2, 1);
			scan.componentIds = new int[] { index };
			list.addItem(scan);
		}

		for (int index = 0; index < 3; index++) {
			ScanHeader scan = new ScanHeader((byte) 1, (byte) 63, 2, 1, 1);
			scan.componentIds = new int[] { index };
			list.addItem(scan);
		}

		// Send DC refinement bits.
		for (int index = 0; index < 3; index++) {
			ScanHeader scan = new ScanHeader((byte) 0, (byte) 0, 1, 0, 1);
			scan.componentIds = new int[] { index };
			list.addItem(scan);
		}

		// Send the remaining lower-order bits for all components.
		for (int index = 0; index < 3; index++) {
			ScanHeader scan = new ScanHeader((byte) 1, (byte) 63, 1, 0, 1);
			scan.componentIds = new int[] { index };
			list.addItem(scan);
		}
		return list;
	}

	/**
	 * Creates fresh quantization and Huffman maps and installs one scaled luminance table under id
	 * 0; the Huffman map stays empty for derived tables.
	 */
	private void initSingleQuantTable() {
		FrameState state = frame;
		state.setOutput(new TableMap<QuantizationTable>());
		state.setBuffer(new TableMap<HuffmanTable>());
		state.getOutput().put((byte) 0, QuantizationTable.createScaledTable((byte) 0,
				StandardTables.luminanceQuant, options.getScaledQuality(), true));
	}

	/**
	 * Installs four standard Huffman tables, each keyed by its second constructor argument times
	 * 16 plus its first, e.g. (1, 1) under 17. It reads the map from the frame, so a table-init
	 * method must have run first.
	 */
	private void initStandardHuffmanTables() {
		TableMap tableMap = frame.getBuffer();
		tableMap.put((byte) 0,
				new HuffmanTable((byte) 0, (byte) 0, StandardTables.dcLuminanceBits, StandardTables.dcLuminanceValues));
		tableMap.put((byte) 1, new HuffmanTable((byte) 1, (byte) 0, StandardTables.dcChrominanceBits,
				StandardTables.dcChrominanceValues));
		tableMap.put((byte) 16,
				new HuffmanTable((byte) 0, (byte) 1, StandardTables.acLuminanceBits, StandardTables.acLuminanceValues));
		tableMap.put((byte) 17, new HuffmanTable((byte) 1, (byte) 1, StandardTables.acChrominanceBits,
				StandardTables.acChrominanceValues));
	}

	/**
	 * One interleaved scan over the three colour components.
	 */
	private static List<ScanHeader> createInterleavedScan() {
		List list = new List();
		ScanHeader scan = new ScanHeader();
		scan.componentIds = new int[] { 0, 1, 2 };
		list.addItem(scan);
		return list;
	}

	/**
	 * Two scaled quantization tables, ids 0 and 1, built from JpegTables, with fresh maps that
	 * replace any earlier ones.
	 */
	private void initJpegTables() {
		FrameState state = this.frame;
		TableMap tableMap = new TableMap();
		state.setOutput(tableMap);
		state.setBuffer(new TableMap<HuffmanTable>());
		tableMap.put((byte) 0, QuantizationTable.createScaledTable((byte) 0, JpegTables.getBlockSizes(),
				this.options.getScaledQuality(), true));
		tableMap.put((byte) 1, QuantizationTable.createScaledTable((byte) 1, JpegTables.getBlockWidths(),
				this.options.getScaledQuality(), true));
	}

	/**
	 * Same as initJpegTables, but with the quantization sources from CmykTables.
	 */
	private void initCmykQuantTables() {
		FrameState state = this.frame;
		TableMap tableMap = new TableMap();
		state.setOutput(tableMap);
		state.setBuffer(new TableMap<HuffmanTable>());
		tableMap.put((byte) 0, QuantizationTable.createScaledTable((byte) 0, CmykTables.cmykQuantLuminance,
				this.options.getScaledQuality(), true));
		tableMap.put((byte) 1, QuantizationTable.createScaledTable((byte) 1, CmykTables.cmykQuantChrominance,
				this.options.getScaledQuality(), true));
	}

	/**
	 * One scan over the single component.
	 */
	private static List<ScanHeader> createGrayscaleScan() {
		List list = new List();
		ScanHeader scan = new ScanHeader();
		scan.componentIds = new int[] { 0 };
		list.addItem(scan);
		return list;
	}

	/**
	 * Six scans over component 0 in progressive order.
	 */
	private static List<ScanHeader> createProgressiveGrayscaleScans() {
		List list = new List();
		list.addItem(new ScanHeader((byte) 0, (byte) 0, 0, 1, new int[] { 0 }));
		list.addItem(new ScanHeader((byte) 1, (byte) 5, 0, 2, new int[] { 0 }));
		list.addItem(new ScanHeader((byte) 6, (byte) 63, 0, 2, new int[] { 0 }));
		list.addItem(new ScanHeader((byte) 1, (byte) 63, 2, 1, new int[] { 0 }));
		// Send DC refinement bits.
		list.addItem(new ScanHeader((byte) 0, (byte) 0, 1, 0, new int[] { 0 }));
		// Send the remaining lower-order bits.
		list.addItem(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[] { 0 }));
		return list;
	}

	/**
	 * Two scaled quantization tables, ids 0 and 1, with baseline passed through; it also resets
	 * the Huffman map, which initStandardHuffmanTables fills afterwards.
	 */
	private void initQuantTables(boolean baseline) {
		FrameState state = frame;
		TableMap tableMap = new TableMap();
		state.setOutput(tableMap);
		state.setBuffer(new TableMap<HuffmanTable>());
		tableMap.put((byte) 0, QuantizationTable.createScaledTable((byte) 0, StandardTables.luminanceQuant,
				options.getScaledQuality(), baseline));
		tableMap.put((byte) 1, QuantizationTable.createScaledTable((byte) 1, StandardTables.chrominanceQuant,
				options.getScaledQuality(), baseline));
	}

	/**
	 * Ten scans: the first and seventh cover all three components, the rest one each, with
	 * component 0 getting the most single-component scans.
	 */
	private static List<ScanHeader> createProgressiveColorScans() {
		List list = new List(10);
		list.addItem(new ScanHeader((byte) 0, (byte) 0, 0, 1, new int[] { 0, 1, 2 }));
		list.addItem(new ScanHeader((byte) 1, (byte) 5, 0, 2, new int[] { 0 }));
		list.addItem(new ScanHeader((byte) 1, (byte) 63, 0, 1, new int[] { 2 }));
		list.addItem(new ScanHeader((byte) 1, (byte) 63, 0, 1, new int[] { 1 }));
		list.addItem(new ScanHeader((byte) 6, (byte) 63, 0, 2, new int[] { 0 }));
		list.addItem(new ScanHeader((byte) 1, (byte) 63, 2, 1, new int[] { 0 }));
		// Send DC refinement bits.
		list.addItem(new ScanHeader((byte) 0, (byte) 0, 1, 0, new int[] { 0, 1, 2 }));

		list.addItem(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[] { 2 }));
		list.addItem(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[] { 1 }));
		list.addItem(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[] { 0 }));
		return list;
	}

	/**
	 * Sets the frame header, stride and component block layout for the current scan, rebuilds the
	 * line filters, then does the pass-specific table work. In pass 0 with deferred encoding it
	 * encodes the strip to derive tables; in pass 1 it installs the derived tables and writes each
	 * unwritten Huffman table into the scan's stream. encode calls it for every scan on every
	 * call.
	 */
	private void prepareScan() {
		ScanHeader scan = (ScanHeader) this.frame.getComponents().get_Item(this.frame.index);
		ScanProgress progress = this.scanProgress.get_Item(this.frame.index);
		JpegComponentInfo2[] components = this.frame.getHeader().getComponents();
		// Single-component scans use one block per unit, so each per-component count is 1 and the
		// unit grid is the component's own block grid.
		if (scan.componentIds.length == 1) {
			int componentId = scan.componentIds[0];
			JpegComponentInfo2 info = components[componentId];

			// The header height becomes the blocks-across count that encode and encodeCurrentRows
			// loop over.
			this.frame.getHeader().setHeight(info.index);
			this.frame.setStride(info.getPredictor());

			info.setCoefficientCount(1);
			info.setBlockWidth(1);
			info.setBlockY(1);
			info.setSuccessiveHigh(info.getAcTableId() & 0xFF);
			info.setLastDcValue(1);
			info.setBlockX(1);

			scan.setComponentCounters(new int[] { componentId });
			this.frame.setRowCount(1);
			scan.setPreviousDc(1);
			scan.setPreviousAc(1);
		} else {
			// Multi-component scans count MCUs across and down from the image size and the folded
			// header width and restart values; rowCount then counts blocks per MCU as the
			// components are added.
			this.frame.getHeader().setHeight(BitMath.ceilDivide(
					this.frame.getHeader().getSpectralStart() & 0xFFFF, this.frame.getHeader().getWidth() * 8));
			this.frame.setStride(BitMath.ceilDivide(this.frame.getHeader().getSpectralEnd() & 0xFFFF,
					this.frame.getHeader().getRestart() * 8));

			this.frame.setRowCount(0);
			scan.setPreviousDc(0);
			scan.setPreviousAc(0);

			for (int index = 0; index < scan.componentIds.length; index++) {
				JpegComponentInfo2 info = components[scan.componentIds[index]];
				// Each component contributes getDcTableId by getAcTableId blocks per MCU, e.g.
				// values 2 and 2 give blockY 4 and four counter entries.
				info.setCoefficientCount(info.getDcTableId() & 0xFF);
				info.setBlockWidth(info.getAcTableId() & 0xFF);

				scan.setPreviousDc(MathUtils.limit(scan.getPreviousDc(), info.getDcTableId() & 0xFF));
				scan.setPreviousAc(MathUtils.limit(scan.getPreviousAc(), info.getAcTableId() & 0xFF));
				info.setBlockY(info.getBlockWidth() * info.getCoefficientCount());

				info.index = BitMath
						.ceilDivide((this.frame.getHeader().getSpectralStart() & 0xFFFF)
								* (info.getDcTableId() & 0xFF), this.frame.getHeader().getWidth() * 8);

				info.setPredictor(BitMath.ceilDivide((this.frame.getHeader().getSpectralEnd() & 0xFFFF)
						* (info.getAcTableId() & 0xFF), this.frame.getHeader().getRestart() * 8));

				// Block columns used in the last MCU, where 0 means a full one: index 7 with
				// coefficientCount 2 gives 1, while index 8 gives 0 and so becomes 2.
				int column = info.index % info.getCoefficientCount();
				if (column == 0) {
					column = info.getCoefficientCount();
				}

				info.setLastDcValue(column);
				// The same rule for rows in the last MCU row, stored in blockX.
				int row = info.getPredictor() % info.getBlockWidth();
				if (row == 0) {
					row = info.getBlockWidth();
				}

				info.setBlockX(row);
				// Appends the component id once per block the component has in an MCU; the
				// counters array must already have room for all of them.
				int map = info.getBlockY();
				while (map-- > 0) {
					int slot = this.frame.getRowCount();
					this.frame.setRowCount(slot + 1);
					scan.getComponentCounters()[slot] = scan.componentIds[index];
				}
			}
		}

		// Filters are chosen per component position of the current scan, and gatherBlocks indexes
		// them by that position.
		this.filterSelector = new FilterSelector(this.frame.getCurrentComponent().componentIds,
				this.frame.getHeader());
		// On the first pass, deferred scans are encoded to build their Huffman tables.
		if (this.deferredEncoding && this.pass == 0) {
			progress.tables = this.encodeCurrentRows();
		}

		if (this.pass == 1) {
			// Derived tables are put into the frame map under their table info before the writing
			// loop reads it.
			if (this.deferredEncoding && progress.tables != null) {
				for (HuffmanTable table : progress.tables) {
					this.frame.getBuffer().put(table.getTableInfo(), table);
				}
			}

			// Only tables not marked as written are written, into this scan's own stream and ahead
			// of the scan header that encode writes.
			Iterator iterator = this.frame.getBuffer().values().iterator();
			try {
				while (iterator.hasNext()) {
					HuffmanTable table = (HuffmanTable)iterator.next();
					if (!table.isWritten()) {
						HuffmanTable.writeTables(
								this.scanSettings.get_Item(this.frame.index).getStream(),
								new HuffmanTable[] { table });
					}
				}
			} finally {
				// Disposes the iterator when it implements IDisposable, even if writing throws.
				if (TypeHelper.tryCast(iterator, IDisposable.class) != null) {
					((IDisposable) iterator).dispose();
				}

			}
		}

	}

	/**
	 * Copies one 8x8 block of channel samples starting at absolute sample position (x, y), shifted
	 * back by blockOffset. For example, pointCount 80 with three block rows already collected
	 * gives blockOffset 15,360, so block row 3 (y 24) starts at 24*640 - 15,360 = 0 in the buffer.
	 */
	private short[] extractBlock(int component, int x, int y) {
		short[] block = new short[64];
		int rowIndex = y;
		for (int row = 0; row < 8; row++) {
			int col = x;
			int pos = 0;
			while (col < x + 8) {
				block[pos + (row * 8)] = this.getCoefficients()[component][(rowIndex * this.frame.getPointCount() * 8)
						+ col - this.blockOffset];
				++col;
				++pos;
			}

			++rowIndex;
		}

		return block;
	}

	/**
	 * Allocates one empty stream per scan and wraps it twice, keeping the three lists
	 * index-aligned with the scan list; configure calls it before creating the entropy encoders.
	 */
	private void allocateStreams(int count) {
		for (int index = 0; index < count; index++) {
			StreamContainer container = StreamCache.allocate(0L);
			containers.addItem(container);
			// The state wraps the container's stream from a(); disposal closes the state first,
			// then the container.
			DecoderState v = new DecoderState(container.a());
			states.addItem(v);
			JpegOptions2 scanSetting = new JpegOptions2(v);
			scanSettings.addItem(scanSetting);
		}
	}

	/**
	 * Records where a scan stands in the image and which Huffman tables belong to it; offset
	 * counts samples already passed, while column and row count the block columns and MCU rows
	 * done.
	 */
	public static class ScanProgress  {
		int offset;
		int column;
		int row;
		HuffmanTable[] tables;

		ScanProgress(HuffmanTable[] tables)
		{
			this.tables = tables;
		}


		/**
		 * Returns the record to the start of the image and drops its tables.
		 */
		public final void reset()
		{
			offset = 0;
			column = 0;
			row = 0;
			tables = null;
		}
	}
}
