/*
 * Decodes lossless predictive image data by implementing BaseEncoder2's sample and run hooks, each
 * of which casts the inherited coder to BitReader. encodeSample decodes one prediction error,
 * trying an 8-bit lookup in a prebuilt Golomb code table for the context's k and otherwise reading
 * the full code, then updates the context counter. encodeBits and encodeRows handle run mode for
 * one component or for all of them: readRunLength reads the run, the run repeats the sample to its
 * left, and unless the row ends, computeParameters decodes one interruption sample through
 * readCode. The inherited run index moves with incrementLevel and decrementLevel.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.reflection3.TypeCache;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class PredictiveDecoder extends BaseEncoder2 {
    /**
     * One table per Golomb parameter k from 0 to 15, built once at class load, so computeK must
     * return a value below 16.
     */
    private static CodeTable[] tables;

    public PredictiveDecoder(BitCoder coder, ContextModel context, BlockCoder blockCoder) {
        super(coder, context, blockCoder);
    }

    @Override
    protected int encodeSample(int component, int position, int predicted) {
        // sign is -1 for a negative component value and 0 otherwise; it is passed to applySign
        // both to pick the counter and to adjust the decoded error.
        final int sign = BitMath.signMask(component);
        final AdaptiveCounter prevErrCounter = this.contexts[applySign(component, sign)];
        final int golombK = prevErrCounter.computeK();
        final int context = this.getContext().decodeLength(predicted + applySign(prevErrCounter.getState(), sign));
        // The table is indexed by the next 8 bits without consuming them; a stored length of 0
        // means the code is longer than 8 bits.
        final GolombCode tableCode = PredictiveDecoder.tables[golombK].getCode(((BitReader) this.coder).peekByte()).copy();
        int error;
        if (tableCode.getLength() != 0) {
            ((BitReader) this.coder).skipBits(tableCode.getLength());
            error = tableCode.getValue();
            Debug2.assertConditionWithMessage(MathHelper.abs(error) < 65535, "The prediction error must be less than 65535.");
        } else {
            // Slow path: combineContext reads the whole code, and quantize turns it into a signed
            // error.
            error = quantize(combineContext(golombK, this.getContext().getMode(), this.getContext().getBitDepth()));
            if (MathHelper.abs(error) > 65535) {
                throw new XmpException2("InvalidCompressedData");
            }
        }
        if (golombK == 0) {
            error ^= prevErrCounter.estimateBit(this.getContext().getMinValue());
        }
        prevErrCounter.update(error, this.getContext().getMinValue(), this.getContext().getSpanSize());
        final int prevError = BaseEncoder2.applySign(error, sign);
        return this.getContext().encodeBits(context, prevError);
    }

    @Override
    protected int encodeBits(int component, byte[] line, int position) {
        // previous is the sample left of position in the current line, and the run is filled with
        // it. With position 5, a run of 3 and a row end of 20, samples 5 to 7 are copied, sample 8
        // is decoded, and 4 is returned.
        final byte previous = line[this.getOffsetB() + position - 1];
        final int runLength = this.readRunLength(this.params.getRowEnds()[component] - position);
        for (int i = 0; i < runLength; ++i) {
            line[this.getOffsetB() + position + i] = previous;
        }
        final int end = position + runLength;
        // A run that reaches the row end has no interruption sample.
        if (end == this.params.getRowEnds()[component]) {
            return end - position;
        }
        final byte value = line[this.getOffsetA() + end];
        // Decoded from the left sample and the sample at end in the line at offset A.
        line[this.getOffsetB() + end] = this.computeParameters(previous & 0xFF, value & 0xFF);
        this.decrementLevel();
        return end - position + 1;
    }

    @Override
    protected int encodeRows(byte[][] data, int position) {
        // One run length is shared by all components and is bounded by the image width.
        final int runLength = this.readRunLength(this.params.getWidth() - position);
        for (int c = 0; c < this.params.getComponentCount(); ++c) {
            final byte[] line = data[c];
            final byte previous = line[this.getOffsetB() + position - 1];
            for (int i = 0; i < runLength; ++i) {
                line[this.getOffsetB() + position + i] = previous;
            }
        }
        final int end = position + runLength;
        if (end == this.params.getWidth()) {
            return end - position;
        }
        for (int c = 0; c < this.params.getComponentCount(); ++c) {
            final byte[] line = data[c];
            final byte previous = line[this.getOffsetB() + position - 1];
            final byte value = line[this.getOffsetA() + end];
            line[this.getOffsetB() + end] = this.computeParameters(previous & 0xFF, value & 0xFF);
        }
        this.decrementLevel();
        return end - position + 1;
    }

    // Maps an unsigned code back to a signed error value (even -> positive, odd -> negative).
    private static int quantize(final int value) {
        // For example, 4 gives 2, 5 gives -3, and 0 gives 0.
        return (value << 31 >> 31) ^ (value >> 1);
    }

    /**
     * Adds codes for errors 0, 1, 2 and upward until one needs more than 8 bits, then for -1, -2
     * and downward under the same limit, so the table holds only codes of up to 8 bits.
     */
    private static CodeTable buildQuantTable(int k) {
        int codeLength = 0;
        int codeValue = 0;
        final CodeTable table = new CodeTable();
        short errorValue = 0;
        while (true) {
            final int mappedError = foldSign(errorValue);
            // One-element arrays serve as out-parameters for computeCode.
            final int[] codeLengthArr = {codeLength};
            final int[] codeValueArr = {codeValue};
            computeCode(k, mappedError, codeLengthArr, codeValueArr);
            codeLength = codeLengthArr[0];
            codeValue = codeValueArr[0];
            if (codeLength > 8) {
                short negativeError = -1;
                while (true) {
                    final int mappedNegative = foldSign(negativeError);
                    final int[] codeLengthArr2 = {codeLength};
                    final int[] codeValueArr2 = {codeValue};
                    computeCode(k, mappedNegative, codeLengthArr2, codeValueArr2);
                    codeLength = codeLengthArr2[0];
                    codeValue = codeValueArr2[0];
                    if (codeLength > 8) {
                        return table;
                    }
                    table.addCode((byte) codeValue, new GolombCode(negativeError, codeLength).copy());
                    negativeError--;
                }
            }
            table.addCode((byte) codeValue, new GolombCode(errorValue, codeLength).copy());
            errorValue++;
        }
    }

    // Computes the Golomb code length and bit pattern of a mapped error value.
    private static void computeCode(final int k, final int e, final int[] codeLen, final int[] codeVal) {
        // The code is e >> k zeros, then a 1, then the low k bits. For k 2 and e 5, the length is
        // 4 and the value is 0b101, giving the bits 0101.
        codeLen[0] = (e >> k) + k + 1;
        codeVal[0] = (1 << k) | (e & (1 << k) - 1);
    }

    private byte computeParameters(final int b, final int a) {
        // Outside mode 2, a gap between b and a of at most getMinValue uses models[1] and rebuilds
        // from b. Otherwise models[0] is used and the sample is rebuilt from a with the sign of a
        // - b, so a 10 and b 14 give -1.
        if (this.params.getMode() != 2 && MathHelper.abs(b - a) <= this.getContext().getMinValue()) {
            final int pixel = this.readCode(this.models[1]);
            return (byte) this.getContext().encodeBits(b, pixel);
        }
        final int pixel = this.readCode(this.models[0]);
        return (byte) this.getContext().encodeBits(a, pixel * BitMath.signOrOne(a - b));
    }

    private int readCode(final GolombCoder coder) {
        final int golombCode = coder.computeK();
        // The limit passed on is the context mode minus the current run index value minus 1.
        final int qIndex = this.combineContext(golombCode, this.getContext().getMode() - quantTable[this.getStateIndex()] - 1, this.getContext().getBitDepth());
        final int e = coder.mapError(qIndex + coder.getParameter(), golombCode);
        coder.update(e, qIndex);
        return e;
    }

    private int combineContext(int k, final int intZeroGradCount, final int gradK) {
        final int q = ((BitReader) this.coder).readUnary();
        // A q at or past the limit minus gradK + 1 is an escape, followed by gradK raw bits plus
        // 1. Otherwise, with k 2, q 3 and the bits 01, the result is 13.
        if (q >= intZeroGradCount - (gradK + 1)) {
            return ((BitReader) this.coder).readBits(gradK) + 1;
        }
        if (k == 0) {
            return q;
        }
        return (q << k) + ((BitReader) this.coder).readBits(k);
    }

    private int readRunLength(final int pixelCount) {
        int runLength = 0;
        while (((BitReader) this.coder).readBit()) {
            // Each 1 bit adds a segment of 2^J samples, J being quantTable at the state index,
            // capped by what is left; only full segments raise the level. With J 2 and 10 samples,
            // the bits 1, 1, 1 give 4, then 8, then 10.
            final int count = MathHelper.min(1 << quantTable[this.getStateIndex()], pixelCount - runLength);
            runLength += count;
            Debug2.assertConditionWithMessage(runLength <= pixelCount, "InvalidCompressedData");
            if (count == 1 << quantTable[this.getStateIndex()]) {
                this.incrementLevel();
            }
            if (runLength == pixelCount) {
                break;
            }
        }
        if (runLength != pixelCount) {
            // A 0 bit ends the full segments; J more bits then give the remainder, or none are
            // read when J is 0.
            runLength += ((quantTable[this.getStateIndex()] > 0) ? ((BitReader) this.coder).readBits(quantTable[this.getStateIndex()]) : 0);
        }
        if (runLength > pixelCount) {
            // The remainder can overshoot the samples left, and such input is rejected.
            throw new XmpException2("InvalidCompressedData");
        }
        return runLength;
    }

    static {
        PredictiveDecoder.tables = new CodeTable[] {
                buildQuantTable(0),
                buildQuantTable(1),
                buildQuantTable(2),
                buildQuantTable(3),
                buildQuantTable(4),
                buildQuantTable(5),
                buildQuantTable(6),
                buildQuantTable(7),
                buildQuantTable(8),
                buildQuantTable(9),
                buildQuantTable(10),
                buildQuantTable(11),
                buildQuantTable(12),
                buildQuantTable(13),
                buildQuantTable(14),
                buildQuantTable(15) };
    }

    static class CodeTable {
        /**
         * 256 entries, one for each possible value of the next 8 bits.
         */
        private final GolombCode[] codes = (GolombCode[]) ArrayHelper.unboxArray(
                ArrayHelper.createInstance(TypeCache.getType(GolombCode.class), 256));

        static {
            // Registers a factory that builds a fresh GolombCode on every get call.
            TypeHelper.registerFactory(GolombCode.class, new ValueSource<GolombCode>() {
                public GolombCode create() {
                    return new GolombCode();
                }

                @Override
                public GolombCode get() {
                    return create();
                }
            });
        }

        public CodeTable() {
        }

        public final void addCode(final byte index, final GolombCode code) {
            Debug2.assertConditionWithMessage(code.getLength() <= 8, "Invalid length of the Golomb code.");
            // A code of length L fills all 2^(8-L) indexes whose top L bits equal its value; the
            // code 0101 of length 4 fills 0x50 to 0x5F.
            for (int i = 0; i < 1 << 8 - code.getLength(); ++i) {
                final int prefixIndex = ((index & 0xFF) << 8 - code.getLength()) + i;
                // Each slot must still be empty, since Golomb codes are prefix-free.
                Debug2.assertConditionWithMessage(this.codes[prefixIndex].getLength() == 0, "The length of the unintialized Golomb code must be equal to zero.");
                code.copyTo(this.codes[prefixIndex]);
            }
        }

        public final GolombCode getCode(final int index) {
            return this.codes[index];
        }
    }

    static class GolombCode extends PropertyBase {
        private int value;
        private int length;

        public GolombCode() {
        }

        public GolombCode(int value, int length) {
            this.value = value;
            this.length = length;
        }

        public final int getValue() {
            return this.value;
        }

        public final int getLength() {
            return this.length;
        }

        public void copyTo(GolombCode golombCode) {
            final GolombCode target = golombCode == null ? new GolombCode() : golombCode;
            target.value = this.value;
            target.length = this.length;
        }

        public GolombCode copy() {
            final GolombCode clone = new GolombCode();
            this.copyTo(clone);
            return clone;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean equalsTo(final GolombCode other) {
            // Equality compares value and length only.
            return other.value == this.value && other.length == this.length;
        }

        @Override
        public boolean equals(final Object obj) {
            if (ObjectHelper.areSame(null, obj)) {
                return false;
            }
            if (ObjectHelper.areSame(this, obj)) {
                return true;
            }
            if (!(obj instanceof GolombCode)) {
                return false;
            }
            return this.equalsTo((GolombCode) obj);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object target) {
            copyTo((GolombCode) target);
        }
    }
}
