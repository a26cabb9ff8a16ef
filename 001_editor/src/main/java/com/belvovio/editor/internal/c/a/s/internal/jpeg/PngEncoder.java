/*
 * Encodes planes of 16-bit samples using lossless prediction and Huffman coding, producing header,
 * table and scan output for a single scan. The constructor copies the source size and builds the
 * frame components and the scan from the settings. It then allocates one plane per component,
 * which callers fill through getRows before calling encode. encode works in a fixed order:
 * optional per-component filtering, prediction into difference arrays, block layout, a counting
 * pass that builds Huffman tables, and an emitting pass into a per-scan memory stream. That stream
 * is finally copied to the sink of imageInfo's BitWriter. Every step shares the EncoderState in
 * imageInfo, and the per-scan lists stay parallel by scan index.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpeg;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.codec.BitWriter;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader2;
import com.belvovio.editor.internal.c.a.s.internal.codec.HuffmanTable;
import com.belvovio.editor.internal.c.a.s.internal.codec.EncoderState;
import com.belvovio.editor.internal.c.a.s.internal.codec.MarkerWriter;
import com.belvovio.editor.internal.c.a.s.internal.codec.ScanHeader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.jpeg.encoding.HuffmanTableBuilder;
import com.belvovio.editor.internal.c.a.s.internal.jpeg3.EncoderSettings;
import com.belvovio.editor.internal.c.a.s.internal.jpeg3.TileOptions;
import com.belvovio.editor.internal.pixels3.DisposableBase;
import com.belvovio.editor.internal.pixels3.StreamAllocator;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.pixels3.StreamCopier;
import com.belvovio.editor.internal.upscale.BlockWriter;
import com.belvovio.editor.internal.upscale.ComponentFilterMap;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.IntMath;

public class PngEncoder extends DisposableBase {
    /**
     * One sample plane per frame component, row-major with imageInfo's width as stride and
     * width*height entries; applyFilter edits the planes in place and applyPredictors reads them.
     */
    private short[][] rows;
    /**
     * Holds a copy of the source rectangle; only its width and height are read, in setupHeader.
     */
    private Rectangle2 writer = new Rectangle2();
    /**
     * Created in setupHeader, so it is null until setColorType has run, and cleared again on
     * dispose.
     */
    private EncoderState imageInfo;
    /**
     * These four lists are indexed by scan like imageInfo's scan list: createStreams fills
     * streams, memoryStreams and compressors together, and setupHeader adds one encoder bound to
     * the compressor at the same index.
     */
    private List<HuffmanTableBuilder> encoders = new List<>();
    private List<MarkerWriter> streams = new List<>();
    private List<StreamContainer2> memoryStreams = new List<>();
    private List<BitWriter> compressors = new List<>();

    /**
     * setColorType must run first because it creates imageInfo, whose padded width and height
     * allocateRows reads to size the planes.
     */
    public PngEncoder(Rectangle2 source, EncoderSettings options, MarkerWriter sink) {
        source.CloneTo(writer);
        setColorType(options);
        allocateRows();
        imageInfo.setBitWriter(new BitWriter(sink));
    }

    public final EncoderState getImageInfo() {
        return imageInfo;
    }

    /**
     * The array itself is returned, so samples written into it by the caller are what encode
     * filters and predicts.
     */
    public final short[][] getRows() {
        return rows;
    }

    public final void encode(MarkerWriter writer) {
        // Only scan 0 exists, because setupHeader rejects more than one scan.
        imageInfo.currentIndex = 0;
        ScanHeader activeScan = imageInfo.getScans().get_Item(imageInfo.currentIndex);
        // Filtering runs before prediction, so for interleaved scans the differences are taken
        // from the filtered planes; a single-component scan keeps its planes unchanged.
        boolean hasInterleavedComponents = activeScan.componentIds.length > 1;
        if (hasInterleavedComponents)
            applyFilter(new ComponentFilterMap(imageInfo));
        // setupPredictors has to come after prediction and before encodeRows, since both
        // encodeRows and the emit loop below size each tile from the block count it sets.
        short[][] blockData = applyPredictors();
        setupPredictors(blockData);
        HuffmanTable[] newTables = encodeRows(blockData);
        // The built tables replace the null placeholders that initDictionaries put under keys 0 to
        // 3, keyed by each table's classAndId.
        for (HuffmanTable table : newTables)
            imageInfo.getHuffmanTables().set_Item(table.classAndId, table);
        BitWriter compressor = compressors.get_Item(imageInfo.currentIndex);
        // The tile count selects the output: 0 writes tables and scan, 2 only the tables, 1 only
        // the scan; any other value writes neither, and writeStreams still runs.
        if (imageInfo.getTileOptions().getTileCount() == 0 || imageInfo.getTileOptions().getTileCount() == 2)
            for (HuffmanTable t : newTables)
                HuffmanTable.writeTables(compressor.getSink(), new HuffmanTable[]{t});
        if (imageInfo.getTileOptions().getTileCount() == 0 || imageInfo.getTileOptions().getTileCount() == 1) {
            HuffmanTableBuilder activeEncoder = encoders.get_Item(imageInfo.currentIndex);
            activeEncoder.assignTables();
            // The scan header goes into the same per-scan stream as the data that follows it.
            ScanHeader.writeScanHeader(streams.get_Item(imageInfo.currentIndex), getImageInfo().getFrameHeader(), activeScan);
            if (hasInterleavedComponents) {
                // This grid must match the counting pass in encodeRows: the restart-interval field
                // holds the source height and the scan-count field the width, each divided by the
                // largest factor with ceilDiv; for example, a 100x50 image whose largest factors
                // are 1 gives 50 rows of 100 MCUs.
                int mcuRowCount = IntMath.ceilDiv(imageInfo.getFrameHeader().getRestartInterval() & 65535, imageInfo.getFrameHeader().getImageHeight());
                int mcuColumnCount = IntMath.ceilDiv(imageInfo.getFrameHeader().getScanCount() & 65535, imageInfo.getFrameHeader().getImageWidth());
                for (int mcuRowIdx = 0; mcuRowIdx < mcuRowCount; mcuRowIdx++)
                    for (int mcuColumnIdx = 0; mcuColumnIdx < mcuColumnCount; mcuColumnIdx++)
                        activeEncoder.emitBlock(extractTile(mcuColumnIdx, mcuRowIdx, blockData));
            } else
                for (short dcCoeff : blockData[0])
                    activeEncoder.emitDc(dcCoeff);
            activeEncoder.flushWriter();
        }
        writeStreams();
    }

    /**
     * Chooses the components and the scan layout from the channel count, then hands both to
     * setupHeader.
     */
    final void setColorType(EncoderSettings options) {
        TileOptions tileOptions = TypeHelper.asType(options, TileOptions.class);
        FrameHeader[] components;
        List<ScanHeader> scans = new List<>();
        int colorTypeIndex;
        // Four channels with a converter take the case-1 layout; otherwise the channel count is
        // the case number, so only 0 to 4 are accepted and anything else throws.
        if (options.getChannels() == 4 && options.getConverter() != null)
            colorTypeIndex = 1;
        else
            colorTypeIndex = options.getChannels();
        switch (colorTypeIndex) {
            case 0: {
                components = grayscaleComponents();
                scans = grayscaleScans();
            }
            break;
            case 1: {
                // Components supplied by TileOptions are used only when the settings are a
                // TileOptions carrying tiles; otherwise the three default components apply.
                if (tileOptions != null && tileOptions.getTiles() != null)
                    components = tileOptions.getTiles();
                else
                    components = indexedComponents();
                scans = indexedScans();
            }
            break;
            // Two and three channels share the four-component layout, while case 4 uses three
            // components.
            case 2:
            case 3: {
                components = rgbComponents();
                scans = rgbScans();
            }
            break;
            case 4: {
                components = grayAlphaComponents();
                scans = grayAlphaScans();
            }
            break;
            default:
                throw new ArgumentOutOfRangeException("ColorType");
        }
        setupHeader(options, new FrameHeader2((byte) -61, components), scans);
    }

    final void setupHeader(EncoderSettings options, FrameHeader2 frameHeader, List<ScanHeader> scans) {
        imageInfo = new EncoderState();
        // Settings that are already a TileOptions are used as they are; any other settings are
        // wrapped in a new TileOptions.
        imageInfo.setTileOptions(TypeHelper.asType(options, TileOptions.class) != null ? TypeHelper.asType(options, TileOptions.class) : new TileOptions(options));
        imageInfo.setFrameHeader(frameHeader);
        imageInfo.setScans(scans);
        // Encoding handles a single scan, and each scan builder in this class returns exactly one.
        if (imageInfo.getScans().size() > 1)
            throw new NotSupportedException("Only one scan is supported at the moment.");
        // The dictionary, the streams and the encoders must all exist before encode, which indexes
        // them by scan.
        initDictionaries();
        createStreams(imageInfo.getScans().size());
        for (int t = 0; t < imageInfo.getScans().size(); t++) {
            BitWriter compressor = compressors.get_Item(t);
            encoders.addItem(new HuffmanTableBuilder(imageInfo, compressor));
        }
        imageInfo.getFrameHeader().setPrecision(imageInfo.getTileOptions().getPrecision());
        // The scan-count and restart-interval fields carry the source width and height; & 65535
        // keeps the low 16 bits, so larger sizes lose their high bits.
        imageInfo.getFrameHeader().setScanCount(writer.getWidth() & 65535);
        imageInfo.getFrameHeader().setRestartInterval(writer.getHeight() & 65535);
        // imageWidth and imageHeight are raised to the largest high- and low-nibble values over
        // all components; applyPredictors, applyFilter and the MCU counts divide by these maxima.
        for (FrameHeader component : imageInfo.getFrameHeader().getComponents()) {
            if (imageInfo.getFrameHeader().getImageWidth() < (component.getComponentHighNibble() & 255))
                imageInfo.getFrameHeader().setImageWidth(component.getComponentHighNibble() & 255);
            if (imageInfo.getFrameHeader().getImageHeight() < (component.getComponentLowNibble() & 255))
                imageInfo.getFrameHeader().setImageHeight(component.getComponentLowNibble() & 255);
        }
        // With several components the working size is rounded up against those maxima by roundUp,
        // while a single component keeps the exact source size.
        if (imageInfo.getFrameHeader().getComponents().length > 1) {
            imageInfo.setWidth(IntMath.roundUp(imageInfo.getFrameHeader().getScanCount() & 65535, imageInfo.getFrameHeader().getImageWidth()));
            imageInfo.setHeight(IntMath.roundUp(imageInfo.getFrameHeader().getRestartInterval() & 65535, imageInfo.getFrameHeader().getImageHeight()));
        } else {
            imageInfo.setWidth(imageInfo.getFrameHeader().getScanCount() & 65535);
            imageInfo.setHeight(imageInfo.getFrameHeader().getRestartInterval() & 65535);
        }
    }

    @Override
    protected void disposeManaged() {
        // The loop reads the scan count from imageInfo, so it must run before imageInfo is cleared
        // below; writers and streams already disposed are skipped.
        for (int i = 0; i < imageInfo.getScans().size(); i++) {
            MarkerWriter writer = streams.get_Item(i);
            if (writer != null && !writer.isDisposed()) {
                writer.dispose();
                writer = null;
            }
            StreamContainer2 memoryStream = memoryStreams.get_Item(i);
            if (memoryStream != null && !memoryStream.isDisposed()) {
                memoryStream.dispose();
                memoryStream = null;
            }
        }
        int len = rows.length;
        for (int i = 0; i < len; i++) {
            rows[i] = null;
        }
        compressors.clear();
        streams.clear();
        memoryStreams.clear();
        encoders.clear();
        compressors = null;
        memoryStreams = null;
        streams = null;
        rows = null;
        imageInfo = null;
        encoders = null;
        super.disposeManaged();
    }

    private static List<ScanHeader> grayscaleScans() {
        ScanHeader s1 = new ScanHeader();
        s1.componentIds = new int[]{0};
        // applyPredictors reads spectralStart as the predictor for samples off the first row and
        // column; 7 averages the left and upper neighbours.
        s1.spectralStart = 7;
        s1.spectralEnd = 0;
        List<ScanHeader> scans = new List<>();
        scans.addItem(s1);
        return (scans);
    }

    /**
     * One interleaved scan over components 0 to 2, also with predictor 7.
     */
    private static List<ScanHeader> indexedScans() {
        ScanHeader s1 = new ScanHeader();
        s1.componentIds = new int[]{0, 1, 2};
        s1.spectralStart = 7;
        s1.spectralEnd = 0;
        List<ScanHeader> scans = new List<>();
        scans.addItem(s1);
        return scans;
    }

    /**
     * Builds the same three-component scan as indexedScans.
     */
    private static List<ScanHeader> grayAlphaScans() {
        ScanHeader s1 = new ScanHeader();
        s1.componentIds = new int[]{0, 1, 2};
        s1.spectralStart = 7;
        s1.spectralEnd = 0;
        List<ScanHeader> scans = new List<>();
        scans.addItem(s1);
        return scans;
    }

    /**
     * One interleaved scan over all four components 0 to 3, with predictor 7.
     */
    private static List<ScanHeader> rgbScans() {
        ScanHeader s1 = new ScanHeader();
        s1.componentIds = new int[]{0, 1, 2, 3};
        s1.spectralStart = 7;
        s1.spectralEnd = 0;
        List<ScanHeader> scans = new List<>();
        scans.addItem(s1);
        return (scans);
    }

    /**
     * The scan component ids index into the arrays built here, so id 0 is this single component.
     */
    private static FrameHeader[] grayscaleComponents() {
        FrameHeader[] components =
                {new FrameHeader((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0)};
        return components;
    }

    /**
     * Three components, matching ids 0 to 2 in indexedScans and grayAlphaScans.
     */
    private static FrameHeader[] indexedComponents() {
        FrameHeader[] components =
                {new FrameHeader((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0),
                        new FrameHeader((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 0),
                        new FrameHeader((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 2, (byte) 0)};
        return components;
    }

    private static FrameHeader[] grayAlphaComponents() {
        FrameHeader[] components =
                {new FrameHeader((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0),
                        new FrameHeader((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 0),
                        new FrameHeader((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 2, (byte) 0)};
        return components;
    }

    private static FrameHeader[] rgbComponents() {
        FrameHeader[] components =
                {new FrameHeader((byte) 1, (byte) 1, (byte) 1, (byte) 0, (byte) 0, (byte) 0),
                        new FrameHeader((byte) 2, (byte) 1, (byte) 1, (byte) 0, (byte) 1, (byte) 0),
                        new FrameHeader((byte) 3, (byte) 1, (byte) 1, (byte) 0, (byte) 2, (byte) 0),
                        new FrameHeader((byte) 4, (byte) 1, (byte) 1, (byte) 0, (byte) 3, (byte) 0)};
        return components;
    }

    /**
     * Turns each scan component's plane into differences from a predicted neighbour, subsampled by
     * the ratio of the largest factor to the component's own, and stores each result array under
     * its component id.
     */
    private short[][] applyPredictors() {
        ScanHeader scan = imageInfo.getScans().get_Item(imageInfo.currentIndex);
        int imageWidth = imageInfo.getWidth();
        int imageHeight = imageInfo.getHeight();
        short[][] blockData = new short[scan.componentIds.length][];
        for (int componentIndex = 0; componentIndex < scan.componentIds.length; componentIndex++) {
            int componentId = scan.componentIds[componentIndex];
            FrameHeader frameComponent = imageInfo.getFrameHeader().getComponents()[componentId];
            // Step sizes are the largest factor over this component's factor; with equal factors
            // every sample is visited at step 1.
            int horizontalSampling = imageInfo.getFrameHeader().getImageWidth() / (frameComponent.getComponentHighNibble() & 255);
            int verticalSampling = imageInfo.getFrameHeader().getImageHeight() / (frameComponent.getComponentLowNibble() & 255);
            // The output holds one difference per visited sample, so it is smaller than the plane
            // when the steps exceed 1.
            short[] dest = new short[(imageWidth / horizontalSampling) * (imageHeight / verticalSampling)];
            short[] source = rows[componentId];
            blockData[componentId] = dest;
            int x, y;
            int predRow, curRow, predSample;
            short curSample;
            int predictor;
            for (y = 0, predRow = 0; y < imageHeight; y += verticalSampling, predRow++) {
                int rowOffset = predRow * (imageWidth / horizontalSampling);
                curRow = y * imageWidth;
                // prevRow is negative on the first row, but that row only uses predictor 1, which
                // reads from curRow.
                int prevRow = curRow - verticalSampling * imageWidth;
                for (x = 0, predSample = 0; x < imageWidth; x += horizontalSampling, predSample++) {
                    curSample = source[curRow + x];
                    // The first sample has no neighbour, so it is offset by 2^(precision-1);
                    // subtraction binds tighter than <<, so precision 8 gives 128 and a sample of
                    // 200 stores 72.
                    if (x == 0 && y == 0)
                        dest[0] =
                                (short) (curSample - (short) (1 << (imageInfo.getFrameHeader().getPrecision() & 255) - 1));
                    else {
                        // First row predicts from the left, first column from above, the rest use the scan's predictor
                        if (x > 0 && y == 0)
                            predictor = 1;
                        else if (x == 0 && y > 0)
                            predictor = 2;
                        else
                            predictor = scan.spectralStart & 255;
                        short predictedValue;
                        // For case 7, a left value of 100 and an upper value of 104 predict 102,
                        // so a sample of 101 stores -1. Cases 5 and 6 halve with integer division,
                        // which truncates toward zero, and predictors outside 1 to 7 throw.
                        switch (predictor) {
                            case 1:
                                predictedValue = source[curRow + (x - horizontalSampling)];
                                break;
                            case 2:
                                predictedValue = source[prevRow + x];
                                break;
                            case 3:
                                predictedValue = source[prevRow + (x - horizontalSampling)];
                                break;
                            case 4:
                                predictedValue =
                                        (short) (source[curRow + (x - horizontalSampling)] + source[prevRow + x] - source[prevRow + (x - horizontalSampling)]);
                                break;
                            case 5:
                                predictedValue =
                                        (short) (source[curRow + (x - horizontalSampling)] + (source[prevRow + x] - source[prevRow + (x - horizontalSampling)]) /
                                                2);
                                break;
                            case 6:
                                predictedValue =
                                        (short) (source[prevRow + x] + (source[curRow + (x - horizontalSampling)] - source[prevRow + (x - horizontalSampling)]) /
                                                2);
                                break;
                            case 7:
                                predictedValue =
                                        (short) ((source[curRow + (x - horizontalSampling)] + source[prevRow + x]) / 2);
                                break;
                            default:
                                throw new NotSupportedException("predictor");
                        }
                        // The short cast wraps any difference outside -32768 to 32767.
                        dest[rowOffset + predSample] = (short) (curSample - predictedValue);
                    }
                }
            }
        }
        return blockData;
    }

    /**
     * Rewinds each per-scan memory stream and appends it, in scan order, to the sink of the
     * BitWriter set in the constructor.
     */
    private void writeStreams() {
        MarkerWriter sink = imageInfo.getBitWriter().getSink();
        for (int i = 0; i < imageInfo.getScans().size(); i++) {
            SeekableStream stream = streams.get_Item(i).getBaseStream();
            stream.setPosition(0L);
            StreamCopier.copyTo(stream, sink);
        }
    }

    /**
     * Gathers one MCU: for each scan component in order, blockRows by blockColumns values from its
     * difference array, moving down one padded width per row. The tile length is the block count
     * that setupPredictors set.
     */
    private short[] extractTile(int mcuCol, int mcuRow, short[][] blockData) {
        short[] tile = new short[imageInfo.getBlockCount()];
        ScanHeader scan = imageInfo.getScans().get_Item(imageInfo.currentIndex);
        int tileStride = imageInfo.getWidth();
        int tileOffset = 0;
        for (int t = 0; t < scan.componentIds.length; t++) {
            int id = scan.componentIds[t];
            FrameHeader component = imageInfo.getFrameHeader().getComponents()[id];
            int columnOffset = mcuCol * component.getBlockColumns();
            // For example, with stride 4 and a component whose factor equals the maximum, one
            // block row and one block column, MCU (2,1) starts reading at 2 + 1*1*4 = 6.
            int rowOffset =
                    mcuRow * component.getBlockRows() * (tileStride * (component.getComponentHighNibble() & 255) / imageInfo.getFrameHeader().getImageWidth());
            int dataOffset = columnOffset + rowOffset;
            for (int y = 0; y < component.getBlockRows(); y++) {
                for (int x = 0; x < component.getBlockColumns(); x++) {
                    tile[tileOffset++] = blockData[id][dataOffset + x];
                }
                dataOffset += tileStride;
            }
        }
        return tile;
    }

    /**
     * Runs the filter chosen by each scan component's transform over its plane in place, once per
     * block origin.
     */
    private void applyFilter(ComponentFilterMap filterMap) {
        ScanHeader activeScan = imageInfo.getScans().get_Item(imageInfo.currentIndex);
        for (int scanComponent : activeScan.componentIds) {
            FrameHeader component = imageInfo.getFrameHeader().getComponents()[scanComponent];
            short[] plane = rows[scanComponent];
            BlockWriter filter = filterMap.getFilter(component.getTransform() & 255);
            // Origins step by the largest factors across the padded size, so with largest factors
            // of 2 a block starts at every second row and column.
            for (int y = 0; y < imageInfo.getHeight(); y += imageInfo.getFrameHeader().getImageHeight())
                for (int x = 0; x < imageInfo.getWidth(); x += imageInfo.getFrameHeader().getImageWidth())
                    filter.writeBlock(plane, x, y);
        }
    }

    private void setupPredictors(short[][] blockData) {
        ScanHeader scan = imageInfo.getScans().get_Item(imageInfo.currentIndex);
        // A single component is coded sample by sample: one 1x1 block, one DC predictor slot, and
        // a restart marker count equal to the width.
        if (scan.componentIds.length == 1) {
            imageInfo.getFrameHeader().setRestartMarkerCount(imageInfo.getFrameHeader().getScanCount() & 65535);
            imageInfo.setMcuRows(imageInfo.getFrameHeader().getComponents()[scan.componentIds[0]].getComponentLowNibble() & 255);
            imageInfo.getFrameHeader().getComponents()[scan.componentIds[0]].setBlockWidth(1);
            imageInfo.getFrameHeader().getComponents()[scan.componentIds[0]].setBlockHeight(1);
            scan.setDcPredictors(new int[1]);
            scan.getDcPredictors()[0] = scan.componentIds[0];
            imageInfo.setBlockCount(1);
        } else {
            // For interleaved scans the counts come from the padded grid, and each component adds
            // blockRows*blockColumns slots. dcPredictors maps every slot of an MCU to its
            // component, so three one-block components give blockCount 3 and [0, 1, 2].
            imageInfo.getFrameHeader().setRestartMarkerCount(IntMath.ceilDiv(imageInfo.getFrameHeader().getScanCount() & 65535, imageInfo.getFrameHeader().getImageWidth()));
            imageInfo.setMcuRows(IntMath.ceilDiv(imageInfo.getFrameHeader().getRestartInterval() & 65535, imageInfo.getFrameHeader().getImageHeight()));
            // blockCount is reset to 0 because the loop below uses it as the running slot index.
            imageInfo.setBlockCount(0);
            for (int t = 0; t < scan.componentIds.length; t++) {
                FrameHeader component = imageInfo.getFrameHeader().getComponents()[scan.componentIds[t]];
                component.setBlockWidth(component.getComponentHighNibble() & 255);
                component.setBlockHeight(component.getComponentLowNibble() & 255);
                component.setBlockCount(component.getBlockRows() * component.getBlockColumns());
                for (int n = component.getBlockCount(); n-- > 0; ) {
                    int idx = imageInfo.getBlockCount();
                    imageInfo.setBlockCount(idx + 1);
                    scan.getDcPredictors()[idx] = scan.componentIds[t];
                }

            }
        }
    }

    /**
     * Runs the first pass, counting frequencies over the same MCUs or DC values that encode emits
     * afterwards, so the tables it returns are built from exactly the data written later.
     */
    private HuffmanTable[] encodeRows(short[][] blockData) {
        HuffmanTableBuilder activeEncoder = encoders.get_Item(imageInfo.currentIndex);
        activeEncoder.allocateFrequencies();
        ScanHeader activeScan = imageInfo.getScans().get_Item(imageInfo.currentIndex);
        // Uses the same ceilDiv grid as the emit loop in encode; the single-component branch
        // counts the differences of component 0.
        if (imageInfo.getCurrentScan().componentIds.length > 1) {
            int mcuRowCount =
                    IntMath.ceilDiv(imageInfo.getFrameHeader().getRestartInterval() & 65535, imageInfo.getFrameHeader().getImageHeight());
            int mcuColumnCount =
                    IntMath.ceilDiv(imageInfo.getFrameHeader().getScanCount() & 65535, imageInfo.getFrameHeader().getImageWidth());
            for (int mcuRowIdx = 0; mcuRowIdx < mcuRowCount; mcuRowIdx++)
                for (int mcuColumnIdx = 0; mcuColumnIdx < mcuColumnCount; mcuColumnIdx++)
                    activeEncoder.countBlockFrequencies(extractTile(mcuColumnIdx, mcuRowIdx, blockData));
        } else {
            for (short s : blockData[0]) {
                activeEncoder.countDcFrequency(s);
            }
        }
        return activeEncoder.buildTables();
    }

    /**
     * Allocates one plane per frame component, not per scan component, each sized to the padded
     * width times height; imageInfo must already exist.
     */
    private void allocateRows() {
        int componentCount = imageInfo.getFrameHeader().getComponents().length;
        rows = new short[componentCount][];
        int rowsLength = imageInfo.getWidth() * imageInfo.getHeight();
        for (int c = 0; c < componentCount; c++)
            this.rows[c] = new short[rowsLength];
    }

    /**
     * Keys 0 to 3 start as null, and encode overwrites the ones whose tables it builds.
     */
    private void initDictionaries() {
        imageInfo.setHuffmanTables(new Dictionary<>());
        imageInfo.getHuffmanTables().set_Item((byte) 0, null);
        imageInfo.getHuffmanTables().set_Item((byte) 1, null);
        imageInfo.getHuffmanTables().set_Item((byte) 2, null);
        imageInfo.getHuffmanTables().set_Item((byte) 3, null);
    }

    /**
     * For each scan, a memory stream is wrapped by a MarkerWriter, which is wrapped by a
     * BitWriter; each pass adds one entry to every list, so index i matches across all three.
     */
    private void createStreams(int streamCount) {
        for (int c = 0; c < streamCount; c++) {
            StreamContainer2 s = StreamAllocator.create(0L);
            memoryStreams.addItem(s);
            MarkerWriter mw = new MarkerWriter(s.getBaseStream());
            streams.addItem(mw);
            BitWriter sw = new BitWriter(mw);
            compressors.addItem(sw);
        }
    }

}
