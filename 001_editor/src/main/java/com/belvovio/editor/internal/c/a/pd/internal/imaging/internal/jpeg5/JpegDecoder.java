/*
 * Decodes a JPEG stream into per-component 8x8 pixel tiles, one MCU row at a time, for a window of
 * rows the caller chooses. processScanData walks the markers from the context's writer: it
 * registers Huffman and quantization tables, calls prepareFrame at each start-of-frame and
 * orderScanBlocks at each start-of-scan, and decodes that scan through decodeScanRows before
 * reading the next marker. The four decode methods keep compacted coefficient blocks of the window
 * in blockCoefficients, with the progressive ones also keeping the rest in edgeBlockCoefficients,
 * and raise a row update once a row has all its blocks. decodeRows hooks buildTiles to those
 * updates; buildTiles dequantizes the row and raises data-ready, and end-of-image raises
 * completion. A frame must have been prepared before decodeRows runs, since that method clears the
 * arrays prepareFrame allocates.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.QuantizationTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.RestartInterval;
import com.belvovio.editor.internal.jpeg.CoefficientBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.HuffmanTable;
import com.belvovio.editor.internal.jpeg.ByteArrays;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegArrays;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegComponentInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.EncoderState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.FrameInfo;
import com.belvovio.editor.internal.jpeg.BlockTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.ScanHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.ColorProfile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.EntropyReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.BlockUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.QuantizationTable2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding2.ProgressiveScanDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding2.SequentialScanDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding2.ScanDecoderBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums.cachedSlot4;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ImageDataException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcommon.BitUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcommon.Constants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiles.TileProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.BufferUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dequantization.Dequantizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dequantization.DequantizerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rows.RowDecoder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * State carried across calls: context supplies the stream, tables and scan layout, blockCallback
 * decodes one MCU or block per call, and the two caches let equal coefficient blocks share one
 * array within a decodeRows call.
 */
public class JpegDecoder {

    /**
     * Maps block content to the compacted array produced by BlockUtils.tryCompactBlock, so blocks
     * with equal coefficients share one array; decodeRows clears it before each pass.
     */
    private Map<ShortArrayKey, short[]> tableCache = new HashMap<ShortArrayKey, short[]>();
    /**
     * Holds, for blocks that could not be compacted, a copy with trailing zeros trimmed;
     * lookupTable marks these entries not defined so readers restore them with padToLength.
     */
    private Map<ShortArrayKey, short[]> paddedTableCache = new HashMap<ShortArrayKey, short[]>();
    private Dictionary2<Long, short[]> longKeyedTables = new Dictionary2<Long, short[]>();
    private Dictionary2<Long, short[]> longKeyedTablesAlt = new Dictionary2<Long, short[]>();
    /**
     * Set when a start-of-scan header has been parsed and its entropy data not yet decoded;
     * processScanData consumes it on the next loop turn, and decodeScanRows refuses to run without
     * it.
     */
    private boolean hasPendingData = false;
    /**
     * Shared by every instance; built lazily by getDefaultTable and attached to each prepared
     * frame through context.setScan.
     */
    private static ColorProfile defaultTable;

    private int mcuColumns;

    public int getMcuColumns() {
        return mcuColumns;
    }

    public void setMcuColumns(int value) {
        mcuColumns = value;
    }

    private EncoderState context;

    public EncoderState getContext() {
        return context;
    }

    public void setContext(EncoderState value) {
        context = value;
    }

    /**
     * Per component index, up to MAX_COMPONENTS, a matrix of coefficient entries for the block
     * rows of the current window, indexed [block row minus the window's first block row][block
     * column]; inner matrices are created lazily by the decode methods and dropped by decodeRows
     * and prepareFrame.
     */
    private QuantizationTable2[][][] blockCoefficients;
    /**
     * Used only by the progressive decoders: holds entries for block rows outside the window, so a
     * later progressive scan can start from the coefficients an earlier scan left.
     */
    private QuantizationTable2[][][] edgeBlockCoefficients;

    /**
     * ProgressiveScanDecoder or SequentialScanDecoder, replaced by prepareFrame at every
     * start-of-frame and told about each new scan by orderScanBlocks.
     */
    private ScanDecoderBase blockCallback;

    public ScanDecoderBase getBlockCallback() {
        return blockCallback;
    }

    public void setBlockCallback(ScanDecoderBase value) {
        blockCallback = value;
    }

    private TileProcessor tileProcessor;
    private long frameLength;

    public long getFrameLength() {
        return frameLength;
    }

    public void setFrameLength(long value) {
        frameLength = value;
    }

    private ColorTransform frameInfo;

    public ColorTransform getFrameInfo() {
        return frameInfo;
    }

    public void setFrameInfo(ColorTransform value) {
        frameInfo = value;
    }

    private RowDecoder rowDecoder;

    public RowDecoder getRowDecoder() {
        return rowDecoder;
    }

    public void setRowDecoder(RowDecoder value) {
        rowDecoder = value;
    }

    /**
     * Builds the table on the first call and returns the same instance afterwards.
     */
    public static ColorProfile getDefaultTable() {
        ColorProfile table = defaultTable;
        if (table == null) {
            table = createDefaultTable();
            defaultTable = table;
        }
        return table;
    }

    /**
     * Collects every Huffman table in a stream: start-of-image is skipped, each
     * define-Huffman-table segment is parsed, any other marker is treated as a length-prefixed
     * segment and skipped, and reading stops at end-of-image or when the reader runs out of data.
     */
    public static HuffmanTable[] readHuffmanTables(JpegStreamWriter reader) {
        EntropyReader stream = new EntropyReader(reader);
        ObjectList tables = new ObjectList();
        while (stream.hasData()) {
            int marker = 0;
            int[] markerOutRef = new int[] {marker};
            stream.readUint16(markerOutRef);
            marker = markerOutRef[0];
            // Only the low byte of the 16-bit value is compared, so 0xFFD9 matches: casting it to
            // byte gives the same value as casting 0xd9.
            if ((byte) marker == (byte) 0xd9) {
                break;
            }
            // End of image, stop reading

            if ((byte) marker == (byte) 0xd8) {
                continue;
            }
            // Start of Image, skip it.

            if ((byte) marker == (byte) 0xc4) {
                tables.addRange(ArrayUtils.toList(HuffmanTable.read(stream)));
            } else {
                // The segment length counts its own two bytes, so a length of 16 skips the 14
                // payload bytes that follow.
                int segmentLength = 0;
                int[] segmentLengthOutRef = new int[] {segmentLength};
                stream.readUint16(segmentLengthOutRef);
                segmentLength = segmentLengthOutRef[0];
                stream.skipBytes(segmentLength - 2);
            }

        }

        return (HuffmanTable[]) tables.toArray(new HuffmanTable[0]);
    }

    /**
     * Same marker walk as readHuffmanTables, but parses define-quantization-table segments and
     * skips Huffman segments along with the rest.
     */
    public static QuantizationTable[] readQuantTables(JpegStreamWriter reader) {
        EntropyReader stream = new EntropyReader(reader);
        ObjectList tables = new ObjectList();
        while (stream.hasData()) {
            int marker = 0;
            int[] markerOutRef = new int[] {marker};
            stream.readUint16(markerOutRef);
            marker = markerOutRef[0];
            if ((byte) marker == (byte) 0xd9) {
                break;
            }
            // End of image, stop reading

            if ((byte) marker == (byte) 0xd8) {
                continue;
            }
            // Start of Image, skip it.

            if ((byte) marker == (byte) 0xdb) {
                tables.addRange(ArrayUtils.toList(QuantizationTable.readTables(stream)));
            } else {
                int segmentLength = 0;
                int[] segmentLengthOutRef = new int[] {segmentLength};
                stream.readUint16(segmentLengthOutRef);
                segmentLength = segmentLengthOutRef[0];
                stream.skipBytes(segmentLength - 2);
            }

        }

        return (QuantizationTable[]) tables.toArray(new QuantizationTable[0]);
    }

    /**
     * Drives decoding by reading markers until end-of-image, or until the 0x01 marker is met with
     * no data left; a define-number-of-lines marker throws. When decode is true, each scan is
     * decoded right after its header by decodeScanRows with the row arguments unchanged; when
     * false, headers and tables are parsed but decodeScanRows is never called.
     */
    public void processScanData(EntropyReader stream, Rectangle2 bounds,
                                 int previousLowRow, int currentRow, int nextRow, boolean decode) {
        // Cleared first so that a scan left pending by an earlier call with decode false is not
        // decoded before this call reaches a start-of-scan.
        hasPendingData = false;

        // Tables that the header already carries are registered before any marker is read, so a
        // define-table segment with the same key met later in the stream replaces them.
        if (context.getHeader() != null) {
            if (context.getHeader().getHuffmanTables() != null) {
                for (HuffmanTable entry : context.getHeader().getHuffmanTables()) {
                    // Huffman tables are stored in the map returned by getPalette, keyed by the
                    // low byte of packedInfo; quantization tables below go into getHuffmanTables,
                    // keyed by the low byte of their index. The 0xc4 and 0xdb cases fill the same
                    // maps.
                    context.getPalette().set_Item(entry.packedInfo & 255, entry);
                }
            }

            if (context.getHeader().getQuantTables() != null) {
                for (QuantizationTable entry : context.getHeader().getQuantTables()) {
                    context.getHuffmanTables().set_Item(entry.getIndex() & 255, entry);
                }
            }
        }

        boolean status = false;
        // Ends only when status is set, either by end-of-image or by 0x01 with no data left.
        while (!status) {
            // A pending scan is decoded before the next marker is read, because its entropy-coded
            // data follows the scan header directly; continue then re-enters the loop with the
            // flag cleared.
            if (decode && hasPendingData) {
                this.decodeScanRows(previousLowRow, currentRow, nextRow, bounds.copy());
                hasPendingData = false;
                continue;
            }

            // Markers are compared as single bytes. Cases that consume their own payload continue,
            // while 0x01 with data left and all unknown markers fall through to the
            // length-prefixed skip below.
            byte marker = context.getWriter().readMarker();
            switch (marker) {
                case (byte) 0xc0: // Start of Frame (Baseline)
                case (byte) 0xc1: // Start of Frame (Extended Sequential)
                {
                    // Extended sequential frames are read with the baseline type and decoded the
                    // same way.
                    context.setFrameInfo(FrameInfo.read(context.getWriter(), (byte) 0xc0));
                    context.setProgressive(false);
                    // Each frame replaces the scan decoder, the coefficient arrays and the row
                    // decoder, so anything decoded for an earlier frame is dropped.
                    prepareFrame(context);
                    continue;
                }
                case (byte) 0xc2: // Start of Frame (Progressive)
                {
                    context.setFrameInfo(FrameInfo.read(context.getWriter(), (byte) 0xc2));
                    context.setProgressive(true);
                    prepareFrame(context);
                    continue;
                }
                case (byte) 0xc4: // Huffman Table
                {
                    for (HuffmanTable entry : HuffmanTable.read(context.getWriter())) {
                        context.getPalette().set_Item(entry.packedInfo & 255, entry);
                    }
                    continue;
                }
                case (byte) 0xd8: // Start of Image
                {
                    continue;
                }
                case (byte) 0xd9: // End of Image
                {
                    status = true;
                    // Reports the requested window, previousLowRow to currentRow, to the complete
                    // listener.
                    raiseComplete(new RowRangeEventArgs(previousLowRow, currentRow));
                    continue;
                }
                case (byte) 0xda: // Start of Scan
                {
                    context.setMetadata(ScanHeader.read(context.getWriter(), context.getFrameInfo()));
                    // Ready is true when the scan names fewer components than the frame or the
                    // frame is progressive. For example, a three-component baseline frame with a
                    // one-component scan gives true, while a scan naming all three gives false.
                    getContext().setReady(getContext().getMetadata().componentIds.length < getContext().getFrameInfo().getComponents().length || getContext().isProgressive());
                    // orderScanBlocks calls blockCallback.beginScan, and only prepareFrame sets
                    // blockCallback, so a start-of-frame must come before the first start-of-scan.
                    orderScanBlocks();
                    hasPendingData = true;
                    continue;
                }
                case (byte) 0xdb: // Quantization Table
                {
                    for (QuantizationTable entry : QuantizationTable.readTables(context.getWriter())) {
                        context.getHuffmanTables().set_Item(entry.getIndex() & 255, entry);
                    }
                    continue;
                }
                case (byte) 0xdc: // Define Number of Lines
                {
                    throw new NotSupportedException("This feature is not supported yet.");
                }
                case (byte) 0xdd: // Restart Interval
                {
                    RestartInterval entry = RestartInterval.read(context.getWriter());
                    // The restart interval from this segment is kept on the context through
                    // setQuality.
                    context.setQuality(entry.getInterval());
                    continue;
                }
                case (byte) 0x01: // Arithmetic coding
                {
                    // A 0x01 marker with the writer exhausted ends the loop without raising
                    // completion; otherwise it is skipped as an ordinary segment.
                    if (!context.getWriter().hasData()) {
                        status = true;
                        continue;
                    }
                    break;
                }
                default:
                    break;
            }

            // Generic skip for markers not handled above: the 16-bit length includes itself, hence
            // the minus 2.
            int segmentLength = 0;
            int[] segmentLengthOutRef = new int[] {segmentLength};
            getContext().getWriter().readUint16(segmentLengthOutRef);
            segmentLength = segmentLengthOutRef[0];
            getContext().getWriter().skipBytes(segmentLength - 2);

        }
    }

    /**
     * Sets up decoding for the frame just read. It picks the scan decoder, validates the component
     * count and sampling factors, and derives the maximum factors and per-component block counts.
     * It then allocates fresh coefficient arrays and a RowDecoder. orderScanBlocks,
     * setScanDimensions, the decode methods and buildTiles all read the values stored here.
     */
    public void prepareFrame(EncoderState header) {
        setContext(header);
        if (getContext().getFrameInfo().isProgressive()) {
            setBlockCallback(new ProgressiveScanDecoder(getContext()));
        } else {
            setBlockCallback(new SequentialScanDecoder(getContext()));
        }

        // Checked before any per-component indexing, because blockCoefficients and the tile arrays
        // have only MAX_COMPONENTS slots.
        if (getContext().getFrameInfo().getComponents().length > Constants.MAX_COMPONENTS) {
            throw new ImageException(StringUtils.Empty, new ImageDataException("Corrupted Jpeg frame component count. Cannot load image."));
        }

        for (JpegComponentInfo2 component : getContext().getFrameInfo().getComponents()) {
            // A zero factor is rejected because later code divides by the low nibble, takes
            // remainders modulo it, and multiplies block counts by both nibbles.
            if ((component.getHighNibble() & 255) == 0 || (component.getLowNibble() & 255) == 0) {
                throw new ImageException(StringUtils.Empty, new ImageDataException("Corrupted Jpeg component sampling factors. Cannot load image."));
            }
        }

        for (JpegComponentInfo2 component : getContext().getFrameInfo().getComponents()) {
            // The largest high nibble across components is stored in the frame's restartInterval
            // field and the largest low nibble in its height field, each starting from whatever
            // the frame already holds. With factors 2x2, 1x1 and 1x1, both become 2 if they
            // started at 2 or less. These maxima, times 8, give the MCU size in pixels everywhere
            // below.
            getContext().getFrameInfo().setRestartInterval(ExtendedMath.max(component.getHighNibble() & 255, getContext().getFrameInfo().getRestartInterval()));
            getContext().getFrameInfo().setHeight(ExtendedMath.max(component.getLowNibble() & 255, getContext().getFrameInfo().getHeight()));
        }

        for (JpegComponentInfo2 component : context.getFrameInfo().getComponents()) {
            // width and sample count are derived with roundUpTo from the frame's 16-bit horizontal
            // and vertical values scaled by this component's factors, against 8 times the matching
            // maximum. The single-component decoders then use them as the component's block-column
            // and block-row counts.
            component.width = BitUtils.roundUpTo((getContext().getFrameInfo().getHorizontalSubsampling() & 65535) * (component.getHighNibble() & 255), getContext().getFrameInfo().getRestartInterval() * 8);
            component.setSampleCount(BitUtils.roundUpTo((getContext().getFrameInfo().getVerticalSubsampling() & 65535) * (component.getLowNibble() & 255), getContext().getFrameInfo().getHeight() * 8));

            // Takes the remainder of the block count by the low nibble and replaces zero with the
            // nibble itself, so the stored value always lies between 1 and the nibble. For width
            // 45 and nibble 2 it is 1; for width 44 it is 2. The same rule fills the AC table
            // index from the sample count.
            int value = component.width % (component.getLowNibble() & 255);
            if (value == 0) {
                value = (component.getLowNibble() & 255);
            }
            component.setDcTableIndex(value);
            int value2 = component.getSampleCount() % (component.getLowNibble() & 255);
            if (value2 == 0) {
                value2 = (component.getLowNibble() & 255);
            }
            component.setAcTableIndex(value2);
        }

        // Fixes the 8x8 block size on the frame and on every component, then attaches the shared
        // default table to the context.
        fillFrameDimensions();
        resetState();
        context.setScan(getDefaultTable());

        // Allocated per frame with MAX_COMPONENTS empty slots; the decode methods create each
        // component's matrix on first use.
        blockCoefficients = new QuantizationTable2[Constants.MAX_COMPONENTS][][];
        edgeBlockCoefficients = new QuantizationTable2[Constants.MAX_COMPONENTS][][];

        // The row decoder gets the components and both maxima computed above, so it must be built
        // after them.
        RowDecoder decoder = new RowDecoder(header.getFrameInfo(), getContext().getFrameInfo().getComponents(), getContext().getFrameInfo().getRestartInterval(), context.getFrameInfo().getHeight());
        setRowDecoder(decoder);
    }

    /**
     * Lays out the current scan. A one-component scan uses one block per MCU, takes its MCU count
     * per row from the component's width, and has a single predictor entry. An interleaved scan
     * takes its MCU count per row from the frame's horizontal value and the maximum high nibble.
     * It sets each component's restartInterval to the high nibble times the low nibble,
     * scanPosition to the high nibble and verticalSampling to the low nibble, and records the
     * component index once per block of the MCU.
     */
    public void orderScanBlocks() {
        if (getContext().getMetadata().componentIds.length == 1) {
            int componentIndex = findComponentIndex(getContext().getMetadata().componentIds[0]);
            JpegComponentInfo2 component = getContext().getFrameInfo().getComponents()[componentIndex];
            component.setScanPosition(1);
            component.setVerticalSampling(1);
            component.setRestartInterval(1);
            context.setHeight(component.width);
            getContext().getMetadata().setDcPredictors(new int[] {componentIndex});
            getContext().getMetadata().setBytePosition(1);
        } else {
            context.setHeight(BitUtils.roundUpTo(context.getFrameInfo().getHorizontalSubsampling() & 65535, context.getFrameInfo().getRestartInterval() * 8));
            context.getMetadata().setBytePosition(0);
            for (int indexIdx = 0; indexIdx < getContext().getMetadata().componentIds.length; indexIdx++) {
                int componentIndex = findComponentIndex(getContext().getMetadata().componentIds[indexIdx]);
                JpegComponentInfo2 component = getContext().getFrameInfo().getComponents()[componentIndex];
                component.setRestartInterval((component.getHighNibble() & 255) * (component.getLowNibble() & 255));
                component.setScanPosition(component.getHighNibble() & 255);
                component.setVerticalSampling(component.getLowNibble() & 255);

                // Appends componentIndex getBlocksPerMcu times while advancing bytePosition, which
                // ends as the total number of blocks per MCU and sizes each BlockTable. If the
                // first component reports 4 and two others report 1, the entries become
                // 0,0,0,0,1,2 and bytePosition ends at 6.
                int i = component.getBlocksPerMcu();
                while (i-- > 0) {
                    int value = getContext().getMetadata().getBytePosition();
                    getContext().getMetadata().setBytePosition(value + 1);
                    getContext().getMetadata().getDcPredictors()[value] = componentIndex;
                }
            }
        }

        // Called last so the scan decoder starts with the layout set above.
        getBlockCallback().beginScan();
    }

    /**
     * Stores the number of MCU rows in the scan as precision, computed from the frame's vertical
     * value and 8 times the maximum low nibble. It stores the block rows each MCU spans as width:
     * 1 for interleaved scans, the component's low nibble otherwise. The interleaved decoders loop
     * over precision MCU rows and use width when turning an MCU row into a block row.
     */
    public void setScanDimensions() {
        context.setPrecision(BitUtils.roundUpTo(getContext().getFrameInfo().getVerticalSubsampling() & 65535, getContext().getFrameInfo().getHeight() * 8));

        if (context.getMetadata().componentIds.length > 1) {
            context.setWidth(1);
        } else {
            int dcIdx = context.getMetadata().getDcPredictors()[0];
            JpegComponentInfo2 component = context.getFrameInfo().getComponents()[dcIdx];
            context.setWidth(component.getLowNibble() & 255);
        }
    }

    /**
     * Decodes the whole stream again for the window previousLowRow to currentRow; nextRow marks
     * the row whose height ends at the bottom of bounds. Caches and coefficient arrays are cleared
     * and the writer reset so that every call starts from the same state. prepareFrame must
     * already have run once, because the clearing loop indexes its arrays.
     */
    public void decodeRows(int previousLowRow, int currentRow, int nextRow, Rectangle2 bounds) {
        tableCache.clear();
        paddedTableCache.clear();

        for (int i = 0; i < Constants.MAX_COMPONENTS; i++) {
            blockCoefficients[i] = null;
            edgeBlockCoefficients[i] = null;
        }
        getContext().getWriter().reset();

        // buildTiles turns each completed row into pixel tiles; it is registered only for this
        // call.
        DeferredAction listener = new DeferredAction<RowUpdateEventArgs>() {

            @Override
            public void execute(Object jpegDecoder, RowUpdateEventArgs e) {
                buildTiles(jpegDecoder, e);
            }
        };

        rowListeners.add(listener);
        // The removal sits in finally so this call's listener is dropped even when decoding
        // throws.
        try {
            processScanData(getContext().getWriter(), bounds.copy(), previousLowRow, currentRow, nextRow, true);
        } finally {
            rowListeners.remove(listener);
        }
    }

    /**
     * Linear search matching the low byte of each component id. The first match wins if ids
     * repeat, and a scan naming an id absent from the frame throws ImageException.
     */
    private int findComponentIndex(int componentId) {
        int index = 0;
        boolean found = false;
        for (int i = 0; i < getContext().getFrameInfo().getComponents().length; i++) {
            if ((getContext().getFrameInfo().getComponents()[i].getComponentId() & 255) == componentId) {
                found = true;
                index = i;
                break;

            }
        }

        if (!found) {
            throw new ImageException(StringUtils.Empty, new ImageDataException("Corrupted Jpeg scan component id definition. Cannot load image."));
        }

        return index;
    }

    /**
     * Builds a 1408-byte table (11 x 128) whose offset is 256: bytes 256 to 511 hold the identity
     * 0 to 255, bytes 512 to 895 hold 255, and all other bytes stay zero. Reading relative to the
     * offset therefore gives 0 for -256 to -1, the value itself for 0 to 255, 255 for 256 to 639,
     * and 0 beyond that.
     */
    private static ColorProfile createDefaultTable() {
        ColorProfile colorProfile = new ColorProfile();
        int offset = 0;

        byte[] buffer = new byte[11 * 128];
        colorProfile.setOffset(offset = 128 * 2);

        for (int i = 0; i <= 255; i++) {
            buffer[offset + i] = (byte) i;
        }

        // offset moves to 384, so the clamp loop below starts at byte 512, just past the identity
        // run.
        offset += 128;
        // Entries past the identity range clamp to 255
        for (int i = 128; i < 512; i++) {
            buffer[offset + i] = (byte) 255;
        }

        // Clear the remaining values
        Arrays.fill(buffer, offset + 512, offset + 512 + 384, (byte) 0);
        colorProfile.setTable(buffer);
        return colorProfile;
    }

    /**
     * Returns a shared array for a block's coefficients, keyed by content. On a miss, the block is
     * compacted with tryCompactBlock when possible and stored in tableCache; otherwise it is
     * padded to BLOCK_LENGTH, trimmed of trailing zeros and stored in paddedTableCache.
     * isPadded[0] ends true for compacted arrays and false for trimmed ones. Callers store it as
     * the entry's defined flag, which later chooses between expandBlock and padToLength.
     */
    private short[] lookupTable(CoefficientBlock block, boolean[] isPadded) {
        isPadded[0] = true;
        // The key keeps the caller's array and its hash, so callers pass a copy that is not
        // changed afterwards.
        ShortArrayKey hashKey = new ShortArrayKey(block.getValues());
        if (!tableCache.containsKey(hashKey) && !paddedTableCache.containsKey(hashKey)) {
            short[][] compactOutRef = new short[][] {null};
            boolean notCompacted = !BlockUtils.tryCompactBlock(block.getValues(), compactOutRef);
            short[] table = compactOutRef[0];
            if (notCompacted) {
                // Copying into a BLOCK_LENGTH array first zero-fills a shorter block to full
                // length before trimming.
                short[] padBlock = new short[Constants.BLOCK_LENGTH];
                System.arraycopy(block.getValues(), 0, padBlock, 0, block.getValues().length);
                table = BlockUtils.trimTrailingZeros(padBlock);
                paddedTableCache.put(hashKey, table);
                isPadded[0] = false;
            } else {
                tableCache.put(hashKey, table);
            }
            return table;
        } else {
            if (tableCache.containsKey(hashKey)) {
                return tableCache.get(hashKey);
            } else {
                short[] returnTable = paddedTableCache.get(hashKey);
                isPadded[0] = false;
                return returnTable;
            }
        }
    }

    /**
     * Picks one of four decoders by whether the scan names one component and whether the frame is
     * progressive. setScanDimensions runs first because the interleaved decoders read precision
     * and width.
     */
    private void decodeScanRows(int startRow, int scanningRow, int endRow, Rectangle2 bounds) {
        if (!hasPendingData) {
            throw new ImageException(StringUtils.Empty, new ImageDataException("Cannot consume data. No data to consume."));
        }

        setScanDimensions();

        if (context.getMetadata().componentIds.length == 1) {
            if (getContext().getFrameInfo().isProgressive()) {
                decodeSingleComponentProgressive(startRow, scanningRow, endRow, bounds.copy());

            } else {
                decodeSingleComponentSequential(startRow, scanningRow, endRow, bounds.copy());
            }
        } else {
            if (getContext().getFrameInfo().isProgressive()) {
                decodeMultiComponentProgressive(startRow, scanningRow, endRow, bounds.copy());
            } else {
                decodeMultiComponentSequential(startRow, scanningRow, endRow, bounds.copy());
            }
        }
    }

    /**
     * Decodes an interleaved sequential scan. Every MCU is decoded, because entropy-coded data can
     * only be read in order, but only blocks whose block row falls in the window are kept. Each
     * window row raises a row update once it has collected maxBlocks blocks.
     */
    private void decodeMultiComponentSequential(int previousLowRow, int currentRow, int nextRow, Rectangle2 bounds) {
        int[] componentPositions = new int[getContext().getMetadata().componentIds.length];
        int[] blockRows = new int[getContext().getMetadata().componentIds.length];
        int[] blockEdges = new int[getContext().getMetadata().componentIds.length];

        // Window height in MCU rows, inclusive: previousLowRow 3 and currentRow 5 give 3.
        int rows = currentRow - previousLowRow + 1;
        long maxBlocks = 0;

        for (int i = 0; i < getContext().getMetadata().componentIds.length; i++) {
            int componentIndex = findComponentIndex(getContext().getMetadata().componentIds[i]);
            componentPositions[i] = componentIndex;

            JpegComponentInfo2 component = context.getFrameInfo().getComponents()[componentIndex];
            if (blockCoefficients[componentIndex] == null) {
                // The matrix covers the window's block rows by the blocks across a row; 3 MCU rows
                // with low nibble 2 give 6 rows.
                blockCoefficients[componentIndex] = JpegArrays.createComponentMatrix(rows * (component.getLowNibble() & 255), (component.getHighNibble() & 255) * context.getHeight());
            }

            // Number of blocks a block row needs before it is complete
            maxBlocks += (component.getLowNibble() & 255) * (component.getHighNibble() & 255) * context.getHeight();

            // First and last block rows of the window for this component; with low nibble 2,
            // previousLowRow 3 and currentRow 5, they are 6 and 11.
            blockRows[i] = previousLowRow * (component.getLowNibble() & 255);
            blockEdges[i] = (currentRow * (component.getLowNibble() & 255)) + (component.getLowNibble() & 255) - 1;
        }

        // Per window MCU row, counts the blocks stored so far from all components in the scan.
        long[] componentWeightsTemp = new long[rows];

        for (int mcuRow = 0; mcuRow < context.getPrecision(); mcuRow++) {
            for (int mcuColumn = 0; mcuColumn < context.getHeight(); mcuColumn++) {
                // Sized to bytePosition, the number of blocks per MCU worked out by
                // orderScanBlocks.
                BlockTable block = new BlockTable(context.getMetadata().getBytePosition());
                int blockStart = 0;
                for (int indexIdx = 0; indexIdx < componentPositions.length; indexIdx++) {
                    JpegComponentInfo2 component = context.getFrameInfo().getComponents()[componentPositions[indexIdx]];
                    for (int indexV = 0; indexV < component.getRestartInterval(); indexV++) {
                        for (int indexU = 0; indexU < component.getScanPosition(); indexU++) {
                            CoefficientBlock result = new CoefficientBlock();
                            block.getBlocks()[blockStart++] = result;
                        }
                    }
                }

                int position = 0;
                // Stops the whole scan when the scan decoder reports failure; rows not yet
                // complete then raise no update.
                if (!blockCallback.decode(block)) {
                    return;
                }

                for (int indexIdx = 0; indexIdx < componentPositions.length; indexIdx++) {
                    JpegComponentInfo2 component = context.getFrameInfo().getComponents()[componentPositions[indexIdx]];
                    for (int indexV = 0; indexV < component.getRestartInterval(); indexV++) {
                        for (int indexU = 0; indexU < component.getScanPosition(); indexU++) {
                            // componentX is the block row and componentY the block column of this
                            // block within its component.
                            int componentX = indexV + (context.getWidth() * mcuRow * component.getRestartInterval());
                            int componentY = indexU + (mcuColumn * component.getScanPosition());

                            int blockStartX = blockRows[indexIdx];

                            if (componentX >= blockRows[indexIdx] && componentX <= blockEdges[indexIdx]) {
                                CoefficientBlock blockCopy = new CoefficientBlock();
                                // Copied so the cached array is independent of the block the scan
                                // decoder wrote into.
                                System.arraycopy(block.getBlocks()[position].getValues(), 0, blockCopy.getValues(), 0, blockCopy.getValues().length);

                                QuantizationTable2 entry = new QuantizationTable2();
                                boolean[] isPaddedOutRef = new boolean[] {false};
                                entry.setValues(lookupTable(blockCopy, isPaddedOutRef));
                                entry.setDefined(isPaddedOutRef[0]);

                                blockCoefficients[componentPositions[indexIdx]][componentX - blockStartX][componentY] = entry;
                                // Window MCU row of the block: with low nibble 2, block row 9 and
                                // a window starting at block row 6, (9 - 6) / 2 = 1.
                                int offset = (componentX - blockStartX) / (component.getLowNibble() & 255);
                                componentWeightsTemp[offset]++;
                                // Once the row holds every block of every scanned component, its
                                // pixel rectangle is computed and a row update is raised.
                                if (componentWeightsTemp[offset] >= maxBlocks) {
                                    int componentRow = componentX / (component.getLowNibble() & 255);

                                    // MCU height in pixels, 8 times the maximum low nibble, so 16
                                    // for a maximum factor of 2.
                                    int decodeY = 8 * getContext().getFrameInfo().getHeight();
                                    int currentRowBySize = bounds.getTop() / decodeY;
                                    // The row containing the top of bounds starts at that top;
                                    // other rows start at their own boundary. With decodeY 16, top
                                    // 20 and bottom 70, row 1 gets top 20 and height 12, and row 2
                                    // gets top 32 and height 16. If nextRow is 4, that row gets
                                    // top 64 and height 6.
                                    int currentTop = componentRow == currentRowBySize ? bounds.getTop() : componentRow * decodeY;

                                    int height = decodeY;
                                    if (componentRow == nextRow) {
                                        if (componentRow == currentRowBySize) {
                                            height = bounds.getBottom() - bounds.getTop();
                                        } else {
                                            height = bounds.getBottom() - componentRow * decodeY;
                                        }
                                    } else if (componentRow == currentRowBySize) {
                                        height = (componentRow + 1) * decodeY - bounds.getTop();
                                    }

                                    Rectangle2 dataBounds = new Rectangle2(bounds.getLeft(), currentTop, bounds.getRight(), height);
                                    // blockRows is passed as the lower rows so buildTiles can turn
                                    // absolute block rows back into matrix indexes; lastRow is
                                    // true only for nextRow.
                                    raiseRowUpdate(new RowUpdateEventArgs(componentRow, blockRows, componentRow == nextRow, dataBounds.copy()));
                                }
                            }

                            position++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Decodes an interleaved progressive scan. Each block starts from the coefficients stored for
     * it by earlier scans, is refined by the scan decoder, and is stored back: in
     * blockCoefficients inside the window and in edgeBlockCoefficients outside it. Because the row
     * counters are local to each call, a window row raises an update after every scan that
     * completes it, so listeners see it refined scan by scan.
     */
    private void decodeMultiComponentProgressive(int previousLowRow, int currentRow, int nextRow, Rectangle2 bounds) {
        int[] componentPositions = new int[getContext().getMetadata().componentIds.length];
        int[] blockRows = new int[getContext().getMetadata().componentIds.length];
        int[] blockEdges = new int[getContext().getMetadata().componentIds.length];
        int[] blockRowOffsets = new int[getContext().getMetadata().componentIds.length];
        int[] blockEdgeStart = new int[getContext().getMetadata().componentIds.length];
        int[] blockEdgeEnd = new int[getContext().getMetadata().componentIds.length];
        int[] blockEdgeLast = new int[getContext().getMetadata().componentIds.length];

        int rows = currentRow - previousLowRow + 1;
        long maxBlocks = 0;

        for (int i = 0; i < getContext().getMetadata().componentIds.length; i++) {
            int componentIndex = findComponentIndex(getContext().getMetadata().componentIds[i]);
            componentPositions[i] = componentIndex;

            JpegComponentInfo2 component = context.getFrameInfo().getComponents()[componentIndex];
            if (blockCoefficients[componentIndex] == null) {
                blockCoefficients[componentIndex] = JpegArrays.createComponentMatrix(rows * (component.getLowNibble() & 255), (component.getHighNibble() & 255) * context.getHeight());
            }

            if (edgeBlockCoefficients[componentIndex] == null) {
                // Holds the block rows outside the window: the low nibble times the MCU rows the
                // window does not cover.
                edgeBlockCoefficients[componentIndex] = JpegArrays.createComponentMatrix((component.getLowNibble() & 255) * (context.getPrecision() - rows), (component.getHighNibble() & 255) * context.getHeight());
            }

            // Number of blocks a block row needs before it is complete
            maxBlocks += (component.getLowNibble() & 255) * (component.getHighNibble() & 255) * context.getHeight();

            blockRows[i] = previousLowRow * (component.getLowNibble() & 255);
            blockEdges[i] = (currentRow * (component.getLowNibble() & 255)) + (component.getLowNibble() & 255) - 1;
            // blockEdgeStart is the last block row above the window, or the window's first row
            // when the window starts at 0. blockEdgeEnd is the first row below the window unless
            // the window already ends at nextRow's last block row. blockRowOffsets is never
            // assigned, so rows above the window use offset 0.
            blockEdgeStart[i] = blockRows[i] > 0 ? blockRows[i] - 1 : blockRows[i];
            blockEdgeEnd[i] = blockEdges[i] < nextRow * (component.getLowNibble() & 255) + (component.getLowNibble() & 255) - 1 ? blockEdges[i] + 1 : blockEdges[i];
            blockEdgeLast[i] = nextRow * (component.getLowNibble() & 255) + (component.getLowNibble() & 255) - 1;
        }

        long[] componentWeightsTemp = new long[rows];

        for (int mcuRow = 0; mcuRow < context.getPrecision(); mcuRow++) {
            for (int mcuColumn = 0; mcuColumn < context.getHeight(); mcuColumn++) {
                BlockTable block = new BlockTable(context.getMetadata().getBytePosition());
                int blockStart = 0;
                for (int indexIdx = 0; indexIdx < componentPositions.length; indexIdx++) {
                    JpegComponentInfo2 component = context.getFrameInfo().getComponents()[componentPositions[indexIdx]];
                    for (int indexV = 0; indexV < component.getRestartInterval(); indexV++) {
                        for (int indexU = 0; indexU < component.getScanPosition(); indexU++) {
                            int componentX = indexV + (mcuRow * context.getWidth() * component.getRestartInterval());
                            int componentY = indexU + (mcuColumn * component.getScanPosition());

                            int blockStartX = blockRows[indexIdx];
                            CoefficientBlock result = new CoefficientBlock();
                            if (componentX >= blockStartX && componentX <= blockEdges[indexIdx]) {
                                // A block with no stored entry, as in the first scan, keeps the
                                // initial values of the new CoefficientBlock.
                                if (blockCoefficients[componentPositions[indexIdx]][componentX - blockStartX][componentY] != null) {
                                    short[] data;
                                    // Compacted entries are expanded and trimmed ones padded back
                                    // to BLOCK_LENGTH, matching how lookupTable stored them.
                                    if (blockCoefficients[componentPositions[indexIdx]][componentX - blockStartX][componentY].isDefined()) {
                                        short[][] dataOutRef = new short[][] {null};
                                        BlockUtils.expandBlock(blockCoefficients[componentPositions[indexIdx]][componentX - blockStartX][componentY].getValues(), dataOutRef);
                                        data = dataOutRef[0];
                                    } else {
                                        data = BlockUtils.padToLength(blockCoefficients[componentPositions[indexIdx]][componentX - blockStartX][componentY].getValues(), Constants.BLOCK_LENGTH);
                                    }

                                    result.setValues(data);
                                }
                            } else {
                                // Rows above the window keep their own index in the edge matrix;
                                // rows below it are shifted by blockEdgeEnd and placed after
                                // blockEdgeStart.
                                int rowOffset = componentX <= blockEdgeStart[indexIdx] ? blockRowOffsets[indexIdx] : blockEdgeEnd[indexIdx];
                                int blockOffset = (componentX <= blockEdgeStart[indexIdx] ? componentX - rowOffset : ((componentX - rowOffset) + blockEdgeStart[indexIdx]));

                                if (edgeBlockCoefficients[componentPositions[indexIdx]][blockOffset][componentY] != null) {
                                    short[] data;
                                    if (edgeBlockCoefficients[componentPositions[indexIdx]][blockOffset][componentY].isDefined()) {
                                        short[][] dataOutRef = new short[][] {null};
                                        BlockUtils.expandBlock(edgeBlockCoefficients[componentPositions[indexIdx]][blockOffset][componentY].getValues(), dataOutRef);
                                        data = dataOutRef[0];
                                    } else {
                                        data = BlockUtils.padToLength(edgeBlockCoefficients[componentPositions[indexIdx]][blockOffset][componentY].getValues(), Constants.BLOCK_LENGTH);
                                    }

                                    result.setValues(data);
                                }
                            }

                            block.getBlocks()[blockStart++] = result;
                        }
                    }
                }

                int position = 0;
                if (!blockCallback.decode(block)) {
                    return;
                }

                for (int indexIdx = 0; indexIdx < componentPositions.length; indexIdx++) {
                    JpegComponentInfo2 component = context.getFrameInfo().getComponents()[componentPositions[indexIdx]];
                    for (int indexV = 0; indexV < component.getRestartInterval(); indexV++) {
                        for (int indexU = 0; indexU < component.getScanPosition(); indexU++) {
                            int componentX = indexV + (mcuRow * context.getWidth() * component.getRestartInterval());
                            int componentY = indexU + (mcuColumn * component.getScanPosition());

                            int blockStartX = blockRows[indexIdx];
                            // Unlike the sequential case, every block is stored, because later
                            // scans refine blocks outside the window too; only window blocks count
                            // toward row completion.
                            CoefficientBlock blockCopy = new CoefficientBlock();
                            System.arraycopy(block.getBlocks()[position].getValues(), 0, blockCopy.getValues(), 0, blockCopy.getValues().length);

                            QuantizationTable2 entry = new QuantizationTable2();
                            boolean[] isPaddedOutRef = new boolean[] {false};
                            entry.setValues(lookupTable(blockCopy, isPaddedOutRef));
                            entry.setDefined(isPaddedOutRef[0]);

                            if (componentX >= blockStartX && componentX <= blockEdges[indexIdx]) {
                                blockCoefficients[componentPositions[indexIdx]][componentX - blockStartX][componentY] = entry;
                                int offset = (componentX - blockStartX) / (component.getLowNibble() & 255);
                                componentWeightsTemp[offset]++;
                                if (componentWeightsTemp[offset] >= maxBlocks) {
                                    int componentRow = componentX / (component.getLowNibble() & 255);

                                    int decodeY = 8 * getContext().getFrameInfo().getHeight();
                                    int currentRowBySize = bounds.getTop() / decodeY;
                                    int currentTop = componentRow == currentRowBySize ? bounds.getTop() : componentRow * decodeY;

                                    int height = decodeY;
                                    if (componentRow == nextRow) {
                                        if (componentRow == currentRowBySize) {
                                            height = bounds.getBottom() - bounds.getTop();
                                        } else {
                                            height = bounds.getBottom() - componentRow * decodeY;
                                        }
                                    } else if (componentRow == currentRowBySize) {
                                        height = (componentRow + 1) * decodeY - bounds.getTop();
                                    }

                                    Rectangle2 dataBounds = new Rectangle2(bounds.getLeft(), currentTop, bounds.getRight(), height);
                                    raiseRowUpdate(new RowUpdateEventArgs(componentRow, blockRows, componentRow == nextRow, dataBounds.copy()));
                                }
                            } else {
                                int rowOffset = componentX <= blockEdgeStart[indexIdx] ? blockRowOffsets[indexIdx] : blockEdgeEnd[indexIdx];
                                int blockOffset = (componentX <= blockEdgeStart[indexIdx] ? componentX - rowOffset : ((componentX - rowOffset) + blockEdgeStart[indexIdx]));

                                edgeBlockCoefficients[componentPositions[indexIdx]][blockOffset][componentY] = entry;
                            }

                            position++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Decodes a one-component sequential scan block by block across the component's sampleCount
     * block rows and width block columns, keeping only the window rows. A window row is complete
     * when it has the low nibble times width blocks, or, for nextRow, the last-row block count
     * times width.
     */
    private void decodeSingleComponentSequential(int previousLowRow, int currentRow, int nextRow, Rectangle2 bounds) {
        int[] componentPositions = new int[context.getFrameInfo().getComponents().length];
        int[] blockRows = new int[context.getFrameInfo().getComponents().length];
        int componentIndex = context.getMetadata().getDcPredictors()[0];
        int dcPosition = 0;
        JpegComponentInfo2 component;

        // Fills the lower rows for every frame component, not just the scanned one, because
        // buildTiles indexes them by component index.
        for (int i = 0; i < context.getFrameInfo().getComponents().length; i++) {
            int indexIdx = i;
            componentPositions[i] = indexIdx;
            if (indexIdx == componentIndex) {
                dcPosition = i;
            }

            blockRows[i] = previousLowRow * (context.getFrameInfo().getComponents()[indexIdx].getLowNibble() & 255);
        }

        int rows = currentRow - previousLowRow + 1;
        long[] componentWeights = new long[rows];
        long[] componentWeightsTemp = new long[rows];
        component = context.getFrameInfo().getComponents()[componentIndex];
        for (int i = previousLowRow; i <= currentRow; i++) {
            // Expected blocks per window row: with low nibble 2 and width 40, a full row needs 80
            // blocks, and nextRow with a last-row count of 1 needs 40.
            componentWeights[i - previousLowRow] = (i == nextRow) ? (component.getLastRowBlockCount() * component.width) : ((component.getLowNibble() & 255) * component.width);
        }

        if (blockCoefficients[componentIndex] == null) {
            blockCoefficients[componentIndex] = JpegArrays.createComponentMatrix(rows * (component.getLowNibble() & 255), (component.getHighNibble() & 255) * context.getHeight());
        }

        blockRows[dcPosition] = previousLowRow * (component.getLowNibble() & 255);
        // Last block row of the window, computed as in the interleaved case.
        int blockStartY = (currentRow * (component.getLowNibble() & 255)) + (component.getLowNibble() & 255) - 1;
        for (int componentX = 0; componentX < component.getSampleCount(); componentX++) {
            for (int componentY = 0; componentY < component.width; componentY++) {
                // One block per decode call, matching the single predictor entry set by
                // orderScanBlocks.
                BlockTable block = new BlockTable(1);
                CoefficientBlock result = new CoefficientBlock();
                block.getBlocks()[0] = result;
                blockCallback.decode(block);
                if (componentX >= blockRows[dcPosition] && componentX <= blockStartY) {
                    CoefficientBlock blockCopy = new CoefficientBlock();
                    System.arraycopy(block.getBlocks()[0].getValues(), 0, blockCopy.getValues(), 0, blockCopy.getValues().length);

                    QuantizationTable2 entry = new QuantizationTable2();
                    boolean[] isPaddedOutRef = new boolean[] {false};
                    entry.setValues(lookupTable(blockCopy, isPaddedOutRef));
                    entry.setDefined(isPaddedOutRef[0]);

                    blockCoefficients[componentIndex][componentX - blockRows[dcPosition]][componentY] = entry;
                    int offset = (componentX - blockRows[dcPosition]) / (component.getLowNibble() & 255);
                    componentWeightsTemp[offset]++;
                    if (componentWeightsTemp[offset] >= componentWeights[offset]) {
                        int componentRow = componentX / (component.getLowNibble() & 255);

                        int decodeY = 8 * getContext().getFrameInfo().getHeight();
                        int currentRowBySize = bounds.getTop() / decodeY;
                        int currentTop = componentRow == currentRowBySize ? bounds.getTop() : componentRow * decodeY;

                        int height = decodeY;
                        if (componentRow == nextRow) {
                            if (componentRow == currentRowBySize) {
                                height = bounds.getBottom() - bounds.getTop();
                            } else {
                                height = bounds.getBottom() - componentRow * decodeY;
                            }
                        } else if (componentRow == currentRowBySize) {
                            height = (componentRow + 1) * decodeY - bounds.getTop();
                        }

                        Rectangle2 dataBounds = new Rectangle2(bounds.getLeft(), currentTop, bounds.getRight(), height);
                        raiseRowUpdate(new RowUpdateEventArgs(componentRow, blockRows, componentRow == nextRow, dataBounds.copy()));
                    }
                }
            }
        }
    }

    /**
     * Progressive counterpart of decodeSingleComponentSequential. Each block is loaded from the
     * window or edge matrix, refined by the scan decoder and stored back. A window row raises an
     * update when its expected block count is reached within this scan.
     */
    private void decodeSingleComponentProgressive(int previousLowRow, int currentRow, int nextRow, Rectangle2 bounds) {
        int[] componentPositions = new int[context.getFrameInfo().getComponents().length];
        int[] blockRows = new int[context.getFrameInfo().getComponents().length];
        int componentIndex = context.getMetadata().getDcPredictors()[0];
        int dcPosition = 0;
        JpegComponentInfo2 component;

        for (int i = 0; i < context.getFrameInfo().getComponents().length; i++) {
            int indexIdx = i;
            componentPositions[i] = indexIdx;
            if (indexIdx == componentIndex) {
                dcPosition = i;
            }

            blockRows[i] = previousLowRow * (context.getFrameInfo().getComponents()[indexIdx].getLowNibble() & 255);
        }

        int rows = currentRow - previousLowRow + 1;
        long[] componentWeights = new long[rows];
        long[] componentWeightsTemp = new long[rows];
        component = context.getFrameInfo().getComponents()[componentIndex];
        for (int i = previousLowRow; i <= currentRow; i++) {
            componentWeights[i - previousLowRow] = (i == nextRow) ? (component.getLastRowBlockCount() * component.width) : ((component.getLowNibble() & 255) * component.width);
        }

        if (blockCoefficients[componentIndex] == null) {
            blockCoefficients[componentIndex] = JpegArrays.createComponentMatrix(rows * (component.getLowNibble() & 255), (component.getHighNibble() & 255) * context.getHeight());
        }

        if (edgeBlockCoefficients[componentIndex] == null) {
            // Edge rows are sized from the rows up to and including nextRow that the window does
            // not cover, times the low nibble.
            edgeBlockCoefficients[componentIndex] = JpegArrays.createComponentMatrix((nextRow + 1 - rows) * (component.getLowNibble() & 255), (component.getHighNibble() & 255) * context.getHeight());
        }

        blockRows[dcPosition] = previousLowRow * (component.getLowNibble() & 255);
        int blockStartY = (currentRow * (component.getLowNibble() & 255)) + (component.getLowNibble() & 255) - 1;
        // Stays 0, so block rows above the window map to their own index in the edge matrix.
        int rowOffset = 0;
        int blockEdgeStart = blockRows[dcPosition] > 0 ? blockRows[dcPosition] - 1 : blockRows[dcPosition];
        int blockEdgeEnd = blockStartY < nextRow * (component.getLowNibble() & 255) + (component.getLowNibble() & 255) - 1 ? blockStartY + 1 : blockStartY;
        int blockEdgeLast = nextRow * (component.getLowNibble() & 255) + (component.getLowNibble() & 255) - 1;
        for (int componentX = 0; componentX < component.getSampleCount(); componentX++) {
            for (int componentY = 0; componentY < component.width; componentY++) {
                BlockTable block = new BlockTable(1);
                CoefficientBlock result = new CoefficientBlock();
                if (componentX >= blockRows[dcPosition] && componentX <= blockStartY) {
                    if (blockCoefficients[componentIndex][componentX - blockRows[dcPosition]][componentY] != null) {
                        short[] data;
                        if (blockCoefficients[componentIndex][componentX - blockRows[dcPosition]][componentY].isDefined()) {
                            short[][] dataOutRef = new short[][] {null};
                            BlockUtils.expandBlock(blockCoefficients[componentIndex][componentX - blockRows[dcPosition]][componentY].getValues(), dataOutRef);
                            data = dataOutRef[0];
                        } else {
                            data = BlockUtils.padToLength(blockCoefficients[componentIndex][componentX - blockRows[dcPosition]][componentY].getValues(), Constants.BLOCK_LENGTH);
                        }

                        result.setValues(data);
                    }
                } else {
                    int startIndexLocal = componentX <= blockEdgeStart ? rowOffset : blockEdgeEnd;
                    int componentXLocal = (componentX <= blockEdgeStart ? componentX - startIndexLocal : ((componentX - startIndexLocal) + blockEdgeStart));

                    if (edgeBlockCoefficients[componentIndex][componentXLocal][componentY] != null) {
                        short[] data;
                        if (edgeBlockCoefficients[componentIndex][componentXLocal][componentY].isDefined()) {
                            short[][] dataOutRef = new short[][] {null};
                            BlockUtils.expandBlock(edgeBlockCoefficients[componentIndex][componentXLocal][componentY].getValues(), dataOutRef);
                            data = dataOutRef[0];
                        } else {
                            data = BlockUtils.padToLength(edgeBlockCoefficients[componentIndex][componentXLocal][componentY].getValues(), Constants.BLOCK_LENGTH);
                        }

                        result.setValues(data);
                    }
                }

                block.getBlocks()[0] = result;
                blockCallback.decode(block);
                CoefficientBlock blockCopy = new CoefficientBlock();
                System.arraycopy(block.getBlocks()[0].getValues(), 0, blockCopy.getValues(), 0, blockCopy.getValues().length);

                QuantizationTable2 entry = new QuantizationTable2();
                boolean[] isPaddedOutRef = new boolean[] {false};
                entry.setValues(lookupTable(blockCopy, isPaddedOutRef));
                entry.setDefined(isPaddedOutRef[0]);

                // The window test is repeated because the block was decoded in between: in-window
                // blocks count toward completion, and all others go to the edge matrix.
                if (componentX >= blockRows[dcPosition] && componentX <= blockStartY) {
                    blockCoefficients[componentIndex][componentX - blockRows[dcPosition]][componentY] = entry;
                    int offset = (componentX - blockRows[dcPosition]) / (component.getLowNibble() & 255);
                    componentWeightsTemp[offset]++;
                    if (componentWeightsTemp[offset] >= componentWeights[offset]) {
                        int componentRow = componentX / (component.getLowNibble() & 255);

                        int decodeY = 8 * getContext().getFrameInfo().getHeight();
                        int currentRowBySize = bounds.getTop() / decodeY;
                        int currentTop = componentRow == currentRowBySize ? bounds.getTop() : componentRow * decodeY;

                        int height = decodeY;
                        if (componentRow == nextRow) {
                            if (componentRow == currentRowBySize) {
                                height = bounds.getBottom() - bounds.getTop();
                            } else {
                                height = bounds.getBottom() - componentRow * decodeY;
                            }
                        } else if (componentRow == currentRowBySize) {
                            height = (componentRow + 1) * decodeY - bounds.getTop();
                        }

                        Rectangle2 dataBounds = new Rectangle2(bounds.getLeft(), currentTop, bounds.getRight(), height);
                        raiseRowUpdate(new RowUpdateEventArgs(componentRow, blockRows, componentRow == nextRow, dataBounds.copy()));
                    }
                } else {
                    int startIndexLocal = componentX <= blockEdgeStart ? rowOffset : blockEdgeEnd;
                    int componentXLocal = (componentX <= blockEdgeStart ? componentX - startIndexLocal : ((componentX - startIndexLocal) + blockEdgeStart));

                    edgeBlockCoefficients[componentIndex][componentXLocal][componentY] = entry;
                }
            }
        }
    }

    /**
     * Reads the single rowListener installed by RowUpdateListenerHolder into a local once, and
     * does nothing when it is null.
     */
    private void raiseRowUpdate(RowUpdateEventArgs e) {
        DeferredAction listener = this.rowListener;
        if (listener != null) {
            listener.execute(this, e);
        }
    }

    /**
     * Turns a completed MCU row into per-component pixel buffers. Each component's coefficient
     * entries for the row are restored, dequantized with that component's dequantizer, and copied
     * as 8x8 blocks at (8u, 8v) into a buffer that is stride bytes wide and one MCU tall. Any
     * missing matrix, row or block, or a lower-rows array shorter than the component list, returns
     * without raising data-ready.
     */
    private void buildTiles(Object jpegDecoder, RowUpdateEventArgs e) {
        tileProcessor = new TileProcessor(getContext());

        // New buffers are made on each call, so each data-ready event owns its arrays.
        byte[][] tiles = new byte[Constants.MAX_COMPONENTS][];

        // Row width comes from the frame's horizontal value and 8 times the maximum high nibble;
        // each buffer is that width times 8 times the maximum low nibble, in bytes.
        int stride = BitUtils.calculateStride(getContext().getFrameInfo().getHorizontalSubsampling() & 65535, 8 * getContext().getFrameInfo().getRestartInterval());
        int componentBoundsY = (8 * getContext().getFrameInfo().getHeight());

        for (int i = 0; i < getContext().getFrameInfo().getComponents().length; i++) {
            tiles[i] = new byte[stride * componentBoundsY];
        }

        for (int i = 0; i < getContext().getFrameInfo().getComponents().length; i++) {
            if (i >= e.getLowerRows().length) {
                return;
            }

            final JpegComponentInfo2 component = getContext().getFrameInfo().getComponents()[i];
            Dequantizer quantizationTable = DequantizerFactory.create(context, component);
            int blocks = (component.getLowNibble() & 255);
            // First block row of this MCU row for the component; subtracting the lower row for
            // component i gives its index in the window matrix.
            int startRow = (e.getRow() * (component.getLowNibble() & 255));
            for (int v = 0; v < blocks; v++) {
                int r = startRow + v - e.getLowerRows()[i];
                // Block rows at or past sampleCount end this component's loop; the next component
                // is still processed.
                if (r >= component.getSampleCount()) {
                    break;
                }

                for (int u = 0; u < component.width; u++) {
                    // A component with no matrix, such as one whose progressive scan has not
                    // arrived yet, ends the call without a data event.
                    if (blockCoefficients[i] == null) {
                        return;
                    }
                    if (blockCoefficients[i][r] == null) {
                        return;
                    }
                    if (blockCoefficients[i][r][u] == null) {
                        return;
                    }

                    short[] data;
                    if (blockCoefficients[i][r][u].isDefined()) {
                        short[][] dataOutRef = new short[][] {null};
                        BlockUtils.expandBlock(blockCoefficients[i][r][u].getValues(), dataOutRef);
                        data = dataOutRef[0];
                    } else {
                        data = BlockUtils.padToLength(blockCoefficients[i][r][u].getValues(), Constants.BLOCK_LENGTH);
                    }

                    // Dequantizes with the low byte of the component id and gets the block back as
                    // rows of bytes.
                    byte[][] block = JpegArrays.toByteMatrix(quantizationTable.dequantize(data, component.getComponentId() & 255));
                    int x = 8 * u;
                    int y = 8 * v; // We need to move inside the component buffer, so use v to work with the buffer rows

                    for (int idx = 0; idx < block.length; idx++) {
                        // Row idx of the block goes to offset (y + idx) x stride + x; with u 3, v
                        // 1 and stride 320, the first row lands at 8 x 320 + 24 = 2584.
                        ByteArrays.copyBytes(block[idx], 0, tiles[i], ((y + idx) * stride) + x, block[idx].length);
                    }
                }
            }
        }

        // The MCU row number serves as the tile index.
        raiseDataReady(new DataReadyEventArgs(tiles, e.getRect().copy(), e.getRow()));
    }

    /**
     * Constructing this holder installs rowListener, which raiseRowUpdate calls. rowListener has
     * no initializer; giving it one, even null, would overwrite the handler, because field
     * initializers run in declaration order after this one.
     */
    private final cachedSlot4<DeferredAction<RowUpdateEventArgs>> rowListeners = new RowUpdateListenerHolder(this);
    DeferredAction<RowUpdateEventArgs> rowListener;

    /**
     * Calls the dataListener installed by DataReadyListenerHolder, if any, with the tile buffers.
     */
    private void raiseDataReady(DataReadyEventArgs e) {
        DeferredAction listener = this.dataListener;
        if (listener != null) {
            listener.execute(this, e);
        }
    }

    /**
     * Installs dataListener while constructing; as with rowListener, the field below must stay
     * without an initializer.
     */
    public final cachedSlot4<DeferredAction<DataReadyEventArgs>> dataListeners = new DataReadyListenerHolder(this);
    DeferredAction<DataReadyEventArgs> dataListener;

    /**
     * Calls the completeListener installed by CompleteListenerHolder, if any.
     */
    private void raiseComplete(RowRangeEventArgs e) {
        DeferredAction listener = this.completeListener;
        if (listener != null) {
            listener.execute(this, e);
        }
    }

    /**
     * Installs completeListener while constructing; the field below must likewise stay without an
     * initializer.
     */
    public final cachedSlot4<DeferredAction<RowRangeEventArgs>> completeListeners = new CompleteListenerHolder(this);
    DeferredAction<RowRangeEventArgs> completeListener;

    private void resetState() {
    }

    /**
     * Describes one completed MCU row: its number, the first block row of the window for each
     * component, whether it is nextRow, and its pixel rectangle.
     */
    static class RowUpdateEventArgs extends ChangeEvent {
        private int privateRow;

        public int getRow() {
            return privateRow;
        }

        private void setRow(int value) {
            privateRow = value;
        }

        private int[] privateLowerRows;

        public int[] getLowerRows() {
            return privateLowerRows;
        }

        private void setLowerRows(int[] value) {
            privateLowerRows = value;
        }

        private boolean privateLastRow;

        public boolean getLastRow() {
            return privateLastRow;
        }

        private void setLastRow(boolean value) {
            privateLastRow = value;
        }

        private Rectangle2 privateRect;

        public Rectangle2 getRect() {
            // Returns a copy so callers cannot change the stored rectangle.
            return privateRect.copy();
        }

        private void setRect(Rectangle2 value) {
            privateRect = value.copy();
        }

        public RowUpdateEventArgs(int row, int[] lowerRows, boolean lastRow, Rectangle2 rect) {
            this.privateRect = new Rectangle2();
            // Null lowerRows is rejected; the array is then copied so later changes to the
            // decoder's blockRows do not reach the event.
            if (lowerRows == null) {
                throw new ArgumentNullException("lowerRows");
            }

            setRow(row);
            setLowerRows(new int[lowerRows.length]);
            System.arraycopy(lowerRows, 0, getLowerRows(), 0, lowerRows.length);

            setLastRow(lastRow);
            // The rectangle is rebuilt from left, top, right and height, the same fourth argument
            // the decoders pass.
            setRect(new Rectangle2(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getHeight()));
        }
    }

    /**
     * Carries the per-component byte buffers from buildTiles, the row rectangle, and the MCU row
     * as tile index. The buffers are kept by reference, while the rectangle is copied on both set
     * and get.
     */
    public static class DataReadyEventArgs extends ChangeEvent {
        private byte[][] privateData;

        public byte[][] getData() {
            return privateData;
        }

        private void setData(byte[][] value) {
            privateData = value;
        }

        private Rectangle2 privateBounds;

        public Rectangle2 getBounds() {
            return privateBounds.copy();
        }

        private void setBounds(Rectangle2 value) {
            privateBounds = value.copy();
        }

        private int privateTileIndex;

        public int getTileIndex() {
            return privateTileIndex;
        }

        private void setTileIndex(int value) {
            privateTileIndex = value;
        }

        public DataReadyEventArgs(byte[][] data, Rectangle2 rect, int index) {
            this.privateBounds = new Rectangle2();
            setData(data);
            setBounds(new Rectangle2(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getHeight()));
            setTileIndex(index);
        }
    }

    /**
     * Start and end rows of the window passed to raiseComplete.
     */
    public static class RowRangeEventArgs extends ChangeEvent {
        private int privateStartRow;

        public int getStartRow() {
            return privateStartRow;
        }

        private void setStartRow(int value) {
            privateStartRow = value;
        }

        private int privateEndRow;

        public int getEndRow() {
            return privateEndRow;
        }

        private void setEndRow(int value) {
            privateEndRow = value;
        }

        public RowRangeEventArgs(int startRow, int endRow) {
            setStartRow(startRow);
            setEndRow(endRow);
        }
    }

    /**
     * Copies the frame's 16-bit horizontal and vertical values into right and bottom, and fixes
     * left and top at 8, which every component then takes as its block width and height.
     */
    private void fillFrameDimensions() {
        FrameInfo frame = getContext().getFrameInfo();
        frame.right = (getContext().getFrameInfo().getHorizontalSubsampling() & 65535);
        frame.bottom = (getContext().getFrameInfo().getVerticalSubsampling() & 65535);
        frame.left = 8;
        frame.top = 8;

        for (JpegComponentInfo2 component : context.getFrameInfo().getComponents()) {
            component.blockWidth = frame.left;
            component.blockHeight = frame.top;
        }
    }

    /**
     * Hash-map key that compares short arrays by content. The hash is computed once and the array
     * is kept rather than copied, so the array must not change while the key is in a map.
     */
    private static class ShortArrayKey {

        private short[] values;
        private final int hash;

        public ShortArrayKey(short[] array) {
            values = array;
            hash = Arrays.hashCode(array);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            ShortArrayKey that = (ShortArrayKey) o;
            return Arrays.equals(values, that.values);
        }

        @Override
        public int hashCode() {
            return hash;
        }
    }
}
