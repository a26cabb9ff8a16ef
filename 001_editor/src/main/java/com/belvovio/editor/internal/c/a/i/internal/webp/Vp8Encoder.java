/*
 * Encodes a picture as a lossy VP8 frame wrapped in chunk headers and writes it to the stream
 * given to the constructor. encodePicture checks the dimensions and builds the Picture. initFrame
 * then allocates the per-frame buffers, segments, EncoderState and headers. After segment
 * analysis, runRateControl picks a quality and probability set, and encodeAllTokens codes every
 * macroblock into the token partitions. The alpha plane is encoded next, and writeBitstream emits
 * the chunks, partition 0, the partition sizes and the partitions. EncoderState, the segments
 * array and pixelBuffer are shared by all of these steps, so initFrame must run before any of
 * them.
 */
package com.belvovio.editor.internal.c.a.i.internal.webp;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.CompressorException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.OperationInterruptedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.webp2.BitConverter2;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.common.api.imaging.internal.codec.ColorTables;
import com.belvovio.editor.internal.common.api.imaging.internal.codec.Picture;
import com.belvovio.editor.internal.common.api.imaging.internal.codec.PictureFactory;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayLikes;
import com.belvovio.editor.internal.vendor.dotnet.runtime.internal.arraylike.IArrayLike;
import com.belvovio.editor.internal.common.api.imaging.internal.config.EncoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.common.api.imaging.internal.types.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.utils.ArrayUtils;
import com.belvovio.editor.internal.codec.vp8.SegmentHeader;
import com.belvovio.editor.internal.codec.vp8.FrameOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoder.MacroblockInfo;
import com.belvovio.editor.internal.common.api.imaging.internal.vp8.MacroblockInfoList;
import com.belvovio.editor.internal.c.a.i.multithreading.IInterruptMonitor;
import com.belvovio.editor.internal.c.a.i.multithreading.InterruptMonitor;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Arrays;

/**
 * VP8 lossy encoder. Writes the WebP chunks around the encoded frame.
 */
public class Vp8Encoder extends DisposableObject {

    /**
    Convergence threshold of the rate control.
     */
    public static final double DISTORTION_TARGET = 0.4;
    public static final int DEFAULT_QUALITY_LIMIT = 96;
    /**
     * runRateControl compares the header bits returned by each pass against this value. While
     * targetBytes is positive, a larger result repeats the pass with targetBytes halved.
     */
    public static final long MAX_SIZE_LIMIT = 0x3FC00000L;
    /**
    Skip probabilities below this value enable the skip flag.
     */
    public static final int MAX_PROB_THRESHOLD = 250;
    /**
     * Both dimension arguments of encodePicture must lie in 1..16383.
     */
    public static final int MAX_DIMENSION = 16383;
    /**
    Memory allocation manager.
     */
    private final MemoryManager rateController;
    /**
    Data of the alpha plane.
     */
    private byte[] alphaData;
    /**
    Alpha plane size.
     */
    private long alphaSize;
    /**
    Base quantizer.
     */
    private int baseQuant;
    /**
    Bool entropy writer.
     */
    private BoolWriter bitWriter;
    /**
     * Created by the constructor with the requested quality. It is read throughout encoding for
     * method, filter, SNS, segment and partition settings.
     */
    private final EncoderOptions options;
    /**
     * Set by initQualityParams when a target size or a target PSNR is configured. It switches
     * runRateControl from fixed-quality passes to a quality search and disables partial analysis.
     */
    private boolean hasTransparency;
    /**
     * Holds the SNS-derived delta that applyQuality clamps to -15..15. writeQuantDeltas writes it
     * fourth, and computeSegmentQuant adds it to the quantizer index for the UV DC entry.
     */
    private int sharpness;
    private int uvDcDelta;
    private int y1DcDelta;
    private int y2DcDelta;
    /**
    quant deltas used in the current frame
     */
    private int uvAcDelta;
    /**
     * Records whether the picture has alpha. writeExtendedHeader emits its chunks only when this
     * is true.
     */
    private boolean frameFlag;
    private int width;
    /**
     * Takes the value 0 or 1 when filtering is active (strong or not) and 2 otherwise.
     * writeFrameHeader shifts it into the frame tag.
     */
    private int partitionMode;
    /**
     * Ranges over 0..3 by method (6+ gives 3, 5 gives 2, 3 to 4 gives 1). It is passed to decimate
     * as the limit in the final token pass.
     */
    private int filterType;
    private SegmentHeader frameHeader;
    private Stream stream;
    /**
     * Cleared by initQualityParams unless the options are resumed. encodePicture runs
     * encodeAllTokens only while it is false.
     */
    private boolean encodeTokens;
    private int height;
    /**
    Quality/speed trade-off.
     */
    private int method;
    /**
     * Divided by 255 and passed to computeQuantScale when the options enable alpha quality.
     */
    private int alphaQuality;
    /**
     * Enters the UV delta in applyQuality as (contrast - 64) * 10 / 70, scaled by the SNS
     * strength.
     */
    private int contrast;
    /**
    Current state of coder.
     */
    private EncoderState state;
    /**
    The current image information.
     */
    private Picture picture;
    /**
    Header bits to write into partition 0.
     */
    private FrameOptions headerState;
    /**
    Number of macroblocks in columns.
     */
    private int mbCols;
    /**
    Number of macroblocks in rows.
     */
    private int mbRows;
    /**
    Row stride of the prediction-mode buffer, including one entry of left padding.
     */
    private int yStride;
    /**
    Number of token partitions.
     */
    private int partitionCount;
    /**
    Per-macroblock information.
     */
    private IArrayLike<MacroblockInfo> mbInfos;
    /**
    Intra prediction modes with a one-entry top and left border.
     */
    private byte[] pixelBuffer;
    /**
     * Holds 1 + mbCols entries, and initBorders zeroes entry 0.
     */
    private long[] rowBits;
    private byte[] yuvRow;
    private byte[] predBuffer;
    /**
     * Allocated as four rows of 64 only when auto filter is on; otherwise it stays null.
     */
    private double[][] distortionTable;
    private ModeStats modeStats;
    /**
     * Computed as ((100 - quality)^2 << 16) / 10000, so quality 50 gives 16384. Zero makes every
     * rate-control pass the last one.
     */
    private int targetBytes;
    /**
    Segments.
     */
    private SegmentParams[] segments;
    /**
     * Always has eight slots, but initPartitions fills only the first partitionCount of them.
     */
    private BoolWriter[] partitions;
    /**
     * initFrame resets it to zero and setByteCount overwrites it. runRateControl returns it and
     * getFilterType reads it.
     */
    private int byteCount;

    /**
    Initializes a new instance of the encoder.
     */
    public Vp8Encoder(Stream stream, float quality, MemoryManager rateController) {
        // Used both when building the Picture and when createMbInfos chooses a memory-limited
        // macroblock list.
        this.rateController = rateController;
        options = new EncoderOptions(0);
        options.setQuality(quality);
        // attachStreams keeps the stream that every write in this class goes to.
        attachStreams(stream, options);
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int value) {
        method = value;
    }

    public int getAlphaQuality() {
        return alphaQuality;
    }

    public void setAlphaQuality(int value) {
        alphaQuality = value;
    }

    public void setContrast(int value) {
        contrast = value;
    }

    public EncoderState getState() {
        return state;
    }

    public Picture getPicture() {
        return picture;
    }

    public FrameOptions getHeaderState() {
        return headerState;
    }

    public int getMbCols() {
        return mbCols;
    }

    public int getMbRows() {
        return mbRows;
    }

    public int getYStride() {
        return yStride;
    }

    public int getPartitionCount() {
        return partitionCount;
    }

    public IArrayLike<MacroblockInfo> getMbInfos() {
        return mbInfos;
    }

    public final byte[] getPixelBuffer() {
        return pixelBuffer;
    }

    public long[] getRowBits() {
        return rowBits;
    }

    public byte[] getYuvRow() {
        return yuvRow;
    }

    public byte[] getPredBuffer() {
        return predBuffer;
    }

    public double[][] getDistortionTable() {
        return distortionTable;
    }

    public ModeStats getModeStats() {
        return modeStats;
    }

    public int getTargetBytes() {
        return targetBytes;
    }

    public int getPasses() {
        return options.getFilterStrength();
    }

    public SegmentParams[] getSegments() {
        return segments;
    }

    public final BoolWriter[] getPartitions() {
        return partitions;
    }

    public int getFilterType() {
        return byteCount;
    }

    public void setByteCount(int value) {
        byteCount = value;
    }

    /**
    Encodes one frame.
    @param ensureAlpha True to write the extended header before the alpha chunk.
     */
    public final void encodePicture(BandKind format, int stride, int offset, boolean ensureAlpha) {
        // Options are validated before the dimensions are checked or stored.
        options.validate();
        // Zero, negative or oversized values raise the same exception before any field changes.
        if (offset <= 0 || stride <= 0) {
            throw new CompressorException("Dimension error.");
        }
        if (stride > MAX_DIMENSION || offset > MAX_DIMENSION) {
            throw new CompressorException("Dimension error.");
        }

        // stride is stored as height and offset as width. initFrame derives mbCols from height and
        // mbRows from width.
        height = stride;
        width = offset;

        // Skipping leaves only the dimensions stored, and nothing is written.
        if ((options.shouldSkipEncoding())) {
            return;
        }

        // Convert image to appropriate format.
        if ((options.getAlphaFlags() & 4) != 0) {
            picture = PictureFactory.create(format, stride, offset, 0.0f, rateController);
        } else {
            // With bit 2 set and s = strength/100, a = s*s gives 1 - 0.5*a*a. For example,
            // strength 100 gives 0.5 and strength 50 gives 0.96875.
            float premultAlpha = 0;
            if ((options.getAlphaFlags() & 2) != 0) {
                float alpha = (float) (options.getAlphaStrength() / 100.0);
                alpha *= alpha;
                premultAlpha = -0.5f * alpha * alpha + 1.0f;
            }

            picture = PictureFactory.create(format, stride, offset, premultAlpha, rateController);

            frameFlag = picture.hasAlpha();
            // Segment analysis needs the mbInfos, segments and frameHeader that initFrame
            // allocates, so this order is fixed.
            initFrame();
            MacroblockCoder.analyzeSegments(options, frameHeader, this);

            if (!encodeTokens) {
                encodeAllTokens();
            }

            Vp8FrameEncoder frameEncoder = new Vp8FrameEncoder(options, picture, rateController);
            // The alpha encoder returns its size and data through one-element arrays, which are
            // copied back for writeExtendedHeader.
            long[] aigBoxedValue = new long[]{alphaSize};
            byte[][] aigBoxedValue1 = new byte[][]{alphaData};
            frameEncoder.encode(frameFlag, aigBoxedValue, aigBoxedValue1);
            alphaSize = aigBoxedValue[0];
            alphaData = aigBoxedValue1[0];

            // The bitstream can only be written once the token partitions and alpha data exist.
            writeBitstream(ensureAlpha);
        }
    }

    /**
    Encodes one frame, writing the extended header.
     */
    public final void encodePicture(BandKind format, int stride, int offset) {
        encodePicture(format, stride, offset, true);
    }

    /**
    Adjusts a filter level for the configured sharpness.
    @param minLevel The unadjusted level.
    @return The adjusted level, at least 1.
     */
    public int computeSkipLevel(int minLevel) {
        // Sharpness 0 keeps minLevel. Values 1 to 4 halve it and values above 4 quarter it, and
        // the result is capped at 9 - sharpness and then raised to at least 1. For example,
        // minLevel 20 at sharpness 2 gives 10, capped to 7; at sharpness 6 it gives 5, capped to
        // 3.
        int config = options.getFilterSharpness();
        int level;
        if (config > 0) {
            if (config > 4) {
                level = (minLevel >> 2);
            } else {
                level = (minLevel >> 1);
            }

            if (level > 9 - config) {
                level = 9 - config;
            }
        } else {
            level = minLevel;
        }

        if (level < 1) {
            level = 1;
        }

        return level;
    }

    /**
    Releases managed resources.
     */
    @Override
    protected void releaseManagedResources() {
        // mbInfos is disposed only when the object createMbInfos returned implements IDisposable.
        IDisposable boxedValue = TypeHelper.castAs(mbInfos, IDisposable.class);
        if (boxedValue != null) {
            boxedValue.dispose();
        }

        super.releaseManagedResources();
    }

    private static int pairCost(int valueA, int valueB, byte probability) {
        // valueA is the count of true bits and valueB the total, so the result is their combined
        // weight. For example, 3 of 10 gives 3*w(true) + 7*w(false).
        return valueA * BitConverter2.lookupWeight(true, probability) + (valueB - valueA) * BitConverter2.lookupWeight(false, probability);
    }

    private static int scaleToByte(long mbCount, long mbMax) {
        // Computes (max - count) * 255 / max, and a zero max yields 255. For example, count 25 of
        // 100 gives 191.
        return (int) (mbMax != 0 ? (((mbMax - mbCount) * 0xFF) / mbMax) : 0xFF);
    }

    private static int computeDeltaByte(int cond, int total) {
        Trace.assertTrueWithMessage(cond <= total, "nb <= total");
        // Computes 255 - 255*cond/total, and a zero cond yields 255 without dividing. For example,
        // 3 of 10 gives 179.
        return (cond != 0) ? 0xFF - ((0xFF * cond) / total) : 0xFF;
    }

    private static void computeCoeffTables(EncoderState state) {
        // The tables are rebuilt only after a probability change marked the state dirty.
        // Afterwards the flag is cleared.
        if ((!state.isDirty())) {
            return;
        }

        // Update size costs.
        for (int i = 0; i < 4; i++) {
            for (int band = 0; band < 8; band++) {
                for (int ctx = 0; ctx < 3; ctx++) {
                    byte[] proba = state.getCoeffProbas()[i][band][ctx];
                    int[] tablePtr = state.getLevelCosts()[i][band][ctx];
                    int signedShift = 0;
                    int skipCost;
                    // For contexts 1 and 2, every entry also carries the cost of the true bit on
                    // proba[0].
                    if (ctx > 0) {
                        skipCost = BitConverter2.lookupWeight(true, proba[0]);
                        signedShift += skipCost;
                    }

                    int signedCost = BitConverter2.lookupWeight(true, proba[1]) + signedShift;
                    // Entry 0 prices a zero level through the false bit on proba[1]. Entries 1..67
                    // add the true bit plus the level-tree cost from coeffCost.
                    tablePtr[0] = (short) (BitConverter2.lookupWeight(false, proba[1]) + signedShift);
                    for (int l = 1; l <= 67; ++l) {
                        tablePtr[l] = (short) (signedCost + coeffCost(l, proba));
                    }
                }
            }

            int[][][][] tablePtr2 = state.getRemappedCosts();
            // Each of the 16 coefficient positions is mapped to its band's row through BANDS. The
            // slot keeps a reference to that row, not a copy.
            for (int band_1 = 0; band_1 < 16; band_1++) {
                for (int ctx_1 = 0; ctx_1 < 3; ctx_1++) {
                    tablePtr2[i][band_1][ctx_1] = state.getLevelCosts()[i][ColorTables.BANDS[band_1] & 0xFF][ctx_1];
                }
            }
        }

        state.setDirty(false);
    }

    private void writeMacroblockTokens() {
        // Writes the per-macroblock header data into partition 0: the segment id if segments are
        // enabled, the skip flag if its probability is used, the type bit with fixed probability
        // 145, the luma modes and the chroma mode.
        MbCursor cursor = new MbCursor(this);
        do {
            MacroblockInfo mb = mbInfos.getItem(cursor.getMbIndex());
            int p = cursor.getModesOffset();
            if (frameHeader.isEnabled()) {
                // Segment of the macroblock.
                bitWriter.putSegment(mb.getSegment() & 0xFF, state.getSegmentProbas());
            }
            if (state.isSkipProbaUsed()) {
                bitWriter.putBit(mb.getSkipFlag(), (state.getSkipProba() & 0xFF));
            }

            int pred;
            // putBit returns the bit it wrote, so the branch follows the coded value.
            if (bitWriter.putBit((mb.getType() != 0),
                    145)) {
                // One mode for the whole macroblock.
                bitWriter.putIntra16Mode(getPixelBuffer()[p] & 0xFF);
            } else {
                // Sixteen sub-block modes, each coded with the modes above and to the left as context.
                int top = p - yStride;
                for (int y = 0; y < 4; y++) {
                    int left = getPixelBuffer()[p - 1] & 0xFF;
                    for (int x = 0; x < 4; x++) {
                        pred = getPixelBuffer()[top + x] & 0xFF;
                        byte[] probPointer = ColorTables.MODES_PROBA[pred][left];
                        // putIntra4Mode returns the mode it wrote, which becomes the left context
                        // for the next sub-block.
                        left = bitWriter.putIntra4Mode(getPixelBuffer()[p + x] & 0xFF, probPointer);
                    }

                    // After each row of four, the row just written becomes the top context and p
                    // moves down one mode row.
                    top = p;
                    p += yStride;
                }
            }

            bitWriter.putUvMode(mb.getUvMode());
        } while (cursor.next());
    }

    private void writePartitionSizes() {
        // Sizes of all but the last partition are written as 3-byte little-endian values; 21 bytes
        // covers seven sizes for eight partitions. For example, 0x012345 is written as 45 23 01.
        // With one partition nothing is written.
        byte[] sizeChunk = new byte[21];
        BoolWriter[] toos = getPartitions();
        int i;
        for (i = 0; i < this.partitionCount - 1; i++) {
            long partSize = toos[i].getSize();
            // A partition of 2^24 bytes or more cannot fit in three bytes.
            if (partSize >= (1L << 24)) {
                throw new CompressorException("Encode error! Partition overflow");
            }
            sizeChunk[3 * i + 0] = (byte) ((partSize) & 0xFF);
            sizeChunk[3 * i + 1] = (byte) ((partSize >> 8) & 0xFF);
            sizeChunk[3 * i + 2] = (byte) ((partSize >> 16) & 0xFF);
        }

        stream.write(sizeChunk, 0, 3 * i);
    }

    private void encodeAllTokens() {
        IInterruptMonitor monitor = InterruptMonitor.getThreadLocalInstance();
        // Writers must exist before rate control and token coding start.
        initPartitions();
        runRateControl();
        MbCursor context = new MbCursor(this, 8);
        TokenBuffer tokenBuffer = new TokenBuffer(context);
        MacroblockSearch mode = new MacroblockSearch(context);
        tokenBuffer.initStats();
        // The one-element array lets decimate replace the ModeCost, which is read back after the
        // call.
        ModeCost[] stats = new ModeCost[1];
        do {
            if (monitor.isInterrupted()) {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }

            ModeCost modeCost = new ModeCost();
            boolean disableHistory = !state.isSkipProbaUsed();
            int mbLimit = filterType;
            context.importPixels(null);
            stats[0] = modeCost;
            boolean skip = mode.decimate(stats, mbLimit);
            // A skipped macroblock has its residuals dropped only when the skip flag is being
            // coded. Otherwise its residuals are still coded.
            int shouldReset = (skip && disableHistory == false) ? 0 : 1;
            modeCost = stats[0];
            if (shouldReset != 0) {
                ModeWriter.codeResiduals(modeCost, context);
            } else {
                context.resetAfterSkip();
            }

            tokenBuffer.collectStats();
            context.storeSideInfo(options.getSideInfo());
            context.reportProgress(20);
            context.saveBoundary();
        } while (context.next());

        // Each writer in use is finished before the filter strength is adjusted.
        flushPartitions(tokenBuffer, true);
    }

    /**
    Estimates the header cost and updates the skip probability.
    @return The header size in bits.
     */
    private int estimateHeaderBits() {
        // The skip probability is (mbCount - skips) * 255 / mbCount. For example, 20 skips in 100
        // macroblocks give 204, and since that is below 250 the skip flag is used. The estimate
        // starts at 256 and, when the flag is used, adds the per-macroblock flag cost and 2048 for
        // the probability itself. The method also mutates the state.
        int mbCount = mbCols * mbRows;
        EncoderState state = this.state;
        int sum = state.getSkipCount();
        state.setSkipProba((byte) (scaleToByte(sum, mbCount)));
        state.setSkipProbaUsed((0xFF & state.getSkipProba()) < MAX_PROB_THRESHOLD);

        int nbBits = 2 * 128;
        if (state.isSkipProbaUsed()) {
            nbBits += (sum * BitConverter2.lookupWeight(true, state.getSkipProba())) + ((mbCount - sum) * BitConverter2.lookupWeight(false, state.getSkipProba()));
            nbBits += 256 * 8;
        }
        return nbBits;
    }

    private static int updateCoeffCosts(EncoderState state) {
        // Covers each of the 4*8*3*11 = 1056 probabilities. The packed stat holds the true count
        // in its low 16 bits and the total in the next 16 bits.
        boolean updateProbabilities = false; // if true, re-write coeff tables
        int compressedSize = 0;
        for (int i = 0; i < 4; i++) {
            for (int band = 0; band < 8; band++) {
                for (int ctx = 0; ctx < 3; ctx++) {
                    for (int p = 0; p < 11; p++) {
                        long value = state.getStats()[i][band][ctx][p];
                        int cond0 = (int) (value & 0xFFFF);
                        int cond1 = (int) ((value >> 16) & 0xFFFF);
                        int proba = (int) (ColorTables.COEFFS_UPDATE_PROBA[i][band][ctx][p] & 0xFF);
                        int oldProba = (int) (ColorTables.DEFAULT_COEFFS_PROBA[i][band][ctx][p] & 0xFF);
                        int newProba = computeDeltaByte(cond0, cond1);
                        // Keeping the default costs the data under the default probability plus a
                        // "no update" flag. Updating costs the data under the new probability, the
                        // flag and 2048 for the 8-bit value.
                        int oldCost = pairCost(cond0, cond1, (byte) oldProba) + BitConverter2.lookupWeight(false, (byte) proba);
                        int newCost = pairCost(cond0, cond1, (byte) newProba) + BitConverter2.lookupWeight(true, (byte) proba) + 256 * 8;
                        boolean useNewProba = (oldCost > newCost);
                        compressedSize += BitConverter2.lookupWeight(useNewProba, (byte) proba);

                        if (useNewProba) {
                            // Every entry is rewritten, either with the new value or the default,
                            // so no earlier choice carries over. The state is marked dirty only
                            // when an adopted value differs from the default.
                            state.getCoeffProbas()[i][band][ctx][p] = (byte) newProba;
                            updateProbabilities |= (newProba != oldProba) ? true : false;
                            compressedSize += 256 * 8;
                        } else {
                            state.getCoeffProbas()[i][band][ctx][p] = (byte) oldProba;
                        }
                    }
                }
            }
        }

        state.setDirty(updateProbabilities);
        return compressedSize;
    }

    private void writeFirstPartition() {
        // Each call uses a fresh writer, and the field order below follows the frame header layout
        // that a decoder reads.
        bitWriter = new BoolWriter();
        bitWriter.putBitUniform(false);
        bitWriter.putBitUniform(false);
        writeQuantizerHeader();
        writeSegmentHeader();
        // log2 of the partition count
        int codeOnBitlevel = (partitionCount == 8) ? 3 : ((partitionCount == 4) ? 2 : ((partitionCount == 2) ? 1 : 0));
        bitWriter.putBits(codeOnBitlevel, 2);
        writeQuantDeltas();
        bitWriter.putBitUniform(false);
        bitWriter.putProbabilities(state);
        writeMacroblockTokens();
        bitWriter.finish();
    }

    private static byte computeProbability(int rank, int biasToTrue) {
        // Computes 255*rank/(rank + bias) rounded to the nearest integer, and both zero yield 255.
        // For example, rank 3 and bias 1 give (765 + 2)/4 = 191.
        int total = rank + biasToTrue;
        return (byte) (total != 0 ? ((0xFF * rank + total / 2) / total) : 0xFF);
    }

    private static double computePsnr(long totalError, long totalSize) {
        // Computes 10*log10(255^2 * size / error), and a zero error or size yields 99. For
        // example, error 384 over 384 samples gives about 48.13.
        return totalError > 0 && totalSize > 0 ? (10.0 * MathUtils.log10(65025.0 * totalSize / totalError)) : 99.0;
    }

    private void initQualityParams() {
        int effort = 100 - options.getQualityPercent();
        method = options.getMethod();
        // The same levels are listed with the field.
        filterType = (method >= 6) ? 3 : (method >= 5) ? 2 : (method >= 3) ? 1 : 0;
        // For example, quality 75 gives effort 25, 625 << 16 = 40960000, and /10000 = 4096.
        targetBytes = ((effort * effort) << 16) / 10000;
        hasTransparency = options.getTargetSize() > 0 || options.getTargetPsnr() > 0.0f;
        if (options.isResumed()) {
            return;
        }

        encodeTokens = false;
    }

    private long runEncodePass(int rdOpt, int nbMb, int pass, RateControl rc) {
        IInterruptMonitor monitor = InterruptMonitor.getThreadLocalInstance();
        // Runs one analysis pass over at most nbMb macroblocks at the current rc quality. It
        // accumulates rate, header bits and distortion, then stores either the size estimate or
        // the PSNR in rc.
        MbCursor context = new MbCursor(this, 8);
        MacroblockSearch mode = new MacroblockSearch(context);
        long size = 0;
        long headerSize = 0;
        long distortion = 0;
        // Fixed before nbMb is decremented by the loop, at 384 samples per macroblock.
        long pixelCount = nbMb * 384L;   // 16x16 luma + 2 * 8x8 chroma
        // Applies the quality, rebuilds the segment map cost and clears the skip count before any
        // macroblock is counted.
        this.setQualityTarget(rc.getQuality());
        ModeCost[] stats = {null};

        do {
            if (monitor.isInterrupted()) {
                throw new OperationInterruptedException("The operation has been interrupted.");
            }

            ModeCost modeCost = new ModeCost();
            context.importPixels(null);
            stats[0] = modeCost;
            boolean fast = mode.decimate(stats, rdOpt);
            modeCost = stats[0];
            if (fast) {
                state.setSkipCount(state.getSkipCount() + 1);
            }

            ModeWriter.recordResiduals(modeCost, context);
            size += modeCost.getRate() + modeCost.getHeaderBits();
            headerSize += modeCost.getHeaderBits();
            distortion += modeCost.getDistortion();
            // A zero result from the progress report on pass 0 aborts the pass, and callers treat
            // the returned 0 as a stop.
            if ((pass == 0) && context.reportProgress(pass) == 0) {
                return 0;
            }
            context.saveBoundary();
        } while (context.next() && --nbMb > 0);

        // The frameHeader height holds the segment-map cost stored by computeHistogram.
        long headerBits = headerSize + frameHeader.getHeight();
        if (rc.isSizeSearch()) {
            // Because + binds tighter than >>, the whole sum plus 1024 is shifted by 11. That
            // divides cost units (256 per bit) by 2048 to get bytes rounded to nearest, and 30 is
            // added. The two calls also update the skip and coefficient probabilities.
            rc.setSizeValue((size + estimateHeaderBits() + updateCoeffCosts(state) + headerBits + 1024L >> 11) + 30L);
        } else {
            rc.setPsnrValue(computePsnr(distortion, pixelCount));
        }

        return headerBits;
    }

    private void flushPartitions(TokenBuffer tokenBuffer, boolean deflated) {
        // With false, no writer is finished and the filter strength is not adjusted.
        if (deflated) {
            for (int i = 0; i < partitionCount; i++) {
                getPartitions()[i].finish();
                deflated = true;
            }
        }

        if (deflated) {
            tokenBuffer.adjustFilterStrength();
        }
    }

    /**
    Creates a writer for each partition.
     */
    private void initPartitions() {
        final int count = partitionCount;
        final BoolWriter[] ps = getPartitions();
        for (int i = 0; i < count; ++i) {
            ps[i] = new BoolWriter();
        }
    }

    private void initFrame() {
        // Filtering counts as active when a filter strength is set or auto filter is on. This
        // decides partitionMode below.
        boolean segmentated = (options.getFilterStrength() > 0 || options.isAutoFilter() == true);
        partitions = new BoolWriter[1 << 3];
        segments = new SegmentParams[4];
        ArrayUtils.populate(getSegments(), null, true);
        partitionCount = 1 << options.getPartitionBits();
        // Gives one macroblock per 16 units, rounded up; for example, 100 gives 7.
        mbCols = (height + 15) >> 4;
        mbRows = (width + 15) >> 4;
        int lumaWidth = 16 * mbCols;
        // Each macroblock row holds four 4x4 modes per column plus one left border entry. For
        // example, mbCols 7 and mbRows 5 give a 29 × 21 grid of 609 bytes.
        yStride = (1 + 4 * mbCols);
        int uvStride = (1 + 4 * mbRows);
        mbInfos = createMbInfos((1 + mbCols) * mbRows);
        pixelBuffer = new byte[yStride * uvStride];
        rowBits = new long[1 + mbCols];
        if (options.isAutoFilter()) {
            distortionTable = new double[4][];

            for (int i = 0; i < getDistortionTable().length; i++) {
                getDistortionTable()[i] = new double[64];
            }
        }

        yuvRow = new byte[2 * lumaWidth];
        predBuffer = new byte[lumaWidth];
        partitionMode = segmentated ? ((options.isStrongFilter()) ? (0)
                : (1)) : (2);
        byteCount = 0;
        // Quality params, state and headers are built after the buffers, and initBorders runs last
        // because it writes into pixelBuffer and rowBits.
        initQualityParams();
        modeStats = new ModeStats();
        state = new EncoderState();
        initTokenProbs();
        initBoolHeader();
        this.initBorders();
    }

    private IArrayLike<MacroblockInfo> createMbInfos(int length) {
        // A memory limit forces the managed list, and an out-of-memory error on the plain array
        // falls back to it.
        if (rateController.hasLimit()) {
            return new MacroblockInfoList(length, rateController);
        }

        try {
            MacroblockInfo[] mbInfosImpl = new MacroblockInfo[length];
            ArrayUtils.populate(mbInfosImpl, null, true);
            return ArrayLikes.wrap(mbInfosImpl);
        } catch (OutOfMemoryError outOfMemoryError) {
            return new MacroblockInfoList(length, rateController);
        }
    }

    private void writeSegmentHeader() {
        // Writes the filter type bit, a 6-bit level and a 3-bit sharpness. When lfDelta is
        // non-zero it adds two set flags, 4 zero bits, the signed 6-bit delta and 3 zero bits.
        boolean flag = headerState.getLfDelta() != 0;
        // simple filter flag
        bitWriter.putBitUniform(headerState.isSimple());
        // filter level
        bitWriter.putBits((headerState.getLevel() & 0xFF), 6);
        // sharpness
        bitWriter.putBits((headerState.getSharpness() & 0xFF), 3);
        if (bitWriter.putBitUniform(flag)) {
            flag = headerState.getLfDelta() != 0;
            if (bitWriter.putBitUniform(flag)) {
                bitWriter.putBits(0, 4);
                bitWriter.putSignedBits(headerState.getLfDelta(), 6);
                bitWriter.putBits(0, 3);
            }
        }
    }

    private void writeQuantDeltas() {
        // Writes a 7-bit base quantizer and then five signed 4-bit deltas. The order must match
        // what the reader expects.
        bitWriter.putBits(baseQuant, 7);
        bitWriter.putSignedBits(y1DcDelta, 4);
        bitWriter.putSignedBits(y2DcDelta, 4);
        bitWriter.putSignedBits(uvAcDelta, 4);
        bitWriter.putSignedBits(sharpness, 4);
        bitWriter.putSignedBits(uvDcDelta, 4);
    }

    private void writeQuantizerHeader() {
        // Written only with more than one segment: the enable flag, two set flags, four 7-bit
        // quantizers and four 6-bit filter strengths. Then, if segments are enabled, comes each
        // tree probability with a presence flag; 255 is never sent.
        if (bitWriter.putBitUniform(frameHeader.getWidth() > 1)) {
            bitWriter.putBitUniform(frameHeader.isEnabled());
            if (bitWriter.putBitUniform(true)) {
                bitWriter.putBitUniform(true);
                // segment quantizer
                SegmentParams[] segmentsPtr = getSegments();
                for (int i = 0; i < 4; i++) {
                    bitWriter.putSignedBits(segmentsPtr[i].getQuant(), 7);
                }
                // segment filter-strength
                for (int i = 0; i < 4; i++) {
                    bitWriter.putSignedBits(segmentsPtr[i].getFilterStrength(), 6);
                }
            }

            if (frameHeader.isEnabled()) {
                byte[] tree = state.getSegmentProbas();
                for (int i = 0; i < 3; i++) {
                    boolean flag = (tree[i] & 0xFF) != 255L;
                    if (bitWriter.putBitUniform(flag)) {
                        bitWriter.putBits((tree[i] & 0xFF), 8);
                    }
                }
            }
        }
    }

    private static double quantToLambda(double quant) {
        // Takes the cube root of 2q/3 below 0.75 and of 2q - 1 above; both pieces give 0.5 at
        // 0.75. For example, q = 0.75 gives about 0.794, and q = 1 gives 1.
        return MathUtils.pow((quant < 0.75) ? (quant * (2.0 / 3.0)) : (2.0 * quant - 1.0), 1.0 / 3.0);
    }

    private static double computeQuantScale(double linearQ, double alphaQuality) {
        double exponent;
        // The exponent is 0.4 above 0.85 and 0.9 below 0.3, falling linearly between (both ends
        // meet). For example, 0.52 gives 0.9 - 0.2 = 0.7.
        if (alphaQuality > 0.85) {
            exponent = 0.4;
        } else if (alphaQuality < 0.3) {
            exponent = 0.9;
        } else {
            exponent = 0.9 + -0.9090909090909091 * (alphaQuality - 0.3);
        }

        return MathUtils.pow(linearQ, exponent);
    }

    private void initBorders() {
        // left equals yStride and up equals 1. The first loop zeroes 4*mbCols + 1 entries from
        // index yStride - 1; with mbCols 2 (yStride 9) that is indices 8 to 16. The second loop
        // zeroes one entry every yStride from index 1 for 4*mbRows rows.
        final int offsetA = 1 + yStride;
        int left = offsetA - 1;
        int up = offsetA - yStride;

        int size = 4 * mbCols + 4;
        for (int i = -1; i < size - 4; ++i) {
            getPixelBuffer()[left + i] = 0;
        }
        for (int i = 0, top = up; i < 4 * mbRows; ++i, top += yStride) {
            getPixelBuffer()[top] = 0;
        }

        getRowBits()[0] = 0;
    }

    private void initBoolHeader() {
        FrameOptions headerPtr = new FrameOptions();
        headerState = headerPtr;
        // Starts with simple filtering at level 0 and sharpness 0 with no delta. applyQuantDeltas
        // overwrites the level, type and sharpness.
        headerPtr.setSimple(true);
        headerPtr.setLevel((byte) 0);
        headerPtr.setSharpness((byte) 0);
        headerPtr.setLfDelta(0);
    }

    private void initTokenProbs() {
        SegmentHeader frameHdr = new SegmentHeader();
        frameHeader = frameHdr;
        // The configured segment count is kept in width and the segment-map cost in height, and
        // segments are enabled only when the count exceeds 1.
        frameHeader.setWidth(options.getSegmentCount());
        frameHeader.setHeight(0);
        frameHeader.setEnabled(frameHeader.getWidth() > 1);
    }

    private void resetState() {
        EncoderState tree = this.state;
        // The tables are recomputed only if they are dirty. The skip count restarts so that the
        // next pass counts skips from zero.
        computeCoeffTables(tree);
        tree.setSkipCount(0);
    }

    private void clearCoeffCounts() {
        // Zeroes every packed counter before the rate-control passes accumulate statistics.
        long[][][][] coeffs = state.getStats();
        for (long[][][] a : coeffs) {
            for (long[][] b : a) {
                for (long[] c : b) {
                    Arrays.fill(c, 0);
                }
            }
        }
    }

    private static boolean sameSegment(SegmentParams s1, SegmentParams s2) {
        return ((s1.getQuant() == s2.getQuant()) && (s1.getFilterStrength() == s2.getFilterStrength()));
    }

    private void setQualityTarget(double pass) {
        // Quality is clamped to 0..100. The histogram runs after applyQuality because
        // mergeSegments may renumber the macroblock segments.
        applyQuality(ArrayUtils.clampDouble(pass, 0.0, 100.0));
        computeHistogram();
        resetState();
    }

    private void applyQuality(double quality) {
        int nbSeg = frameHeader.getWidth();
        // Uses al = 0.9*sns/100/128, and each segment gets q = round(127*(1 - dqm^(1 - al*alpha)))
        // clamped to 0..127. For example, quality 75 without alpha quality gives dqm ≈ 0.794, so a
        // segment with alpha 0 gets round(127*0.206) = 26.
        double al = 0.9 * options.getSnsStrength() / 100. / 128.0;
        double ch = quality / 100;
        double dqm = options.isAlphaQualityUsed() ? computeQuantScale(ch, alphaQuality / 255.) : quantToLambda(ch);
        for (int i = 0; i < nbSeg; ++i) {
            double expn = 1 - al * getSegments()[i].getAlpha();
            double c = 1.0 - MathUtils.pow(dqm, expn);
            int q = TypeHelper.roundToInt(127 * c);
            Trace.assertTrueWithMessage(expn > 0, "expn > 0.0");
            q = ArrayUtils.clampToInt(q, 0, 127);
            getSegments()[i].setQuant(q);
        }

        baseQuant = getSegments()[0].getQuant();
        // Unused segment slots take the base quantizer.
        for (int i = nbSeg; i < 4; ++i) {
            getSegments()[i].setQuant(baseQuant);
        }

        int q_i4;
        int q_uv;
        // Integer division throughout: sns 50 gives -200/100 = -2. With contrast 0, q_uv is
        // -640/70 = -9, then -9*50/100 = -4, which stays within -4..6.
        q_i4 = ArrayUtils.clampToInt((-4 * options.getSnsStrength() / 100), -15, 15);
        q_uv = ArrayUtils.clampToInt(((contrast - 64) * 10 / 70 * options.getSnsStrength() / 100), -4, 6);
        y1DcDelta = 0;
        y2DcDelta = 0;
        uvAcDelta = 0;
        sharpness = q_i4;
        uvDcDelta = q_uv;
        // Filter strengths use the new quantizers, and merging happens before the matrices are
        // built for the segments that remain.
        applyQuantDeltas();
        if (nbSeg > 1) {
            mergeSegments();
        }

        computeSegmentQuant();
    }

    private void computeHistogram() {
        int[] count = new int[4];
        int nbMb = mbCols * mbRows;
        for (int i = 0; i < nbMb; i++) {
            // Segment ids are masked to 0..3, so each one indexes count directly.
            int s = mbInfos.getItem(i).getSegment() & 0xFF;
            count[s] += 1;
        }

        if (frameHeader.getWidth() > 1) {
            byte[] tree = state.getSegmentProbas();
            // The first node splits {0,1} from {2,3}, and the next two split each pair. For
            // example, counts 10, 0, 0, 0 give 255 at every node, so segments are disabled.
            tree[0] = computeProbability(count[0] + count[1], count[2] + count[3]);
            tree[1] = computeProbability(count[0], count[1]);
            tree[2] = computeProbability(count[2], count[3]);
            frameHeader.setEnabled((((tree[0] & 0xFF) != 255) || ((tree[1] & 0xFF) != 255) || ((tree[2] & 0xFF) != 255)));

            // Stores the total segment-map cost, with each count weighted by its path through the
            // tree.
            frameHeader.setHeight(count[0] * (BitConverter2.lookupWeight(false, tree[0]) + BitConverter2.lookupWeight(false, tree[1])) + count[1] * (BitConverter2.lookupWeight(false, tree[0]) + BitConverter2.lookupWeight(true, tree[1])) + count[2] * (BitConverter2.lookupWeight(true, tree[0]) + BitConverter2.lookupWeight(false, tree[2])) + count[3] * (BitConverter2.lookupWeight(true, tree[0]) + BitConverter2.lookupWeight(true, tree[2])));
        } else {
            frameHeader.setEnabled(false);
            frameHeader.setHeight(0);
        }
    }

    private void applyQuantDeltas() {
        final int strength = 5 * options.getFilterStrength();
        FrameOptions header = headerState;
        int baseFilterStrength = header.getSharpness() & 0xFF;
        for (int i = 0; i < 4; i++) {
            SegmentParams s = getSegments()[i];
            int dqy1Dc = s.getQuant();
            int strengthVal = TokenBuffer.strengthFromDelta(baseFilterStrength, ColorTables.AC_TABLE[ArrayUtils.clampToInt(dqy1Dc, 0, 127)] >> 2)
                    * strength / (256 + s.getBeta());
            // Results below 2 become 0 and results above 63 are capped at 63. Segment 0's value
            // becomes the frame level.
            s.setFilterStrength((strengthVal < (1 + (1)) ? 0 : ((strengthVal > 63) ? 63 : strengthVal)));
        }

        header.setLevel((byte) getSegments()[0].getFilterStrength());
        header.setSimple(!options.isStrongFilter());
        header.setSharpness((byte) options.getFilterSharpness());
    }

    private void computeSegmentQuant() {
        // Frequency boost applies only from method 4 upward.
        int freqBoost = (method >= 4) ? options.getSnsStrength() : 0;
        int nbSegments = frameHeader.getWidth();
        for (int i = 0; i < nbSegments; i++) {
            SegmentParams s = getSegments()[i];
            int QI = s.getQuant();
            byte[] htPtr = ColorTables.DC_TABLE;
            short[] qEntry = s.getY1Matrix().getQuantizers();
            // Each quantizer index is QI plus its paired delta field, clamped to 0..127; the UV DC
            // index is clamped to 0..117. The Y2 DC value is doubled.
            qEntry[0] = (short) (htPtr[ArrayUtils.clampToIndex((double) QI + y1DcDelta, 0, 127)] & 0xFF);
            qEntry[1] = ColorTables.AC_TABLE[ArrayUtils.clampToInt(QI, 0, 127)];
            s.getY2Matrix().getQuantizers()[0] = (short) ((htPtr[ArrayUtils.clampToIndex((double) QI + y2DcDelta, 0, 127)] & 0xFF) * 2);
            s.getY2Matrix().getQuantizers()[1] = ColorTables.AC_TABLE_Y2[ArrayUtils.clampToIndex((double) QI + uvAcDelta, 0, 127)];
            s.getUvMatrix().getQuantizers()[0] = (short) (htPtr[ArrayUtils.clampToIndex((double) QI + sharpness, 0, 117)] & 0xFF);
            s.getUvMatrix().getQuantizers()[1] = ColorTables.AC_TABLE[ArrayUtils.clampToIndex((double) QI + uvDcDelta, 0, 127)];
            int q0 = s.getY1Matrix().expand(0);
            int q1 = s.getY2Matrix().expand(1);
            int q2 = s.getUvMatrix().expand(2);
            // Lambdas scale with the squared expanded quantizers. For example, q0 = 40 gives
            // lambdaI4 = 4800 >> 7 = 37, lambdaMode = 12 and trellisI4 = 1400.
            s.setLambdaI4(3 * q0 * q0 >> 7);
            s.setLambdaI16(3 * q1 * q1);
            s.setLambdaUv(3 * q2 * q2 >> 6);
            s.setLambdaMode(q0 * q0 >> 7);
            s.setLambdaTrellisI4(7 * q0 * q0 >> 3);
            s.setLambdaTrellisI16(q1 * q1 >> 2);
            s.setLambdaTrellisUv((q2 * q2 << 1));
            s.setTLambda(freqBoost * q0 >> 5);
            // The minimum distortion is ten times the Y1 DC quantizer.
            s.setMinDisto(10 * qEntry[0]);
            s.setMaxEdge(0);
        }
    }

    /**
    Remove segment duplicates and set #segment accordingly.
     */
    private void mergeSegments() {
        // Each segment is matched against the segments already kept, and map[i] records its final
        // index. For example, equal filter strengths with quants 30, 30, 40, 30 give map {0,0,1,0}
        // and two kept segments.
        int[] map = {0, 1, 2, 3};
        int nbSegs = frameHeader.getWidth();
        int nbFinalS = 1;
        SegmentParams[] s = getSegments();
        for (int i = 1; i < nbSegs; i++) {
            SegmentParams s1 = s[i];
            boolean segExist = false;
            // Check for identical segments.
            int j;
            for (j = 0; j < nbFinalS; j++) {
                if (sameSegment(s1, s[j])) {
                    segExist = true;
                    break;
                }
            }

            map[i] = j;
            if (!segExist) {
                if (nbFinalS != i) {
                    // Unique segments are compacted by moving references, so array slots can share
                    // one object.
                    s[nbFinalS] = s[i];
                }

                nbFinalS++;
            }
        }

        if (nbFinalS < nbSegs) {
            int i = mbCols * mbRows;
            // Every macroblock id is remapped so that it points at a kept segment.
            while (i-- > 0) {
                MacroblockInfo mb = mbInfos.getItem(i);
                mb.setSegment((byte) map[mb.getSegment() & 0xFF]);
            }

            frameHeader.setWidth(nbFinalS);
            for (int i_1 = nbFinalS; i_1 < nbSegs; i_1++) {
                // Tail slots then refer to the last kept segment object, so a write through any of
                // them changes that segment.
                s[i_1] = s[nbFinalS - 1];
            }
        }
    }

    private int runRateControl() {
        // Partial analysis applies only for methods 0 and 3 without a size or PSNR target.
        int enabled = (method != 0 && method != 3) || hasTransparency ? 0 : 1;
        int pass = options.getPassCount();
        // For example, 1 pass gives 20 and 4 passes give 5.
        int rdOpt = (20 + pass / 2) / pass;
        int stockTries = ((method < 3) && !hasTransparency) ? (0) : 1;
        int nbMbs = mbCols * mbRows;
        RateControl rc = new RateControl();
        rc.setTarget(options.getRateTarget());
        this.clearCoeffCounts();
        if (enabled != 0) {
            // Only a part of the macroblocks is analysed.
            if (method == 3) {
                // For example, 1000 macroblocks give 500 at method 3 and 250 otherwise. Small
                // frames use a fixed 100 or 50 instead.
                nbMbs = (nbMbs > 200) ? (nbMbs >> 1) : (100);
            } else {
                nbMbs = (nbMbs > 200) ? (nbMbs >> 2) : (50);
            }
        }

        while (pass-- > 0) {
            // This is decided before the pass runs, from the delta left by the previous quality
            // step.
            boolean isLast = (MathUtils.abs(rc.getDelta()) <= DISTORTION_TARGET) || (pass == 0) || (targetBytes == 0);
            // The arguments fill runEncodePass's rdOpt, nbMb and pass parameters in that order.
            long size = runEncodePass(stockTries, nbMbs, rdOpt, rc);
            if (size == 0) {
                return 0;
            }

            if (targetBytes > 0) {
                if (size > MAX_SIZE_LIMIT) {
                    // The pass is retried with half the byte target. Integer halving eventually
                    // reaches 0, which ends the retries.
                    pass += 1;
                    targetBytes >>= 1;
                    continue;
                }
            }

            if (isLast) {
                break;
            }

            if (!hasTransparency) {
                continue;
            }
            rc.computeNextQuality();
            if (MathUtils.abs(rc.getDelta()) <= DISTORTION_TARGET) {
                break;
            }
        }

        // Size search already computed the skip and coefficient probabilities inside
        // runEncodePass, so they are computed here only in the other cases.
        if (!hasTransparency || !rc.isSizeSearch()) {
            estimateHeaderBits();
            updateCoeffCosts(state);
        }

        computeCoeffTables(state);
        return byteCount;
    }

    // Cost of a level, coded through the level-code tree.
    private static int coeffCost(int level, byte[] probaCoeffs) {
        // The first value masks which tree nodes the level visits, starting at probability index
        // 2, and the second holds the bit taken at each node. For example, mask 0b101 with bits
        // 0b001 costs w(true, proba[2]) + w(false, proba[4]).
        final int flevels = ColorTables.LEVEL_CODES[level - 1][0];
        int levels = ColorTables.LEVEL_CODES[level - 1][1];
        int flevel = flevels;
        int cost = 0;
        int p = 2;
        while (flevel != 0) {
            if ((flevel & 1) != 0) {
                cost += BitConverter2.lookupWeight(((levels & 1) != 0), probaCoeffs[p]);
            }

            levels >>= 1;
            flevel >>= 1;
            ++p;
        }

        return cost;
    }

    private void attachStreams(Stream stream, EncoderOptions options) {
        this.stream = stream;
        options.copyFrom(this.options);
    }

    private int writeBitstream(boolean ensureAlpha) {
        // Partition 0 is built first so that its size is known for the chunk size and the frame
        // tag.
        writeFirstPartition();
        // The size adds 10 header bytes and 3 bytes per size entry to every partition's size, plus
        // one pad byte if the total is odd. For example, 100 + 10 + 3 + 50 + 51 = 214 needs no
        // pad.
        long internalSize = bitWriter.getSize() + 10 + 3 * (partitionCount - 1);
        for (int p = 0; p < partitionCount; ++p) {
            internalSize += getPartitions()[p].getSize();
        }

        long internalPadding = internalSize & 1;
        internalSize += internalPadding;
        // The alpha chunks go before the frame chunk, which carries the tag and then its
        // little-endian size.
        writeExtendedHeader(ensureAlpha);
        stream.write(BitConverter2.toBytesBE(0x5650_3820), 0, 4);
        stream.write(BitConverter2.toBytesLE((int) internalSize), 0, 4);
        byte[] buffer = bitWriter.getBuffer();
        writeFrameHeader(buffer.length);
        stream.write(buffer, 0, buffer.length);
        writePartitionSizes();
        for (int p = 0; p < partitionCount; ++p) {
            byte[] partArray = getPartitions()[p].getBuffer();
            int bufSize = partArray.length;
            // Empty partitions add no bytes.
            if (bufSize != 0) {
                stream.write(partArray, 0, bufSize);
            }
        }

        if (internalPadding != 0) {
            stream.write(new byte[]{
                0
                    }, 0, 1);
        }

        return 1;
    }

    private void writeExtendedHeader(boolean processAlpha) {
        if (!frameFlag) {
            return;
        }

        // The extended chunk payload is 10 bytes: a 4-byte flags word, then width - 1 and height -
        // 1 as 3-byte little-endian values.
        int header = 16;
        if (processAlpha) {
            // extended header chunk
            stream.write(BitConverter2.toBytesBE(0x5650_3858), 0, 4);
            stream.write(BitConverter2.toBytesLE(10), 0, 4);
            stream.write(BitConverter2.toBytesLE(header), 0, 4);
            stream.write(BitConverter2.toBytesLE((picture.getWidth() - 1)), 0, 3);
            stream.write(BitConverter2.toBytesLE((picture.getHeight() - 1)), 0, 3);
        }

        // alpha chunk, padded to an even size
        stream.write(BitConverter2.toBytesBE(0x414c_5048), 0, 4);
        stream.write(BitConverter2.toBytesLE((int) alphaSize), 0, 4);
        stream.write(alphaData, 0, alphaData.length);
        // An odd alpha size gets one zero pad byte.
        if ((alphaSize & 1) != 0) {
            stream.write(new byte[]{
                0
                    }, 0, 1);
        }
    }

    private void writeFrameHeader(long partitionSize) {
        byte[] header = new byte[10];
        // Packs partitionMode into bits 1 to 3, sets bit 4, and puts the partition-0 size from bit
        // 5 up, keeping only the low 3 bytes. For example, mode 2 and size 1000 give 0x7D14,
        // written as 14 7D 00.
        long WebPHeaderTag = (long) partitionMode << 1 | 0x10L | (partitionSize << 5);
        header[0] = (byte) ((WebPHeaderTag) & 0xFF);
        header[1] = (byte) ((WebPHeaderTag >> 8) & 0xFF);
        header[2] = (byte) ((WebPHeaderTag >> 16) & 0xFF);

        header[3] = (byte) 0x9d;
        header[4] = (byte) 0x01;
        header[5] = (byte) 0x2a;

        Picture ppic = picture;
        int width = ppic.getWidth();
        // Width and height are written as 16-bit little-endian values after the three fixed bytes.
        header[6] = (byte) (width & 0xFF);
        header[7] = (byte) (width >> 8);

        int height = ppic.getHeight();
        header[8] = (byte) (height & 0xFF);
        header[9] = (byte) (height >> 8);

        stream.write(header, 0, header.length);
    }
}
