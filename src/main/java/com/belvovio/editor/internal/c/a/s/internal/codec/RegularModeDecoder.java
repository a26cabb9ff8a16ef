/*
 * Writes codes through a BitStreamWriter, despite the class name. encodeSample codes one sample
 * from its context counter, while encodeBits and encodeRows code a run of samples within the
 * tolerance of the left neighbour, for one component or for all components together. emitRun
 * writes run lengths in chunks sized by quantTable at the current state, and combineContext codes
 * the sample that ends a run. Residuals go through medianPredict, a length-limited Golomb code.
 * Each path stores or returns the reconstructed value, which differs from the input by at most
 * getMinValue().
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class RegularModeDecoder extends BaseEncoder2 {
    public RegularModeDecoder(BitCoder coder, ContextModel model, BlockCoder blockCoder) {
        super(coder, model, blockCoder);
    }

    @Override
    protected int encodeSample(int predictor, int neighbor, int leastSignificantBit) {
        // A negative context index is mirrored by applySign, so both signs share one counter and
        // the error sign is flipped to match.
        int bits = BitMath.signMask(predictor);
        AdaptiveCounter counter = this.contexts[this.applySign(predictor, bits)];
        int k = counter.computeK();
        // The counter's bias correction is added to leastSignificantBit, and the result is clamped
        // to the sample range.
        int predicted = this.getContext().decodeLength(leastSignificantBit + this.applySign(counter.getState(), bits));
        int errorValue = this.getContext().encodeLength(this.applySign(neighbor - predicted, bits));
        int estimate = counter.estimateBit(k | this.getContext().getMinValue());
        // Before coding, the error is XOR-ed with the counter's estimate and then sign-folded into
        // a non-negative value.
        int mappedError = this.foldSign(estimate ^ errorValue);
        this.medianPredict(k, mappedError, this.getContext().getMode());
        counter.update(errorValue, this.getContext().getMinValue(), this.getContext().getSpanSize());
        // The reconstruction uses the same quantized error, so the returned value can differ from
        // neighbor by up to getMinValue(), as the assertion checks.
        int reconstructed = this.getContext().encodeBits(predicted, this.applySign(errorValue, bits));
        Debug2.assertConditionWithMessage(this.getContext().decodeBit(reconstructed, neighbor), "The reconstructed pixel is not equal to actual pixel.");
        return reconstructed;
    }

    @Override
    protected int encodeBits(int x, byte[] bits, int from) {
        // Samples left in this component's row; the run cannot extend past the row end.
        int remaining = this.params.getComponentWidths()[x] - from;
        int currentOffset = this.getOffsetB() + from;
        int previousOffset = this.getOffsetA() + from;
        // The run value is the left neighbour of the first sample in the run.
        byte runValue = bits[currentOffset - 1];
        int runLength = 0;

        do {
            if (!this.getContext().decodeBit(bits[currentOffset + runLength] & 255, runValue & 255)) {
                break;
            }

            // Matched samples are overwritten with the run value, so the buffer holds what the run
            // reproduces.
            bits[currentOffset + runLength] = runValue;
            ++runLength;
        } while(runLength != remaining);

        this.emitRun(runLength, runLength == remaining);
        if (runLength == remaining) {
            return runLength;
        } else {
            // The first sample that does not match ends the run. It is coded against the run value
            // and the sample above, and the reconstruction replaces it in place.
            bits[currentOffset + runLength] = (byte)this.combineContext(bits[currentOffset + runLength] & 255, runValue & 255, bits[previousOffset + runLength] & 255);
            this.decrementLevel();
            // The count returned includes the interrupting sample.
            return runLength + 1;
        }
    }

    @Override
    protected int encodeRows(byte[][] buffer, int from) {
        int remaining = this.params.getWidth() - from;
        int currentOffset = this.getOffsetB() + from;
        int previousOffset = this.getOffsetA() + from;
        int runLength = 0;

        do {
            boolean matches = true;

            int component;
            byte[] row;
            byte runValue;
            // A position joins the run only if every component is within tolerance of its own left
            // neighbour.
            for(component = 0; component < this.params.getComponentCount(); ++component) {
                row = buffer[component];
                runValue = row[currentOffset - 1];
                if (!this.getContext().decodeBit(row[currentOffset + runLength] & 255, runValue & 255)) {
                    matches = false;
                    break;
                }
            }

            if (!matches) {
                break;
            }

            for(component = 0; component < this.params.getComponentCount(); ++component) {
                row = buffer[component];
                row[currentOffset + runLength] = row[currentOffset - 1];
            }

            ++runLength;
        } while(runLength != remaining);

        this.emitRun(runLength, runLength == remaining);
        if (runLength == remaining) {
            return runLength;
        } else {
            for(int component = 0; component < this.params.getComponentCount(); ++component) {
                byte[] row = buffer[component];
                byte left = row[currentOffset - 1];
                row[currentOffset + runLength] = (byte)this.combineContext(row[currentOffset + runLength] & 255, left & 255, row[previousOffset + runLength] & 255);
            }

            this.decrementLevel();
            return runLength + 1;
        }
    }

    private void emitRun(int runLength, boolean endOfLine) {
        BitStreamWriter writer = (BitStreamWriter)this.coder;

        // Each full chunk of 2^quantTable[state] samples is written as one 1 bit and raises the
        // state, so later chunks use the next table entry.
        while(runLength >= 1 << this.quantTable[this.getStateIndex()]) {
            writer.writeMask(1);
            runLength -= 1 << this.quantTable[this.getStateIndex()];
            this.incrementLevel();
        }

        // A run that reaches the row end writes a single extra 1 bit for any leftover part, and no
        // length field.
        if (endOfLine) {
            if (runLength > 0) {
                writer.writeMask(1);
            }
        } else {
            // The leftover length is below 2^J, so writing it in J+1 bits leaves the top bit 0.
            writer.writeBits(runLength, this.quantTable[this.getStateIndex()] + 1);
        }

    }

    private int combineContext(int value, int x, int y) {
        // The sample above is used as the predictor when predictorMode is 2 or when the left and
        // above samples differ by more than the tolerance; otherwise the left sample is used. Each
        // case has its own model.
        if (this.params.getPredictorMode() == 2 || MathHelper.abs(x - y) > this.getContext().getMinValue()) {
            int mappedError = this.getContext().encodeLength((value - y) * BitMath.signOrOne(y - x));
            this.updateContext(this.models[0], mappedError);
            return this.getContext().encodeBits(y, mappedError * BitMath.signOrOne(y - x));
        } else {
            int mappedError = this.getContext().encodeLength(value - x);
            this.updateContext(this.models[1], mappedError);
            return this.getContext().encodeBits(x, mappedError);
        }
    }

    private void updateContext(GolombCoder model, int errorValue) {
        int k = model.computeK();
        int map = model.computeMap(errorValue, k);
        // The error is folded to a non-negative value using the model's parameter and the map bit;
        // the assertion checks that mapError inverts the fold.
        int mappedError = 2 * MathHelper.abs(errorValue) - model.getParameter() - map;
        Debug2.assertConditionWithMessage(errorValue == model.mapError(mappedError + model.getParameter(), k), "The condition errVal == ctx.ComputeErrVal(emErrVal + ctx.RItype, k) is violated.");
        // The code length limit is reduced by the current table entry plus one, to leave room for
        // the run-length bits of the same run.
        this.medianPredict(k, mappedError, this.getContext().getMode() - this.quantTable[this.getStateIndex()] - 1);
        model.update(errorValue, mappedError);
    }

    // Writes a length-limited Golomb code for the mapped error value.
    private void medianPredict(int k, int mappedError, int limit) {
        BitStreamWriter writer = (BitStreamWriter)this.coder;
        int highBits = mappedError >> k;
        // Normal case: a unary prefix of highBits zeros ending in 1, then the low k bits. For
        // example, with k 2 and mappedError 13, the code is 1 in 4 bits followed by 1 in 2 bits.
        if (highBits < limit - this.getContext().getBitDepth() - 1) {
            // A long prefix is split across two writes; the total is still highBits+1 bits.
            if (highBits + 1 > 31) {
                writer.writeBits(0, highBits / 2);
                highBits -= highBits / 2;
            }

            writer.writeBits(1, highBits + 1);
            writer.writeBits(mappedError & (1 << k) - 1, k);
        } else {
            // Escape case: the prefix is written as 1 in limit minus bitDepth bits, split when
            // longer than 31, followed by mappedError-1 in bitDepth bits. For example, limit 32,
            // bitDepth 8 and mappedError 200 give 1 in 24 bits, then 199 in 8 bits.
            if (limit - this.getContext().getBitDepth() > 31) {
                writer.writeBits(0, 31);
                writer.writeBits(1, limit - this.getContext().getBitDepth() - 31);
            } else {
                writer.writeBits(1, limit - this.getContext().getBitDepth());
            }

            writer.writeBits(mappedError - 1 & (1 << this.getContext().getBitDepth()) - 1, this.getContext().getBitDepth());
        }

    }
}
