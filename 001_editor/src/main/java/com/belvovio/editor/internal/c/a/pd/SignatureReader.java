/*
 * Builds an int array from the owning EncodingContext2's output: one slot per output byte, with
 * the first length/2 + 1 slots copied from the bytes and the rest left 0.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class SignatureReader {
    private EncodingContext2 context;

    SignatureReader(EncodingContext2 context) {
        this.context = context;
    }

    int[] computeIndices(long signatureLength, long preamble) {
        int[] tags = new int[(int) context.getOutput().getLength()];

        // The sum placed in tags[0] survives only when the loop below does not run; otherwise byte
        // 0 overwrites it. An empty output makes this line throw, since tags then has no slot.
        tags[0] = TypeHelper.toInt32(TypeHelper.toInt64(signatureLength, 10) + TypeHelper.toInt64(preamble, 10), 10);

        if (context.getOutput().getLength() > 0 && context.getOutput().canRead()) {
            final int offsetLimit = TypeHelper.toInt32(context.getOutput().getLength(), 11) / 2 + 1;
            byte[] rawBytes = context.getOutput().toArray();

            int pos = 0;

            while (pos < offsetLimit) {
                if (TypeHelper.toInt32(Byte.valueOf(rawBytes[pos]), 6)
                        != TypeHelper.toInt32(Byte.valueOf(TypeHelper.toByte(Integer.valueOf(context.getSecondaryState().getIndices()[pos]), 9)), 6)) {
                    SharedState.setBufferSize(150);
                }
                tags[pos] = TypeHelper.toInt32(rawBytes[pos], 6);
                pos++;
            }

            SharedState.setEnabled(false);
        }

        return tags;
    }

    EncodingContext2 getContext() {
        return context;
    }

    void setContext(EncodingContext2 value) {
        context = value;
    }
}
