/*
 * Encodes image data, held as per-channel strips of 16-bit samples, into JPEG scans in sequential
 * Huffman or progressive form, for grayscale, YCbCr, CMYK and RGB color types. initialize builds a
 * ScanContext, the frame header and the scan list, and for each scan at the same index an
 * in-memory stream with its writer and reader, an entropy coder, a JpegDctDecoder and a
 * StripState. Each writeScan call first runs prepareScan for every scan: on pass 0 this gathers
 * table statistics through encodeStrip, and on pass 1 writeScan then fetches, dequantizes and
 * entropy codes one strip of blocks into the scan's stream. Once the first scan's rows are all
 * done, finalizeStreams appends every scan stream, in scan order, to the profile writer. flushDct
 * is a separate route that feeds strips of samples to a QuantizationTableBuilder and returns
 * tables once every row has been seen.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.StreamReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.QuantizationTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ComponentSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.FrameHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.huffman.EntropyCoderBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.huffman.HuffmanEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entropy.ProgressiveEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dct2.JpegDctDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arithmetic.ArithmeticUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.YCbCrTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.RgbTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcommon.StandardTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.quantization.ComponentTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.quantization.QuantizationTableBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.DctInputConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chroma.PixelSource;
import com.belvovio.editor.internal.imaging.internal.chroma.ShortBufferFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraybuffers.ArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraybuffers.ArrayContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArrayUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.CancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.cancellation.ThreadCancelFlag;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.JpegOptions2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

public class JpegEncoder extends DisposableObject2 {
    /**
     * Supplies the memory budget that sizes strips and is released for this encoder in
     * releaseManagedResources; the main constructor falls back to MemoryManager.root when none is
     * given.
     */
    private final MemoryManager memoryManager;
    /**
     * One plane per channel, each holding one strip of stripHeight block rows and
     * frame.getOffset() blocks across, row-major with a row stride of getOffset()*8 samples;
     * fetchBlocks indexes it by component index and extractBlock by plane number.
     */
    private short[][] coefficients;
    private final Rectangle2 imageHeader = new Rectangle2();
    /**
     * This list and the other per-scan lists (coders, writers, streamContainers, readers,
     * stripStates) are filled in scan order, so one index names the same scan in each; frame.index
     * selects the current one.
     */
    private final ObjectList<JpegDctDecoder> decoders = new ObjectList<JpegDctDecoder>();
    private PixelSource pixelSource;
    private ObjectList<EntropyCoderBase> coders = new ObjectList<EntropyCoderBase>();
    private boolean extendedMode;
    private JpegOptions2 options;
    private ScanContext frame;
    /**
     * MCU rows in the whole image, ceil(height / (quality*8)); this bounds StripState.x when
     * strips are walked in MCU rows.
     */
    private int mcuRowCount;
    /**
     * Block rows per strip, equal to quality * stripMcuRows once any constructor has run.
     */
    private int stripHeight = 1;
    private int stripMcuRows = 1;
    /**
     * 0 gathers entropy statistics through encodeStrip; 1 writes tables, scan headers and coded
     * data; for any other value writeScan and prepareScan only set up scan parameters.
     */
    private final int pass;
    private ObjectList<JpegDataWriter2> writers = new ObjectList<JpegDataWriter2>();
    private ObjectList<StreamContainer2> streamContainers = new ObjectList<StreamContainer2>();
    private ObjectList<StreamReader2> readers = new ObjectList<StreamReader2>();
    /**
     * Progress of each scan through the image and, after pass 0 completes a scan, the tables
     * collected for it.
     */
    private ObjectList<StripState> stripStates = new ObjectList<StripState>();
    /**
     Jpeg DCT specific field
     */
    private QuantizationTableBuilder tableBuilder;
    /**
     Jpeg DCT specific field
     */
    private int coefficientOffset = 0;
    /**
     * Block rows already passed to flushDct, never above frame.getRowCount().
     */
    private int processedRows = 0;
    /**
     * Set at the end of the first writeScan, so decoder initialization, table preparation and scan
     * headers happen only on the first pass-1 call.
     */
    private boolean headersWritten = false;

    /**
     Encoder constructor for JFIF writing.
     */
    public JpegEncoder(Rectangle2 imageHeader, JpegOptions2 jpegInfo, JpegDataWriter2 writer, PixelDataFormat pixelFormat, int pass, ObjectList<ScanResult[]> scanResults, MemoryManager context) {
        // Points the profile at the final writer after the common setup; finalizeStreams later
        // appends every scan stream to it.
        this(imageHeader, jpegInfo, pixelFormat, pass, scanResults, context);
        frame.setProfile(new StreamReader2(writer));
    }

    /**
     Common encoder constructor.

     @param imageHeader  Image header.
     @param jpegInfo     Encoding options.
     @param pixelFormat  Image pixel format.
     @param pass         Pass number.
     @param scanResults  Tables collected for every scan
     @param context      Memory manager.
     */
    public JpegEncoder(Rectangle2 imageHeader, JpegOptions2 jpegInfo, PixelDataFormat pixelFormat, int pass, ObjectList<ScanResult[]> scanResults, MemoryManager context) {
        // The header must be in place before initialize runs, because initialize reads its width
        // and height for the frame header.
        imageHeader.CloneTo(this.imageHeader);
        this.pass = pass;
        // initialize must come before the sizing below, which reads the frame's row count, offset
        // and quality.
        initialize(jpegInfo, scanResults);
        // Only the outer array exists here; the planes are allocated in the loop below once a
        // strip size fits in memory.
        coefficients = new short[pixelFormat.getChannelsCount()][];

        memoryManager = (context != null) ? context : MemoryManager.root;
        // Half of what the manager reports for this encoder is the starting budget; the failure
        // handler halves it again on each retry.
        int membank = (int) memoryManager.getProcessorMemory(this) / 2;
        // quality * offset * 64 * 2; for example quality 2 and offset 50 give 12800. The
        // OutOfMemoryError handler stops retrying when membankLimit equals this value.
        int minBob = frame.getHeader().getQuality() * frame.getOffset() * 64 * 2;

        // Lower bound for the shrinking budget, so retries never halve it below minBob times the
        // channel count.
        int colorLine = minBob * pixelFormat.getChannelsCount();
        long membankLimit = minBob;

        boolean done = false;
        // Sizes the strip from the budget, allocates one plane per channel, and retries with a
        // smaller budget after OutOfMemoryError. Example: row count 100, offset 50, 3 channels,
        // quality 1 and budget 1,000,000 give membankLimit 640,000, t 3,840,000, A 4, stripMcuRows
        // 100/4 = 25, stripHeight 25 and planes of 25*50*64 = 80,000 shorts.
        while (!done) {
            try {
                // Size estimate for a full-height plane: every block row, every block column, 64
                // samples, times 2.
                membankLimit = (long) frame.getRowCount() * frame.getOffset() * 64L * 2L;

                long t = membankLimit * pixelFormat.getChannelsCount() * 2L;
                // A is how many budget-sized pieces the total for all channels needs; A of 1 or
                // less keeps the whole image in one strip.
                long A = ArrayUtils.ceilDivide(t, membank);

                if (A > 1) {
                    // Shrinks the strip by A and divides by quality to count MCU rows; max keeps
                    // at least one.
                    stripMcuRows = ExtendedMath.max(1, frame.getRowCount() / ((int) A * frame.getHeader().getQuality()));
                } else {
                    stripMcuRows = frame.getRowCount();
                }

                stripHeight = frame.getHeader().getQuality() * stripMcuRows;
                // From here membankLimit is a count of shorts per plane, the length each plane
                // gets.
                membankLimit = (long) stripHeight * frame.getOffset() * 64L;

                short[][] coeff = getCoefficients();
                for (int k = 0; k < pixelFormat.getChannelsCount(); ++k) {
                    coeff[k] = new short[(int) membankLimit];
                }

                done = true;
            } catch (OutOfMemoryError e) {
                // Gives up when strips are already a single MCU row or the size equals the minBob
                // floor; otherwise the loop runs again with a smaller budget.
                if ((stripMcuRows == 1) ||
                        (membankLimit == minBob)) {
                    throw new ArgumentFormatException("Not enough memory to process jpeg file.", e);
                }

                // Halves the budget, keeping it at least colorLine.
                membank = ExtendedMath.max(membank >> 1, colorLine);
            }
        }
    }

    /**
     Encoder constructor for jfif writing.
     <param name="encoder"> Common encoder</param>
     <param name="jpegInfo"> Encoding options</param>
     <param name="writer"> Jfif writer</param>
     <param name="scanResults"> Tables collected for every scan</param>
     <param name="pass"> Pass number</param>
     */
    public JpegEncoder(JpegEncoder encoder, JpegOptions2 jpegInfo, JpegDataWriter2 writer, ObjectList<ScanResult[]> scanResults, int pass) {
        // Builds a new frame, scan list and streams for the given options and pass, but shares the
        // coefficient planes, memory manager and strip sizes with the source encoder, so both read
        // the same sample data.
        encoder.imageHeader.CloneTo(imageHeader);
        this.pass = pass;
        initialize(jpegInfo, scanResults);
        short[][] sets = encoder.getCoefficients();
        coefficients = new short[sets.length][];
        // Only the outer array is copied; each plane is the same array object as in the source
        // encoder.
        System.arraycopy(sets, 0, coefficients, 0, sets.length);


        // mcuRowCount is recomputed by initialize, while the strip sizes are taken over from the
        // source instead of being derived from memory again.
        memoryManager = encoder.memoryManager;
        stripMcuRows = encoder.stripMcuRows;
        stripHeight = encoder.stripHeight;

        // Later, finalizeStreams appends every scan stream to the writer given here.
        frame.setProfile(new StreamReader2(writer));
    }

    /**
     Copies of the tables collected for every scan.
     */
    public final ObjectList<ScanResult[]> getQuantizationTables() {
        // Copies each scan's collected tables in scan order and skips scans whose results are
        // still null, so the list passes the size check in initialize only when every scan has
        // results.
        ObjectList<ScanResult[]> results = new ObjectList<ScanResult[]>();
        int comp = frame.getComponents().size();

        for (int k = 0; k < comp; k++) {
            ScanResult[] scans = stripStates.get_Item(k).scanResults;
            if (scans != null) {
                ScanResult[] copies = new ScanResult[scans.length];
                for (int i = 0, scansLength = scans.length; i < scansLength; i++) {
                    ScanResult s = scans[i];
                    copies[i] = s.copy();
                }
                results.addItem(copies);
            }
        }

        return results;
    }


    /**
     * Number of block rows each coefficient plane holds at once.
     */
    public final int getStripHeight() {
        return (stripHeight);
    }

    /**
     Scan context.
     */
    public final ScanContext getFrame() {
        return frame;
    }

    public final void setFrame(ScanContext value) {
        frame = value;
    }

    /**
     Coefficient matrix.
     */
    public final short[][] getCoefficients() {
        // Returns the live array, not a copy; fetchBlocks and extractBlock read the sample data
        // from these planes.
        return coefficients;
    }


    public final Rectangle2 getImageHeader() {
        return imageHeader;
    }

    public final void setImageHeader(Rectangle2 value) {
        // Only the stored rectangle changes; the frame header's width and height, set in
        // initialize, keep their values.
        value.CloneTo(imageHeader);
    }

    /**
     Encoding options.
     */
    public final JpegOptions2 getJpegInfo() {
        return options;
    }

    /**
     Writes scan data to stream.
     */
    public final void writeScan() {
        // Image height in 8-row blocks, rounded up; height 100 gives 13. A scan is complete when
        // its StripState.y reaches this value.
        int heightBlocks = ArithmeticUtils.ceilDivide(frame.getHeader().getHeight() & 0xffff, 8);
        // Gives fetchBlocks arrays of 64-short blocks, each made by the handler below.
        ArrayContainer<short[]> container = ArrayBuffer.createWithInitializer(short[].class, 0,
                new ColorOps.ItemHandler<short[]>() {
                    public short[] createShortBlock() {
                        return new short[64];
                    }

                    @Override
                    public short[] handle() {
                        return createShortBlock();
                    }
                }
        );
        // Scratch area from which fetchBlocks takes a run of samples for one MCU's pixel region.
        ArrayContainer<Short> coefficients = ArrayBuffer.create(Short.class, 1);

        // Each call moves every scan forward by one strip; frame.index is the shared cursor that
        // prepareScan, fetchBlocks and encodeStrip read.
        for (frame.index = 0; frame.index < frame.getComponents().size(); frame.index++) {
            // Runs on every pass: it sets the restart interval, depth, block counts and
            // pixelSource, and on pass 0 in extended mode it gathers statistics for this strip.
            prepareScan();

            if (pass == 1) {
                ScanHeader scanH = frame.getComponents().get_Item(frame.index);
                JpegDctDecoder decoder = decoders.get_Item(frame.index);
                EntropyCoderBase coder = coders.get_Item(frame.index);
                // On the first call the decoder is initialized, coder tables are prepared and the
                // scan header goes into this scan's own stream.
                if (!(headersWritten)) {
                    decoder.initialize();
                    coder.prepareTables();
                    ScanHeader.writeScanHeader(writers.get_Item(frame.index), frame.getHeader(), frame.getComponents().get_Item(frame.index));
                }

                StripState state = stripStates.get_Item(frame.index);
                // Strip extent clipped at the image end, in MCU rows (size) and block rows (bob);
                // mcuRowCount 13, stripMcuRows 5 and state.x 10 give size 3.
                int size = (state.x + stripMcuRows > mcuRowCount) ? (mcuRowCount - state.x) : stripMcuRows;
                int bob = (state.y + stripHeight > heightBlocks) ? (heightBlocks - state.y) : stripHeight;

                // Interleaved scans walk MCU rows; a single-component progressive scan does too
                // when row count divided by its blocksPerColumn exceeds 1, and other scans walk
                // block rows.
                boolean isProg = scanH.componentIds.length > 1;

                if (!(isProg) && frame.getHeader().isProgressive()) {
                    ComponentSpec cp = frame.getHeader().getComponents()[scanH.componentIds[0]];
                    isProg = (frame.getRowCount() / cp.getBlocksPerColumn()) > 1;
                }

                // The start row comes from the matching counter: x for MCU rows, y for block rows.
                int y = isProg ? state.x : state.y;
                int bobLen = isProg ? (y + size) : (y + bob);


                CancelFlag cancelFlag = ThreadCancelFlag.getCurrent();
                for (int j = y; j < bobLen; j++) {
                    // Cancellation is only checked on rows whose index is a multiple of 100, so a
                    // cancel can take up to 100 rows to be noticed.
                    if ((j % 100 == 0) && cancelFlag.isCancelled()) {
                        throw new OperationInterruptedException("The operation has been interrupted.");
                    }


                    int restInter = frame.getHeader().getRestartInterval();
                    // prepareScan set the restart interval to the MCU count per row, so i walks
                    // across the row, and each MCU is fetched, dequantized and entropy coded.
                    for (int i = 0; i < restInter; i++) {
                        coder.processBlocks(decoder.dequantize(fetchBlocks(i, j, container, coefficients)));
                    }
                }

                // Moves past this strip; the sample offset grows by bob block rows so fetchBlocks
                // can subtract it from image-based positions.
                state.offset += bob * frame.getOffset() * 64;
                state.x += size;
                state.y += bob;

                // The coder is flushed only after the strip that reaches the last block row.
                if (state.y == heightBlocks) {
                    coder.flush();
                }
            }
        }

        // Set after all scans, so later calls skip the header step for every scan.
        headersWritten = true;

        // Only scan 0's progress decides completion; when its rows are done, all scan streams are
        // copied out.
        if (stripStates.get_Item(0).y == heightBlocks) {
            finalizeStreams();
        }
    }

    /**
     Performs blocks quantization and entropy analyse.
     This method can be called several times for fluent image loading.
     Returns quantization table if all coefficients are loaded; null overwise.
     */
    public final ComponentTables flushDct() {
        // The settings get the plane count before the builder, which is created from those same
        // settings.
        int componentCount = getCoefficients().length;
        frame.getReader().getRdOptSettings().setComponentCount(componentCount);

        if (tableBuilder == null) {
            tableBuilder = new QuantizationTableBuilder(frame.getReader().getRdOptSettings());
        }

        // Rows this call covers, clipped at the row count; 40 rows, strip height 16 and 32 rows
        // done give 8.
        int size = (processedRows + stripHeight > frame.getRowCount()) ? (frame.getRowCount() - processedRows) : stripHeight;
        int bob = processedRows + size;
        int y = processedRows;

        int passes = frame.getReader().getRdOptSettings().getPasses();
        int mW = frame.getOffset();

        // p selects the coefficient plane given to extractBlock; each 8x8 block in each row of the
        // strip is converted to doubles and added under index p.
        for (int p = 0; p < passes; p++) {
            for (int i = y; i < bob; i++) {
                for (int j = 0, ii = i * 8; j < mW; j++) {
                    double[] samples = DctInputConverter.toDoubles(extractBlock(p, j * 8, ii));
                    tableBuilder.addSamples(p, samples);
                }
            }
        }

        // Both counters move by the strip just read, so the next call's block coordinates map to
        // the start of the planes again; 8 rows at offset 50 add 25,600 samples.
        coefficientOffset += size * frame.getOffset() * 64;
        processedRows += size;

        // Tables are built only once every row is in, and earlier calls return null; offset 50 and
        // 40 rows give 2000 blocks and 128,000 samples.
        if (processedRows == frame.getRowCount()) {
            int blocks = mW * frame.getRowCount();
            return tableBuilder.buildTablesFor(blocks, blocks * 64);
        }

        return null;
    }

    // region Initialize methods

    /**
     Initializes Encoder.
     */
    public final void initialize(JpegOptions2 jpegInfo, ObjectList<ScanResult[]> scanResults) {
        options = jpegInfo;
        frame = new ScanContext();
        // An options object that is already a ColorSettings is reused as the reader; otherwise one
        // is wrapped around it, and releaseManagedResources closes whichever is stored.
        frame.setReader(TypeHelper.tryCast(options, ColorSettings.class) != null ? TypeHelper.tryCast(options, ColorSettings.class) : new ColorSettings(options));
        // Color type 4 with JFIF data is written like color type 1.
        int colorType = (jpegInfo.getColorType() == 4) && (jpegInfo.getJfif() != null) ? 1 : jpegInfo.getColorType();

        // Frame types: (byte) -64 baseline DCT, (byte) -63 extended DCT, (byte) -62 progressive DCT.
        switch (colorType) {
            // Grayscale: one component, with one scan for sequential coding and six
            // single-component scans for progressive.
            case 0:
                switch (options.getCompressionType()) {
                    case 0:

                        // true marks the quantization tables as baseline for sequential coding;
                        // the progressive branches pass false.
                        setupQuantTables(true);
                        if ((jpegInfo.getBitsPerChannel() & 0xff) == 8) {
                            frame.setHeader(new FrameHeader((byte) -64, createGrayComponents()));
                            // Only 8-bit sequential adds the standard Huffman tables and leaves
                            // extendedMode false, so no statistics pass runs and these tables are
                            // written as they are; 12-bit sets extendedMode so pass 0 gathers
                            // tables.
                            initQuantTables();
                            extendedMode = false;
                        } else if ((jpegInfo.getBitsPerChannel() & 0xff) == 12) {
                            frame.setHeader(new FrameHeader((byte) -63, createGrayComponents()));
                            extendedMode = true;
                        } else {
                            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }
                        frame.getHeader().setPrecision(jpegInfo.getBitsPerChannel());
                        ObjectList<ScanHeader> scans = createGrayScan();
                        frame.setComponents(scans);
                        int count = scans.size();

                        // Each scan gets its own stream, writer and reader, and its coder is bound
                        // to that reader.
                        createStreams(count);

                        for (int i = 0; i < count; i++) {
                            StreamReader2 reader = readers.get_Item(i);
                            coders.addItem(new HuffmanEncoder(frame, reader));
                        }

                        break;
                    case 1:

                        setupQuantTables(false);
                        // Progressive always sets extendedMode, so its tables come from the pass-0
                        // statistics.
                        frame.setHeader(new FrameHeader((byte) -62, createGrayComponents()));
                        frame.getHeader().setPrecision(jpegInfo.getBitsPerChannel());
                        frame.setComponents(createProgressiveGrayScans());

                        extendedMode = true;
                        createStreams(frame.getComponents().size());

                        for (int i = 0; i < frame.getComponents().size(); i++) {
                            StreamReader2 reader = readers.get_Item(i);
                            coders.addItem(new ProgressiveEncoder(frame, reader));
                        }

                        break;

                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");

                }

                break;

            // YCbCr: the same layout as grayscale but with three components; sequential uses one
            // interleaved scan, and progressive uses the ten scans of
            // createProgressiveYCbCrScans2.
            case 1:

                switch (options.getCompressionType()) {
                    case 0:

                        setupQuantTables(true);
                        if ((jpegInfo.getBitsPerChannel() & 0xff) == 8) {
                            frame.setHeader(new FrameHeader((byte) -64, createYCbCrComponents()));
                            initQuantTables();
                            extendedMode = false;
                        } else if ((jpegInfo.getBitsPerChannel() & 0xff) == 12) {
                            frame.setHeader(new FrameHeader((byte) -63, createYCbCrComponents()));
                            extendedMode = true;
                        } else {
                            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }
                        frame.getHeader().setPrecision(jpegInfo.getBitsPerChannel());
                        frame.setComponents(createYCbCrScan());

                        createStreams(frame.getComponents().size());

                        int com = frame.getComponents().size();
                        for (int j = 0; j < com; j++) {
                            StreamReader2 reader = readers.get_Item(j);
                            coders.addItem(new HuffmanEncoder(frame, reader));
                        }

                        break;
                    case 1:

                        setupQuantTables(false);
                        frame.setHeader(new FrameHeader((byte) -62, createYCbCrComponents()));
                        frame.getHeader().setPrecision(jpegInfo.getBitsPerChannel());
                        frame.setComponents(createProgressiveYCbCrScans2());

                        extendedMode = true;

                        createStreams(frame.getComponents().size());

                        int comp = frame.getComponents().size();
                        for (int l = 0; l < comp; l++) {
                            StreamReader2 reader = readers.get_Item(l);
                            coders.addItem(new ProgressiveEncoder(frame, reader));
                        }

                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");

                }

                break;

            // CMYK with the YCbCr-based quantization tables; extendedMode is always set here, so
            // pass 0 gathers the Huffman tables.
            case 2:

                initYCbCrTables();
                extendedMode = true;

                switch (options.getCompressionType()) {
                    case 0:

                        if ((jpegInfo.getBitsPerChannel() & 0xff) == 8) {
                            frame.setHeader(new FrameHeader((byte) -64, createCmykComponents()));
                        } else if ((jpegInfo.getBitsPerChannel() & 0xff) == 12) {
                            frame.setHeader(new FrameHeader((byte) -63, createCmykComponents()));
                        } else {
                            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }
                        frame.getHeader().setPrecision(jpegInfo.getBitsPerChannel());
                        frame.setComponents(createCmykScan());

                        createStreams(frame.getComponents().size());

                        int length = frame.getComponents().size();
                        for (int a = 0; a < length; a++) {
                            StreamReader2 reader = readers.get_Item(a);
                            coders.addItem(new HuffmanEncoder(frame, reader));
                        }

                        break;
                    case 1:

                        // Progressive CMYK uses 24 single-component scans, six per component.
                        frame.setHeader(new FrameHeader((byte) -62, createCmykComponents()));
                        frame.getHeader().setPrecision(jpegInfo.getBitsPerChannel());
                        frame.setComponents(createProgressiveYCbCrScans());

                        createStreams(frame.getComponents().size());

                        int size = frame.getComponents().size();
                        for (int b = 0; b < size; b++) {
                            StreamReader2 reader = readers.get_Item(b);
                            coders.addItem(new ProgressiveEncoder(frame, reader));
                        }

                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }

                break;

            case 3:

                // CMYK with the RGB-based tables; both ICC profiles must be set, or an
                // ArgumentException is thrown before any header is built.
                if ((options.getRgbColorProfile() != null) && (options.getCmykColorProfile() != null)) {
                    initRgbTables();
                    extendedMode = true;

                    switch (options.getCompressionType()) {
                        case 0:

                            if ((jpegInfo.getBitsPerChannel() & 0xff) == 8) {
                                frame.setHeader(new FrameHeader((byte) -64, createCmykComponents()));
                            } else if ((jpegInfo.getBitsPerChannel() & 0xff) == 12) {
                                frame.setHeader(new FrameHeader((byte) -63, createCmykComponents()));
                            } else {
                                throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                            }
                            frame.getHeader().setPrecision(jpegInfo.getBitsPerChannel());
                            frame.setComponents(createCmykScan());

                            createStreams(frame.getComponents().size());

                            int length = frame.getComponents().size();

                            for (int c = 0; c < length; c++) {
                                StreamReader2 reader = readers.get_Item(c);
                                coders.addItem(new HuffmanEncoder(frame, reader));
                            }

                            break;
                        case 1:

                            frame.setHeader(new FrameHeader((byte) -62, createCmykComponents()));
                            frame.getHeader().setPrecision(jpegInfo.getBitsPerChannel());
                            frame.setComponents(createProgressiveYCbCrScans());

                            createStreams(frame.getComponents().size());

                            int size = frame.getComponents().size();

                            for (int d = 0; d < size; d++) {
                                StreamReader2 reader = readers.get_Item(d);
                                coders.addItem(new ProgressiveEncoder(frame, reader));
                            }

                            break;
                        default:
                            throw new ArgumentOutOfRangeException("CompressionType");
                    }

                } else {
                    throw new ArgumentException("Icc profiles needed to perform saving in CMYK format.");
                }

                break;

            case 4:

                // RGB fills only table slot 0, with the standard luminance table.
                initDctTables();
                extendedMode = true;

                switch (options.getCompressionType()) {
                    case 0:

                        if ((jpegInfo.getBitsPerChannel() & 0xff) == 8) {
                            frame.setHeader(new FrameHeader((byte) -64, createRgbComponents()));
                        } else if ((jpegInfo.getBitsPerChannel() & 0xff) == 12) {
                            frame.setHeader(new FrameHeader((byte) -63, createRgbComponents()));
                        } else {
                            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }
                        frame.getHeader().setPrecision(jpegInfo.getBitsPerChannel());
                        frame.setComponents(createRgbScan());

                        createStreams(frame.getComponents().size());

                        for (int e = 0; e < frame.getComponents().size(); e++) {
                            StreamReader2 reader = readers.get_Item(e);
                            coders.addItem(new HuffmanEncoder(frame, reader));
                        }

                        break;

                    case 1:

                        // Progressive RGB uses 18 single-component scans.
                        frame.setHeader(new FrameHeader((byte) -62, createRgbComponents()));
                        frame.getHeader().setPrecision(jpegInfo.getBitsPerChannel());
                        frame.setComponents(createProgressiveRgbScans());

                        createStreams(frame.getComponents().size());

                        for (int f = 0; f < frame.getComponents().size(); f++) {
                            StreamReader2 reader = readers.get_Item(f);
                            coders.addItem(new ProgressiveEncoder(frame, reader));
                        }

                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }

                break;

            default:
                throw new ArgumentOutOfRangeException("ColorType");

        }

        FrameHeader header = frame.getHeader();
        // Sizes are masked to 16 bits, the width of the JPEG frame size fields.
        header.setWidth(imageHeader.getWidth() & 0xffff);
        header.setHeight(imageHeader.getHeight() & 0xffff);

        // flags and quality become the largest horizontal and vertical sampling values across
        // components, starting from the header's current values.
        for (ComponentSpec spec : header.getComponents()) {
            header.setFlags(ExtendedMath.max(header.getFlags(), (spec.getHorizontalSampling() & 0xff)));
            header.setQuality(ExtendedMath.max(header.getQuality(), (spec.getVerticalSampling() & 0xff)));
        }

        for (ComponentSpec spec : header.getComponents()) {
            // Scales the image size by each component's sampling relative to the maximum; width
            // 100 with sampling 1 out of a maximum of 2 gives ceil(100/16) = 7, and sampling 2
            // gives 13.
            spec.blocksPerLine = ArithmeticUtils.ceilDivide((header.getWidth() & 0xffff) * (spec.getHorizontalSampling() & 0xff), header.getFlags() * 8);
            spec.setBlocksPerColumn(ArithmeticUtils.ceilDivide((header.getHeight() & 0xffff) * (spec.getVerticalSampling() & 0xff), header.getQuality() * 8));
        }

        // mcuRowCount rounds up, while the row count and offset below use floor division and then
        // a further division by 8; height 1024 with quality 1 gives 128 MCU rows and a row count
        // of 16.
        mcuRowCount = ArithmeticUtils.ceilDivide(header.getHeight() & 0xffff, header.getQuality() * 8);
        int mcuY = ArithmeticUtils.floorDivide(header.getHeight() & 0xffff, header.getQuality() * 8);
        int mcuX = ArithmeticUtils.floorDivide(header.getWidth() & 0xffff, header.getFlags() * 8);

        frame.setRowCount(mcuY / 8);
        frame.setOffset(mcuX / 8);

        // One decoder and one StripState per scan; earlier scan results are attached only when the
        // list has exactly one entry per scan, and otherwise every scan starts with null.
        for (int k = 0; k < frame.getComponents().size(); k++) {
            decoders.addItem(new JpegDctDecoder(frame));
            ScanResult[] scans = null;
            if ((scanResults != null) && (scanResults.size() == frame.getComponents().size())) {
                scans = scanResults.get_Item(k);
            }
            stripStates.addItem(new StripState(scans));
        }
    }

    /**
     * Repeats the extendedMode choice of initialize from the options alone, without building
     * tables or streams. Unlike initialize, an unknown compression type for gray or YCbCr, or an
     * unknown color type, returns false instead of throwing, and color types 2 to 4 return true
     * without checking bit depth or profiles.
     */
    public static boolean isExtendedMode(JpegOptions2 jpegInfo) {
        boolean res = false;

        int colorType = (jpegInfo.getColorType() == 4) && (jpegInfo.getJfif() != null) ? 1 : jpegInfo.getColorType();
        switch (colorType) {
            case 0:
            case 1:

                switch (jpegInfo.getCompressionType()) {
                    case 0:

                        if ((jpegInfo.getBitsPerChannel() & 0xff) == 8) {
                            res = false;
                        } else if ((jpegInfo.getBitsPerChannel() & 0xff) == 12) {
                            res = true;
                        } else {
                            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }

                        break;
                    case 1:

                        res = true;
                        break;
                    default:
                        break;
                }

                break;

            case 2:
            case 3:
            case 4:

                res = true;

                break;
        }

        return res;
    }

    //endregion

    // region Dispose methods

    @Override
    protected void releaseManagedResources() {
        JpegDataWriter2 jfifW;
        StreamContainer2 sc;

        // The count comes from frame's scan list, and this method itself sets frame to null near
        // the end.
        int count = frame.getComponents().size();
        for (int k = 0; k < count; k++) {
            jfifW = writers.get_Item(k);
            if ((jfifW != null) && !(jfifW.getDisposed())) {
                jfifW.close();
            }

            sc = streamContainers.get_Item(k);
            if ((sc != null) && !(sc.getDisposed())) {
                sc.close();
            }
        }

        short[][] coeff = getCoefficients();
        int length = coeff.length;

        // Drops this encoder's references to the planes; an encoder made by the copy constructor
        // has its own outer array, so the planes stay reachable through it.
        for (int i = 0; i < length; i++) {
            coeff[i] = null;
        }

        // Closes the reader, which is the options object itself when initialize found it was a
        // ColorSettings.
        ColorSettings colorSettings = frame.getReader();
        if (colorSettings != null) {
            colorSettings.close();
            frame.setReader((ColorSettings) null);
        }

        readers.clear();
        writers.clear();
        streamContainers.clear();
        stripStates.clear();
        coders.clear();

        readers = null;
        streamContainers = null;
        writers = null;
        coefficients = null;
        frame = null;
        stripStates = null;
        coders = null;
        pixelSource = null;

        // Gives back the budget this encoder drew from the manager before the base class releases
        // its own resources.
        if (memoryManager != null) {
            memoryManager.releaseProcessorMemory(this);
        }

        super.releaseManagedResources();
    }

    // endregion

    // region Init functional

    /**
     Sets color components for CMYK.
     */
    private static ComponentSpec[] createCmykComponents() {
        ComponentSpec[] components = new ComponentSpec[4];
        components[0] = new ComponentSpec((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        components[1] = new ComponentSpec((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 1);
        components[2] = new ComponentSpec((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 1);
        components[3] = new ComponentSpec((byte) 4, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        return components;
    }

    /**
     Sets color components for RGB.
     */
    private static ComponentSpec[] createRgbComponents() {
        // Component ids start at 0 here, while the gray, YCbCr and CMYK components start at 1.
        ComponentSpec[] components = new ComponentSpec[3];
        components[0] = new ComponentSpec((byte) 0, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        components[1] = new ComponentSpec((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        components[2] = new ComponentSpec((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        return components;
    }

    /**
     Sets color components for YCbCr.
     */
    private static ComponentSpec[] createYCbCrComponents() {
        ComponentSpec[] components = new ComponentSpec[3];

        components[0] = new ComponentSpec((byte) 1, (byte) 2, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
        components[1] = new ComponentSpec((byte) 2, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1);
        components[2] = new ComponentSpec((byte) 3, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1);

        return components;
    }

    /**
     Sets color components for Grayscale.
     */
    private static ComponentSpec[] createGrayComponents() {
        ComponentSpec[] components = new ComponentSpec[1];
        components[0] = new ComponentSpec((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        return components;
    }

    /**
     Returns blocks for DCT.
     */
    private short[][] fetchBlocks(int x, int bobsAsIs, ArrayContainer<short[]> decimals, ArrayContainer<Short> rowA) {
        // Gathers the blocks of one MCU at column x and row bobsAsIs of the current scan into a
        // reused array of 64-sample blocks, ready for dequantize.
        ScanHeader scanH = frame.getComponents().get_Item(frame.index);
        // The DC and AC table fields hold the MCU size in blocks as prepareScan stored it: the
        // largest factors for interleaved scans and 1 for single-component scans.
        int dc = scanH.getDcTable();
        int ac = scanH.getAcTable();
        int tOff = stripStates.get_Item(frame.index).offset;
        int i1 = 0, px = dc * 8, py = ac * 8;
        // A single-component scan recomputes the size per component from the frame's offset and
        // row count relative to that component's block counts.
        boolean isOv = scanH.componentIds.length != 1;
        // uL is the plane's row stride in samples.
        int uL = frame.getOffset() * 8;

        // The block array is sized by frame.getCount(), the number of blocks per MCU counted in
        // prepareScan.
        short[][] mcu = (short[][]) decimals.get(frame.getCount());

        for (int k = 0; k < scanH.componentIds.length; ++k) {
            int i2 = 0;

            int id = scanH.componentIds[k];
            ComponentSpec spec = frame.getHeader().getComponents()[id];
            ShortBufferFilter sp = pixelSource.getFilter(k);
            if (!(isOv)) {
                dc = frame.getOffset() / spec.blocksPerLine;
                ac = frame.getRowCount() / spec.getBlocksPerColumn();
                py = ac * 8;
                px = dc * 8;

            }

            int Y = bobsAsIs * py;
            int X = x * px;

            // Sample position of the region's top-left corner, relative to the strip; offset 50
            // (uL 400), px and py 16, x 3, row 2 and tOff 0 give 32*400 + 48 = 12848.
            int off = (Y * uL) + X - tOff;

            int cLen = (dc * ac * 64);

            short[] arr = (short[]) rowA.get(cLen);


            // Copies py rows of px samples into one contiguous run, so the region becomes a
            // px-wide image.
            for (int i = 0; i < py; i++) {
                System.arraycopy(coefficients[id], off, arr, i2, px);
                i2 += px;
                off += uL;
            }

            // A one-block region goes straight into the next MCU slot; larger regions are filtered
            // as a whole and then cut into 8x8 blocks.
            if ((dc == 1) && (ac == 1)) {
                System.arraycopy(arr, 0, mcu[i1++], 0, 64);
            } else {
                int length = dc * 8;
                sp.apply(arr, 0, cLen, length);

                int V = spec.getBlockWidth() * 8;
                int H1 = spec.getBlockHeight() * 8;

                // Blocks are taken row by row; for a 16x16 region with blockWidth and blockHeight
                // of 2 the start indexes are 0, 8, 128 and 136.
                for (int j = 0; j < V; j += 8) {
                    for (int l = 0; l < H1; l += 8) {
                        short[] toFetch = mcu[i1++];
                        int[] range = {j, l};
                        int m = 0;
                        int end = range[0] * length + range[1];

                        // Each 8-sample row is copied out, stepping by the region's row length.
                        for (int n = 0; n < 8; n++) {
                            System.arraycopy(arr, end, toFetch, m, 8);
                            end += length;
                            m += 8;
                        }
                    }
                }
            }
        }

        return mcu;
    }

    /**
     Copies the data of every scan stream to the profile writer on pass 1.
     */
    private void finalizeStreams() {
        // Rewinds each scan stream and appends it whole to the profile writer in scan order, so
        // the output holds scan 0's data first.
        if (pass == 1) {
            JpegDataWriter2 rS = frame.getProfile().getWriter();

            int comp = frame.getComponents().size();
            for (int i = 0; i < comp; i++) {
                JpegDataWriter2 jfifS = writers.get_Item(i);
                Stream2 baseStream = jfifS.getBaseStream();
                baseStream.setPosition(0L);
                StreamHelper2.copyTo(baseStream, rS);
            }
        }
    }

    /**
     Encodes the next strip of the current scan; returns the collected tables once the scan is complete, null otherwise.
     */
    private ScanResult[] encodeStrip() {
        // Walks the same strip as writeScan, but blocks are only counted by the coder for
        // statistics, so nothing reaches the scan stream.
        JpegDctDecoder decoder = decoders.get_Item(frame.index);
        EntropyCoderBase coder = coders.get_Item(frame.index);

        if (!(decoder.isInitialized())) {
            decoder.initialize();
        }

        if (!(coder.isStatisticsPass())) {
            coder.startScan();
        }

        ScanHeader scanH = frame.getItem();
        StripState state = stripStates.get_Item(frame.index);
        int heightBlocks = ArithmeticUtils.ceilDivide(frame.getHeader().getHeight() & 0xffff, 8);

        // Same clipping as writeScan: size in MCU rows and bob in block rows, both stopping at the
        // image end.
        int size = (state.x + stripMcuRows > mcuRowCount) ? (mcuRowCount - state.x) : stripMcuRows;
        int bob = (state.y + stripHeight > heightBlocks) ? (heightBlocks - state.y) : stripHeight;

        boolean multipleComponents = scanH.componentIds.length > 1;

        if (!(multipleComponents) && frame.getHeader().isProgressive()) {
            ComponentSpec cp = frame.getHeader().getComponents()[scanH.componentIds[0]];
            multipleComponents = (frame.getRowCount() / cp.getBlocksPerColumn()) > 1;
        }

        int y = multipleComponents ? state.x : state.y;
        int bobLen = multipleComponents ? (y + size) : (y + bob);

        CancelFlag cancelFlag = ThreadCancelFlag.getCurrent();

        ArrayContainer<short[]> container = ArrayBuffer.createWithInitializer(short[].class, 0,
                new ColorOps.ItemHandler<short[]>() {
                    public short[] createShortBlock() {
                        return new short[64];
                    }

                    @Override
                    public short[] handle() {
                        return createShortBlock();
                    }
                }
        );
        ArrayContainer<Short> intsContainer = ArrayBuffer.create(short.class, 1);


        for (int j = y; j < bobLen; j++) {
            if ((j % 100 == 0) && cancelFlag.isCancelled()) {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }

            int restInter = frame.getHeader().getRestartInterval();
            for (int i = 0; i < restInter; i++) {
                coder.countBlocks(decoder.dequantize(fetchBlocks(i, j, container, intsContainer)));
            }
        }

        // Earlier strips return null, and prepareScan stores that null in StripState.scanResults;
        // only the strip that reaches the last block row returns the coder's tables.
        state.offset += bob * frame.getOffset() * 64;
        state.x += size;
        state.y += bob;

        if (state.y == heightBlocks) {
            return coder.getHuffmanTables();
        }

        return null;
    }

    // endregion

    // region Scans creation

    /**
     Creates CMYK scan.
     */
    private static ObjectList<ScanHeader> createCmykScan() {
        // One interleaved scan over component indexes 0 to 3; these index the frame header's
        // component array, not the component ids.
        ObjectList<ScanHeader> result = new ObjectList<ScanHeader>();

        ScanHeader scan = new ScanHeader();
        scan.componentIds = new int[]{0, 1, 2, 3};

        result.addItem(scan);

        return result;
    }

    /**
     Creates RGB scan.
     */
    private static ObjectList<ScanHeader> createRgbScan() {
        ObjectList<ScanHeader> result = new ObjectList<ScanHeader>();

        ScanHeader scan = new ScanHeader();
        scan.componentIds = new int[]{0, 1, 2};

        result.addItem(scan);

        return result;
    }

    /**
     Creates progressive scans for four components.
     */
    private static ObjectList<ScanHeader> createProgressiveYCbCrScans() {
        // Six groups of four scans, one scan per component in each group and the same parameters
        // within a group, used for CMYK; each scan gets its own stream and coder, so this makes 24
        // streams.
        ObjectList<ScanHeader> result = new ObjectList<ScanHeader>();
        int k;

        for (k = 0; k < 4; k++) {
            ScanHeader scan = new ScanHeader((byte) 0, (byte) 0, 0, 1, 1);
            scan.componentIds = new int[]{k};

            result.addItem(scan);
        }

        for (k = 0; k < 4; k++) {
            ScanHeader scan = new ScanHeader((byte) 1, (byte) 5, 0, 2, 1);
            scan.componentIds = new int[]{k};

            result.addItem(scan);
        }

        for (k = 0; k < 4; k++) {
            ScanHeader scan = new ScanHeader((byte) 6, (byte) 63, 0, 2, 1);
            scan.componentIds = new int[]{k};

            result.addItem(scan);
        }

        for (k = 0; k < 4; k++) {
            ScanHeader scan = new ScanHeader((byte) 1, (byte) 63, 2, 1, 1);
            scan.componentIds = new int[]{k};

            result.addItem(scan);
        }

        for (k = 0; k < 4; k++) {
            ScanHeader scan = new ScanHeader((byte) 0, (byte) 0, 1, 0, 1);
            scan.componentIds = new int[]{k};

            result.addItem(scan);
        }

        for (k = 0; k < 4; k++) {
            ScanHeader scan = new ScanHeader((byte) 1, (byte) 63, 1, 0, 1);
            scan.componentIds = new int[]{k};

            result.addItem(scan);
        }

        return result;
    }

    /**
     Creates progressive RGB scans.
     */
    private static ObjectList<ScanHeader> createProgressiveRgbScans() {
        // The same six parameter groups as the four-component list, for three components: 18
        // scans.
        ObjectList<ScanHeader> result = new ObjectList<ScanHeader>();
        int k;

        for (k = 0; k < 3; k++) {
            ScanHeader scan = new ScanHeader((byte) 0, (byte) 0, 0, 1, 1);
            scan.componentIds = new int[]{k};

            result.addItem(scan);
        }

        for (k = 0; k < 3; k++) {
            ScanHeader scan = new ScanHeader((byte) 1, (byte) 5, 0, 2, 1);
            scan.componentIds = new int[]{k};

            result.addItem(scan);
        }

        for (k = 0; k < 3; k++) {
            ScanHeader scan = new ScanHeader((byte) 6, (byte) 63, 0, 2, 1);
            scan.componentIds = new int[]{k};

            result.addItem(scan);
        }

        for (k = 0; k < 3; k++) {
            ScanHeader scan = new ScanHeader((byte) 1, (byte) 63, 2, 1, 1);
            scan.componentIds = new int[]{k};

            result.addItem(scan);
        }

        for (k = 0; k < 3; k++) {
            ScanHeader scan = new ScanHeader((byte) 0, (byte) 0, 1, 0, 1);
            scan.componentIds = new int[]{k};

            result.addItem(scan);
        }

        for (k = 0; k < 3; k++) {
            ScanHeader scan = new ScanHeader((byte) 1, (byte) 63, 1, 0, 1);
            scan.componentIds = new int[]{k};

            result.addItem(scan);
        }

        return result;
    }

    /**
     Creates jpeg DCT tables.
     */
    private void initDctTables() {
        // Only table slot 0 is filled, with the luminance table scaled by the quality option;
        // pages start empty and are filled from pass-0 results.
        ScanContext sc = frame;
        sc.setTiles(new HashDictionary<QuantizationTable>());
        sc.setPages(new HashDictionary<ScanResult>());

        sc.getTiles().set((byte) 0, QuantizationTable.create((byte) 0, StandardTables.LUMINANCE_QUANT_TABLE, options.getScaledQuality(), true));
    }

    /**
     Adds the standard baseline tables.
     */
    private void initQuantTables() {
        // Keys 0, 1, 16 and 17 equal the second argument times 16 plus the first; these tables
        // stay in pages and are written on pass 1.
        HashDictionary container = frame.getPages();

        container.set((byte) 0, new ScanResult((byte) 0, (byte) 0, StandardTables.DC_LUMINANCE_COUNTS, StandardTables.DC_LUMINANCE_VALUES));
        container.set((byte) 1, new ScanResult((byte) 1, (byte) 0, StandardTables.DC_CHROMINANCE_COUNTS, StandardTables.DC_CHROMINANCE_VALUES));
        container.set((byte) 16, new ScanResult((byte) 0, (byte) 1, StandardTables.AC_LUMINANCE_COUNTS, StandardTables.AC_LUMINANCE_VALUES));
        container.set((byte) 17, new ScanResult((byte) 1, (byte) 1, StandardTables.AC_CHROMINANCE_COUNTS, StandardTables.AC_CHROMINANCE_VALUES));
    }

    /**
     Creates YCbCr scan.
     */
    private static ObjectList<ScanHeader> createYCbCrScan() {
        // One interleaved scan over all three components.
        ObjectList<ScanHeader> result = new ObjectList<ScanHeader>();

        ScanHeader scan = new ScanHeader();
        scan.componentIds = new int[]{0, 1, 2};

        result.addItem(scan);

        return result;
    }

    /**
     Creates YCbCr tables.
     */
    private void initYCbCrTables() {
        // Slot 0 gets the luminance table and slot 1 the chrominance table, both scaled by the
        // quality option; pages start empty.
        HashDictionary tiles = new HashDictionary<>();
        frame.setTiles(tiles);
        frame.setPages(new HashDictionary<ScanResult>());

        tiles.set((byte) 0, QuantizationTable.create((byte) 0, YCbCrTables.getLuminance(), options.getScaledQuality(), true));
        tiles.set((byte) 1, QuantizationTable.create((byte) 1, YCbCrTables.getChrominance(), options.getScaledQuality(), true));
    }

    /**
     Creates RGB tables.
     */
    private void initRgbTables() {
        // Same slots as the YCbCr tables, but built from the RGB primary and secondary tables.
        HashDictionary tiles = new HashDictionary<>();
        frame.setTiles(tiles);
        frame.setPages(new HashDictionary<ScanResult>());

        tiles.set((byte) 0, QuantizationTable.create((byte) 0, RgbTables.PRIMARY, options.getScaledQuality(), true));
        tiles.set((byte) 1, QuantizationTable.create((byte) 1, RgbTables.SECONDARY, options.getScaledQuality(), true));
    }

    /**
     Creates gray scan.
     */
    private static ObjectList<ScanHeader> createGrayScan() {
        // One scan over the single gray component.
        ObjectList<ScanHeader> result = new ObjectList<ScanHeader>();

        ScanHeader scan = new ScanHeader();
        scan.componentIds = new int[]{0};
        result.addItem(scan);
        return result;
    }


    /**
     * The six single-component gray scans, in the same parameter order as the per-component groups
     * of the other progressive lists.
     */
    private static ObjectList<ScanHeader> createProgressiveGrayScans() {
        ObjectList<ScanHeader> result = new ObjectList<ScanHeader>();

        result.addItem(new ScanHeader((byte) 0, (byte) 0, 0, 1, new int[]{0}));
        result.addItem(new ScanHeader((byte) 1, (byte) 5, 0, 2, new int[]{0}));
        result.addItem(new ScanHeader((byte) 6, (byte) 63, 0, 2, new int[]{0}));

        result.addItem(new ScanHeader((byte) 1, (byte) 63, 2, 1, new int[]{0}));
        result.addItem(new ScanHeader((byte) 0, (byte) 0, 1, 0, new int[]{0}));
        result.addItem(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[]{0}));

        return result;
    }

    /**
     Creates the luminance and chrominance quantization tables.
     */
    private void setupQuantTables(boolean baseline) {
        // Replaces tiles and pages with new dictionaries, so any tables set earlier for this frame
        // are dropped.
        ScanContext sc = frame;
        HashDictionary tiles = new HashDictionary<>();
        sc.setTiles(tiles);
        sc.setPages(new HashDictionary<ScanResult>());

        tiles.set((byte) 0, QuantizationTable.create((byte) 0, StandardTables.LUMINANCE_QUANT_TABLE, options.getScaledQuality(), baseline));
        tiles.set((byte) 1, QuantizationTable.create((byte) 1, StandardTables.CHROMINANCE_QUANT_TABLE, options.getScaledQuality(), baseline));
    }

    private static ObjectList<ScanHeader> createProgressiveYCbCrScans2() {
        // Ten scans: the first and seventh cover all three components together, and the others
        // take one component each.
        ObjectList<ScanHeader> result = new ObjectList<ScanHeader>(10);

        result.addItem(new ScanHeader((byte) 0, (byte) 0, 0, 1, new int[]{0, 1, 2}));

        result.addItem(new ScanHeader((byte) 1, (byte) 5, 0, 2, new int[]{0}));

        result.addItem(new ScanHeader((byte) 1, (byte) 63, 0, 1, new int[]{2}));
        result.addItem(new ScanHeader((byte) 1, (byte) 63, 0, 1, new int[]{1}));

        result.addItem(new ScanHeader((byte) 6, (byte) 63, 0, 2, new int[]{0}));

        result.addItem(new ScanHeader((byte) 1, (byte) 63, 2, 1, new int[]{0}));

        result.addItem(new ScanHeader((byte) 0, (byte) 0, 1, 0, new int[]{0, 1, 2}));

        result.addItem(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[]{2}));
        result.addItem(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[]{1}));
        result.addItem(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[]{0}));

        return result;
    }

    // endregion

    /**
     Prepares the parameters of the current scan and writes its tables.
     */
    private void prepareScan() {
        // Sets up the current scan for this call: its MCU grid, its blocks per MCU and the filter
        // source, then gathers statistics or writes tables depending on the pass.
        ScanHeader scanH = frame.getComponents().get_Item(frame.index);
        StripState state = stripStates.get_Item(frame.index);
        ComponentSpec[] hComps = frame.getHeader().getComponents();

        // Single-component scan: one block per MCU, with the MCU count per row taken from the
        // component's own blocksPerLine.
        if (scanH.componentIds.length == 1) {

            int id = scanH.componentIds[0];
            ComponentSpec comp = hComps[id];

            // The restart interval and depth give the MCU columns and rows that writeScan and
            // encodeStrip walk.
            frame.getHeader().setRestartInterval(comp.blocksPerLine);
            frame.setDepth(comp.getBlocksPerColumn());
            // These setters change the component spec inside the shared frame header, so later
            // scans see the reset factors.
            hComps[id].setHorizontalFactor(1);
            hComps[id].setVerticalFactor(1);
            hComps[id].setTotalBlocks(1);
            // blockWidth reads the vertical factor just set to 1, so it is 1 as well.
            hComps[id].setBlockWidth(comp.getVerticalFactor() & 0xff);
            hComps[id].setLastColumnBlocks(1);
            hComps[id].setLastRowBlocks(1);

            scanH.setComponentIds(new int[]{id});
            frame.setCount(1);
            scanH.setDcTable(1);
            scanH.setAcTable(1);
        } else {
            // Interleaved scan: the MCU grid comes from the largest sampling values; width 100
            // with flags 2 gives 7 MCUs per row.
            frame.getHeader().setRestartInterval(ArithmeticUtils.ceilDivide(frame.getHeader().getWidth() & 0xffff, frame.getHeader().getFlags() * 8));
            frame.setDepth(ArithmeticUtils.ceilDivide(frame.getHeader().getHeight() & 0xffff, frame.getHeader().getQuality() * 8));

            frame.setCount(0);
            scanH.setDcTable(0);
            scanH.setAcTable(0);

            for (int k = 0; k < scanH.componentIds.length; k++) {
                int id = scanH.componentIds[k];
                ComponentSpec comp = hComps[id];

                comp.setHorizontalFactor(comp.getHorizontalFactor() & 0xff);
                comp.setVerticalFactor(comp.getVerticalFactor() & 0xff);
                // The DC and AC table fields end up as the largest factors among the scan's
                // components.
                scanH.setDcTable(ExtendedMath.max(scanH.getDcTable(), comp.getHorizontalFactor() & 0xff));
                scanH.setAcTable(ExtendedMath.max(scanH.getAcTable(), comp.getVerticalFactor() & 0xff));


                comp.setTotalBlocks(comp.getBlockWidth() * comp.getBlockHeight());

                comp.blocksPerLine = ArithmeticUtils.ceilDivide((frame.getHeader().getWidth() & 0xffff) * (comp.getHorizontalFactor() & 0xff), frame.getHeader().getFlags() * 8);
                comp.setBlocksPerColumn(ArithmeticUtils.ceilDivide((frame.getHeader().getHeight() & 0xffff) * (comp.getVerticalFactor() & 0xff), frame.getHeader().getQuality() * 8));


                // Blocks in the last MCU column; blocksPerLine 13 with blockHeight 2 gives 1, and
                // 12 gives 2 because a zero remainder means a full MCU.
                int lastX = comp.blocksPerLine % comp.getBlockHeight();
                if (lastX == 0) {
                    lastX = comp.getBlockHeight();
                }
                comp.setLastColumnBlocks(lastX);

                int lastY = comp.getBlocksPerColumn() % comp.getBlockWidth();
                if (lastY == 0) {
                    lastY = comp.getBlockWidth();
                }
                comp.setLastRowBlocks(lastY);

                // Each component is entered into the scan's component list once per repeat count,
                // from position frame.getCount() onward; the final count is the number of blocks
                // per MCU.
                int toCompute = comp.getRepeatCount();
                while (toCompute-- > 0) {
                    int n = frame.getCount();
                    frame.setCount(n + 1);
                    scanH.getComponents()[n] = scanH.componentIds[k];
                }
            }
        }

        // Recreated for each scan, because fetchBlocks takes one filter per component position of
        // the current scan.
        pixelSource = new PixelSource(frame.getItem().componentIds, frame.getHeader());

        // Pass 0 in extended mode counts statistics for one strip of this scan.
        if (extendedMode && (pass == 0)) {
            state.scanResults = encodeStrip();
        }

        if (pass == 1) {
            // Pass 1 merges the scan's collected tables into pages by key, then writes every
            // non-empty table into this scan's stream.
            if (extendedMode && (state.scanResults != null)) {
                for (ScanResult hf : state.scanResults) {
                    frame.getPages().set(hf.getKey(), hf);
                }
            }

            Iterator iterator = frame.getPages().values().iterator();
            try {
                while (iterator.hasNext()) {
                    ScanResult hf = (ScanResult) iterator.next();
                    if (!(hf.isEmpty())) {
                        ScanResult.writeResults(readers.get_Item(frame.index).getWriter(), new ScanResult[]{hf});
                    }
                }
            } finally {
                // The iterator is disposed only when it implements IDisposable.
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    // region Additional methods

    private short[] extractBlock(int b, int ori, int Y) {
        // Copies the 8x8 block whose top-left sample is at column ori and row Y of plane b; rows
        // are getOffset()*8 samples long, and coefficientOffset shifts image rows into the current
        // strip. Offset 50, ori 16, Y 8 and a zero offset give a start index of 3216.
        short[] res = new short[64];

        for (int j = 0; j < 8; j++, Y++) {
            for (int x = ori, i = 0; x < ori + 8; x++, i++) {
                res[i + j * 8] = getCoefficients()[b][Y * frame.getOffset() * 8 + x - coefficientOffset];
            }
        }

        return res;
    }

    /**
     Creates new stream collection.
     */
    private void createStreams(int count) {
        // Each scan gets an in-memory stream from StreamCache, a writer over its base stream and a
        // reader over that writer; list positions match the scan index.
        for (int k = 0; k < count; k++) {
            StreamContainer2 chopedMs = StreamCache.createStream(0L);
            streamContainers.addItem(chopedMs);

            JpegDataWriter2 jfifW = new JpegDataWriter2(chopedMs.getBaseStream());
            writers.addItem(jfifW);

            StreamReader2 jfifR = new StreamReader2(jfifW);
            readers.addItem(jfifR);
        }
    }

    // endregion

    public static class StripState {

        /**
         * Samples before the current strip in the plane, which fetchBlocks subtracts; y counts
         * block rows done and x counts MCU rows done.
         */
        int offset;
        int y;
        int x;
        ScanResult[] scanResults;

        StripState(ScanResult[] toParse) {
            scanResults = toParse;
        }

        /**
         Clears the strip state.
         */
        public final void reset() {
            // Returns the state to its starting progress and drops any collected tables.
            offset = 0;
            y = 0;
            x = 0;
            scanResults = null;
        }

    }
}
