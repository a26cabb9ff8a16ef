package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * Decoding JPEG-LS scan coder (ITU-T T.87), the twin of {@link JpegLsScanCodec}: where that class
 * writes the Golomb codes of the regular samples, run lengths and run interruption samples, this
 * one reads them back through a {@link ScanReader} and rebuilds the samples, updating the same
 * contexts in the same order.
 */
public class ScanDecoder extends ScanCodec {
    public ScanDecoder(ContextModel model, FrameInfo frameInfo, ScanEncoder reader) {
        super(model, frameInfo, reader);
    }

    /**
     * Reads the mapped error of a regular sample with context rx and rebuilds the sample from the
     * corrected prediction; px (the buffer's old value) is not used.
     */
    @Override
    protected int decodeSample(int rx, int px, int predictedValue) {
        int sign = SignUtils.signMask(rx);
        ContextEntry ctx = contexts[applySign(rx, sign)];
        int k = ctx.getK();
        predictedValue = getModel().modularWrap(predictedValue + applySign(ctx.getSum(), sign));

        int errVal = unmapError(decodeValue(k, getModel().getRunIndex())) ^ ctx.correctBias(k | getModel().getBiasSum());
        ctx.update(errVal, getModel().getBiasSum(), getModel().getMode());
        return getModel().reconstructSample(predictedValue, applySign(errVal, sign));
    }

    @Override
    protected int decodeRunSingleRow(int component, byte[] curRow, int x) {
        int runLimit = frameInfo.getRunLimits()[component] - x;
        int px = getCurrentOffset() + x;
        int prv = getPreviousOffset() + x;
        byte val = curRow[px - 1];

        int length = decodeRunLength(runLimit);
        for (int i = 0; i < length; i++) {
            curRow[px + i] = val;
        }

        // A run that reaches the limit has no interruption sample.
        if (length == runLimit)
            return length;
        curRow[px + length] = (byte) decodeRunInterruptSample(val & 0xff, curRow[prv + length] & 0xff);
        updateRunState();
        return length + 1;
    }

    @Override
    protected int decodeRunMultiRow(byte[][] curRow, int x) {
        int runLimit = frameInfo.getWidth() - x;
        int px = getCurrentOffset() + x;
        int prv = getPreviousOffset() + x;
        int componentCount = frameInfo.getComponentCount();

        int length = decodeRunLength(runLimit);
        for (int components = 0; components < componentCount; components++) {
            byte[] val = curRow[components];
            for (int i = 0; i < length; i++) {
                val[px + i] = val[px - 1];
            }
        }

        if (length == runLimit)
            return length;

        for (int components = 0; components < componentCount; components++) {
            byte[] val = curRow[components];
            val[px + length] = (byte) decodeRunInterruptSample(val[px - 1] & 0xff, val[prv + length] & 0xff);
        }

        updateRunState();
        return length + 1;
    }

    /**
     * Each 1 bit stands for a full block of 2^kTable[runIndex] samples (cut short at the end of
     * the line) and advances the run index after a full block. A 0 bit ends the run before the end
     * of the line; the kTable[runIndex] bits after it give the samples left.
     */
    private int decodeRunLength(int runLimit) {
        ScanReader reader = (ScanReader) this.writer;
        int index = 0;
        while (reader.readBit() == 1) {
            int block = 1 << kTable[getRunIndex()];
            int count = ExtendedMath.min(block, runLimit - index);
            index += count;
            if (count == block) {
                incrementRunIndex();
            }

            if (index == runLimit) {
                return index;
            }
        }

        if (kTable[getRunIndex()] > 0) {
            index += reader.readBits(kTable[getRunIndex()]);
        }

        if (index > runLimit) {
            throw new ArgumentFormatException("Invalid compressed data");
        }

        return index;
    }

    /**
     * Ra is the prediction when the neighbours differ by at most biasSum and interleave mode is
     * not 2 (slots[1]); otherwise Rb, with slots[0] and the sign of Rb - Ra.
     */
    private int decodeRunInterruptSample(int ra, int rb) {
        ContextModel model = getModel();
        if ((frameInfo.getInterleaveMode()) != 2 && ExtendedMath.abs(ra - rb) <= model.getBiasSum()) {
            int errVal = decodeErrorValue(slots[1]);
            return model.reconstructSample(ra, errVal);
        }

        int errVal = decodeErrorValue(slots[0]);
        return model.reconstructSample(rb, errVal * SignUtils.signOrOne(rb - ra));
    }

    private int decodeErrorValue(ContextSlot ctx) {
        int k = ctx.getK();
        int emErrVal = decodeValue(k, getModel().getRunIndex() - kTable[getRunIndex()] - 1);
        int errVal = ctx.computeErrVal(emErrVal + ctx.getRItype(), k);
        ctx.update(errVal, emErrVal);
        return errVal;
    }

    /**
     * Reads a limited-length Golomb code: the zero bits before a 1 give the high bits, then k low
     * bits follow. After limit - sampleCount - 1 zero bits the value minus one follows in
     * sampleCount bits instead.
     */
    private int decodeValue(int k, int limit) {
        ScanReader reader = (ScanReader) this.writer;
        int escape = limit - getModel().getSampleCount() - 1;
        int highBits = 0;
        while (reader.readBit() == 0) {
            highBits++;
            if (highBits > escape) {
                throw new ArgumentFormatException("Invalid compressed data");
            }
        }

        if (highBits >= escape) {
            return reader.readBits(getModel().getSampleCount()) + 1;
        }

        if (k == 0) {
            return highBits;
        }

        return (highBits << k) + reader.readBits(k);
    }

    /**
     * The inverse of correctErrorValue: 0, 1, 2, 3, 4 ... give 0, -1, 1, -2, 2 ...
     */
    private static int unmapError(int mappedError) {
        return (mappedError >> 1) ^ -(mappedError & 1);
    }
}
