/*
 * Encodes an image as a single-scan lossless JPEG frame (0xC3 frame marker) from per-component
 * short planes. Construction builds one shared FrameState from the options, creates a scratch
 * stream, sink and ScanEncoder for each scan, and allocates the planes. encode reads the planes as
 * they stand, so they must hold the samples before it runs; getPlanes exposes the live array.
 * encode then resamples multi-component planes into blocks, turns samples into prediction
 * differences and counts them to build Huffman tables. It writes tables, scan data or both into
 * the scratch stream according to the profile's data mode, and finally copies each scratch stream
 * into the destination state.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.imageoptions.JpegOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.arrays.AbstractArrayCache;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.arrays.ArrayAllocator;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamCache;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamSearch;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegOptions2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.ScanHeader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.DecoderState;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.HuffmanTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegComponentInfo2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.FrameState;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.ScanHeader2;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IElementAccess;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BoundedRegion;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ShortMemoryBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.upsampling.BlockWriter;
import com.belvovio.editor.internal.c.a.i.internal.upsampling.BlockWriterSet;
import com.belvovio.editor.internal.c.a.i.internal.huffman.ScanEncoder;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.options.ChannelSettings;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.c.a.i.internal.lookup.ByteKeyMap;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/// <summary>
/// The JPEG encoder.
/// </summary>
public class JpegEncoder extends DisposableObject {
    /**
     * One ScanEncoder per scan, built in initScan against the sink of the same scan; encode and
     * encodeScanBlocks pick the one at context.index.
     */
    private List<ScanEncoder> encoders;
    /**
     * Per-component sample planes, indexed by component position in the frame header, each
     * pointCount * lineCount shorts; regions holds the same objects.
     */
    private IElementAccess[] planes;

    private final Rectangle bounds = new Rectangle();

    /**
     * Scratch states, one per scan; states, containers and sinks are parallel lists filled
     * together in createStreams, so index i in each refers to the same scan.
     */
    private List<DecoderState> states;
    private List<StreamContainer> containers;

    /**
     * Per-scan sinks handed to the ScanEncoder of the same scan; encode also writes Huffman tables
     * through them.
     */
    private List<JpegOptions2> sinks;

    /**
     * Shared frame state holding the header, scan list, profile, table map, layout counts and
     * destination settings; every helper reads it, so initScan must run before anything else.
     */
    private FrameState context;

    /**
     * The same buffers as planes, kept in the type that releaseManagedResources disposes.
     */
    private BoundedRegion[] regions;

    /**
     * Allocator for both the planes and the prediction difference buffers.
     */
    private final MemoryManager factory;

    public FrameState getScanContext() {
        return this.context;
    }

    /**
     * Returns the live plane array rather than a copy, so writes through it change what encode
     * reads.
     */
    public IElementAccess[] getPlanes() {
        return this.planes;
    }

    /// <summary>
    /// Gets the image bounds.
    /// </summary>
    public final Rectangle getBounds() {
        return bounds;
    }

    /// <summary>
    /// Creates a new <see cref="JpegEncoder" /> instance.
    /// </summary>
    /// <param name="bounds">The bounds.</param>
    /// <param name="options">The options.</param>
    /// <param name="image">The image.</param>
    /// <param name="factory">The factory.</param>
    public JpegEncoder(Rectangle bounds, JpegOptions options, DecoderState image, MemoryManager factory) {
        this.encoders = new List<ScanEncoder>();
        this.states = new List<DecoderState>();
        this.containers = new List<StreamContainer>();
        this.sinks = new List<JpegOptions2>();
        bounds.CloneTo(this.bounds);
        this.factory = factory;
        // Order matters: initFromOptions sets the context and the point and line counts that
        // allocatePlanes needs to size the planes.
        this.initFromOptions(options);
        this.allocatePlanes();
        // The caller's image state is wrapped as the destination settings that writeStreams copies
        // every scratch stream into.
        JpegOptions2 buffer = new JpegOptions2(image);
        this.context.setSettings(buffer);
    }

    /// <summary>
    /// Creates a new <see cref="JpegEncoder" /> from the meta-data.
    /// </summary>
    /// <param name="bounds">The bounds.</param>
    /// <param name="options">The options.</param>
    /// <param name="scanInfo">The scan.</param>
    /// <param name="headerInfo">The info.</param>
    /// <param name="image">The image options.</param>
    /// <param name="factory">The factory.</param>
    public JpegEncoder(Rectangle bounds, JpegOptions options, ScanHeader2 scanInfo, List<ScanHeader> headerInfo, DecoderState image, MemoryManager factory) {
        this.encoders = new List<ScanEncoder>();
        this.states = new List<DecoderState>();
        this.containers = new List<StreamContainer>();
        this.sinks = new List<JpegOptions2>();
        bounds.CloneTo(this.bounds);
        this.factory = factory;
        // Uses the caller's frame header and scan list as given instead of deriving them from the
        // color type; more than one scan still throws NotSupportedException.
        this.initScan(options, scanInfo, headerInfo);
        this.allocatePlanes();
        JpegOptions2 buffer = new JpegOptions2(image);
        this.context.setSettings(buffer);
    }

    /// <summary>
    /// Encodes the image.
    /// </summary>
    public void encode() {
        // initScan rejects more than one scan, so the index stays 0 and every per-scan list is
        // read at that position.
        this.context.index = 0;
        ScanHeader scanHeader = this.context.getComponents().get_Item(this.context.index);
        boolean multiComponent = scanHeader.componentIds.length > 1;
        // Multi-component scans first run each plane through its BlockWriter; single-component
        // planes go straight to prediction.
        if (multiComponent) {
            this.resamplePlanes(new BlockWriterSet(this.context));
        }

        // The try/finally below owns these buffers and disposes each one, even when table building
        // or writing fails.
        ShortMemoryBuffer[] dctValues = this.computePredictions();
        try {
            IElementAccess[] chunked = new IElementAccess[dctValues.length];
            for (int i = 0; i < dctValues.length; i++) {

                ShortMemoryBuffer value = dctValues[i];
                // Both encoding passes read these computeChunkSize views rather than the
                // difference buffers themselves.
                IElementAccess c = value.computeChunkSize();
                chunked[i] = c;

            }

            // Layout must be set before counting, because collectScanSamples reads the coefficient
            // counts, block widths and row count fixed here.
            this.prepareScanLayout();
            // First pass returns the built tables; each is stored in the frame's table map under
            // its table info, overwriting any entry with the same key.
            HuffmanTable[] huffmanTables = this.encodeScanBlocks(chunked);
            for (HuffmanTable huffmanTable : huffmanTables) {

                ByteKeyMap<HuffmanTable> buffer = this.context.getBuffer();
                buffer.put(huffmanTable.getTableInfo(), huffmanTable);

            }

            // Sink of the current scan, created in createStreams; the tables below are written to
            // its state.
            JpegOptions2 sink = sinks.get_Item(this.context.index);
            // Data modes 0 and 2 write the Huffman tables
            if (this.context.getProfile().getDataMode() == 0 || this.context.getProfile().getDataMode() == 2) {
                for (HuffmanTable huffmanTable : huffmanTables) {

                    HuffmanTable.writeTables(sink.getState(), new HuffmanTable[] {huffmanTable});

                }
            }

            // Data modes 0 and 1 write the scan
            if (this.context.getProfile().getDataMode() == 0 || this.context.getProfile().getDataMode() == 1) {
                // Second pass: code tables are loaded before the scan header and any value or
                // block is written.
                ScanEncoder scanEncoder = this.encoders.get_Item(this.context.index);
                scanEncoder.loadCodeTables();
                DecoderState image = this.states.get_Item(this.context.index);
                ScanHeader.writeScanHeader(image, this.context.getHeader(), scanHeader);
                if (multiComponent) {
                    // Block grid: rows come from the image height (held in spectral end) over the
                    // restart factor, columns from the image width (held in spectral start) over
                    // the frame width; keep these loops identical to encodeScanBlocks so every
                    // written value was counted.
                    int height = BitMath.ceilDivide((this.context.getHeader().getSpectralEnd() & 0xffff), this.context.getHeader().getRestart());
                    int width = BitMath.ceilDivide((this.context.getHeader().getSpectralStart() & 0xffff), this.context.getHeader().getWidth());

                    // collectScanSamples overwrites whatever offset is passed in with the context
                    // row count, so writeBlock always receives the row count as its second
                    // argument.
                    int offset = 0;
                    // Allocator that collectScanSamples asks for a row-count-sized array for each
                    // block.
                    ArrayAllocator<Short> buffer = AbstractArrayCache.create(short.class, 1);
                    int[] offsetRef = new int[] {0};
                    for (int y = 0; y < height; y++) {

                        for (int x = 0; x < width; x++) {

                            offsetRef[0] = offset;
                            short[] currentScan = this.collectScanSamples(x, y, chunked, buffer, offsetRef);
                            offset = offsetRef[0];
                            scanEncoder.writeBlock(currentScan, offset);

                        }

                    }

                } else {
                    // A single component is written value by value in buffer order, the same order
                    // countValue saw in encodeScanBlocks.
                    IElementAccess samples = chunked[0];
                    int sLen = samples.getCount();
                    for (int i = 0; i < sLen; i++) {

                        scanEncoder.writeValue(samples.getItem(i));

                    }
                }

                // Runs only when scan data was written, after the last value or block.
                scanEncoder.flush();
            }
        } finally {
            // Every difference buffer is disposed here whether or not the passes above succeeded.
            for (ShortMemoryBuffer value : dctValues) {

                value.dispose();

            }
        }

        // Reached only after the try completes without an exception, so the destination receives
        // data only from a finished encode.
        this.writeStreams();
    }

    /// <summary>
    /// Initializes encoder with options.
    /// </summary>
    /// <param name="options">The options.</param>
    public void initFromOptions(JpegOptions options) {
        // Populate the lossless (SOF3) frame header from options
        ScanHeader2 scanHeader;
        List<ScanHeader> headerList;
        // Color type 4 with JFIF settings present uses the YCC layout of case 1; otherwise the
        // color type selects the layout. Example: color type 4 without JFIF gives the
        // three-component RGB layout.
        int colorSpace = options.getColorType() == 4 && options.getJfif() != null ? 1 : options.getColorType();
        // Non-null only when options is itself a ChannelSettings; then its own component infos,
        // when present, replace the default YCC ones.
        ChannelSettings settings = TypeHelper.<ChannelSettings>tryCast(options, ChannelSettings.class);
        switch (colorSpace) {
            case 0: {
                scanHeader = new ScanHeader2((byte) 0xC3, JpegEncoder.grayComponents());
                headerList = JpegEncoder.grayScan();
            }
            break;

            case 1: {
                if (settings != null && settings.getComponentInfos() != null) {
                    scanHeader = new ScanHeader2((byte) 0xC3, settings.getComponentInfos());
                } else {
                    scanHeader = new ScanHeader2((byte) 0xC3, JpegEncoder.yccComponents());
                }

                headerList = JpegEncoder.yccScan();
            }
            break;

            case 4: {
                scanHeader = new ScanHeader2((byte) 0xC3, JpegEncoder.rgbComponents());
                headerList = JpegEncoder.rgbScan();
            }
            break;

            // Color types 2 and 3 share the four-component layout; any other value throws
            // ArgumentOutOfRangeException.
            case 3:
            case 2: {
                scanHeader = new ScanHeader2((byte) 0xC3, JpegEncoder.cmykComponents());
                headerList = JpegEncoder.cmykScan();
            }
            break;

            default:
                throw new ArgumentOutOfRangeException("ColorType");
        }

        // Every branch builds a 0xC3 header plus a one-scan list, then shares the rest of setup
        // with the metadata constructor.
        this.initScan(options, scanHeader, headerList);
    }

    /// <summary>
    /// Initializes the scan context.
    /// </summary>
    /// <param name="options">The options.</param>
    /// <param name="scanHeader">The scan.</param>
    /// <param name="headerInfo">The info.</param>
    public void initScan(JpegOptions options, ScanHeader2 scanHeader, List<ScanHeader> headerInfo) {
        this.context = new FrameState();
        // Options that already are ChannelSettings serve as the profile directly; any other
        // options are wrapped in a new ChannelSettings.
        this.context.setProfile(TypeHelper.tryCast(options, ChannelSettings.class) != null ? TypeHelper.tryCast(options, ChannelSettings.class) : new ChannelSettings(options));
        this.context.setHeader(scanHeader);
        this.context.setComponents(headerInfo);
        int scanCount = this.context.getComponents().size();
        // Checked before any stream or encoder is created, so a rejected frame leaves no scratch
        // streams behind.
        if (scanCount > 1) {
            throw new NotSupportedException("Only one scan is supported at the moment.");
        }

        // The table map and streams must exist before the ScanEncoders, each of which takes the
        // sink of its scan.
        this.initHuffmanTables();
        this.createStreams(scanCount);
        for (int i = 0; i < scanCount; i++) {

            JpegOptions2 sink = this.sinks.get_Item(i);
            this.encoders.addItem(new ScanEncoder(this.context, sink));

        }

        ScanHeader2 frame = this.context.getHeader();
        // Header fields are reused for layout: precision comes from bits per channel, spectral
        // start takes the image width and spectral end the image height, both masked to 16 bits.
        frame.setPrecision(this.context.getProfile().getBitsPerChannel());
        frame.setSpectralStart(this.bounds.getWidth() & 0xffff);
        frame.setSpectralEnd(this.bounds.getHeight() & 0xffff);
        // Frame width and restart end as the largest DcTableId and AcTableId over all components,
        // starting from their current values; computePredictions divides these maxima by each
        // component's own values to get its sampling step.
        for (JpegComponentInfo2 info : frame.getComponents()) {

            if (frame.getWidth() < (info.getDcTableId() & 0xff)) {
                frame.setWidth(info.getDcTableId() & 0xff);
            }

            if (frame.getRestart() < (info.getAcTableId() & 0xff)) {
                frame.setRestart(info.getAcTableId() & 0xff);
            }

        }

        // Only multi-component frames pass the counts through alignUp with those maxima; a single
        // component uses the exact image size. These counts size every plane and prediction
        // buffer.
        if (frame.getComponents().length > 1) {
            this.context.setPointCount(BitMath.alignUp((frame.getSpectralStart() & 0xffff), frame.getWidth()));
            this.context.setLineCount(BitMath.alignUp((frame.getSpectralEnd() & 0xffff), frame.getRestart()));
        } else {
            this.context.setPointCount(frame.getSpectralStart() & 0xffff);
            this.context.setLineCount(frame.getSpectralEnd() & 0xffff);
        }

    }

    @Override
    protected void releaseManagedResources() {
        // The scan count must be read from context before context is nulled below; each state and
        // container is disposed only if present and not already disposed.
        int c = this.context.getComponents().size();
        for (int i = 0; i < c; i++) {

            DecoderState state = this.states.get_Item(i);
            if (state != null && !state.getDisposed()) {
                state.dispose();
            }

            StreamContainer container = this.containers.get_Item(i);
            if (container != null && !container.getDisposed()) {
                container.dispose();
            }

        }

        // planes and regions hold the same buffers, so each buffer is disposed once, through
        // regions.
        c = this.planes.length;
        for (int i = 0; i < c; i++) {

            this.planes[i] = null;
            this.regions[i].dispose();
            this.regions[i] = null;

        }

        // Afterwards the encoder cannot be used again, since context and every list are null.
        this.sinks.clear();
        this.states.clear();
        this.containers.clear();
        this.encoders.clear();
        this.sinks = null;
        this.containers = null;
        this.states = null;
        this.planes = null;
        this.regions = null;
        this.context = null;
        this.encoders = null;
        super.releaseManagedResources();
    }

    /**
     * Each scan builder returns one scan over the listed component positions; spectralStart 7 is
     * what computePredictions uses as the predictor for interior samples, and spectralEnd is 0.
     */
    private static List<ScanHeader> grayScan() {
        ScanHeader scanHeader = new ScanHeader();
        scanHeader.componentIds = new int[] {0};
        scanHeader.spectralStart = 0x07;
        scanHeader.spectralEnd = 0x00;
        List<ScanHeader> res = new List<ScanHeader>();
        res.addItem(scanHeader);
        return res;
    }

    /**
     * yccScan and rgbScan return identical scans over positions 0 to 2.
     */
    private static List<ScanHeader> yccScan() {
        ScanHeader scanHeader = new ScanHeader();
        scanHeader.componentIds = new int[] {0, 1, 2};
        scanHeader.spectralStart = 0x07;
        scanHeader.spectralEnd = 0x00;
        List<ScanHeader> res = new List<ScanHeader>();
        res.addItem(scanHeader);
        return res;
    }

    private static List<ScanHeader> rgbScan() {
        ScanHeader scanHeader = new ScanHeader();
        scanHeader.componentIds = new int[] {0, 1, 2};
        scanHeader.spectralStart = 0x07;
        scanHeader.spectralEnd = 0x00;
        List<ScanHeader> res = new List<ScanHeader>();
        res.addItem(scanHeader);
        return res;
    }

    /**
     * Four positions, matching the four entries of cmykComponents.
     */
    private static List<ScanHeader> cmykScan() {
        ScanHeader scanHeader = new ScanHeader();
        scanHeader.componentIds = new int[] {0, 1, 2, 3};
        scanHeader.spectralStart = 0x07;
        scanHeader.spectralEnd = 0x00;
        List<ScanHeader> res = new List<ScanHeader>();
        res.addItem(scanHeader);
        return res;
    }

    /**
     * One entry for gray; the YCC and RGB builders below return three identical entries and CMYK
     * returns four, each following the same pattern.
     */
    private static JpegComponentInfo2[] grayComponents() {
        JpegComponentInfo2[] componentInfo = new JpegComponentInfo2[1];
        componentInfo[0] = new JpegComponentInfo2((byte) (0x01), (byte) (0x01), (byte) (0x01), (byte) 0, (byte) 0x00, (byte) 0);
        return componentInfo;
    }

    private static JpegComponentInfo2[] yccComponents() {
        JpegComponentInfo2[] componentInfo = new JpegComponentInfo2[3];
        componentInfo[0] = new JpegComponentInfo2((byte) (0x01), (byte) (0x01), (byte) (0x01), (byte) 0, (byte) 0x00, (byte) 0);
        componentInfo[1] = new JpegComponentInfo2((byte) (0x02), (byte) (0x01), (byte) (0x01), (byte) 0, (byte) 0x01, (byte) 0);
        componentInfo[2] = new JpegComponentInfo2((byte) (0x03), (byte) (0x01), (byte) (0x01), (byte) 0, (byte) 0x02, (byte) 0);
        return componentInfo;
    }

    private static JpegComponentInfo2[] rgbComponents() {
        JpegComponentInfo2[] componentInfo = new JpegComponentInfo2[3];
        componentInfo[0] = new JpegComponentInfo2((byte) (0x01), (byte) (0x01), (byte) (0x01), (byte) 0, (byte) 0x00, (byte) 0);
        componentInfo[1] = new JpegComponentInfo2((byte) (0x02), (byte) (0x01), (byte) (0x01), (byte) 0, (byte) 0x01, (byte) 0);
        componentInfo[2] = new JpegComponentInfo2((byte) (0x03), (byte) (0x01), (byte) (0x01), (byte) 0, (byte) 0x02, (byte) 0);
        return componentInfo;
    }

    private static JpegComponentInfo2[] cmykComponents() {
        JpegComponentInfo2[] componentInfo = new JpegComponentInfo2[4];
        componentInfo[0] = new JpegComponentInfo2((byte) (0x01), (byte) (0x01), (byte) (0x01), (byte) 0, (byte) 0x00, (byte) 0);
        componentInfo[1] = new JpegComponentInfo2((byte) (0x02), (byte) (0x01), (byte) (0x01), (byte) 0, (byte) 0x01, (byte) 0);
        componentInfo[2] = new JpegComponentInfo2((byte) (0x03), (byte) (0x01), (byte) (0x01), (byte) 0, (byte) 0x02, (byte) 0);
        componentInfo[3] = new JpegComponentInfo2((byte) (0x04), (byte) (0x01), (byte) (0x01), (byte) 0, (byte) 0x03, (byte) 0);
        return componentInfo;
    }

    /**
     * Builds one difference buffer per scan component, each sample minus a prediction from
     * neighbours already visited, as lossless JPEG does.
     */
    private ShortMemoryBuffer[] computePredictions() {
        ScanHeader scanHeader = this.context.getComponents().get_Item(this.context.index);
        int width = this.context.getPointCount();
        int height = this.context.getLineCount();
        ShortMemoryBuffer[] currentScan = new ShortMemoryBuffer[scanHeader.componentIds.length];
        for (int i = 0; i < scanHeader.componentIds.length; i++) {

            int k = scanHeader.componentIds[i];
            ScanHeader2 frame = this.context.getHeader();
            JpegComponentInfo2 componentInfo = frame.getComponents()[k];
            // Steps are the frame maxima over this component's own factors. Example: maxima 2 and
            // 2 with component values 1 and 1 give xD and yD of 2, so every other column and row
            // is read; equal values give step 1.
            int xD = frame.getWidth() / (componentInfo.getDcTableId() & 0xff);
            int yD = frame.getRestart() / (componentInfo.getAcTableId() & 0xff);
            // Stored at index k, the component position, holding (width / xD) * (height / yD)
            // differences.
            currentScan[k] = this.factory.createShortCollection((long) (width / xD) * (height / yD));

            IElementAccess elDst = currentScan[k];
            IElementAccess elSrc = this.planes[k];

            int n = 0;
            int i1 = 0;
            // src starts the current source row, down the row yD above it, and j the current
            // output row.
            while (n < height) {

                int j = i1 * (width / xD);
                int src = n * width;
                int down = src - (yD * width);
                int n1 = 0;
                int j1 = 0;
                while (n1 < width) {

                    short val = elSrc.getItem(src + n1);
                    if (n1 == 0 && n == 0) {
                        // The top-left sample has no neighbour, so it is offset by 2^(precision -
                        // 1). Example: precision 8 and value 200 store 72.
                        elDst.setItem(0, (short) (val - (short) (1 << (frame.getPrecision() & 0xff) - 1)));
                    } else {

                        // The rest of the first row predicts from the left (1), the rest of the
                        // first column from above (2), and interior samples use the scan's
                        // spectralStart as selector.
                        byte predictor = (n1 > 0 && n == 0) ? (byte) 1 : (n1 == 0 && n > 0) ? (byte) 2 : scanHeader.spectralStart;

                        short prd = 0;
                        // Left is src + n1 - xD, above is down + n1, above-left is down + n1 - xD;
                        // Java integer division truncates toward zero. Example for selector 7:
                        // left 100 and above 110 predict 105, so a sample of 107 stores 2.
                        switch (predictor) {
                            case 1: {
                                prd = elSrc.getItem(src + (n1 - xD));
                            }
                            break;

                            case 2: {
                                prd = elSrc.getItem(down + n1);
                            }
                            break;

                            case 3: {
                                prd = elSrc.getItem(down + (n1 - xD));
                            }
                            break;

                            case 4: {
                                prd = (short) (elSrc.getItem(src + (n1 - xD)) + elSrc.getItem(down + n1) - elSrc.getItem(down + (n1 - xD)));
                            }
                            break;

                            case 5: {
                                prd = (short) (elSrc.getItem(src + (n1 - xD)) + (elSrc.getItem(down + n1) - elSrc.getItem(down + (n1 - xD))) / 2);
                            }
                            break;

                            case 6: {
                                short left = elSrc.getItem(src + (n1 - xD));
                                prd = (short) (elSrc.getItem(down + n1) + (left - elSrc.getItem(down + (n1 - xD))) / 2);
                            }
                            break;

                            case 7: {
                                prd = (short) ((elSrc.getItem(src + (n1 - xD)) + elSrc.getItem(down + n1)) / 2);
                            }
                            break;

                            default:
                                // Any selector outside 1 to 7 throws NotSupportedException.
                                throw new NotSupportedException("predictor");
                        }

                        // The difference is narrowed to short; j1 counts output columns while n1
                        // counts source columns.
                        elDst.setItem(j + j1, (short) (val - prd));

                    }

                    n1 += xD;
                    j1++;

                }

                n += yD;
                i1++;

            }

        }

        return currentScan;
    }

    /**
     * Destination is the state of the settings installed by the constructor; each scratch stream
     * is rewound to 0 so the copy starts from its first byte.
     */
    private void writeStreams() {
        DecoderState sink = this.context.getSettings().getState();
        int scans = this.context.getComponents().size();
        for (int i = 0; i < scans; i++) {

            Stream image = this.states.get_Item(i).getStream();
            image.setPosition(0);
            StreamSearch.copyStream(image, sink);

        }

    }

    /**
     * Gathers one block for grid cell (x, y): for each scan component, blockWidth rows of
     * coefficientCount values, appended in component order into an array of row-count length;
     * offsetRef returns that row count. Example: three components with factors 1, pointCount 10, x
     * 2, y 1 read index 12 of each buffer and return three values.
     */
    private short[] collectScanSamples(int x, int y, IElementAccess[] elements, ArrayAllocator<Short> buffer, int[] offsetRef) {
        offsetRef[0] = this.context.getRowCount();
        short[] currentScan = (short[]) buffer.allocate(offsetRef[0]);
        ScanHeader scanHeader = this.context.getComponents().get_Item(this.context.index);
        int width = this.context.getPointCount();
        int n = 0;
        JpegComponentInfo2[] componentInfos = this.context.getHeader().getComponents();
        int yccLen = this.context.getHeader().getWidth();
        for (int i = 0; i < scanHeader.componentIds.length; i++) {

            int k = scanHeader.componentIds[i];
            JpegComponentInfo2 ci = componentInfos[k];
            int width_i = ci.getCoefficientCount();
            int j = x * width_i;
            int coeffCount = ci.getBlockWidth();
            // Row start is y times the block height times the row length scaled by DcTableId over
            // the frame width, plus x times the block width; each later row adds the full
            // pointCount.
            int ox = y * coeffCount * (width * (ci.getDcTableId() & 0xff) / yccLen) + j;
            for (int i1 = 0; i1 < coeffCount; i1++) {

                for (int j1 = 0; j1 < width_i; j1++) {

                    short val = elements[k].getItem(ox + j1);
                    currentScan[n++] = val;

                }

                ox += width;

            }

        }

        return currentScan;
    }

    /**
     * Passes each scan component's plane to the BlockWriter chosen by its component id, once per
     * grid cell, stepping restart rows and width columns over the line and point counts; it must
     * run before computePredictions reads the planes.
     */
    private void resamplePlanes(BlockWriterSet yccSink) {
        ScanHeader scanHeader = this.context.getComponents().get_Item(this.context.index);
        for (int i = 0; i < scanHeader.componentIds.length; i++) {

            int f = scanHeader.componentIds[i];
            JpegComponentInfo2 ci = this.context.getHeader().getComponents()[f];
            IElementAccess el = this.planes[f];

            BlockWriter sink = yccSink.getWriter(ci.getComponentId() & 0xff);
            int h = this.context.getLineCount();
            int w = this.context.getPointCount();
            int rh = this.context.getHeader().getRestart();
            int rw = this.context.getHeader().getWidth();

            for (int y = 0; y < h; y += rh) {

                for (int x = 0; x < w; x += rw) {

                    sink.writeBlock(el, x, y);

                }

            }

        }

    }

    /**
     * Fixes the layout both passes use. One component gets height equal to the image width, stride
     * equal to its AcTableId, coefficient count and block width 1, and a one-entry counter list,
     * so each block is one sample.
     */
    private void prepareScanLayout() {
        ScanHeader scanHeader = this.context.getComponents().get_Item(this.context.index);
        if (scanHeader.componentIds.length == 1) {
            this.context.getHeader().setHeight(this.context.getHeader().getSpectralStart() & 0xffff);
            this.context.setStride((this.context.getHeader().getComponents()[scanHeader.componentIds[0]].getAcTableId()) & 0xff);
            this.context.getHeader().getComponents()[scanHeader.componentIds[0]].setCoefficientCount(1);
            this.context.getHeader().getComponents()[scanHeader.componentIds[0]].setBlockWidth(1);
            scanHeader.setComponentCounters(new int[1]);
            scanHeader.getComponentCounters()[0] = scanHeader.componentIds[0];
            this.context.setRowCount(1);
        } else {
            // This branch does not allocate componentCounters: the scan header's array must
            // already have room for all entries. Example: three components with factors 1 and 1
            // give row count 3 and counters 0, 1, 2.
            int[] componentCounters = scanHeader.getComponentCounters();
            this.context.getHeader().setHeight(BitMath.ceilDivide((this.context.getHeader().getSpectralStart() & 0xffff), this.context.getHeader().getWidth()));
            this.context.setStride(BitMath.ceilDivide((this.context.getHeader().getSpectralEnd() & 0xffff), this.context.getHeader().getRestart()));
            this.context.setRowCount(0);
            for (int k = 0; k < scanHeader.componentIds.length; k++) {

                JpegComponentInfo2 ci = this.context.getHeader().getComponents()[scanHeader.componentIds[k]];
                ci.setCoefficientCount(ci.getDcTableId() & 0xff);
                ci.setBlockWidth(ci.getAcTableId() & 0xff);
                ci.setBlockY(ci.getBlockWidth() * ci.getCoefficientCount());
                int n = ci.getBlockY();
                while (n-- > 0) {
                    int count = this.context.getRowCount();
                    this.context.setRowCount(count + 1);
                    componentCounters[count] = scanHeader.componentIds[k];
                }

            }
        }

    }

    /**
     * First pass: allocates frequency counters, feeds every value or block in the order the write
     * pass in encode uses, and returns the tables built from those counts; it reads the scan
     * through getCurrentComponent.
     */
    private HuffmanTable[] encodeScanBlocks(IElementAccess[] elements) {
        ScanEncoder scanEncoder = this.encoders.get_Item(this.context.index);
        scanEncoder.allocateFrequencies();
        boolean multiComponent = this.context.getCurrentComponent().componentIds.length > 1;
        if (multiComponent) {
            int height = BitMath.ceilDivide((this.context.getHeader().getSpectralEnd() & 0xffff), this.context.getHeader().getRestart());
            int width = BitMath.ceilDivide((this.context.getHeader().getSpectralStart() & 0xffff), this.context.getHeader().getWidth());

            int offset = 0;
            ArrayAllocator<Short> buffer = AbstractArrayCache.create(short.class, 1);
            int[] offsetRef = new int[] {offset};
            for (int y = 0; y < height; y++) {

                for (int x = 0; x < width; x++) {

                    offsetRef[0] = offset;
                    short[] currentScan = this.collectScanSamples(x, y, elements, buffer, offsetRef);
                    offset = offsetRef[0];
                    scanEncoder.countBlock(currentScan);

                }

            }

        } else {
            IElementAccess samples = elements[0];
            int sLen = samples.getCount();
            for (int i = 0; i < sLen; i++) {

                scanEncoder.countValue(samples.getItem(i));

            }
        }

        return scanEncoder.buildCodeTables();
    }

    /**
     * One short buffer per frame component, pointCount * lineCount values each, so initScan must
     * already have set both counts; each buffer is kept as a plane to read and as a region to
     * dispose.
     */
    private void allocatePlanes() {
        int count = this.context.getHeader().getComponents().length;
        this.planes = new IElementAccess[count];
        this.regions = new BoundedRegion[count];
        int size = this.context.getPointCount() * this.context.getLineCount();
        for (int i = 0; i < count; i++) {

            ShortMemoryBuffer buf = this.factory.createShortCollection(size);
            this.planes[i] = buf;
            this.regions[i] = buf;

        }

    }

    /**
     * A fresh table map with keys 0 to 3 mapped to null; encode later stores the built tables
     * under their table info.
     */
    private void initHuffmanTables() {
        this.context.setBuffer(new ByteKeyMap<HuffmanTable>());
        ByteKeyMap<HuffmanTable> buffer = this.context.getBuffer();
        buffer.put((byte) 0, null);
        buffer.put((byte) 1, null);
        buffer.put((byte) 2, null);
        buffer.put((byte) 3, null);
    }

    /**
     * For each scan, a scratch container from StreamCache, a DecoderState over its internal stream
     * and a sink over that state are appended together, keeping the three lists aligned by index.
     */
    private void createStreams(int scanCount) {
        for (int i = 0; i < scanCount; i++) {

            StreamContainer container = StreamCache.allocate(0);
            this.containers.addItem(container);
            DecoderState inputStream = new DecoderState(container.getInternalStream());
            this.states.addItem(inputStream);
            JpegOptions2 sink = new JpegOptions2(inputStream);
            this.sinks.addItem(sink);

        }

    }

}
