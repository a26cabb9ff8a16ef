/*
 * Reuses the JpegLsScanDecoder traversal but writes bits instead of reading them. The overridden
 * sample and run hooks compute each pixel's code and emit it through lineBuffer, which must be a
 * JpegLsBitWriter. Regular pixels go through decodeSample. Runs of pixels equal to their left
 * neighbour go through decodeRunLength or decodeRunLengthMulti and then writeRunLength. A pixel
 * that ends a run goes through computeContextIndex and encodeErrorValue. Every coded value is
 * written by predictMed, and each rebuilt pixel is checked against the input.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

public class JpegLsScanCoder extends JpegLsScanDecoder {

    public JpegLsScanCoder(JpegLsFrameInfo frameInfo,
                           JpegLsCodingParams params,
                           JpegLsSegmentWriter lineBuffer) {
        super(frameInfo, params, lineBuffer);
    }

    @Override
    protected int decodeSample(int i, int cx, int predicted) {
        // The context is chosen by sign, and that sign is applied to the bias and the error so one
        // context serves both signs. readRunLength brings the bias-corrected prediction into
        // range.
        int sign = GolombTable.sign(i);
        final ContextStatistics state = contexts[applySign(i, sign)];
        int k = state.computeGolombK();

        predicted = getModel().readRunLength(predicted + applySign(state.getBias(), sign));
        final int errValue = getModel().decodeSample(applySign(cx - predicted, sign));
        final int eMErrVal = state.computeRiceK(k | this.getModel().getBitsPerSample());
        // The error is combined with a value from computeRiceK before mapSign. predictMed then
        // writes the result with parameter k and limit getInterleaveMode().
        final int eMapped = mapSign(errValue ^ eMErrVal);

        predictMed(k, eMapped, this.getModel().getInterleaveMode());
        state.updateContext(errValue, this.getModel().getBitsPerSample(), getModel().getPredictorIndex());
        predicted = getModel().predict(predicted, applySign(errValue, sign));
        // Rebuilding the pixel from the prediction and the error must give back the input pixel.
        Trace.assertTrueWithMessage(
                getModel().isRunContinued(predicted, cx), "The reconstructed pixel is not equal to actual pixel.");
        return predicted;
    }

    @Override
    protected int decodeRunLength(int i, byte[] line, int index) {
        // A run may extend at most to the row end that scaledA gives for this component.
        final int rLength = this.frameInfo.getScaledA()[i] - index;
        int xOffset = getCurRowOffset() + index;
        int yOffset = getPrevRowOffset() + index;

        int runLength = 0;
        // The run's reference is the pixel left of the start. Matching pixels are overwritten with
        // it, so the row holds the values a decoder rebuilds.
        byte refValue = line[xOffset - 1];
        while (getModel().isRunContinued(line[xOffset + runLength] & 0xFF, refValue & 0xFF)) {
            line[xOffset + runLength] = refValue;
            runLength++;
            if (runLength == rLength) {
                break;
            }
        }

        // A run that reaches the row end is complete. Otherwise the pixel that broke the run is
        // coded as well, so one more pixel is consumed.
        writeRunLength(runLength, runLength == rLength);
        if (runLength == rLength) {
            return runLength;
        }

        line[xOffset + runLength] = (byte) computeContextIndex(line[xOffset + runLength] & 0xFF, refValue & 0xFF, line[yOffset + runLength] & 0xFF);
        decrementRunIndex();
        return runLength + 1;
    }

    @Override
    protected int decodeRunLengthMulti(byte[][] lineBuffers, int index) {
        final int sf = this.frameInfo.getStepX() - index;
        int xOffset = getCurRowOffset() + index;
        int yOffset = getPrevRowOffset() + index;

        int runLength = 0;
        int components = this.frameInfo.getComponentCount();

        do {
            boolean cont = true;
            final JpegLsFrameInfo model = getModel();
            for (int itr = 0; itr < components; itr++) {
                byte[] line = lineBuffers[itr];
                byte refValue = line[xOffset - 1];
                // The run continues only while every component matches its own left neighbour.
                if (!model.isRunContinued(line[xOffset + runLength] & 0xFF, refValue & 0xFF)) {
                    cont = false;
                    break;
                }
            }
            if (!cont)
                break;

            for (int itr = 0; itr < components; itr++) {
                byte[] line = lineBuffers[itr];
                line[xOffset + runLength] = line[xOffset - 1];
            }

            runLength++;
            if (runLength == sf) {
                break;
            }
        }
        while (true);

        writeRunLength(runLength, runLength == sf);
        if (runLength == sf) {
            return runLength;
        }

        for (int itr = 0; itr < components; itr++) {
            byte[] line = lineBuffers[itr];
            byte refValue = line[xOffset - 1];
            line[xOffset + runLength] = (byte) computeContextIndex(line[xOffset + runLength] & 0xFF, refValue & 0xFF, line[yOffset + runLength] & 0xFF);
        }

        decrementRunIndex();
        return runLength + 1;
    }

    /**
     * For each full block of 1 << quantMap[runIndex] pixels, one 1 bit is written and the run
     * index advances. At row end, a leftover is marked by one more 1 bit; otherwise the leftover
     * goes out in quantMap[runIndex] + 1 bits, starting with a 0. If quantMap holds 2 at the
     * current index and the next two, a run of 9 writes 1, 1, then 001.
     */
    private void writeRunLength(int runLength, boolean endOfLine) {
        final JpegLsBitWriter writer = (JpegLsBitWriter) this.lineBuffer;
        while (runLength >= (1 << quantMap[getRunIndex()])) {
            writer.writeOnes(1);
            runLength -= (1 << quantMap[getRunIndex()]);
            incrementRunIndex();
        }

        if (endOfLine) {
            if (runLength > 0) {
                writer.writeOnes(1);
            }
        } else {
            writer.writeBits(runLength, quantMap[getRunIndex()] + 1);
        }
    }

    /**
     * Codes the pixel x that ended a run, where c is its left neighbour and d its upper neighbour.
     * If the interleave mode is not 2 and c and d differ by at most the model's
     * getBitsPerSample(), x is predicted from c with run mode 1. Otherwise it is predicted from d
     * with run mode 0, the error sign flipped by the sign of d - c. The method returns the rebuilt
     * pixel.
     */
    private int computeContextIndex(int x, int c, int d) {
        final int rgItype;
        int errValue;
        final JpegLsFrameInfo modelValue = getModel();
        if ((frameInfo.getInterleaveMode() != 2) && (MathUtils.abs((int)c - (int)d) <= modelValue.getBitsPerSample())) {
            errValue = modelValue.decodeSample(x - c);
            rgItype = 1;
            encodeErrorValue(runModes[rgItype], errValue);
            return modelValue.predict(c, errValue);
        } else {
            errValue = modelValue.decodeSample((x - d) * GolombTable.sign(d - c));
            rgItype = 0;
            encodeErrorValue(runModes[rgItype], errValue);
            return modelValue.predict(d, errValue * GolombTable.sign(d - c));
        }
    }

    /**
     * The mapped value is twice the absolute error minus the run mode and computeMap's result. The
     * assertion checks that decodeErrorValue inverts this mapping. The code length limit is
     * shortened by quantMap[runIndex] + 1.
     */
    private void encodeErrorValue(RunModeContext ctx, int errValue) {
        final int k = ctx.computeK();
        final int mErrorVal = ctx.computeMap(errValue, k);
        final int emErrVal = 2 * MathUtils.abs(errValue) - ctx.getRunMode() - mErrorVal;

        Trace.assertTrueWithMessage(errValue == ctx.decodeErrorValue(ctx.getRunMode() + emErrVal, k),
                "The condition errVal == ctx.ComputeErrVal(emErrVal + ctx.RItype, k) is violated.");

        predictMed(k, emErrVal, getModel().getInterleaveMode() - quantMap[getRunIndex()] - 1);
        ctx.update(errValue, emErrVal);
    }

    /**
     * Writes a as a length-limited Golomb code with parameter k and limit b: a >> k as that many 0
     * bits followed by a 1, then the low k bits of a. With k 2 and a 13, high is 3 and the bits
     * are 0001 01. When high is too large for the limit, an escape of b - getDataLength() bits
     * ending in 1 is written, then a - 1 in getDataLength() bits.
     */
    private void predictMed(int k, int a, int b) {
        final JpegLsBitWriter writer = (JpegLsBitWriter) lineBuffer;

        int high = a >> k;
        if (high < b - getModel().getDataLength() - 1)
        {
            // writeBits accepts fewer than 32 bits, so a long zero run is split in two. For high
            // 40, it writes 20 zeros, then 20 more zeros and a 1.
            if (high + 1 > 31)
            {
                writer.writeBits(0, high / 2);
                high -= high / 2;
            }

            writer.writeBits(1, high + 1);
            writer.writeBits(a & ((1 << k) - 1), k);
        }
        else
        {
            if (b - getModel().getDataLength() > 31)
            {
                writer.writeBits(0, 31);
                writer.writeBits(1, b - getModel().getDataLength() - 31);
            }
            else
            {
                writer.writeBits(1, b - getModel().getDataLength());
            }

            writer.writeBits((a - 1) & ((1 << getModel().getDataLength()) - 1), getModel().getDataLength());
        }
    }
}
