/*
 * Turns caller-filled sample planes into a lossless predictive scan. The constructor builds a
 * ScanContext holding the frame header, a one-scan table and the settings, allocates one short
 * plane per component, and wires the destination writer in as the context profile. The caller
 * writes samples into getComponentBuffers, then calls decodeScan. That call may colour-transform
 * the planes, replaces each sample by its difference from a predicted neighbour, and runs the
 * residuals through a ScanDecoder twice: once to gather ScanResult entries, once to emit the scan
 * header and data. Per-scan output goes to a private stream, is copied to the destination writer
 * at the end, and the per-scan lists stay aligned by scan index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.StreamReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ComponentSpec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.FrameHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arithmetic.ArithmeticUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.huffman.ScanDecoder;
import com.belvovio.editor.internal.imaging.internal.chroma.TransformHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chroma.ChromaTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraybuffers.ArrayContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arraybuffers.ArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ShortRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ChannelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.RasterBufferBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StreamHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.JpegOptions2;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class LosslessFrameDecoder extends DisposableObject2 {
    /**
     * Private copy of the caller's rectangle; its width and height, read as unsigned 16-bit
     * values, become the frame size in initDecodeState, so it is filled before that call.
     */
    private final Rectangle2 frameHeader = new Rectangle2();
    private final MemoryManager bufferFactory;
    /**
     * One plane per frame component, each getOffset() times getRowCount() samples stored row by
     * row with stride getOffset(); the caller fills them before decodeScan.
     */
    private ChannelWriter[] componentBuffers;
    /**
     * Same objects as componentBuffers, kept under their disposable type so
     * releaseManagedResources can dispose them.
     */
    private RasterBufferBase[] disposableBuffers;
    /**
     * Shared by every step: settings, frame header, scan list, result pages, plane stride, row
     * count and MCU counters.
     */
    private ScanContext decodeState;
    /**
     * The four lists hold one entry per scan at the same index; allocateScans fills the streams
     * and readers before initDecodeState creates the decoders from them.
     */
    private ObjectList<ScanDecoder> scanDecoders = new ObjectList<ScanDecoder>();
    private ObjectList<JpegDataWriter2> scanStreams = new ObjectList<JpegDataWriter2>();
    private ObjectList<StreamContainer2> outputStreams = new ObjectList<StreamContainer2>();
    private ObjectList<StreamReader2> scanReaders = new ObjectList<StreamReader2>();

    /**
     * Builds frame and scan tables from the colour type in the settings. The rectangle is copied
     * first because initDecodeState reads its size, and the state must exist before
     * allocateComponentBuffers sizes the planes from it.
     */
    public LosslessFrameDecoder(Rectangle2 frameHeader, JpegOptions2 colorSettings, JpegDataWriter2 writer, MemoryManager memoryManager) {
        frameHeader.CloneTo(this.frameHeader);
        bufferFactory = memoryManager;
        setupFromHeader(colorSettings);
        allocateComponentBuffers();
        decodeState.setProfile(new StreamReader2(writer));
    }

    /**
     * Uses a caller-supplied frame header and scan list instead of the colour-type defaults; a
     * list with more than one scan throws NotSupportedException.
     */
    public LosslessFrameDecoder(Rectangle2 frameHeader, JpegOptions2 colorSettings, FrameHeader scanHeader, ObjectList<ScanHeader> scanTable, JpegDataWriter2 writer, MemoryManager memoryManager) {
        frameHeader.CloneTo(this.frameHeader);
        bufferFactory = memoryManager;
        initDecodeState(colorSettings, scanHeader, scanTable);
        allocateComponentBuffers();
        decodeState.setProfile(new StreamReader2(writer));
    }

    public ScanContext getDecodeState() {
        return decodeState;
    }

    /**
     * The returned array is the live one; whatever is written into its planes is what decodeScan
     * encodes.
     */
    public ChannelWriter[] getComponentBuffers() {
        return componentBuffers;
    }

    public final Rectangle2 getFrameHeader() {
        return frameHeader;
    }

    /**
     * Runs the whole pipeline for scan 0, the only scan initDecodeState allows. Call it after the
     * planes are filled; after dispose it throws NullPointerException at the first line because
     * decodeState has been cleared.
     */
    public void decodeScan() {
        decodeState.index = 0;
        ScanHeader scan = (ScanHeader)decodeState.getComponents().get_Item(decodeState.index);
        // exists is true for interleaved scans with more than one component; only these get the
        // colour transform and MCU-wise sample gathering.
        boolean exists = scan.componentIds.length > 1;
        if (exists) {
            applyOutputConverter(new TransformHolder(decodeState));
        }
        // Residuals go into new buffers while the planes keep the original samples; the finally
        // block disposes these buffers even when a later step throws.
        ShortRasterBuffer[] buffers = computePredictionResiduals();
        try {
            ChannelWriter[] components = new ChannelWriter[buffers.length];
            for (int i = 0; i < components.length; i++) {
                components[i] = buffers[i].switchToFileBuffer();
            }
            // Must run before both passes: it sets the MCU grid counts and the per-MCU component
            // order that collectMcuSamples reads.
            prepareScanLayout();
            // First pass: residuals go through the decoder only to gather ScanResult entries,
            // stored in the pages dictionary under their own keys, replacing the null placeholders
            // from initHuffmanTables.
            ScanResult[] results = collectScanResults(components);
            for (ScanResult result : results) {
                decodeState.getPages().set(result.getKey(), result);
            }
            StreamReader2 reader = scanReaders.get_Item(decodeState.index);
            // Mode 0 writes both the results and the scan, mode 2 only the results, mode 1 only
            // the scan; any other mode writes neither, yet the scan streams are still flushed.
            if (decodeState.getReader().getMode() == 0 ||
                    decodeState.getReader().getMode() == 2) {
                for (ScanResult result : results) {
                    // Each result is written in its own one-element call to the per-scan stream
                    // reached through the scan's reader.
                    ScanResult.writeResults(reader.getWriter(), new ScanResult[] { result });
                }
            }
            if (decodeState.getReader().getMode() == 0 ||
                    decodeState.getReader().getMode() == 1) {
                ScanDecoder decoder = scanDecoders.get_Item(decodeState.index);
                // Second pass over the same residuals: the header goes to the per-scan writer,
                // then the data in the same order as the first pass.
                decoder.prepare();
                ScanHeader.writeScanHeader(scanStreams.get_Item(decodeState.index), decodeState.getHeader(), scan);
                if (exists) {
                    // The MCU grid is the frame size divided by the largest sampling factors,
                    // rounded up; width 101 with largest horizontal factor 2 gives 51 MCU columns.
                    int rows = ArithmeticUtils.ceilDiv(decodeState.getHeader().getHeight() & 0xFFFF, decodeState.getHeader().getQuality());
                    int width = ArithmeticUtils.ceilDiv(decodeState.getHeader().getWidth() & 0xFFFF, decodeState.getHeader().getFlags());
                    int start = 0;
                    ArrayContainer buffer = ArrayBuffer.create(short.class, 1);
                    for (int y = 0; y < rows; y++) {
                        for (int x = 0; x < width; x++) {
                            // The one-element array is an out parameter: collectMcuSamples stores
                            // the per-MCU sample count in it, which is then handed to writeRow.
                            int[] index = new int[]{ start };
                            short[] samples = collectMcuSamples(x, y, components, buffer, index);
                            start = index[0];
                            decoder.writeRow(samples, start);
                        }
                    }
                } else {
                    // Single-component scans skip MCU grouping and stream the residual buffer in
                    // its stored row order.
                    int count = (int) components[0].getLength();
                    for (int i = 0; i < count; i++) {
                        decoder.appendSample(components[0].getShortAt(i));
                    }
                }
                decoder.finish();
            }
        } finally {
            for (ShortRasterBuffer buffer : buffers) {
                buffer.dispose();
            }
        }
        // Runs only after the try block completes, since an exception there skips it.
        flushOutputStreams();
    }

    /**
     * Picks default component and scan tables by colour type; every case uses the same frame
     * marker byte and a one-scan table whose predictor is 7. Colour types 0 to 4 are accepted,
     * anything else throws ArgumentOutOfRangeException.
     */
    public void setupFromHeader(JpegOptions2 settings) {
        FrameHeader header;
        ObjectList<ScanHeader> scans;
        ColorSettings settings2 = TypeHelper.castTo(settings, ColorSettings.class);
        int colorType = settings.getColorType();
        // a colour type of 4 with JFIF data is handled like type 1
        if (settings.getColorType() == 4 && settings.getJfif() != null) {
            colorType = 1;
        }
        switch (colorType) {
            case 0:
                header = new FrameHeader((byte) -61, createSingleComponentInfo());
                scans = createSingleComponentTable();
                break;
            case 1:
                // Components supplied in ColorSettings take precedence over the three-component
                // default; settings of another type get the default.
                if (settings2 != null && settings2.getComponents() != null) {
                    header = new FrameHeader((byte) -61, settings2.getComponents());
                } else {
                    header = new FrameHeader((byte) -61, createRgbComponentInfo());
                }
                scans = createYCbCrScanTable();
                break;
            // Types 2 and 3 share the four-component layout.
            case 2:
            case 3:
                header = new FrameHeader((byte) -61, createFourComponentInfo());
                scans = createFourComponentTable();
                break;
            case 4:
                header = new FrameHeader((byte) -61, createYCbCrComponentInfo());
                scans = createRgbScanTable();
                break;
            default:
                throw new ArgumentOutOfRangeException("ColorType");
        }
        initDecodeState(settings, header, scans);
    }

    public void initDecodeState(JpegOptions2 settings, FrameHeader header, ObjectList<ScanHeader> scans) {
        this.decodeState = new ScanContext();
        // Settings that already are ColorSettings are used directly; otherwise they are wrapped in
        // a new ColorSettings.
        this.decodeState.setReader(TypeHelper.castTo(settings, ColorSettings.class) != null ? TypeHelper.castTo(settings, ColorSettings.class) : new ColorSettings(settings));
        this.decodeState.setHeader(header);
        this.decodeState.setComponents(scans);
        int n = this.decodeState.getComponents().size();
        // Checked before any per-scan resources are created, so a rejected list leaves no streams
        // behind.
        if (n > 1) {
            throw new NotSupportedException("Only one scan is supported at the moment.");
        }
        initHuffmanTables();
        // Streams and readers must exist before the loop below, which hands each scan's reader to
        // its decoder.
        allocateScans(n);
        for (int i = 0; i < n; i++) {
            StreamReader2 reader = scanReaders.get_Item(i);
            this.scanDecoders.addItem(new ScanDecoder(this.decodeState, reader));
        }
        FrameHeader frame = this.decodeState.getHeader();
        // Flags and quality are then used as the largest horizontal and vertical sampling factors:
        // flags starts from the bits-per-channel value and the loop raises both to at least the
        // largest factor of any component.
        frame.setFlags(this.decodeState.getReader().getBitsPerChannel());
        frame.setWidth(this.frameHeader.getWidth() & 0xFFFF);
        frame.setHeight(this.frameHeader.getHeight() & 0xFFFF);
        for (ComponentSpec component : frame.getComponents()) {
            if (frame.getFlags() < (component.getHorizontalSampling() & 0xFF)) {
                frame.setFlags(component.getHorizontalSampling() & 0xFF);
            }
            if (frame.getQuality() < (component.getVerticalSampling() & 0xFF)) {
                frame.setQuality(component.getVerticalSampling() & 0xFF);
            }
        }
        // Interleaved frames get their plane stride and row count from ceilDivRound of the size by
        // those factors; a single component uses the frame size as is, so 640 by 480 gives stride
        // 640 and 480 rows.
        if (frame.getComponents().length > 1) {
            this.decodeState.setOffset(ArithmeticUtils.ceilDivRound(frame.getWidth() & 0xFFFF, frame.getFlags()));
            this.decodeState.setRowCount(ArithmeticUtils.ceilDivRound(frame.getHeight() & 0xFFFF, frame.getQuality()));
        } else {
            this.decodeState.setOffset(frame.getWidth() & 0xFFFF);
            this.decodeState.setRowCount(frame.getHeight() & 0xFFFF);
        }
    }

    @Override
    protected void releaseManagedResources() {
        // Walks the scan count from the context, which must match the list sizes; entries already
        // disposed are skipped.
        int size = decodeState.getComponents().size();
        for (int i = 0; i < size; i++) {
            JpegDataWriter2 writer = scanStreams.get_Item(i);
            if (writer != null && !writer.getDisposed()) {
                writer.dispose();
            }
            StreamContainer2 stream = outputStreams.get_Item(i);
            if (stream != null && !stream.getDisposed()) {
                stream.dispose();
            }
        }
        // Disposing through disposableBuffers frees the very planes handed out by
        // getComponentBuffers, so arrays obtained there must not be used afterwards.
        int length = componentBuffers.length;
        for (int i = 0; i < length; i++) {
            componentBuffers[i] = null;
            disposableBuffers[i].dispose();
            disposableBuffers[i] = null;
        }
        scanReaders.clear();
        scanStreams.clear();
        outputStreams.clear();
        scanDecoders.clear();
        // Fields are nulled after clearing, so decodeScan on a disposed object fails with
        // NullPointerException.
        scanReaders = null;
        outputStreams = null;
        scanStreams = null;
        componentBuffers = null;
        disposableBuffers = null;
        decodeState = null;
        scanDecoders = null;
        super.releaseManagedResources();
    }

    private static ObjectList<ScanHeader> createSingleComponentTable() {
        ScanHeader scan = new ScanHeader();
        scan.componentIds = new int[] { 0 };
        // spectralStart is read as the prediction selector in computePredictionResiduals; 7
        // averages the left and upper neighbours.
        scan.spectralStart = 7;
        scan.spectralEnd = 0;
        ObjectList<ScanHeader> tables = new ObjectList<ScanHeader>();
        tables.addItem(scan);
        return tables;
    }

    private static ObjectList<ScanHeader> createYCbCrScanTable() {
        ScanHeader scan = new ScanHeader();
        scan.componentIds = new int[] { 0, 1, 2 };
        scan.spectralStart = 7;
        scan.spectralEnd = 0;
        ObjectList<ScanHeader> tables = new ObjectList<ScanHeader>();
        tables.addItem(scan);
        return tables;
    }

    /**
     * Produces the same table as createYCbCrScanTable.
     */
    private static ObjectList<ScanHeader> createRgbScanTable() {
        ScanHeader scan = new ScanHeader();
        scan.componentIds = new int[] { 0, 1, 2 };
        scan.spectralStart = 7;
        scan.spectralEnd = 0;
        ObjectList<ScanHeader> tables = new ObjectList<ScanHeader>();
        tables.addItem(scan);
        return tables;
    }

    private static ObjectList<ScanHeader> createFourComponentTable() {
        ScanHeader scan = new ScanHeader();
        scan.componentIds = new int[] { 0, 1, 2, 3 };
        scan.spectralStart = 7;
        scan.spectralEnd = 0;
        ObjectList<ScanHeader> tables = new ObjectList<ScanHeader>();
        tables.addItem(scan);
        return tables;
    }

    private static ComponentSpec[] createSingleComponentInfo() {
        ComponentSpec[] components = new ComponentSpec[1];
        components[0] = new ComponentSpec((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        return components;
    }

    private static ComponentSpec[] createRgbComponentInfo() {
        ComponentSpec[] components = new ComponentSpec[3];
        components[0] = new ComponentSpec((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        components[1] = new ComponentSpec((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 0);
        components[2] = new ComponentSpec((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 2, (byte) 0);
        return components;
    }

    /**
     * Produces the same components as createRgbComponentInfo.
     */
    private static ComponentSpec[] createYCbCrComponentInfo() {
        ComponentSpec[] components = new ComponentSpec[3];
        components[0] = new ComponentSpec((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        components[1] = new ComponentSpec((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 0);
        components[2] = new ComponentSpec((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 2, (byte) 0);
        return components;
    }

    /**
     * Four components with ids 1 to 4; only the id and the fifth argument differ between them.
     */
    private static ComponentSpec[] createFourComponentInfo() {
        ComponentSpec[] components = new ComponentSpec[4];
        components[0] = new ComponentSpec((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        components[1] = new ComponentSpec((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 0);
        components[2] = new ComponentSpec((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 2, (byte) 0);
        components[3] = new ComponentSpec((byte) 4, (byte) 1, (byte) 1, (byte) 0, (byte) 3, (byte) 0);
        return components;
    }

    /**
     * Stores each scan component as the difference between a sample and its prediction from
     * original neighbouring samples, reading the caller's plane and writing a new buffer indexed
     * by component id. A component with smaller sampling factors is subsampled by taking every
     * hSampling-th column and vSampling-th row.
     */
    private ShortRasterBuffer[] computePredictionResiduals() {
        final ShortRasterBuffer[] components;
        ScanHeader scan = (ScanHeader) decodeState.getComponents().get_Item(decodeState.index);
        int columnCount = decodeState.getOffset();
        int height = decodeState.getRowCount();
        components = new ShortRasterBuffer[scan.componentIds.length];
        for (int n = 0; n < scan.componentIds.length; n++) {
            int index = scan.componentIds[n];
            FrameHeader frame = decodeState.getHeader();
            ComponentSpec component = frame.getComponents()[index];
            // hSampling and vSampling are step sizes, the largest factor divided by this
            // component's; largest 2 and own 1 gives step 2, so a 640 by 480 plane yields a 320 by
            // 240 residual buffer.
            int hSampling = frame.getFlags() / (component.getHorizontalSampling() & 0xFF);
            int vSampling = frame.getQuality() / (component.getVerticalSampling() & 0xFF);
            components[index] = bufferFactory.allocateShortCollection((long) (columnCount / hSampling) * (height / vSampling));
            ChannelWriter writer = components[index];
            ChannelWriter buffer = componentBuffers[index];
            for (int y = 0, y_next = 0; y < height; y += vSampling, y_next++) {
                int offset = y_next * (columnCount / hSampling);
                // mcu is the start of the current source row and mcuPrior the start of the row one
                // step above; mcuPrior is negative on the first row, which never reads the upper
                // neighbour.
                int mcu = y * columnCount;
                int mcuPrior = mcu - vSampling * columnCount;
                for (int x = 0, x_next = 0; x < columnCount; x += hSampling, x_next++) {
                    short sample = buffer.getShortAt(mcu + x);
                    // With 8-bit precision the first residual is the sample minus 128, so 200
                    // stores 72.
                    if (x == 0 && y == 0) {
                        // the first sample is stored relative to half of the sample range
                        writer.setShortAt(0, (short) (sample - (short) (1 << ((frame.getPrecision() & 0xFF) - 1))));
                    } else {
                        // first row predicts from the left, first column from above, the rest with the scan's predictor
                        byte predictor = scan.spectralStart;
                        short predictedSample;
                        if (x > 0 && y == 0) {
                            predictor = 1;
                        } else if (x == 0 && y > 0) {
                            predictor = 2;
                        }
                        // With left Ra, above Rb and upper-left Rc: 1 is Ra, 2 Rb, 3 Rc, 4
                        // Ra+Rb-Rc, 5 Ra+(Rb-Rc)/2, 6 Rb+(Ra-Rc)/2, 7 (Ra+Rb)/2, with integer
                        // division truncating toward zero. Predictor 7 with Ra 100 and Rb 110
                        // predicts 105, so sample 108 stores 3.
                        switch (predictor) {
                            case 1:
                                predictedSample = buffer.getShortAt(mcu + (x - hSampling));
                                break;
                            case 2:
                                predictedSample = buffer.getShortAt(mcuPrior + x);
                                break;
                            case 3:
                                predictedSample = buffer.getShortAt(mcuPrior + (x - hSampling));
                                break;
                            case 4:
                                predictedSample = (short) (buffer.getShortAt(mcu + (x - hSampling)) + buffer.getShortAt(mcuPrior + x) - buffer.getShortAt(mcuPrior + (x - hSampling)));
                                break;
                            case 5:
                                predictedSample = (short) (buffer.getShortAt(mcu + (x - hSampling)) + (buffer.getShortAt(mcuPrior + x) - buffer.getShortAt(mcuPrior + (x - hSampling))) / 2);
                                break;
                            case 6:
                                short ra = buffer.getShortAt(mcu + (x - hSampling));
                                short rb = buffer.getShortAt(mcuPrior + x);
                                short rc = buffer.getShortAt(mcuPrior + (x - hSampling));
                                predictedSample = (short) (rb + (ra - rc) / 2);
                                break;
                            case 7:
                                predictedSample = (short) ((buffer.getShortAt(mcu + (x - hSampling)) + buffer.getShortAt(mcuPrior + x)) / 2);
                                break;
                            default:
                                throw new NotSupportedException("predictor");
                        }
                        // Residuals wrap to 16 bits; writing at offset plus x_next packs the
                        // subsampled columns densely.
                        writer.setShortAt(offset + x_next, (short) (sample - predictedSample));
                    }
                }
            }
        }
        return components;
    }

    /**
     * Rewinds each per-scan stream and appends its whole content, in scan order, to the profile
     * reader's writer, which the constructor built from the caller's writer.
     */
    private void flushOutputStreams() {
        JpegDataWriter2 outputStream = decodeState.getProfile().getWriter();
        int scans = decodeState.getComponents().size();
        for (int i = 0; i < scans; i++) {
            Stream2 scanStream = scanStreams.get_Item(i).getBaseStream();
            scanStream.setPosition(0L);
            StreamHelper2.copyTo(scanStream, outputStream);
        }
    }

    /**
     * Gathers one MCU: for each scan component in order, a block of vertical-blocks rows by
     * horizontal-blocks columns at MCU column x and row y, moving by the plane stride between
     * rows. Samples are packed into the reused array from the container, and the count set by
     * prepareScanLayout comes back through start[0]; three components with one-sample blocks give
     * [c0, c1, c2] and count 3.
     */
    private short[] collectMcuSamples(int x, int y, ChannelWriter[] components, ArrayContainer<Short> buffer, int[] start) {
        start[0] = decodeState.getCount();
        short[] mcu = (short[]) buffer.get(start[0]);
        ScanHeader scan = (ScanHeader) decodeState.getComponents().get_Item(decodeState.index);
        int index = 0;
        int width = decodeState.getOffset();
        final ComponentSpec[] infos = decodeState.getHeader().getComponents();
        int maxHSampling = decodeState.getHeader().getFlags();
        for (int n = 0; n < scan.componentIds.length; n++) {
            int spec = scan.componentIds[n];
            ComponentSpec info = infos[spec];
            int columns = info.getHorizontalBlocks();
            int m = x * columns;
            int hSampling = info.getVerticalBlocks();
            // The row offset scales the stride by the component's horizontal factor over the
            // largest one, then adds the MCU column start.
            int offset = y * hSampling * (width * (info.getHorizontalSampling() & 0xFF) / maxHSampling) + m;
            for (int yFrame = 0; yFrame < hSampling; yFrame++) {
                for (int xFrame = 0; xFrame < columns; xFrame++) {
                    mcu[index++] = components[spec].getShortAt(offset + xFrame);
                }
                offset += width;
            }
        }
        return mcu;
    }

    /**
     * Applies the transform chosen by each component's quantization table id at every MCU origin,
     * stepping by the largest sampling factors across the plane stride and row count, on the
     * caller's planes before residuals are taken.
     */
    private void applyOutputConverter(TransformHolder transform) {
        ScanHeader scans = (ScanHeader) decodeState.getComponents().get_Item(decodeState.index);
        for (int n = 0; n < scans.componentIds.length; n++) {
            int scanId = scans.componentIds[n];
            ComponentSpec component = decodeState.getHeader().getComponents()[scanId];
            ChannelWriter buffer = componentBuffers[scanId];
            ChromaTransform converter = transform.getTransform(component.getQuantizationTableId() & 0xFF);
            int height = decodeState.getRowCount();
            int width = decodeState.getOffset();
            int mcuRows = decodeState.getHeader().getQuality();
            int mcuColumns = decodeState.getHeader().getFlags();
            for (int y = 0; y < height; y += mcuRows) {
                for (int x = 0; x < width; x += mcuColumns) {
                    converter.apply(buffer, x, y);
                }
            }
        }
    }

    /**
     * Sets the layout counters both passes rely on. A single component gets one-sample blocks and
     * a restart interval equal to the frame width. An interleaved scan gets the MCU grid size,
     * block counts from each component's factors, and an order array listing each id once per
     * horizontal block; factors 2, 1, 1 for ids 0, 1, 2 give [0, 0, 1, 2] and count 4.
     */
    private void prepareScanLayout() {
        ScanHeader scan = (ScanHeader) decodeState.getComponents().get_Item(decodeState.index);
        if (scan.componentIds.length == 1) {
            decodeState.getHeader().setRestartInterval(decodeState.getHeader().getWidth() & 0xffff);
            decodeState.setDepth(decodeState.getHeader().getComponents()[scan.componentIds[0]].getVerticalSampling() & 0xff);
            decodeState.getHeader().getComponents()[scan.componentIds[0]].setHorizontalBlocks(1);
            decodeState.getHeader().getComponents()[scan.componentIds[0]].setVerticalBlocks(1);
            scan.setComponents(new int[1]);
            scan.getComponents()[0] = scan.componentIds[0];
            decodeState.setCount(1);
        } else {
            // Fills the scan's existing components array, which must be long enough for the total
            // entry count.
            final int[] components = scan.getComponents();
            decodeState.getHeader().setRestartInterval(ArithmeticUtils.ceilDiv(decodeState.getHeader().getWidth() & 0xFFFF, decodeState.getHeader().getFlags()));
            decodeState.setDepth(ArithmeticUtils.ceilDiv(decodeState.getHeader().getHeight() & 0xFFFF, decodeState.getHeader().getQuality()));
            decodeState.setCount(0);
            for (int i = 0; i < scan.componentIds.length; i++) {
                ComponentSpec component = decodeState.getHeader().getComponents()[scan.componentIds[i]];
                component.setHorizontalBlocks(component.getHorizontalSampling() & 0xff);
                component.setVerticalBlocks(component.getVerticalSampling() & 0xff);
                component.setBlockCount(component.getVerticalBlocks() * component.getHorizontalBlocks());
                for (int j = component.getHorizontalBlocks(); j-- > 0; ) {
                    int count = decodeState.getCount();
                    decodeState.setCount(count + 1);
                    components[count] = scan.componentIds[i];
                }
            }
        }
    }

    /**
     * First pass over the residuals, feeding the decoder the same MCU or single-plane sequence as
     * the writing pass, then returning what it gathered.
     */
    private ScanResult[] collectScanResults(ChannelWriter[] components) {
        ScanDecoder decoder = this.scanDecoders.get_Item(this.decodeState.index);
        decoder.begin();
        // The current scan comes from getItem here rather than from the scan list by index.
        boolean exists = decodeState.getItem().componentIds.length > 1;
        if (exists) {
            int rows = ArithmeticUtils.ceilDiv(decodeState.getHeader().getHeight() & 0xFFFF, decodeState.getHeader().getQuality());
            int width = ArithmeticUtils.ceilDiv(decodeState.getHeader().getWidth() & 0xFFFF, decodeState.getHeader().getFlags());
            int start = 0;
            ArrayContainer buffer = ArrayBuffer.create(short.class, 1);
            for (int y = 0; y < rows; y++) {
                for (int x = 0; x < width; x++) {
                    int[] index = new int[]{ start };
                    short[] samples = collectMcuSamples(x, y, components, buffer, index);
                    start = index[0];
                    decoder.writeRow(samples);
                }
            }
        } else {
            ChannelWriter component = components[0];
            int count = (int) component.getLength();
            for (int i = 0; i < count; i++) {
                decoder.putSample(component.getShortAt(i));
            }
        }
        return decoder.getResults();
    }

    /**
     * Every plane gets the full stride times row count whatever its sampling factor; subsampling
     * happens only when residuals are computed.
     */
    private void allocateComponentBuffers() {
        int count = decodeState.getHeader().getComponents().length;
        componentBuffers = new ChannelWriter[count];
        disposableBuffers = new RasterBufferBase[count];
        int length = decodeState.getOffset() * decodeState.getRowCount();
        for (int i = 0; i < count; i++) {
            ShortRasterBuffer buffer = bufferFactory.allocateShortCollection((long) length);
            componentBuffers[i] = buffer;
            disposableBuffers[i] = buffer;
        }
    }

    /**
     * Creates the result dictionary with keys 0 to 3 present but null; the first pass of
     * decodeScan sets whatever keys its results carry.
     */
    private void initHuffmanTables() {
        decodeState.setPages(new HashDictionary<ScanResult>());
        HashDictionary<ScanResult> tables = decodeState.getPages();
        tables.set((byte) 0, null);
        tables.set((byte) 1, null);
        tables.set((byte) 2, null);
        tables.set((byte) 3, null);
    }

    /**
     * For each scan, a stream from StreamCache, a writer over its base stream and a reader over
     * that writer, appended so all three lists stay index-aligned.
     */
    private void allocateScans(int count) {
        for (int i = 0; i < count; i++) {
            StreamContainer2 stream = StreamCache.createStream(0L);
            outputStreams.addItem(stream);
            JpegDataWriter2 writer = new JpegDataWriter2(stream.getBaseStream());
            scanStreams.addItem(writer);
            StreamReader2 reader = new StreamReader2(writer);
            scanReaders.addItem(reader);
        }
    }
}
