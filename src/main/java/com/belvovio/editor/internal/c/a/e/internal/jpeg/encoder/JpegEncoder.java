/*
 * Encodes coefficient planes as a baseline (marker 0xc0) or progressive (marker 0xc2) JPEG stream.
 * The constructor runs initialize, which uses the options' sampling and level hint to choose the
 * component layout, quantization and Huffman tables, entropy encoder and scan list, then derives
 * MCU counts and allocates one coefficient plane per source channel. encode walks the scan list
 * through the shared ScanState index. For each scan, prepareScan sets per-component geometry and
 * tables, the scan header is written, and every block or MCU is cut from the planes, passed
 * through the BlockIdct and handed to the entropy encoder. When progressive is set, each scan's
 * blocks are traversed once more beforehand to gather statistics for its Huffman tables.
 */
package com.belvovio.editor.internal.c.a.e.internal.jpeg.encoder;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.bundled.graphics.lib.internal.jpegcommon.BlockConstants;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.constants.DefaultCMYKTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcommon.StandardTables;
import com.belvovio.editor.internal.c.a.e.internal.huffman.HuffmanEncoder;
import com.belvovio.editor.internal.c.a.e.internal.huffman.HuffmanEncoderBase;
import com.belvovio.editor.internal.c.a.e.internal.huffman.ProgressiveEncoder;
import com.belvovio.editor.internal.thirdparty.images.core.internal.sampling.ComponentSamplers;
import com.belvovio.editor.internal.c.a.e.internal.png.PngSaveOptions;
import com.belvovio.editor.internal.jpeg.BitWriter;
import com.belvovio.editor.internal.jpeg.BlockTable;
import com.belvovio.editor.internal.jpeg.CoefficientBlock;
import com.belvovio.editor.internal.jpeg.ComponentInfo;
import com.belvovio.editor.internal.jpeg.FrameHeader;
import com.belvovio.editor.internal.jpeg.HuffmanTable;
import com.belvovio.editor.internal.jpeg.JpegSegmentWriter;
import com.belvovio.editor.internal.jpeg.QuantizationTable;
import com.belvovio.editor.internal.jpeg.ScanHeader;
import com.belvovio.editor.internal.jpeg.ScanState;
import com.belvovio.editor.internal.jpeg.idct.BlockIdct;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;

public class JpegEncoder
{
    private int mcuRows; // Number of MCU rows in an interleaved scan.

    // Contains source coefficients.
    private short[][] coefficients;

    // Frame and scan state.
    private ScanState frame;

    // Bounds of the image being encoded.
    private Rectangle2 context = new Rectangle2();
    /**
     * Turns each gathered BlockTable into CoefficientBlocks; built over the frame in initialize,
     * and its prepareTables runs again before every pass over a scan.
     */
    private BlockIdct blockTransformer;
    /**
     * Rebuilt by prepareScan for each scan from that scan's components; buildInterleavedGroup
     * picks a sampler from it by component flags, so it must exist before any group is built.
     */
    private ComponentSamplers transformBank;
    /**
     * HuffmanEncoder or ProgressiveEncoder, chosen by the level hint in initialize; it gathers
     * statistics in transformAllBlocks and writes entropy-coded data in encode.
     */
    private HuffmanEncoderBase entropyEncoder;
    /**
     * When true, prepareScan replaces the scan's Huffman tables with ones built from gathered
     * statistics. Sampling modes 2, 3 and 4 set it for both level hints; mode 1 sets it only for
     * level hint 1.
     */
    private boolean progressive;
    private PngSaveOptions options;
    /**
     * Same as the three-argument constructor, but also routes the frame's scan bits through a
     * BitWriter over the given segment writer.
     */
    public JpegEncoder(Rectangle2 rect, PngSaveOptions options, JpegSegmentWriter writer, PixelFormat2 sourceFormat) {
        this(rect.copy(), options, sourceFormat);
        // This has to follow initialize, which replaces the frame with a new ScanState;
        // prepareScan later writes unbuilt Huffman tables through this scan's output.
        this.frame.setScan(new BitWriter(writer));
    }

    public JpegEncoder(Rectangle2 rect, PngSaveOptions options, PixelFormat2 sourceFormat) {
        // Width and height of this rectangle become the frame's scan length and offset at the end
        // of initialize.
        rect.copyTo(this.context);
        initialize(options);

        // One plane per source channel, indexed later by scan component id. Plane length is the
        // frame's component count × restart interval × blockSize, values set at the end of
        // initialize; with the 640×480 example given there that is 4 × 5 × blockSize. encode only
        // reads these planes.
        this.setCoefficients(new short[sourceFormat.getChannelCount()][]);
        int i = 0;
        try {
            while (i < sourceFormat.getChannelCount()) {
                this.getCoefficients()[i] =
                    new short[this.getFrame().getComponentCount() * this.getFrame().getRestartInterval() *
                        BlockConstants.blockSize];

                i++;
            }
        }
        catch (OutOfMemoryError e) {
            // A JVM OutOfMemoryError during allocation is rethrown as the library's
            // OutOfMemoryException, keeping the original as its cause.
            throw new OutOfMemoryException("FrameworkException: Not enough memory to process jpeg file.", e);
        }
    }

    public ScanState getFrame() {
        return this.frame;
    }

    public void setFrame(ScanState value) {
        this.frame = value;
    }

    public short[][] getCoefficients() {
        return this.coefficients;
    }

    public void setCoefficients(short[][] value) {
        this.coefficients = value;
    }

    public Rectangle2 getContext() {
        return context;
    }

    /**
     * Writes every scan in the frame's scan list, in list order, to output. The frame index is the
     * shared cursor that prepareScan, buildInterleavedGroup and buildSingleGroup read to find the
     * current scan.
     */
    public void encode(JpegSegmentWriter output) {
        this.frame.index = 0;
        while (this.frame.index < this.frame.getScanHeaders().size()) {
            // prepareScan must run first: it sets the header width used as the column count, the
            // MCU sizes and block-to-component map used by the group builders, the samplers, and
            // in progressive mode the scan's Huffman tables.
            this.prepareScan();
            this.blockTransformer.prepareTables();
            this.entropyEncoder.initEncoding();

            // A scan naming more than one component is interleaved and walks MCUs; a
            // single-component scan walks individual 8×8 blocks.
            boolean interleaved = this.frame.getCurrentScanHeader().componentIds.length != 1;

            // Non-interleaved scans have one row per 8 pixel rows, for example ceil(480 / 8) = 60;
            // interleaved scans use the MCU row count from initialize.
            int scanHeight = interleaved
                ? mcuRows
                : BitMath.ceilDivide(this.getFrame().getHeader().getOffset() & 0xffff, 8);

            CoefficientBlock[] transformedBlocks;
            BlockTable group;

            // The scan header precedes the scan's entropy-coded data in the output.
            ScanHeader.writeScanHeader(output, this.getFrame().getHeader(),
                this.getFrame().getScanHeaders().get_Item(this.frame.index));

            for (int row = 0; row < scanHeight; row++)
            for (int column = 0; column < this.getFrame().getHeader().getWidth(); column++) {
                group = interleaved
                    ? buildInterleavedGroup(column, row)
                    : buildSingleGroup(column, row);

                transformedBlocks = this.blockTransformer.decodeBlocks(group);
                this.entropyEncoder.encodeBlocks(transformedBlocks);
            }

            // Writes out bits still pending in the encoder so the scan ends before the next scan
            // header.
            this.entropyEncoder.flush();
            this.frame.index++;
        }

        finish();
    }

    /**
     * Builds a fresh ScanState and configures it from options. Sampling 0 is one component; 1 is
     * three subsampled components; 2 and 3 are four components; 4 is three full-size components.
     * Level hint 0 selects the baseline HuffmanEncoder and 1 the ProgressiveEncoder; other values
     * throw ArgumentOutOfRangeException. It then derives the frame geometry from the context
     * rectangle.
     */
    public void initialize(PngSaveOptions options) {
        this.options = options;
        this.setFrame(new ScanState());
        this.frame.setImageData(this.options);

        this.blockTransformer = new BlockIdct(this.getFrame());
        switch (options.getSampling()) {
            case 0:
                initGrayscaleTables();
                progressive = false;

                switch (this.options.getLevelHint()) {
                    case 0:
                        entropyEncoder = new HuffmanEncoder(this.getFrame());
                        // Marker 0xc0 is the JPEG baseline frame type; the single component's
                        // descriptor is filled in just below.
                        frame.setHeader(new FrameHeader((byte)0xc0, new ComponentInfo[1]));
                        progressive = false;

                        frame.getHeader().getComponents()[0] =
                            new ComponentInfo((byte)1, (byte)2, (byte)2, (byte)0, (byte)0, (byte)0);

                        frame.setScanHeaders(new List<>());
                        frame.getScanHeaders().addItem(new ScanHeader());
                        frame.getScanHeaders().get_Item(0).componentIds = new int[] { 0 };

                        initDefaultHuffmanTables();
                        break;
                    case 1:
                        // Progressive output is not available for sampling mode 0.
                        throw new NotImplementedException();
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }

                break;
            case 1:
                initGrayscaleTables();
                progressive = false;

                switch (this.options.getLevelHint()) {
                    case 0:
                        entropyEncoder = new HuffmanEncoder(this.getFrame());
                        frame.setHeader(
                            new FrameHeader((byte)0xc0, createSubsampledComponents()));

                        progressive = false;
                        // Baseline color uses one interleaved scan of all three components with
                        // the standard Huffman tables.
                        frame.setScanHeaders(createColorScan());
                        initDefaultHuffmanTables();
                        break;
                    case 1:
                        entropyEncoder = new ProgressiveEncoder(this.getFrame());
                        // Marker 0xc2 is the JPEG progressive frame type; its ten-scan list is
                        // defined by createOptimizedScans.
                        frame.setHeader(new FrameHeader((byte)0xc2, createSubsampledComponents()));
                        frame.setScanHeaders(new List<>(Array.toEnumerable(createOptimizedScans())));
                        progressive = true;
                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }

                break;
            case 2:
                // No default Huffman tables are installed here, because progressive is set and
                // prepareScan builds tables from statistics for every scan.
                initStandardTables();
                progressive = true;

                switch (this.options.getLevelHint()) {
                    case 0:
                        entropyEncoder = new HuffmanEncoder(this.getFrame());
                        frame.setHeader(
                            new FrameHeader((byte)0xc0, createFourComponents()));

                        // Baseline four-component output writes each component in its own scan.
                        frame.setScanHeaders(createDefaultScans());
                        break;
                    case 1:
                        entropyEncoder = new ProgressiveEncoder(this.frame);
                        frame.setHeader(
                            new FrameHeader((byte)0xc2, createFourComponents()));

                        frame.setScanHeaders(createProgressiveScans4());
                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }

                break;
            case 3:
                // Both tables from the options must be present; otherwise the case skips its break
                // and throws ArgumentException.
                if (this.options.getLumaTable() != null && this.options.getChromaTable() != null) {
                    initIccTables();
                    progressive = true;
                    switch (this.options.getLevelHint()) {
                        case 0:
                            entropyEncoder = new HuffmanEncoder(this.getFrame());
                            frame.setHeader(
                                new FrameHeader((byte)0xc0, createFourComponents()));

                            frame.setScanHeaders(createDefaultScans());
                            break;
                        case 1:
                            entropyEncoder = new ProgressiveEncoder(this.frame);
                            frame.setHeader(
                                new FrameHeader((byte)0xc2, createFourComponents()));

                            frame.setScanHeaders(createProgressiveScans4());
                            break;
                        default:
                            throw new ArgumentOutOfRangeException("CompressionType");
                    }

                    break;
                }

                throw new ArgumentException("Icc profiles needed to perform saving in CMYK format.");
            case 4:
                // Only quantization table 0 is installed for this mode.
                initCmykTables();
                progressive = true;

                switch (this.options.getLevelHint()) {
                    case 0:
                        entropyEncoder = new HuffmanEncoder(this.frame);
                        frame.setHeader(
                            new FrameHeader((byte)0xc0, createThreeComponents()));

                        frame.setScanHeaders(createInterleavedScan());
                        break;
                    case 1:
                        entropyEncoder = new ProgressiveEncoder(this.frame);
                        frame.setHeader(
                            new FrameHeader((byte)0xc2, createThreeComponents()));

                        frame.setScanHeaders(createProgressiveScans3());
                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }

                break;
            default:
                throw new ArgumentOutOfRangeException("ColorType");
        }

        // Both dimensions are kept to 16 bits, for example a width of 70000 becomes 70000 & 0xffff
        // = 4464.
        this.frame.getHeader().setScanLength(this.getContext().getWidth() & 0xffff);
        this.frame.getHeader().setOffset(this.getContext().getHeight() & 0xffff);

        // After this loop the header height holds the largest getTableHigh and the header restart
        // interval the largest getTableLow of any component; both stay as they were if they
        // already exceed those values.
        for (ComponentInfo component : this.frame.getHeader().getComponents()) {
            this.frame.getHeader().setHeight(MathHelper.max(this.frame.getHeader().getHeight(), component.getTableHigh() & 0xff));
            this.frame.getHeader().setRestartInterval(MathHelper.max(this.frame.getHeader().getRestartInterval(), component.getTableLow() & 0xff));
        }

        // Worked example: 640×480 with both maxima equal to 2 gives mcuRows = ceil(480 / 16) = 30,
        // mcuHeight = floor(480 / 16) = 30, and mcuWidth = floor(640 / 16) = 40.
        mcuRows = BitMath.ceilDivide(frame.getHeader().getOffset() & 0xffff, frame.getHeader().getRestartInterval() * 8);
        int mcuHeight = BitMath.divFloor(frame.getHeader().getOffset() & 0xffff, frame.getHeader().getRestartInterval() * 8);
        int mcuWidth = BitMath.divFloor(frame.getHeader().getScanLength() & 0xffff, frame.getHeader().getHeight() * 8);

        // Continuing that example, the frame's component count is ceil(30 / 8) = 4 and its restart
        // interval ceil(40 / 8) = 5; the constructor sizes the coefficient planes from these, and
        // the group builders use the restart interval as the row stride.
        frame.setComponentCount(BitMath.ceilDivide(mcuHeight, 8));
        frame.setRestartInterval(BitMath.ceilDivide(mcuWidth, 8));
    }

    /**
     * Four components with ids 1 to 4, all built with the same second and third arguments; the
     * middle two differ from the outer two only in their last two arguments, 1 instead of 0.
     */
    private static ComponentInfo[] createFourComponents() {
        ComponentInfo[] components = new ComponentInfo[4];
        components[0] = new ComponentInfo((byte)1, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0);
        components[1] = new ComponentInfo((byte)2, (byte)1, (byte)1, (byte)0, (byte)1, (byte)1);
        components[2] = new ComponentInfo((byte)3, (byte)1, (byte)1, (byte)0, (byte)1, (byte)1);
        components[3] = new ComponentInfo((byte)4, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0);
        return components;
    }

    /**
     * Three components with ids 0, 1 and 2 and otherwise identical descriptors.
     */
    private static ComponentInfo[] createThreeComponents() {
        ComponentInfo[] components = new ComponentInfo[3];
        components[0] = new ComponentInfo((byte)0, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0);
        components[1] = new ComponentInfo((byte)1, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0);
        components[2] = new ComponentInfo((byte)2, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0);
        return components;
    }

    /**
     * The first component gets 2 and 2 where the other two get 1 and 1, and the other two also
     * carry 1 in their last three arguments; this layout is shared by the baseline and progressive
     * branches of sampling mode 1.
     */
    private static ComponentInfo[] createSubsampledComponents() {
        ComponentInfo[] components = new ComponentInfo[3];
        components[0] = new ComponentInfo((byte)1, (byte)2, (byte)2, (byte)0, (byte)0, (byte)0);
        components[1] = new ComponentInfo((byte)2, (byte)1, (byte)1, (byte)1, (byte)1, (byte)1);
        components[2] = new ComponentInfo((byte)3, (byte)1, (byte)1, (byte)1, (byte)1, (byte)1);
        return components;
    }

    /**
     * Gathers one MCU for the current interleaved scan at MCU column x and row y. The rows are
     * copied into per-component linear buffers, reshaped into a 2-D square, sampled through that
     * component's sampler, and then cut into span × extent blocks of 64 values. The returned table
     * holds frame.getLastBlock() blocks, the count prepareScan set, ordered by scan component.
     */
    private BlockTable buildInterleavedGroup(int x, int y) {
        ScanHeader header = this.frame.getScanHeaders().get_Item(this.frame.index);
        BlockTable table = new BlockTable(frame.getLastBlock());
        ComponentInfo component;

        short[][] linear = new short[BlockConstants.MAX_COMPONENTS][];
        short[][] sampled;
        short[][] square;
        int offset = 0;

        for (int i = 0; i < header.componentIds.length; i++) {
            int id = header.componentIds[i];
            // A component id listed twice in the scan gets its buffer only once.
            if (linear[id] == null) {
                linear[id] = new short[header.getMcuHeight() * header.getMcuWidth() * BlockConstants.blockSize];
            }
        }

        // Covers the 8 × mcuHeight pixel rows of MCU row y; with mcuHeight 2 and y = 3 that is
        // rows 48 to 63. Each copy takes 8 × mcuWidth values starting at (row × frame restart
        // interval + x × mcuWidth) × 8 in the plane.
        for (int y0 = y * 8 * header.getMcuHeight(); y0 < (y + 1) * 8 * header.getMcuHeight(); y0++) {
            for (int i = 0; i < header.componentIds.length; i++) {
                int id = header.componentIds[i];
                System.arraycopy(coefficients[id], (y0 * frame.getRestartInterval() + x * header.getMcuWidth()) * 8, linear[header.componentIds[i]], offset, 8 * header.getMcuWidth());
            }

            // The write offset advances once per pixel row, after every component has copied that
            // row, so all buffers fill in step.
            offset += 8 * header.getMcuWidth();
        }

        int blockId = 0;

        for (int i = 0; i < header.componentIds.length; i++) {
            int id = header.componentIds[i];
            component = frame.getHeader().getComponents()[header.componentIds[i]];

            square = new short[header.getMcuHeight() * 8][];

            for (int y2 = 0; y2 < header.getMcuHeight() * 8; y2++) {
                square[y2] = new short[header.getMcuWidth() * 8];
                // Each square row takes mcuWidth × 8 values from the linear buffer, starting at y2
                // × mcuHeight × 8.
                System.arraycopy(linear[id & 0xff], (y2 * header.getMcuHeight() * 8), square[y2], 0, header.getMcuWidth() * 8);
            }

            // The sampler index comes from the component's flags byte read as unsigned; it returns
            // rows that the loops below index as [ye × 8 + ay][ax × 8 + bx].
            sampled = transformBank.getSampler(component.getFlags() & 0xff).sample(square);

            for (int ye = 0; ye < component.getExtent(); ye++) {
                for (int ax = 0; ax < component.getSpan(); ax++) {
                    // blockId is not reset between components, so blocks are laid out component
                    // after component in scan order.
                    table.getBlocks()[blockId] = new CoefficientBlock();

                    // Block coefficients are filled in row-major order: q = ay × 8 + bx.
                    for (int q = 0, ay = 0; ay < 8; ay++) {
                        for (int bx = 0; bx < 8; bx++, q++) {
                            table.getBlocks()[blockId].getCoefficients()[q] = sampled[ye * 8 + ay][ax * 8 + bx];
                        }
                    }

                    blockId++;
                }
            }
        }

        return table;
    }

    /**
     * Gathers the single 8×8 block at block column x and row y for a one-component scan. Each of
     * the 8 rows copies 8 values starting at (row × frame restart interval + x) × 8; with restart
     * interval 5, x = 3 and y = 2 the first copy starts at (16 × 5 + 3) × 8 = 664.
     */
    private BlockTable buildSingleGroup(int x, int y) {
        int component = this.frame.getScanHeaders().get_Item(this.frame.index).componentIds[0];
        int n = 0;

        BlockTable table = new BlockTable(1);
        short[] block = new short[BlockConstants.blockSize];

        for (int y0 = y * 8; y0 < (y + 1) * 8; y0++) {
            System.arraycopy(coefficients[component], (y0 * this.frame.getRestartInterval() + x) * 8, block, n, 8);
            n += 8;
        }

        table.getBlocks()[0] = new CoefficientBlock();
        table.getBlocks()[0].setCoefficients(block);
        return table;
    }

    private void finish() {
    }

    /**
     * Runs the same block traversal as encode for the current scan but only feeds statistics to
     * the entropy encoder, then returns the Huffman tables it builds. Statistics are reset first
     * so that earlier scans do not affect the result. It relies on prepareScan having already set
     * the geometry and samplers.
     */
    private HuffmanTable[] transformAllBlocks() {
        blockTransformer.prepareTables();
        entropyEncoder.resetStats();
        boolean interleaved = this.frame.getCurrentScanHeader().componentIds.length != 1;

        int scanHeight = interleaved
            ? mcuRows
            : BitMath.ceilDivide(this.frame.getHeader().getOffset() & 0xffff, 8);

        CoefficientBlock[] transformedBlocks;
        BlockTable group;

        for (int row = 0; row < scanHeight; row++)
        for (int column = 0; column < this.frame.getHeader().getWidth(); column++) {
            group = interleaved
                ? buildInterleavedGroup(column, row)
                : buildSingleGroup(column, row);

            transformedBlocks = blockTransformer.decodeBlocks(group);
            entropyEncoder.gatherStats(transformedBlocks);
        }

        return entropyEncoder.buildTables();
    }

    /**
     * Four scans, each naming one of components 0 to 3.
     */
    private List<ScanHeader> createDefaultScans() {
        List<ScanHeader> list = new List<>();

        for (int i = 0; i < 4; i++) {
            ScanHeader progressiveScan = new ScanHeader();
            progressiveScan.componentIds = new int[]{ i };
            list.addItem(progressiveScan);
        }
        return list;
    }

    /**
     * A single scan that interleaves components 0, 1 and 2.
     */
    private List<ScanHeader> createInterleavedScan() {
        List<ScanHeader> list = new List<>();
        ScanHeader s1 = new ScanHeader();
        s1.componentIds = new int[]{ 0, 1, 2 };
        list.addItem(s1);
        return list;
    }

    /**
     * Six passes per component, 24 scans in all, grouped by pass. In JPEG terms the byte pairs are
     * spectral bands: 0–0 for DC, then 1–5, 6–63 and 1–63 for AC. The two ints step the
     * approximation bits from 0/1 and 0/2 through refinements 2/1 and 1/0, so every band is sent
     * coarse first and refined later.
     */
    private List<ScanHeader> createProgressiveScans4() {
        List<ScanHeader> list = new List<>();

        for (int i = 0; i < 4; i++) {
            ScanHeader progressiveScan = new ScanHeader((byte)0, (byte)0, 0, 1, 1);
            progressiveScan.componentIds = new int[]{ i };
            list.addItem(progressiveScan);
        }

        for (int i = 0; i < 4; i++) {
            ScanHeader progressiveScan = new ScanHeader((byte)1, (byte)5, 0, 2, 1);
            progressiveScan.componentIds = new int[]{ i };
            list.addItem(progressiveScan);
        }

        for (int i = 0; i < 4; i++) {
            ScanHeader progressiveScan = new ScanHeader((byte)6, (byte)63, 0, 2, 1);
            progressiveScan.componentIds = new int[] { i };
            list.addItem(progressiveScan);
        }

        for (int i = 0; i < 4; i++) {
            ScanHeader progressiveScan = new ScanHeader((byte)1, (byte)63, 2, 1, 1);
            progressiveScan.componentIds = new int[]{ i };
            list.addItem(progressiveScan);
        }

        for (int i = 0; i < 4; i++) {
            ScanHeader progressiveScan = new ScanHeader((byte)0, (byte)0, 1, 0, 1);
            progressiveScan.componentIds = new int[]{ i };
            list.addItem(progressiveScan);
        }

        for (int i = 0; i < 4; i++) {
            ScanHeader progressiveScan = new ScanHeader((byte)1, (byte)63, 1, 0, 1);
            progressiveScan.componentIds = new int[]{ i };
            list.addItem(progressiveScan);
        }
        return list;
    }

    /**
     * Same six-pass progression as createProgressiveScans4, applied to three components for 18
     * scans.
     */
    private List<ScanHeader> createProgressiveScans3() {
        List<ScanHeader> list = new List<>();

        for (int i = 0; i < 3; i++) {
            ScanHeader progressiveScan = new ScanHeader((byte)0, (byte)0, 0, 1, 1);
            progressiveScan.componentIds = new int[]{ i };
            list.addItem(progressiveScan);
        }

        for (int i = 0; i < 3; i++) {
            ScanHeader progressiveScan = new ScanHeader((byte)1, (byte)5, 0, 2, 1);
            progressiveScan.componentIds = new int[]{ i };
            list.addItem(progressiveScan);
        }

        for (int i = 0; i < 3; i++) {
            ScanHeader progressiveScan = new ScanHeader((byte)6, (byte)63, 0, 2, 1);
            progressiveScan.componentIds = new int[]{ i };
            list.addItem(progressiveScan);
        }

        for (int i = 0; i < 3; i++) {
            ScanHeader progressiveScan = new ScanHeader((byte)1, (byte)63, 2, 1, 1);
            progressiveScan.componentIds = new int[]{ i };
            list.addItem(progressiveScan);
        }

        for (int i = 0; i < 3; i++) {
            ScanHeader progressiveScan = new ScanHeader((byte)0, (byte)0, 1, 0, 1);
            progressiveScan.componentIds = new int[]{ i };
            list.addItem(progressiveScan);
        }

        for (int i = 0; i < 3; i++) {
            ScanHeader progressiveScan = new ScanHeader((byte)1, (byte)63, 1, 0, 1);
            progressiveScan.componentIds = new int[]{ i };
            list.addItem(progressiveScan);
        }

        return list;
    }

    /**
     * Resets both table maps and installs only quantization table 0, the standard luminance table
     * scaled by the options' scale; the Huffman map starts empty because this mode always derives
     * its tables in prepareScan.
     */
    private void initCmykTables() {
        this.getFrame().setThumbnails(new Dictionary<>());
        this.getFrame().setHuffmanCodes(new Dictionary<>());

        this.getFrame().getThumbnails().set_Item((byte)0,
            QuantizationTable.createScaled((byte)0, StandardTables.LUMINANCE_QUANT_TABLE, this.options.getScale(), true));
    }

    /**
     * Installs the standard DC and AC tables for luminance and chrominance. Each key equals the
     * first constructor argument plus 16 × the second, for example AC chrominance (1, 1) is stored
     * under 17. Tables built in progressive mode are stored under their own header value in the
     * same map.
     */
    private void initDefaultHuffmanTables() {
        this.getFrame().getHuffmanCodes().set_Item((byte)0,
            new HuffmanTable((byte)0,
                (byte)0,
                StandardTables.DC_LUMINANCE_COUNTS,
                StandardTables.DC_LUMINANCE_VALUES));

        this.getFrame().getHuffmanCodes().set_Item((byte)1,
            new HuffmanTable((byte)1,
                (byte)0,
                StandardTables.AC_LUMINANCE_COUNTS,
                StandardTables.AC_LUMINANCE_VALUES));

        this.getFrame().getHuffmanCodes().set_Item((byte)16,
            new HuffmanTable((byte)0,
                (byte)1,
                StandardTables.DC_CHROMINANCE_COUNTS,
                StandardTables.DC_CHROMINANCE_VALUES));

        this.getFrame().getHuffmanCodes().set_Item((byte)17,
            new HuffmanTable((byte)1,
                (byte)1,
                StandardTables.AC_CHROMINANCE_COUNTS,
                StandardTables.AC_CHROMINANCE_VALUES));
    }

    /**
     * A single interleaved scan of components 0, 1 and 2, identical to createInterleavedScan.
     */
    private List<ScanHeader> createColorScan() {
        List<ScanHeader> list = new List<>();
        ScanHeader s1 = new ScanHeader();
        s1.componentIds = new int[]{ 0, 1, 2 };
        list.addItem(s1);
        return list;
    }

    /**
     * Resets both maps and installs quantization tables 0 and 1 from the two DefaultCMYKTables
     * byte tables, scaled by the options' scale.
     */
    private void initStandardTables() {
        this.getFrame().setThumbnails(new Dictionary<>());
        this.getFrame().setHuffmanCodes(new Dictionary<>());

        this.getFrame().getThumbnails().set_Item((byte)0,
            QuantizationTable.createScaled((byte)0, DefaultCMYKTables.q1Bytes, this.options.getScale(), true));

        this.getFrame().getThumbnails().set_Item((byte)1,
            QuantizationTable.createScaled((byte)1, DefaultCMYKTables.q2Bytes, this.options.getScale(), true));
    }

    /**
     * Resets both maps and installs the standard luminance and chrominance quantization tables as
     * 0 and 1, scaled by the options' scale.
     */
    private void initIccTables() {
        this.getFrame().setThumbnails(new Dictionary<>());
        this.getFrame().setHuffmanCodes(new Dictionary<>());

        this.getFrame().getThumbnails().set_Item((byte)0,
            QuantizationTable.createScaled((byte)0, StandardTables.LUMINANCE_QUANT_TABLE, this.options.getScale(), true));

        this.getFrame().getThumbnails().set_Item((byte)1,
            QuantizationTable.createScaled((byte)1, StandardTables.CHROMINANCE_QUANT_TABLE, this.options.getScale(), true));
    }

    /**
     * Installs the same two scaled standard quantization tables as initIccTables, after resetting
     * both maps.
     */
    private void initGrayscaleTables() {
        this.getFrame().setThumbnails(new Dictionary<>());
        this.getFrame().setHuffmanCodes(new Dictionary<>());
        this.getFrame().getThumbnails().set_Item((byte)0, QuantizationTable.createScaled((byte)0, StandardTables.LUMINANCE_QUANT_TABLE, this.options.getScale(), true));
        this.getFrame().getThumbnails().set_Item((byte)1, QuantizationTable.createScaled((byte)1, StandardTables.CHROMINANCE_QUANT_TABLE, this.options.getScale(), true));
    }

    /**
     * Ten scans for three components: an interleaved DC first pass; luminance AC 1–5, chrominance
     * AC 1–63 and luminance AC 6–63; then luminance refinement 2/1; an interleaved DC refinement;
     * and a final AC refinement for each component.
     */
    private ScanHeader[] createOptimizedScans() {
        List<ScanHeader> list = new List<>(10);
        list.addItem(new ScanHeader((byte)0, (byte)0, 0, 1, new int[]{0, 1, 2}));
        list.addItem(new ScanHeader((byte)1, (byte)5, 0, 2, new int[]{0}));
        list.addItem(new ScanHeader((byte)1, (byte)63, 0, 1, new int[]{2}));
        list.addItem(new ScanHeader((byte)1, (byte)63, 0, 1, new int[]{1}));
        list.addItem(new ScanHeader((byte)6, (byte)63, 0, 2, new int[]{0}));
        list.addItem(new ScanHeader((byte)1, (byte)63, 2, 1, new int[]{0}));
        list.addItem(new ScanHeader((byte)0, (byte)0, 1, 0, new int[]{0, 1, 2}));
        list.addItem(new ScanHeader((byte)1, (byte)63, 1, 0, new int[]{2}));
        list.addItem(new ScanHeader((byte)1, (byte)63, 1, 0, new int[]{1}));
        list.addItem(new ScanHeader((byte)1, (byte)63, 1, 0, new int[]{0}));
        return list.toArray(new ScanHeader[0]);
    }

    /**
     * Sets up geometry and tables for the scan at the frame index; encode calls it before every
     * scan. It derives per-component block layout, the MCU size and the block-to-component map,
     * creates the samplers, optionally builds statistics-based Huffman tables, and writes any
     * unbuilt Huffman tables to the scan output.
     */
    private void prepareScan() {
        ComponentInfo[] components;
        ScanHeader header = this.frame.getScanHeaders().get_Item(this.frame.index);
        if (header.componentIds.length == 1) {
            // Non-interleaved scan: every MCU holds a single block of the one component.
            this.frame.getHeader().setWidth(BitMath.ceilDivide(this.frame.getHeader().getScanLength() & 0xffff, 8));
            // For a single component, the quality field takes that component's getTableLow value.
            this.frame.setQuality(this.frame.getHeader().getComponents()[header.componentIds[0]].getTableLow() & 0xff);

            this.frame.getHeader().getComponents()[header.componentIds[0]].setSpan(1);
            this.frame.getHeader().getComponents()[header.componentIds[0]].setExtent(1);

            this.frame.getHeader().getComponents()[header.componentIds[0]].setCounter(1);
            this.frame.getHeader().getComponents()[header.componentIds[0]].setMask(1);

            header.setHuffTables(new int[1]);
            header.getHuffTables()[0] = header.componentIds[0];
            // One block per MCU, so buildInterleavedGroup-style tables would hold a single block.
            this.frame.setLastBlock(1);

            header.setMcuWidth(1);
            header.setMcuHeight(1);
        }
        else {
            // Header width becomes the number of MCU columns, for example ceil(640 / (2 × 8)) =
            // 40.
            this.frame.getHeader().setWidth(BitMath.ceilDivide(this.frame.getHeader().getScanLength() & 0xffff,
                this.frame.getHeader().getHeight() * 8));

            // Same value as mcuRows in initialize, for example ceil(480 / 16) = 30.
            this.frame.setQuality(
                BitMath.ceilDivide(this.frame.getHeader().getOffset() & 0xffff,
                    this.frame.getHeader().getRestartInterval() * 8));

            // The block count and MCU dimensions are reset here because the loop below accumulates
            // into them across the scan's components.
            this.frame.setLastBlock(0);

            header.setMcuWidth(0);
            header.setMcuHeight(0);

            for (int i = 0; i < header.componentIds.length; i++) {
                ComponentInfo component = this.frame.getHeader().getComponents()[header.componentIds[i]];

                component.setSpan(component.getTableHigh() & 0xff);
                component.setExtent(component.getTableLow() & 0xff);

                header.setMcuWidth(MathHelper.max(header.getMcuWidth(), component.getTableHigh() & 0xff));
                header.setMcuHeight(MathHelper.max(header.getMcuHeight(), component.getTableLow() & 0xff));

                // Blocks this component contributes to each MCU, for example 2 × 2 = 4.
                component.setOffsetBase(component.getExtent() * component.getSpan());

                // The id field is overwritten with the component's block-column count,
                // ceil(scanLength × tableHigh / (header height × 8)); for 640 pixels with both
                // equal to 2 that is ceil(1280 / 16) = 80.
                component.id = BitMath.ceilDivide(
                    (this.frame.getHeader().getScanLength() & 0xffff) * (component.getTableHigh() & 0xff),
                    this.frame.getHeader().getHeight() * 8);

                component.setShift(BitMath.ceilDivide((this.frame.getHeader().getOffset() & 0xffff) * (component.getTableLow() & 0xff),
                    this.frame.getHeader().getRestartInterval() * 8));

                // Counter is the remainder of the column count by span, or span itself when the
                // remainder is zero: 80 % 2 = 0 gives 2.
                int idivX = component.id % component.getSpan();
                if (idivX == 0) {
                    idivX = component.getSpan();
                }

                component.setCounter(idivX);

                int idivY = component.getOffsetBase() % component.getExtent();
                if (idivY == 0) {
                    idivY = component.getExtent();
                }

                component.setMask(idivY);

                // Appends offsetBase entries of this component's id to the Huffman table map,
                // advancing lastBlock each time, so after the loop lastBlock equals the total
                // blocks per MCU across the scan.
                int block = component.getOffsetBase();

                // Record the owning component of each block in the MCU.
                while (block-- > 0) {
                    int i1 = this.frame.getLastBlock();
                    this.frame.setLastBlock(i1 + 1);
                    int componentId = header.componentIds[i];

                    header.getHuffTables()[i1] = componentId;
                }
            }
        }

        components = new ComponentInfo[this.frame.getCurrentScanHeader().componentIds.length];

        for (int i = 0; i < this.frame.getCurrentScanHeader().componentIds.length; i++) {
            components[i] = this.frame.getHeader().getComponents()[this.frame.getCurrentScanHeader().componentIds[i]];
        }

        // Built before the progressive pass because transformAllBlocks reaches
        // buildInterleavedGroup, which samples through this bank.
        transformBank = new ComponentSamplers(components,
            this.frame.getHeader().getHeight(),
            this.frame.getHeader().getRestartInterval());

        if (this.progressive) {
            // Tables built from this scan's statistics overwrite any table stored under the same
            // header key.
            for (HuffmanTable table : this.transformAllBlocks()) {
                this.frame.getHuffmanCodes().set_Item(table.header, table);
            }
        }

        for (HuffmanTable table : this.frame.getHuffmanCodes().getValues()) {
            // Only tables not yet marked built are written to the scan output, each in its own
            // writeTables call.
            if (!table.isBuilt()) {
                HuffmanTable.writeTables(this.frame.getScan().getOutput(), new HuffmanTable[] { table });
            }
        }
    }
}
