/*
 * Per-sample and run-mode coding for ScanCodec in a JPEG-LS style. For a regular sample it
 * corrects the prediction with the context's bias, maps the error, writes it as a Golomb code to
 * the BitWriter held in writer, updates the context and returns the reconstructed value. Run mode
 * copies the left neighbour while samples match, writes the run length, then codes the
 * interrupting sample. Run state advances through kTable by way of the run index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

public class JpegLsScanCodec extends ScanCodec {
    public JpegLsScanCodec(ContextModel model, FrameInfo frameInfo, ScanEncoder encoder) {
        super(model, frameInfo, encoder);
    }

    /**
     * rx selects the context through its sign-adjusted value and also sets the sign applied to the
     * bias and the error; the assertion checks that the reconstructed value matches px.
     */
    @Override
    protected int decodeSample(int rx, int px, int predictedValue) {
        int sign = SignUtils.signMask(rx);
        ContextEntry ctx = contexts[applySign(rx, sign)];
        int k = ctx.getK();
        predictedValue = getModel().modularWrap(predictedValue + applySign(ctx.getSum(), sign));

        int errVal = getModel().mapErrorValue(applySign(px - predictedValue, sign));
        // The model's run index serves as the Golomb length limit here.
        writeGolombCode(k, correctErrorValue(ctx.correctBias(k | getModel().getBiasSum()) ^ errVal), getModel().getRunIndex());
        ctx.update(errVal, getModel().getBiasSum(), getModel().getMode());

        errVal = getModel().reconstructSample(predictedValue, applySign(errVal, sign));
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics
                .assertTrue(getModel().isRunSample(errVal, px), "The reconstructed pixel is not equal to actual pixel.");

        return errVal;
    }

    @Override
    protected int decodeRunSingleRow(int component, byte[] curRow, int x) {
        // Samples left before the component's run limit; a run never extends past it.
        int runLimit = frameInfo.getRunLimits()[component] - x;
        int px = getCurrentOffset() + x;
        int prv = getPreviousOffset() + x;
        // A run repeats the sample to the left of x.
        byte val = curRow[px - 1];

        int i = 0;
        while (getModel().isRunSample(curRow[px + i] & 0xff, val & 0xff)) {
            curRow[px + i] = val;
            i++;
            if (i == runLimit)
                break;
        }

        // Reaching the limit ends the row without an interrupting sample, so only i is returned;
        // otherwise the mismatching sample is coded against its left and upper neighbours, and i +
        // 1 covers run plus that sample, so a run of 3 followed by a mismatch returns 4.
        encodeRunLength(i, i == runLimit);
        if (i == runLimit)
            return i;
        curRow[px + i] = (byte)decodeRunInterruptSample(curRow[px + i] & 0xff, val & 0xff, curRow[prv + i] & 0xff);
        updateRunState();
        return i + 1;
    }

    /**
     * A column joins the run only if every component matches its left neighbour, and then all
     * components copy it; the limit is the frame width minus x.
     */
    @Override
    protected int decodeRunMultiRow(byte[][] curRow, int x) {
        int runLimit = (frameInfo.getWidth()) - x;
        int i = 0;
        int px = getCurrentOffset() + x;
        int prv = getPreviousOffset() + x;

        int componentCount = frameInfo.getComponentCount();
        while (true) {
            boolean matchRun = true;
            ContextModel model = getModel();
            for (int components = 0; components < componentCount; components++) {
                byte[] val = curRow[components];
                int intVal = val[px - 1] & 0xff;
                if (!model.isRunSample(val[px + i] & 0xff, intVal)) {
                    matchRun = false;
                    break;
                }
            }
            if (!matchRun)
                break;
            for (int components = 0; components < componentCount; components++) {
                byte[] val = curRow[components];
                byte byteVal = val[px - 1];
                val[px + i] = byteVal;
            }

            i++;
            if (i == runLimit)
                break;
        }

        encodeRunLength(i, i == runLimit);
        if (i == runLimit)
            return i;

        for (int components = 0; components < componentCount; components++) {
            byte[] val = curRow[components];
            int intVal = val[px - 1] & 0xff;
            val[px + i] = (byte)decodeRunInterruptSample(val[px + i] & 0xff, intVal,
                    val[prv + i] & 0xff);
        }

        updateRunState();
        return i + 1;
    }

    /**
     * Each 1 bit covers 2^kTable[runIndex] samples and moves to the next index; with entries 0
     * then 1, a length of 3 writes two 1 bits and leaves 0.
     */
    private void encodeRunLength(int length, boolean endOfLine) {
        BitWriter writer = (BitWriter)this.writer;
        while (length >= (1 << kTable[getRunIndex()])) {
            writer.writeOnes(1);
            length -= (1 << kTable[getRunIndex()]);
            incrementRunIndex();
        }

        // At the end of a row a partial remainder is marked by one extra 1 bit, and its size is
        // not written.
        if (endOfLine) {
            if (length > 0) {
                writer.writeOnes(1);
            }
            return;
        }

        // The remainder is below 2^k, so writing it in k + 1 bits puts a 0 bit ahead of its k
        // bits.
        writer.writeBits(length, kTable[getRunIndex()] + 1);
    }

    /**
     * When the interleave mode is not 2 and the neighbours differ by at most the model's bias sum,
     * the error is taken from ra and coded with slot 1; otherwise it is taken from rb with slot 0
     * and flipped when rb < ra, so ra 10, rb 7, px 5 gives (5 - 7) * -1 = 2.
     */
    private int decodeRunInterruptSample(int px, int ra, int rb) {
        ContextModel model = getModel();
        if ((frameInfo.getInterleaveMode()) != 2
                && com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath
                .abs(ra - rb) <= model.getBiasSum()) {
            int errVal = model.mapErrorValue(px - ra);
            encodeErrorValue(slots[1], errVal);
            return model.reconstructSample(ra, errVal);
        }

        // signOrOne returns 1 for 0 as well, so rb equal to ra keeps the sign positive.
        int errVal = model.mapErrorValue((px - rb) * SignUtils.signOrOne(rb - ra));
        encodeErrorValue(slots[0], errVal);
        return model.reconstructSample(rb, errVal * SignUtils.signOrOne(rb - ra));
    }

    private void encodeErrorValue(ContextSlot ctx, int errVal) {
        int k = ctx.getK();
        int temp = ctx.computeTemp(errVal, k);
        // The mapped value removes the slot's RItype and the temp term; the assertion checks that
        // the slot maps it back to errVal.
        int emErrVal = 2 * com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath
                .abs(errVal) - ctx.getRItype() - temp;

        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics
                .assertTrue(errVal == ctx.computeErrVal(emErrVal + ctx.getRItype(), k),
                        "The condition errVal == ctx.ComputeErrVal(emErrVal + ctx.RItype, k) is violated.");

        // The Golomb limit is the model's run index reduced by kTable[runIndex] + 1.
        writeGolombCode(k, emErrVal, getModel().getRunIndex() - kTable[getRunIndex()] - 1);
        ctx.update(errVal, emErrVal);
    }

    /**
     * Writes highBits zeros and a 1, then the low k bits: k 2 and errVal 13 give 0001 then 01.
     * When highBits is not below limit - sampleCount - 1, an escape is written instead: a prefix
     * of limit - sampleCount bits ending in 1, then errVal - 1 in sampleCount bits.
     */
    private void writeGolombCode(int k, int errVal, int limit) {
        BitWriter encoder = (BitWriter)writer;
        int highBits = errVal >> k;
        if (highBits < (limit - getModel().getSampleCount() - 1)) {
            // A prefix longer than 31 bits is split over two writeBits calls: highBits 40 writes
            // 20 zeros, then 1 in 21 bits.
            if ((highBits + 1) > 31) {
                encoder.writeBits(0, highBits / 2);
                highBits -= highBits / 2;
            }

            encoder.writeBits(1, highBits + 1);
            encoder.writeBits(errVal & ((1 << k) - 1), k);
        } else {
            // The escape prefix is split at 31 bits in the same way.
            if (limit - getModel().getSampleCount() > 31) {
                encoder.writeBits(0, 31);
                encoder.writeBits(1, limit - getModel().getSampleCount() - 31);
            } else {
                encoder.writeBits(1, limit - getModel().getSampleCount());
            }

            encoder.writeBits((errVal - 1) & ((1 << getModel().getSampleCount()) - 1),
                    getModel().getSampleCount());
        }
    }
}
