package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arithmetic.ArithmeticUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.imaging.jpeg.JpegLsParameters;

/**
 * Base of the JPEG-LS scan coders (ITU-T T.87). It walks the lines of a scan in a buffer of two
 * lines per component (the previous and the current one, each with a border sample on both sides),
 * computes the context of each sample from its neighbours a (left), b (above), c (above left) and
 * d (above right), and hands regular samples and runs to the subclass. It keeps the 365 regular
 * contexts, the two run interruption contexts and the run index.
 */
public abstract class ScanCodec {
    /**
     * The run order J[RUNindex] of each run index.
     */
    protected final int[] kTable = {
        0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3,
        4, 4, 5, 5, 6, 6, 7, 7, 8, 9, 10, 11, 12, 13, 14, 15};
    protected final FrameInfo frameInfo;
    protected final ScanEncoder writer;
    protected final ContextEntry[] contexts = new ContextEntry[365];
    /**
     * The run interruption contexts: entry 0 has RItype 0, entry 1 RItype 1.
     */
    protected final ContextSlot[] slots = new ContextSlot[2];
    private final ContextModel model;
    private final Rectangle2 region;
    private int runIndex;
    private int previousOffset;
    private int currentOffset;
    private int threshold1;
    private int threshold2;
    private int threshold3;

    protected ScanCodec(ContextModel model, FrameInfo frameInfo, ScanEncoder writer) {
        this.model = model;
        this.frameInfo = frameInfo;
        this.writer = writer;
        // Every line is handed back whole unless a decode call names a region.
        this.region = new Rectangle2(0, 0, frameInfo.getWidth(), frameInfo.getHeight());
    }

    /**
     * The coding parameters of a frame: lossless when the near-lossless error is 0 and the samples
     * use their full range.
     */
    public static ContextModel createModel(FrameInfo frameInfo) {
        return new LosslessPredictor(frameInfo.getBitsPerSample());
    }

    protected ContextModel getModel() {
        return this.model;
    }

    protected int getRunIndex() {
        return this.runIndex;
    }

    /**
     * Offset of the sample at x = 0 of the previous line in the line buffer.
     */
    protected int getPreviousOffset() {
        return this.previousOffset;
    }

    /**
     * Offset of the sample at x = 0 of the current line in the line buffer.
     */
    protected int getCurrentOffset() {
        return this.currentOffset;
    }

    protected abstract int decodeSample(int rx, int px, int predictedValue);

    protected abstract int decodeRunSingleRow(int component, byte[] curRow, int x);

    protected abstract int decodeRunMultiRow(byte[][] curRow, int x);

    /**
     * Sets the preset coding parameters (thresholds and reset value) and starts the contexts; null
     * or 0 values take the defaults of T.87 for the sample range and the near-lossless error.
     */
    public void setLookupTable(JpegLsParameters parameters) {
        int maxValue = this.model.getErrorSum();
        int near = this.model.getBiasSum();
        int[] defaults = defaultThresholds(maxValue, near);
        int reset = this.model.getMode();
        this.threshold1 = defaults[0];
        this.threshold2 = defaults[1];
        this.threshold3 = defaults[2];
        if (parameters != null) {
            if (parameters.getThreshold1() != 0) {
                this.threshold1 = parameters.getThreshold1();
            }

            if (parameters.getThreshold2() != 0) {
                this.threshold2 = parameters.getThreshold2();
            }

            if (parameters.getThreshold3() != 0) {
                this.threshold3 = parameters.getThreshold3();
            }

            if (parameters.getResetInterval() != 0) {
                reset = parameters.getResetInterval();
            }
        }

        // Initial A of every context: max(2, (RANGE + 32) / 64).
        int a = ExtendedMath.max(2, (this.model.getAbsErrorSum() + 32) / 64);
        for (int i = 0; i < this.contexts.length; i++) {
            this.contexts[i] = new ContextEntry(a);
        }

        this.slots[0] = new ContextSlot(a, 0, reset);
        this.slots[1] = new ContextSlot(a, 1, reset);
        this.runIndex = 0;
    }

    /**
     * Decodes the scan of one component (no interleaving) into its row writer; only the lines and
     * samples inside the region are handed back.
     */
    public void decode(int component, RowWriter row, Rectangle2 region) {
        region.CloneTo(this.region);
        this.writer.setStreams(new RowWriter[]{row});
        this.codeComponent(component);
    }

    /**
     * Decodes a line-interleaved scan (mode 1) into the row writers of the components.
     */
    public void decodeLineInterleaved(RowWriter[] rows, Rectangle2 region) {
        region.CloneTo(this.region);
        this.writer.setStreams(rows);
        this.codeLineInterleaved();
    }

    /**
     * Decodes a sample-interleaved scan (mode 2) into the row writers of the components.
     */
    public void decodeSampleInterleaved(RowWriter[] rows, Rectangle2 region) {
        region.CloneTo(this.region);
        this.writer.setStreams(rows);
        this.codeSampleInterleaved();
    }

    /**
     * Codes the rows of one component as a scan of its own (mode 0).
     */
    public void writeComponent(int component, RowWriter row) {
        this.writer.setStreams(new RowWriter[]{row});
        this.codeComponent(component);
    }

    /**
     * Codes the rows of the components as a line-interleaved scan (mode 1).
     */
    public void writeNonInterleaved(RowWriter[] rows) {
        this.writer.setStreams(rows);
        this.codeLineInterleaved();
    }

    /**
     * Codes the rows of the components as a sample-interleaved scan (mode 2).
     */
    public void writeInterleaved(RowWriter[] rows) {
        this.writer.setStreams(rows);
        this.codeSampleInterleaved();
    }

    protected void incrementRunIndex() {
        if (this.runIndex < 31) {
            this.runIndex++;
        }
    }

    /**
     * Steps the run index back after a run interruption.
     */
    protected void updateRunState() {
        if (this.runIndex > 0) {
            this.runIndex--;
        }
    }

    /**
     * sign 0 gives value, sign -1 gives -value.
     */
    protected static int applySign(int value, int sign) {
        return (sign ^ value) - sign;
    }

    /**
     * Maps a signed error to a non-negative one: 0, -1, 1, -2, 2 ... give 0, 1, 2, 3, 4 ...
     */
    protected static int correctErrorValue(int errVal) {
        return 2 * errVal ^ (errVal >> 30);
    }

    private void codeComponent(int component) {
        int width = this.frameInfo.getBlockCols()[component];
        int height = this.frameInfo.getBlockRows()[component];
        int stride = width + 2;
        byte[] lines = new byte[2 * stride];
        Rectangle2 part = this.componentRegion(component);
        this.runIndex = 0;
        for (int line = 0; line < height; line++) {
            this.selectLine(line, stride);
            this.writer.writeData(0, lines, this.currentOffset, width, stride);
            this.prepareEdges(lines, width);
            this.codeSamples(component, lines, width);
            if (part.getY() <= line && line < part.getBottom()) {
                this.writer.skipData(0, lines, this.currentOffset + part.getX(), part.getWidth(), stride);
            }
        }

        this.writer.flush();
    }

    /**
     * Each line of every component in turn, each component with its own line buffer and run
     * index.
     */
    private void codeLineInterleaved() {
        int count = this.frameInfo.getComponentCount();
        byte[][] lines = new byte[count][];
        int[] runIndexes = new int[count];
        Rectangle2[] parts = new Rectangle2[count];
        int height = 0;
        for (int i = 0; i < count; i++) {
            lines[i] = new byte[2 * (this.frameInfo.getBlockCols()[i] + 2)];
            parts[i] = this.componentRegion(i);
            height = ExtendedMath.max(height, this.frameInfo.getBlockRows()[i]);
        }

        for (int line = 0; line < height; line++) {
            for (int i = 0; i < count; i++) {
                if (line >= this.frameInfo.getBlockRows()[i]) {
                    continue;
                }

                int width = this.frameInfo.getBlockCols()[i];
                int stride = width + 2;
                this.selectLine(line, stride);
                this.runIndex = runIndexes[i];
                this.writer.writeData(i, lines[i], this.currentOffset, width, stride);
                this.prepareEdges(lines[i], width);
                this.codeSamples(i, lines[i], width);
                runIndexes[i] = this.runIndex;
                if (parts[i].getY() <= line && line < parts[i].getBottom()) {
                    this.writer.skipData(i, lines[i], this.currentOffset + parts[i].getX(), parts[i].getWidth(), stride);
                }
            }
        }

        this.writer.flush();
    }

    /**
     * All components line by line and sample by sample; they share the width of the frame.
     */
    private void codeSampleInterleaved() {
        int count = this.frameInfo.getComponentCount();
        int width = this.frameInfo.getWidth();
        int height = this.frameInfo.getHeight();
        int stride = width + 2;
        byte[][] lines = new byte[count][];
        for (int i = 0; i < count; i++) {
            lines[i] = new byte[2 * stride];
        }

        this.runIndex = 0;
        for (int line = 0; line < height; line++) {
            this.selectLine(line, stride);
            for (int i = 0; i < count; i++) {
                this.writer.writeData(i, lines[i], this.currentOffset, width, stride);
                this.prepareEdges(lines[i], width);
            }

            this.codeSamplesInterleaved(lines, width);
            if (this.region.getY() <= line && line < this.region.getBottom()) {
                for (int i = 0; i < count; i++) {
                    this.writer.skipData(i, lines[i], this.currentOffset + this.region.getX(), this.region.getWidth(), stride);
                }
            }
        }

        this.writer.flush();
    }

    /**
     * The two halves of a line buffer take turns as the previous and the current line.
     */
    private void selectLine(int line, int stride) {
        if ((line & 1) == 1) {
            this.previousOffset = 1 + stride;
            this.currentOffset = 1;
        } else {
            this.previousOffset = 1;
            this.currentOffset = 1 + stride;
        }
    }

    /**
     * The border samples of T.87: past the right end the previous line repeats its last sample,
     * and left of the current line stands the first sample of the previous line.
     */
    private void prepareEdges(byte[] lines, int width) {
        lines[this.previousOffset + width] = lines[this.previousOffset + width - 1];
        lines[this.currentOffset - 1] = lines[this.previousOffset];
    }

    private void codeSamples(int component, byte[] lines, int width) {
        int x = 0;
        while (x < width) {
            int a = lines[this.currentOffset + x - 1] & 0xFF;
            int c = lines[this.previousOffset + x - 1] & 0xFF;
            int b = lines[this.previousOffset + x] & 0xFF;
            int d = lines[this.previousOffset + x + 1] & 0xFF;
            int q = computeContext(this.quantize(d - b), this.quantize(b - c), this.quantize(c - a));
            if (q == 0) {
                x += this.decodeRunSingleRow(component, lines, x);
            } else {
                lines[this.currentOffset + x] = (byte) this.decodeSample(q, lines[this.currentOffset + x] & 0xFF, predictMed(a, b, c));
                x++;
            }
        }
    }

    /**
     * Run mode is entered only when the context of every component is 0.
     */
    private void codeSamplesInterleaved(byte[][] lines, int width) {
        int count = lines.length;
        int[] q = new int[count];
        int[] predicted = new int[count];
        int x = 0;
        while (x < width) {
            boolean run = true;
            for (int i = 0; i < count; i++) {
                byte[] line = lines[i];
                int a = line[this.currentOffset + x - 1] & 0xFF;
                int c = line[this.previousOffset + x - 1] & 0xFF;
                int b = line[this.previousOffset + x] & 0xFF;
                int d = line[this.previousOffset + x + 1] & 0xFF;
                q[i] = computeContext(this.quantize(d - b), this.quantize(b - c), this.quantize(c - a));
                predicted[i] = predictMed(a, b, c);
                run = run && q[i] == 0;
            }

            if (run) {
                x += this.decodeRunMultiRow(lines, x);
            } else {
                for (int i = 0; i < count; i++) {
                    byte[] line = lines[i];
                    line[this.currentOffset + x] = (byte) this.decodeSample(q[i], line[this.currentOffset + x] & 0xFF, predicted[i]);
                }

                x++;
            }
        }
    }

    /**
     * The region of the frame scaled by the sampling factors of the component: x and y round
     * down, width and height up.
     */
    private Rectangle2 componentRegion(int component) {
        int h = factorAt(this.frameInfo.getHSampling(), component);
        int v = factorAt(this.frameInfo.getVSampling(), component);
        int maxH = ExtendedMath.max(1, this.frameInfo.getMaxHSampling() & 0xFF);
        int maxV = ExtendedMath.max(1, this.frameInfo.getMaxVSampling() & 0xFF);
        return new Rectangle2(
            this.region.getX() * h / maxH,
            this.region.getY() * v / maxV,
            ArithmeticUtils.ceilDiv(this.region.getWidth() * h, maxH),
            ArithmeticUtils.ceilDiv(this.region.getHeight() * v, maxV));
    }

    private static int factorAt(byte[] factors, int index) {
        if (factors == null || index >= factors.length || factors[index] == 0) {
            return 1;
        }

        return factors[index] & 0xFF;
    }

    /**
     * One of the nine regions -4..4 of a local gradient.
     */
    private int quantize(int di) {
        int near = this.model.getBiasSum();
        if (di <= -this.threshold3) {
            return -4;
        }

        if (di <= -this.threshold2) {
            return -3;
        }

        if (di <= -this.threshold1) {
            return -2;
        }

        if (di < -near) {
            return -1;
        }

        if (di <= near) {
            return 0;
        }

        if (di < this.threshold1) {
            return 1;
        }

        if (di < this.threshold2) {
            return 2;
        }

        if (di < this.threshold3) {
            return 3;
        }

        return 4;
    }

    /**
     * The context number of three quantized gradients, -364..364; 0 only when all three are 0.
     */
    private static int computeContext(int q1, int q2, int q3) {
        return (q1 * 9 + q2) * 9 + q3;
    }

    /**
     * The median edge detecting predictor.
     */
    private static int predictMed(int a, int b, int c) {
        if (c >= ExtendedMath.max(a, b)) {
            return ExtendedMath.min(a, b);
        }

        if (c <= ExtendedMath.min(a, b)) {
            return ExtendedMath.max(a, b);
        }

        return a + b - c;
    }

    /**
     * The default thresholds T1, T2 and T3 of T.87 (C.2.4.1.1.1) for MAXVAL and NEAR.
     */
    private static int[] defaultThresholds(int maxValue, int near) {
        int t1;
        int t2;
        int t3;
        if (maxValue >= 128) {
            int factor = (ExtendedMath.min(maxValue, 4095) + 128) >> 8;
            t1 = clamp(factor * (3 - 2) + 2 + 3 * near, near + 1, maxValue);
            t2 = clamp(factor * (7 - 3) + 3 + 5 * near, t1, maxValue);
            t3 = clamp(factor * (21 - 4) + 4 + 7 * near, t2, maxValue);
        } else {
            int factor = 256 / (maxValue + 1);
            t1 = clamp(ExtendedMath.max(2, 3 / factor + 3 * near), near + 1, maxValue);
            t2 = clamp(ExtendedMath.max(3, 7 / factor + 5 * near), t1, maxValue);
            t3 = clamp(ExtendedMath.max(4, 21 / factor + 7 * near), t2, maxValue);
        }

        return new int[]{t1, t2, t3};
    }

    /**
     * A value above maxValue or below low becomes low.
     */
    private static int clamp(int value, int low, int maxValue) {
        return value > maxValue || value < low ? low : value;
    }
}
