/*
 * Abstract row-by-row JPEG-LS style decoder. Subclasses supply sample, run-length and
 * multi-component run decoding. This class predicts each sample from its neighbours and selects a
 * context by bucketing three local gradients. Rows pass from a JpegLsSegmentWriter into two-row
 * working buffers, are decoded in place and are written back. Three layouts are handled: a single
 * component, several components taken in turns, and all components interleaved pixel by pixel.
 * initThresholds has to be called before any decode, because it fills the thresholds and both
 * statistics arrays. The runIndex field is shared with subclasses and is saved and restored per
 * component around each row, while the region field limits which rows and columns are written
 * back.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg.JpegLsPresetCodingParameters;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.jpegutils.BitMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class JpegLsScanDecoder
{
    /**
     * Maps 32 inputs onto 0..15: indices 0-15 in groups of four, 16-23 in pairs and 24-31 one to
     * one; e.g. index 17 gives 4 and index 26 gives 10.
     */
    protected final int[] quantMap = {
        0,0,0,0,
        1,1,1,1,
        2,2,2,2,
        3,3,3,3,
        4,4,5,5,
        6,6,7,7,
        8,9,10,11,
        12,13,14,15};
    /**
     * Source and sink of rows: each processing loop reads a row into a working buffer, decodes it
     * in place, writes back the part inside the region, and flushes when all rows are done.
     */
    protected final JpegLsSegmentWriter lineBuffer;
    protected final JpegLsCodingParams frameInfo;
    /**
     * One statistics entry per context, all created in initialize with the same starting
     * magnitude.
     */
    protected final ContextStatistics[] contexts = new ContextStatistics[365];
    /**
     * Entries 0 and 1 hold run-mode statistics built with mode 0 and mode 1.
     */
    protected final RunModeContext[] runModes = new RunModeContext[2];
    public static final int MAX_RUN_ORDER = 7;
    public static final int RUN_ORDER_LIMIT = MAX_RUN_ORDER + 14;
    private final JpegLsFrameInfo model;
    /**
     * Changed by subclasses through the increment and decrement helpers, which keep it within
     * 0..31; the processing loops load a saved value before each row and save it again afterwards.
     */
    private int runIndex;
    /**
     * Start of the previous and the current row inside the two-row buffer; each sits one byte past
     * the start of its half, so index -1 is the left edge slot.
     */
    private int prevRowOffset;
    private int curRowOffset;
    private int threshold1, threshold2, threshold3;
    /**
     * Region written back by the processing loops; only the Region variants of the decode methods
     * set it, so the plain variants reuse whatever it last held.
     */
    private final Rectangle region = new Rectangle();


    public JpegLsScanDecoder(JpegLsFrameInfo model, JpegLsCodingParams frameInfo, JpegLsSegmentWriter lineBuffer)
    {
        this.lineBuffer = lineBuffer;
        this.model = model;
        this.threshold1 = this.threshold2 = this.threshold3 = 0;
        this.runIndex = 0;
        this.frameInfo = frameInfo;
    }

    protected JpegLsFrameInfo getModel(){
        return model;
    }

    protected int getRunIndex(){
        return runIndex;
    }

    protected int getPrevRowOffset(){
        return prevRowOffset;
    }

    protected int getCurRowOffset(){
        return curRowOffset;
    }
    protected abstract int decodeSample(int context, int predicted, int sign);
    protected abstract int decodeRunLength(int componentId, byte[] line, int pixelsLeft);
    protected abstract int decodeRunLengthMulti(byte[][] streams, int pixelsLeft);

    /**
     * Picks the context model. Presets with a reset value other than 0 or 64 give a
     * ResetContextModel with that reset. Otherwise a non-zero bits per sample gives a
     * ResetContextModel without one, and anything else gives a JpegLsBitDepthContext. The limit
     * passed is (1 << getNearLimit()) - 1; e.g. 8 gives 255.
     */
    public static JpegLsFrameInfo createModel(JpegLsCodingParams frameInfo)
    {
        JpegLsPresetCodingParameters presetParams = frameInfo.getPresetParams();
        int nearLimit = (1 << frameInfo.getNearLimit()) - 1;

        if ((presetParams != null) && (presetParams.getResetValue() != 0) && (presetParams.getResetValue() != 64))
        {
            return new ResetContextModel(nearLimit, frameInfo.getBitsPerSample(), presetParams.getResetValue());
        }

        if (frameInfo.getBitsPerSample() != 0)
        {
            return new ResetContextModel(nearLimit, frameInfo.getBitsPerSample());
        }

        return new JpegLsBitDepthContext(frameInfo.getNearLimit());
    }

    /**
     * Fills the thresholds, contexts and runModes, which stay zero and null until then; without
     * presets the defaults are derived from the model's scanline stride as the maximum value and
     * its bits per sample as near.
     */
    public void initThresholds(JpegLsPresetCodingParameters presetParams)
    {
        if (presetParams == null)
        {
            presetParams = createPresetParameters(model.getScanlineStride(), model.getBitsPerSample());
        }

        initialize(
            presetParams.getThreshold1(),
            presetParams.getThreshold2(),
            presetParams.getThreshold3(),
            presetParams.getResetValue());
    }

    /**
     * Decodes every row of one component, with the region left as it was last set.
     */
    public void decodeRow(int componentIndex, JpegLsRowStream row)
    {
        lineBuffer.setRows(new JpegLsRowStream[]{ row });
        processComponent(componentIndex);
    }

    public void decodeRows(JpegLsRowStream[] line)
    {
        lineBuffer.setRows(line);
        processComponents();
    }

    public void decodeInterleaved(JpegLsRowStream[] line)
    {
        lineBuffer.setRows(line);
        processInterleaved();
    }

    /**
     * Copies roi into the region field first, so only rows and columns inside it are written back.
     */
    public void decodeRowRegion(int componentIndex, JpegLsRowStream line , Rectangle roi)
    {
        roi.CloneTo(region);
      lineBuffer.setRows(new JpegLsRowStream[]{ line });
      processComponent(componentIndex);
    }

    public void decodeRowsRegion(JpegLsRowStream[] line, Rectangle roi)
    {
        roi.CloneTo(region);
      lineBuffer.setRows(line);
      processComponents();
    }

    public void decodeInterleavedRegion(JpegLsRowStream[] line, Rectangle roi)
    {
        roi.CloneTo(region);
        lineBuffer.setRows(line);
        processInterleaved();
    }

    /**
     * The working buffer holds two rows of scaledA samples, each with one edge slot on either
     * side; the halves alternate by line parity, so the row just decoded serves as the previous
     * row for the next line.
     */
    public void processComponent(int componentIndex)
    {
        int stride = frameInfo.getScaledA()[componentIndex] + 2;
        byte[] rowBuffer = new byte[2 * stride];
        int runIndex = 0;
        Rectangle segmentRegion = new Rectangle();
        // The region is scaled to this component's sampling by valuesA/maxA and valuesB/maxB, with
        // the start rounded down and the size rounded up; e.g. x 5 and width 7 with factor 1/2
        // give x 2 and width 4.
        segmentRegion.setX(region.getX() * (frameInfo.getValuesA()[componentIndex] & 0xFF) / (frameInfo.getMaxA() & 0xFF));
        segmentRegion.setY(region.getY() * (frameInfo.getValuesB()[componentIndex] & 0xFF) / (frameInfo.getMaxB() & 0xFF));
        segmentRegion.setWidth(BitMath.ceilDivide(region.getWidth() * (frameInfo.getValuesA()[componentIndex] & 0xFF), (frameInfo.getMaxA() & 0xFF)));
        segmentRegion.setHeight(BitMath.ceilDivide(region.getHeight() * (frameInfo.getValuesB()[componentIndex] & 0xFF), (frameInfo.getMaxB() & 0xFF)));
        int finish = frameInfo.getScaledA()[componentIndex];
        int total = frameInfo.getScaledB()[componentIndex];
        for (int line = 0; line < total; line++)
        {
            // The two halves of the buffer alternate between the previous and the current row
            if ((line & 1) == 1)
            {
                prevRowOffset = 1 + stride;
                curRowOffset = 1;
            }
            else
            {
                prevRowOffset = 1;
                curRowOffset = 1 + stride;
            }

            // readLine fills the current half before decoding, so each sample decode receives the
            // byte already stored at that position.
            lineBuffer.readLine(0, rowBuffer, curRowOffset, finish, stride);

            // The local run index carries across this component's rows; it is handed to the field,
            // which the subclass helpers change while decoding.
            this.runIndex = runIndex;

            // Edge slots: the slot after the previous row's last sample repeats that sample as the
            // upper-right neighbour, and the slot before the current row takes the previous row's
            // first sample as the left neighbour.
            rowBuffer[prevRowOffset + finish] = rowBuffer[prevRowOffset + finish - 1];
            rowBuffer[curRowOffset - 1] = rowBuffer[prevRowOffset];
            decodeSamples(componentIndex, rowBuffer);
            runIndex = this.runIndex;

            // Only rows inside the scaled region are written back, starting at its column offset
            // and covering its width.
            if (segmentRegion.getY() <= line && line < segmentRegion.getY() + segmentRegion.getHeight())
            {
                lineBuffer.writeLine(0, rowBuffer, curRowOffset + segmentRegion.getX(), segmentRegion.getWidth(), stride);
            }

            prevRowOffset += stride;
            curRowOffset += stride;
        }
        lineBuffer.flush();
    }

    /**
     * Decodes all components pixel by pixel in step; both the row width and the row count come
     * from getStepX, and the unscaled region decides what is written back.
     */
    public void processInterleaved()
    {
        int componentCount = frameInfo.getComponentCount();
        int prevLineOffset = frameInfo.getStepX();
        int rowCount = frameInfo.getStepX();
        int stride = prevLineOffset + 2;
        byte[][] uncompressedLine = new byte[componentCount][];

        for (int componentIndex = 0; componentIndex < componentCount; componentIndex++)
        {
            uncompressedLine[componentIndex] = new byte[2 * stride];
        }

        int runIndex = 0;

        for (int line = 0; line < rowCount; line++)
        {
            if ((line & 1) == 1)
            {
                prevRowOffset = 1 + stride;
                curRowOffset = 1;
            }
            else
            {
                prevRowOffset = 1;
                curRowOffset = 1 + stride;
            }

            for (int componentIndex = 0; componentIndex < componentCount; componentIndex++)
            {
                byte[] rowBytes = uncompressedLine[componentIndex];
                // Each component's buffer gets the same edge-slot setup as in processComponent
                // before the shared decode of the line.
                lineBuffer.readLine(componentIndex, rowBytes, curRowOffset, prevLineOffset, stride);
                rowBytes[prevRowOffset + prevLineOffset] = rowBytes[prevRowOffset + prevLineOffset - 1];
                rowBytes[curRowOffset - 1] = rowBytes[prevRowOffset];
            }

            this.runIndex = runIndex;
            decodeSamplesInterleaved(uncompressedLine);
            runIndex = this.runIndex;

            if (region.getY() <= line && line < region.getY() + region.getHeight())
            {
                for (int componentIndex = 0; componentIndex < componentCount; componentIndex++)
                {
                    lineBuffer.writeLine(componentIndex, uncompressedLine[componentIndex], curRowOffset + region.getX(), region.getWidth(), stride);
                }
            }

            prevRowOffset += stride;
            curRowOffset += stride;
        }
        lineBuffer.flush();
    }

    /**
     * Decodes the components in turns until the combined row count of all components has been
     * reached. On each pass, a component that still has rows decodes valuesB of them back to back.
     * Its run index, buffer offsets, row counter and scaled region are kept in the per-component
     * arrays.
     */
    public void processComponents()
    {
        int componentCount = frameInfo.getComponentCount();
        int[] runIndex = new int[componentCount];
        byte[][] uncompressedLineBuffers = new byte[componentCount][];
        int[] components = new int[componentCount];
        int[] prevLineRowOffsets = new int[componentCount];
        int[] lineRowOffsets = new int[componentCount];
        // One region per component, filled in the loop below.
        Rectangle[] segmentRegions = (Rectangle[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.getType(Rectangle.class), componentCount));
        int totalComponents = 0;

        for (int componentIndex = 0; componentIndex < componentCount; componentIndex++)
        {
            uncompressedLineBuffers[componentIndex] = new byte[2 * (frameInfo.getScaledA()[componentIndex] + 2)];
            segmentRegions[componentIndex].setX(region.getX() * (frameInfo.getValuesA()[componentIndex] & 0xFF) / (frameInfo.getMaxA() & 0xFF));
            segmentRegions[componentIndex].setY(region.getY() * (frameInfo.getValuesB()[componentIndex] & 0xFF) / (frameInfo.getMaxB() & 0xFF));
            segmentRegions[componentIndex].setWidth(BitMath.ceilDivide(region.getWidth() * (frameInfo.getValuesA()[componentIndex] & 0xFF), (frameInfo.getMaxA() & 0xFF)));
            segmentRegions[componentIndex].setHeight(BitMath.ceilDivide(region.getHeight() * (frameInfo.getValuesB()[componentIndex] & 0xFF), (frameInfo.getMaxB() & 0xFF)));
            totalComponents += frameInfo.getScaledB()[componentIndex];
        }

        int line = 0;

        while (line < totalComponents)
        {
            for (int componentIndex = 0; componentIndex < frameInfo.getComponentCount(); componentIndex++)
            {
                int componentLine = components[componentIndex];
                int finish = frameInfo.getScaledA()[componentIndex];
                int total2 = frameInfo.getScaledB()[componentIndex];
                if (componentLine < total2) {
                    Rectangle segmentRegion = segmentRegions[componentIndex].Clone();
                    // Each turn decodes as many rows as the component's vertical factor; e.g.
                    // factors 2, 1 and 1 give two rows of the first component, then one row of
                    // each of the others.
                    for (int length2 = 0; length2 < (frameInfo.getValuesB()[componentIndex] & 0xFF); length2++) {
                        int stride = finish + 2;
                        if ((componentLine & 1) == 1) {
                            prevLineRowOffsets[componentIndex] = 1 + stride;
                            lineRowOffsets[componentIndex] = 1;
                        } else
                            {
                            prevLineRowOffsets[componentIndex] = 1;
                            lineRowOffsets[componentIndex] = 1 + stride;
                        }

                        // Loads this component's run index and row offsets into the shared fields
                        // that decodeSamples and the subclass read.
                        this.runIndex = runIndex[componentIndex];
                        prevRowOffset = prevLineRowOffsets[componentIndex];
                        curRowOffset = lineRowOffsets[componentIndex];
                        byte[] rowBytes = uncompressedLineBuffers[componentIndex];
                        lineBuffer.readLine(componentIndex, rowBytes, curRowOffset, finish, stride);
                        rowBytes[prevRowOffset + finish] = rowBytes[prevRowOffset + finish - 1];
                        rowBytes[curRowOffset - 1] = rowBytes[prevRowOffset];

                        decodeSamples(componentIndex, rowBytes);
                        runIndex[componentIndex] = this.runIndex;
                        prevLineRowOffsets[componentIndex] += stride;
                        lineRowOffsets[componentIndex] += stride;

                        if (segmentRegion.getY() <= componentLine && componentLine < segmentRegion.getY() + segmentRegion.getHeight()) {
                            lineBuffer.writeLine(componentIndex, rowBytes, curRowOffset + segmentRegion.getX(), segmentRegion.getWidth(), stride);
                        }

                        componentLine++;
                        line++;
                    }

                    components[componentIndex] = componentLine;
                }
            }
        }

      lineBuffer.flush();
    }

    /**
     * The run index stops at 31 going up and at 0 going down.
     */
    protected void incrementRunIndex()
    {
        if (runIndex < 31)
        {
            runIndex++;
        }
    }

    protected void decrementRunIndex()
    {
        if (runIndex > 0)
        {
            runIndex--;
        }
    }

    /**
     * Maps a signed difference to a non-negative code, even for non-negative and odd for negative
     * input: 3 gives 6 and -3 gives (-6) ^ -1 = 5; this holds while diff lies within
     * -2^30..2^30-1, where diff >> 30 is 0 or -1.
     */
    protected static int mapSign(int diff)
    {
        return 2*diff^( diff >> 30);
    }
    /**
     * With params -1 the result is -diff, and with params 0 it is diff unchanged; e.g. diff 5 and
     * params -1 give (-6) + 1 = -5.
     */
    protected static int applySign(int diff, int params)
    {

        return (params ^ diff) - params;
    }


    /**
     * Combines three gradients in -4..4 into one index in -364..364; the index is 0 only when all
     * three are 0, and (1, 0, -1) gives 80.
     */
    private static int computeContextIndex(int d1, int d2, int d3)
    {
        return ((d1 * 9 + d2) * 9 + d3);
    }

    /**
     * The XOR of two ints is negative exactly when their sign bits differ. The method returns b
     * when GolombTable.sign(b - a) and c - a differ in sign, returns a when it and b - c differ,
     * and otherwise returns the planar estimate a + b - c.
     */
    private static int predictMed(int a, int b, int c)
    {
        int min = GolombTable.sign(b - a);
        int sign = c - a;
        if (((min) ^ (sign)) < 0) return b;
        sign = b - c;
        if (((min) ^ (sign)) < 0) return a;
        return a + b - c;
    }

    /**
     * Derives three ascending thresholds from a maximum value (capped at 4095 in the factor) and a
     * near value, each kept at or above the one before; e.g. maxVal 255 and near 0 give factor
     * (255+128)/256 = 1 and thresholds 3, 7 and 21, with reset 64.
     */
    private static JpegLsPresetCodingParameters createPresetParameters(int maxVal, int near)
    {
        JpegLsPresetCodingParameters presetParameters = new JpegLsPresetCodingParameters();
        int factor = (MathUtils.min(maxVal, 4095) + 128) / 256;
        presetParameters.setThreshold1(clampToRange(factor + 2 + 3*near, near + 1, maxVal));
        presetParameters.setThreshold2(clampToRange(factor*4 + 3 + 5*near,
            presetParameters.getThreshold1(), maxVal));
        presetParameters.setThreshold3(clampToRange(factor*17 + 4 + 7*near,
            presetParameters.getThreshold2(), maxVal));
        presetParameters.setMaximumSampleValue(maxVal);
        presetParameters.setResetValue(64);
        return presetParameters;
    }

    /**
     * A value outside the bounds falls back to the lower bound, not the nearest one; e.g. 300 in
     * 21..255 returns 21.
     */
    private static int clampToRange(int val, int lowBound,int  highBound)
    {
        return ((val > highBound) || (val < lowBound)) ? lowBound : val;
    }

    /**
     * a, b, c and d are the left, upper, upper-left and upper-right neighbours. A zero context
     * hands over to run-length decoding, which returns how many positions it consumed. Any other
     * context decodes one sample in place.
     */
    private void decodeSamples(int componentId, byte[] line)
    {
        int currentPixelIndex = 0;
        while (currentPixelIndex < frameInfo.getScaledA()[componentId]) {
            int a = line[curRowOffset + currentPixelIndex - 1] & 0xFF;
            int c = line[prevRowOffset + currentPixelIndex - 1] & 0xFF;
            int b = line[prevRowOffset + currentPixelIndex] & 0xFF;
            int d = line[prevRowOffset + currentPixelIndex + 1] & 0xFF;

            int qs1 = quantizeGradient(d - b);
            int qs2 = quantizeGradient(b - c);
            int qs3 = quantizeGradient(c - a);
            int q = computeContextIndex(qs1, qs2, qs3);
            if (q == 0) {
                currentPixelIndex += decodeRunLength(componentId, line, currentPixelIndex);
            } else {
                int x = decodeSample(q, line[curRowOffset + currentPixelIndex] & 0xFF, predictMed(a, b, c));
                line[curRowOffset + currentPixelIndex] = (byte) x;
                currentPixelIndex++;
            }
        }
    }

    /**
     * Run mode is taken only when every component's context is 0 at this position; otherwise each
     * component decodes its own sample at the same index before the index advances.
     */
    private void decodeSamplesInterleaved(byte[][] currentLine)
    {
        int componentCount = frameInfo.getComponentCount();
        byte[] a = new byte[componentCount];
        byte[] c = new byte[componentCount];
        byte[] b = new byte[componentCount];
        int index = 0;
        int[] qs = new int[componentCount];

        while (index < frameInfo.getStepX())
        {
            boolean runmode = true;
            for (int componentIndex = 0; componentIndex < componentCount; componentIndex++)
            {
                byte[] lineBuffer = currentLine[componentIndex];

                a[componentIndex] = lineBuffer[curRowOffset + index - 1];
                c[componentIndex] = lineBuffer[prevRowOffset + index - 1];
                b[componentIndex] = lineBuffer[prevRowOffset + index];
                int d = lineBuffer[prevRowOffset + index + 1];
                int qs1 = quantizeGradient((d & 0xFF) - (b[componentIndex] & 0xFF));
                int qs2 = quantizeGradient((b[componentIndex] & 0xFF) - (c[componentIndex] & 0xFF));
                int qs3 = quantizeGradient((c[componentIndex] & 0xFF) - (a[componentIndex] & 0xFF));
                qs[componentIndex] = computeContextIndex(qs1, qs2, qs3);
                runmode = runmode && (qs[componentIndex] == 0);
            }

            if (runmode)
            {
                index += decodeRunLengthMulti(currentLine, index);
            }
            else
            {
                for (int componentIndex = 0; componentIndex < componentCount; componentIndex++)
                {
                    byte[] lineBuffer = currentLine[componentIndex];
                    byte v = lineBuffer[curRowOffset + index];
                    int x = decodeSample(qs[componentIndex], v & 0xFF, predictMed(a[componentIndex] & 0xFF, b[componentIndex] & 0xFF, c[componentIndex] & 0xFF));
                    lineBuffer[curRowOffset + index] = (byte)x;
                }
                index++;
            }
        }
    }

    /**
     * Stores the thresholds before checkDefaultPreset, which compares them with the defaults, then
     * rebuilds all statistics and resets the run index.
     */
    private void initialize(int threshold1, int threshold2, int threshold3, int resetValue)
    {
        this.threshold1 = threshold1;
        this.threshold2 = threshold2;
        this.threshold3 = threshold3;
        checkDefaultPreset();

        // Starting magnitude is max(2, (height + 32) / 64); e.g. height 255 gives 287/64 = 4,
        // shared by every context and both run contexts.
        int aQ = MathUtils.max(2, (this.model.getHeight() + 32) / 64);
        for (long i = 0; (i&0xFFFFFFFFL) < contexts.length; i++)
        {
            contexts[(int)i] = new ContextStatistics(aQ);
        }

        runModes[0] = new RunModeContext(MathUtils.max(2, (this.model.getHeight() + 32) / 64), 0, resetValue);
        runModes[1] = new RunModeContext(MathUtils.max(2, (this.model.getHeight() + 32) / 64), 1, resetValue);
        runIndex = 0;
    }

    /**
     * Builds the quantisation table only when bits per sample is 0, the scanline stride equals (1
     * << componentCount) - 1, the thresholds match the derived defaults and the component count is
     * 8.
     */
    private void checkDefaultPreset()
    {
        if (model.getBitsPerSample() == 0 && model.getScanlineStride() == ((1 << model.getComponentCount()) - 1))
        {
            JpegLsPresetCodingParameters presetParameters =
                createPresetParameters(this.model.getScanlineStride(), model.getBitsPerSample());
            if ((presetParameters.getThreshold1() == this.threshold1) &&
                (presetParameters.getThreshold2() == this.threshold2) &&
                (presetParameters.getThreshold3() == this.threshold3) &&
                model.getComponentCount() == 8)
            {
                buildQuantizedTable(model.getComponentCount());
            }
        }
    }

    /**
     * Buckets a gradient into -4..4, with values within ±bitsPerSample mapping to 0. With
     * thresholds 3, 7 and 21 and bits per sample 0, -5 gives -2, 0 gives 0 and 10 gives 3.
     */
    private byte quantizeGradient(int di)
    {
        if (di <= -threshold3)
            return (byte)-4;
        if (di <= -threshold2)
            return (byte)-3;
        if (di <= -threshold1)
            return (byte)-2;
        if (di < -model.getBitsPerSample())
            return (byte)-1;
        if (di <= model.getBitsPerSample())
            return (byte)0;
        if (di < threshold1)
            return 1;
        if (di < threshold2)
            return 2;
        if (di < threshold3)
            return 3;
        return 4;
    }

    /**
     * The table is indexed by di + rangeVals for di in -rangeVals..rangeVals-1, where rangeVals is
     * one above the maximum value for (1 << bpp) - 1; e.g. bpp 8 gives 512 entries covering
     * -256..255.
     */
    private byte[] buildQuantizedTable(int bpp)
    {
        int rangeVals = createPresetParameters((1 << bpp) - 1, 0).getMaximumSampleValue() + 1;
        byte[] table = new byte[rangeVals * 2];
        for (int di = -rangeVals; di < rangeVals; di++)
            table[rangeVals + di] = quantizeGradient(di);
        return table;
    }

}
