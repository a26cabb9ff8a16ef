/*
 * Encodes per-channel sample planes into JPEG scan data, in a baseline (SOF0) or progressive
 * (SOF2) layout chosen from the options. The constructor stores the image rectangle and calls
 * configure. configure builds a fresh DecoderState holding the frame components, the scan list,
 * the quantization and Huffman table maps and the scan cursor, then derives block and MCU counts
 * from the rectangle; the constructor sizes the sample planes from those counts, so configure must
 * run before allocation. writeBlocks walks the scan list with the state's index cursor:
 * prepareCurrentScan fixes per-scan geometry, builds the quantizer and, when progressive is set,
 * runs a statistics pass for Huffman tables; then every MCU is cut from the planes, encoded by
 * BlockEncoder and passed to the scan encoder. BlockEncoder and both scan encoder kinds receive
 * the same state object when they are built.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.JpegOptions2;
import com.belvovio.editor.internal.jpeg.BlockTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.BitWriter;
import com.belvovio.editor.internal.jpeg.CoefficientBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.DecoderState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.FrameInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.HuffmanTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegComponentInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.QuantizationTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.ScanHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcommon.BitUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcommon.Constants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcommon.IccQuantTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcommon.StandardTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpegcommon.YCbCrQuantTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blockencoding.BlockEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.quantization.Quantizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding2.HuffmanScanCoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding2.ProgressiveScanEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding2.HuffmanTableBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class JpegWriter {
    /**
     * Image rectangle whose width and height configure reads to size the frame; attachTo replaces
     * it without recomputing any sizes.
     */
    private Rectangle2 context = new Rectangle2();
    /**
     * One sample plane per color channel, indexed by component index; the MCU builders read
     * 8-sample runs from a plane whose row stride is getFlags()*8, so getFlags() acts as the count
     * of 8-wide block columns after the width is rounded up.
     */
    private short[][] coefficients;
    /**
     * Set by configure; when true, prepareCurrentScan runs an extra statistics pass through
     * encodeBlocks for each scan and stores the Huffman tables it returns.
     */
    private boolean progressive;
    /**
     * MCU rows for interleaved scans: image height divided by 8 times the largest low nibble among
     * the frame components, rounded up.
     */
    private int blockRows;
    private JpegOptions2 options;
    private BlockEncoder blockEncoder;
    /**
     * Rebuilt by prepareCurrentScan for each scan from that scan's components only, so
     * buildInterleavedMcu must not run before the scan is prepared.
     */
    private Quantizer quantizer;
    /**
     * Either a HuffmanScanCoder on the SOF0 paths or a ProgressiveScanEncoder on the SOF2 paths,
     * chosen in configure; it serves both the statistics pass and the real encoding pass.
     */
    private HuffmanTableBase scanEncoder;
    /**
     * Holds frame, scan list, table maps and the scan cursor; configure replaces it with a new
     * instance, so anything attached to the previous one, such as a bit writer, is no longer
     * reachable through this writer.
     */
    private DecoderState state;

    /**
     * Delegates configuration and allocation to the other constructor first; the bit writer is
     * attached afterwards because configure creates the state object that receives it.
     */
    public JpegWriter(Rectangle2 rect, JpegOptions2 options, JpegStreamWriter stream, PixelFormat2 colorModel) {
        this(rect.Clone(), options, colorModel);
        state.setWriter(new BitWriter(stream));
    }

    public JpegWriter(Rectangle2 rect, JpegOptions2 options, PixelFormat2 colorModel) {
        // The context must be set before configure, which reads its width and height to compute
        // the frame and block sizes.
        rect.CloneTo(context);
        configure(options);

        // Each plane holds getBitDepth() block rows times getFlags() block columns of
        // BLOCK_COEFFICIENTS samples. Example: a 100×50 image whose largest high and low nibbles
        // are both 2 rounds up to 112×64, giving 8 block rows and 14 block columns.
        setCoefficients(new short[colorModel.getChannelCount()][]);
        try {
            for (int i = 0; i < colorModel.getChannelCount(); i++) {
                getCoefficients()[i] = new short[getFrame().getBitDepth() * getFrame().getFlags() * Constants.BLOCK_COEFFICIENTS];
            }
        } catch (OutOfMemoryError ex) {
            // The JVM error is rewrapped in the library's OutOfMemoryException with the original
            // as cause, so callers catching library exceptions also see allocation failures for
            // very large images.
            throw new OutOfMemoryException("FrameworkException: Not enough memory to process jpeg file.", ex);
        }
    }

    /**
     * Returns the shared DecoderState, not the FrameInfo; the frame itself is reached through
     * getFrame().getFrame().
     */
    public DecoderState getFrame() {
        return state;
    }

    public void setFrame(DecoderState value) {
        state = value;
    }

    public short[][] getCoefficients() {
        return coefficients;
    }

    public void setCoefficients(short[][] value) {
        coefficients = value;
    }

    public Rectangle2 getContext() {
        return context;
    }

    /**
     * Only the stored rectangle changes; frame sizes, block counts and the sample planes keep the
     * values computed from the earlier rectangle until configure runs again.
     */
    public void attachTo(Rectangle2 rect) {
        rect.CloneTo(context);
    }

    public void writeBlocks(JpegStreamWriter imageData) {
        // index is the shared cursor that prepareCurrentScan, buildInterleavedMcu and
        // buildSingleMcu read, so only this loop may advance it.
        for (state.index = 0; state.index < state.getItems().size(); state.index++) {
            // Must run first: it sets the frame width used as the MCU column count below, rebuilds
            // the quantizer and, for progressive output, runs the statistics pass that fills the
            // Huffman table map.
            prepareCurrentScan();
            // The statistics pass inside prepareCurrentScan feeds the same block encoder, so it is
            // reset before the real pass starts the scan afresh.
            blockEncoder.reset();
            scanEncoder.initializeScan();
            // A scan naming one component is walked block by block; one naming several is walked
            // in interleaved MCUs sized by the largest sampling nibbles.
            boolean multiComponentOrder = state.getCurrentItem().componentIndices.length != 1;
            ScanHeader.write(imageData, getFrame().getFrame(), getFrame().getItems().get_Item(state.index));
            // Interleaved scans use blockRows; single-component scans use one row per 8 image
            // lines, e.g. a 50-line image gives ceilDiv(50, 8) = 7 rows. The & 0xFFFF reads the
            // stored height as an unsigned 16-bit value.
            int limit = multiComponentOrder ? blockRows : BitUtils.ceilDiv(state.getFrame().getVerticalSubsampling() & 0xFFFF, 8);
            for (int y = 0; y < limit; y++) {
                // The frame width here was set by prepareCurrentScan: 8-pixel blocks across for
                // single-component scans, MCUs across for interleaved ones.
                for (int x = 0; x < state.getFrame().getWidth(); x++) {
                    BlockTable mcu = multiComponentOrder ? buildInterleavedMcu(x, y) : buildSingleMcu(x, y);
                    CoefficientBlock[] blockset = blockEncoder.encodeMcu(mcu);
                    scanEncoder.encodeBlocks(blockset);
                }
            }
            // Closes the scan in the encoder before the loop moves the shared cursor to the next
            // scan header.
            scanEncoder.finish();
        }
        finishWriting();
    }

    /**
     * Replaces the whole state, picks component layout and scan list from getSubsampling and the
     * encoder kind from getRestartInterval, then derives block counts from the context. The outer
     * value selects 0: one component, 1: Y, Cb and Cr, 2 and 3: four CMYK components, 4: R, G and
     * B; an inner 0 gives SOF0 with HuffmanScanCoder and 1 gives SOF2 with ProgressiveScanEncoder.
     * Other outer or inner values throw ArgumentOutOfRangeException.
     */
    public void configure(JpegOptions2 options) {
        this.options = options;

        // A new state on every call; the stream constructor attaches its bit writer only after
        // this has run.
        setFrame(new DecoderState());

        // preconfigure dependencies
        state.setInfo(this.options);
        blockEncoder = new BlockEncoder(getFrame());

        // Only the baseline branches of cases 0 and 1 load the standard Huffman tables through
        // initHuffmanTables; every other branch leaves the Huffman map empty and relies on the
        // statistics pass in prepareCurrentScan, which runs there because progressive is true.
        switch (options.getSubsampling()) {
            case 0:
                initQuantTables();
                progressive = false;
                switch (this.options.getRestartInterval()) {
                    case 0:
                        scanEncoder = new HuffmanScanCoder(getFrame());
                        // -64 is the signed byte 0xC0, the baseline start-of-frame marker.
                        state.setFrame(new FrameInfo((byte) -64 /* SOF0 */, new JpegComponentInfo2[1]));
                        progressive = false;
                        state.getFrame().getComponents()[0] = new JpegComponentInfo2((byte) 1 /* Y */, (byte) 2, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
                        // Exactly one scan, covering component index 0.
                        state.setItems(new ObjectList<ScanHeader>());
                        state.getItems().addItem(new ScanHeader());
                        state.getItems().get_Item(0).componentIndices = new int[]{0 /* Y */};
                        initHuffmanTables();
                        break;
                    case 1:
                        throw new NotImplementedException();
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }
                break;

            case 1:
                initQuantTables();
                progressive = false;
                switch (this.options.getRestartInterval()) {
                    case 0:
                        scanEncoder = new HuffmanScanCoder(getFrame());
                        state.setFrame(new FrameInfo((byte) -64 /* SOF0 */, createYCbCrComponents()));
                        progressive = false;
                        // One interleaved scan over Y, Cb and Cr, walked in MCUs.
                        state.setItems(createDefaultScan());
                        initHuffmanTables();
                        break;
                    case 1:
                        scanEncoder = new ProgressiveScanEncoder(getFrame());
                        // -62 is the signed byte 0xC2, the progressive start-of-frame marker; the
                        // scan list is the ten-entry script from createScanScript, written in that
                        // order.
                        state.setFrame(new FrameInfo((byte) -62 /* SOF2 */, createYCbCrComponents()));
                        state.setItems(new ObjectList<ScanHeader>(ArrayUtils.toList(createScanScript())));
                        // Turns on the per-scan statistics pass, which supplies the Huffman tables
                        // this branch never loads up front.
                        progressive = true;
                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }
                break;
            case 2:
                // Table ids 0 and 1 come from YCbCrQuantTables scaled by the quantization option.
                initYCbCrQuantTables();
                // Set for both inner branches, so even the SOF0 branch here takes its Huffman
                // tables from the statistics pass rather than the standard tables.
                progressive = true;
                switch (this.options.getRestartInterval()) {
                    case 0:
                        scanEncoder = new HuffmanScanCoder(getFrame());
                        state.setFrame(new FrameInfo((byte) -64 /* SOF0 */, createCmykComponents()));
                        // Four single-component scans, one per ink channel, each walked in 8×8
                        // blocks.
                        state.setItems(createSingleComponentScans());
                        break;

                    case 1:
                        scanEncoder = new ProgressiveScanEncoder(state);
                        state.setFrame(new FrameInfo((byte) -62 /* SOF2 */, createCmykComponents()));
                        // Six scans per channel, 24 in all.
                        state.setItems(createCmykProgressiveScans());
                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }
                break;
            case 3:
                // Checked after the new state, BlockEncoder and options are already in place, so a
                // missing luminance or chrominance table leaves the writer partly configured when
                // the ArgumentException is thrown.
                if (this.options.getLuminanceTable() == null || this.options.getChrominanceTable() == null) {
                    throw new ArgumentException("Icc profiles needed to perform saving in CMYK format.");
                }

                initIccQuantTables();
                progressive = true;
                switch (this.options.getRestartInterval()) {
                    case 0:
                        scanEncoder = new HuffmanScanCoder(getFrame());
                        state.setFrame(new FrameInfo((byte) -64 /* SOF0 */, createCmykComponents()));
                        state.setItems(createSingleComponentScans());
                        break;
                    case 1:
                        scanEncoder = new ProgressiveScanEncoder(state);
                        state.setFrame(new FrameInfo((byte) -62 /* SOF2 */, createCmykComponents()));
                        state.setItems(createCmykProgressiveScans());
                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }
                break;
            case 4:
                // Loads a single quantization table, id 0, from the standard luminance table.
                initCmykTables();
                progressive = true;
                switch (this.options.getRestartInterval()) {
                    case 0:
                        scanEncoder = new HuffmanScanCoder(state);
                        state.setFrame(new FrameInfo((byte) -64 /* SOF0 */, createRgbComponents()));
                        // One interleaved scan over R, G and B.
                        state.setItems(createInterleavedScan());
                        break;
                    case 1:
                        scanEncoder = new ProgressiveScanEncoder(state);
                        state.setFrame(new FrameInfo((byte) -62 /* SOF2 */, createRgbComponents()));
                        state.setItems(createProgressiveScans());
                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }
                break;

            default:
                throw new ArgumentOutOfRangeException("ColorType");
        }

        // From here the frame's subsampling fields hold the image width and height in pixels, kept
        // to their low 16 bits; every later size calculation reads them back from there.
        state.getFrame().setHorizontalSubsampling(getContext().getWidth() & 0xFFFF);
        state.getFrame().setVerticalSubsampling(getContext().getHeight() & 0xFFFF);

        // compute block sizes
        for (JpegComponentInfo2 c : state.getFrame().getComponents()) {
            // The frame restart interval ends as the largest high nibble and the frame height as
            // the largest low nibble over all components, starting from whatever the new FrameInfo
            // holds; these maxima give the MCU size in 8-pixel units.
            state.getFrame().setRestartInterval(ExtendedMath.max(state.getFrame().getRestartInterval(), c.getHighNibble() & 0xFF));
            state.getFrame().setHeight(ExtendedMath.max(state.getFrame().getHeight(), c.getLowNibble() & 0xFF));
        }

        // Example: height 50 with a largest low nibble of 2 gives ceilDiv(50, 16) = 4 MCU rows;
        // with 1 it gives 7.
        blockRows = BitUtils.ceilDiv(state.getFrame().getVerticalSubsampling() & 0xFFFF, state.getFrame().getHeight() * 8);

        // Padded sizes are whole MCUs: width 100 with a largest high nibble of 2 rounds to 112, so
        // setFlags gets 14 block columns; height 50 rounds to 64, so setBitDepth gets 8 block
        // rows. The constructor sizes each plane from these two counts.
        int actualHeight = BitUtils.roundUp(state.getFrame().getVerticalSubsampling() & 0xFFFF, state.getFrame().getHeight() * 8);
        int actualWidth = BitUtils.roundUp(state.getFrame().getHorizontalSubsampling() & 0xFFFF, state.getFrame().getRestartInterval() * 8);
        state.setBitDepth(BitUtils.ceilDiv(actualHeight, 8));
        state.setFlags(BitUtils.ceilDiv(actualWidth, 8));
    }

    /**
     * Creates the default CMYK components.
     */
    private static JpegComponentInfo2[] createCmykComponents() {
        final JpegComponentInfo2[] components = new JpegComponentInfo2[4];
        // Ids run 1 to 4 in array order; the scan builders address components by array index 0 to
        // 3, not by id.
        components[0] = new JpegComponentInfo2((byte) 1 /* C */, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        components[1] = new JpegComponentInfo2((byte) 2 /* M */, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 1);
        components[2] = new JpegComponentInfo2((byte) 3 /* Y */, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 1);
        components[3] = new JpegComponentInfo2((byte) 4 /* K */, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);

        return components;
    }

    /**
     * Creates the default RGB components
     */
    private static JpegComponentInfo2[] createRgbComponents() {
        final JpegComponentInfo2[] components = new JpegComponentInfo2[3];
        // Ids start at 0 here, while the CMYK and YCbCr layouts start at 1.
        components[0] = new JpegComponentInfo2((byte) 0 /* R */, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        components[1] = new JpegComponentInfo2((byte) 1 /* G */, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        components[2] = new JpegComponentInfo2((byte) 2 /* B */, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);

        return components;
    }

    /**
     * Creates the default YCbCr components
     */
    private static JpegComponentInfo2[] createYCbCrComponents() {
        final JpegComponentInfo2[] components = new JpegComponentInfo2[3];
        components[0] = new JpegComponentInfo2((byte) 1 /* Y */, (byte) 2, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
        components[1] = new JpegComponentInfo2((byte) 2 /* Cb */, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1);
        components[2] = new JpegComponentInfo2((byte) 3 /* Cr */, (byte) 1, (byte) 1, (byte) 1, (byte) 1, (byte) 1);

        return components;
    }

    /**
     * Builds the BlockTable for the interleaved MCU at column mcuX and row mcuY: copies the MCU's
     * rectangle from each scan component's plane, quantizes it with that component's table, and
     * splits the result into 8×8 blocks laid out component after component. Relies on
     * prepareCurrentScan having set the scan's getBitCount and getBitBuffer maxima, the
     * per-component counts and the state position.
     */
    private BlockTable buildInterleavedMcu(int mcuX, int mcuY) {
        final ScanHeader scan = state.getItems().get_Item(state.index);
        // Sized to the block count prepareCurrentScan accumulated in the state position.
        final BlockTable reader = new BlockTable(state.getPosition());

        // Indexed by component index; a component listed twice in the scan gets one buffer.
        short[][] componentPixels = new short[Constants.MAX_COMPONENTS][];
        for (int i = 0; i < scan.componentIndices.length; i++) {
            int componentId = scan.componentIndices[i];

            if (componentPixels[componentId] != null) {
                continue;
            }

            // Room for getBitCount()*8 rows of getBitBuffer()*8 samples.
            componentPixels[componentId] = new short[scan.getBitCount() * scan.getBitBuffer() * Constants.BLOCK_COEFFICIENTS];
        }

        // rasterize the MCU
        int componentOffset = 0;
        // Example with both maxima 2, mcuY 1, mcuX 3 and 14 block columns: rows 16 to 31, and the
        // first copy starts at (16*14 + 3*2)*8 = 1840 and takes 16 samples.
        for (int row = mcuY * 8 * scan.getBitCount(); row < (mcuY + 1) * 8 * scan.getBitCount(); row++) {
            for (int i = 0; i < scan.componentIndices.length; i++) {
                int sourceIndex = scan.componentIndices[i];
                System.arraycopy(coefficients[sourceIndex], (row * state.getFlags() + mcuX * scan.getBitBuffer()) * 8,
                        componentPixels[scan.componentIndices[i]], componentOffset,
                        8 * scan.getBitBuffer());
            }

            // The offset advances once per image row, after every component has received that row,
            // so all component buffers are filled at the same offsets.
            componentOffset += 8 * scan.getBitBuffer();
        }

        // Counts across all components, so blocks of later components follow those of earlier ones
        // in the table.
        int blockIndex = 0;
        for (int i = 0; i < scan.componentIndices.length; i++) {
            int componentId = scan.componentIndices[i];
            final JpegComponentInfo2 component = state.getFrame().getComponents()[scan.componentIndices[i]];

            // gather the rows
            final short[][] data = new short[scan.getBitCount() * 8][];
            for (int row = 0; row < scan.getBitCount() * 8; row++) {
                data[row] = new short[scan.getBitBuffer() * 8];
                System.arraycopy(componentPixels[componentId & 0xFF], row * scan.getBitCount() * 8, data[row], 0, scan.getBitBuffer() * 8);
            }

            // fdct; quantize
            short[][] quantized = quantizer.getTable(component.getComponentId() & 0xFF).quantize(data);

            // break up into 8x8 blocks
            for (int y = 0; y < component.getRestartInterval(); y++) {
                // Bounds come from the counts prepareCurrentScan stored on the component,
                // getRestartInterval rows by getScanPosition columns, while blockIndex keeps
                // climbing across components.
                for (int x = 0; x < component.getScanPosition(); x++, blockIndex++) {
                    reader.getBlocks()[blockIndex] = new CoefficientBlock();
                    int dataIndex = 0;
                    for (int row = 0; row < 8; row++) {
                        for (int col = 0; col < 8; col++, dataIndex++) {
                            // Block samples are stored row-major, dataIndex = row*8 + col, from
                            // rows y*8 onward and columns x*8 onward of the quantized area.
                            reader.getBlocks()[blockIndex].getData()[dataIndex] = quantized[y * 8 + row][x * 8 + col];
                        }
                    }
                }
            }
        }

        return reader;
    }

    /**
     * Returns a one-block table holding the 8×8 plane samples at block column mcuX and block row
     * mcuY, read directly from the plane of the scan's only component.
     */
    private BlockTable buildSingleMcu(int mcuX, int mcuY) {
        int componentIndex = state.getItems().get_Item(state.index).componentIndices[0];
        int offset = 0;

        BlockTable reader = new BlockTable(1);
        short[] pixels = new short[Constants.BLOCK_COEFFICIENTS];

        // rasterize MCU pixels
        for (int row = mcuY * 8; row < (mcuY + 1) * 8; row++) {
            // Example with 14 block columns, mcuX 3, mcuY 2: rows 16 to 23, first copy at (16*14 +
            // 3)*8 = 1816, each copy 8 samples.
            System.arraycopy(this.coefficients[componentIndex], (row * state.getFlags() + mcuX) * 8, pixels, offset, 8);
            offset += 8;
        }

        reader.getBlocks()[0] = new CoefficientBlock();
        reader.getBlocks()[0].setData(pixels);

        return reader;
    }

    private void finishWriting() {
        // nothing to do at this point
    }

    /**
     * Statistics pass for the current scan: walks the same MCUs as writeBlocks but hands each
     * block set to encodeOptimized, then returns the tables the scan encoder derived. It calls no
     * ScanHeader.write; prepareCurrentScan runs it before writeBlocks starts the real pass.
     */
    private HuffmanTable[] encodeBlocks() {
        blockEncoder.reset();
        scanEncoder.gatherStatistics();

        boolean multiComponentOrder = state.getCurrentItem().componentIndices.length != 1;
        // Same row and column counts as writeBlocks, so both passes see the same MCUs in the same
        // order.
        int limit = multiComponentOrder ? blockRows : BitUtils.ceilDiv(state.getFrame().getVerticalSubsampling() & 0xFFFF, 8);
        for (int y = 0; y < limit; y++) {
            for (int x = 0; x < state.getFrame().getWidth(); x++) {
                final BlockTable mcu = multiComponentOrder ? buildInterleavedMcu(x, y) : buildSingleMcu(x, y);
                final CoefficientBlock[] blockSet = blockEncoder.encodeMcu(mcu);
                scanEncoder.encodeOptimized(blockSet);
            }
        }

        return scanEncoder.getEncodingTables();
    }

    /**
     * Used by both CMYK baseline branches: four scans, one per component index 0 to 3.
     */
    private ObjectList<ScanHeader> createSingleComponentScans() {
        final ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>();
        for (int i = 0; i < 4; i++) {
            final ScanHeader scan = new ScanHeader();
            scan.componentIndices = new int[]{i};
            scans.addItem(scan);
        }

        return scans;
    }

    private ObjectList<ScanHeader> createInterleavedScan() {
        final ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>();
        final ScanHeader scan = new ScanHeader();
        scan.componentIndices = new int[]{0 /* R */, 1 /* G */, 2 /* B */};
        scans.addItem(scan);
        return scans;
    }

    /**
     * Each loop adds one scan per ink channel with identical header values, so a group finishes
     * for all four channels before the next starts: 6 groups × 4 channels = 24 scans, written in
     * list order.
     */
    private ObjectList<ScanHeader> createCmykProgressiveScans() {
        ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>();
        for (int i = 0; i < 4; i++) {
            // Across the six loops the byte pairs run 0–0, 1–5, 6–63, 1–63, 0–0 and 1–63, with the
            // integer arguments changing alongside.
            ScanHeader scan1 = new ScanHeader((byte) 0, (byte) 0, 0, 1, 1);
            scan1.componentIndices = new int[]{i};
            scans.addItem(scan1);
        }
        for (int i = 0; i < 4; i++) {
            ScanHeader scan2 = new ScanHeader((byte) 1, (byte) 5, 0, 2, 1);
            scan2.componentIndices = new int[]{i};
            scans.addItem(scan2);
        }
        for (int i = 0; i < 4; i++) {
            ScanHeader scan3 = new ScanHeader((byte) 6, (byte) 63, 0, 2, 1);
            scan3.componentIndices = new int[]{i};
            scans.addItem(scan3);
        }
        for (int i = 0; i < 4; i++) {
            ScanHeader scan4 = new ScanHeader((byte) 1, (byte) 63, 2, 1, 1);
            scan4.componentIndices = new int[]{i};
            scans.addItem(scan4);
        }
        for (int i = 0; i < 4; i++) {
            ScanHeader scan5 = new ScanHeader((byte) 0, (byte) 0, 1, 0, 1);
            scan5.componentIndices = new int[]{i};
            scans.addItem(scan5);
        }
        for (int i = 0; i < 4; i++) {
            ScanHeader scan6 = new ScanHeader((byte) 1, (byte) 63, 1, 0, 1);
            scan6.componentIndices = new int[]{i};
            scans.addItem(scan6);
        }

        return scans;
    }

    /**
     * RGB counterpart of createCmykProgressiveScans with the same six header groups for three
     * channels: 18 scans.
     */
    private ObjectList<ScanHeader> createProgressiveScans() {
        ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>();
        for (int i = 0; i < 3; i++) {
            ScanHeader scan1 = new ScanHeader((byte) 0, (byte) 0, 0, 1, 1);
            scan1.componentIndices = new int[]{i};
            scans.addItem(scan1);
        }
        for (int i = 0; i < 3; i++) {
            ScanHeader scan2 = new ScanHeader((byte) 1, (byte) 5, 0, 2, 1);
            scan2.componentIndices = new int[]{i};
            scans.addItem(scan2);
        }
        for (int i = 0; i < 3; i++) {
            ScanHeader scan3 = new ScanHeader((byte) 6, (byte) 63, 0, 2, 1);
            scan3.componentIndices = new int[]{i};
            scans.addItem(scan3);
        }
        for (int i = 0; i < 3; i++) {
            ScanHeader scan4 = new ScanHeader((byte) 1, (byte) 63, 2, 1, 1);
            scan4.componentIndices = new int[]{i};
            scans.addItem(scan4);
        }
        for (int i = 0; i < 3; i++) {
            ScanHeader scan5 = new ScanHeader((byte) 0, (byte) 0, 1, 0, 1);
            scan5.componentIndices = new int[]{i};
            scans.addItem(scan5);
        }
        for (int i = 0; i < 3; i++) {
            ScanHeader scan6 = new ScanHeader((byte) 1, (byte) 63, 1, 0, 1);
            scan6.componentIndices = new int[]{i};
            scans.addItem(scan6);
        }

        return scans;
    }

    /**
     * Called by the RGB branch of configure; it builds one quantization table, id 0, and an empty
     * Huffman map, so the RGB Huffman tables all come from the statistics pass.
     */
    private void initCmykTables() {
        // define the quantization tables
        getFrame().setHuffmanTables(new Dictionary2<Byte, QuantizationTable>());
        getFrame().setLookup(new Dictionary2<Byte, HuffmanTable>());
        // The quantization map is the one installed through setHuffmanTables; the boolean argument
        // is true in every call in this class.
        getFrame().getHuffmanTables().set_Item((byte) 0, QuantizationTable.createScaled((byte) 0, StandardTables.LUMINANCE_QUANT_TABLE, options.getQuantization(), true));
    }

    private void initHuffmanTables() {
        // Keys pack the second constructor argument into the high nibble and the first into the
        // low nibble, giving keys 0, 1, 16 and 17 for the four standard tables.
        getFrame().getLookup().set_Item((byte) (((byte) 0 << 4) | (byte) 0),
                new HuffmanTable((byte) 0, (byte) 0, StandardTables.DC_LUMINANCE_COUNTS, StandardTables.DC_LUMINANCE_VALUES));
        getFrame().getLookup().set_Item((byte) (((byte) 0 << 4) | (byte) 1),
                new HuffmanTable((byte) 1, (byte) 0, StandardTables.AC_LUMINANCE_COUNTS, StandardTables.AC_LUMINANCE_VALUES));
        getFrame().getLookup().set_Item((byte) (((byte) 1 << 4) | (byte) 0),
                new HuffmanTable((byte) 0, (byte) 1, StandardTables.DC_CHROMINANCE_COUNTS, StandardTables.DC_CHROMINANCE_VALUES));
        getFrame().getLookup().set_Item((byte) (((byte) 1 << 4) | (byte) 1),
                new HuffmanTable((byte) 1, (byte) 1, StandardTables.AC_CHROMINANCE_COUNTS, StandardTables.AC_CHROMINANCE_VALUES));
    }

    /**
     * Baseline YCbCr uses this single scan with all three components, walked as interleaved MCUs.
     */
    private ObjectList<ScanHeader> createDefaultScan() {
        ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>();
        ScanHeader scan = new ScanHeader();
        scan.componentIndices = new int[]{0 /* Y */, 1 /* Cb */, 2 /* Cr */};
        scans.addItem(scan);
        return scans;
    }

    /**
     * Same layout as initQuantTables but scaled from YCbCrQuantTables; configure reaches it for
     * outer value 2.
     */
    private void initYCbCrQuantTables() {
        // define the quantization tables
        getFrame().setHuffmanTables(new Dictionary2<Byte, QuantizationTable>());
        getFrame().setLookup(new Dictionary2<Byte, HuffmanTable>());
        getFrame().getHuffmanTables().set_Item((byte) 0, QuantizationTable.createScaled((byte) 0, YCbCrQuantTables.LUMA_QUANT, options.getQuantization(), true));
        getFrame().getHuffmanTables().set_Item((byte) 1, QuantizationTable.createScaled((byte) 1, YCbCrQuantTables.CHROMA_QUANT, options.getQuantization(), true));
    }

    /**
     * Same layout again, scaled from IccQuantTables; outer value 3 reaches it only after its
     * luminance and chrominance options are checked non-null.
     */
    private void initIccQuantTables() {
        // define the quantization tables
        getFrame().setHuffmanTables(new Dictionary2<Byte, QuantizationTable>());
        getFrame().setLookup(new Dictionary2<Byte, HuffmanTable>());
        getFrame().getHuffmanTables().set_Item((byte) 0, QuantizationTable.createScaled((byte) 0, IccQuantTables.LUMA_QUANT, options.getQuantization(), true));
        getFrame().getHuffmanTables().set_Item((byte) 1, QuantizationTable.createScaled((byte) 1, IccQuantTables.CHROMA_QUANT, options.getQuantization(), true));
    }

    private void initSingleScan() {
        state.setItems(new ObjectList<ScanHeader>());
        ScanHeader scan = new ScanHeader();
        scan.componentIndices = new int[]{1};
        state.getItems().addItem(scan);
    }

    private void initProgressiveScans() {
        // change parameters for channel 1
        state.getFrame().getComponents()[1] = new JpegComponentInfo2((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0);
        state.setItems(new ObjectList<ScanHeader>());

        // create scans
        ScanHeader scan1 = new ScanHeader((byte) 0, (byte) 0, 1, 0, 1);
        scan1.componentIndices = new int[]{1};
        state.getItems().addItem(scan1);
        ScanHeader scan2 = new ScanHeader((byte) 1, (byte) 5, 0, 0, 1);
        scan2.componentIndices = new int[]{1};
        state.getItems().addItem(scan2);
        ScanHeader scan3 = new ScanHeader((byte) 6, (byte) 63, 0, 0, 1);
        scan3.componentIndices = new int[]{1};
        state.getItems().addItem(scan3);
        ScanHeader scan4 = new ScanHeader((byte) 1, (byte) 63, 0, 2, 1);
        scan4.componentIndices = new int[]{1};
        state.getItems().addItem(scan4);
        ScanHeader scan5 = new ScanHeader((byte) 0, (byte) 0, 1, 1, 1);
        scan5.componentIndices = new int[]{1};
        state.getItems().addItem(scan5);
        ScanHeader scan6 = new ScanHeader((byte) 1, (byte) 63, 0, 1, 1);
        scan6.componentIndices = new int[]{1};
        state.getItems().addItem(scan6);
    }

    /**
     * Initializes quantization tables
     */
    private void initQuantTables() {
        // define the quantization tables
        getFrame().setHuffmanTables(new Dictionary2<>());
        getFrame().setLookup(new Dictionary2<>());
        // Both tables use the same quantization option: id 0 from the luminance table, id 1 from
        // the chrominance table.
        getFrame().getHuffmanTables().set_Item((byte) 0, QuantizationTable.createScaled((byte) 0, StandardTables.LUMINANCE_QUANT_TABLE, options.getQuantization(), true));
        getFrame().getHuffmanTables().set_Item((byte) 1, QuantizationTable.createScaled((byte) 1, StandardTables.CHROMINANCE_QUANT_TABLE, options.getQuantization(), true));
    }

    /**
     * Ten scans for the progressive YCbCr path in the order they are written; scans listing
     * components 0, 1 and 2 are walked as interleaved MCUs, all others block by block.
     */
    private ScanHeader[] createScanScript() {
        // progressive scan script for components 0..2
        ObjectList<ScanHeader> scanList = new ObjectList<ScanHeader>(10);

        // The two three-component entries are the only ones with a 0–0 byte pair, so every other
        // scan here names a single component.
        scanList.addItem(new ScanHeader((byte) 0, (byte) 0, 0, 1, new int[]{0, 1, 2}));
        scanList.addItem(new ScanHeader((byte) 1, (byte) 5, 0, 2, new int[]{0}));
        scanList.addItem(new ScanHeader((byte) 1, (byte) 63, 0, 1, new int[]{2}));
        scanList.addItem(new ScanHeader((byte) 1, (byte) 63, 0, 1, new int[]{1}));
        scanList.addItem(new ScanHeader((byte) 6, (byte) 63, 0, 2, new int[]{0}));

        scanList.addItem(new ScanHeader((byte) 1, (byte) 63, 2, 1, new int[]{0}));
        scanList.addItem(new ScanHeader((byte) 0, (byte) 0, 1, 0, new int[]{0, 1, 2}));
        scanList.addItem(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[]{2}));

        scanList.addItem(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[]{1}));
        scanList.addItem(new ScanHeader((byte) 1, (byte) 63, 1, 0, new int[]{0}));

        // Copied to an array; configure wraps it back into an ObjectList.
        return scanList.toArray(new ScanHeader[0]);
    }

    /**
     * Sets per-scan geometry on the frame, its components and the scan header, rebuilds the
     * quantizer for the scan's components, runs the statistics pass when progressive, and then
     * passes on each Huffman table not marked written. writeBlocks calls it once per scan, reading
     * the scan at the shared index cursor.
     */
    private void prepareCurrentScan() {
        final ScanHeader scan = state.getItems().get_Item(state.index);
        // Single-component path: counts are fixed at one block, so the scan is walked block by
        // block with ceilDiv(width, 8) blocks across.
        if (scan.componentIndices.length == 1) {
            state.getFrame().setWidth(BitUtils.ceilDiv(state.getFrame().getHorizontalSubsampling() & 0xFFFF, 8));
            // The component's low nibble becomes the state buffer size for this scan.
            int componentId = state.getFrame().getComponents()[scan.componentIndices[0]].getLowNibble() & 0xFF;
            state.setBufferSize(componentId);
            state.getFrame().getComponents()[scan.componentIndices[0]].setScanPosition(1);
            state.getFrame().getComponents()[scan.componentIndices[0]].setVerticalSampling(1);
            state.getFrame().getComponents()[scan.componentIndices[0]].setDcTableIndex(1);
            state.getFrame().getComponents()[scan.componentIndices[0]].setAcTableIndex(1);
            // A one-element predictor array holding the component index, matching the single entry
            // counted by the state position.
            scan.setDcPredictors(new int[1]);
            scan.getDcPredictors()[0] = scan.componentIndices[0];
            state.setPosition(1);
            scan.setBitBuffer(1);
            scan.setBitCount(1);
        } else {
            // Interleaved path: frame width becomes MCU columns and buffer size MCU rows, e.g.
            // 100×50 with both maxima 2 gives 7 columns and 4 rows.
            state.getFrame().setWidth(BitUtils.ceilDiv(state.getFrame().getHorizontalSubsampling() & 0xFFFF, state.getFrame().getRestartInterval() * 8));
            state.setBufferSize(BitUtils.ceilDiv(state.getFrame().getVerticalSubsampling() & 0xFFFF, state.getFrame().getHeight() * 8));
            // Position and the scan maxima restart at zero and are rebuilt from this scan's
            // components below.
            state.setPosition(0);
            scan.setBitBuffer(0);
            scan.setBitCount(0);

            for (int i = 0; i < scan.componentIndices.length; i++) {
                final JpegComponentInfo2 component = state.getFrame().getComponents()[scan.componentIndices[i]];
                component.setScanPosition(component.getHighNibble() & 0xFF);
                component.setVerticalSampling(component.getLowNibble() & 0xFF);
                // The scan's bit buffer and bit count end as the largest high and low nibble among
                // this scan's components, which buildInterleavedMcu uses as the MCU size in
                // blocks.
                scan.setBitBuffer(ExtendedMath.max(scan.getBitBuffer(), component.getHighNibble() & 0xFF));
                scan.setBitCount(ExtendedMath.max(scan.getBitCount(), component.getLowNibble() & 0xFF));
                // Multiplies by the scan position just set from the high nibble, so the result
                // depends on the value the component held before this call.
                component.setRestartInterval(component.getRestartInterval() * component.getScanPosition());
                // Block columns for the component: width 100 with high nibble 1 and largest 2
                // gives ceilDiv(100, 16) = 7; high nibble 2 gives ceilDiv(200, 16) = 13.
                component.width = BitUtils.ceilDiv(
                        (state.getFrame().getHorizontalSubsampling() & 0xFFFF) * (component.getHighNibble() & 0xFF),
                        state.getFrame().getRestartInterval() * 8);
                // Block rows the same way: height 50 with low nibble 2 and largest 2 gives
                // ceilDiv(100, 16) = 7.
                component.setSampleCount(BitUtils.ceilDiv(
                        (state.getFrame().getVerticalSubsampling() & 0xFFFF) * (component.getLowNibble() & 0xFF),
                        state.getFrame().getHeight() * 8));
                // Blocks in the last MCU column, with zero mapped to a full column: width 7 and
                // scan position 2 give 1, width 8 gives 2.
                int remainder = component.width % component.getScanPosition();
                if (remainder == 0) {
                    remainder = component.getScanPosition();
                }

                component.setDcTableIndex(remainder);

                // Same for the last MCU row, stored as the AC table index.
                remainder = component.getSampleCount() % component.getRestartInterval();
                if (remainder == 0) {
                    remainder = component.getRestartInterval();
                }

                component.setAcTableIndex(remainder);
                // Appends the component index once per unit of the AC table index, so the state
                // position ends as the total of those counts over the scan's components and sizes
                // the BlockTable in buildInterleavedMcu.
                for (int j = component.getAcTableIndex(); j-- > 0; ) {
                    final int pos = state.getPosition();
                    state.setPosition(pos + 1);
                    scan.getDcPredictors()[pos] = scan.componentIndices[i];
                }
            }
        }

        // Components in scan order, taken from the current item; the quantizer sees only these.
        JpegComponentInfo2[] components = new JpegComponentInfo2[state.getCurrentItem().componentIndices.length];
        for (int i = 0; i < state.getCurrentItem().componentIndices.length; i++) {
            components[i] = state.getFrame().getComponents()[state.getCurrentItem().componentIndices[i]];
        }

        // create the quantizer for the scan components
        quantizer = new Quantizer(components, state.getFrame().getRestartInterval(), state.getFrame().getHeight());

        // Tables returned by the statistics pass replace any entry with the same packedInfo key.
        if (progressive) {
            for (HuffmanTable table : encodeBlocks()) {
                state.getLookup().set_Item(table.packedInfo, table);
            }
        }

        // prepare Huffman codes
        for (HuffmanTable table : state.getLookup().getValues()) {
            // Tables reporting isWritten are skipped; the rest go one at a time to
            // HuffmanTable.write.
            if (table.isWritten()) {
                continue;
            }

            HuffmanTable.write(state.getScanHeader().getDcTable(), new HuffmanTable[]{table});
        }
    }
}
