/*
 * Decodes JPEG marker streams and their entropy-coded scans into coefficient blocks for a
 * requested band of block rows, then turns each completed band into per-component sample bytes
 * that it reports through events. decodeRange empties the per-range caches, resets the reader,
 * attaches onRowsDecoded and runs decodeScans. decodeScans reads markers, installs tables,
 * rebuilds frame geometry through prepareFrame on SOF, and after each SOS sets up the scan with
 * prepareComponents and hands it to consumeData. consumeData picks one of four scan routines, each
 * of which feeds CoefBuffers to the HuffmanDecoderBase, stores the resulting blocks deduplicated
 * by content, and raises RowsDecoded once a band holds all its blocks. onRowsDecoded
 * inverse-transforms that band and raises BlockData, and EOI raises ScanRange. The block matrices,
 * caches and frame state are instance fields shared by all of these steps.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg.encoding;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.EventArgs2;
import com.belvovio.editor.internal.c.a.i.internal.core.EventHandler2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.resample.RawDataSettings2;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.common.graphics.imaging.internal.jpeg3.DecodingBuffer;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.ScanInfo;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegStreamWriter;
import com.belvovio.editor.internal.common.graphics.imaging.internal.jpeg3.DxfObjectBase;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.QuantTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.MatrixUtils;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.ScanComponent;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegDecoderState2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.FrameHeader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.CoefBuffer;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.DecoderState;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.CoefBlock;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.HuffmanTable;
import com.belvovio.editor.internal.common.graphics.imaging.internal.jpeg3.CachedBlock;
import com.belvovio.editor.internal.common.graphics.imaging.internal.jpeg3.RestartInterval;
import com.belvovio.editor.internal.common.graphics.imaging.internal.jpeg3.ByteCopier;
import com.belvovio.editor.internal.c.a.i.internal.progressive.HuffmanDecoderBase;
import com.belvovio.editor.internal.c.a.i.internal.progressive.ProgressiveDecoder;
import com.belvovio.editor.internal.c.a.i.internal.progressive.HuffmanDecoder;
import com.belvovio.editor.internal.common.graphics.imaging.internal.jpegutils.ScanConstants;
import com.belvovio.editor.internal.common.graphics.imaging.internal.jpegutils.FixedPointMath;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.common.graphics.imaging.internal.buffering.ImageDataBuffer;
import com.belvovio.editor.internal.common.graphics.imaging.internal.idct.IdctProvider;
import com.belvovio.editor.internal.common.graphics.imaging.internal.idct.InverseTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.common.graphics.imaging.internal.reconstruction.ImageReconstructor;
import com.belvovio.editor.internal.c.a.i.system.Event;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/// <summary>
/// Decoder for scan blocks.
/// </summary>
public class JpegScanDecoder {
    private int blockIndex;

    /// <summary>
    /// Gets current block index.
    /// </summary>
    /// <value>
    /// The index of current block.
    /// </value>
    public int getBlockIndex() {
        return blockIndex;
    }

    /// <summary>
    /// Sets current block index.
    /// </summary>
    /// <param name="value">The index of current block.</param>
    public void setBlockIndex(int value) {
        blockIndex = value;
    }

    /**
     * Holds the reader, frame header, scan header, tables and derived counts; nearly every method
     * reads it through getFrameState(), and prepareFrame replaces it.
     */
    private JpegDecoderState2 frameState;

    /// <summary>
    /// Gets current frame decoder state.
    /// </summary>
    /// <value>
    /// State of the frame decoder.
    /// </value>
    public JpegDecoderState2 getFrameState() {
        return frameState;
    }

    /// <summary>
    /// Sets current frame decoder state.
    /// </summary>
    /// <param name="value">State of the frame decoder.</param>
    public void setFrameState(JpegDecoderState2 value) {
        frameState = value;
    }


    /**
     * Blocks for block rows inside the requested range, indexed [frame component][block row minus
     * that component's lower row][block column]; the scan routines allocate each component's
     * matrix on first use and onRowsDecoded reads it.
     */
    private CachedBlock[][][] blocks;
    /**
     * Same layout for block rows outside the requested range, filled only by the two refining
     * routines so that later scans can start from earlier coefficients; rows above the range come
     * first, then rows below it.
     */
    private CachedBlock[][][] remainingBlocks;

    // block caches
    private Map<BlockKey, short[]> tableCache = new HashMap<BlockKey, short[]>();
    /**
     * Content-keyed deduplication maps: tableCache holds DxfObjectBase.tryCompress output, stored
     * with the compact flag set, and fallbackTableCache holds DxfObjectBase.compress output;
     * decodeRange empties both at the start of each range.
     */
    private Map<BlockKey, short[]> fallbackTableCache = new HashMap<BlockKey, short[]>();
    private Dictionary<Long, short[]> longKeyCache = new Dictionary<Long, short[]>();
    private Dictionary<Long, short[]> longKeyFallbackCache = new Dictionary<Long, short[]>();

    /**
     * Chosen in prepareFrame; its decodeBlock fills each CoefBuffer in the order of the scan's MCU
     * component list, and a false result stops the multi-component routines.
     */
    private HuffmanDecoderBase blockProcessor;

    /// <summary>
    /// Gets the block processor for decoding.
    /// </summary>
    /// <value>
    /// The block processor.
    /// </value>
    public HuffmanDecoderBase getBlockProcessor() {
        return blockProcessor;
    }

    /// <summary>
    /// Sets the block processor for decoding.
    /// </summary>
    /// <param name="value">The block processor.</param>
    public void setBlockProcessor(HuffmanDecoderBase value) {
        blockProcessor = value;
    }

    /**
     * Replaced with a new ImageReconstructor each time onRowsDecoded runs.
     */
    private ImageReconstructor reconstructor;
    // current position in source stream
    private long streamPosition;

    /// <summary>
    /// The current position in source stream.
    /// </summary>
    /// <value>
    /// The position of stream.
    /// </value>
    public long getStreamPosition() {
        return streamPosition;
    }

    /// <summary>
    /// Sets the position of stream.
    /// </summary>
    /// <param name="value">The position of stream.</param>
    public void setStreamPosition(long value) {
        streamPosition = value;
    }

    private RawDataSettings2 scanHeader;

    /// <summary>
    /// Gets the scan header description.
    /// </summary>
    /// <value>
    /// The scan header description.
    /// </value>
    public RawDataSettings2 getScanHeader() {
        return scanHeader;
    }

    /// <summary>
    /// Sets the scan header description.
    /// </summary>
    /// <param name="value">The scan header description.</param>
    public void setScanHeader(RawDataSettings2 value) {
        scanHeader = value;
    }

    /**
     * Rebuilt by prepareFrame from the frame, its components, its lines and its restart marker
     * whenever a frame header is read.
     */
    private ImageDataBuffer imageBuffer;

    /// <summary>
    /// Gets the buffer of image data.
    /// </summary>
    /// <value>
    /// The image buffer.
    /// </value>
    public ImageDataBuffer getImageBuffer() {
        return imageBuffer;
    }

    /// <summary>
    /// Sets the buffer of image data.
    /// </summary>
    /// <param name="value">The image buffer.</param>
    public void setImageBuffer(ImageDataBuffer value) {
        imageBuffer = value;
    }

    /// <summary>
    /// Events whose invocation list the MulticastInvoker classes of this package read.
    /// </summary>
    static class RowsDecodedMulticast extends Event<EventHandler2<RowsDecodedArgs>> {
        /**
         * Captures the base Event's invocationList reference when the subclass field initializers
         * run, which is after the base constructor, so package code can read the handlers of this
         * event.
         */
        final java.util.ArrayList<EventHandler2<RowsDecodedArgs>> invocationList = super.invocationList;
    }

    /**
     * Exposes the base invocation list for BlockData events in the same way.
     */
    static class BlockDataMulticast extends Event<EventHandler2<BlockDataArgs>> {
        final java.util.ArrayList<EventHandler2<BlockDataArgs>> invocationList = super.invocationList;
    }

    /**
     * Exposes the base invocation list for ScanRange events in the same way.
     */
    static class ScanRangeMulticast extends Event<EventHandler2<ScanRangeArgs>> {
        final java.util.ArrayList<EventHandler2<ScanRangeArgs>> invocationList = super.invocationList;
    }

    /// <summary>
    /// Event handler for event RowsDecodedEvent
    /// </summary>
    EventHandler2<RowsDecodedArgs> rowsDecodedHandler;
    /**
     * The instance initializer of this anonymous subclass stores a MulticastInvoker1 bound to the
     * event into rowsDecodedHandler while the decoder's own fields are initialized. That field is
     * declared without an initializer, so nothing later overwrites the value. raiseRowsDecoded
     * calls that invoker, and decodeRange adds and removes its handler on this event.
     */
    private final Event<EventHandler2<RowsDecodedArgs>> rowsDecodedEvent = new
            RowsDecodedMulticast() {
                {
                    rowsDecodedHandler = new MulticastInvoker1(this);
                }
            };

    /// <summary>
    /// Event handler for event BlockDataEvent
    /// </summary>
    EventHandler2<BlockDataArgs> blockDataHandler;
    /**
     * Public so callers can subscribe to BlockData; its initializer sets blockDataHandler, which
     * raiseBlockData invokes.
     */
    public final Event<EventHandler2<BlockDataArgs>> blockDataEvent = new
            BlockDataMulticast() {
                {
                    blockDataHandler = new MulticastInvoker2(this);
                }
            };

    /// <summary>
    /// Event handler for event ScanRangeEvent
    /// </summary>
    EventHandler2<ScanRangeArgs> scanRangeHandler;
    /**
     * Public so callers can subscribe to ScanRange; its initializer sets scanRangeHandler, which
     * raiseScanRange invokes.
     */
    public final Event<EventHandler2<ScanRangeArgs>> scanRangeEvent = new
            ScanRangeMulticast() {
                {
                    scanRangeHandler = new MulticastInvoker3(this);
                }
            };

    /// <summary>
    /// Event arguments for scan range
    /// </summary>
    public static class ScanRangeArgs extends EventArgs2 {
        private int startRow;

        /// <summary>
        /// Gets the index of the first row.
        /// </summary>
        /// <value>
        /// The index of the start row.
        /// </value>
        public int getStartRow() {
            return startRow;
        }

        private void setStartRow(int value) {
            startRow = value;
        }

        private int endRow;

        /// <summary>
        /// Gets the index of the last row.
        /// </summary>
        /// <value>
        /// The index of the end row.
        /// </value>
        public int getEndRow() {
            return endRow;
        }

        private void setEndRow(int value) {
            endRow = value;
        }

        /**
         * Stores the rows as given; decodeScans passes minRow and maxRowScan when it reaches EOI.
         */
        public ScanRangeArgs(int startRow, int endRow) {
            setStartRow(startRow);
            setEndRow(endRow);
        }
    }

    /// <summary>
    /// Event arguments for data block
    /// </summary>
    public static class BlockDataArgs extends EventArgs2 {
        /**
         * Per-component sample bytes, indexed by frame component; setData keeps the reference it
         * is given, so receivers see the same arrays onRowsDecoded filled.
         */
        private byte[][] data;

        /// <summary>
        /// Gets the decoded block data. Color data.
        /// </summary>
        /// <value>
        /// The block data.
        /// </value>
        public byte[][] getData() {
            return data;
        }

        private void setData(byte[][] value) {
            data = value;
        }

        private IntRectangle region = new IntRectangle();

        /// <summary>
        /// Gets the region.
        /// </summary>
        /// <value>
        /// The region.
        /// </value>
        public IntRectangle getRegion() {
            return region.copy();
        }

        private void setRegion(IntRectangle value) {
            region = value.copy();
        }

        /**
         * onRowsDecoded passes the decoded band's row index in this slot.
         */
        private int componentIndex;

        /// <summary>
        /// Gets the index of the component.
        /// </summary>
        /// <value>
        /// The index of the component.
        /// </value>
        public int getComponentIndex() {
            return componentIndex;
        }

        private void setComponentIndex(int value) {
            componentIndex = value;
        }

        /**
         * The region is rebuilt from the given rectangle's coordinates, so a null region throws
         * NullPointerException.
         */
        public BlockDataArgs(byte[][] data, IntRectangle region,
                             int componentIndex) {
            setData(data);
            setRegion(new IntRectangle(region.getX(),
                    region.getY(), region.getWidth(), region.getHeight()));
            setComponentIndex(componentIndex);
        }
    }

    /// <summary>
    /// Event arguments for decoded row
    /// </summary>
    static class RowsDecodedArgs extends EventArgs2 {
        /**
         * Band index in units of 8 × restartMarker lines, computed by the scan routines as block
         * row divided by the component's getAcTableId value.
         */
        private int row;

        /// <summary>
        /// Gets the index of the current row.
        /// </summary>
        /// <value>
        /// The row index.
        /// </value>
        public int getRow() {
            return row;
        }

        private void setRow(int value) {
            row = value;
        }

        /**
         * Per-component first block row kept in the blocks matrix; onRowsDecoded subtracts it to
         * find a block's matrix row and stops once its component index reaches this array's
         * length.
         */
        private int[] lowerRows;

        /// <summary>
        /// Gets array of the rows for component index.
        /// </summary>
        /// <value>
        /// The row indexes for each component.
        /// </value>
        public int[] getLowerRows() {
            return lowerRows;
        }

        private void setLowerRows(int[] value) {
            lowerRows = value;
        }

        /**
         * True when the band equals maxRow, the final band of the requested region, whose height
         * ends at the region bottom.
         */
        private boolean lastRow;

        /// <summary>
        /// Gets a value indicating whether this row is the last one.
        /// </summary>
        /// <value>
        ///   <c>true</c> if last row; otherwise, <c>false</c>.
        /// </value>
        public boolean isLastRow() {
            return lastRow;
        }

        private void setLastRow(boolean value) {
            lastRow = value;
        }

        private IntRectangle regionInfo = new IntRectangle();

        /// <summary>
        /// Gets the region.
        /// </summary>
        /// <value>
        /// The region of decoded rows.
        /// </value>
        public IntRectangle getRegion() {
            return regionInfo.copy();
        }

        private void setRegion(IntRectangle value) {
            regionInfo = value.copy();
        }

        /**
         * lowerRows is copied with System.arraycopy, so the caller may keep changing its own
         * array. A null lowerRows throws ArgumentNullException, and a null region throws
         * NullPointerException.
         */
        public RowsDecodedArgs(int row, int[] lowerRows, boolean lastRow,
                               IntRectangle region) {
            if (lowerRows == null) {
                throw new ArgumentNullException("lowerRows");
            }
            setRow(row);
            setLowerRows(new int[lowerRows.length]);
            System.arraycopy(lowerRows, 0, this.getLowerRows(), 0, lowerRows.length);
            setLastRow(lastRow);
            setRegion(new IntRectangle(region.getX(),
                    region.getY(), region.getWidth(), region.getHeight()));
        }
    }

    /**
     * Static and shared by every decoder; getDefaultLookup builds it on first use and prepareFrame
     * installs it into each frame state.
     */
    private static DecoderState defaultLookup;

    /// <summary>
    /// Gets the default lookup, built on first use.
    /// </summary>
    /// <value>
    /// The default lookup.
    /// </value>
    public static DecoderState getDefaultLookup() {
        // Reads the static field once into a local; the first call builds and stores the table,
        // and later calls return the stored instance.
        DecoderState lookup = defaultLookup;
        if (lookup == null) {
            lookup = defaultLookup = buildDefaultLookup();
        }
        return lookup;
    }

    /// <summary>
    /// Reads the huffman tables from specified stream.
    /// </summary>
    /// <param name="stream">JpegStreamWriter stream.</param>
    /// <returns>Array of huffman tables.</returns>
    public static HuffmanTable[] readHuffmanTables(JpegStreamWriter stream) {
        // Walks every marker segment of the whole stream, collecting all tables from each DHT
        // segment until EOI or the end of the data; SOI has no body and any other segment is
        // skipped by its length.
        DecodingBuffer buffer = new DecodingBuffer(stream);
        List<HuffmanTable> list = new List<HuffmanTable>();
        while (buffer.hasData()) {
            int[] f_marker = {0};
            buffer.readUInt16(f_marker);
            // Only the low byte of the two-byte marker word is compared; for example the word
            // 0xFFC4 becomes (byte) 0xC4, which is -60, the DHT case.
            byte marker = (byte) f_marker[0];
            if (marker == -39) {
                // EOI
                break;
            } else if (marker == -40) {
                // SOI, no content
            } else if (marker == -60) {
                // DHT
                list.addRange(ArrayHelper2.toEnumerable(HuffmanTable.readTables(buffer)));
            } else {
                // Segment lengths count their own two length bytes, so skipSegment skips length -
                // 2 further bytes, and a length below 2 throws ImageLoadException.
                int[] f_length = {0};
                buffer.readUInt16(f_length);
                int length = f_length[0];
                skipSegment(buffer, length);
            }
        }
        // When the stream has no DHT segment the result is an empty array.
        return (HuffmanTable[]) list.toArray(new HuffmanTable[0]);
    }

    /// <summary>
    /// Reads the quantization tables from specified stream.
    /// </summary>
    /// <param name="stream">JpegStreamWriter stream.</param>
    /// <returns>Array of quantization tables</returns>
    public static QuantTable[] readQuantTables(JpegStreamWriter stream) {
        // Uses the same segment walk as readHuffmanTables but collects the tables of DQT segments,
        // marker byte -37.
        DecodingBuffer buffer = new DecodingBuffer(stream);
        List<QuantTable> list = new List<QuantTable>();
        while (buffer.hasData()) {
            int[] f_marker = {0};
            buffer.readUInt16(f_marker);
            byte marker = (byte) f_marker[0];
            if (marker == -39) {
                // EOI
                break;
            } else if (marker == -40) {
                // SOI, no content
            } else if (marker == -37) {
                // DQT
                list.addRange(ArrayHelper2.toEnumerable(QuantTable.readTables(buffer)));
            } else {
                int[] f_length = {0};
                buffer.readUInt16(f_length);
                int length = f_length[0];
                skipSegment(buffer, length);
            }
        }
        return (QuantTable[]) list.toArray(new QuantTable[0]);
    }

    /// <summary>
    /// Decode scans in specified range.
    /// </summary>
    /// <param name="buffer">Buffered data.</param>
    /// <param name="region">Region of image.</param>
    /// <param name="minRow">Minimum of row index.</param>
    /// <param name="maxRowScan">Maximum of row index for scans.</param>
    /// <param name="maxRow">Index of the last row.</param>
    /// <param name="handleEvents">if set to <c>true</c> events are allowed to be handled.</param>
    /// <exception cref="NotSupportedException">Throws on a DNL marker.</exception>
    public void decodeScans(DecodingBuffer buffer, IntRectangle region, int minRow,
                            int maxRowScan, int maxRow, boolean handleEvents) {
        int length;
        boolean exit = false;
        // Cleared so that no scan left over from an earlier call is consumed before a new SOS is
        // read.
        hasPendingData = false;
        // Preset tables from the scan info are installed before any marker is read, keyed by the
        // low byte of tableInfo or componentId, so DHT or DQT segments in the stream that use the
        // same key replace them.
        if (getFrameState().getScanInfo() != null) {
            if (getFrameState().getScanInfo().getPresetHuffmanTables() != null) {
                for (HuffmanTable f_t : getFrameState().getScanInfo().getPresetHuffmanTables()) {
                    getFrameState().getEntries().set_Item(f_t.tableInfo & 0xFF, f_t);
                }
            }

            if (getFrameState().getScanInfo().getPresetQuantTables() != null) {
                for (QuantTable k : getFrameState().getScanInfo().getPresetQuantTables()) {
                    getFrameState().getQuantTables().set_Item(k.componentId & 0xFF, k);
                }
            }
        }
        // Each pass either consumes the scan announced by the last SOS or reads one marker; the
        // loop ends on EOI, on marker value 1 with no data left, or when an exception is thrown.
        while (!exit) {
            // Runs on the pass right after an SOS set the flag; only with handleEvents true is the
            // scan decoded here, and the flag is cleared afterwards so the next pass reads a
            // marker.
            if (handleEvents && hasPendingData) {
                consumeData(minRow, maxRowScan, maxRow, region.copy());
                hasPendingData = false;
                continue;
            }
            switch (getFrameState().getReader().readMarker()) {
                // SOF0, SOF1
                case -64:
                // Both SOF0 and SOF1 are read with the SOF0 code; frameDone false means that after
                // each SOS headerRead depends only on the scan's component count.
                case -63: {
                    FrameHeader f_frameHeader = FrameHeader.readFrame(getFrameState().getReader(), (byte) -64);
                    getFrameState().setFrame(f_frameHeader);
                    getFrameState().setFrameDone(false);
                    prepareFrame(getFrameState());
                    continue;
                }
                // SOF2
                case -62: {
                    // SOF2 marks the frame done, so every SOS that follows sets headerRead to
                    // true.
                    FrameHeader f_frameHeader = FrameHeader.readFrame(getFrameState().getReader(), (byte) -62);
                    getFrameState().setFrame(f_frameHeader);
                    getFrameState().setFrameDone(true);
                    prepareFrame(getFrameState());
                    continue;
                }
                // DHT
                case -60:
                    // Each table replaces any earlier table that has the same low byte of
                    // tableInfo.
                    for (HuffmanTable f_t : HuffmanTable.readTables(getFrameState().getReader())) {
                        getFrameState().getEntries().set_Item(f_t.tableInfo & 0xFF, f_t);
                    }
                    continue;
                // SOI
                case -40:
                    continue;
                // EOI
                case -39: {
                    exit = true;
                    // Reports the requested row span to ScanRange subscribers once the image ends,
                    // then the loop exits.
                    raiseScanRange(new ScanRangeArgs(minRow, maxRowScan));
                    continue;
                }
                // SOS
                case -38: {
                    // ScanInfo.read parses the scan header into the huffman tables slot;
                    // headerRead becomes true when the scan covers fewer components than the frame
                    // or the frame is done.
                    getFrameState().setHuffmanTables(
                            ScanInfo.read(getFrameState().getReader(), getFrameState().getFrame()));
                    getFrameState().setHeaderRead(getFrameState().getHuffmanTables().componentIds.length <
                            getFrameState().getFrame().getComponents().length || getFrameState().isFrameDone());
                    // The MCU layout must be ready before hasPendingData makes the next pass call
                    // consumeData.
                    prepareComponents();
                    hasPendingData = true;
                    continue;
                }
                // DQT
                case -37:
                    for (QuantTable k : QuantTable.readTables(getFrameState().getReader())) {
                        getFrameState().getQuantTables().set_Item(k.componentId & 0xFF, k);
                    }
                    continue;
                // DNL
                case -36:
                    // DNL segments are not skipped; they end decoding with NotSupportedException.
                    throw new NotSupportedException("This feature is not supported yet.");
                // DRI
                case -35: {
                    // The value read from the DRI segment is stored through setHeight on the frame
                    // state.
                    RestartInterval f_ristart = RestartInterval.read(getFrameState().getReader());
                    getFrameState().setHeight(f_ristart.getValue());
                    continue;
                }
                // A readMarker value of 1 ends the loop only when the reader has no data left;
                // otherwise it falls through to the length-based skip like any unhandled marker.
                case 1:
                    if (!getFrameState().getReader().hasData()) {
                        exit = true;
                        continue;
                    }
                    break;
                default:
                    break;
            }
            // Every marker not handled above is treated as a segment with a length field and
            // skipped as a whole.
            int[] f_length = {0};
            getFrameState().getReader().readUInt16(f_length);
            length = f_length[0];
            skipSegment(getFrameState().getReader(), length);
        }
    }

    /**
     * Throws ImageLoadException when length is below 2, because the length includes its own two
     * bytes; otherwise skips length - 2 bytes, so a length of 16 skips 14.
     */
    private static void skipSegment(DecodingBuffer buffer, int length) {
        if (length < 2) {
            throw new ImageLoadException(StringHelper.EMPTY, new ImageFormatException("Corrupted " +
                    "Jpeg segment length. Cannot load image."));
        }
        buffer.skip(length - 2);
    }

    /// <summary>
    /// Prepares the frame for decoding.
    /// </summary>
    /// <param name="frameState">State of the frame.</param>
    public void prepareFrame(JpegDecoderState2 frameState) {
        // Stored first because the block processor constructors and every derived value below read
        // the state through getFrameState().
        setFrameState(frameState);
        // isBaseline true selects ProgressiveDecoder and false selects HuffmanDecoder; the
        // processor is created before the component sizes below are computed.
        if (getFrameState().getFrame().isBaseline()) {
            setBlockProcessor(new ProgressiveDecoder(getFrameState()));
        } else {
            setBlockProcessor(new HuffmanDecoder(getFrameState()));
        }
        // Raises the frame's lines to the largest getDcTableId value and its restartMarker to the
        // largest getAcTableId value, each masked to an unsigned byte and starting from the values
        // already in the frame.
        for (ScanComponent f_component : getFrameState().getFrame().getComponents()) {
            getFrameState().getFrame().setLines(MathUtils.max(
                    f_component.getDcTableId() & 0xFF, getFrameState().getFrame().getLines()));
            getFrameState().getFrame().setRestartMarker(MathUtils.max(
                    f_component.getAcTableId() & 0xFF, getFrameState().getFrame().getRestartMarker()));
        }
        for (ScanComponent component : frameState.getFrame().getComponents()) {
            component.componentId = FixedPointMath.divideCeiling((getFrameState().getFrame().getScanCount() &
                    0xFFFF) *
                    (component.getDcTableId() & 0xFF), getFrameState().getFrame().getLines() * 8);
            component.setBlockRows(FixedPointMath.divideCeiling
                    ((getFrameState().getFrame().getHierarchy() &
                            0xFFFF) * (component.getAcTableId() & 0xFF), getFrameState().getFrame()
                            .getRestartMarker() * 8));
            // The remainder by the component's getAcTableId value, with zero replaced by that
            // value, keeps the result in 1..ac; 13 % 2 = 1 stays 1, while 12 % 2 = 0 becomes 2. A
            // zero ac value throws ArithmeticException here.
            int f_ncx = component.componentId % (component.getAcTableId() & 0xFF);
            if (f_ncx == 0) {
                f_ncx = component.getAcTableId() & 0xFF;
            }
            component.setBlockColumns(f_ncx);
            // mcuRows is the block-row count of the final band: blockRows 13 with ac 2 leaves 1,
            // which the single-component routines multiply by componentId to know when the last
            // band is complete.
            int f_ncy = component.getBlockRows() % (component.getAcTableId() & 0xFF);
            if (f_ncy == 0) {
                f_ncy = component.getAcTableId() & 0xFF;
            }
            component.setMcuRows(f_ncy);
        }
        // Sets the frame scales and the 8-pixel block sizes before the image buffer is built.
        applyFrameDimensions();
        clearState();
        // Installs the shared default lookup into the new frame state.
        frameState.setComponent(getDefaultLookup());
        // Dropping the old matrices makes the scan routines allocate new ones sized for this
        // frame; each array has one slot per frame component index up to MAX_COMPONENTS.
        blocks = new CachedBlock[ScanConstants.MAX_COMPONENTS][][];
        remainingBlocks = new CachedBlock[ScanConstants.MAX_COMPONENTS][][];
        // The buffer is built from lines and restartMarker after the loop above has raised them.
        setImageBuffer(new ImageDataBuffer(frameState
                .getFrame(), getFrameState()
                .getFrame().getComponents(), getFrameState().getFrame().getLines(), frameState.getFrame()
                .getRestartMarker()));
    }

    /// <summary>
    /// Prepares the components for decoding.
    /// </summary>
    public void prepareComponents() {
        int f_current;
        // A one-component scan decodes one block per MCU: the component's own block grid is walked
        // directly, pixelIndex becomes its block column count, and the MCU list holds only its
        // frame index.
        if (getFrameState().getHuffmanTables().componentIds.length == 1) {
            int outcomponent = findComponentIndex(getFrameState().getHuffmanTables().componentIds[0]);
            ScanComponent currentComponent = getFrameState().getFrame().getComponents()[outcomponent];
            currentComponent.setSpectralStart(1);
            currentComponent.setPredictor(1);
            currentComponent.setMcuColumns(1);
            frameState.setPixelIndex(currentComponent.componentId);
            getFrameState().getHuffmanTables().setMcuComponents(new int[]{outcomponent});
            getFrameState().getHuffmanTables().setBlocksInMcu(1);
        } else {
            frameState.setPixelIndex(FixedPointMath.divideCeiling(frameState.getFrame().getScanCount() &
                    0xFFFF, frameState
                    .getFrame().getLines() * 8));
            // The block count is rebuilt from zero; each component appends dc × ac copies of its
            // frame index, so products 4, 1 and 1 give the list [0, 0, 0, 0, 1, 2] and blocksInMcu
            // 6.
            frameState.getHuffmanTables().setBlocksInMcu(0);
            for (int f_i = 0; f_i < getFrameState().getHuffmanTables().componentIds.length; f_i++) {
                int outcomponent = findComponentIndex(getFrameState().getHuffmanTables().componentIds[f_i]);
                ScanComponent component = getFrameState().getFrame().getComponents()[outcomponent];
                component.setMcuColumns((component.getDcTableId() & 0xFF) * (component.getAcTableId() &
                        0xFF));
                // spectralStart and predictor hold the block columns and block rows per MCU that
                // the multi-component routines loop over.
                component.setSpectralStart(component.getDcTableId() & 0xFF);
                component.setPredictor(component.getAcTableId() & 0xFF);
                f_current = component.getMcuColumns();
                while (f_current-- > 0) {
                    int index = getFrameState().getHuffmanTables().getBlocksInMcu();
                    getFrameState().getHuffmanTables().setBlocksInMcu(index + 1);
                    // Writes into the existing mcuComponents array, which must already have room
                    // for blocksInMcu entries.
                    getFrameState().getHuffmanTables().getMcuComponents()[index] = outcomponent;
                }
            }
        }
        // Called once per SOS, after the MCU layout and component order are set.
        getBlockProcessor().initialize();
    }

    /// <summary>
    /// Computes the MCU boundaries.
    /// </summary>
    public void computeMcuBoundaries() {
        // width becomes the MCU row count ceil(hierarchy / (restartMarker × 8)); hierarchy 100 and
        // restartMarker 2 give 7, the outer loop bound of the multi-component routines.
        getFrameState().setWidth(FixedPointMath.divideCeiling(getFrameState().getFrame().getHierarchy() &
                0xFFFF, getFrameState()
                .getFrame().getRestartMarker() * 8));
        int outcomponent;
        ScanComponent component;
        // restartInterval is 1 for multi-component scans, where predictor already spans the block
        // rows of an MCU, and the component's ac value for a single-component scan.
        if (frameState.getHuffmanTables().componentIds.length > 1) {
            frameState.setRestartInterval(1);
        } else {
            outcomponent = frameState.getHuffmanTables().getMcuComponents()[0];
            component = frameState.getFrame().getComponents()[outcomponent];
            frameState.setRestartInterval(component.getAcTableId() & 0xFF);
        }
    }

    /// <summary>
    /// Decodes the scan range.
    /// </summary>
    /// <param name="minRow">The minimum row.</param>
    /// <param name="maxRowScan">Maximum of row index for scans.</param>
    /// <param name="maxRow">Index of the last row.</param>
    /// <param name="region">The region.</param>
    public void decodeRange(int minRow, int maxRowScan, int maxRow, IntRectangle region) {
        // Both caches and all block matrices are emptied so nothing from an earlier range is
        // reused; blocks and remainingBlocks must already exist, which needs an earlier
        // prepareFrame, or this throws NullPointerException.
        tableCache.clear();
        fallbackTableCache.clear();
        for (int i = 0; i < ScanConstants.MAX_COMPONENTS; i++) {
            blocks[i] = null;
            remainingBlocks[i] = null;
        }
        // The reader is reset before the whole marker sequence, including frame and table
        // segments, is decoded again.
        getFrameState().getReader().reset();
        EventHandler2<RowsDecodedArgs> handler = new
                EventHandler2<RowsDecodedArgs>() {
                    @Override
                    public void invoke(Object sender, RowsDecodedArgs e) {
                        onRowsDecoded(sender, e);
                    }
                };
        // The handler routes RowsDecoded to onRowsDecoded only for this call; the finally block
        // removes it even when decoding throws, so repeated calls do not stack handlers.
        rowsDecodedEvent.add(handler);
        try {
            // handleEvents true makes decodeScans decode each scan right after its SOS.
            decodeScans(getFrameState().getReader(), region.copy(),
                    minRow, maxRowScan, maxRow, true);
        } finally {
            rowsDecodedEvent.remove(handler);
        }

    }

    /**
     * Set by SOS in decodeScans and cleared once the scan is consumed; consumeData throws while it
     * is false.
     */
    private boolean hasPendingData = false;

    /**
     * Returns the first frame component whose getQuantTableId low byte equals the selector; when
     * none matches it throws ImageLoadException about a corrupted scan component id.
     */
    private int findComponentIndex(int spectralSelectors) {
        int outcomponent = 0;
        boolean found = false;
        for (int j = 0; j < getFrameState().getFrame().getComponents().length; j++) {
            if ((getFrameState().getFrame().getComponents()[j].getQuantTableId() & 0xFF) ==
                    spectralSelectors) {
                outcomponent = j;
                found = true;
                break;
            }
        }
        if (!found) {
            throw new ImageLoadException(StringHelper.EMPTY, new ImageFormatException("Corrupted " +
                    "Jpeg scan component id definition. Cannot load image."));
        }
        return outcomponent;
    }

    /**
     * Builds a 1408-byte table read from offset 256: bytes 256..511 hold 0..255, bytes 512..895
     * hold -1, and bytes 896..1279 are cleared, while bytes 0..255 and 1280..1407 stay zero from
     * allocation.
     */
    private static DecoderState buildDefaultLookup() {
        DecoderState result = new DecoderState();
        byte[] lookup = new byte[1408];
        int p = 128 + 128;
        result.setOffset(p);
        for (int f_i = 0; f_i <= 255; f_i++) {
            lookup[p + f_i] = (byte) f_i;
        }
        // p moves from 256 to 384, so index p + j for j 128..511 covers bytes 512..895.
        p += 0x80;
        for (int j = 128; j < 512; j++) {
            lookup[p + j] = -1;
        }

        ArrayUtils.clearBytes(lookup, p + 512, 384);
        result.setLookup(lookup);
        return result;
    }

    /**
     * Deduplicates blocks by coefficient content and reports the stored form in isFirst[0]: true
     * for tryCompress output from tableCache, false for compress output from fallbackTableCache.
     * Callers keep that flag with setCompact and later expand compact data with decompressInto and
     * other data with decompress.
     */
    private short[] getOrCreateBlock(CoefBlock block, boolean[] isFirst) {
        isFirst[0] = true;
        // The key keeps the block's array itself, so that array must not change after caching;
        // every caller passes a freshly copied CoefBlock.
        BlockKey key = new BlockKey(block.getData());
        if (tableCache.containsKey(key) || fallbackTableCache.containsKey(key)) {
            if (tableCache.containsKey(key)) {
                return tableCache.get(key);
            } else {
                short[] value = fallbackTableCache.get(key);
                isFirst[0] = false;
                return value;
            }
        } else {
            boolean found;
            short[][] f_fixedBlockArray = new short[][]{null};
            // found is true when tryCompress returns false; the coefficients are then padded to
            // BLOCK_LENGTH and stored through compress instead.
            found = !DxfObjectBase.tryCompress(block.getData(), f_fixedBlockArray);
            short[] fixed_block = f_fixedBlockArray[0];
            // store in fallback cache
            if (found) {
                short[] array = new short[ScanConstants.BLOCK_LENGTH];
                System.arraycopy(block.getData(), 0, array, 0,
                        block.getData().length);

                short[] cachedBlockData = DxfObjectBase.compress(array);

                // Later blocks with equal content reuse this same stored array from either map.
                fallbackTableCache.put(key, cachedBlockData);
                isFirst[0] = false;
                return cachedBlockData;
            } else {
                tableCache.put(key, fixed_block);
                return fixed_block;
            }
        }
    }

    private void consumeData(int minRow, int maxRowScan, int maxRow, IntRectangle region) {
        // Throws ImageLoadException when no SOS has set hasPendingData.
        if (!hasPendingData) {
            throw new ImageLoadException(StringHelper.EMPTY,
                    new ImageFormatException("Cannot consume data. No data to consume."));
        }
        // The MCU row count and restartInterval must be set before any scan routine runs.
        computeMcuBoundaries();
        // Dispatch is by scan component count and the frame's isBaseline flag: the isBaseline
        // routines seed each block with earlier coefficients and keep out-of-range rows in
        // remainingBlocks, while the others start every block empty and drop those rows.
        if (getFrameState().getHuffmanTables().componentIds.length == 1) {
            if (getFrameState().getFrame().isBaseline()) {
                decodeSingleComponentRefined(minRow, maxRowScan,
                        maxRow, region.copy());
            } else {
                decodeSingleComponent(minRow, maxRowScan, maxRow,
                        region.copy());
            }
        } else {
            if (getFrameState().getFrame().isBaseline()) {
                decodeInterleaved(minRow, maxRowScan, maxRow, region.copy());
            } else {
                decodeNonInterleaved(minRow, maxRowScan, maxRow, region
                        .copy());
            }
        }
    }

    /// <summary>
    /// Decodes a scan of several components and keeps the blocks of the requested rows.
    /// </summary>
    private void decodeNonInterleaved(int minRow, int maxRowScan, int maxRow, IntRectangle region) {
        // These arrays are indexed by position in the scan's component list, not by frame
        // component index.
        int[] f_outcomponents = new int[getFrameState().getHuffmanTables().componentIds.length];
        int[] f_lowerRows = new int[getFrameState().getHuffmanTables().componentIds.length];
        int[] f_maxrows = new int[getFrameState().getHuffmanTables().componentIds.length];
        // rowCount is the number of requested bands, maxRowScan - minRow + 1, and each band gets
        // its own completion counter.
        int f_rowCount = maxRowScan - minRow + 1;
        long f_c = 0;
        long[] f_lastBlockAddedToRow = new long[f_rowCount];
        for (int f_i = 0; f_i < getFrameState().getHuffmanTables().componentIds.length; f_i++) {
            int outcomponent = findComponentIndex(getFrameState().getHuffmanTables().componentIds[f_i]);
            f_outcomponents[f_i] = outcomponent;
            ScanComponent currentComponent = getFrameState().getFrame().getComponents()[outcomponent];
            // The matrix holds ac × rowCount block rows and dc × pixelIndex block columns and is
            // allocated only by the first scan in this range that touches the component.
            if (blocks[outcomponent] == null) {
                blocks[outcomponent] = MatrixUtils.createBlockMatrix((currentComponent.getAcTableId() & 0xFF) *
                                f_rowCount,
                        (currentComponent.getDcTableId() & 0xFF) * frameState
                                .getPixelIndex());
            }
            // f_c totals the blocks one band holds across all scan components; products 4, 1 and 1
            // with pixelIndex 10 give 60.
            f_c += (long) ((currentComponent.getAcTableId() & 0xFF) * (currentComponent
                    .getDcTableId() & 0xFF) *
                    frameState.getPixelIndex());
            int f_verticalSamples = currentComponent.getAcTableId() & 0xFF;
            // Band minRow starts at block row minRow × ac, and band maxRowScan ends at maxRowScan
            // × ac + ac - 1; minRow 2, maxRowScan 3 and ac 2 keep block rows 4 through 7.
            f_lowerRows[f_i] = minRow * (currentComponent.getAcTableId() & 0xFF);
            f_maxrows[f_i] = (maxRowScan * (currentComponent.getAcTableId() & 0xFF))
                    + f_verticalSamples - 1;
        }
        // Every MCU of the scan is decoded, including those outside the range, as each one is read
        // from the stream in sequence; only in-range blocks are kept.
        for (int mcuRow = 0; mcuRow < frameState.getWidth(); mcuRow++) {
            for (int mcuCol = 0; mcuCol < frameState.getPixelIndex(); mcuCol++) {
                // The buffer is filled with empty blocks in the same component order as the MCU
                // list that prepareComponents built.
                CoefBuffer f_coefBuffer = new CoefBuffer(frameState.getHuffmanTables().getBlocksInMcu());
                int blockKey = 0;
                for (int componentSlot = 0; componentSlot < f_outcomponents.length; componentSlot++) {
                    int f_outcomponent = f_outcomponents[componentSlot];
                    ScanComponent f_currentComponent = getFrameState().getFrame().getComponents()[f_outcomponent];
                    for (int f_row_v = 0; f_row_v < f_currentComponent.getPredictor(); f_row_v++) {
                        for (int f_col_h = 0; f_col_h < f_currentComponent.getSpectralStart(); f_col_h++) {
                            CoefBlock f_block = new CoefBlock();
                            f_coefBuffer.getBlocks()[blockKey] = f_block;
                            blockKey++;
                        }
                    }
                }
                // A false result stops the whole scan, and bands that are not yet complete raise
                // no event.
                if (!blockProcessor.decodeBlock(f_coefBuffer)) {
                    return;
                }
                // The second pass walks the same order, so blockKey2 points at the block decoded
                // for each position.
                int blockKey2 = 0;
                for (int componentSlot = 0; componentSlot < f_outcomponents.length; componentSlot++) {
                    int f_outcomponent = f_outcomponents[componentSlot];
                    ScanComponent f_currentComponent = getFrameState().getFrame().getComponents()[f_outcomponent];
                    for (int f_row_v = 0; f_row_v < f_currentComponent.getPredictor(); f_row_v++) {
                        for (int f_col_h = 0; f_col_h < f_currentComponent.getSpectralStart(); f_col_h++) {
                            // Block row = mcuRow × restartInterval × predictor + row inside the
                            // MCU; with restartInterval 1 and predictor 2, MCU row 3 covers block
                            // rows 6 and 7.
                            int row = (mcuRow * frameState.getRestartInterval() * f_currentComponent
                                    .getPredictor())
                                    + f_row_v;
                            int column = f_col_h + (mcuCol * f_currentComponent.getSpectralStart());
                            int f_lowerRow = f_lowerRows[componentSlot];
                            if (row >= f_lowerRow && row <= f_maxrows[componentSlot]) {
                                CoefBlock block = new CoefBlock();
                                // The coefficients are copied out of the decoder buffer before
                                // caching so that the cache key has its own array.
                                System.arraycopy(f_coefBuffer.getBlocks()[blockKey2].getData(),
                                        0, block.getData(), 0, block.getData().length);
                                boolean newBlock = false;
                                CachedBlock f_refblock = new CachedBlock();
                                boolean[] f_isnew = new boolean[]{newBlock};
                                f_refblock.setData(getOrCreateBlock(block, f_isnew));
                                f_refblock.setCompact(f_isnew[0]);
                                blocks[f_outcomponent][row - f_lowerRow][column] = f_refblock;
                                // The band index is relative to minRow and shared by all
                                // components; with lowerRow 4 and ac 2, block row 5 counts toward
                                // band 0.
                                int rowIndex = (row - f_lowerRow) / (f_currentComponent.getAcTableId() & 0xFF);
                                f_lastBlockAddedToRow[rowIndex] += 1;
                                // Once the band has received f_c blocks, its absolute number is
                                // row / ac and a RowsDecoded event is raised for it.
                                if (f_lastBlockAddedToRow[rowIndex] >= f_c) {
                                    int unprocessedRow = (row) / (f_currentComponent.getAcTableId() & 0xFF);

                                    int f_blockHeight = 8 * getFrameState().getFrame().getRestartMarker();
                                    int f_startRow = region.getY() / f_blockHeight;
                                    int f_offset;
                                    if (unprocessedRow == f_startRow) {
                                        f_offset = region.getY();
                                    } else {
                                        f_offset = unprocessedRow * f_blockHeight;
                                    }
                                    int f_h = f_blockHeight;
                                    if (unprocessedRow == maxRow) {
                                        if (unprocessedRow == f_startRow) {
                                            f_h = region.getBottom() - region.getY();
                                        } else {
                                            f_h = region
                                                    .getBottom()
                                                    - (unprocessedRow * f_blockHeight);
                                        }
                                    } else {
                                        if (unprocessedRow == f_startRow) {
                                            f_h = ((unprocessedRow + 1) * f_blockHeight)
                                                    - region.getY();
                                        }
                                    }
                                    IntRectangle lowerrectange = new IntRectangle(region.getX(),
                                            f_offset, region.getWidth(), f_h);
                                    RowsDecodedArgs args = new RowsDecodedArgs(
                                            unprocessedRow, f_lowerRows, maxRow == unprocessedRow,
                                            lowerrectange.copy());
                                    // Raised from inside the decode loop, so the handler runs
                                    // before the next block is stored.
                                    raiseRowsDecoded(args);
                                }
                                blockKey2++;
                            } else {
                                // Blocks outside the range are dropped, but the index still
                                // advances to stay in step with the buffer.
                                blockKey2++;
                            }
                        }
                    }
                }

            }
        }
    }

    /// <summary>
    /// Decodes a scan of several components, refining the blocks decoded before.
    /// </summary>
    private void decodeInterleaved(int minRow, int maxRowScan, int maxRow, IntRectangle region) {
        // Like decodeNonInterleaved, except that each block is seeded with the coefficients stored
        // for it earlier and blocks outside the requested rows are kept in remainingBlocks for the
        // next scan.
        int[] f_outcomponents = new int[getFrameState().getHuffmanTables().componentIds.length];
        int[] f_lowerRows = new int[getFrameState().getHuffmanTables().componentIds.length];
        int[] f_maxrows = new int[getFrameState().getHuffmanTables().componentIds.length];
        // never filled, so the rows above the range start at index 0
        int[] f_sourcerows = new int[getFrameState().getHuffmanTables().componentIds.length];
        // These bound the out-of-range rows: rows up to inBounds (lowerRow - 1, or 0 when lowerRow
        // is 0) index remainingBlocks directly, and later rows are shifted up by outBounds -
        // inBounds.
        int[] f_sourcerowsInBounds = new int[getFrameState().getHuffmanTables().componentIds.length];
        int[] f_sourceRowsOutBounds = new int[getFrameState().getHuffmanTables().componentIds.length];
        int[] f_sourceRowsoutColCount = new int[getFrameState().getHuffmanTables().componentIds.length];
        int f_rowCount = maxRowScan - minRow + 1;
        long f_c = 0;
        long[] f_lastBlockAddedToRow = new long[f_rowCount];
        for (int f_i = 0; f_i < getFrameState().getHuffmanTables().componentIds.length; f_i++) {
            int outcomponent = findComponentIndex(getFrameState().getHuffmanTables().componentIds[f_i]);
            f_outcomponents[f_i] = outcomponent;
            ScanComponent currentComponent = getFrameState().getFrame().getComponents()[outcomponent];
            if (blocks[outcomponent] == null) {
                blocks[outcomponent] = MatrixUtils.createBlockMatrix((currentComponent.getAcTableId() & 0xFF) *
                                f_rowCount,
                        (currentComponent.getDcTableId() & 0xFF) * frameState.getPixelIndex());
            }
            // remainingBlocks holds ac × (width - rowCount) block rows, one group per MCU row
            // outside the request.
            if (remainingBlocks[outcomponent] == null) {
                remainingBlocks[outcomponent] = MatrixUtils.createBlockMatrix((currentComponent.getAcTableId() & 0xFF)
                                * (getFrameState().getWidth() - f_rowCount),
                        (currentComponent.getDcTableId() & 0xFF) * frameState.getPixelIndex());
            }
            f_c += (long) ((currentComponent.getAcTableId() & 0xFF) * (currentComponent
                    .getDcTableId() & 0xFF) *
                    frameState.getPixelIndex());
            int f_verticalSamples = currentComponent.getAcTableId() & 0xFF;
            f_lowerRows[f_i] = minRow * (currentComponent.getAcTableId() & 0xFF);
            f_maxrows[f_i] = (maxRowScan * (currentComponent.getAcTableId() & 0xFF))
                    + f_verticalSamples - 1;
            // With minRow 2, maxRowScan 3, ac 2 and maxRow 9: lowerRow 4, maxrows 7, inBounds 3
            // and outBounds 8, so block row 10 maps to index 10 - 8 + 3 = 5.
            f_sourcerowsInBounds[f_i] = f_lowerRows[f_i] > 0 ? f_lowerRows[f_i] - 1 : f_lowerRows[f_i];
            // outBounds is maxrows + 1 unless maxrows already reaches the last block row of band
            // maxRow.
            f_sourceRowsOutBounds[f_i] = f_maxrows[f_i] < (maxRow * (currentComponent.getAcTableId
                    () & 0xFF))
                    + f_verticalSamples - 1 ? f_maxrows[f_i] + 1 : f_maxrows[f_i];
            f_sourceRowsoutColCount[f_i] = (maxRow * (currentComponent.getAcTableId() & 0xFF))
                    + f_verticalSamples - 1;
        }
        for (int mcuRow = 0; mcuRow < frameState.getWidth(); mcuRow++) {
            for (int mcuCol = 0; mcuCol < frameState.getPixelIndex(); mcuCol++) {
                CoefBuffer cb = new CoefBuffer(frameState.getHuffmanTables().getBlocksInMcu());
                int blockKey = 0;
                for (int cf = 0; cf < f_outcomponents.length; cf++) {
                    int outcomponent = f_outcomponents[cf];
                    ScanComponent currentComponent = getFrameState().getFrame().getComponents()[outcomponent];
                    for (int f_row_v = 0; f_row_v < currentComponent.getPredictor(); f_row_v++) {
                        for (int f_col_h = 0; f_col_h < currentComponent.getSpectralStart(); f_col_h++) {
                            int row = ((mcuRow * frameState.getRestartInterval()) * currentComponent
                                    .getPredictor())
                                    + f_row_v;
                            int column = f_col_h + (mcuCol * currentComponent.getSpectralStart());
                            int currentRow = f_lowerRows[cf];
                            CoefBlock block = new CoefBlock();
                            // In-range blocks are seeded from blocks and the rest from
                            // remainingBlocks; a null slot leaves the new CoefBlock as it was
                            // created.
                            if (row >= currentRow && row <= f_maxrows[cf]) {
                                // rows between minimum row and maximum row
                                if (blocks[outcomponent][row - currentRow][column] != null) {
                                    short[] cf_blockdata = null;
                                    short[] f_data;
                                    // Compact data came from tryCompress and is expanded with
                                    // decompressInto; other data came from compress and is
                                    // expanded to BLOCK_LENGTH.
                                    if (blocks[outcomponent][row - currentRow][column].isCompact()) {
                                        short[][] f_fixedBlockArray = new short[][]{cf_blockdata};
                                        DxfObjectBase.decompressInto(blocks[outcomponent][row - currentRow][column].getData(),
                                                f_fixedBlockArray);
                                        f_data = f_fixedBlockArray[0];
                                    } else {
                                        f_data = DxfObjectBase.decompress(
                                                blocks[outcomponent][row - currentRow][column].getData(),
                                                ScanConstants.BLOCK_LENGTH);
                                    }
                                    block.setData(f_data);
                                }
                            } else {
                                // The row index uses the same mapping that the store after
                                // decoding uses, so each block is read back from the slot it was
                                // written to.
                                int f_currentrow = row <= f_sourcerowsInBounds[cf] ?
                                        f_sourcerows[cf] :
                                        f_sourceRowsOutBounds[cf];
                                int f_currentRowIndex = row <= f_sourcerowsInBounds[cf] ? row - f_currentrow
                                        : row - f_currentrow + f_sourcerowsInBounds[cf];
                                if (remainingBlocks[outcomponent][f_currentRowIndex][column] != null) {
                                    short[] cf_blockdata = null;
                                    short[] f_data;
                                    if (remainingBlocks[outcomponent][f_currentRowIndex][column].isCompact()) {
                                        short[][] f_fixedBlockArray = new short[][]{cf_blockdata};
                                        DxfObjectBase.decompressInto(
                                                remainingBlocks[outcomponent][f_currentRowIndex][column].getData(),
                                                f_fixedBlockArray);
                                        f_data = f_fixedBlockArray[0];
                                    } else {
                                        f_data = DxfObjectBase.decompress(
                                                remainingBlocks[outcomponent][f_currentRowIndex][column].getData(),
                                                ScanConstants.BLOCK_LENGTH);
                                    }
                                    block.setData(f_data);
                                }
                            }
                            cb.getBlocks()[blockKey] = block;
                            blockKey += 1;
                        }
                    }
                }
                // A false result stops the scan before any block of this MCU is stored.
                if (!blockProcessor.decodeBlock(cb)) {
                    return;
                }
                blockKey = 0;
                for (int cf = 0; cf < f_outcomponents.length; cf++) {
                    int outcomponent = f_outcomponents[cf];
                    ScanComponent currentComponent = getFrameState().getFrame().getComponents()[outcomponent];
                    for (int f_row_v = 0; f_row_v < currentComponent.getPredictor(); f_row_v++) {
                        for (int f_col_h = 0; f_col_h < currentComponent.getSpectralStart(); f_col_h++) {
                            int row = (mcuRow * frameState.getRestartInterval() * currentComponent
                                    .getPredictor())
                                    + f_row_v;
                            int column = f_col_h + (mcuCol * currentComponent.getSpectralStart());
                            int currentRow = f_lowerRows[cf];
                            CoefBlock block = new CoefBlock();
                            System.arraycopy(cb.getBlocks()[blockKey].getData(),
                                    0, block.getData(), 0, block.getData().length);
                            boolean f_fromcache = false;
                            CachedBlock f_refblock = new CachedBlock();
                            boolean[] f_isnew = new boolean[]{f_fromcache};
                            // Every block is copied and deduplicated before the range check, since
                            // both branches store it.
                            f_refblock.setData(getOrCreateBlock(block, f_isnew));
                            f_refblock.setCompact(f_isnew[0]);
                            // In-range blocks go to blocks and count toward band completion
                            // exactly as in decodeNonInterleaved.
                            if (row >= currentRow && row <= f_maxrows[cf]) {
                                // rows between minimum row and maximum row
                                blocks[outcomponent][row - currentRow][column] = f_refblock;
                                int rowIndex = (row - currentRow) / (currentComponent.getAcTableId()
                                        & 0xFF);
                                f_lastBlockAddedToRow[rowIndex] += 1;
                                if (f_lastBlockAddedToRow[rowIndex] >= f_c) {
                                    int unprocessedRow = (row) / (currentComponent.getAcTableId()
                                            & 0xFF);
                                    int f_blockHeight = 8 * getFrameState().getFrame().getRestartMarker();
                                    int f_startRow = region.getY() / f_blockHeight;
                                    int f_offset;
                                    if (unprocessedRow == f_startRow) {
                                        f_offset = region.getY();
                                    } else {
                                        f_offset = unprocessedRow * f_blockHeight;
                                    }
                                    int f_h = f_blockHeight;
                                    if (unprocessedRow == maxRow) {
                                        if (unprocessedRow == f_startRow) {
                                            f_h = region.getBottom() - region.getY();
                                        } else {
                                            f_h = region
                                                    .getBottom()
                                                    - (unprocessedRow * f_blockHeight);
                                        }
                                    } else {
                                        if (unprocessedRow == f_startRow) {
                                            f_h = ((unprocessedRow + 1) * f_blockHeight)
                                                    - region.getY();
                                        }
                                    }
                                    IntRectangle lowerrectange = new IntRectangle(region.getX(),
                                            f_offset, region.getWidth(), f_h);
                                    RowsDecodedArgs args = new RowsDecodedArgs(
                                            unprocessedRow, f_lowerRows, maxRow == unprocessedRow,
                                            lowerrectange.copy());
                                    raiseRowsDecoded(args);
                                }
                                blockKey += 1;
                            } else {
                                int f_currentrow = row <= f_sourcerowsInBounds[cf] ?
                                        f_sourcerows[cf] :
                                        f_sourceRowsOutBounds[cf];
                                int f_currentRowIndex = row <= f_sourcerowsInBounds[cf] ? row - f_currentrow
                                        : row - f_currentrow + f_sourcerowsInBounds[cf];
                                // Out-of-range rows return to remainingBlocks at the index they
                                // were read from, so the next scan refines them further.
                                remainingBlocks[outcomponent][f_currentRowIndex][column] = f_refblock;
                                blockKey += 1;
                            }
                        }
                    }
                }
            }
        }
    }


    /// <summary>
    /// Decodes a scan of a single component.
    /// </summary>
    private void decodeSingleComponent(int minRow, int maxRowScan, int maxRow, IntRectangle region) {
        // Walks one component's own block grid, blockRows by componentId blocks with one block per
        // MCU, and keeps the blocks inside the requested rows.
        int[] f_outcomponents = new int[getFrameState().getFrame().getComponents().length];
        // lowerRows has one entry per frame component, minRow × that component's ac value, and
        // travels with every event to onRowsDecoded.
        int[] f_lowerRows = new int[getFrameState().getFrame().getComponents().length];
        int f_componentindex = frameState.getHuffmanTables().getMcuComponents()[0];
        int outcomponent = 0;
        ScanComponent currentComponent;
        for (int f_i = 0; f_i < getFrameState().getFrame().getComponents().length; f_i++) {
            f_outcomponents[f_i] = f_i;
            if (f_i == f_componentindex) {
                outcomponent = f_i;
            }
            f_lowerRows[f_i] = minRow * (frameState.getFrame().getComponents()[f_i]
                    .getAcTableId() & 0xFF);
        }
        int f_rowCount = maxRowScan - minRow + 1;
        long[] f_maxBlocksAddedToRow = new long[f_rowCount];
        long[] f_lastBlockAddedToRow = new long[f_rowCount];
        currentComponent = getFrameState().getFrame().getComponents()[f_componentindex];
        // Band completion targets: a full band holds ac × componentId blocks, but the band equal
        // to maxRow holds only mcuRows × componentId; 13 columns with ac 2 give 26, and a last
        // band of one block row gives 13.
        for (int m_j = minRow; m_j <= maxRowScan; m_j++) {
            f_maxBlocksAddedToRow[m_j - minRow] = m_j == maxRow ?
                    (long) (currentComponent.getMcuRows() * currentComponent.componentId) :
                    (currentComponent.getAcTableId() & 0xFF)
                            * currentComponent.componentId;
        }
        int f_x;
        int row;
        if (blocks[f_componentindex] == null) {
            blocks[f_componentindex] = MatrixUtils.createBlockMatrix((currentComponent.getAcTableId() & 0xFF) *
                            f_rowCount,
                    (currentComponent.getDcTableId() & 0xFF) * frameState.getPixelIndex());
        }
        int f_verticalSamples = currentComponent.getAcTableId() & 0xFF;
        f_lowerRows[outcomponent] = minRow * (currentComponent.getAcTableId() & 0xFF);
        int f_maxrow = (maxRowScan * (currentComponent.getAcTableId() & 0xFF))
                + f_verticalSamples - 1;
        // Outer loop over block rows, inner loop over the componentId block columns; row and f_x
        // are the block coordinates themselves.
        for (int mcuRow = 0; mcuRow < currentComponent.getBlockRows(); mcuRow++) {
            // mcu row = block row
            for (int mcuCol = 0; mcuCol < currentComponent.componentId; mcuCol++) {
                // mcu column = block column
                CoefBuffer f_coefBuffer = new CoefBuffer(1);
                row = mcuRow;
                f_x = mcuCol;
                int currentRow = f_lowerRows[outcomponent];
                f_coefBuffer.getBlocks()[0] = new CoefBlock();
                // Unlike the multi-component routines, decoding continues over the whole grid
                // whatever decodeBlock returns.
                blockProcessor.decodeBlock(f_coefBuffer);
                if (row >= f_lowerRows[outcomponent] && row <= f_maxrow) {
                    CoefBlock block = new CoefBlock();
                    System.arraycopy(f_coefBuffer.getBlocks()[0].getData(),
                            0, block.getData(), 0, block.getData().length);
                    boolean f_isCached = false;
                    CachedBlock f_refblock = new CachedBlock();
                    boolean[] f_isnew = new boolean[]{f_isCached};
                    f_refblock.setData(getOrCreateBlock(block, f_isnew));
                    f_refblock.setCompact(f_isnew[0]);
                    blocks[f_componentindex][row - f_lowerRows[outcomponent]][f_x] = f_refblock;
                    int rowIndex = (row - f_lowerRows[outcomponent]) / (currentComponent.getAcTableId() & 0xFF);
                    f_lastBlockAddedToRow[rowIndex] += 1;
                    // Per-band targets replace the single f_c of the multi-component routines
                    // because the last band can hold fewer block rows.
                    if (f_lastBlockAddedToRow[rowIndex] >= f_maxBlocksAddedToRow[rowIndex]) {
                        int unprocessedRow = (row) / (currentComponent.getAcTableId() & 0xFF);
                        int f_blockHeight = 8 * getFrameState().getFrame().getRestartMarker();
                        int f_startRow = region.getY() / f_blockHeight;
                        int f_offset;
                        if (unprocessedRow == f_startRow) {
                            f_offset = region.getY();
                        } else {
                            f_offset = unprocessedRow * f_blockHeight;
                        }
                        int f_h = f_blockHeight;
                        if (unprocessedRow == maxRow) {
                            if (unprocessedRow == f_startRow) {
                                f_h = region.getBottom() - region.getY();
                            } else {
                                f_h = region.getBottom()
                                        - (unprocessedRow * f_blockHeight);
                            }
                        } else {
                            if (unprocessedRow == f_startRow) {
                                f_h = ((unprocessedRow + 1) * f_blockHeight)
                                        - region.getY();
                            }
                        }
                        IntRectangle lowerrectange = new IntRectangle(region.getX(), f_offset,
                                region.getWidth(), f_h);
                        RowsDecodedArgs args = new RowsDecodedArgs(unprocessedRow, f_lowerRows,
                                maxRow == unprocessedRow, lowerrectange.copy());
                        raiseRowsDecoded(args);
                    }
                }
            }
        }
    }

    /// <summary>
    /// Decodes a scan of a single component, refining the blocks decoded before.
    /// </summary>
    private void decodeSingleComponentRefined(int minRow, int maxRowScan, int maxRow, IntRectangle region) {
        // Same walk as decodeSingleComponent, but each block starts from the coefficients stored
        // by earlier scans before decodeBlock updates it.
        int[] f_outcomponents = new int[getFrameState().getFrame().getComponents().length];
        int[] f_lowerRows = new int[getFrameState().getFrame().getComponents().length];
        int f_componentindex = frameState.getHuffmanTables().getMcuComponents()[0];
        int outcomponent = 0;
        ScanComponent currentComponent;
        for (int f_i = 0; f_i < getFrameState().getFrame().getComponents().length; f_i++) {
            f_outcomponents[f_i] = f_i;
            if (f_i == f_componentindex) {
                outcomponent = f_i;
            }
            f_lowerRows[f_i] = minRow * (frameState.getFrame().getComponents()[f_i]
                    .getAcTableId() & 0xFF);
        }
        int f_rowCount = maxRowScan - minRow + 1;
        long[] f_maxBlocksAddedToRow = new long[f_rowCount];
        long[] f_lastBlockAddedToRow = new long[f_rowCount];
        currentComponent = getFrameState().getFrame().getComponents()[f_componentindex];
        for (int m_j = minRow; m_j <= maxRowScan; m_j++) {
            f_maxBlocksAddedToRow[m_j - minRow] = (m_j == maxRow) ?
                    (long) (currentComponent.getMcuRows() * currentComponent.componentId) :
                    (currentComponent.getAcTableId() & 0xFF)
                            * currentComponent.componentId;
        }
        int f_x;
        int row;
        if (blocks[f_componentindex] == null) {
            blocks[f_componentindex] = MatrixUtils.createBlockMatrix((currentComponent.getAcTableId() & 0xFF) *
                            f_rowCount,
                    (currentComponent.getDcTableId() & 0xFF) * frameState.getPixelIndex());
        }
        // remainingBlocks holds ac × (maxRow + 1 - rowCount) block rows, sized from maxRow rather
        // than from the MCU row count.
        if (remainingBlocks[f_componentindex] == null) {
            remainingBlocks[f_componentindex] = MatrixUtils
                    .createBlockMatrix((currentComponent.getAcTableId() & 0xFF) * ((maxRow + 1) - f_rowCount),
                            (currentComponent.getDcTableId() & 0xFF) * frameState.getPixelIndex());
        }
        int f_verticalSamples = currentComponent.getAcTableId() & 0xFF;
        f_lowerRows[outcomponent] = minRow * (currentComponent.getAcTableId() & 0xFF);
        int f_maxrow = (maxRowScan * (currentComponent.getAcTableId() & 0xFF))
                + f_verticalSamples - 1;
        int unused = 0;
        // bounds of the rows kept outside the requested range
        int f_minimumRow = f_lowerRows[outcomponent] > 0 ? f_lowerRows[outcomponent] - 1 :
                f_lowerRows[outcomponent];
        // Rows up to f_minimumRow (lowerRow - 1, or 0) index remainingBlocks directly; rows from
        // f_maximumrow on go to row - f_maximumrow + f_minimumRow, so lowerRow 4 and f_maximumrow
        // 8 put block row 9 at index 4.
        int f_maximumrow = f_maxrow < (maxRow * (currentComponent.getAcTableId() & 0xFF))
                + f_verticalSamples - 1 ? f_maxrow + 1 : f_maxrow;
        int f_maximumLimit = (maxRow * (currentComponent.getAcTableId() & 0xFF))
                + f_verticalSamples - 1;
        for (int mcuRow = 0; mcuRow < currentComponent.getBlockRows(); mcuRow++) {
            // mcu row = block row
            for (int mcuCol = 0; mcuCol < currentComponent.componentId; mcuCol++) {
                // mcu column = block column
                CoefBuffer f_coefBuffer = new CoefBuffer(1);
                row = mcuRow;
                f_x = mcuCol;
                int currentRow = f_lowerRows[outcomponent];
                CoefBlock block = new CoefBlock();
                // In-range blocks are seeded from blocks; a null slot leaves the new CoefBlock
                // empty.
                if (row >= currentRow && row <= f_maxrow) {
                    if (blocks[f_componentindex][row - f_lowerRows[outcomponent]][f_x] != null) {
                        short[] data;
                        if (blocks[f_componentindex][row - f_lowerRows[outcomponent]][f_x].isCompact()) {
                            short[][] outdata = new short[][]{null};
                            DxfObjectBase.decompressInto(blocks[f_componentindex]
                                    [row - f_lowerRows[outcomponent]][f_x].getData(), outdata);
                            data = outdata[0];
                        } else {
                            data = DxfObjectBase.decompress(blocks[f_componentindex][row
                                    - f_lowerRows[outcomponent]][f_x].getData(), ScanConstants.BLOCK_LENGTH);
                        }
                        block.setData(data);
                    }
                } else {
                    // rows outside the range live in the remaining blocks
                    int currentInnerRow = row <= f_minimumRow ? 0 : f_maximumrow;
                    // Out-of-range blocks are seeded from remainingBlocks through the row mapping
                    // set up before the loop.
                    int f_currentRowIndex = row <= f_minimumRow ? row - currentInnerRow :
                            row - currentInnerRow + f_minimumRow;
                    if (remainingBlocks[f_componentindex][f_currentRowIndex][f_x] != null) {
                        short[] data;
                        if (remainingBlocks[f_componentindex][f_currentRowIndex][f_x].isCompact()) {
                            short[][] outdata = new short[][]{null};
                            DxfObjectBase.decompressInto(remainingBlocks[f_componentindex]
                                    [f_currentRowIndex][f_x].getData(), outdata);
                            data = outdata[0];
                        } else {
                            data = DxfObjectBase.decompress(remainingBlocks[f_componentindex]
                                    [f_currentRowIndex][f_x].getData(), ScanConstants.BLOCK_LENGTH);
                        }
                        block.setData(data);
                    }
                }
                f_coefBuffer.getBlocks()[0] = block;
                // decodeBlock updates the seeded block held in the buffer; its return value is
                // ignored here.
                blockProcessor.decodeBlock(f_coefBuffer);
                // A fresh copy is cached so that the cache key does not share the buffer's array.
                block = new CoefBlock();
                System.arraycopy(f_coefBuffer.getBlocks()[0].getData(),
                        0, block.getData(), 0, block.getData().length);
                boolean f_isCached = false;
                CachedBlock f_refblock = new CachedBlock();
                boolean[] f_isnew = new boolean[]{f_isCached};
                f_refblock.setData(getOrCreateBlock(block, f_isnew));
                f_refblock.setCompact(f_isnew[0]);
                // In-range blocks are stored and counted toward band completion as in
                // decodeSingleComponent.
                if (row >= f_lowerRows[outcomponent] && row <= f_maxrow) {
                    blocks[f_componentindex][row - f_lowerRows[outcomponent]][f_x] = f_refblock;
                    int rowIndex = (row - f_lowerRows[outcomponent]) / (currentComponent.getAcTableId() & 0xFF);
                    f_lastBlockAddedToRow[rowIndex] += 1;
                    if (f_lastBlockAddedToRow[rowIndex] >= f_maxBlocksAddedToRow[rowIndex]) {
                        int unprocessedRow = (row) / (currentComponent.getAcTableId() & 0xFF);
                        int f_blockHeight = 8 * getFrameState().getFrame().getRestartMarker();
                        int f_startRow = region.getY() / f_blockHeight;
                        int f_offset;
                        if (unprocessedRow == f_startRow) {
                            f_offset = region.getY();
                        } else {
                            f_offset = unprocessedRow * f_blockHeight;
                        }
                        int f_h = f_blockHeight;
                        if (unprocessedRow == maxRow) {
                            if (unprocessedRow == f_startRow) {
                                f_h = region.getBottom() - region.getY();
                            } else {
                                f_h = region.getBottom()
                                        - (unprocessedRow * f_blockHeight);
                            }
                        } else {
                            if (unprocessedRow == f_startRow) {
                                f_h = ((unprocessedRow + 1) * f_blockHeight)
                                        - region.getY();
                            }
                        }
                        IntRectangle lowerrectange = new IntRectangle(region.getX(), f_offset,
                                region.getWidth(), f_h);
                        RowsDecodedArgs args = new RowsDecodedArgs(unprocessedRow, f_lowerRows,
                                maxRow == unprocessedRow, lowerrectange.copy());
                        raiseRowsDecoded(args);
                    }
                } else {
                    // Uses the same index mapping as the read above, so the refined block replaces
                    // the one it started from.
                    int currentInnerRow = row <= f_minimumRow ? 0 : f_maximumrow;
                    int f_currentRowIndex = row <= f_minimumRow ? row - currentInnerRow :
                            row - currentInnerRow + f_minimumRow;
                    remainingBlocks[f_componentindex][f_currentRowIndex][f_x] = f_refblock;
                }
            }
        }
    }

    /**
     * Calls the invoker created together with rowsDecodedEvent when it is set, on the decoding
     * thread and before decoding continues.
     */
    private void raiseRowsDecoded(RowsDecodedArgs e) {
        EventHandler2<RowsDecodedArgs> handler = rowsDecodedHandler;
        if (handler != null) {
            handler.invoke(this, e);
        }
    }

    /**
     * Turns one completed band into sample bytes: the blocks of every frame component for the band
     * are inverse-transformed and copied into a per-component buffer, and then BlockData is
     * raised.
     */
    private void onRowsDecoded(Object sender, RowsDecodedArgs e) {
        // A new reconstructor is made for every band from the current frame state.
        reconstructor = new ImageReconstructor(getFrameState());
        byte[][] scanComponentData = new byte[ScanConstants.MAX_COMPONENTS][];
        // Each buffer is vcount × hcount bytes, with vcount from FixedPointMath.roundUp of
        // scanCount and 8 × lines and hcount = 8 × restartMarker; vcount is also the row stride
        // used below.
        int vcount = FixedPointMath.roundUp((getFrameState().getFrame().getScanCount()
                        & 0xFFFF),
                (8 * getFrameState().getFrame().getLines()));
        int hcount = 8 * getFrameState().getFrame().getRestartMarker();
        for (int f_i = 0; f_i < getFrameState().getFrame().getComponents().length; f_i++) {
            // Only frame components get a buffer; the remaining MAX_COMPONENTS slots stay null.
            scanComponentData[f_i] = new byte[vcount * hcount];
        }
        for (int f_i = 0; f_i < getFrameState().getFrame().getComponents().length; f_i++) {
            // Returns without raising BlockData once a frame component has no entry in lowerRows.
            if (f_i >= e.getLowerRows().length) {
                return;
            }
            ScanComponent component = getFrameState().getFrame().getComponents()[f_i];
            InverseTransform cip = IdctProvider.create(frameState, component);
            int row_v = component.getAcTableId() & 0xFF;
            // The band's block rows start at row × ac; subtracting lowerRows gives the matrix row,
            // and a matrix row at or past blockRows ends this component.
            int firstRow = e.getRow() * (component.getAcTableId() & 0xFF);

            for (int row = 0; row < row_v; row++) {
                int currentRow = (firstRow + row) - e.getLowerRows()[f_i];
                if (currentRow >= component.getBlockRows()) {
                    break;
                }
                for (int col = 0; col < component.componentId; col++) {
                    // Any missing matrix, block row or block makes the method return without
                    // raising BlockData for this band.
                    if (blocks[f_i] == null || blocks[f_i][currentRow] == null || blocks
                            [f_i][currentRow][col] == null) {
                        // block of image data is not in the cache, nothing is raised
                        return;
                    }
                    short[] data;
                    if (blocks[f_i][currentRow][col].isCompact()) {
                        short[][] outdata = new short[][]{null};
                        DxfObjectBase.decompressInto(blocks[f_i][currentRow][col].getData(), outdata);
                        data = outdata[0];
                    } else {
                        data = DxfObjectBase.decompress(blocks[f_i][currentRow][col].getData(),
                                ScanConstants.BLOCK_LENGTH);
                    }
                    // Get the current matrix
                    byte[][] matrix = MatrixUtils.toByteMatrix(cip.apply(data,
                            component.getQuantTableId() & 0xFF));

                    // A block at column col and band row row starts at x = 8 × col and y = 8 ×
                    // row; col 3, row 1 and matrix row 2 land at offset 10 × vcount + 24.
                    int b_x_source = 8 * col;
                    int b_y_source = 8 * row;

                    for (int z = 0; z < matrix.length; z++) {
                        int b_y = b_y_source + z;
                        int b_x = b_x_source;
                        ByteCopier.copy(matrix[z], 0, scanComponentData[f_i],
                                (b_y * vcount) + b_x, matrix[z].length);
                    }
                }
            }
        }

        // The band row is passed as the third argument, and the region is the band region carried
        // by the event.
        BlockDataArgs blockDataArgs = new BlockDataArgs(scanComponentData, e
                .getRegion().copy(), e.getRow());
        raiseBlockData(blockDataArgs);
    }

    /**
     * Invokes blockDataHandler when it is set, on the thread running onRowsDecoded.
     */
    private void raiseBlockData(BlockDataArgs e) {
        EventHandler2<BlockDataArgs> handler = blockDataHandler;
        if (handler != null) {
            handler.invoke(this, e);
        }
    }

    /**
     * Invokes scanRangeHandler when it is set, on the thread running decodeScans.
     */
    private void raiseScanRange(ScanRangeArgs e) {
        EventHandler2<ScanRangeArgs> handler = scanRangeHandler;
        if (handler != null) {
            handler.invoke(this, e);
        }
    }

    /**
     * Copies scanCount into the frame's horizontal scale and hierarchy into its vertical scale,
     * and gives the frame and every component a pixel width and height of 8.
     */
    private void applyFrameDimensions() {
        FrameHeader frame = getFrameState().getFrame();
        frame.horizontalScale = getFrameState().getFrame().getScanCount() & 0xFFFF;
        frame.verticalScale = getFrameState().getFrame().getHierarchy() & 0xFFFF;
        frame.horizontalDensity = 8;
        frame.verticalDensity = 8;
        for (ScanComponent component : frameState.getFrame().getComponents()) {
            component.pixelWidth = frame.horizontalDensity;
            component.pixelHeight = frame.verticalDensity;
        }

    }

    private void clearState() {
    }

    /**
     * Content-based map key for coefficient arrays: the hash is computed once from the contents
     * and equality compares contents, so the wrapped array must not change after the key is put in
     * a map.
     */
    private static class BlockKey {
        private short[] samples;
        private final int hash;

        public BlockKey(short[] blockSample) {
            this.samples = blockSample;
            this.hash = Arrays.hashCode(blockSample);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            BlockKey blockKey = (BlockKey) o;
            return Arrays.equals(samples, blockKey.samples);
        }

        @Override
        public int hashCode() {
            return this.hash;
        }
    }
}
