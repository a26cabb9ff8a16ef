/*
 * Turns per-channel sample planes into a sequence of JPEG scans. configure picks a layout for the
 * colour mode: the components, the scan list, the quantization and Huffman tables, and a baseline
 * or progressive entropy encoder. It also derives block and MCU counts from the image size, and
 * the constructor then allocates one padded plane per channel. writeScans walks the scan list held
 * in the shared JpegScanState. For each scan, prepareScan recomputes sampling fields and the
 * forward DCT, may gather statistics for Huffman tables and writes pending tables; then every MCU
 * is cut from the planes, transformed and entropy coded. writeScans reads the planes returned by
 * getCoefficients, so they have to be filled before it runs.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg.encoding;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.converted.dotnet.imaging.internal.codec.FixedPointMath;
import com.belvovio.editor.internal.converted.dotnet.imaging.internal.codec.RgbQuantTables;
import com.belvovio.editor.internal.converted.dotnet.imaging.internal.codec.ScanConstants;
import com.belvovio.editor.internal.converted.dotnet.imaging.internal.codec.StandardTables;
import com.belvovio.editor.internal.converted.dotnet.imaging.internal.codec.YcckQuantTables;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.converted.dotnet.imaging.internal.dct.ForwardDct;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.CoefBlock;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.CoefBuffer;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.FrameHeader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.HuffmanTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegScanState;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegStreamWriter;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.QuantTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.ScanComponent;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.ScanInfo;
import com.belvovio.editor.internal.converted.dotnet.imaging.internal.jpeg3.StreamWriterWrapper;
import com.belvovio.editor.internal.c.a.i.internal.progressive.HuffmanEncoder;
import com.belvovio.editor.internal.c.a.i.internal.progressive.HuffmanEncoderBase;
import com.belvovio.editor.internal.c.a.i.internal.progressive.ProgressiveEncoder;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;
import com.belvovio.editor.internal.tiff3.JpegOptions2;
import com.belvovio.editor.internal.converted.dotnet.imaging.internal.transform.BlockTransformer;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * frameHeader is handed to BlockTransformer and to the entropy encoders when they are built, so
 * every field prepareScan changes on it is seen by them as well.
 */
public class JpegEncoder {
    /**
     * Width and height source that configure copies into the frame; filled by copyTo rather than
     * by keeping the caller's rectangle.
     */
    private IntRectangle imageSettings = new IntRectangle();
    /**
     * Set by configure: HuffmanEncoder when getRestartInterval is 0, ProgressiveEncoder when it is
     * 1 (colour mode 0 throws for 1 instead).
     */
    private HuffmanEncoderBase entropyEncoder;
    /**
     * Holds the frame, the scan list, quantization tables (getAcTables), Huffman tables
     * (getDcTables) and componentCount, which serves as the index of the scan being written.
     */
    private JpegScanState frameHeader;
    /**
     * Created in configure on the current frame state and reset before each pass over a scan.
     */
    private BlockTransformer blockTransformer;
    /**
     * Rebuilt by prepareScan for every scan from that scan's components, so it matches the factors
     * prepareScan just wrote.
     */
    private ForwardDct forwardDct;

    /**
     * When true, prepareScan builds Huffman tables from a statistics pass over each scan;
     * configure sets it for colour modes 2, 3 and 4 even on the 0xC0 path, which is where those
     * modes get Huffman tables, since they never call setupStandardHuffmanTables.
     */
    private boolean isProgressive;
    private JpegOptions2 options;
    /**
     * Number of interleaved MCU rows: height divided by 8 times getRestartMarker, rounded up.
     */
    private int mcuRowCount;

    /**
     * One row-major plane per channel, padded to whole blocks: the row stride is getMcuCount()*8
     * values and there are getMcuIndex()*8 rows.
     */
    private short[][] componentCoefficients;

    public JpegEncoder(IntRectangle settings, JpegOptions2 options, JpegStreamWriter writer, PixelFormat2 pixelFormat) {
        this(settings.deepClone(), options, pixelFormat);
        // Set after the delegated constructor has run configure, because configure replaces
        // frameHeader with a fresh JpegScanState; prepareScan later writes Huffman tables through
        // this wrapper's writer.
        this.frameHeader.setScanComponent(new StreamWriterWrapper(writer));
    }

    public JpegEncoder(IntRectangle settings, JpegOptions2 options, PixelFormat2 pixelFormat) {
        // Must come before configure, which reads width and height from imageSettings to size the
        // frame.
        settings.copyTo(this.imageSettings);
        this.configure(options);

        // Plane count follows the pixel format's channel count, not the frame's component count;
        // scans index planes by component index, so the format needs at least as many channels as
        // the highest index a scan uses.
        this.setCoefficients(new short[pixelFormat.getChannelCount()][]);
        try {
            for (int channel = 0; channel < pixelFormat.getChannelCount(); channel++) {
                // Example: a 100x100 image whose largest factors are 2 and 2 pads to 112x112, so
                // getMcuIndex and getMcuCount are 14 and each plane holds 14*14*64 = 12544 values.
                this.getCoefficients()[channel] = new short[this.getFrameHeader().getMcuIndex() * this.getFrameHeader().getMcuCount() * ScanConstants.COEFFICIENTS_PER_BLOCK];
            }
        } catch (OutOfMemoryError ex) {
            // The JVM error is rethrown as the library's OutOfMemoryException, keeping the
            // original as its cause.
            throw new OutOfMemoryException("FrameworkException: Not enough memory to process jpeg file.", ex);
        }
    }

    public JpegScanState getFrameHeader() {
        return frameHeader;
    }

    public void setFrameHeader(JpegScanState value) {
        frameHeader = value;
    }

    public short[][] getCoefficients() {
        return componentCoefficients;
    }

    public void setCoefficients(short[][] value) {
        componentCoefficients = value;
    }

    public IntRectangle getImageSettings() {
        return imageSettings;
    }

    /**
     * Only copies the rectangle; the frame sizes, MCU counts and planes derived in configure and
     * the constructor keep their old values until configure runs again.
     */
    public void applySettings(IntRectangle settings) {
        settings.copyTo(this.imageSettings);
    }

    public void writeScans(JpegStreamWriter writer) {
        // componentCount is the current scan index that prepareScan and buildInterleavedMcu also
        // read; resetting it to 0 makes a second call start again from the first scan.
        frameHeader.componentCount = 0;
        while (frameHeader.componentCount < frameHeader.getBlocks().size()) {
            // Must run first: it sets getSamplesPerLine, getSelector, the MCU size and forwardDct
            // that the loop below relies on, and may run a statistics pass and write tables before
            // the scan header goes out.
            prepareScan();
            // The statistics pass inside prepareScan has already fed this scan's blocks through
            // blockTransformer, so it is reset before the real pass.
            blockTransformer.reset();
            entropyEncoder.prepare();
            // More than one component means an interleaved scan made of MCUs; a single component
            // is coded one block at a time.
            boolean flag = frameHeader.getCurrentBlock().componentIndices.length != 1;
            ScanInfo.writeScanHeader(writer, getFrameHeader().getFrame(), getFrameHeader().getBlocks().get_Item(frameHeader.componentCount));

            // Rows: interleaved scans use mcuRowCount, single-component scans use the height in
            // 8-pixel blocks; height 100 gives 13 rows, against 7 interleaved rows when
            // getRestartMarker is 2.
            int num = flag ? mcuRowCount : FixedPointMath.divideRoundUp(frameHeader.getFrame().getHierarchy() & 0xffff, 8);
            for (int i = 0; i < num; i++) {
                // Columns come from getSamplesPerLine as set by prepareScan: width/8 rounded up
                // for one component (13 for width 100), width/(getLines*8) for several (7 when
                // getLines is 2).
                for (int j = 0; j < frameHeader.getFrame().getSamplesPerLine(); j++) {
                    CoefBuffer coefBuffer = flag ? buildInterleavedMcu(j, i) : buildNonInterleavedMcu(j, i);
                    CoefBlock[] coefBlock = blockTransformer.transform(coefBuffer);
                    entropyEncoder.encodeBlock(coefBlock);
                }
            }
            // Called once per scan after its last block and before componentCount moves to the
            // next scan.
            entropyEncoder.flushBits();
            frameHeader.componentCount++;
        }
        finishScan();
    }

    /**
     * Rebuilds all frame state: a new JpegScanState replaces the old one, so tables, scan lists
     * and the writer set earlier are dropped, and blockTransformer is recreated on the new state.
     */
    public void configure(JpegOptions2 encoderSettings) {
        options = encoderSettings;
        setFrameHeader(new JpegScanState());
        frameHeader.setBitReader(options);
        blockTransformer = new BlockTransformer(getFrameHeader());

        // getColorMode picks one of five layouts (0 to 4) and anything else throws. Within each
        // layout, getRestartInterval 0 gives the 0xC0 frame marker and 1 gives 0xC2, and other
        // values throw ArgumentOutOfRangeException.
        switch (encoderSettings.getColorMode()) {
            case 0:
                // Quantization tables go in before setupStandardHuffmanTables, because each setup
                // method creates fresh dictionaries and would drop Huffman tables added earlier.
                setupDefaultTables();
                isProgressive = false;
                switch (options.getRestartInterval()) {
                    case 0:
                        entropyEncoder = new HuffmanEncoder(getFrameHeader());
                        // Frame with a single component slot, filled just below; its scan list
                        // holds one scan over component 0.
                        frameHeader.setFrame(new FrameHeader((byte) 0xC0, new ScanComponent[]{null}));
                        isProgressive = false;
                        frameHeader.getFrame().getComponents()[0] = new ScanComponent((byte) 1, (byte) 2, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
                        frameHeader.setBlocks(new List<ScanInfo>());
                        frameHeader.getBlocks().addItem(new ScanInfo());
                        frameHeader.getBlocks().get_Item(0).componentIndices = new int[]{0};
                        setupStandardHuffmanTables();
                        break;
                    case 1:
                        // Mode 0 has no progressive path: getRestartInterval 1 throws
                        // NotImplementedException.
                        throw new NotImplementedException();
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }
                break;

            case 1:
                setupDefaultTables();
                isProgressive = false;
                switch (options.getRestartInterval()) {
                    case 0:
                        entropyEncoder = new HuffmanEncoder(getFrameHeader());
                        frameHeader.setFrame(new FrameHeader((byte) 0xC0, createSubsampledComponents()));
                        isProgressive = false;
                        frameHeader.setBlocks(createRgbBaselineScan());
                        setupStandardHuffmanTables();
                        break;
                    case 1:
                        entropyEncoder = new ProgressiveEncoder(getFrameHeader());
                        frameHeader.setFrame(new FrameHeader((byte) 0xC2, createSubsampledComponents()));
                        // Uses the ten-scan script from createDefaultScanTable; no standard
                        // Huffman tables are installed here because isProgressive makes
                        // prepareScan build them per scan.
                        frameHeader.setBlocks(new List<ScanInfo>(ArrayHelper2.toList(createDefaultScanTable())));
                        isProgressive = true;
                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }
                break;

            case 2:
                // Modes 2 and 3 share the four-component layout and scan lists; they differ in the
                // quantization tables they scale and in mode 3's check on the options.
                setupRgbTables();
                isProgressive = true;
                switch (options.getRestartInterval()) {
                    case 0:
                        entropyEncoder = new HuffmanEncoder(getFrameHeader());
                        frameHeader.setFrame(new FrameHeader((byte) 0xC0, createYcckComponents()));
                        frameHeader.setBlocks(createBaselineScans());
                        break;
                    case 1:
                        entropyEncoder = new ProgressiveEncoder(frameHeader);
                        frameHeader.setFrame(new FrameHeader((byte) 0xC2, createYcckComponents()));
                        frameHeader.setBlocks(createProgressiveScans());
                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }
                break;

            case 3:
                // Mode 3 requires both getLumaQuantTable and getChromaQuantTable to be non-null
                // and throws before any frame is built, although the tables installed below come
                // from YcckQuantTables.
                if (options.getLumaQuantTable() == null || options.getChromaQuantTable() == null)
                    throw new ArgumentException("Icc profiles needed to perform saving in CMYK format.");
                setupYcckTables();
                isProgressive = true;
                switch (options.getRestartInterval()) {
                    case 0:
                        entropyEncoder = new HuffmanEncoder(getFrameHeader());
                        frameHeader.setFrame(new FrameHeader((byte) 0xC0, createYcckComponents()));
                        frameHeader.setBlocks(createBaselineScans());
                        break;
                    case 1:
                        entropyEncoder = new ProgressiveEncoder(frameHeader);
                        frameHeader.setFrame(new FrameHeader((byte) 0xC2, createYcckComponents()));
                        frameHeader.setBlocks(createProgressiveScans());
                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }
                break;

            case 4:
                // Only quantization table 0 is installed for this mode.
                setupCmykTables();
                isProgressive = true;
                switch (options.getRestartInterval()) {
                    case 0:
                        entropyEncoder = new HuffmanEncoder(frameHeader);
                        frameHeader.setFrame(new FrameHeader((byte) 0xC0, createRgbComponents()));
                        // The baseline path codes all three components in one interleaved scan;
                        // the progressive path uses the 18 single-component scans of
                        // createProgressiveScans3.
                        frameHeader.setBlocks(createCmykScan());
                        break;
                    case 1:
                        entropyEncoder = new ProgressiveEncoder(frameHeader);
                        frameHeader.setFrame(new FrameHeader((byte) 0xC2, createRgbComponents()));
                        frameHeader.setBlocks(createProgressiveScans3());
                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }
                break;
            default:
                throw new ArgumentOutOfRangeException("ColorType");
        }

        // Width and height are masked to 16 bits, so a width of 70000 is stored as 4464; the rest
        // of the encoder reads them back through getScanCount and getHierarchy.
        frameHeader.getFrame().setScanCount(getImageSettings().getWidth() & 0xffff);
        frameHeader.getFrame().setHierarchy(getImageSettings().getHeight() & 0xffff);
        // getLines ends as the largest getDcTableId and getRestartMarker as the largest
        // getAcTableId over all components; times 8, they become the divisors for width and height
        // in the block and MCU arithmetic.
        for (ScanComponent component : frameHeader.getFrame().getComponents()) {
            frameHeader.getFrame().setLines(MathUtils.max(frameHeader.getFrame().getLines(), component.getDcTableId() & 0xff));
            frameHeader.getFrame().setRestartMarker(MathUtils.max(frameHeader.getFrame().getRestartMarker(), component.getAcTableId() & 0xff));
        }

        // Example for a 100x100 image with both maxima 2: mcuRowCount = ceil(100/16) = 7, num =
        // num2 = 112, so getMcuIndex = getMcuCount = 14. A maximum of 0 would make these divisors
        // zero, so at least one component needs non-zero values.
        mcuRowCount = FixedPointMath.divideRoundUp(frameHeader.getFrame().getHierarchy() & 0xffff, frameHeader.getFrame().getRestartMarker() * 8);
        int num = FixedPointMath.roundUpToMultiple(frameHeader.getFrame().getHierarchy() & 0xffff, frameHeader.getFrame().getRestartMarker() * 8);
        int num2 = FixedPointMath.roundUpToMultiple(frameHeader.getFrame().getScanCount() & 0xffff, frameHeader.getFrame().getLines() * 8);

        frameHeader.setMcuIndex(FixedPointMath.divideRoundUp(num, 8));
        frameHeader.setMcuCount(FixedPointMath.divideRoundUp(num2, 8));
    }

    /**
     * Four components with ids 1 to 4 and 1, 1 as second and third arguments; the middle two
     * differ from the outer two by having 1 instead of 0 in the last two arguments.
     */
    private static ScanComponent[] createYcckComponents() {
        ScanComponent[] scanComponents = new ScanComponent[4];
        scanComponents[0] = new ScanComponent((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        scanComponents[1] = new ScanComponent((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 1);
        scanComponents[2] = new ScanComponent((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 1);
        scanComponents[3] = new ScanComponent((byte) 4, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        return scanComponents;
    }

    /**
     * Three components that differ only in their first argument (0, 1 and 2), all with 1, 1 and
     * then zeros.
     */
    private static ScanComponent[] createRgbComponents() {
        ScanComponent[] scanComponents = new ScanComponent[3];
        scanComponents[0] = new ScanComponent((byte) 0, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        scanComponents[1] = new ScanComponent((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        scanComponents[2] = new ScanComponent((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        return scanComponents;
    }

    /**
     * Three components with ids 1 to 3: the first has 2, 2 as second and third arguments and zeros
     * after, the other two have 1 in every later argument.
     */
    private static ScanComponent[] createSubsampledComponents() {
        ScanComponent[] scanComponents = new ScanComponent[3];
        scanComponents[0] = new ScanComponent((byte) 1, (byte) 2, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
        scanComponents[1] = new ScanComponent((byte) 2, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1);
        scanComponents[2] = new ScanComponent((byte) 3, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1);
        return scanComponents;
    }

    /**
     * Builds one MCU at MCU column mcuX and row mcuY of the current interleaved scan. It copies a
     * tile of 8*getMcuHeight rows by 8*getMcuWidth samples from each component plane and runs that
     * component's forward DCT on it. It then cuts the result into 8x8 blocks, in row order and per
     * component. The buffer size comes from getSelector, the block count prepareScan summed into
     * the block map.
     */
    private CoefBuffer buildInterleavedMcu(int mcuX, int mcuY) {
        ScanInfo scanInfo = frameHeader.getBlocks().get_Item(frameHeader.componentCount);
        CoefBuffer blocks = new CoefBuffer(frameHeader.getSelector());
        int num = 0;
        // Indexed by component index, so indices must stay below ScanConstants.MAX_COMPONENTS; a
        // component listed twice in one scan keeps its first buffer.
        short[][] array = new short[ScanConstants.MAX_COMPONENTS][];
        for (int i = 0; i < scanInfo.componentIndices.length; i++) {
            int componentId = scanInfo.componentIndices[i];
            if (array[componentId] == null)
                array[componentId] = new short[scanInfo.getMcuHeight() * scanInfo.getMcuWidth() * ScanConstants.COEFFICIENTS_PER_BLOCK];
        }
        // i is a pixel row of the full plane; with getMcuHeight 2 and mcuY 1 the loop covers rows
        // 16 to 31.
        for (int i = mcuY * 8 * scanInfo.getMcuHeight(); i < (mcuY + 1) * 8 * scanInfo.getMcuHeight(); i++) {
            for (int i2 = 0; i2 < scanInfo.componentIndices.length; i2++) {
                int num2 = scanInfo.componentIndices[i2];
                // Source offset is the row start plus the MCU's left edge: with getMcuCount 14,
                // getMcuWidth 2, mcuX 1 and row 16 it is (16*14 + 2)*8 = 1808, i.e. row start 1792
                // plus 16. Each row is appended at num in the tile.
                System.arraycopy(componentCoefficients[num2], (i * frameHeader.getMcuCount() + mcuX * scanInfo.getMcuWidth()) * 8, array[scanInfo.componentIndices[i2]], num, 8 * scanInfo.getMcuWidth());
            }
            num += 8 * scanInfo.getMcuWidth();
        }
        int num3 = 0;
        for (int i = 0; i < scanInfo.componentIndices.length; i++) {
            int componentId = scanInfo.componentIndices[i];
            ScanComponent component = frameHeader.getFrame().getComponents()[scanInfo.componentIndices[i]];
            short[][] array2 = new short[scanInfo.getMcuHeight() * 8][];
            for (int i3 = 0; i3 < scanInfo.getMcuHeight() * 8; i3++) {
                array2[i3] = new short[scanInfo.getMcuWidth() * 8];
                System.arraycopy(array[componentId & 0xFF], i3 * scanInfo.getMcuHeight() * 8, array2[i3], 0, scanInfo.getMcuWidth() * 8);
            }
            // The transform is chosen by the component's quant table id; blocks are then read from
            // its output as getPredictor rows by getSpectralStart columns, the values prepareScan
            // set for this scan.
            short[][] array3 = forwardDct.getTransform(component.getQuantTableId() & 0xFF).apply(array2);
            for (int i4 = 0; i4 < component.getPredictor(); i4++) {
                for (int i5 = 0; i5 < component.getSpectralStart(); i5++) {
                    // num3 runs on across components, so blocks are ordered by component, then
                    // block row, then block column, the same component order prepareScan used for
                    // the block map.
                    blocks.getBlocks()[num3] = new CoefBlock();
                    int num4 = 0;
                    // Each 8x8 block is copied in raster order, row by row.
                    for (int i6 = 0; i6 < 8; i6++) {
                        for (int i7 = 0; i7 < 8; i7++) {
                            blocks.getBlocks()[num3].getCoefficients()[num4] = array3[i4 * 8 + i6][i5 * 8 + i7];
                            num4++;
                        }
                    }
                    num3++;
                }
            }
        }
        return blocks;
    }

    /**
     * Builds a one-block buffer for a single-component scan from the 8x8 samples of block (mcuX,
     * mcuY); no DCT is applied in this method, and the block goes straight to
     * blockTransformer.transform in writeScans and buildHuffmanTables.
     */
    private CoefBuffer buildNonInterleavedMcu(int mcuX, int mcuY) {
        int num = frameHeader.getBlocks().get_Item(frameHeader.componentCount).componentIndices[0];
        int num2 = 0;

        CoefBuffer blocks = new CoefBuffer(1);
        short[] array = new short[ScanConstants.COEFFICIENTS_PER_BLOCK];
        for (int i = mcuY * 8; i < (mcuY + 1) * 8; i++) {
            // Example with getMcuCount 14, mcuX 3 and mcuY 2: rows 16 to 23, first read at (16*14
            // + 3)*8 = 1816, each later row 112 values further on.
            System.arraycopy(componentCoefficients[num], (i * frameHeader.getMcuCount() + mcuX) * 8, array, num2, 8);
            num2 += 8;
        }
        blocks.getBlocks()[0] = new CoefBlock();
        blocks.getBlocks()[0].setCoefficients(array);
        return blocks;
    }

    private void finishScan() {
    }

    // Runs a statistics pass over the current scan and builds Huffman tables from it
    private HuffmanTable[] buildHuffmanTables() {
        // Resets the transformer and the statistics each call, since prepareScan calls this once
        // per scan while isProgressive is set.
        blockTransformer.reset();
        entropyEncoder.allocateStatistics();
        boolean flag = frameHeader.getCurrentBlock().componentIndices.length != 1;
        // Walks the same rows, columns and block builders as writeScans, so the statistics
        // describe exactly the blocks that will be encoded.
        int num = flag ? mcuRowCount : FixedPointMath.divideRoundUp(frameHeader.getFrame().getHierarchy() & 0xffff, 8);
        for (int i = 0; i < num; i++) {
            for (int j = 0; j < frameHeader.getFrame().getSamplesPerLine(); j++) {
                CoefBuffer coefBuffer = flag ? buildInterleavedMcu(j, i) : buildNonInterleavedMcu(j, i);
                CoefBlock[] datas = blockTransformer.transform(coefBuffer);
                entropyEncoder.collectStatistics(datas);
            }
        }
        // prepareScan stores the returned tables by tableInfo, replacing any table with the same
        // key.
        return entropyEncoder.buildTables();
    }

    /**
     * One single-component scan for each component index 0 to 3, used by the four-component 0xC0
     * frames.
     */
    private List<ScanInfo> createBaselineScans() {
        List<ScanInfo> list = new List<ScanInfo>();

        for (int i = 0; i < 4; i++) {
            ScanInfo baselineScanInfo = new ScanInfo();
            baselineScanInfo.componentIndices = new int[]{i};
            list.addItem(baselineScanInfo);
        }
        return list;
    }

    /**
     * A single scan interleaving components 0, 1 and 2.
     */
    private List<ScanInfo> createCmykScan() {
        List<ScanInfo> list = new List<ScanInfo>();
        ScanInfo baselineScanInfo = new ScanInfo();
        baselineScanInfo.componentIndices = new int[]{0, 1, 2};
        list.addItem(baselineScanInfo);
        return list;
    }

    /**
     * Six groups of four single-component scans, one group after another, each over components 0
     * to 3, for 24 scans. The first two arguments are 0–0, 1–5, 6–63, 1–63, 0–0 and 1–63 per
     * group. The next two step through (0,1), (0,2), (0,2), (2,1), (1,0), (1,0), and writeScans
     * emits the scans in this list order.
     */
    private List<ScanInfo> createProgressiveScans() {
        List<ScanInfo> list = new List<ScanInfo>();

        for (int i = 0; i < 4; i++) {
            ScanInfo scanInfo = new ScanInfo((byte) 0, (byte) 0, 0, 1, 1);
            scanInfo.componentIndices = new int[]{i};
            list.addItem(scanInfo);
        }
        for (int i = 0; i < 4; i++) {
            ScanInfo scanInfo2 = new ScanInfo((byte) 1, (byte) 5, 0, 2, 1);
            scanInfo2.componentIndices = new int[]{i};
            list.addItem(scanInfo2);
        }
        for (int i = 0; i < 4; i++) {
            ScanInfo scanInfo3 = new ScanInfo((byte) 6, (byte) 63, 0, 2, 1);
            scanInfo3.componentIndices = new int[]{i};
            list.addItem(scanInfo3);
        }
        for (int i = 0; i < 4; i++) {
            ScanInfo scanInfo4 = new ScanInfo((byte) 1, (byte) 63, 2, 1, 1);
            scanInfo4.componentIndices = new int[]{i};
            list.addItem(scanInfo4);
        }
        for (int i = 0; i < 4; i++) {
            ScanInfo scanInfo5 = new ScanInfo((byte) 0, (byte) 0, 1, 0, 1);
            scanInfo5.componentIndices = new int[]{i};
            list.addItem(scanInfo5);
        }
        for (int i = 0; i < 4; i++) {
            ScanInfo scanInfo6 = new ScanInfo((byte) 1, (byte) 63, 1, 0, 1);
            scanInfo6.componentIndices = new int[]{i};
            list.addItem(scanInfo6);
        }
        return list;
    }

    /**
     * The same six-group script restricted to components 0 to 2, giving 18 scans.
     */
    private List<ScanInfo> createProgressiveScans3() {
        List<ScanInfo> list = new List<ScanInfo>();

        for (int i = 0; i < 3; i++) {
            ScanInfo scanInfo = new ScanInfo((byte) 0, (byte) 0, 0, 1, 1);
            scanInfo.componentIndices = new int[]{i};
            list.addItem(scanInfo);
        }
        for (int i = 0; i < 3; i++) {
            ScanInfo scanInfo2 = new ScanInfo((byte) 1, (byte) 5, 0, 2, 1);
            scanInfo2.componentIndices = new int[]{i};
            list.addItem(scanInfo2);
        }
        for (int i = 0; i < 3; i++) {
            ScanInfo scanInfo3 = new ScanInfo((byte) 6, (byte) 63, 0, 2, 1);
            scanInfo3.componentIndices = new int[]{i};
            list.addItem(scanInfo3);
        }
        for (int i = 0; i < 3; i++) {
            ScanInfo scanInfo4 = new ScanInfo((byte) 1, (byte) 63, 2, 1, 1);
            scanInfo4.componentIndices = new int[]{i};
            list.addItem(scanInfo4);
        }
        for (int i = 0; i < 3; i++) {
            ScanInfo scanInfo5 = new ScanInfo((byte) 0, (byte) 0, 1, 0, 1);
            scanInfo5.componentIndices = new int[]{i};
            list.addItem(scanInfo5);
        }
        for (int i = 0; i < 3; i++) {
            ScanInfo scanInfo6 = new ScanInfo((byte) 1, (byte) 63, 1, 0, 1);
            scanInfo6.componentIndices = new int[]{i};
            list.addItem(scanInfo6);
        }
        return list;
    }

    private void setupCmykTables() {
        // Fresh dictionaries replace any earlier ones; only quantization table 0 is installed,
        // scaled from the standard luminance table by getQualityScale.
        getFrameHeader().setAcTables(new Dictionary<Byte, QuantTable>());
        getFrameHeader().setDcTables(new Dictionary<Byte, HuffmanTable>());
        getFrameHeader().getAcTables().set_Item((byte) 0, QuantTable.createScaled((byte) 0, StandardTables.LUMINANCE_QUANT_TABLE, options.getQualityScale(), true));
    }

    private void setupStandardHuffmanTables() {
        // Keys are the second constructor argument times 16 plus the first: (0,0) gives 0, (1,0)
        // gives 1, (0,1) gives 16, (1,1) gives 17, so DC and AC tables with the same id do not
        // collide. The dictionary must already exist from setupDefaultTables.
        getFrameHeader().getDcTables().set_Item((byte) 0, new HuffmanTable((byte) 0, (byte) 0, StandardTables.DC_LUMINANCE_BITS, StandardTables.DC_LUMINANCE_VALUES));
        getFrameHeader().getDcTables().set_Item((byte) 1, new HuffmanTable((byte) 1, (byte) 0, StandardTables.DC_CHROMINANCE_BITS, StandardTables.DC_CHROMINANCE_VALUES));
        getFrameHeader().getDcTables().set_Item((byte) 16, new HuffmanTable((byte) 0, (byte) 1, StandardTables.AC_LUMINANCE_BITS, StandardTables.AC_LUMINANCE_VALUES));
        getFrameHeader().getDcTables().set_Item((byte) 17, new HuffmanTable((byte) 1, (byte) 1, StandardTables.AC_CHROMINANCE_BITS, StandardTables.AC_CHROMINANCE_VALUES));
    }

    /**
     * One interleaved scan over components 0, 1 and 2 for colour mode 1's 0xC0 frame; same content
     * as createCmykScan.
     */
    private List<ScanInfo> createRgbBaselineScan() {
        List<ScanInfo> list = new List<ScanInfo>();
        ScanInfo baselineScanInfo = new ScanInfo();
        baselineScanInfo.componentIndices = new int[]{0, 1, 2};
        list.addItem(baselineScanInfo);
        return list;
    }


    /**
     * Fresh dictionaries with quantization tables 0 and 1 scaled from RgbQuantTables by
     * getQualityScale.
     */
    private void setupRgbTables() {
        getFrameHeader().setAcTables(new Dictionary<Byte, QuantTable>());
        getFrameHeader().setDcTables(new Dictionary<Byte, HuffmanTable>());
        getFrameHeader().getAcTables().set_Item((byte) 0, QuantTable.createScaled((byte) 0, RgbQuantTables.LUMINANCE_QUANT_TABLE, options.getQualityScale(), true));
        getFrameHeader().getAcTables().set_Item((byte) 1, QuantTable.createScaled((byte) 1, RgbQuantTables.CHROMINANCE_QUANT_TABLE, options.getQualityScale(), true));
    }

    /**
     * Fresh dictionaries with quantization tables 0 and 1 scaled from YcckQuantTables by
     * getQualityScale.
     */
    private void setupYcckTables() {
        getFrameHeader().setAcTables(new Dictionary<Byte, QuantTable>());
        getFrameHeader().setDcTables(new Dictionary<Byte, HuffmanTable>());
        getFrameHeader().getAcTables().set_Item((byte) 0, QuantTable.createScaled((byte) 0, YcckQuantTables.LUMINANCE_QUANT_TABLE, options.getQualityScale(), true));
        getFrameHeader().getAcTables().set_Item((byte) 1, QuantTable.createScaled((byte) 1, YcckQuantTables.CHROMINANCE_QUANT_TABLE, options.getQualityScale(), true));
    }

    /**
     * Replaces the scan list with a single scan over component index 1 only.
     */
    private void addComponentOneScan() {
        frameHeader.setBlocks(new List<ScanInfo>());
        ScanInfo baselineScanInfo = new ScanInfo();
        baselineScanInfo.componentIndices = new int[]{1};
        frameHeader.getBlocks().addItem(baselineScanInfo);
    }

    /**
     * Replaces component 1 with a new ScanComponent and the scan list with six scans all on
     * component 1, so any earlier scan list is lost.
     */
    private void createComponentOneScans() {
        frameHeader.getFrame().getComponents()[1] = new ScanComponent((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        frameHeader.setBlocks(new List<ScanInfo>());
        ScanInfo scanInfo = new ScanInfo((byte) 0, (byte) 0, 1, 0, 1);
        scanInfo.componentIndices = new int[]{1};
        frameHeader.getBlocks().addItem(scanInfo);
        ScanInfo scanInfo2 = new ScanInfo((byte) 1, (byte) 5, 0, 0, 1);
        scanInfo2.componentIndices = new int[]{1};
        frameHeader.getBlocks().addItem(scanInfo2);
        ScanInfo scanInfo3 = new ScanInfo((byte) 6, (byte) 63, 0, 0, 1);
        scanInfo3.componentIndices = new int[]{1};
        frameHeader.getBlocks().addItem(scanInfo3);
        ScanInfo scanInfo4 = new ScanInfo((byte) 1, (byte) 63, 0, 2, 1);
        scanInfo4.componentIndices = new int[]{1};
        frameHeader.getBlocks().addItem(scanInfo4);
        ScanInfo scanInfo5 = new ScanInfo((byte) 0, (byte) 0, 1, 1, 1);
        scanInfo5.componentIndices = new int[]{1};
        frameHeader.getBlocks().addItem(scanInfo5);
        ScanInfo scanInfo6 = new ScanInfo((byte) 1, (byte) 63, 0, 1, 1);
        scanInfo6.componentIndices = new int[]{1};
        frameHeader.getBlocks().addItem(scanInfo6);
    }

    /**
     * Fresh dictionaries with quantization tables 0 (luminance) and 1 (chrominance) from
     * StandardTables, scaled by getQualityScale; every setup method passes the same trailing true.
     */
    private void setupDefaultTables() {
        getFrameHeader().setAcTables(new Dictionary<Byte, QuantTable>());
        getFrameHeader().setDcTables(new Dictionary<Byte, HuffmanTable>());
        getFrameHeader().getAcTables().set_Item((byte) 0, QuantTable.createScaled((byte) 0, StandardTables.LUMINANCE_QUANT_TABLE, options.getQualityScale(), true));
        getFrameHeader().getAcTables().set_Item((byte) 1, QuantTable.createScaled((byte) 1, StandardTables.CHROMINANCE_QUANT_TABLE, options.getQualityScale(), true));
    }

    /**
     * Ten-scan script for three components: the first and seventh scans cover components 0, 1 and
     * 2 together and the rest one component each; here the last constructor argument is the
     * component list itself.
     */
    private ScanInfo[] createDefaultScanTable() {
        List<ScanInfo> list = new List<ScanInfo>(10);
        list.addItem(new ScanInfo((byte) 0, (byte) 0, 0, 1, new int[]{0, 1, 2}));
        list.addItem(new ScanInfo((byte) 1, (byte) 5, 0, 2, new int[]{0}));
        list.addItem(new ScanInfo((byte) 1, (byte) 63, 0, 1, new int[]{2}));
        list.addItem(new ScanInfo((byte) 1, (byte) 63, 0, 1, new int[]{1}));
        list.addItem(new ScanInfo((byte) 6, (byte) 63, 0, 2, new int[]{0}));
        list.addItem(new ScanInfo((byte) 1, (byte) 63, 2, 1, new int[]{0}));
        list.addItem(new ScanInfo((byte) 0, (byte) 0, 1, 0, new int[]{0, 1, 2}));
        list.addItem(new ScanInfo((byte) 1, (byte) 63, 1, 0, new int[]{2}));
        list.addItem(new ScanInfo((byte) 1, (byte) 63, 1, 0, new int[]{1}));
        list.addItem(new ScanInfo((byte) 1, (byte) 63, 1, 0, new int[]{0}));
        return list.toArray(new ScanInfo[0]);
    }

    /**
     * Sets up scan componentCount before it is written. It mutates the shared ScanComponent
     * objects, so each scan overwrites the sampling fields the previous scan left there.
     */
    private void prepareScan() {
        ScanInfo scanInfo = frameHeader.getBlocks().get_Item(frameHeader.componentCount);
        if (scanInfo.componentIndices.length == 1) {
            // One component: blocks per line is width/8 rounded up, each MCU is a single block
            // (selector 1, MCU 1x1), and the component's per-scan factors are forced to 1.
            frameHeader.getFrame().setSamplesPerLine(FixedPointMath.divideRoundUp(frameHeader.getFrame().getScanCount() & 0xffff, 8));
            frameHeader.setRestartCount(frameHeader.getFrame().getComponents()[scanInfo.componentIndices[0]].getAcTableId() & 0xFF);
            frameHeader.getFrame().getComponents()[scanInfo.componentIndices[0]].setSpectralStart(1);
            frameHeader.getFrame().getComponents()[scanInfo.componentIndices[0]].setPredictor(1);
            frameHeader.getFrame().getComponents()[scanInfo.componentIndices[0]].setBlockColumns(1);
            frameHeader.getFrame().getComponents()[scanInfo.componentIndices[0]].setMcuRows(1);
            // A fresh one-entry block map is created here; the multi-component branch instead
            // writes into the block map the ScanInfo already holds, which must be large enough for
            // the summed block count.
            scanInfo.setBlockMap(new int[1]);
            scanInfo.getBlockMap()[0] = scanInfo.componentIndices[0];
            frameHeader.setSelector(1);
            scanInfo.setMcuWidth(1);
            scanInfo.setMcuHeight(1);
        } else {
            // Several components: MCUs per line use getLines, getRestartCount becomes the number
            // of MCU rows, and getSelector restarts at 0 to count the blocks per MCU.
            frameHeader.getFrame().setSamplesPerLine(FixedPointMath.divideRoundUp(frameHeader.getFrame().getScanCount() & 0xffff, frameHeader.getFrame().getLines() * 8));
            frameHeader.setRestartCount(FixedPointMath.divideRoundUp(frameHeader.getFrame().getHierarchy() & 0xffff, frameHeader.getFrame().getRestartMarker() * 8));
            frameHeader.setSelector(0);
            scanInfo.setMcuWidth(0);
            scanInfo.setMcuHeight(0);

            for (int i = 0; i < scanInfo.componentIndices.length; i++) {
                ScanComponent component = frameHeader.getFrame().getComponents()[scanInfo.componentIndices[i]];
                // spectralStart and predictor take the component's getDcTableId and getAcTableId,
                // and getMcuColumns is their product, the number of blocks this component adds to
                // each MCU.
                component.setSpectralStart(component.getDcTableId() & 0xFF);
                component.setPredictor(component.getAcTableId() & 0xFF);
                scanInfo.setMcuWidth(MathUtils.max(scanInfo.getMcuWidth(), component.getDcTableId() & 0xff));
                scanInfo.setMcuHeight(MathUtils.max(scanInfo.getMcuHeight(), component.getAcTableId() & 0xff));
                component.setMcuColumns(component.getPredictor() * component.getSpectralStart());
                // id is overwritten with the component's width in blocks,
                // width*getDcTableId/(getLines*8) rounded up: width 100 with 2 and 2 gives 13, and
                // with 1 and 2 gives ceil(100/16) = 7.
                component.id = FixedPointMath.divideRoundUp((frameHeader.getFrame().getScanCount() & 0xffff) * (component.getDcTableId() & 0xFF), frameHeader.getFrame().getLines() * 8);
                component.setBlockRows(FixedPointMath.divideRoundUp((frameHeader.getFrame().getHierarchy() & 0xffff) * (component.getAcTableId() & 0xFF), frameHeader.getFrame().getRestartMarker() * 8));

                // Blocks used in the last MCU column: 13 % 2 = 1, so only one of two columns is
                // filled there. A remainder of 0 means the column is full, so the full factor is
                // kept; rows are handled the same way below.
                int num = component.id % component.getSpectralStart();
                if (num == 0) {
                    num = component.getSpectralStart();
                }

                component.setBlockColumns(num);
                int num2 = component.getBlockRows() % component.getPredictor();
                if (num2 == 0) {
                    num2 = component.getPredictor();
                }

                component.setMcuRows(num2);
                // Fill the block map with this component once per block it contributes to an MCU
                int remaining = component.getMcuColumns();
                while (remaining-- > 0) {
                    // Example: components adding 4, 1 and 1 blocks fill entries 0–3, 4 and 5,
                    // leaving getSelector at 6, which buildInterleavedMcu then uses as its buffer
                    // size.
                    int selector = frameHeader.getSelector();
                    frameHeader.setSelector(selector + 1);
                    scanInfo.getBlockMap()[selector] = scanInfo.componentIndices[i];
                }
            }
        }

        ScanComponent[] scanComponents = new ScanComponent[frameHeader.getCurrentBlock().componentIndices.length];
        for (int i = 0; i < frameHeader.getCurrentBlock().componentIndices.length; i++) {
            scanComponents[i] = frameHeader.getFrame().getComponents()[frameHeader.getCurrentBlock().componentIndices[i]];
        }
        // Created after the branch above because it reads the factors just written to this scan's
        // components, along with the frame-wide getLines and getRestartMarker.
        forwardDct = new ForwardDct(scanComponents, frameHeader.getFrame().getLines(), frameHeader.getFrame().getRestartMarker());
        // The statistics pass needs the forwardDct built on the line above, since
        // buildInterleavedMcu uses it.
        if (isProgressive) {
            HuffmanTable[] huffmanTables = buildHuffmanTables();
            for (HuffmanTable huffmanTable : huffmanTables)
                frameHeader.getDcTables().set_Item(huffmanTable.tableInfo, huffmanTable);
        }

        // Only tables whose isWritten is false are written, one per call, through the writer held
        // by getScanComponent; tables replaced during this scan therefore go out before the scan
        // header that writeScans writes next.
        for (HuffmanTable huffmanTable : frameHeader.getDcTables().getValues())
            if (!huffmanTable.isWritten())
                HuffmanTable.writeTables(frameHeader.getScanComponent().getWriter(), new HuffmanTable[]{huffmanTable});
    }
}
