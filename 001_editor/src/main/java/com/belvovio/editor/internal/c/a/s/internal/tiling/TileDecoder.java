/*
 * Decodes a JPEG stream in passes: decodeRows rewinds the shared reader and runs the marker loop
 * of startDecoding, which stores tables and headers in the tokenizer context, lets initFrame
 * derive the MCU geometry and hands each scan to decodeScan. decodeScan walks the blocks in MCU
 * order through the nested EntropyDecoder. Sequential blocks inside the requested MCU rows are
 * written at once by writeBlock and inverseDct. Progressive coefficients build up in one array
 * across all scans, and writeCoefficients turns them into samples at end of image. The initialized
 * flag and the computed geometry outlive each pass, so later passes skip the frame header. Planes
 * must be set with setSamples first, since blocks are dropped while they are null, and handlers
 * are called back only in a forced pass.
 */
package com.belvovio.editor.internal.c.a.s.internal.tiling;

import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.ZigZagOrder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.codec.BufferedStreamReader;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader2;
import com.belvovio.editor.internal.c.a.s.internal.codec.HuffmanTable;
import com.belvovio.editor.internal.c.a.s.internal.codec.QuantTable;
import com.belvovio.editor.internal.c.a.s.internal.codec.ScanHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.TokenizerBase;
import com.belvovio.editor.internal.c.a.s.internal.jpeg.DecoderBase;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.IntMath;
import com.belvovio.editor.internal.c.a.s.internal.tilerendering.TileRenderer;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpBadValueException;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.jpeg.encoding.HuffmanBase;
import com.belvovio.editor.internal.upscale.FilterRegistry;

import java.util.ArrayList;

/**
 * DCT based JPEG decoder (baseline, extended sequential and progressive frames). Decodes the
 * blocks of a band of MCU rows into per-component sample planes: dequantize, 8x8 inverse DCT,
 * level shift and clamp. The planes have the padded image width as row stride; a subsampled
 * component fills the top left part of its plane and is upsampled by the component's output
 * transform, which the tile handlers apply when they are called back at end of image.
 */
public class TileDecoder extends DecoderBase {
    private static final String unsupportedPrecisionMessage = "Jpeg DCT supports only 8 or 12 bits per sample.";
    /**
     * COSINES[x][u] = C(u) / 2 * cos((2x + 1) u pi / 16), C(0) = 1 / sqrt(2), else 1.
     */
    private static final float[][] COSINES = new float[8][8];

    static {
        // Filled once per class load; row x holds the eight basis weights for output position x,
        // and both passes of inverseDct read from it.
        for (int x = 0; x < 8; x++) {
            for (int u = 0; u < 8; u++) {
                double c = u == 0 ? Math.sqrt(0.5) : 1.0;
                // Example: x = 0, u = 0 gives sqrt(0.5) / 2, about 0.354, so after both passes a
                // lone DC term contributes 0.354 squared, that is 1/8, of its dequantized value.
                COSINES[x][u] = (float) (c * Math.cos((2 * x + 1) * u * Math.PI / 16.0) / 2.0);
            }
        }
    }

    /**
     * Guarded by its own monitor; it never holds the same handler twice.
     */
    private final ArrayList<TileRenderer> tileHandlers = new ArrayList<TileRenderer>();
    /**
     * One plane per frame component, indexed like getComponents(); a null array or a null plane
     * makes writeBlock and writeCoefficients skip that component.
     */
    private byte[][] samples;
    /**
     * True between reading a scan header and consuming that scan's entropy data.
     */
    private boolean pendingScan;
    /**
     * Once true, frame markers no longer re-read the header or recompute the geometry.
     */
    private boolean initialized;
    /**
     * MCUs between restart markers, taken from DRI; zero turns restart handling off in decodeScan.
     */
    private int restartInterval;
    /**
     * Set by initFrame from the first frame header and kept for later passes; it is zero until
     * then.
     */
    private int mcusPerLine;
    private int mcuRows;
    /**
     * Progressive frames: all coefficients of each component (natural order, 64 per block), kept
     * across the scans of one decodeRows call.
     */
    private short[][] coefficients;
    /**
     * Recreated by initFrame at every frame marker, so each pass starts with fresh bit state and
     * predictors.
     */
    private EntropyDecoder entropyDecoder;

    public final byte[][] getSamples() {
        return samples;
    }

    public final void setSamples(byte[][] value) {
        samples = value;
    }

    public final void addTileHandler(TileRenderer handler) {
        // Adding under the list's monitor makes the contains check and the add one step, so
        // concurrent adds cannot insert a duplicate.
        synchronized (tileHandlers) {
            if (!tileHandlers.contains(handler)) {
                tileHandlers.add(handler);
            }
        }
    }

    public final void removeTileHandler(TileRenderer handler) {
        synchronized (tileHandlers) {
            tileHandlers.remove(handler);
        }
    }

    /**
     * Drives the marker loop until end of image. With force false it returns as soon as a scan
     * header has been read, leaving that scan's data pending for a later call with force true.
     * startRow..endRow are the MCU rows written to the sample planes.
     */
    public final void startDecoding(BufferedStreamReader reader, Rectangle2 rect, int startRow, int endRow, int lastRow, boolean force) {
        pendingScan = false;
        TokenizerBase context = getContext();
        // Tables from the load profile are registered before the stream is read, so tables in the
        // stream with the same key replace them.
        if (context.getStateHolder() != null) {
            if (context.getStateHolder().getHuffmanTables() != null) {
                for (HuffmanTable table : context.getStateHolder().getHuffmanTables()) {
                    // The key is the class-and-id byte, so a DC table and an AC table with the
                    // same id are kept apart.
                    context.getHuffmanTables().set_Item(table.classAndId & 0xff, table);
                }
            }
            if (context.getStateHolder().getQuantTables() != null) {
                for (QuantTable table : context.getStateHolder().getQuantTables()) {
                    context.getQuantTables().set_Item(table.getIdentifier() & 0xff, table);
                }
            }
        }

        boolean endOfImage = false;
        while (!endOfImage) {
            // Without force the loop stops here, with the scan header read but none of that scan's
            // entropy data consumed.
            if (pendingScan) {
                if (!force) {
                    return;
                }
                decodeScan(startRow, endRow);
                pendingScan = false;
                continue;
            }

            byte marker = reader.readMarker();
            switch (marker) {
                case -64: // SOF0
                case -63: // SOF1
                case -62: // SOF2
                {
                    // The header is parsed only on the first pass and later passes step over the
                    // segment, but initFrame still runs to check precision and make a new entropy
                    // decoder.
                    if (!initialized) {
                        context.setFrameHeader(FrameHeader2.read(reader, marker));
                    } else {
                        skipSegment(reader);
                    }
                    initFrame();
                    break;
                }
                case -60: // DHT
                    for (HuffmanTable table : HuffmanTable.readTables(reader)) {
                        context.getHuffmanTables().set_Item(table.classAndId & 0xff, table);
                    }
                    break;
                case -37: // DQT
                    for (QuantTable table : QuantTable.read(reader)) {
                        context.getQuantTables().set_Item(table.getIdentifier() & 0xff, table);
                    }
                    break;
                case -35: // DRI
                {
                    // The first readUInt16 takes the segment length and the second the interval,
                    // which overwrites it in the same one-slot array.
                    int[] value = {0};
                    reader.readUInt16(value);
                    reader.readUInt16(value);
                    restartInterval = value[0];
                    break;
                }
                case -36: // DNL
                {
                    int[] value = {0};
                    reader.readUInt16(value);
                    reader.readUInt16(value);
                    // The line count goes into the frame field that initFrame reads as the image
                    // height.
                    context.getFrameHeader().setRestartInterval(value[0] & 0xffff);
                    break;
                }
                case -38: // SOS
                    // The scan is not decoded here; the flag makes the next loop iteration either
                    // return or call decodeScan.
                    context.setScanHeader(ScanHeader.readScanHeader(reader, context.getFrameHeader()));
                    pendingScan = true;
                    break;
                case -39: // EOI
                    endOfImage = true;
                    if (force) {
                        // Progressive samples can only be made now, once every scan has refined
                        // the kept coefficients.
                        if (isProgressive()) {
                            writeCoefficients(startRow, endRow);
                        }
                        notifyTileHandlers(endRow);
                    }
                    break;
                // These markers carry no length field, so there is no segment to skip.
                case -48: case -47: case -46: case -45: case -44: case -43: case -42: case -41: // RSTn
                case -40: // SOI
                case 1: // TEM or no marker
                    break;
                default:
                    // Any other marker, such as APPn or COM, is stepped over using its length
                    // field.
                    skipSegment(reader);
                    break;
            }
        }
    }

    /**
     * Sets the MCU count per line of the frame once the first scan header is known.
     */
    public final void waitForDecoding() {
        // mcusPerLine stays zero until initFrame has processed a frame header, so calling this
        // earlier stores zero.
        getContext().setMcuCount(mcusPerLine);
    }

    /**
     * Decodes MCU rows startRow..endRow of the whole stream into the sample planes set with
     * setSamples, then calls the tile handlers back. Every call reads the stream from its start.
     */
    public final void decodeRows(int startRow, int endRow, int lastRow, Rectangle2 rect) {
        BufferedStreamReader reader = getContext().getReader();
        // Holding the reader's sync root keeps two passes from interleaving reads on the shared
        // reader.
        synchronized (reader.getSyncRoot()) {
            // Dropping the progressive coefficients makes this pass start from zeros, since each
            // pass rereads every scan.
            coefficients = null;
            reader.reset();
            // Clearing the pushed byte makes the first marker come from the rewound stream rather
            // than from the previous pass.
            reader.setPushedByte(0);
            startDecoding(reader, rect.copy(), startRow, endRow, lastRow, true);
        }
    }

    private boolean isProgressive() {
        return getContext().getFrameHeader().isProgressive();
    }

    private void initFrame() {
        FrameHeader2 frame = getContext().getFrameHeader();
        int precision = frame.getPrecision() & 0xff;
        // inverseDct derives its level shift and clamp from the precision: 128 and 255 for 8 bits,
        // 2048 and 4095 for 12.
        if (precision != 8 && precision != 12) {
            throw new NotSupportedException(unsupportedPrecisionMessage);
        }

        entropyDecoder = new EntropyDecoder(getContext());
        if (initialized) {
            return;
        }

        // These are the largest horizontal and vertical sampling factors; an MCU spans 8 * maxH by
        // 8 * maxV pixels.
        int maxH = 1;
        int maxV = 1;
        for (FrameHeader comp : frame.getComponents()) {
            maxH = Math.max(maxH, comp.getComponentHighNibble() & 0xff);
            maxV = Math.max(maxV, comp.getComponentLowNibble() & 0xff);
        }
        // From here on the frame's image width and height fields hold maxH and maxV, and
        // decodeScan and writeCoefficients read getImageWidth as maxH for the plane pitch.
        frame.setImageWidth(maxH);
        frame.setImageHeight(maxV);

        // The pixel width comes from the scan-count field and the height from the restart-interval
        // field, each read unsigned.
        int width = frame.getScanCount() & 0xffff;
        int height = frame.getRestartInterval() & 0xffff;
        // Example: width 100 and maxH 2 give ceilDiv(100, 16) = 7 MCUs per line, so the plane
        // pitch is 7 * 8 * 2 = 112.
        mcusPerLine = IntMath.ceilDiv(width, 8 * maxH);
        mcuRows = IntMath.ceilDiv(height, 8 * maxV);
        for (FrameHeader comp : frame.getComponents()) {
            // Blocks of the component itself (a non-interleaved scan covers only these).
            comp.predictorMode = IntMath.ceilDiv(IntMath.ceilDiv(width * (comp.getComponentHighNibble() & 0xff), maxH), 8);
            comp.setBlocksPerColumn(IntMath.ceilDiv(IntMath.ceilDiv(height * (comp.getComponentLowNibble() & 0xff), maxV), 8));
        }

        FilterRegistry filters = new FilterRegistry(frame.getComponents(), maxH, maxV);
        for (FrameHeader comp : frame.getComponents()) {
            comp.setOutputTransform(filters.getFilter(comp));
        }

        // Set last, so if an exception is thrown above, the geometry is computed again at the next
        // frame marker.
        initialized = true;
    }

    private int findComponentIndex(int componentId) {
        FrameHeader[] components = getContext().getFrameHeader().getComponents();
        for (int i = 0; i < components.length; i++) {
            if ((components[i].getId() & 0xff) == componentId) {
                return i;
            }
        }
        // A scan that names a component absent from the frame stops decoding here.
        throw new XmpException2(StringHelper.Empty, new XmpBadValueException("Corrupted Jpeg scan component id definition. Cannot load image."));
    }

    private int[] quantTable(FrameHeader component) {
        // The table is keyed by getTransform masked to a byte, matching the identifier key used
        // when tables were stored.
        QuantTable table = getContext().getQuantTables().get_Item(component.getTransform() & 0xff);
        return table.values;
    }

    /**
     * Consumes the entropy data of the current scan. Sequential blocks of rows startRow..endRow
     * go straight to the sample planes; progressive coefficients are kept until end of image.
     */
    private void decodeScan(int startRow, int endRow) {
        TokenizerBase context = getContext();
        FrameHeader2 frame = context.getFrameHeader();
        ScanHeader scan = context.getScanHeader();
        FrameHeader[] components = frame.getComponents();
        int count = scan.componentIds.length;
        int[] indexes = new int[count];
        for (int i = 0; i < count; i++) {
            indexes[i] = findComponentIndex(scan.componentIds[i]);
        }

        boolean progressiveScan = isProgressive();
        // The array is allocated on the first scan of a pass and kept for the following scans,
        // which refine the same coefficients.
        if (progressiveScan && coefficients == null) {
            coefficients = new short[components.length][];
            for (int i = 0; i < components.length; i++) {
                FrameHeader comp = components[i];
                // Sized in whole MCUs: mcusPerLine 7, h 2, mcuRows 5, v 2 gives 14 * 10 * 64 =
                // 8960 values, so blocks of padded MCUs stay in bounds.
                coefficients[i] = new short[mcusPerLine * (comp.getComponentHighNibble() & 0xff)
                    * mcuRows * (comp.getComponentLowNibble() & 0xff) * 64];
            }
        }

        entropyDecoder.prepare(indexes, progressiveScan);
        int precision = frame.getPrecision() & 0xff;
        // This is the row stride of every plane, the padded width in pixels, because getImageWidth
        // holds maxH.
        int pitch = mcusPerLine * 8 * frame.getImageWidth();
        // Reused for every sequential block, because decodeBlock clears it first.
        short[] block = new short[64];
        float[] workspace = new float[128];
        // Counts down the MCUs left before the next restart marker.
        int restartsLeft = restartInterval;

        // A one-component scan is non-interleaved, so each block is its own MCU and only the
        // component's own blocks are coded, not the padding of partial MCUs.
        if (count == 1) {
            int ci = indexes[0];
            FrameHeader comp = components[ci];
            // The coefficient stride stays at the padded block count even though fewer blocks per
            // line are coded.
            int blocksPerLine = mcusPerLine * (comp.getComponentHighNibble() & 0xff);
            int v = comp.getComponentLowNibble() & 0xff;
            // Progressive blocks are dequantized later in writeCoefficients, so no table is needed
            // here.
            int[] q = progressiveScan ? null : quantTable(comp);
            for (int by = 0; by < comp.getBlocksPerColumn(); by++) {
                for (int bx = 0; bx < comp.predictorMode; bx++) {
                    // Example with interval 4: MCUs 0 to 3 count 4 down to 0, MCU 4 finds 0, reads
                    // the marker and resets, and the count restarts at 3 because MCU 4 itself is
                    // decoded right after.
                    if (restartInterval > 0 && restartsLeft-- == 0) {
                        entropyDecoder.restart();
                        restartsLeft = restartInterval - 1;
                    }
                    if (!decodeBlock(ci, 0, by, bx, blocksPerLine, block, progressiveScan)) {
                        // false means the entropy data ran out; the rest of the scan is left
                        // undecoded and the marker loop goes on.
                        return;
                    }
                    if (!progressiveScan) {
                        // Only block rows of MCU rows startRow..endRow are written, shifted up to
                        // the top of the plane: startRow 2, endRow 3 and v 2 put block rows 4 to 7
                        // at plane rows 0 to 3.
                        writeBlock(block, q, by - startRow * v, bx, startRow * v, (endRow + 1) * v - 1, by, ci, pitch, precision, workspace);
                    }
                }
            }
            return;
        }

        // Interleaved scan: every MCU holds h * v blocks of each scan component in raster order
        // within the MCU, and the restart count runs per MCU.
        for (int my = 0; my < mcuRows; my++) {
            for (int mx = 0; mx < mcusPerLine; mx++) {
                if (restartInterval > 0 && restartsLeft-- == 0) {
                    entropyDecoder.restart();
                    restartsLeft = restartInterval - 1;
                }
                for (int i = 0; i < count; i++) {
                    int ci = indexes[i];
                    FrameHeader comp = components[ci];
                    int h = comp.getComponentHighNibble() & 0xff;
                    int v = comp.getComponentLowNibble() & 0xff;
                    int[] q = progressiveScan ? null : quantTable(comp);
                    for (int y = 0; y < v; y++) {
                        for (int x = 0; x < h; x++) {
                            int by = my * v + y;
                            int bx = mx * h + x;
                            if (!decodeBlock(ci, i, by, bx, mcusPerLine * h, block, progressiveScan)) {
                                return;
                            }
                            if (!progressiveScan) {
                                writeBlock(block, q, by - startRow * v, bx, startRow * v, (endRow + 1) * v - 1, by, ci, pitch, precision, workspace);
                            }
                        }
                    }
                }
            }
        }
    }

    private boolean decodeBlock(int ci, int scanIndex, int by, int bx, int blocksPerLine, short[] block, boolean progressiveScan) {
        if (progressiveScan) {
            // Progressive blocks decode in place into the kept array, at 64 values per block in
            // row-major block order, so each scan adds to what earlier scans stored.
            return entropyDecoder.decodeProgressive(coefficients[ci], (by * blocksPerLine + bx) * 64, ci);
        }
        // Zeroing is needed because the AC decoder writes only the nonzero coefficients.
        java.util.Arrays.fill(block, (short) 0);
        return entropyDecoder.decodeSequential(block, ci);
    }

    /**
     * Writes one block at row (by - firstRow) * 8 and column bx * 8 of the component's plane when
     * its block row lies in firstRow..lastRow.
     */
    private void writeBlock(short[] block, int[] q, int planeRow, int bx, int firstRow, int lastRow, int by, int ci, int pitch, int precision, float[] workspace) {
        // Blocks outside the band are still decoded, which keeps the bit stream in step, but they
        // are not written.
        if (by < firstRow || by > lastRow || samples == null || samples[ci] == null) {
            return;
        }
        // The output offset is plane row planeRow * 8 times the pitch, plus column bx * 8.
        inverseDct(block, 0, q, samples[ci], planeRow * 8 * pitch + bx * 8, pitch, precision, workspace);
    }

    /**
     * Progressive frames: turns the kept coefficients of rows startRow..endRow into samples.
     */
    private void writeCoefficients(int startRow, int endRow) {
        if (coefficients == null || samples == null) {
            return;
        }
        FrameHeader2 frame = getContext().getFrameHeader();
        FrameHeader[] components = frame.getComponents();
        int precision = frame.getPrecision() & 0xff;
        int pitch = mcusPerLine * 8 * frame.getImageWidth();
        float[] workspace = new float[128];
        for (int ci = 0; ci < components.length; ci++) {
            FrameHeader comp = components[ci];
            if (samples[ci] == null) {
                continue;
            }
            int h = comp.getComponentHighNibble() & 0xff;
            int v = comp.getComponentLowNibble() & 0xff;
            int blocksPerLine = mcusPerLine * h;
            int[] q = quantTable(comp);
            // Clamped to the last block row, so an endRow past the image still stops at mcuRows *
            // v - 1.
            int lastBlockRow = Math.min((endRow + 1) * v, mcuRows * v) - 1;
            // The component's predictor field serves as the output pixel row: it starts at zero
            // for startRow's first block row and advances 8 per block row.
            comp.setPredictor(0);
            for (int by = startRow * v; by <= lastBlockRow; by++) {
                for (int bx = 0; bx < blocksPerLine; bx++) {
                    inverseDct(coefficients[ci], (by * blocksPerLine + bx) * 64, q, samples[ci], comp.getPredictor() * pitch + bx * 8, pitch, precision, workspace);
                }
                comp.setPredictor(comp.getPredictor() + 8);
            }
        }
    }

    private void notifyTileHandlers(int endRow) {
        TileRenderer[] handlers;
        synchronized (tileHandlers) {
            // Copying the list lets handlers run outside the lock, so a handler may add or remove
            // handlers during its callback without affecting this round.
            handlers = tileHandlers.toArray(new TileRenderer[0]);
        }
        for (TileRenderer handler : handlers) {
            handler.processAndRelease(this, endRow);
        }
    }

    /**
     * Dequantizes one block (natural order), applies the separable 8x8 inverse DCT, adds the level
     * shift and clamps to the sample range; 12-bit samples are stored as their high 8 bits.
     */
    private static void inverseDct(short[] coef, int coefOffset, int[] q, byte[] output, int offset, int pitch, int precision, float[] workspace) {
        // Level shift and top of range: precision 8 gives 128 and 255, precision 12 gives 2048 and
        // 4095.
        int shift = 1 << (precision - 1);
        int max = (1 << precision) - 1;
        // rows: workspace[v * 8 + x] = sum over u of C(u) cos(..) F(v, u) Q(v, u)
        for (int v = 0; v < 8; v++) {
            int row = coefOffset + v * 8;
            for (int x = 0; x < 8; x++) {
                float sum = 0f;
                float[] cos = COSINES[x];
                for (int u = 0; u < 8; u++) {
                    int c = coef[row + u];
                    // Zero coefficients add nothing and are skipped; q uses the same natural-order
                    // index as the coefficients.
                    if (c != 0) {
                        sum += cos[u] * c * q[v * 8 + u];
                    }
                }
                workspace[v * 8 + x] = sum;
            }
        }
        // columns
        for (int y = 0; y < 8; y++) {
            float[] cos = COSINES[y];
            int out = offset + y * pitch;
            for (int x = 0; x < 8; x++) {
                float sum = 0f;
                for (int v = 0; v < 8; v++) {
                    sum += cos[v] * workspace[v * 8 + x];
                }
                // Example: a block whose only coefficient is DC 16, with quantizer 2, gives 32 / 8
                // = 4 at every position, so each 8-bit sample is 132.
                int sample = Math.round(sum) + shift;
                if (sample < 0) {
                    sample = 0;
                } else if (sample > max) {
                    sample = max;
                }
                // 12-bit samples keep only their top 8 bits, so 4095 becomes 255.
                output[out + x] = (byte) (precision == 8 ? sample : sample >> 4);
            }
        }
    }

    private static void skipSegment(BufferedStreamReader reader) {
        int[] length = {0};
        reader.readUInt16(length);
        // The 16-bit length counts its own two bytes.
        reader.skip(length[0] - 2);
    }

    /**
     * Huffman decoding of DCT blocks (sequential and progressive), on the entropy bit reader of
     * HuffmanBase.
     */
    private static final class EntropyDecoder extends HuffmanBase {
        /**
         * Indexed by frame component index, with room for ten components.
         */
        private final HuffmanTable[] dcTables = new HuffmanTable[10];
        private final HuffmanTable[] acTables = new HuffmanTable[10];
        /**
         * Running DC values per component, cleared at each scan start and restart.
         */
        private final int[] dcPredictors = new int[10];
        /**
         * Out slot for decodeValue that holds the last Huffman symbol decoded.
         */
        private final int[] symbol = new int[1];
        private final BitState[] bitState = new BitState[]{new BitState()};
        /**
         * Blocks still inside an end-of-band run; such blocks read no new symbols.
         */
        private int endOfBandRun;
        /**
         * Remembered so that the parameterless prepare repeats the mode of the last call.
         */
        private boolean progressiveScan;

        EntropyDecoder(TokenizerBase context) {
            super(context);
        }

        /**
         * Decodes the blocks of one MCU of an interleaved sequential scan, in scan order; returns
         * the number of blocks used, or -1 when the entropy data ends.
         */
        @Override
        public int encode(short[][] blocks) {
            ScanHeader scan = context.getScanHeader();
            int used = 0;
            for (int i = 0; i < scan.componentIds.length; i++) {
                // componentIndex falls back to 0 for an unknown id, whereas findComponentIndex
                // throws.
                int ci = componentIndex(scan.componentIds[i]);
                FrameHeader comp = context.getFrameHeader().getComponents()[ci];
                int n = (comp.getComponentHighNibble() & 0xff) * (comp.getComponentLowNibble() & 0xff);
                for (int k = 0; k < n; k++) {
                    // blocks must hold at least the sum of h * v over the scan's components, since
                    // used keeps counting across components.
                    if (!decodeSequential(blocks[used++], ci)) {
                        return -1;
                    }
                }
            }
            return used;
        }

        /**
         * Loads the tables of the current scan's components and starts a new bit buffer.
         */
        @Override
        public void prepare() {
            ScanHeader scan = context.getScanHeader();
            int[] indexes = new int[scan.componentIds.length];
            for (int i = 0; i < indexes.length; i++) {
                indexes[i] = componentIndex(scan.componentIds[i]);
            }
            prepare(indexes, progressiveScan);
        }

        void prepare(int[] componentIndexes, boolean progressive) {
            progressiveScan = progressive;
            for (int ci : componentIndexes) {
                FrameHeader comp = context.getFrameHeader().getComponents()[ci];
                // DC table id in the high nibble of the scan selector, AC table id in the low one. A
                // progressive scan defines only the class of tables it uses.
                int dc = comp.getHighNibble() & 0x0f;
                int ac = 0x10 | (comp.getLowNibble() & 0x0f);
                // A table missing from the context stays null, and decodeSymbol reports it only
                // when a block actually needs it.
                dcTables[ci] = context.getHuffmanTables().containsKey(dc) ? context.getHuffmanTables().get_Item(dc) : null;
                acTables[ci] = context.getHuffmanTables().containsKey(ac) ? context.getHuffmanTables().get_Item(ac) : null;
            }
            reset();
        }

        /**
         * At a restart marker: reads the RSTn marker (already met when the bit reader pushed it
         * back), then starts over like a new scan.
         */
        void restart() {
            source.readMarker();
            reset();
        }

        private void reset() {
            // A new bit state discards any bits buffered before the marker.
            bitState[0] = new BitState();
            java.util.Arrays.fill(dcPredictors, 0);
            endOfBandRun = 0;
        }

        private int componentIndex(int componentId) {
            FrameHeader[] components = context.getFrameHeader().getComponents();
            for (int i = 0; i < components.length; i++) {
                if ((components[i].getId() & 0xff) == componentId) {
                    return i;
                }
            }
            return 0;
        }

        private int receive(int size) {
            // Size 0 reads no bits and yields 0, which a zero DC category needs.
            if (size == 0) {
                return 0;
            }
            ensureBits(size, bitState);
            return readBits(size, bitState);
        }

        private boolean decodeSymbol(HuffmanTable table) {
            if (table == null) {
                throw new XmpException2(StringHelper.Empty, new XmpBadValueException("Corrupted Jpeg: missing Huffman table. Cannot load image."));
            }
            return decodeValue(table, symbol, bitState);
        }

        /**
         * Baseline / extended sequential block: DC difference plus run-length coded AC values.
         */
        boolean decodeSequential(short[] block, int ci) {
            if (!decodeSymbol(dcTables[ci])) {
                return false;
            }
            int size = symbol[0];
            // extendSign turns the size-bit magnitude into a signed difference, and the DC value
            // is the running sum per component.
            int diff = size == 0 ? 0 : extendSign(receive(size), size);
            dcPredictors[ci] += diff;
            block[0] = (short) dcPredictors[ci];
            for (int k = 1; k < 64; k++) {
                if (!decodeSymbol(acTables[ci])) {
                    return false;
                }
                // Example: symbol 0x32 skips 3 zero coefficients and then reads a 2-bit value.
                int run = symbol[0] >> 4;
                size = symbol[0] & 15;
                if (size == 0) {
                    // Size 0 with run 15 stands for sixteen zeros (15 here plus the loop step),
                    // and any other run ends the block.
                    if (run != 15) {
                        break;
                    }
                    k += 15;
                    continue;
                }
                k += run;
                // A run that goes past the end of the block stops it instead of indexing outside
                // ZigZagOrder.order.
                if (k > 63) {
                    break;
                }
                // k counts in zigzag order, and the table maps it to the natural-order position
                // that inverseDct expects.
                block[ZigZagOrder.order[k]] = (short) extendSign(receive(size), size);
            }
            return true;
        }

        /**
         * One block of a progressive scan: DC first / refine or AC first / refine, by the scan's
         * spectral selection and successive approximation.
         */
        boolean decodeProgressive(short[] coef, int offset, int ci) {
            ScanHeader scan = context.getScanHeader();
            int start = scan.spectralStart & 0xff;
            int end = scan.spectralEnd & 0xff;
            int high = scan.getApproxHigh();
            int low = scan.getApproxLow();
            // Spectral start 0 marks a DC scan: a first pass when approx high is 0, otherwise a
            // refinement that adds one bit.
            if (start == 0) {
                if (high == 0) {
                    if (!decodeSymbol(dcTables[ci])) {
                        return false;
                    }
                    int size = symbol[0];
                    int diff = size == 0 ? 0 : extendSign(receive(size), size);
                    dcPredictors[ci] += diff;
                    // Point transform: with low 1, a DC value of 5 is stored as 10.
                    coef[offset] = (short) (dcPredictors[ci] << low);
                } else if (receive(1) != 0) {
                    // The refinement bit sets bit low of the stored DC, and no Huffman symbol is
                    // read.
                    coef[offset] |= (short) (1 << low);
                }
                return true;
            }
            if (high == 0) {
                return decodeAcFirst(coef, offset, ci, start, end, low);
            }
            return decodeAcRefine(coef, offset, ci, start, end, low);
        }

        private boolean decodeAcFirst(short[] coef, int offset, int ci, int start, int end, int low) {
            // A block inside a band run has all its band coefficients zero in this scan.
            if (endOfBandRun > 0) {
                endOfBandRun--;
                return true;
            }
            for (int k = start; k <= end; k++) {
                if (!decodeSymbol(acTables[ci])) {
                    return false;
                }
                int run = symbol[0] >> 4;
                int size = symbol[0] & 15;
                if (size == 0) {
                    if (run < 15) {
                        // EOBn covers 2^run blocks plus run extra bits, this block included, so
                        // the remainder is stored: run 2 with extra bits 01 gives 4 + 1 = 5
                        // blocks, 4 still to skip.
                        endOfBandRun = (1 << run) - 1;
                        if (run > 0) {
                            endOfBandRun += receive(run);
                        }
                        break;
                    }
                    k += 15;
                    continue;
                }
                k += run;
                if (k > 63) {
                    break;
                }
                // First-pass AC values are scaled by the point transform, as DC values are.
                coef[offset + ZigZagOrder.order[k]] = (short) (extendSign(receive(size), size) << low);
            }
            return true;
        }

        private boolean decodeAcRefine(short[] coef, int offset, int ci, int start, int end, int low) {
            // Example with low 0: new coefficients become +1 or -1, and corrections add one in the
            // direction of the coefficient's sign.
            int plus = 1 << low;
            int minus = -1 << low;
            int k = start;
            // A block already inside a band run skips symbol decoding and only refines its nonzero
            // coefficients below.
            if (endOfBandRun == 0) {
                for (; k <= end; k++) {
                    if (!decodeSymbol(acTables[ci])) {
                        return false;
                    }
                    int run = symbol[0] >> 4;
                    int size = symbol[0] & 15;
                    int value = 0;
                    if (size != 0) {
                        // A new coefficient always has magnitude 1 << low, and one bit gives its
                        // sign.
                        value = receive(1) != 0 ? plus : minus;
                    } else if (run != 15) {
                        // Unlike the first pass, this count includes the current block; the
                        // decrement below accounts for it.
                        endOfBandRun = 1 << run;
                        if (run > 0) {
                            endOfBandRun += receive(run);
                        }
                        break;
                    }
                    // Skips run zero-history coefficients, refining the nonzero ones met on the way.
                    while (k <= end) {
                        int pos = offset + ZigZagOrder.order[k];
                        if (coef[pos] != 0) {
                            refine(coef, pos, plus, minus);
                        } else {
                            if (--run < 0) {
                                // k now sits on the zero coefficient that receives value; for ZRL
                                // (run 15, value 0) this is the sixteenth zero skipped.
                                break;
                            }
                        }
                        k++;
                    }
                    if (value != 0 && k <= end) {
                        coef[offset + ZigZagOrder.order[k]] = (short) value;
                    }
                }
            }
            if (endOfBandRun > 0) {
                // In the rest of this block's band, only coefficients that are already nonzero get
                // correction bits.
                for (; k <= end; k++) {
                    int pos = offset + ZigZagOrder.order[k];
                    if (coef[pos] != 0) {
                        refine(coef, pos, plus, minus);
                    }
                }
                endOfBandRun--;
            }
            return true;
        }

        private void refine(short[] coef, int pos, int plus, int minus) {
            // A correction sets bit low in the direction of the coefficient's sign, and only while
            // that bit is clear: with low 1, 4 becomes 6 and -4 becomes -6.
            if (receive(1) != 0 && (coef[pos] & plus) == 0) {
                coef[pos] += coef[pos] >= 0 ? plus : minus;
            }
        }
    }
}
