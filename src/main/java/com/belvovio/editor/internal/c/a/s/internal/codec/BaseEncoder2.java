/*
 * Encodes image samples line by line with a context model and prediction. At each position the
 * loop reaches, three neighbour gradients are quantized and packed into one of 365 context
 * numbers. A zero context hands control to a subclass run coder; any other context goes through a
 * median predictor and the subclass's encodeSample. Lines are fed through a two-line working
 * buffer whose halves swap roles every row, so the line just coded serves as the upper neighbours
 * of the next. applyParameters sets the thresholds that quantize reads and fills contexts and
 * models, so it belongs before the encode calls.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.IntMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

public abstract class BaseEncoder2 {
    /**
     * Has 32 entries, matching the 0 to 31 range within which incrementLevel and decrementLevel
     * keep stateIndex.
     */
    protected final int[] quantTable = {0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 9, 10, 11, 12, 13, 14, 15};
    protected final BlockCoder coder;
    protected final ContextModel params;
    /**
     * One counter per context number, since combineContext yields values from -364 to 364; the
     * slots stay null until applyParameters reaches setupContexts.
     */
    protected final AdaptiveCounter[] contexts = new AdaptiveCounter[365];
    /**
     * Two Golomb coders, built by setupContexts with a second argument of 0 and 1 respectively.
     */
    protected final GolombCoder[] models = new GolombCoder[2];
    /**
     * Sample-range model supplying the minimum, base, maximum and limit values read by quantize,
     * setupContexts, initCachedTable and applyParameters.
     */
    private BitCoder context;
    /**
     * Level carried between samples and rows; kept within 0 to 31, saved and restored per
     * component by the encode drivers, and reset to 0 by setupContexts.
     */
    private int stateIndex;
    /**
     * Start of the previous line inside the working buffer, while offsetB is the start of the
     * current line; both point one past a left pad sample.
     */
    private int offsetA;
    private int offsetB;
    /**
     * Gradient thresholds used by quantize; all zero until applyParameters runs, and
     * non-decreasing when taken from computeParameters.
     */
    private int threshold1;
    private int threshold2;
    private int threshold3;


    /**
     * Area handed to skipBlock row by row; only the region-taking encode methods change it, so the
     * other encode methods reuse whatever region was last copied in.
     */
    private Rectangle2 region = new Rectangle2();
    /**
     * Precomputed quantize results, built only by initCachedTable in its 8-bit default-threshold
     * case and otherwise left as it was.
     */
    private byte[] cachedTable;

    public BaseEncoder2(final BitCoder context, final ContextModel params, final BlockCoder coder) {
        this.coder = coder;
        this.context = context;
        this.threshold1 = 0;
        this.threshold2 = 0;
        this.threshold3 = 0;
        this.stateIndex = 0;
        this.cachedTable = null;
        this.params = params;
    }

    protected final BitCoder getContext() {
        return this.context;
    }

    protected final int getStateIndex() {
        return this.stateIndex;
    }

    protected final int getOffsetA() {
        return this.offsetA;
    }

    protected final int getOffsetB() {
        return this.offsetB;
    }

    /**
     * Picks the sample model: with no frame info or a depth of 0 or 64, a nonzero near-lossless
     * value gets a ModularErrorMapper and zero gets a MaskedContext sized by the precision; any
     * other depth is passed to a ModularErrorMapper. For precision 8, limit is 255.
     */
    public static BitCoder createContext(final ContextModel params) {
        final FrameInfo info = params.getFrameInfo();
        final int limit = (1 << params.getPrecision()) - 1;
        if (info == null || info.getDepth() == 0 || info.getDepth() == 64) {
            if (params.getNearLossless() != 0) {
                return new ModularErrorMapper(limit, params.getNearLossless());
            }
            return new MaskedContext(params.getPrecision());
        }
        else {
            return new ModularErrorMapper(limit, params.getNearLossless(), info.getDepth());
        }
    }

    public final void applyParameters(FrameInfo params) {
        if (params == null) {
            // Without explicit parameters, defaults come from the model's base value and minimum;
            // a MaskedContext at 8 bits gives range 255, near 0, thresholds 3, 7 and 21 and a
            // depth of 64.
            params = computeParameters(this.context.getBaseValue(), this.context.getMinValue());
        }
        // The height, tile width, tile height and depth fields carry the three thresholds and the
        // last GolombCoder argument, matching how computeParameters fills them.
        setupContexts(params.getHeight(), params.getTileWidth(), params.getTileHeight(), params.getDepth());
    }

    /**
     * The single target sits at slot 0, matching the channel 0 that encodeComponent passes to the
     * coder whatever the component index.
     */
    public final void encodeChannel(final int index, final ScanLineBuffer target) {
        this.coder.setTargets(new ScanLineBuffer[]{ target });
        this.encodeComponent(index);
    }

    public final void encodeFrame(final ScanLineBuffer[] targets) {
        this.coder.setTargets(targets);
        this.encodeAllComponents();
    }

    public final void encodeInterleavedFrame(final ScanLineBuffer[] targets) {
        this.coder.setTargets(targets);
        this.encodeInterleaved();
    }

    public final void encodeChannelRegion(final int index, final ScanLineBuffer target, final Rectangle2 region) {
        // The region is copied into the shared field, so later calls without a region keep using
        // it.
        region.CloneTo(this.region);
        this.coder.setTargets(new ScanLineBuffer[]{ target });
        this.encodeComponent(index);
    }

    public final void encodeFrameRegion(final ScanLineBuffer[] targets, final Rectangle2 region) {
        region.CloneTo(this.region);
        this.coder.setTargets(targets);
        this.encodeAllComponents();
    }

    public final void encodeInterleavedFrameRegion(final ScanLineBuffer[] targets, final Rectangle2 region) {
        region.CloneTo(this.region);
        this.coder.setTargets(targets);
        this.encodeInterleaved();
    }

    public final void encodeComponent(final int index) {
        // Each line gets one pad sample on both sides, hence the width plus two.
        final int stride = this.params.getComponentWidths()[index] + 2;
        // Two lines (previous and current) share one buffer, each padded by one sample on both sides
        final byte[] buffer = new byte[2 * stride];
        // Holds the level between rows, since encodeRow works on the stateIndex field and the
        // field is overwritten each row.
        int runIndex = 0;
        final Rectangle2 componentRegion = new Rectangle2();
        // The full-resolution region is scaled by this component's sampling factor over the
        // maximum, read as unsigned bytes; origins round down and sizes up, so x 10 and width 5 at
        // factor 1 of 2 give x 5 and width 3.
        componentRegion.setX(this.region.getX() * (this.params.getHorizontalSampling()[index] & 0xFF) / (this.params.getMaxHorizontalSampling() & 0xFF));
        componentRegion.setY(this.region.getY() * (this.params.getVerticalSampling()[index] & 0xFF) / (this.params.getMaxVerticalSampling() & 0xFF));
        componentRegion.setWidth(IntMath.ceilDiv(this.region.getWidth() * (this.params.getHorizontalSampling()[index] & 0xFF), this.params.getMaxHorizontalSampling() & 0xFF));
        componentRegion.setHeight(IntMath.ceilDiv(this.region.getHeight() * (this.params.getVerticalSampling()[index] & 0xFF), this.params.getMaxVerticalSampling() & 0xFF));
        final int width = this.params.getComponentWidths()[index];
        final int height = this.params.getComponentHeights()[index];
        // The buffer starts zeroed, so row 0 sees an all-zero previous line.
        for (int row = 0; row < height; ++row) {
            // Odd rows keep the previous line in the second half and the current line in the
            // first, even rows the reverse, so the line just coded becomes the previous one
            // without copying.
            if ((row & 1) == 1) {
                this.offsetA = 1 + stride;
                this.offsetB = 1;
            }
            else {
                this.offsetA = 1;
                this.offsetB = 1 + stride;
            }
            // The coder receives the current line slot, width and stride before encodeRow reads
            // that line.
            this.coder.encodeBlock(0, buffer, this.offsetB, width, stride);
            this.stateIndex = runIndex;
            // The previous line's right pad repeats its last sample, giving the last position an
            // up-right neighbour.
            buffer[this.offsetA + width] = buffer[this.offsetA + width - 1];
            // The current line's left pad takes the first sample of the previous line, so position
            // 0 has its upper sample as left neighbour.
            buffer[this.offsetB - 1] = buffer[this.offsetA];
            this.encodeRow(index, buffer);
            runIndex = this.stateIndex;
            // Only rows inside the scaled region go to skipBlock, starting at the region's x
            // within the current line.
            if (componentRegion.getY() <= row && row < componentRegion.getY() + componentRegion.getHeight()) {
                this.coder.skipBlock(0, buffer, this.offsetB + componentRegion.getX(), componentRegion.getWidth(), stride);
            }
            this.offsetA += stride;
            this.offsetB += stride;
        }
        this.coder.finish();
    }

    /**
     * Pixel-interleaved driver: every component gets its own two-line buffer at the frame width,
     * all components' lines for a row are prepared first, and encodeRowSet then walks them
     * together; the region is applied unscaled.
     */
    public final void encodeInterleaved() {
        final int componentCount = this.params.getComponentCount();
        final int width = this.params.getWidth();
        final int rowCount = this.params.getWidth();
        final int stride = width + 2;
        final byte[][] buffers = new byte[componentCount][];
        for (int channel = 0; channel < componentCount; ++channel) {
            buffers[channel] = new byte[2 * stride];
        }
        int runIndex = 0;
        for (int row = 0; row < rowCount; ++row) {
            if ((row & 1) == 1) {
                this.offsetA = 1 + stride;
                this.offsetB = 1;
            }
            else {
                this.offsetA = 1;
                this.offsetB = 1 + stride;
            }
            for (int channel = 0; channel < componentCount; ++channel) {
                final byte[] buffer = buffers[channel];
                this.coder.encodeBlock(channel, buffer, this.offsetB, width, stride);
                buffer[this.offsetA + width] = buffer[this.offsetA + width - 1];
                buffer[this.offsetB - 1] = buffer[this.offsetA];
            }
            // A single level is shared by all components in this mode.
            this.stateIndex = runIndex;
            this.encodeRowSet(buffers);
            runIndex = this.stateIndex;
            if (this.region.getY() <= row && row < this.region.getY() + this.region.getHeight()) {
                for (int channel = 0; channel < componentCount; ++channel) {
                    this.coder.skipBlock(channel, buffers[channel], this.offsetB + this.region.getX(), this.region.getWidth(), stride);
                }
            }
            this.offsetA += stride;
            this.offsetB += stride;
        }
        this.coder.finish();
    }

    /**
     * Line-interleaved driver: each component keeps its own buffer, row counter, level and scaled
     * region, and the outer loop runs until the rows of all components add up to totalRows.
     */
    public final void encodeAllComponents() {
        final int componentCount = this.params.getComponentCount();
        final int[] runIndices = new int[componentCount];
        final byte[][] buffers = new byte[componentCount][];
        final int[] rows = new int[componentCount];
        final int[] previousOffsets = new int[componentCount];
        final int[] currentOffsets = new int[componentCount];
        final Rectangle2[] regions = (Rectangle2[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(Rectangle2.class), componentCount));
        int totalRows = 0;
        for (int channel = 0; channel < componentCount; ++channel) {
            buffers[channel] = new byte[2 * (this.params.getComponentWidths()[channel] + 2)];
            regions[channel].setX(this.region.getX() * (this.params.getHorizontalSampling()[channel] & 0xFF) / (this.params.getMaxHorizontalSampling() & 0xFF));
            regions[channel].setY(this.region.getY() * (this.params.getVerticalSampling()[channel] & 0xFF) / (this.params.getMaxVerticalSampling() & 0xFF));
            regions[channel].setWidth(IntMath.ceilDiv(this.region.getWidth() * (this.params.getHorizontalSampling()[channel] & 0xFF),
                    this.params.getMaxHorizontalSampling() & 0xFF));
            regions[channel].setHeight(IntMath.ceilDiv(this.region.getHeight() * (this.params.getVerticalSampling()[channel] & 0xFF),
                    this.params.getMaxVerticalSampling() & 0xFF));
            // The sum of all component heights is the loop's stop count.
            totalRows += this.params.getComponentHeights()[channel];
        }
        int rowsDone = 0;
        // Components are visited in turn, each encoding as many lines as its vertical sampling factor
        while (rowsDone < totalRows) {
            for (int channel = 0; channel < this.params.getComponentCount(); ++channel) {
                int row = rows[channel];
                final int width = this.params.getComponentWidths()[channel];
                // Components whose rows are all done are passed over on later passes.
                if (row < this.params.getComponentHeights()[channel]) {
                    final Rectangle2 componentRegion = regions[channel].copy();
                    // With vertical factors 2 and 1 and heights 4 and 2, pass one codes rows 0 and
                    // 1 of component 0 and row 0 of component 1, and pass two codes rows 2 and 3
                    // and row 1, reaching 6.
                    for (int line = 0; line < (this.params.getVerticalSampling()[channel] & 0xFF); ++line) {
                        final int stride = width + 2;
                        if ((row & 1) == 1) {
                            previousOffsets[channel] = 1 + stride;
                            currentOffsets[channel] = 1;
                        }
                        else {
                            previousOffsets[channel] = 1;
                            currentOffsets[channel] = 1 + stride;
                        }
                        // The shared fields are loaded from this component's saved level and
                        // offsets, because all components use the same fields in turn.
                        this.stateIndex = runIndices[channel];
                        this.offsetA = previousOffsets[channel];
                        this.offsetB = currentOffsets[channel];
                        final byte[] buffer = buffers[channel];
                        this.coder.encodeBlock(channel, buffer, this.offsetB, width, stride);
                        buffer[this.offsetA + width] = buffer[this.offsetA + width - 1];
                        buffer[this.offsetB - 1] = buffer[this.offsetA];
                        this.encodeRow(channel, buffer);
                        runIndices[channel] = this.stateIndex;
                        previousOffsets[channel] += stride;
                        currentOffsets[channel] += stride;
                        if (componentRegion.getY() <= row && row < componentRegion.getY() + componentRegion.getHeight()) {
                            this.coder.skipBlock(channel, buffer, this.offsetB + componentRegion.getX(), componentRegion.getWidth(), stride);
                        }
                        ++row;
                        ++rowsDone;
                    }
                    rows[channel] = row;
                }
            }
        }
        this.coder.finish();
    }

    /**
     * Folds a signed error into a non-negative code: 0, -1, 1, -2 and 2 map to 0, 1, 2, 3 and 4.
     * The shift yields 0 or -1 only while the error lies within plus or minus 2^30.
     */
    protected static int foldSign(final int error) {
        return error >> 30 ^ 2 * error;
    }

    /**
     * Returns error unchanged when sign is 0 and negated when sign is -1, since (x ^ -1) + 1
     * equals -x; error 5 with sign -1 gives -5.
     */
    protected static int applySign(final int error, final int sign) {
        return (sign ^ error) - sign;
    }

    /**
     * Codes one sample in a nonzero context against its prediction and returns the value stored
     * back into the current line, which later neighbours are read from.
     */
    protected abstract int encodeSample(final int context, final int sample, final int prediction);

    /**
     * Handles a zero-context position and returns how many samples it consumed; encodeRow advances
     * only by that count, so it must be positive for the row to finish.
     */
    protected abstract int encodeBits(final int component, final byte[] buffer, final int position);

    /**
     * Same contract as encodeBits, but for all component buffers at once from encodeRowSet.
     */
    protected abstract int encodeRows(final byte[][] buffers, final int position);

    protected final void incrementLevel() {
        // stateIndex moves up one step and stops at 31; decrementLevel below stops at 0.
        if (this.stateIndex < 31) {
            ++this.stateIndex;
        }
    }

    protected final void decrementLevel() {
        if (this.stateIndex > 0) {
            --this.stateIndex;
        }
    }

    private static int combineContext(final int x, final int y, final int z) {
        // Packs three quantized gradients, each from -4 to 4, into a number from -364 to 364 that
        // is zero only when all three are zero; (1, 0, -2) gives 79.
        return (x * 9 + y) * 9 + z;
    }

    // Median edge detection predictor
    private static int medianPredict(final int a, final int b, final int c) {
        // The two tests, both adjusted by the mask taken from b - a, choose b or a; when neither
        // fires, the result is the planar estimate a + b - c.
        final int mask = BitMath.signMask(b - a);
        if (((c - a ^ mask) & 0xFFFFFFFF) < 0) {
            return b;
        }
        if (((b - c ^ mask) & 0xFFFFFFFF) < 0) {
            return a;
        }
        return a + b - c;
    }

    private static FrameInfo computeParameters(final int range, final int near) {
        final FrameInfo info = new FrameInfo();
        // Derives default thresholds from the sample range and near value, each kept at or above
        // the previous one; range 255 with near 0 gives factor 1 and thresholds 3, 7 and 21, while
        // width stores the range and depth is fixed at 64.
        final int factor = (MathHelper.min(range, 4095) + 128) / 256;
        info.setHeight(clampToRange(factor * 1 + 2 + 3 * near, near + 1, range));
        info.setTileWidth(clampToRange(factor * 4 + 3 + 5 * near, info.getHeight(), range));
        info.setTileHeight(clampToRange(factor * 17 + 4 + 7 * near, info.getTileWidth(), range));
        info.setWidth(range);
        info.setDepth(64);
        return info;
    }

    private static int clampToRange(final int value, final int min, final int max) {
        // A value outside min to max returns min rather than the nearer bound, so 300 with min 3
        // and max 255 gives 3.
        if (value > max || value < min) {
            return min;
        }
        return value;
    }

    /**
     * Walks the current line: the left neighbour comes from the current line, while up-left, up
     * and up-right come from the previous line, pads included, and their three differences form
     * the context.
     */
    private void encodeRow(final int component, final byte[] buffer) {
        int x = 0;
        while (x < this.params.getComponentWidths()[component]) {
            final int left = buffer[this.offsetB + x - 1] & 0xFF;
            final int upperLeft = buffer[this.offsetA + x - 1] & 0xFF;
            final int up = buffer[this.offsetA + x] & 0xFF;
            final int context = combineContext(quantize((buffer[this.offsetA + x + 1] & 0xFF) - up), quantize(up - upperLeft), quantize(upperLeft - left));
            // All three gradients quantized to zero route to the run coder, which may consume
            // several samples at once.
            if (context == 0) {
                x += this.encodeBits(component, buffer, x);
            }
            else {
                final int prediction = medianPredict(left, up, upperLeft);
                final int actual = buffer[this.offsetB + x] & 0xFF;
                final int code = this.encodeSample(context, actual, prediction);
                // The returned value replaces the input sample, so later neighbours use
                // encodeSample's output.
                buffer[this.offsetB + x] = (byte)code;
                ++x;
            }
        }
    }

    /**
     * Same walk as encodeRow across every component: the run path is taken only when all
     * components have context zero at x, otherwise each component is coded at x in the regular
     * path.
     */
    private void encodeRowSet(final byte[][] buffers) {
        // Neighbours and contexts are gathered per component first, because the run decision needs
        // all of them.
        final byte[] leftPixels = new byte[this.params.getComponentCount()];
        final byte[] topPixels = new byte[this.params.getComponentCount()];
        final byte[] topLeftPixels = new byte[this.params.getComponentCount()];
        final int[] states = new int[this.params.getComponentCount()];
        int x = 0;
        while (x < this.params.getWidth()) {
            boolean flatRegion = true;
            for (int channel = 0; channel < this.params.getComponentCount(); ++channel) {
                final byte[] buffer = buffers[channel];
                leftPixels[channel] = buffer[this.offsetB + x - 1];
                topLeftPixels[channel] = buffer[this.offsetA + x - 1];
                topPixels[channel] = buffer[this.offsetA + x];
                states[channel] = combineContext(quantize((buffer[this.offsetA + x + 1] & 0xFF) - (topPixels[channel] & 0xFF)), quantize((topPixels[channel] & 0xFF) - (topLeftPixels[channel] & 0xFF)), quantize((topLeftPixels[channel] & 0xFF) - (leftPixels[channel] & 0xFF)));
                if (states[channel] != 0) {
                    flatRegion = false;
                }
            }
            if (flatRegion) {
                x += this.encodeRows(buffers, x);
            }
            else {
                for (int channel = 0; channel < this.params.getComponentCount(); ++channel) {
                    final byte[] buffer = buffers[channel];
                    final int code = this.encodeSample(states[channel], buffer[this.offsetB + x] & 0xFF, medianPredict(leftPixels[channel] & 0xFF, topPixels[channel] & 0xFF, topLeftPixels[channel] & 0xFF));
                    buffer[this.offsetB + x] = (byte)code;
                }
                ++x;
            }
        }
    }

    /**
     * The thresholds must be stored before initCachedTable, which calls quantize through
     * buildQuantTable. Counter size is max(2, (maxValue + 32) / 64): a MaskedContext at 8 bits has
     * maxValue 256, giving 4.
     */
    private void setupContexts(final int threshold1, final int threshold2, final int threshold3, final int contexts) {
        this.threshold1 = threshold1;
        this.threshold2 = threshold2;
        this.threshold3 = threshold3;
        this.initCachedTable();
        final int size = MathHelper.max(2, (this.context.getMaxValue() + 32) / 64);
        // All 365 slots get new counters, replacing any earlier ones, and the level is reset
        // below.
        for (long i = 0L; (i & 0xFFFFFFFFL) < this.contexts.length; ++i) {
            this.contexts[(int)i] = new AdaptiveCounter(size);
        }
        this.models[0] = new GolombCoder(MathHelper.max(2, (this.context.getMaxValue() + 32) / 64), 0, contexts);
        this.models[1] = new GolombCoder(MathHelper.max(2, (this.context.getMaxValue() + 32) / 64), 1, contexts);
        this.stateIndex = 0;
    }

    private void initCachedTable() {
        // The table is built only for a model with minimum 0, base value 2^limit - 1 and limit 8,
        // whose thresholds equal the defaults from computeParameters; other setups leave
        // cachedTable as it was.
        if (this.context.getMinValue() == 0 && this.context.getBaseValue() == (1 << this.context.getLimit()) - 1) {
            final FrameInfo info = computeParameters(this.context.getBaseValue(), this.context.getMinValue());
            if (info.getHeight() == this.threshold1 && info.getTileWidth() == this.threshold2 && info.getTileHeight() == this.threshold3 && this.context.getLimit() == 8) {
                this.cachedTable = this.buildQuantTable(8);
            }
        }
    }

    private byte quantize(final int value) {
        // Maps a gradient to -4 through 4, with values within plus or minus the model's minimum
        // giving 0. With thresholds 3, 7, 21 and minimum 0, -2 gives -1, -3 gives -2, 5 gives 2
        // and 21 gives 4.
        if (value <= -this.threshold3) {
            return -4;
        }
        if (value <= -this.threshold2) {
            return -3;
        }
        if (value <= -this.threshold1) {
            return -2;
        }
        if (value < -this.context.getMinValue()) {
            return -1;
        }
        if (value <= this.context.getMinValue()) {
            return 0;
        }
        if (value < this.threshold1) {
            return 1;
        }
        if (value < this.threshold2) {
            return 2;
        }
        if (value < this.threshold3) {
            return 3;
        }
        return 4;
    }

    private byte[] buildQuantTable(final int bits) {
        // For 8 bits the range is 255 + 1 = 256, so the table has 512 entries and slot 256 + i
        // holds quantize(i) for i from -256 to 255.
        final int range = computeParameters((1 << bits) - 1, 0).getWidth() + 1;
        final byte[] table = new byte[range * 2];
        for (int i = -range; i < range; ++i) {
            table[range + i] = this.quantize(i);
        }
        return table;
    }
}
